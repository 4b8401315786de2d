/*
 * Holds one cloud serial of a device as the constructor receives it: order number, description,
 * grant value, channel count, service status, capacity and free amount. The class has no setters,
 * so the values never change after construction.
 */
package com.zendevo.zendevo.entity.basestation;

/**
 * A valid cloud serial of a device.
 */
public class Serialinfo {

    private String tradeOrderNo;
    private String serialDesc;
    private String grantValue;
    private int channelCount;
    private int serviceStatus;
    private int capacity;
    private int free;

    public Serialinfo(String tradeOrderNo, String serialDesc, String grantValue, int channelCount, int serviceStatus,
                      int capacity, int free) {
        this.tradeOrderNo = tradeOrderNo;
        this.serialDesc = serialDesc;
        this.grantValue = grantValue;
        this.channelCount = channelCount;
        this.serviceStatus = serviceStatus;
        this.capacity = capacity;
        this.free = free;
    }
}
