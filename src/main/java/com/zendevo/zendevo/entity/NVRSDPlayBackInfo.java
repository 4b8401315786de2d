/*
 * Holds an NVR record count and a list of video records, with an optional list of log records. The
 * two-argument constructor leaves logArr null. The three-argument one chains to it and then sets
 * logArr. Lists are kept as given, not copied.
 */
package com.zendevo.zendevo.entity;

import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;
import java.util.ArrayList;

/**
 * The SD card recordings of an NVR channel.
 */
public class NVRSDPlayBackInfo {

    private int totalCnt;
    private ArrayList<PlaybackRecordListInfoArgsType0> videoArr;
    private ArrayList<PlaybackRecordListInfoArgsType0> logArr;

    public ArrayList<PlaybackRecordListInfoArgsType0> getVideoArr() {
        return videoArr;
    }

    public ArrayList<PlaybackRecordListInfoArgsType0> getLogArr() {
        return logArr;
    }

    public NVRSDPlayBackInfo(int totalCnt, ArrayList<PlaybackRecordListInfoArgsType0> videoArr) {
        this.totalCnt = totalCnt;
        this.videoArr = videoArr;
    }

    public NVRSDPlayBackInfo(int totalCnt, ArrayList<PlaybackRecordListInfoArgsType0> videoArr,
                             ArrayList<PlaybackRecordListInfoArgsType0> logArr) {
        this(totalCnt, videoArr);
        // Set after chaining, so the two-argument constructor's fields are assigned only once.
        this.logArr = logArr;
    }
}
