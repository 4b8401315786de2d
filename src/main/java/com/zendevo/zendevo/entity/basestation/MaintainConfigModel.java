package com.zendevo.zendevo.entity.basestation;

/**
 * Scheduled restart of a device: weekday and time.
 */
public class MaintainConfigModel {
    public int date;
    public int hour;
    public int minute;
    public int second;
}
