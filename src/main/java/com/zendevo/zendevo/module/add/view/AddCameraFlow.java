package com.zendevo.zendevo.module.add.view;

import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.entity.Camera;

/**
 * How a new camera is logged in while it is added (LAN or P2P), and how often the add retries.
 */
public interface AddCameraFlow {

    void login(Camera camera, CommandCallback callback);

    int getLoginType();

    /** Login attempts before the add fails. */
    default int getMaxRetryCount() {
        return 3;
    }
}
