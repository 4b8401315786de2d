/*
 * Playback screen callbacks that mix control commands, state notifications and data display,
 * passing SDK argument types through unchanged. isRecordingEnabled is the only method that returns
 * a value, so there the caller queries the view instead of pushing to it.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.SDPlayBackInfo;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.PlaybackRecordListArgsType1;
import com.ivyio.sdk.PlaybackVideoInfo;

public interface PlaybackView
{

    void onPlaybackError();

    void hideProgress();

    void clearPlayback();

    void pausePlayback();

    void onPlaybackStopped();

    void seekPlayback();

    void resumePlayback();

    void onPlaybackStarted();

    void showNoRecord();

    void showVideoInfo(PlaybackVideoInfo playbackVideoInfo, String recordDate);

    void requestRecordList(PlaybackRecordListArgsType1 playbackRecordListArgsType1);

    /**
     * The selected count is passed beside the array rather than taken from its length.
     */
    void showSelectedChannels(int[] selectChannel, int selectedCount);

    void setPlaybackSpeed(int speed);

    boolean isRecordingEnabled();

    void showLoading();

    /**
     * openPlaybackStream and startPlaybackStream take the same OpenPlaybackArgsType0.
     */
    void openPlaybackStream(OpenPlaybackArgsType0 openInfo);

    void startPlaybackStream(OpenPlaybackArgsType0 openInfo);

    void showCloudServer(CurrentCloudServcer cloudServcer);

    void showErrorMessage(String message);

    void updateChannelMasks(int[] source, int[] selectInfo);

    void showRecordList();

    void refreshPlayback();

    void setFullScreen(boolean fullScreen);

    void showPlaybackInfo(SDPlayBackInfo playbackInfo);
}
