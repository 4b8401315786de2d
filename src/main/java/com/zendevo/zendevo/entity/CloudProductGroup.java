package com.zendevo.zendevo.entity;

/**
 * A group of cloud plans.
 */
public class CloudProductGroup implements java.io.Serializable {
}
