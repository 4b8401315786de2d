package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure GetPlaybackListArgsType0 (record-list query arguments (NVR)). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class GetPlaybackListArgsType0 {
    public int cnt;
    public long eTime;
    public long sTime;
    public int startNo;
    public int type;
}
