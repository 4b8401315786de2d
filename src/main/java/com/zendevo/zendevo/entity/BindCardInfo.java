/*
 * Serializable bean holding a bound SIM card's identifier, platform address, expiry time and a
 * flag; each accessor reads or writes its field directly, with no checks or conversion.
 */
package com.zendevo.zendevo.entity;

/**
 * The SIM card bound to a 4G camera.
 */
public class BindCardInfo implements java.io.Serializable {

    private String iccid;
    private String platformUrl;
    private long expiredTime;
    /**
     * Defaults to false until setMark is called.
     */
    private boolean mark;

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public void setPlatformUrl(String platformUrl) {
        this.platformUrl = platformUrl;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }
}
