package com.zendevo.zendevo.module.add.view;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;

/**
 * The add-camera screen as AddCameraPresenter drives it.
 */
public interface AddCameraView {

    /** Progress (0-100) and the step text. */
    void updateProgress(int progress, int messageResId);

    /** The camera is added; the name step is shown at the given progress. */
    void onAddSuccess(int progress);

    /** The camera was activated on the cloud; the screen finishes its setup. */
    void applyCameraSettings(Camera camera);

    /** The camera is logged in and bound; the add goes on. */
    void onCameraBound(Camera camera, int code);

    /** The camera refused the login; its account has to be set. */
    void verifyCamera(Camera camera);

    /** The device was not found on the network; its Wi-Fi setup starts from the UID. */
    void startAddByUid(Camera camera);

    /** The add is tried again shortly. */
    void onCameraReady(Camera camera);

    /** The camera has no Wi-Fi set; the Wi-Fi screen opens. */
    void openWifiConnection(Camera camera);

    void showAddFailed(int errorRes);

    void showAddFailedDetail(int errorRes, int errorCode);

    /** The device was not found; true while an EZLink broadcast is still waited for. */
    void showScanFailed(boolean isEzlinkWaiting);

    /** The device name was set; the add flow ends. */
    void onAddComplete(String name);

    void showRenameFailed(int errorCode);

    /** A free cloud plan comes with the camera. */
    void showFreeCloudDetail(CurrentCloudServcer cloudServer);

    /** Stores a per-device flag (UID or MAC). */
    void saveQrCodeFlag(boolean flag, String uid);

    /** The session ended; the user has to log in again. */
    void logoutAndRelogin();
}
