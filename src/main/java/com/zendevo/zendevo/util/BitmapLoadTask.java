/*
 * Downloads and decodes one picture off the main thread with AsyncTask. onPreExecute and
 * onPostExecute report start and result to the TaskCallback on the main thread. Only the first URL
 * given to execute is fetched. A failed or undecodable download gives the callback null, and a
 * cancelled task calls onTaskCancelled instead of onTaskResult.
 */
package com.zendevo.zendevo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.main.tasks.TaskCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads a picture from a URL in the background; the result (or null) goes to the callback. */
public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
    private final TaskCallback callback;

    public BitmapLoadTask(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onTaskStart();
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // 10 s to connect and 15 s between reads. Going past either throws
            // SocketTimeoutException, an IOException, so the result is null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for bytes it cannot decode. That null reaches the
                // callback the same way as a network failure.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            Logger.error("BitmapLoadTask", "load " + urls[0] + " failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike, and skips the disconnect only when
                // openConnection never returned.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        callback.onTaskResult(bitmap);
    }

    @Override
    protected void onCancelled() {
        callback.onTaskCancelled();
    }
}
