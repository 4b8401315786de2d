/*
 * Enum with no constants, so no mode value can exist.
 */
package com.zendevo.zendevo.entity;

public enum EWhiteLightMode {
}
