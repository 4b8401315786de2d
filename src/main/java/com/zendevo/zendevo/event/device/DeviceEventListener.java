package com.zendevo.zendevo.event.device;

import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import java.util.List;

/**
 * Receives the NVR events of {@link DeviceEventBus}. An event's data text arrives at onEvent, whose
 * default hands it to onDeviceEventMsg, onMessage and onNvrChanged; a change of an NVR's camera list
 * arrives at onIpcListChanged (default: onIpcInfoChanged). Override the one you need.
 */
public abstract class DeviceEventListener {

    public void onEvent(String data) {
        onDeviceEventMsg(data);
        onMessage(data);
        onNvrChanged(data);
    }

    public void onDeviceEventMsg(String data) {
    }

    public void onMessage(String data) {
    }

    public void onNvrChanged(String data) {
    }

    public void onIpcListChanged(List<NVRIPCInfo> ipcList, String params) {
        onIpcInfoChanged(ipcList, params);
    }

    public void onIpcInfoChanged(List<NVRIPCInfo> ipcList, String params) {
    }
}
