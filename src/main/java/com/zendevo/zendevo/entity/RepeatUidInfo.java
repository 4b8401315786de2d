/*
 * Holds one MAC address paired with two UIDs, the real one and the one on the sticker, plus an
 * integer total and a last-update time as a long. Every field except the MAC has a getter and a
 * setter; the MAC has only a setter.
 */
package com.zendevo.zendevo.entity;

/**
 * A camera UID that is stuck on more than one device.
 */
public class RepeatUidInfo {

    /**
     * Write-only in this class: it is set through setMac but no getter reads it back.
     */
    private String mac;
    private String real_uid;
    private String sticker_uid;
    private int total;
    private long lastUpdateTime;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getReal_uid() {
        return real_uid;
    }

    public void setReal_uid(String real_uid) {
        this.real_uid = real_uid;
    }

    public String getSticker_uid() {
        return sticker_uid;
    }

    public void setSticker_uid(String sticker_uid) {
        this.sticker_uid = sticker_uid;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
