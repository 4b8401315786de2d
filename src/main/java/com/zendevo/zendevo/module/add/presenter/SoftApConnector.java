package com.zendevo.zendevo.module.add.presenter;

import android.content.Context;

import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.log.Logger;

/**
 * Wi-Fi setup of a new camera over the camera's own hotspot (soft AP). The credentials travel on the device side (no
 * transport for them here); this waits for the camera to show up on the local network
 * (DiscoveryTask). Found: onSuccess; not found in time: onProgress with -100, as a failed scan.
 */
public class SoftApConnector {

    private static final String TAG = "SoftApConnector";

    private final Context context;
    private final CommandCallback callback;
    private final DiscoveryTask discovery = new DiscoveryTask();
    private String uid;
    private String ssid;
    private String password;

    public SoftApConnector(Context context, CommandCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setParams(String uid, String ssid, String password) {
        this.uid = uid;
        this.ssid = ssid;
        this.password = password;
    }

    public void start() {
        Logger.info(TAG, "configuring " + uid + " for " + ssid);
        discovery.setUid(uid);
        discovery.start(new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onProgress(null, -100);
                }
            }
        });
    }

    public void stop() {
        discovery.stop();
    }
}
