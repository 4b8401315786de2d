/*
 * Turns a camera's sleep-state reply into one of two outcomes: the camera is removed from the live
 * view, or its live video and configuration are started. It uses the camera and request held by
 * the CameraConnectCallback that created it. It ends the same way as that callback's awake path.
 */
package com.zendevo.zendevo.module.live.presenter;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.entity.EAlexaState;

class AlexaStateCallback implements CommandCallback {
    private final CameraConnectCallback parent;

    AlexaStateCallback(CameraConnectCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is unboxed from Integer, so a null result throws here.
        int state = (Integer) result;
        parent.camera.setAlexaState(EAlexaState.getElexaState(state));
        if (parent.camera.getAlexaState() == EAlexaState.SLEEP) {
            if (parent.request.view != null) {
                parent.request.view.onStatusRemoved(parent.camera);
                return;
            }
            return;
        }
        parent.request.startLive(parent.camera);
        parent.request.loadCameraConfig(parent.camera);
    }

    @Override
    public void onProgress(Object result, int status) {
    }

    @Override
    public void onFailure() {
        // A failed query shows the permission-error message for the camera when a view is
        // attached.
        if (parent.request.view != null) {
            parent.request.view.onStatusPermissionError(parent.camera, R.string.fs_setup_permission_err);
        }
    }
}
