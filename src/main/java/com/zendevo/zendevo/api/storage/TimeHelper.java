package com.zendevo.zendevo.api.storage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The phone's current time as text, "yyyy-MM-dd HH:mm:ss".
 */
public class TimeHelper {

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
