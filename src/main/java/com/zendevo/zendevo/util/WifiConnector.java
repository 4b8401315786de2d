/*
 * Connects to a given SSID on the shared thread pool, then polls every half second for up to
 * WAIT_MS whether the phone is on that network. The outcome reaches the caller through a callback
 * posted to the main thread.
 */
package com.zendevo.zendevo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.core.wifi.WifiUtils;

/** Joins a device hotspot in the background and tells whether the phone got onto it. */
public class WifiConnector {
    private static final long WAIT_MS = 10000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ConnectCallback {
        void onConnected();

        void onFailed();
    }

    public WifiConnector(Context context) {
        // Keeps the application context, so an activity passed in is not held by the background
        // task.
        this.context = context.getApplicationContext();
    }

    public boolean isWifiEnabled() {
        return WifiUtils.isWifiEnabled(context);
    }

    /** Joins the WPA2 network with this SSID; the callback runs on the main thread. */
    public void connect(final String ssid, final String password, final ConnectCallback callback) {
        AppState.threadPool.submit(() -> {
            // A false result skips the polling and reports failure at once.
            if (WifiUtils.performConnect(context, ssid, password, 2, false, false)) {
                long end = System.currentTimeMillis() + WAIT_MS;
                while (System.currentTimeMillis() < end) {
                    if (WifiUtils.isConnectedTo(context, ssid)) {
                        mainHandler.post(callback::onConnected);
                        return;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait early and falls through to onFailed.
                        break;
                    }
                }
            }
            mainHandler.post(callback::onFailed);
        });
    }
}
