package com.zendevo.zendevo.module.live.presenter;

import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.callback.LiveStatusCallback;

/**
 * One camera's connection on the multi-camera live view, as its login callbacks
 * (CameraConnectCallback, AlexaStateCallback) use it: the view they report to, the device SDK,
 * and the two steps after a login succeeds.
 */
class CloudRequest {

    final LiveStatusCallback view;
    final EllaRaMethodImpl sdk = new EllaRaMethodImpl();

    CloudRequest(LiveStatusCallback view) {
        this.view = view;
    }

    /** Opens the camera's live video; the view is told the camera when it is open. */
    void startLive(final Camera camera) {
        sdk.openLiveVideo(camera, new com.zendevo.zendevo.api.CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.onStatusCamera(camera);
                }
            }
        });
    }

    /** Reads the camera's settings after login. */
    void loadCameraConfig(Camera camera) {
        sdk.getCameraInfo(camera, null);
    }
}
