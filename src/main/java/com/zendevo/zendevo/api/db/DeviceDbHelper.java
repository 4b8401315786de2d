package com.zendevo.zendevo.api.db;

import com.zendevo.zendevo.entity.Camera;

/** Device writes of the background compensation tasks; the store is {@link CameraStore}. */
public class DeviceDbHelper {

    public static void updateCamera(Camera camera) {
        CameraStore.updateCamera(camera);
    }
}
