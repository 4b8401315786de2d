package com.zendevo.zendevo.api.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendevo.zendevo.ZendevoApplication;

/**
 * Small values the app keeps on the phone between runs, in its own preferences file.
 */
public class LocalStorage {
    private static final String FILE = "local_storage";
    private static final String KEY_ACTIVITY_TIME = "activity_time";
    private static LocalStorage instance;

    private final SharedPreferences prefs;

    private LocalStorage(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized LocalStorage getInstance() {
        if (instance == null) {
            instance = new LocalStorage(ZendevoApplication.getInstance());
        }
        return instance;
    }

    /** The time the activity list was last fetched. */
    public void saveActivityTime(String time) {
        prefs.edit().putString(KEY_ACTIVITY_TIME, time).apply();
    }
}
