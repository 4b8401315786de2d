package com.zendevo.zendevo.device.station;

import com.zendevo.zendevo.entity.basestation.EventBpiStatusChg;
import com.zendevo.zendevo.entity.basestation.EventVideoStateCHG;

/**
 * Told of the events that the base stations raise; mac names the station.
 */
public interface BaseStationListener {
    void onVideoStateChanged(EventVideoStateCHG state, byte[] data, String mac);

    void onBpiStatusChanged(EventBpiStatusChg status, String mac);

    void onUpgradeResult(int result, int progress, byte[] data, String mac);

    void onStationChanged(byte[] data, String mac);
}
