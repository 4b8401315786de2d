package com.ellara.sdk.nvr;

/**
 * Stand-in for the device SDK structure MotionDetectConfig1 (base-station camera motion detection settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class MotionDetectConfig1 {
    public int alarmType;
    public int isEnable;
    public long[] schedules;
    public int[] sensitivity;
    public int[] valid;
}
