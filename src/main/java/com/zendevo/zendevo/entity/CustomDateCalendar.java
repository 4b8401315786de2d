/*
 * Represents a calendar day and converts to and from java.util.Calendar to derive midnight
 * timestamps and neighbouring days. A new instance starts as today. toCalendar and of translate
 * between the 1-12 month stored here and Calendar's 0-11 month.
 */
package com.zendevo.zendevo.entity;

import java.util.Calendar;
import java.util.Locale;

/**
 * A calendar day: year, month (1-12) and day of month.
 */
public class CustomDateCalendar implements java.io.Serializable {

    public int year;
    public int month;
    public int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public CustomDateCalendar() {
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        // Calendar months run 0-11, so 1 is added: May is 4 there and 5 here.
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
    }

    private Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time's fields, including milliseconds, so the result is exactly
        // midnight.
        calendar.clear();
        // Calendar is lenient by default, so out-of-range values roll over: month 13, day 1
        // becomes January 1 of the next year.
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar;
    }

    private static CustomDateCalendar of(Calendar calendar) {
        // The no-argument constructor fills in today first; all three fields are then overwritten.
        CustomDateCalendar date = new CustomDateCalendar();
        date.year = calendar.get(Calendar.YEAR);
        date.month = calendar.get(Calendar.MONTH) + 1;
        date.day = calendar.get(Calendar.DAY_OF_MONTH);
        return date;
    }

    /**
     * Local midnight of this day, in seconds.
     */
    public long getStartTime() {
        // Milliseconds divided by 1000 give whole seconds for midnight in the default time zone.
        return toCalendar().getTimeInMillis() / 1000L;
    }

    /**
     * The day before the given one.
     */
    public CustomDateCalendar getPreviousDay(CustomDateCalendar date) {
        // Uses only the argument, not this instance.
        Calendar calendar = date.toCalendar();
        // add crosses month and year ends: 2024-03-01 goes back to 2024-02-29.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return of(calendar);
    }

    /**
     * The day after the given one.
     */
    public CustomDateCalendar getNextDay(CustomDateCalendar date) {
        Calendar calendar = date.toCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return of(calendar);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
