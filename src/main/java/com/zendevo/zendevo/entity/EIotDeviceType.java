/*
 * IoT device types, holding only the ringbell constant.
 */
package com.zendevo.zendevo.entity;

public enum EIotDeviceType {
    TYPE_RINGBELL
}
