/*
 * Reopens the channel through presenter.openLiveVideo after LoginCallback's updateNvr saved
 * regenerated credentials, so the attempt restarts with getDeviceStatus. Errors and failures of
 * the save are ignored.
 */
package com.zendevo.zendevo.module.live.presenter;

import com.zendevo.zendevo.api.ResultCallback2;

class RetryLoginCallback implements ResultCallback2 {
    final LoginCallback loginCallback;

    RetryLoginCallback(LoginCallback callback) {
        this.loginCallback = callback;
    }

    public void onSuccess(Object result) {
        this.loginCallback.presenter.openLiveVideo(this.loginCallback.channel, this.loginCallback.streamType, this.loginCallback.nvr);
    }

    public void onError(Object result, int errorCode) {
    }

    public void onFailure(Object result, int errorCode) {
    }
}
