/*
 * Declares abstract callbacks carrying NVR objects, bitmaps, frame data and status values; none
 * has a default body, and the interface is independent of CameraLiveCallback, so one class may
 * implement both.
 */
package com.zendevo.zendevo.module.live.callback;

import android.graphics.Bitmap;

import com.zendevo.zendevo.entity.nvr.NVR;
import com.ivyio.sdk.FrameData;

public interface LiveNvrCallback {

    void onNvrChannelSet(NVR nvr, int index);
    void onNvrConnected(NVR nvr);
    void onNvrBitmap(Bitmap bitmap);
    void onNvrDisconnected(NVR nvr);

    void onNvrText(String message);

    void onNvrFrameReady();

    void onNvrNone();

    void onNvrChannel();

    void onNvrIdle();

    void onNvrDone();

    void onNvrCode(int state);

    void onNvrHost(String host);

    void onNvrCancel();

    void onNvrTimeout();

    void onNvrSlot(int maxChannels);

    void setConnectState(int connectState);

    void onNvrFault(String message);

    void onNvrVersion(int version);

    void onNvrPreview(String host, Bitmap bitmap);

    /**
     * Same signature as in CameraLiveCallback and LiveViewCallback, so a class implementing
     * several of them provides this method once.
     */
    void getCurrNetFlowSpeed();

    void onNvrLevel(int level);

    void onNvrFrame(FrameData frameData);

}
