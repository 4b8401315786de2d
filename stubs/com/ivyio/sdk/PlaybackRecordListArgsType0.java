package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure PlaybackRecordListArgsType0 (one record list page (NVR)). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class PlaybackRecordListArgsType0 {
    public int totalCnt;
    public int curCnt;
    public PlaybackRecordListInfoArgsType0[] list;
}
