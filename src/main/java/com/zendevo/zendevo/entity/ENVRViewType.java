package com.zendevo.zendevo.entity;

/**
 * NVR live layout: one, four or nine channels on a page.
 */
public enum ENVRViewType {
    SINGLE, QUATER, NINE
}
