package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure ScheduleSleepConfig (sleep plan settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class ScheduleSleepConfig {
    public int mode;
    public long[] schedule;
    public int state;
}
