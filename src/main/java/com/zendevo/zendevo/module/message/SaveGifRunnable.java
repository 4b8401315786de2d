package com.zendevo.zendevo.module.message;

import android.os.Build;
import android.widget.Toast;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * Saves the built GIF the way the activity does. SDK above 29 goes through saveImageToGallery.
 * Older versions copy into the gallery dir, and scanSavedFile shows the toast and triggers the
 * media scan. An IOException is printed and the failure toast is shown.
 */
class SaveGifRunnable implements Runnable {
    final SaveGifThread thread;

    SaveGifRunnable(SaveGifThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.activity.updateLoadingMessage("");
        File desiPic = new File(FileUtil.getGalleryDir(),
                thread.alarm.getIPCTimes() + thread.alarm.getMediaPre()+ ".gif");

        //Android 11以上需要以下方式适配
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            try {
                FileUtil.saveImageToGallery(thread.activity, thread.file.getPath(),
                        thread.alarm.getIPCTimes() + thread.alarm.getMediaPre(), "image/gif");
                Toast.makeText(thread.activity, thread.activity.getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(thread.activity, thread.activity.getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
            }
        }else {
            try {
                FileUtil.copyFile(thread.file, desiPic);
                thread.activity.scanSavedFile(desiPic);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(thread.activity, thread.activity.getString(R.string.failed_saved), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
