package com.zendevo.zendevo.module.setting.view;

import com.ivyio.sdk.FrameData;

/**
 * Told of each audio frame the playback audio player takes from the device.
 */
public interface FrameDataListener {
    void onFrameData(FrameData data);
}
