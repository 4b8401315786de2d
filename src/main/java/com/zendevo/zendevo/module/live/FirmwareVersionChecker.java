/*
 * Starts the NVR firmware check from a device-info result. When that result holds a DevInfo, it
 * enqueues a FirmwareListRequest answered by FirmwareListCallback, which reads this object's
 * activity, NVR and IPC info. A null DevInfo, a failure or an error skips the list request and
 * goes straight to checkFirmwareUpgrade on the NVR. All three methods first return if img_reddot
 * or the NVR is null.
 */
package com.zendevo.zendevo.module.live;

import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.request.FirmwareListRequest;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.api.log.Logger;

class FirmwareVersionChecker implements ResultCallback2 {
    final NVRLiveVideoActivity3 activity;
    final NVR nvr;
    final NVRIPCInfo ipcInfo;

    FirmwareVersionChecker(NVRLiveVideoActivity3 activity, NVR nvr, NVRIPCInfo ipcInfo) {
        this.activity = activity;
        this.nvr = nvr;
        this.ipcInfo = ipcInfo;

    }

    @Override
    public void onSuccess(Object result) {
        // A null img_reddot means the activity's bindings were cleared, so late results are
        // dropped.
        if (this.activity.img_reddot == null || this.nvr == null)
            return;
        Logger.debug("NVRLiveVideoActivity3", "loadFirmwareVersion getDevInfo succ:");
        DevInfo entity = (DevInfo) result;
        if (entity == null) {
            FirmwareVersionChecker.this.activity.checkFirmwareUpgrade(FirmwareVersionChecker.this.nvr);
            return;
        }
        FirmwareListRequest request = new FirmwareListRequest(entity);
        // The checker is passed to the callback so that the IPC's MAC address is at hand when the
        // response comes back.
        RequestManager.getInstance().enqueue(RequestManager.createRequest(new FirmwareListCallback(this), request).build());
    }

    @Override
    public void onFailure(Object result, int errorCode) {
        if (this.activity.img_reddot == null || this.nvr == null)
            return;
        FirmwareVersionChecker.this.activity.checkFirmwareUpgrade(FirmwareVersionChecker.this.nvr);
    }

    @Override
    public void onError(Object result, int errorCode) {
        if (this.activity.img_reddot == null || this.nvr == null)
            return;
        FirmwareVersionChecker.this.activity.checkFirmwareUpgrade(FirmwareVersionChecker.this.nvr);
    }
}
