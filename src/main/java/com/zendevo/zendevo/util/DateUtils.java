package com.zendevo.zendevo.util;

import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Chronometer;

import com.zendevo.zendevo.entity.CustomDateCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time text. Alarm dates ("cloud dates") are "yyyy-MM-dd HH:mm:ss" in local time; device
 * time zones are in seconds with the POSIX sign (-28800 is UTC+8).
 */
public class DateUtils {
    private static final String CLOUD_DATE = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    public static String formatDate(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatTime(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatCurrentTime(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    public static String formatNow(String pattern) {
        return formatCurrentTime(pattern);
    }

    public static String currentTimeString() {
        return formatCurrentTime(CLOUD_DATE);
    }

    public static String getCurrentDate() {
        return formatCurrentTime(DAY);
    }

    public static String getToday() {
        return getCurrentDate();
    }

    /** Text in the pattern as epoch milliseconds; 0 when it does not parse. */
    public static long parseToMillis(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long toMillis(String cloudDate) {
        return parseToMillis(cloudDate, CLOUD_DATE);
    }

    public static long toTimeMillis(String cloudDate) {
        return toMillis(cloudDate);
    }

    /** A cloud date as epoch seconds (the playback position). */
    public static long parseTimestamp(String cloudDate) {
        return toMillis(cloudDate) / 1000L;
    }

    public static long toPlaybackTime(String cloudDate) {
        return parseTimestamp(cloudDate);
    }

    /** The day part of a cloud date in the user's date order. */
    public static String formatDate(String cloudDate) {
        long millis = toMillis(cloudDate);
        return millis == 0 ? cloudDate : format(CommonUtils.isChineseLocale() ? DAY : "MM-dd-yyyy", millis);
    }

    public static String getDateText(String cloudDate) {
        return formatDate(cloudDate);
    }

    /** The time part of a cloud date, 12- or 24-hour as the phone is set. */
    public static String formatTime(String cloudDate) {
        long millis = toMillis(cloudDate);
        if (millis == 0) {
            return cloudDate;
        }
        return format(CommonUtils.isUse12HourFormat() ? "hh:mm:ss a" : "HH:mm:ss", millis);
    }

    public static String getTimeText(String cloudDate) {
        return formatTime(cloudDate);
    }

    /** A cloud date with its time in 12-hour form. */
    public static String formatTimeOfDay(String cloudDate) {
        long millis = toMillis(cloudDate);
        return millis == 0 ? cloudDate : format("yyyy-MM-dd hh:mm:ss a", millis);
    }

    /** A day title "yyyy-MM-dd" in the user's date order. */
    public static String formatDisplayDate(String day) {
        long millis = parseToMillis(day, DAY);
        return millis == 0 ? day : format(CommonUtils.isChineseLocale() ? DAY : "MM-dd-yyyy", millis);
    }

    public static String formatDay(CustomDateCalendar date) {
        String month = (date.month < 10 ? "0" : "") + date.month;
        String day = (date.day < 10 ? "0" : "") + date.day;
        return CommonUtils.isChineseLocale() ? date.year + "-" + month + "-" + day : month + "-" + day + "-" + date.year;
    }

    /** The day the given number of days from now, e.g. the end of a share. */
    public static String formatLeftDays(int leftDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, leftDays);
        return format(DAY, calendar.getTimeInMillis());
    }

    /** Whole days from the first date to the second. */
    public static int daysBetween(Date from, Date to) {
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (24.0 * 3600 * 1000));
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Local midnight of the day (month from 0) in epoch seconds. */
    public static long getTimestamp(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis() / 1000L;
    }

    public static long toSeconds(int year, int month, int day) {
        return getTimestamp(year, month, day);
    }

    /** Shows the elapsed time of a running chronometer as HH:mm:ss. */
    public static void formatChronometer(Chronometer chronometer) {
        long seconds = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000L;
        chronometer.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    /** "HH:mm" as minutes of the day. */
    public static long parseTimeKey(String hhmm) {
        String[] parts = hhmm.split(":");
        return Long.parseLong(parts[0].trim()) * 60 + Long.parseLong(parts[1].trim());
    }

    /** Minutes of the day as "HH:mm". */
    public static String formatTimeKey(long minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** The first eight digits of a date text, "yyyyMMdd". */
    public static String toDayString(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        return digits.length() >= 8 ? digits.substring(0, 8) : "";
    }

    /** Device seconds shown as the device's wall-clock time (pattern null: HH:mm:ss). */
    public static String formatNvrTime(long seconds, String pattern, int timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern == null ? "HH:mm:ss" : pattern, Locale.US);
        sdf.setTimeZone(zone(timeZone));
        return sdf.format(new Date(seconds * 1000L));
    }

    private static TimeZone zone(int posixSeconds) {
        int east = -posixSeconds;
        return TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d", east < 0 ? "-" : "+",
                Math.abs(east) / 3600, Math.abs(east) / 60 % 60));
    }

    /** An offset east of UTC in seconds as "GMT+08:00". */
    public static String formatTimeZone(int offsetSeconds) {
        return zone(-offsetSeconds).getID();
    }

    /**
     * A local time "y-M-d-H-m-s" as the same moment in the device's time zone, in the same form;
     * "" when it does not parse.
     */
    public static String convertTimeZone(String localTime, int timeZone) {
        SimpleDateFormat in = new SimpleDateFormat("y-M-d-H-m-s", Locale.US);
        try {
            Date date = in.parse(localTime);
            SimpleDateFormat out = new SimpleDateFormat("y-M-d-H-m-s", Locale.US);
            out.setTimeZone(zone(timeZone));
            return out.format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * The half hours set in a day's 48-bit schedule (bit k is k*30 to k*30+30 minutes) as
     * "HH:mm" start/end pairs, one pair per run of set bits.
     */
    public static ArrayList<String> getScheduleTimes(long day) {
        ArrayList<String> times = new ArrayList<>();
        int k = 0;
        while (k < 48) {
            if ((day >> k & 1L) == 1L) {
                int start = k;
                while (k < 48 && (day >> k & 1L) == 1L) {
                    k++;
                }
                times.add(formatTimeKey(start * 30L));
                times.add(formatTimeKey(k * 30L));
            } else {
                k++;
            }
        }
        return times;
    }
}
