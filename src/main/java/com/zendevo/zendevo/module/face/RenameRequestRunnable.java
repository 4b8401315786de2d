/*
 * Runs on the activity's handler once the local rename has succeeded. It shows a blocking loading
 * dialog, then queues a FaceLabelUpdate request whose reply goes to RenameCallback.
 */
package com.zendevo.zendevo.module.face;

import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.request.FaceLabelUpdate;

class RenameRequestRunnable implements Runnable {
    final RenameTask task;

    RenameRequestRunnable(RenameTask renameTask) {
        this.task = renameTask;
    }

    public void run() {
        this.task.clickListener.activity.showBlockingLoadingDialog();
        FaceLabelUpdate faceLabelUpdate = new FaceLabelUpdate(this.task.newName, this.task.clickListener.baseId);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RenameCallback(this), faceLabelUpdate).build());
    }
}
