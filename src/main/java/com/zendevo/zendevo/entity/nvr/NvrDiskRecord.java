package com.zendevo.zendevo.entity.nvr;

import java.io.Serializable;

/**
 * Disk recording settings of an NVR channel, as the NVR reports them.
 */
public class NvrDiskRecord implements Serializable {
    /** 1: record sound */
    public int audio;
    public int timeLapseSec;
    public int preSec;
    public long[] schedule;
}
