package com.zendevo.zendevo.entity.iot;

/**
 * A door sensor paired with an alarm host.
 */
public class DoorSensorDevice implements java.io.Serializable {

    private String deviceId;
    private String parentId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getParentId() {
        return parentId;
    }
}
