package com.ellara.sdk.ipc;

import com.zendevo.zendevo.entity.DSTTime;

/**
 * Stand-in for the device SDK structure DevSystemTime (device clock settings). A plain holder: the simulated device
 * in this SDK stand-in fills it and reads it.
 */
public class DevSystemTime {
    public int aheadOfTime;
    public int dateFormat;
    public int day;
    public int dst;
    public int dstCanWork;
    public DSTTime dstTime;
    public int hour;
    public int isDst;
    public int minute;
    public int mon;
    public String ntpServer;
    public int sec;
    public int timeFormat;
    public int timeSource;
    public int timeZone;
    public int year;
}
