package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure TempAlarmConfig (temperature alarm settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class TempAlarmConfig {
    public int enable;
    public int linkage;
    public int lowerLimit;
    public long[] schedule;
    public int topLimit;
}
