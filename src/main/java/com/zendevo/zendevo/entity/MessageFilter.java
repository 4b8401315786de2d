package com.zendevo.zendevo.entity;

/**
 * How often a camera may push alarms; interval in seconds.
 */
public class MessageFilter {

    private String mac;
    private int interval;
    private String oemCode;

    public MessageFilter(String mac, int interval, String oemCode) {
        this.mac = mac;
        this.interval = interval;
        this.oemCode = oemCode;
    }
}
