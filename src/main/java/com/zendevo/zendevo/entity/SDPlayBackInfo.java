package com.zendevo.zendevo.entity;

import java.util.ArrayList;

/**
 * The SD card recordings of a camera.
 */
public class SDPlayBackInfo {

    public long timeZone;
    private ArrayList<SDPlaybackParam> videoArr = new ArrayList<>();

    public ArrayList<SDPlaybackParam> getVideoArr() {
        return videoArr;
    }
}
