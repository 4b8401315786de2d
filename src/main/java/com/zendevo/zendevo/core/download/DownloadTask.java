/*
 * Streams one URL into path in 8 KB chunks on the calling thread, after calling onStart. It
 * reports progress as a fraction of Content-Length and the outcome through onComplete, onError
 * (101 for a partial file, -1 otherwise) or onCancel. fileSize and completeSize are volatile, so
 * another thread can poll the getters while the download runs.
 */
package com.zendevo.zendevo.core.download;

import com.zendevo.zendevo.api.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HTTP into a local path, reporting to its listener. Run it on a worker
 * thread; interrupting that thread cancels it.
 */
public class DownloadTask<T> implements Runnable {
    private static final String TAG = "DownloadTask";

    private final String url;
    private final String path;
    private final DownloadListener listener;
    /**
     * Holds -1 when the server sends no Content-Length, which turns off both progress reports and
     * the short-file check.
     */
    private volatile long fileSize;
    private volatile long completeSize;

    public DownloadTask(String url, String path, DownloadListener listener) {
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    @Override
    public void run() {
        listener.onStart();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any code other than 200, such as 206, is reported as -1 before the file is touched.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                listener.onError(-1);
                return;
            }
            fileSize = connection.getContentLength();
            File file = new File(path);
            File dir = file.getParentFile();
            // Missing parent folders are created so that FileOutputStream can open the path.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // FileOutputStream truncates an existing file at path. Try-with-resources closes both
            // streams before the size check runs.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Interruption is checked once per chunk after a read returns, so a blocked
                    // read delays the cancel until data arrives or the 30 s read timeout passes.
                    // The partial file stays on disk.
                    if (Thread.currentThread().isInterrupted()) {
                        listener.onCancel();
                        return;
                    }
                    out.write(buffer, 0, n);
                    completeSize += n;
                    if (fileSize > 0) {
                        // With fileSize 1,000,000 and completeSize 250,000 this reports 0.25.
                        listener.onProgress((float) completeSize / fileSize);
                    }
                }
            }
            // A stream that ends early without an exception leaves fewer bytes than announced;
            // this is reported as 101, like a broken connection.
            if (fileSize > 0 && completeSize < fileSize) {
                listener.onError(101);
                return;
            }
            listener.onComplete();
        } catch (IOException e) {
            Logger.error(TAG, "download " + url + " failed: " + e.getMessage());
            // Uses 101 when any bytes were already written, matching the listener's meaning of a
            // kept partial file.
            listener.onError(completeSize > 0 ? 101 : -1);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
