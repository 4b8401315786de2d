package com.zendevo.zendevo.entity;

/**
 * One SD card recording of a camera, and its download state.
 */
public class SDPlaybackParam implements java.io.Serializable {

    public SDPlaybackParam.RecordInfo playbackRecordInfo;
    public String videoSource;
    public boolean isDownloading;
    public int progress;

    /**
     * A recording file on the card; times in seconds.
     */
    public static class RecordInfo implements java.io.Serializable {
        public String fileName;
        public long startTime;
        public long endTime;
    }
}
