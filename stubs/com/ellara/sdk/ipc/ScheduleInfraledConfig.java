package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure ScheduleInfraledConfig (infrared LED schedule). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class ScheduleInfraledConfig {
    public int[] endHour;
    public int[] endMin;
    public int[] startHour;
    public int[] startMin;
}
