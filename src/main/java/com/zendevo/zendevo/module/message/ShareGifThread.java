/*
 * Worker thread behind the GIF share action. It builds the GIF from all of the alarm's stored
 * images, then checks whether the expected .gif file now exists. It posts ShareGifRunnable to the
 * UI thread if so, or DismissRunnable if the file is null or absent.
 */
package com.zendevo.zendevo.module.message;

import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.util.gif.GifDownloader;

import java.io.File;

class ShareGifThread extends Thread {
    final MessagePicDetailActivity activity;
    final MessageAlarm alarm;
    final File file;

    ShareGifThread(MessagePicDetailActivity activity, MessageAlarm alarm, File file) {
        this.activity = activity;
        this.alarm = alarm;
        this.file = file;
    }

    @Override
    public void run() {
        GifDownloader.createGif(FileUtil.loadAllImgBitmaps(alarm), alarm);
        if (file != null && file.exists()) {
            activity.runOnUiThread(new ShareGifRunnable(this));
        } else {
            activity.runOnUiThread(new DismissRunnable(this));
        }
    }
}
