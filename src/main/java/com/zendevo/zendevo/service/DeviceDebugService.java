package com.zendevo.zendevo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;

/** Started when a camera is in debug mode: logs the debug state of the cameras, then stops. */
public class DeviceDebugService extends Service {
    private static final String TAG = "DeviceDebugService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        for (Camera camera : AppState.cameraList) {
            if (camera.isDebug()) {
                Logger.info(TAG, "debug camera " + camera.getMacAddr() + " status=" + camera.getDebugStatus());
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
