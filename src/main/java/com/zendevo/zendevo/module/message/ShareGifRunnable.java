/*
 * UI-thread step after a successful GIF build: it clears the loading message, then opens sharing
 * for the file's absolute path.
 */
package com.zendevo.zendevo.module.message;

import com.zendevo.zendevo.util.CommonUtils;

class ShareGifRunnable implements Runnable {
    final ShareGifThread thread;

    ShareGifRunnable(ShareGifThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.activity.updateLoadingMessage("");
        CommonUtils.shareImageFile(thread.activity, thread.file.getAbsolutePath());
    }
}
