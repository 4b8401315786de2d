package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure DownloadRecord (one record to download). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class DownloadRecord {
    public int channel;
    public int endTime;
    public int recordType;
    public int startTime;
}
