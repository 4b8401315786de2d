package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure DevInfo (device identity and versions). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class DevInfo {
    public String devId;
    public String devName;
    public String firmwareVer;
    public String hardwareVer;
    public String language;
    public String mac;
    public String oemCode;
    public String productName;
}
