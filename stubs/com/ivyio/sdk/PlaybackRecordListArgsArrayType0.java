package com.ivyio.sdk;

/**
 * Stand-in for the device SDK structure PlaybackRecordListArgsArrayType0 (record list pages (NVR)). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class PlaybackRecordListArgsArrayType0 {
    public PlaybackRecordListArgsType0[] list;
}
