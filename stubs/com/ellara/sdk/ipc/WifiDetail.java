package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure WifiDetail (one scanned Wi-Fi network). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class WifiDetail {
    public int isEncrypt;
    public String ssid;
}
