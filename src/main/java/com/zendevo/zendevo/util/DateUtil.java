/*
 * Forwards every call to DateUtils with the pattern first, except the Date overload, which takes
 * the date first; the current-time methods format System.currentTimeMillis() through
 * DateUtils.formatCurrentTime.
 */
package com.zendevo.zendevo.util;

/** Short form of {@link DateUtils} used by some screens. */
public class DateUtil {

    public static String format(String pattern, long millis) {
        return DateUtils.format(pattern, millis);
    }

    public static String format(java.util.Date date, String pattern) {
        // The date must be non-null, and only its epoch milliseconds are used, so the result
        // equals format(pattern, date.getTime()).
        return DateUtils.format(pattern, date.getTime());
    }

    /** The current time in the pattern. */
    public static String format(String pattern) {
        return DateUtils.formatCurrentTime(pattern);
    }

    public static String formatDate(String pattern, long millis) {
        return DateUtils.format(pattern, millis);
    }

    public static String formatTime(String pattern, long millis) {
        return DateUtils.format(pattern, millis);
    }

    public static String getCurrentTime(String pattern) {
        return DateUtils.formatCurrentTime(pattern);
    }
}
