package com.zendevo.zendevo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zendevo.zendevo.api.log.Logger;

/** Runs while the home screen is up; records its start and stop in the app log. */
public class UserBehaviorReportService extends Service {
    private static final String TAG = "UserBehaviorReport";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(TAG, "session start");
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "session end");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
