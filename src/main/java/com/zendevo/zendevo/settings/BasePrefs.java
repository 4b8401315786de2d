/*
 * Wraps one private SharedPreferences file with typed read and write helpers for subclasses. Every
 * read falls back to a default instead of throwing when the stored value has another type. Every
 * write commits through its own editor with apply.
 */
package com.zendevo.zendevo.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendevo.zendevo.ZendevoApplication;

/**
 * Typed reads and writes on the app's preference file, the same file SharedPrefsHelper uses.
 */
public class BasePrefs {

    private static final String PREF_NAME = "acculenz";

    private final SharedPreferences prefs;

    public BasePrefs(Context context) {
        // A null context falls back to the application instance, so subclasses can be built where
        // no screen context is at hand.
        Context ctx = context != null ? context : ZendevoApplication.getInstance();
        prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** "" when the key is unset. */
    protected String readString(String key) {
        return readStringOrDefault(key, "");
    }

    protected String readStringOrDefault(String key, String defValue) {
        try {
            // getString throws ClassCastException when the key holds another type, for example an
            // int. The catch turns that into defValue, and the other readers do the same.
            return prefs.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /** 0 when the key is unset. */
    protected int readInt(String key) {
        return readIntOrDefault(key, 0);
    }

    protected int readIntOrDefault(String key, int defValue) {
        try {
            return prefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /** 0 when the key is unset. */
    protected long readLong(String key) {
        try {
            return prefs.getLong(key, 0L);
        } catch (ClassCastException e) {
            return 0L;
        }
    }

    protected boolean readBoolean(String key, boolean defValue) {
        try {
            return prefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    protected void writeString(String key, String value) {
        // apply returns before the value reaches disk, but reads through this object see the new
        // value at once.
        prefs.edit().putString(key, value).apply();
    }

    protected void writeInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    protected void writeLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    protected void writeBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
