package com.zendevo.zendevo.module.live.callback;

import com.zendevo.zendevo.entity.Camera;

/**
 * Status events of the live view; every method must be implemented.
 */
public interface LiveStatusCallback {
    void onStatusText(String message);

    void onStatusStart();

    void onStatusStop();

    void onStatusCode(int state);

    void onStatusOffline(Camera camera);

    void onStatusEnd();

    void onStatusRefresh();

    void onStatusRemoved(Camera camera);

    void onStatusLevel(int level);

    void onStatusCamera(Camera camera);
}
