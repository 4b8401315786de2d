/*
 * Reports a LAN login that returned 0 by calling the callback's onSuccess with the camera on the
 * Handler's thread; a null callback is skipped.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.api.CommandCallback;

class LanLoginSuccessTask implements Runnable{
    final LanLoginCameraTask task;
    LanLoginSuccessTask(LanLoginCameraTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CommandCallback callback = task.callback;
        if (callback!=null) {
            callback.onSuccess(task.camera);
        }
    }
}
