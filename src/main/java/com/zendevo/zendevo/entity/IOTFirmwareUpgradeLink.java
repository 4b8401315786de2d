package com.zendevo.zendevo.entity;

/**
 * Firmware offered for an IoT device.
 */
public class IOTFirmwareUpgradeLink implements java.io.Serializable {

    public int upgradeModel;
    public String firmwareVersion;
    public String desChinese;
    public String desEnglish;
}
