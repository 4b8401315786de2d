package com.zendevo.zendevo.entity.iot;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;

/**
 * An alarm host on the IoT platform.
 */
public class AlarmHostDevice extends BaseDevice {

    private String deviceId;
    private IvyTSLMode ivyTSLMode;

    public String getDeviceId() {
        return deviceId;
    }

    public IvyTSLMode getIvyTSLMode() {
        return ivyTSLMode;
    }
}
