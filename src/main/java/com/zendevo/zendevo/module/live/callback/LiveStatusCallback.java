package com.zendevo.zendevo.module.live.callback;

import com.zendevo.zendevo.entity.Camera;

/**
 * Status events of the live view; every method must be implemented.
 */
public interface LiveStatusCallback {
    void onStatusText(String message);

    void onAudioOpened();

    void onAudioClosed();

    void onStatusCode(int state);

    void onStatusOffline(Camera camera);

    void onStatusEnd();

    /** The camera's sleep timer was reset. */
    void onResetSleepTimerSuccess();

    /** The camera's sleep timer could not be reset. */
    default void onResetSleepTimerFail() {
    }

    void onStatusRemoved(Camera camera);

    void onStatusLevel(int level);

    void onStatusCamera(Camera camera);

    /** Login failed; msgRes is the message (string resource). */
    default void onStatusLoginError(Camera camera, int msgRes) {
    }

    /** The camera is logged in and its video is being opened. */
    default void onStatusConnecting(Camera camera) {
    }

    /** The account lacks the permission; msgRes is the message (string resource). */
    default void onStatusPermissionError(Camera camera, int msgRes) {
    }
}
