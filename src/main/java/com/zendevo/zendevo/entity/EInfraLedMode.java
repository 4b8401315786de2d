/*
 * Enum with no constants, so it has no values to use.
 */
package com.zendevo.zendevo.entity;

public enum EInfraLedMode {
}
