package com.zendevo.zendevo.entity;

/**
 * One SD card recording of a camera.
 */
public class IVYSDPlaybackParam extends SDPlaybackParam {

    public int channel;
    public int recordType;
    public long sTime;
    public long eTime;
}
