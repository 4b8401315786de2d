package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure MotionPIRDetectConfig (PIR detection settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class MotionPIRDetectConfig {
    public int isPirEnable;
    public int sensitivity;
}
