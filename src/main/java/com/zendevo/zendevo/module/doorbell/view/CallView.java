package com.zendevo.zendevo.module.doorbell.view;

import com.zendevo.zendevo.entity.Camera;

/**
 * The doorbell call screen as DoorbellCallPresenter drives it.
 */
public interface CallView {

    /** The call rings; the screen starts its timeout and the connect attempts. */
    void onCallWaiting(int cameraMode);

    void onCallConnected();

    /** A connect attempt ended: 0 the device is gone (hang up), else try again shortly. */
    void onConnectionChanged(int status);

    void onCallStateChanged(int newState);

    void onTextUpdate(String text);

    void resetRecordCheckboxes();

    void onAudioMuted();

    void onAudioUnmuted();

    void onRecordingStarted();

    void onRecordingEnded();

    void onRecordingStopped();

    void toggleRecordingStatus();

    /** The doorbell is logged in; the screen starts the stream. */
    void onCameraReady(Camera camera);

    /** Asked every second while video plays, to show the data rate. */
    void getCurrNetFlowSpeed();

    /** The video is open; the surface draws from the camera's handle. */
    void onVideoStarted(Camera camera);

    void onStreamEnded();

    void showConnecting(String statisticsInfo);

    void showCallEnded();

    void flashSurface(String connectingText);

    void onConnectError(Camera camera, int errCode);
}
