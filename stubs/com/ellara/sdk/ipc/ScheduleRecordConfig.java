package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure ScheduleRecordConfig (scheduled recording settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class ScheduleRecordConfig {
    public int isEnable;
    public int isEnableAudio;
    public long[] schedule;
    public int spaceFullMode;
}
