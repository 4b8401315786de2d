/*
 * Firmware check outcomes: unknown, latest, newer available or unsupported.
 */
package com.zendevo.zendevo.entity;

public enum EFirmwareVersion {
    UNKNOW, LATESTVERSION, HASNEWVERSION, NOSUPPORT
}
