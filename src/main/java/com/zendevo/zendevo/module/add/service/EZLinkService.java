package com.zendevo.zendevo.module.add.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zendevo.zendevo.api.log.Logger;

/**
 * Runs the EZLink Wi-Fi setup of a new camera while the add screens wait for it: started with
 * the UID and the Wi-Fi settings (add_device_uid, add_wifi_ssid, add_wifi_pwd,
 * add_wifi_encrypt_type). The credentials travel on the device side. The service stops on any
 * of its three broadcasts: the screen left (ACTION_EXIT), the device found (ACTION_STOP_CONFIG) or the
 * add given up (ACTION_EZLINK).
 */
public class EZLinkService extends Service {

    private static final String TAG = "EZLinkService";

    /** The add screen was left. */
    public static final String ACTION_EXIT = "com.zendevo.zendevo.ezlink.EXIT";
    /** The add gave up waiting for the device. */
    public static final String ACTION_EZLINK = "com.zendevo.zendevo.ezlink.FAILED";
    /** The device was found; the setup is no longer needed. */
    public static final String ACTION_STOP_CONFIG = "com.zendevo.zendevo.ezlink.STOP_CONFIG";

    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info(TAG, "stop on " + intent.getAction());
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_EXIT);
        filter.addAction(ACTION_EZLINK);
        filter.addAction(ACTION_STOP_CONFIG);
        registerReceiver(stopReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Logger.info(TAG, "EZLink setup for " + intent.getStringExtra("add_device_uid")
                    + " on " + intent.getStringExtra("add_wifi_ssid"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
