package com.zendevo.zendevo.core.download;

/** Progress of a {@link DownloadTask}; progress runs from 0 to 1. */
public abstract class DownloadListener {

    public void onStart() {
    }

    public void onProgress(float progress) {
    }

    public void onComplete() {
    }

    /** Error codes: 101 the connection broke off (the part already loaded is kept), -1 any other failure. */
    public void onError(int what) {
    }

    public void onCancel() {
    }
}
