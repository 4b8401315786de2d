/*
 * Declares abstract callbacks for playback state, messages, bitmaps, raw frame and audio bytes and
 * BaseStation changes; every method must be implemented, since none has a default body.
 */
package com.zendevo.zendevo.module.live.callback;

import android.graphics.Bitmap;

import com.zendevo.zendevo.entity.basestation.BaseStation;

public interface LiveViewCallback {
    void onBuffering();
    void onReconnecting();

    void onConnecting();

    void onVideoSize();

    void onPlaying();
    void onHint(String msg);
    void onMessage(String msg);
    void onStopped();
    void onPreview(String host, Bitmap bitmap);
    void onTitle(String title);
    void onFrameData(byte[] data, int channel);
    void onSnapshot(Bitmap bitmap);
    void onSpeedUpdate();
    void onState(int state);
    void onErrorCode(int code);
    void onProgress(int progress);
    /**
     * Shares its signature with CameraLiveCallback and LiveNvrCallback, so one implementation
     * serves all three.
     */
    void getCurrNetFlowSpeed();

    void onStationReady(BaseStation station);

    void onStationChanged(BaseStation station);

    void onPlayStart();

    void onRawData(String type, byte[] audioData, int audioSample, int audioByteCount);
}
