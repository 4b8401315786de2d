/*
 * Decodes a saved video frame JPEG from the frame cache directory off the UI thread. It stores the
 * result in the caller's LruCache under the given path key and returns it, possibly null, through
 * TaskCallback.onTaskResult. The path is a file name without extension; the execute() arguments
 * are ignored.
 */
package com.zendevo.zendevo.module.main.tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.collection.LruCache;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.BitmapUtil;
import com.zendevo.zendevo.util.CommonUtils;

import java.io.File;

public class FrameBitmapTask extends AsyncTask<String, Void, Bitmap> {

    private String path;
    LruCache<String, Bitmap> cache;
    private TaskCallback callback;

    public FrameBitmapTask(String path, LruCache<String, Bitmap> cache, TaskCallback callback) {
        this.path = path;
        this.cache = cache;
        this.callback = callback;
    }

    /**
     * Inserts only when the key is absent, so an existing entry is kept, not replaced; the
     * LruCache.get inside also marks that entry as recently used.
     */
    private void putCache(String key, Bitmap data) {
        if (null == getCached(key)) {
            cache.put(key, data);
        }
    }

    private Bitmap loadFrame(String fileName) {
        Bitmap bitmap = null;
        // A name of "abc" becomes the frame cache directory string followed directly by "abc.jpg".
        String framePath = CommonUtils.getFrameCacheDir() + fileName + ".jpg";
        if (new File(framePath).exists()) {

            bitmap = BitmapUtil.decodeFile(framePath, 0);
            Logger.error("BitmapWorkerTask", fileName + "  frame exist :  " + framePath + " bitmap=" + bitmap);
        }
        return bitmap;
    }

    private Bitmap getCached(String path) {
        return cache.get(path);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        if (callback != null)
            callback.onTaskStart();
        Bitmap data = loadFrame(path);

        // A null cache is tolerated, and a missing file yields null, which is neither cached nor
        // treated as an error.
        if (data != null && cache != null) {
            putCache(path, data);
        }
        return data;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (callback != null)
            callback.onTaskResult(bitmap);
    }

    @Override
    protected void onCancelled() {
        if (callback != null)
            callback.onTaskCancelled();
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
}
