/*
 * Handles the logout that ConnectCallbackImpl sends on progress code 3. Success saves the hotspot
 * and opens the live page for that camera and SSID; failure and progress do nothing.
 */
package com.zendevo.zendevo.module.add.hotspot;

import com.zendevo.zendevo.api.CommandCallback;

class ReconnectCallback implements CommandCallback {

    final ConnectCallbackImpl connectCallback;

    ReconnectCallback(ConnectCallbackImpl impl) {
        this.connectCallback = impl;
    }

    @Override
    public void onSuccess(Object result) {
        connectCallback.activity.saveHotSpotAndOpenLive(connectCallback.camera, connectCallback.ssid);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onProgress(Object result, int code) {

    }
}
