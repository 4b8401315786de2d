/*
 * Callbacks for the NVR playback UI: start, pause, resume, seek and stop commands, notifications
 * when paused, resumed or stopped, and loading, progress, info and error display.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;

public interface NvrPlaybackView
{
    void showNvrProgress();

    void startNvr();

    void hideNvrPlayback();

    void onNvrPaused();

    void clearNvr();

    void stopNvr();

    void refreshNvr();

    void showNvrInfo(NVRSDPlayBackInfo nvrsdPlayBackInfo);

    void showNvrLoading();

    void pauseNvr();

    void onNvrStopped();

    void showNvrError();

    void onNvrResumed();

    void resumeNvr();

    void seekNvr();
}
