package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.module.cloudvideo.adaper.CalendarViewAdapter;
import com.zendevo.zendevo.module.message.CalendarMonthView;
import com.zendevo.zendevo.util.DateUtils;

import java.util.Calendar;

/**
 * Date helpers of the playback and message calendars. Dates are shown as DateUtils.formatDay
 * gives them ("yyyy-MM-dd", or "MM-dd-yyyy" outside Chinese) and read back from either form.
 */
public class CalendarUtil {

    /** Which way the calendar pager was last moved. */
    public enum SlideDirection {
        RIGHT, LEFT, NO_SILDE
    }

    private CalendarUtil() {
    }

    /** Today. */
    public static CustomDateCalendar getCurrentDate() {
        return new CustomDateCalendar();
    }

    public static CustomDateCalendar createCustomDate() {
        return getCurrentDate();
    }

    public static CustomDateCalendar d() {
        return getCurrentDate();
    }

    public static String formatTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String formatTwoDigit(int value) {
        return formatTwoDigits(value);
    }

    public static String padTwoDigits(int value) {
        return formatTwoDigits(value);
    }

    public static String padZero(int value) {
        return formatTwoDigits(value);
    }

    /** The day as shown in the date views. */
    public static String formatDate(CustomDateCalendar date) {
        return DateUtils.formatDay(date);
    }

    /** The month title: "yyyy-MM", or "MM-yyyy" where days are shown month first. */
    public static String formatMonth(CustomDateCalendar date) {
        String day = DateUtils.formatDay(date);
        String month = formatTwoDigits(date.month);
        return day.startsWith(String.valueOf(date.year)) ? date.year + "-" + month : month + "-" + date.year;
    }

    public static String formatMonthTitle(CustomDateCalendar date) {
        return formatMonth(date);
    }

    /** A shown date ("yyyy-MM-dd" or "MM-dd-yyyy") as "yyyyMMdd"; "" if it is not a date. */
    public static String toDigitDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String[] parts = text.trim().split("\\D+");
        if (parts.length != 3) {
            String digits = text.replaceAll("\\D", "");
            return digits.length() == 8 ? digits : "";
        }
        String y, m, d;
        if (parts[0].length() == 4) {
            y = parts[0];
            m = parts[1];
            d = parts[2];
        } else {
            m = parts[0];
            d = parts[1];
            y = parts[2];
        }
        try {
            return y + formatTwoDigits(Integer.parseInt(m)) + formatTwoDigits(Integer.parseInt(d));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String formatDateString(String text) {
        return toDigitDate(text);
    }

    /** A group title as "yyyy-MM-dd" when it holds a date, else unchanged. */
    public static String normalizeTitle(String title) {
        String digits = toDigitDate(title);
        if (digits.length() != 8) {
            return title;
        }
        return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6);
    }

    /** The day shown in a date view; today if it holds no date. */
    public static CustomDateCalendar parseDate(TextView view) {
        return parseDate(view == null ? null : view.getText().toString());
    }

    /** The day a date text (such as a group title) holds; today if it holds no date. */
    public static CustomDateCalendar parseDate(String text) {
        CustomDateCalendar date = new CustomDateCalendar();
        String digits = toDigitDate(text);
        if (digits.length() == 8) {
            date.year = Integer.parseInt(digits.substring(0, 4));
            date.month = Integer.parseInt(digits.substring(4, 6));
            date.day = Integer.parseInt(digits.substring(6));
        }
        return date;
    }

    public static CustomDateCalendar getCustomDate(TextView view) {
        return parseDate(view);
    }

    /** The day shown in a date view, at local midnight. */
    public static Calendar parseCalendar(TextView view) {
        CustomDateCalendar date = parseDate(view);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.year, date.month - 1, date.day);
        return calendar;
    }

    public static boolean isCurrentDate(CustomDateCalendar date) {
        CustomDateCalendar today = getCurrentDate();
        return date != null && date.year == today.year && date.month == today.month && date.day == today.day;
    }

    /** Days up to today can be picked; later days cannot. */
    public static boolean isDateSelectable(CustomDateCalendar date) {
        if (date == null) {
            return false;
        }
        CustomDateCalendar today = getCurrentDate();
        return date.year * 10000 + date.month * 100 + date.day <= today.year * 10000 + today.month * 100 + today.day;
    }

    public static boolean isSelectableDay(CustomDateCalendar date) {
        return isDateSelectable(date);
    }

    public static void showCalendar(View calendarView, Context context) {
        if (calendarView != null) {
            calendarView.setVisibility(View.VISIBLE);
        }
    }

    public static void hideCalendar(View calendarView, Context context) {
        if (calendarView != null) {
            calendarView.setVisibility(View.GONE);
        }
    }

    public static void showCalendarView(View calendarView, Context context) {
        showCalendar(calendarView, context);
    }

    public static void hideCalendarView(View calendarView, Context context) {
        hideCalendar(calendarView, context);
    }

    /** Scrolls the day list so that the row of the given day (1-31) is at the top. */
    public static void scrollToDay(final ScrollView scrollView, final int day) {
        if (scrollView == null || scrollView.getChildCount() == 0) {
            return;
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                View content = scrollView.getChildAt(0);
                if (content instanceof ViewGroup && day >= 1 && day <= ((ViewGroup) content).getChildCount()) {
                    scrollView.scrollTo(0, ((ViewGroup) content).getChildAt(day - 1).getTop());
                }
            }
        });
    }

    /**
     * After the pager settled on a page, moves that page's month one step the way the pager
     * went: the next month to the right, the previous to the left.
     */
    public static void updatePages(int position, View[] pages, SlideDirection direction, CalendarViewAdapter adapter) {
        if (adapter != null) {
            pages = adapter.getAllItems();
        }
        if (pages == null || pages.length == 0) {
            return;
        }
        View page = pages[position % pages.length];
        if (direction == SlideDirection.RIGHT) {
            if (page instanceof CloudVideoView) {
                ((CloudVideoView) page).rightSlide();
            } else if (page instanceof CalendarMonthView) {
                ((CalendarMonthView) page).rightSlide();
            }
        } else if (direction == SlideDirection.LEFT) {
            if (page instanceof CloudVideoView) {
                ((CloudVideoView) page).leftSlide();
            } else if (page instanceof CalendarMonthView) {
                ((CalendarMonthView) page).leftSlide();
            }
        }
    }

    public static void switchPage(int position, View[] pages, SlideDirection direction, CalendarViewAdapter adapter) {
        updatePages(position, pages, direction, adapter);
    }

    public static void switchCalendarPage(int position, View[] pages, SlideDirection direction, CalendarViewAdapter adapter) {
        updatePages(position, pages, direction, adapter);
    }

    public static void onPageChanged(int position, View[] pages, SlideDirection direction, CalendarViewAdapter adapter) {
        updatePages(position, pages, direction, adapter);
    }
}
