/*
 * Handles the device-status answer for LiveVideoFramePresenter.openLiveVideoAlt. On success it
 * opens the live stream for the stored channel and stream type, passes the result to
 * AltStreamTypeCallback, and then has the presenter ensure channel info. On failure it cancels the
 * connect attempt and shows a message resource for the error code. Under code 3 it may also
 * regenerate the password from the UID, and for one UID pattern it saves the NVR and retries
 * through AltRetryLoginCallback. Each view call is guarded because the presenter's view may be
 * null.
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
 * The fields are package-private because AltStreamTypeCallback and AltRetryLoginCallback read them
 * through this object.
 */
class AltLoginCallback implements ResultCallback2 {
    final int channel;
    final int streamType;
    final NVR nvr;
    final LiveVideoFramePresenter presenter;

    AltLoginCallback(LiveVideoFramePresenter presenter, NVR nvr, int channel, int streamType) {
        this.presenter = presenter;
        this.nvr = nvr;
        this.channel = channel;
        this.streamType = streamType;
    }

    public void onSuccess(Object result) {
        // The service returns its own NVR object. The stream opens with it, while the rest of this
        // class uses the NVR given to the constructor.
        NVR deviceNvr = (NVR) result;
        if (this.presenter.view != null) {
            this.presenter.view.onNvrDisconnected(this.nvr);
        }

        try {
            this.presenter.service.openLiveVideo(this.channel, this.streamType, deviceNvr, new AltStreamTypeCallback(this, deviceNvr));
        } catch (NotInUiException e) {
            Logger.debug("LiveVideoFramePresentor", "openLiveVideo: NotInUIException", e);
        }

        // Runs as soon as the open request is sent, and also after NotInUiException was caught.
        this.presenter.ensureChannelInfo(this.nvr, this.channel);
    }

    public void onError(Object result, int errorCode) {
    }

    public void onFailure(Object result, int errorCode) {
        // Every failure code cancels the connect first, and codes 7 and 8 also disconnect.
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
            // more. A 24-character UID with E in 23rd place takes the first branch, one with 9
            // there takes the second, and any other UID gets s_err_userorpwd.
            case 3:
                // The UID pattern decides whether a default password derived from the UID applies
                if (!TextUtils.isEmpty(this.nvr.getUid()) && this.nvr.getUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                    // If the stored password already equals generatePassword for the UID, the view
                    // gets connect_fail_reset_note and the NVR is left unchanged.
                    if (this.nvr.getPassword().equals(IvyCryptoJni.generatePassword(this.nvr.getUid()))) {
                        if (this.presenter.view != null) {
                            this.presenter.view.onNvrCode(R.string.connect_fail_reset_note);
                        }

                        return;
                    }

                    if (this.presenter.view != null) {
                        this.presenter.view.onNvrCode(R.string.s_login_fail);
                    }

                    // Only this in-memory NVR gets the generated password; no save or retry
                    // follows in this branch.
                    target = this.nvr;
                    target.setPassword(IvyCryptoJni.generatePassword(target.getUid()));
                } else if (!TextUtils.isEmpty(this.nvr.getUid()) && this.nvr.getUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")) {
                    if (this.nvr.getPassword().equals(IvyCryptoJni.generatePassword(this.nvr.getUid()))) {
                        if (this.presenter.view != null) {
                            this.presenter.view.onNvrCode(R.string.s_err_userorpwd);
                        }

                        return;
                    }

                    // The user name is reset and the generated password set, then the NVR is
                    // saved. When the save succeeds, AltRetryLoginCallback reopens the channel.
                    this.nvr.setUserName("admin");
                    target = this.nvr;
                    target.setPassword(IvyCryptoJni.generatePassword(target.getUid()));
                    this.presenter.service.updateNvr(this.nvr, new AltRetryLoginCallback(this));
                } else if (this.presenter.view != null) {
                    this.presenter.view.onNvrCode(R.string.s_err_userorpwd);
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
