package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure PortInfo (device ports). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class PortInfo {
    public int mediaPort;
    public int webPort;
}
