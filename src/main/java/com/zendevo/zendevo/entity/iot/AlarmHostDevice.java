package com.zendevo.zendevo.entity.iot;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;

/**
 * An alarm host on the IoT platform.
 */
public class AlarmHostDevice extends BaseDevice {

    private String deviceId;
    private IvyTSLMode ivyTSLMode;

    /** The alarm host that the device list gives by its IoT model (product and device id). */
    public AlarmHostDevice(IvyTSLMode ivyTSLMode, String deviceName, boolean online) {
        this.ivyTSLMode = ivyTSLMode;
        this.deviceId = ivyTSLMode.getDeviceId();
        setDeviceName(deviceName);
        setIOTonline(online);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public IvyTSLMode getIvyTSLMode() {
        return ivyTSLMode;
    }
}
