/*
 * Holds one gateway accessory's identifiers, name, numeric type, number and online flag.
 * getDeviceTypeName turns the numeric type into fixed English text.
 */
package com.zendevo.zendevo.entity;

import android.content.Context;

/**
 * An accessory (sensor) of a gateway.
 */
public class GatewaySensor implements java.io.Serializable {

    private String ivid;
    private String imei;
    private String deviceName;
    /**
     * The number getDeviceTypeName switches on. It stays 0 until setDeviceType is called.
     */
    private int deviceType;
    private int deviceNo;
    private boolean online;

    public String getIvid() {
        return ivid;
    }

    public void setIvid(String ivid) {
        this.ivid = ivid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceNo(int deviceNo) {
        this.deviceNo = deviceNo;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * The kind of accessory as text, from its type number.
     */
    public String getDeviceTypeName(Context context) {
        // Maps 1 to 4 to fixed names. Every other value gives "Sensor", including 0 on a sensor
        // whose type was never set. The result does not depend on the context argument.
        switch (deviceType) {
            case 1:
                return "Door sensor";
            case 2:
                return "Motion sensor";
            case 3:
                return "Remote control";
            case 4:
                return "Siren";
            default:
                return "Sensor";
        }
    }
}
