package com.ellara.sdk.nvr;

/**
 * Stand-in for the device SDK structure NVRPedestrianDetectConfig (NVR channel pedestrian detection settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class NVRPedestrianDetectConfig {
    public int channel;
    public int isDrawBox;
    public int isEnable;
    public int isTrackEnable;
    public int linkage;
    public long[] schedule;
    public int sensitivity;
    public int snapInterval;
    public int triggerInterval;
}
