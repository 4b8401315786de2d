/*
 * Handles the device-status answer for LiveVideoFramePresenter.openLiveVideo. A successful answer
 * opens the stream for the stored channel and stream type, passes the result to
 * StreamTypeCallback, and then has the presenter ensure channel info. A failure cancels the
 * connect attempt and shows a message resource for the error code. On the code 3 paths that end in
 * s_err_userorpwd, the view also gets onNvrFault with the MAC address. For one UID pattern, code 3
 * saves regenerated credentials and retries through RetryLoginCallback.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.text.TextUtils;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.exception.NotInUiException;
import com.ivyio.crypto.IvyCryptoJni;

/**
 * These fields are package-private because StreamTypeCallback and RetryLoginCallback read them
 * through this object.
 */
class LoginCallback implements ResultCallback2 {
    final int channel;
    final int streamType;
    final NVR nvr;
    final LiveVideoFramePresenter presenter;

    LoginCallback(LiveVideoFramePresenter presenter, NVR nvr, int channel, int streamType) {
        this.presenter = presenter;
        this.nvr = nvr;
        this.channel = channel;
        this.streamType = streamType;
    }

    public void onSuccess(Object result) {
        // The service hands back its own NVR object. The stream is opened with it, while failure
        // handling, channel info and the follow-up callbacks use the constructor's NVR.
        NVR deviceNvr = (NVR) result;
        if (this.presenter.view != null) {
            this.presenter.view.onNvrDisconnected(this.nvr);
        }

        try {
            this.presenter.service.openLiveVideo(this.channel, this.streamType, deviceNvr, new StreamTypeCallback(this, deviceNvr));
        } catch (NotInUiException e) {
            Logger.debug("LiveVideoFramePresentor", "openLiveVideo: NotInUIException", e);
        }

        // Runs right after the open request is sent, not after the stream is up, and also when
        // NotInUiException was caught.
        this.presenter.ensureChannelInfo(this.nvr, this.channel);
    }

    public void onError(Object result, int errorCode) {
    }

    public void onFailure(Object result, int errorCode) {
        // Every failure cancels the pending connect before the code is examined, and codes 7 and 8
        // also disconnect.
        this.presenter.service.cancelConnect(this.nvr);
        NVR target;
        switch (errorCode) {
            case 2:
            case 6:
                if (this.presenter.view != null) {
                    this.presenter.view.onNvrCode(R.string.s_err_login_refused);
                }
                break;
            // Code 3 checks the UID: 22 letters or digits, one marker character, then at least one
            // more. A 24-character UID with D in 23rd place takes the first branch, one with A
            // there takes the second, and any other UID gets s_err_userorpwd plus onNvrFault.
            case 3:
                // The UID pattern decides whether a default password derived from the UID applies
                if (!TextUtils.isEmpty(this.nvr.getUid()) && this.nvr.getUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                    // A password that already equals generatePassword for the UID ends in
                    // connect_fail_reset_note, and the NVR stays unchanged.
                    if (this.nvr.getPassword().equals(IvyCryptoJni.generatePassword(this.nvr.getUid()))) {
                        if (this.presenter.view != null) {
                            this.presenter.view.onNvrCode(R.string.connect_fail_reset_note);
                        }

                        return;
                    }

                    if (this.presenter.view != null) {
                        this.presenter.view.onNvrCode(R.string.s_login_fail);
                    }

                    // The generated password is set only on this in-memory NVR; this branch
                    // neither saves it nor retries.
                    target = this.nvr;
                    target.setPassword(IvyCryptoJni.generatePassword(target.getUid()));
                } else if (!TextUtils.isEmpty(this.nvr.getUid()) && this.nvr.getUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")) {
                    // Here a password that already matches the generated one ends in
                    // s_err_userorpwd and onNvrFault with the MAC, and nothing is saved.
                    if (this.nvr.getPassword().equals(IvyCryptoJni.generatePassword(this.nvr.getUid()))) {
                        if (this.presenter.view != null) {
                            this.presenter.view.onNvrCode(R.string.s_err_userorpwd);
                            this.presenter.view.onNvrFault(this.nvr.getMacAddr());
                        }

                        return;
                    }

                    // The user name is reset and the generated password set, then the NVR is
                    // saved. RetryLoginCallback reopens the channel once the save succeeds.
                    this.nvr.setUserName("admin");
                    target = this.nvr;
                    target.setPassword(IvyCryptoJni.generatePassword(target.getUid()));
                    this.presenter.service.updateNvr(this.nvr, new RetryLoginCallback(this));
                } else {
                    if (this.presenter.view != null) {
                        this.presenter.view.onNvrCode(R.string.s_err_userorpwd);
                        this.presenter.view.onNvrFault(this.nvr.getMacAddr());
                    }
                }
                break;
            case 7:
                this.presenter.service.disconnect(this.nvr);
                if (this.presenter.view != null) {
                    this.presenter.view.onNvrCode(R.string.basestation_status_locked);
                }
                break;
            case 8:
                this.presenter.service.disconnect(this.nvr);
                if (this.presenter.view != null) {
                    this.presenter.view.onNvrCode(R.string.s_exceed_max_user);
                }
                break;
            case 11:
                if (this.presenter.view != null) {
                    this.presenter.view.onNvrCode(R.string.s_login_timeout);
                }
                break;
            case 14:
                if (this.presenter.view != null) {
                    this.presenter.view.onNvrCode(R.string.s_camera_outline);
                }
                break;
            case 16:
                if (this.presenter.view != null) {
                    this.presenter.view.onNvrCode(R.string.fs_setup_permission_err);
                }
                break;
            default:
                if (this.presenter.view != null) {
                    this.presenter.view.onNvrCode(R.string.s_login_fail);
                }
        }

    }
}
