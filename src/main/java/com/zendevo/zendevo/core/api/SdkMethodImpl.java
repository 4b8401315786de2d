package com.zendevo.zendevo.core.api;

import android.os.Handler;
import android.os.Looper;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.entity.Camera;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Device CGI commands ("cmd=name&key=value") sent on the camera's session off the main thread;
 * the reply text (CGI result XML) comes back on the main thread.
 */
public class SdkMethodImpl {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setDeviceString(final Camera camera, final String command, final CommandCallback callback) {
        AppState.threadPool.submit(() -> {
            final String result = EllaRaJNI.doCGI(camera.getHandlerNO(), command);
            mainHandler.post(() -> {
                if (result == null || result.contains("<result>-")) {
                    callback.onFailure(result);
                } else {
                    callback.onSuccess(result, 0);
                }
            });
        });
    }

    /** Sets the name (SSID) and password of the camera's own hotspot. */
    public void setDeviceName(Camera camera, String ssid, String password, CommandCallback callback) {
        try {
            setDeviceString(camera, "cmd=setHotspotInfo&ssid=" + URLEncoder.encode(ssid, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8"), callback);
        } catch (UnsupportedEncodingException e) {
            callback.onFailure(e);
        }
    }
}
