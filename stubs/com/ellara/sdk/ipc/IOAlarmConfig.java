package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure IOAlarmConfig (I/O alarm settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class IOAlarmConfig {
    public int enable;
    public long[] schedule;
    public int triggerInterval;
}
