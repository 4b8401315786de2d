package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure GetPlaybackListArgsType3 (record-list query arguments (camera)). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class GetPlaybackListArgsType3 {
    public long endTime;
    public int recordType;
    public int startNo;
    public long startTime;
}
