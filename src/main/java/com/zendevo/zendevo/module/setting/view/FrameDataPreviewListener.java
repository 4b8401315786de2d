package com.zendevo.zendevo.module.setting.view;

import com.ivyio.sdk.FrameData;

/**
 * Told of the NVR disk playback frames: each frame, the start marker frame and the end of the
 * preview.
 */
public interface FrameDataPreviewListener {
    void showFrame(FrameData frame);

    void onPreviewStart();

    void onPreviewStop();
}
