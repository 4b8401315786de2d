package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure FaceDetectConfig (face detection settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class FaceDetectConfig {
    public int isEnable;
    public int isTrackEnable;
    public int linkage;
    public int reserve;
    public int sensitivity;
    public int snapInterval;
    public int triggerInterval;
}
