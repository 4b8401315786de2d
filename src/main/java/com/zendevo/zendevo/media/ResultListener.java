package com.zendevo.zendevo.media;

/** Outcome codes (0 = success) of the calls of a device's {@link CacheCleaner} media session. */
public abstract class ResultListener {

    /** Result of opening a live stream or a playback. */
    public void onResult(Integer result) {
    }

    public void onClose(Integer result) {
    }

    public void onStop(Integer result) {
    }
}
