package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure OSDSetting (on-screen display settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class OSDSetting {
    public int isEnableDevName;
    public int isEnableTempAndHumid;
    public int isEnableTimeStamp;
}
