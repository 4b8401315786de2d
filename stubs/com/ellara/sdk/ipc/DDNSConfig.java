package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure DDNSConfig (DDNS settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class DDNSConfig {
    public int ddnsServer;
    public String factoryDDNS;
    public String hostName;
}
