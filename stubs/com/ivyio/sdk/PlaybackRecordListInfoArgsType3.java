package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure PlaybackRecordListInfoArgsType3 (one record (camera)). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class PlaybackRecordListInfoArgsType3 {
    public int channel;
    public long startTime;
    public long endTime;
    public int recordType;
}
