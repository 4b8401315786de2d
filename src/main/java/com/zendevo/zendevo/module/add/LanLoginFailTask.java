/*
 * Reports a failed LAN login on the Handler's thread by passing the camera and nonzero result code
 * to the callback's onProgress; a null callback is skipped.
 */
package com.zendevo.zendevo.module.add;

import com.zendevo.zendevo.api.CommandCallback;

class LanLoginFailTask implements Runnable{
    final LanLoginCameraTask task;
    final int result;

    LanLoginFailTask(LanLoginCameraTask task, int result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        CommandCallback callback=task.callback;
        if (callback!=null) {
            callback.onProgress(task.camera, result);
        }
    }
}
