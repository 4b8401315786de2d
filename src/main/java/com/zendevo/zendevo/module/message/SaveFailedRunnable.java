/*
 * UI-thread step when building a GIF for saving produced no file: it shows the failed-save toast,
 * then clears the loading message.
 */
package com.zendevo.zendevo.module.message;

import android.widget.Toast;

import com.acculenz.acculenz.R;

class SaveFailedRunnable implements Runnable {
    final SaveGifThread thread;

    SaveFailedRunnable(SaveGifThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        Toast.makeText(thread.activity, thread.activity.getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
        thread.activity.updateLoadingMessage("");
    }
}
