/*
 * Static wrappers around the platform SharedPreferences file named by PREF_NAME, opened in private
 * mode. A null Context falls back to ZendevoApplication.getInstance(), so callers may pass null.
 * Writes go through apply(); reads catch any exception, print it and return a fixed "", false or 0
 * instead of the caller's default.
 */
package com.zendevo.zendevo.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendevo.zendevo.ZendevoApplication;

public class SharedPrefsHelper {

	/**
	 * Changing this name points every call at a different preferences file, leaving earlier saved
	 * values behind.
	 */
	private static final String PREF_NAME = "acculenz";

	private static SharedPreferences.Editor getEditor(Context context) {
		if (context == null) {
			return getPrefs(ZendevoApplication.getInstance()).edit();
		}
		return getPrefs(context).edit();

	}

	private static SharedPreferences getPrefs(Context context) {
		if (context == null) {
			return ZendevoApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		}
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

	}

	/**
	 * apply() updates memory at once and writes to disk in the background, so a getString right
	 * after sees the new value.
	 */
	public static void putString(Context context, String key, String value) {
		getEditor(context).putString(key, value).apply();
	}

	public static String getString(Context context, String key, String defValue) {
		try {
			return getPrefs(context).getString(key, defValue);
		} catch (Exception e) {
			e.printStackTrace();
			// Returns "" rather than defValue when the read throws, e.g. the ClassCastException
			// SharedPreferences raises when the key holds a non-string value.
			return "";
		}
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getEditor(context).putBoolean(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		try {
			return getPrefs(context).getBoolean(key, defValue);
		} catch (Exception e) {
			e.printStackTrace();
			// As with getString, a failing read yields false even when defValue is true.
			return false;
		}
	}

	public static void putLong(Context context, String key, long value) {
		getEditor(context).putLong(key, value).apply();
	}

	public static long getLong(Context context, String key, long defValue) {
		try {
			return getPrefs(context).getLong(key, defValue);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static void putInt(Context context, String key, int value) {
		getEditor(context).putInt(key, value).apply();
	}

	public static int getInt(Context context, String key, int defValue) {
		try {
			return getPrefs(context).getInt(key, defValue);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

}
