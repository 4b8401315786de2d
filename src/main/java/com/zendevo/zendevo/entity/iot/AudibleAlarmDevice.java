package com.zendevo.zendevo.entity.iot;

/**
 * A siren paired with an alarm host.
 */
public class AudibleAlarmDevice implements java.io.Serializable {

    private String deviceId;
    private String parentId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getParentId() {
        return parentId;
    }
}
