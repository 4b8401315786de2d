package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure WifiConfig (current Wi-Fi settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class WifiConfig {
    public int encryptType;
    public String ssid;
}
