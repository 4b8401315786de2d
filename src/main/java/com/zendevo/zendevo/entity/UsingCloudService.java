package com.zendevo.zendevo.entity;

/**
 * The cloud service a device uses now.
 */
public class UsingCloudService {

    private String macAddr;
    private String productDesc;
    private long richMediaExpireTime;

    public String getMacAddr() {
        return macAddr;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public long getRichMediaExpireTime() {
        return richMediaExpireTime;
    }

    /** 1: a continuous (24-hour) recording service */
    private int isCrv;

    public int getIsCrv() {
        return isCrv;
    }
}
