package com.zendevo.zendevo.service;

import com.zendevo.zendevo.entity.Camera;

/** The event loop of a low-power camera: bound to the camera's current session handle. */
public class EventMessageRunnable extends CallStateService {
    private String uid;
    private Camera camera;

    public void bind(int handlerNO, String uid, Camera camera) {
        setHandlerNO(handlerNO);
        this.uid = uid;
        this.camera = camera;
    }
}
