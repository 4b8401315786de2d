package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure PlaybackRecordListArgsType3 (one record list page (camera)). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class PlaybackRecordListArgsType3 {
    public int curCnt;
    public PlaybackRecordListInfoArgsType3[] recordInfo;
    public int totalCnt;
}
