/*
 * Pool-thread step of a rename: it writes the new name to CameraStore and, only when that returns
 * true, posts the server request to the activity's handler.
 */
package com.zendevo.zendevo.module.face;

import com.zendevo.zendevo.api.db.CameraStore;

class RenameTask implements Runnable {
    final RenameClickListener clickListener;
    final String newName;

    RenameTask(RenameClickListener renameClickListener, String newName) {
        this.clickListener = renameClickListener;
        this.newName = newName;
    }

    public void run() {
        if (CameraStore.updateFaceName(this.newName, this.clickListener.baseId)) {
            this.clickListener.activity.handler.post(new RenameRequestRunnable(this));
        }
    }
}
