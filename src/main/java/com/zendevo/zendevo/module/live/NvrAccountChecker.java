/*
 * Handles the result of an NVR login check for NVRLiveVideoActivity3, acting only while the
 * activity is active and not paused. On success it reads the SDK handle's role: 11 opens
 * ModifyNVRAccountActivity, and any other value refreshes channel frames and loads device and IPC
 * list info. On error code 3 it chooses a credential path from the UID's shape, saving the NVR
 * through the service and chaining PasswordUpdatedCallback, AdminCredentialCallback or the
 * account-confirm screen. Other error codes go to handleLoginError, and failure does nothing.
 */
package com.zendevo.zendevo.module.live;

import android.text.TextUtils;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.api.LiveVideoService;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.IvyIoSdkJni;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class NvrAccountChecker implements ResultCallback2 {
    final NVRLiveVideoActivity3 activity;
    final NVR nvr;
    final LiveVideoService service;

    NvrAccountChecker(NVRLiveVideoActivity3 activity, NVR nvr, LiveVideoService service) {
        this.activity = activity;
        this.nvr = nvr;
        this.service = service;
    }

    @Override
    public void onSuccess(Object response) {
        int userRole = IvyIoSdkJni.checkHandle(this.nvr.getSDKHandler());
        if ((this.activity.isActive) && (!this.activity.isPaused)) {
            if (userRole == 11) {
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", this.activity.nvr);
                ActivityNavigator.startActivity(this.activity, ModifyNVRAccountActivity.class, false);
            } else {
                NVR nvr = (NVR) response;
                this.activity.refreshChannelFrames();
                this.activity.loadDeviceInfo(this.nvr);
                this.activity.loadIpcListInfo(this.nvr);
            }
        }
    }

    @Override
    public void onFailure(Object response, int errorCode) {
    }

    @Override
    public void onError(Object response, int code) {
        if ((this.activity.isActive) && (!this.activity.isPaused)) {
            if (code == 3) {
                if ((!TextUtils.isEmpty(this.nvr.getUid())) &&
                        (this.nvr.getUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$"))) {
                    this.service.updateNvr(this.nvr, null);
                    // The record is first saved as is. If the stored password already equals the
                    // UID-derived one, nothing more happens; otherwise the password is replaced
                    // and saved again, so that PasswordUpdatedCallback reloads login info.
                    if (this.nvr.getPassword().equals(IvyCryptoJni.generatePassword(this.nvr.getUid())))
                        return;
                    this.nvr.setPassword(IvyCryptoJni.generatePassword(this.nvr.getUid()));
                    this.service.updateNvr(this.nvr, new PasswordUpdatedCallback(this));
                } else {
                    // This is the same shape with 8, 9, A, B, G or H as the 23rd character. Only
                    // when the password differs from the UID-derived one does
                    // AdminCredentialCallback switch the account to admin with that password.
                    if ((!TextUtils.isEmpty(this.nvr.getUid())) && (this.nvr.getUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$"))
                            && (!this.nvr.getPassword().equals(IvyCryptoJni.generatePassword(this.nvr.getUid())))) {
                        this.service.updateNvr(this.nvr, new AdminCredentialCallback(this));
                        return;
                    }
                    if (this.activity.nvr == null)
                        return;
                    this.service.updateNvr(this.nvr, null);
                    ZendevoApplication.getInstance().putAttribute("global_current_nvr", this.activity.nvr);
                    Map<String, Serializable> map = new HashMap<>();
                    map.put("live_device_type", EDeviceType.NVR.getValue());
                    ActivityNavigator.startActivityWithExtras(this.activity, LiveAccountConfirmActivity.class, false, map);
                }
            } else {
                this.service.handleLoginError(this.nvr);
            }
        }
    }
}
