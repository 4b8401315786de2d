/*
 * Holds device information for an NVR or base station as public String fields. Every field starts
 * as "" so readers get empty text rather than null until the fields are filled.
 */
package com.zendevo.zendevo.entity.basestation;

import java.io.Serializable;

/**
 * Device information of an NVR or base station.
 */
public class DevInfo implements Serializable {
    public String productName = "";
    public String devName = "";
    public String mac = "";
    public String devType = "";
    public String platType = "";
    public String sensorType = "";
    public String wifiType = "";
    public String language = "";
    public String firmwareVersion = "";
    public String hardwareVersion = "";
    public String serialNo = "";
    public String uid = "";
    public String oemCode = "";
}
