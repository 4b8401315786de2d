package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure AudioDetectConfig (audio (sound) detection settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class AudioDetectConfig {
    public int enable;
    public int linkage;
    public long[] schedule;
    public int sensitivity;
}
