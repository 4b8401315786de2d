/*
 * Reruns startConnect for the camera whose UID was just rewritten, which logs in again when
 * retryCount is 0 and otherwise hands the camera to the view.
 */
package com.zendevo.zendevo.module.add.presenter;

class UidUpdateRunnable implements Runnable {
    final UidUpdateCallback callback;

    UidUpdateRunnable(UidUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        //UID更新后重新连接
        callback.discoveryCallback.devInfoCallback.presenter.startConnect(callback.discoveryCallback.devInfoCallback.camera);
    }
}
