package com.zendevo.zendevo.entity;

/**
 * The cloud plans offered for a device.
 */
public class CloudProductInfo implements java.io.Serializable {
}
