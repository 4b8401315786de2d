/*
 * Handles the answer to opening a stream started by LoginCallback, and does nothing while the view
 * is null. It sets the connect state to 1 and stores the stream type per camera MAC in AppPrefs,
 * then reads the result as a status code. Status 0 calls onNvrHost when the stored password is
 * empty, and otherwise applies the stream type and calls onNvrLevel. Status 15 either changes
 * credentials or calls onNvrHost, depending on the UID, and other codes change nothing.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.text.TextUtils;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import java.util.Iterator;

class StreamTypeCallback implements ResultCallback2 {
    /**
     * The NVR from the device-status request, used for its IPC list and SDK handle. The password
     * and UID checks read loginCallback.nvr instead.
     */
    private final NVR nvr;
    private final LoginCallback loginCallback;

    StreamTypeCallback(LoginCallback callback, NVR nvr) {
        this.loginCallback = callback;
        this.nvr = nvr;
    }

    public void onSuccess(Object result) {
        if (this.loginCallback.presenter.view != null) {
            if (this.loginCallback.presenter.view != null) {
                this.loginCallback.presenter.view.setConnectState(1);
            }

            if (this.nvr.getNvripcInfos().size() > 0) {
                Iterator iterator = this.nvr.getNvripcInfos().iterator();

                while (iterator.hasNext()) {
                    NVRIPCInfo info = (NVRIPCInfo) iterator.next();
                    // Stored under nvr_stream_type_ plus the camera's MAC, so every IPC entry
                    // matching the channel keeps the last stream type opened.
                    if (info.channel == this.loginCallback.channel) {
                        (new AppPrefs(ZendevoApplication.getInstance()))
                                .setInt("nvr_stream_type_" + info.macAddr, this.loginCallback.streamType);
                    }
                }
            }

            int code = (Integer) result;
            if (code == 0) {
                if (this.loginCallback.nvr.getPassword().equals("")) {
                    this.loginCallback.presenter.view.onNvrHost(this.loginCallback.nvr.getMacAddr());
                } else {
                    if (this.loginCallback.nvr.isLTNVR() || this.loginCallback.nvr.isHHNVR()) {
                        int sdkHandler = this.nvr.getSDKHandler();
                        this.loginCallback.presenter.setStreamType(sdkHandler, this.loginCallback.channel, this.loginCallback.streamType);
                    }

                    this.loginCallback.presenter.view.onNvrLevel(this.loginCallback.nvr.getSDKHandler());
                }
            } else if (15 == code) {
                // A UID of the first pattern leads to presenter.loginNvr, which sets a random
                // password before reopening; any other UID just calls onNvrHost with the MAC.
                if (!TextUtils.isEmpty(this.loginCallback.nvr.getUid()) && this.loginCallback.nvr.getUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                    this.loginCallback.presenter.loginNvr(this.loginCallback.nvr, this.loginCallback.streamType, this.loginCallback.channel);
                } else {
                    this.loginCallback.presenter.view.onNvrHost(this.loginCallback.nvr.getMacAddr());
                }
            }

        }
    }

    public void onError(Object result, int errorCode) {
    }

    public void onFailure(Object result, int errorCode) {
    }
}
