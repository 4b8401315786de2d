/*
 * Receives FrameData frames and notifications that preview has started or stopped.
 */
package com.zendevo.zendevo.module.setting.view;

import com.ivyio.sdk.FrameData;

public interface FramePreviewView
{
    void showFrame(FrameData baseFrameData);

    void onPreviewStart();

    void onPreviewStop();
}
