/*
 * Handles the login reply for one camera on the live screen. A progress report for a camera that
 * is still not connected disconnects it and turns the status code into a login-error message.
 * Success marks the camera connected and shows the connecting state. It then uses the camera's
 * sleep state to decide whether to remove the camera from view or to start live video and load its
 * configuration. AlexaStateCallback reads this class's camera and request fields to finish the
 * sleep-state query started here.
 */
package com.zendevo.zendevo.module.live.presenter;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.util.CommonUtils;

class CameraConnectCallback implements CommandCallback {
    final Camera camera;
    final CloudRequest request;

    CameraConnectCallback(CloudRequest request, Camera camera) {
        this.request = request;
        this.camera = camera;
    }

    @Override
    public void onProgress(Object data, int status) {
        Camera result = (Camera) data;
        // Nothing happens for a null or already connected camera, or when no view is attached. In
        // those cases the camera is not disconnected either.
        if (result != null && !result.getIsConnected() && this.request.view != null) {
            this.request.sdk.disconnectCamera(result, null);
            switch (status) {
                // Statuses 2 and 6 give the same refused message. Any status not listed falls
                // through to the generic login-fail message.
                case 2:
                    this.request.view.onStatusLoginError(result, R.string.s_err_login_refused);
                    return;
                case 3:
                    this.request.view.onStatusLoginError(result, R.string.s_err_userorpwd);
                    return;
                case 6:
                    this.request.view.onStatusLoginError(result, R.string.s_err_login_refused);
                    return;
                case 8:
                    this.request.view.onStatusLoginError(result, R.string.s_exceed_max_user);
                    return;
                case 11:
                    this.request.view.onStatusLoginError(result, R.string.s_login_timeout);
                    return;
                case 14:
                    this.request.view.onStatusLoginError(result, R.string.s_camera_outline);
                    return;
                case 16:
                    this.request.view.onStatusLoginError(result, R.string.fs_setup_permission_err);
                    return;
                default:
                    this.request.view.onStatusLoginError(result, R.string.s_login_fail);
                    return;
            }
        }
    }

    @Override
    public void onSuccess(Object data) {
        Camera result = (Camera) data;
        if (result != null) {
            result.setIsConnected(true);
            if (this.request.view != null) {
                // The connecting state is shown for the camera held here, while the connected flag
                // is set on the returned result object.
                this.request.view.onStatusConnecting(this.camera);
            }
            // There are three paths. A valid IPC UID takes the sleep state straight from the
            // result's low-power flag. A camera that supports sleep mode asks the SDK and
            // continues in AlexaStateCallback. Any other camera starts live video at once.
            if (CommonUtils.isIpcUidValid(result)) {
                if (result.isLowPowerSleeping()) {
                    this.camera.setAlexaState(EAlexaState.SLEEP);
                } else {
                    this.camera.setAlexaState(EAlexaState.WAKE);
                }
                if (this.camera.getAlexaState() == EAlexaState.SLEEP) {
                    if (this.request.view != null) {
                        this.request.view.onStatusRemoved(this.camera);
                        return;
                    }
                    return;
                }
                this.request.startLive(this.camera);
                this.request.loadCameraConfig(this.camera);
                return;
            } else if (CommonUtils.supportsSleepMode(this.camera)) {
                this.request.sdk.getSleepState(this.camera, new AlexaStateCallback(this));
                return;
            } else {
                this.request.startLive(this.camera);
                this.request.loadCameraConfig(this.camera);
                return;
            }
        }
    }

    @Override
    public void onFailure() {
    }
}
