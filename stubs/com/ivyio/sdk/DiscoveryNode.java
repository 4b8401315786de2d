package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure DiscoveryNode (a device found on the LAN). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class DiscoveryNode {
    public String devId;
    public String ip;
    public String mac;
    public String name;
    public int port;
    public int state;
    public int type;
    public String uid;
}
