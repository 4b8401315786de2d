package com.zendevo.zendevo.common.userwidget;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.File;

/** Free space of the storage the app saves videos to, and the screen size. */
public class SdCardUtils {
    private static File storageDir;

    /** Remembers the app's storage folder; called once at start. */
    public static void init(Context context) {
        File dir = context.getExternalFilesDir(null);
        storageDir = dir != null ? dir : context.getFilesDir();
    }

    /** Free bytes on the app's storage (external storage when init was not called). */
    public static long getAvailableSize() {
        File dir = storageDir != null ? storageDir : Environment.getExternalStorageDirectory();
        try {
            StatFs statFs = new StatFs(dir.getPath());
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            return dir.getUsableSpace();
        }
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
