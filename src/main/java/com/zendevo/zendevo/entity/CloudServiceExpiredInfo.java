/*
 * Setter-filled record of a service nearing expiry; getLeftDays turns the stored seconds left into
 * whole days.
 */
package com.zendevo.zendevo.entity;

/**
 * A cloud service that runs out soon.
 */
public class CloudServiceExpiredInfo {

    private String ipcMac;
    private long expireTime;
    private long leftSeconds;
    private String productName;

    public String getIpcMac() {
        return ipcMac;
    }

    public void setIpcMac(String ipcMac) {
        this.ipcMac = ipcMac;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setLeftSeconds(long leftSeconds) {
        this.leftSeconds = leftSeconds;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Whole days left, from the seconds left.
     */
    public long getLeftDays() {
        // Integer division truncates toward zero: 86399 seconds gives 0 days and 172800 gives 2,
        // and a negative count such as -3600 also gives 0.
        return leftSeconds / 86400L;
    }
}
