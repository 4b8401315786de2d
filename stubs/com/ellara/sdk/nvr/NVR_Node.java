package com.ellara.sdk.nvr;

/**
 * Stand-in for the device SDK structure NVR_Node (an NVR found on the LAN). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class NVR_Node {
    public String ip;
    public String mac;
    public String name;
    public int port;
    public String uid;
}
