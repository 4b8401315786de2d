/*
 * Shows a horizontal strip of 30 day cells, ending with today, and lets the user pick a day. The
 * constructor builds every cell once, so the window is fixed to the days around construction time.
 * The refresh method restyles each cell from two pieces of state, the chosen index and the
 * recorded-day keys. The select method is the single path that changes the choice: it restyles,
 * centres the cell and notifies the listener only for taps. The setters convert a date to an
 * index; any date outside the window is ignored.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.entity.CustomDateCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A row of the last days (oldest left, today right) for cloud playback. Days with recordings
 * (keys "yyyyMMdd" in the data list) are shown in bold; tapping a day selects it.
 */
public class DateLine extends HorizontalScrollView {
    private static final int DAYS = 30;
    private final LinearLayout row;
    private final List<CustomDateCalendar> days = new ArrayList<>();
    private final List<TextView> dayViews = new ArrayList<>();
    private List<String> dataList = new ArrayList<>();
    /**
     * Starts on the last cell (index 29), which is today, because the loop ends on the current
     * day.
     */
    private int chosen = DAYS - 1;
    private OnDateChangeListener listener;

    public DateLine(Context context) {
        this(context, null);
    }

    public DateLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
        Calendar calendar = Calendar.getInstance();
        // Steps back 29 days so that after 30 one-day steps the final cell is today; month and
        // year boundaries are handled by Calendar.
        calendar.add(Calendar.DAY_OF_MONTH, -(DAYS - 1));
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        for (int i = 0; i < DAYS; i++) {
            CustomDateCalendar day = new CustomDateCalendar();
            day.year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so 1 is added to store a 1..12 month that matches the key
            // format.
            day.month = calendar.get(Calendar.MONTH) + 1;
            day.day = calendar.get(Calendar.DAY_OF_MONTH);
            days.add(day);
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setText(String.format(Locale.getDefault(), "%02d/%02d", day.month, day.day));
            // Copied into a final local so each click handler keeps its own position.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    select(index, true, true);
                }
            });
            row.addView(view, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            dayViews.add(view);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        refresh();
    }

    private static String key(CustomDateCalendar day) {
        // Builds a year followed by a zero-padded month and day, so month 3 day 5 becomes "0305"
        // after the year. It must match the keys in dataList exactly or contains() misses.
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%d%02d%02d", day.year, day.month, day.day);
    }

    /**
     * Compares only year, month and day. It returns -1 for null or for any date outside the 30-day
     * window.
     */
    private int indexOf(CustomDateCalendar date) {
        if (date == null) {
            return -1;
        }
        for (int i = 0; i < days.size(); i++) {
            CustomDateCalendar day = days.get(i);
            if (day.year == date.year && day.month == date.month && day.day == date.day) {
                return i;
            }
        }
        return -1;
    }

    private void refresh() {
        for (int i = 0; i < dayViews.size(); i++) {
            TextView view = dayViews.get(i);
            // A null data list counts as having no recordings, so every day is drawn plain.
            boolean hasRecord = dataList != null && dataList.contains(key(days.get(i)));
            view.setTypeface(null, hasRecord ? Typeface.BOLD : Typeface.NORMAL);
            view.setSelected(i == chosen);
            // The chosen cell is always blue, even with no recording; otherwise recorded days are
            // dark gray and the rest light gray.
            view.setTextColor(i == chosen ? Color.parseColor("#1E88E5") : hasRecord ? Color.DKGRAY : Color.LTGRAY);
        }
    }

    private void select(int index, boolean fromClick, final boolean smooth) {
        // Rejects the -1 from indexOf, so an unknown date leaves the selection and scroll
        // untouched.
        if (index < 0) {
            return;
        }
        chosen = index;
        refresh();
        final View view = dayViews.get(index);
        // Posted so the scroll runs after layout, when getLeft and getWidth hold real values.
        post(new Runnable() {
            public void run() {
                // Centres the cell: with a 360 px strip and a 52 px cell at left 1508, x = 1508 -
                // (360 - 52) / 2 = 1354.
                int x = view.getLeft() - (getWidth() - view.getWidth()) / 2;
                if (smooth) {
                    smoothScrollTo(x, 0);
                } else {
                    scrollTo(x, 0);
                }
            }
        });
        // Programmatic selections never reach the listener, so setting a day from code cannot loop
        // back into the caller.
        if (fromClick && listener != null) {
            listener.onDateChange(days.get(index), true);
        }
    }

    /** The recorded days, as "yyyyMMdd" keys. */
    public void setDataList(List<String> dataList) {
        // Keeps the caller's list reference, so later changes to that list show up at the next
        // refresh.
        this.dataList = dataList;
        refresh();
    }

    public void setChosenDay(CustomDateCalendar date) {
        select(indexOf(date), false, false);
    }

    /** Moves the selection to date; animate scrolls smoothly. */
    public void setDateAnimated(CustomDateCalendar date, boolean animate) {
        select(indexOf(date), false, animate);
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnDateChangeListener {
        void onDateChange(CustomDateCalendar calendar, boolean fromClick);
    }
}
