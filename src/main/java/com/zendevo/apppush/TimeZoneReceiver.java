package com.zendevo.apppush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the system's time-zone change. TIMEZONECHANGE stays set until the cloud playback screen
 * has reloaded its day for the new zone and clears it.
 */
public class TimeZoneReceiver extends BroadcastReceiver {

    public static boolean TIMEZONECHANGE = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            TIMEZONECHANGE = true;
        }
    }
}
