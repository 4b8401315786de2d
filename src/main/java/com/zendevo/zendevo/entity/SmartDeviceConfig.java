package com.zendevo.zendevo.entity;

/**
 * A smart speaker linked to a camera.
 */
public class SmartDeviceConfig {

    private int status;
    private String nickName;
    private String region;

    public int getStatus() {
        return status;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegion() {
        return region;
    }
}
