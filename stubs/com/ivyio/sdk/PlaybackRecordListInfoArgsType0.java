package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure PlaybackRecordListInfoArgsType0 (one record (NVR)). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class PlaybackRecordListInfoArgsType0 {
    public int channel;
    public long eTime;
    public int recordType;
    public long sTime;
}
