/*
 * Data holder for a smoke sensor, built on BaseDevice2. The constructor sets the inherited type to
 * SMOKESENSOR. The fields record the sensor's identity, its parent device by MAC and name, two
 * alarm flags, an int named invalid, and the time and type of the last message, with a MAC and
 * create time added at the end. Values come in through setters only, with no checking of their
 * own.
 */
package com.zendevo.zendevo.entity;

import com.zendevo.zendevo.base.BaseDevice2;
import com.zendevo.zendevo.entity.basestation.EDeviceType;

/**
 * A smoke sensor under a gateway.
 */
public class SmokeSensor extends BaseDevice2 {

    private String uid;
    /**
     * Set through setKey only; the class offers no getter for it.
     */
    private String key;
    private long userId;
    private String productType;
    /**
     * Links the sensor to its parent device by MAC address and display name, stored as given and
     * not checked against any device object.
     */
    private String parentDeviceMac;
    private String parentDeviceName;
    /**
     * The smoke and low-battery alarms are independent booleans, so both can be true at once.
     */
    private boolean smokeAlarm;
    private boolean lowBatteryAlarm;
    private int invalid;
    /**
     * Kept as text, not as a number, so callers must parse it themselves before comparing times.
     */
    private String lastMsgTime;
    private String lastMsgType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getParentDeviceMac() {
        return parentDeviceMac;
    }

    public void setParentDeviceMac(String parentDeviceMac) {
        this.parentDeviceMac = parentDeviceMac;
    }

    public String getParentDeviceName() {
        return parentDeviceName;
    }

    public void setParentDeviceName(String parentDeviceName) {
        this.parentDeviceName = parentDeviceName;
    }

    public boolean isSmokeAlarm() {
        return smokeAlarm;
    }

    public void setSmokeAlarm(boolean smokeAlarm) {
        this.smokeAlarm = smokeAlarm;
    }

    public boolean isLowBatteryAlarm() {
        return lowBatteryAlarm;
    }

    public void setLowBatteryAlarm(boolean lowBatteryAlarm) {
        this.lowBatteryAlarm = lowBatteryAlarm;
    }

    public int getInvalid() {
        return invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    public String getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public String getLastMsgType() {
        return lastMsgType;
    }

    public void setLastMsgType(String lastMsgType) {
        this.lastMsgType = lastMsgType;
    }

    public SmokeSensor() {
        // Sets the inherited device type so each SmokeSensor reports itself as SMOKESENSOR.
        type = EDeviceType.SMOKESENSOR;
    }

    /**
     * Starts as "" rather than null until setMacAddr is called.
     */
    private String macAddr = "";
    private long createTime;

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
