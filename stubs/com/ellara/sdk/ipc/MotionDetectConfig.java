package com.ellara.sdk.ipc;

/**
 * Stand-in for the device SDK structure MotionDetectConfig (motion detection settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class MotionDetectConfig {
    public int[] area_array;
    public AreaInfo[] area_object;
    public int enable;
    public int linkage;
    public int moveAlarmEnable;
    public int pirAlarmEnable;
    public long[] schedule;
    public int sensitivity;
    public int triggerInterval;
    public static class AreaInfo {
        public int enable;
        public int height;
        public int length;
        public int sensitivity;
        public int width;
        public int x;
        public int y;
    }
}
