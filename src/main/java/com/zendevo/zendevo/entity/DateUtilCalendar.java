/*
 * Static checks that compare a CustomDateCalendar or a month title against the current date from
 * the default Calendar.
 */
package com.zendevo.zendevo.entity;

import java.util.Calendar;

/**
 * Checks of calendar days against today.
 */
public class DateUtilCalendar {


    public static boolean isToday(CustomDateCalendar date) {
        Calendar now = Calendar.getInstance();
        // A null day yields false. The month is compared as 1-12, so Calendar's 0-11 value is
        // shifted by one.
        return date != null && date.year == now.get(Calendar.YEAR) && date.month == now.get(Calendar.MONTH) + 1
                && date.day == now.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isCurrentMonth(CustomDateCalendar date) {
        Calendar now = Calendar.getInstance();
        return date != null && date.year == now.get(Calendar.YEAR) && date.month == now.get(Calendar.MONTH) + 1;
    }

    /**
     * A month title such as "2023/05" or "05/2023": the four-digit number is the year, the
     * other one the month.
     */
    public static boolean isCurrentMonth(String monthText) {
        if (monthText == null) {
            return false;
        }
        // Splitting on runs of non-digits breaks "2023/05" into "2023" and "05". A leading
        // separator gives an empty first part, which is skipped below.
        String[] parts = monthText.split("[^0-9]+");
        int year = -1;
        int month = -1;
        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }
            // The first four-digit part is the year. A six-digit part such as "202305" gives both
            // year 2023 and month 5. Any other part sets the month once, so "05/2023" also yields
            // month 5, year 2023.
            if (part.length() == 4 && year < 0) {
                year = Integer.parseInt(part);
            } else if (part.length() == 6 && year < 0) {
                year = Integer.parseInt(part.substring(0, 4));
                month = Integer.parseInt(part.substring(4));
            } else if (month < 0) {
                month = Integer.parseInt(part);
            }
        }
        Calendar now = Calendar.getInstance();
        // A year or month never parsed stays -1 and cannot match, so text lacking either gives
        // false.
        return year == now.get(Calendar.YEAR) && month == now.get(Calendar.MONTH) + 1;
    }
}
