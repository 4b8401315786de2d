package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure DevState (device state (SD card, Wi-Fi link)). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class DevState {
    public int isWiiConnected;
    public String sdFreeSpace;
    public int sdState;
    public String sdTotalSpace;
    public int status;
}
