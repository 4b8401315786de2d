/*
 * Read-only record of a recording's download address and play time, with no setters.
 */
package com.zendevo.zendevo.entity;

/**
 * One cloud recording to download.
 */
public class CloudRecordEntry {

    private String url;
    private long playTime;

    public String getUrl() {
        return url;
    }

    public long getPlayTime() {
        return playTime;
    }
}
