/*
 * UI-thread step after a GIF share build produces no file; it clears the loading message.
 */
package com.zendevo.zendevo.module.message;

class DismissRunnable implements Runnable {
    final ShareGifThread thread;

    DismissRunnable(ShareGifThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.activity.updateLoadingMessage("");
    }
}
