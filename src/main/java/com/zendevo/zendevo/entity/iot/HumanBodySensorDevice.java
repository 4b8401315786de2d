package com.zendevo.zendevo.entity.iot;

/**
 * A motion sensor paired with an alarm host.
 */
public class HumanBodySensorDevice implements java.io.Serializable {

    private String deviceId;
    private String parentId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getParentId() {
        return parentId;
    }
}
