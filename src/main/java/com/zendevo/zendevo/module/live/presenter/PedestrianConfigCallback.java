/*
 * Logs a camera's pedestrian-detection settings when the query for them succeeds. Only the camera
 * is kept, for its MAC address. The setting values go to AddDeviceLogger as one pipe-separated
 * string under the name getPedestrianDetectConfig. A null config, a progress report and a failure
 * all do nothing.
 */
package com.zendevo.zendevo.module.live.presenter;

import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.PedestrianDetectConfig;

class PedestrianConfigCallback implements CommandCallback {
    private final Camera camera;

    PedestrianConfigCallback(CloudRequest request, Camera camera) {
        this.camera = camera;
    }

    @Override
    public void onSuccess(Object result) {
        PedestrianDetectConfig config = (PedestrianDetectConfig) result;
        if (config != null) {
            AddDeviceLogger.report(this.camera.getMacAddr(), "getPedestrianDetectConfig", "isEnable:" + config.isEnable + "|isTrackEnable:" + config.isTrackEnable + "|linkage:" + config.linkage + "|sensitivity:" + config.sensitivity + "|snapInterval:" + config.snapInterval + "|triggerInterval:" + config.triggerInterval);
        }
    }

    @Override
    public void onProgress(Object result, int status) {
    }

    @Override
    public void onFailure() {
    }
}
