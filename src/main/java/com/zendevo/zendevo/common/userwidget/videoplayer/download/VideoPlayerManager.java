package com.zendevo.zendevo.common.userwidget.videoplayer.download;

import com.zendevo.zendevo.api.session.DeviceSessionManager;

/**
 * The guide-video screens' name for the app's download runner: registration and the tagged
 * downloader are those of DeviceSessionManager.
 */
public class VideoPlayerManager {
    private static final VideoPlayerManager instance = new VideoPlayerManager();

    public static VideoPlayerManager getInstance() {
        return instance;
    }

    public void register(Object listener) {
        DeviceSessionManager.getInstance().register(listener);
    }

    public void unregister(Object listener) {
        DeviceSessionManager.getInstance().unregister(listener);
    }

    public DeviceSessionManager.Downloader getDownloader() {
        return DeviceSessionManager.getInstance().getDownloader();
    }
}
