package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure ResetPointList (PTZ preset point list). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class ResetPointList {
    public int pointCnt;
    public String[] pointName;
    public int result;
}
