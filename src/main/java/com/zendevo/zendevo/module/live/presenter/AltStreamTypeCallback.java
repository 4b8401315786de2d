/*
 * Handles the answer to opening a stream started by AltLoginCallback, and acts only while a view
 * is attached. It marks the connection as up and stores the chosen stream type per camera MAC in
 * AppPrefs. It then reads the result as a status code. For 0, an empty stored password leads to
 * onNvrHost, and otherwise the stream type is applied and onNvrLevel fires. For 15, a UID of the
 * first pattern changes credentials through presenter.loginNvr, and any other UID leads to
 * onNvrHost. Other codes change nothing.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.text.TextUtils;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import java.util.Iterator;

class AltStreamTypeCallback implements ResultCallback2 {
    /**
     * The NVR returned by the device-status request. Its IPC list and SDK handle are used here,
     * while password and UID checks read altLoginCallback.nvr.
     */
    private final NVR nvr;
    private final AltLoginCallback altLoginCallback;

    AltStreamTypeCallback(AltLoginCallback callback, NVR nvr) {
        this.altLoginCallback = callback;
        this.nvr = nvr;
    }

    public void onSuccess(Object result) {
        if (this.altLoginCallback.presenter.view != null) {
            if (this.altLoginCallback.presenter.view != null) {
                this.altLoginCallback.presenter.view.setConnectState(1);
            }

            if (this.nvr.getNvripcInfos().size() > 0) {
                Iterator iterator = this.nvr.getNvripcInfos().iterator();

                while (iterator.hasNext()) {
                    NVRIPCInfo info = (NVRIPCInfo) iterator.next();
                    // Saved under nvr_stream_type_ plus the camera's MAC, so each IPC entry on
                    // this channel keeps the last stream type opened.
                    if (info.channel == this.altLoginCallback.channel) {
                        (new AppPrefs(ZendevoApplication.getInstance()))
                                .setInt("nvr_stream_type_" + info.macAddr, this.altLoginCallback.streamType);
                    }
                }
            }

            int code = (Integer) result;
            if (code == 0) {
                if (this.altLoginCallback.nvr.getPassword().equals("")) {
                    this.altLoginCallback.presenter.view.onNvrHost(this.altLoginCallback.nvr.getMacAddr());
                } else {
                    // Only NVRs for which isLTNVR or isHHNVR is true get setStreamType; onNvrLevel
                    // follows for every NVR with a password.
                    if (this.altLoginCallback.nvr.isLTNVR() || this.altLoginCallback.nvr.isHHNVR()) {
                        int sdkHandler = this.nvr.getSDKHandler();
                        this.altLoginCallback.presenter.setStreamType(sdkHandler, this.altLoginCallback.channel, this.altLoginCallback.streamType);
                    }

                    this.altLoginCallback.presenter.view.onNvrLevel(this.altLoginCallback.nvr.getSDKHandler());
                }
            } else if (15 == code) {
                if (!TextUtils.isEmpty(this.altLoginCallback.nvr.getUid()) && this.altLoginCallback.nvr.getUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                    this.altLoginCallback.presenter.loginNvr(this.altLoginCallback.nvr, this.altLoginCallback.streamType, this.altLoginCallback.channel);
                } else {
                    this.altLoginCallback.presenter.view.onNvrHost(this.altLoginCallback.nvr.getMacAddr());
                }
            }

        }
    }

    public void onError(Object result, int errorCode) {
    }

    public void onFailure(Object result, int errorCode) {
    }
}
