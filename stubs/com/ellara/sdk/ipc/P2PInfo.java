package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure P2PInfo (P2P identity). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class P2PInfo {
    public String uid;
}
