/*
 * Reopens the channel after AltLoginCallback saved regenerated credentials. It goes through
 * presenter.openLiveVideo, so LoginCallback handles the retry, and a failed save is ignored.
 */
package com.zendevo.zendevo.module.live.presenter;

import com.zendevo.zendevo.api.ResultCallback2;

class AltRetryLoginCallback implements ResultCallback2 {
    final AltLoginCallback altLoginCallback;

    AltRetryLoginCallback(AltLoginCallback callback) {
        this.altLoginCallback = callback;
    }

    public void onSuccess(Object result) {
        this.altLoginCallback.presenter.openLiveVideo(this.altLoginCallback.channel, this.altLoginCallback.streamType, this.altLoginCallback.nvr);
    }

    public void onError(Object result, int errorCode) {
    }

    public void onFailure(Object result, int errorCode) {
    }
}
