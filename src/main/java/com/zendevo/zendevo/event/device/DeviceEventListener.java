package com.zendevo.zendevo.event.device;

import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import java.util.List;

/** Receives the NVR events of {@link DeviceEventBus}: an event's data text, or a changed camera list of an NVR. */
public abstract class DeviceEventListener {

    public void onDeviceEventMsg(String data) {
    }

    public void onIpcListChanged(List<NVRIPCInfo> ipcList, String params) {
    }
}
