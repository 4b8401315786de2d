package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure HumanDetectConfig (human detection settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class HumanDetectConfig {
    public int cameraAngle;
    public int enable;
    public int linkage;
    public long[] schedule;
    public int sensitivity;
    public int triggerInterval;
}
