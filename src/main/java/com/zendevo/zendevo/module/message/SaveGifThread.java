/*
 * Worker thread behind the GIF save action. It builds the GIF from all of the alarm's stored
 * images, then checks whether the expected .gif file now exists. It posts SaveGifRunnable to the
 * UI thread if so, or SaveFailedRunnable if the file is null or absent.
 */
package com.zendevo.zendevo.module.message;

import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.util.gif.GifDownloader;

import java.io.File;

class SaveGifThread extends Thread {
    final MessagePicDetailActivity activity;
    final MessageAlarm alarm;
    final File file;

    SaveGifThread(MessagePicDetailActivity activity, MessageAlarm alarm, File file) {
        this.activity = activity;
        this.alarm = alarm;
        this.file = file;
    }

    @Override
    public void run() {
        GifDownloader.createGif(FileUtil.loadAllImgBitmaps(alarm), alarm);
        if (file != null && file.exists()) {
            activity.runOnUiThread(new SaveGifRunnable(this));
        } else {
            activity.runOnUiThread(new SaveFailedRunnable(this));
        }
    }
}
