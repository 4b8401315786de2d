/*
 * Shows one month, held as year and 1-based month, as a grid of cells. cellDate maps any cell
 * index to a date and a month offset, and both onDraw and onTouchEvent use it, so the day drawn in
 * a cell is the day a tap there reports. The selected day comes from the listener on every draw,
 * so the listener owns the selection, and the view only redraws. refresh, leftSlide and rightSlide
 * change the shown month and pass its first day to onMonthChanged.
 */
package com.zendevo.zendevo.module.message;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.zendevo.zendevo.entity.CustomDateCalendar;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * One month of the message calendar as a 7-column grid (6 rows, Sunday first). Days of the
 * neighbouring months fill the leading and trailing cells. Days in the marked set
 * ("yyyyMMdd") get a dot; the listener's selected day is circled. A tap reports the day with -1,
 * 0 or 1 for the previous, this or the next month.
 */
public class CalendarMonthView extends View {

    /**
     * The calendar's host. Screens name the calls differently; each name falls through to the
     * next, so a screen overrides whichever name it uses.
     */
    public interface CalendarListener {

        default void onDateSelected(CustomDateCalendar date, int direction) {
            onCalendarDaySelected(date, direction);
        }

        default void onCalendarDaySelected(CustomDateCalendar date, int direction) {
        }

        default CustomDateCalendar getSelectedCalendar() {
            return getCalendarDay();
        }

        default CustomDateCalendar getCalendarDay() {
            return null;
        }

        default void onMonthChanged(CustomDateCalendar month) {
            updateMonthTitle(month);
        }

        default void updateMonthTitle(CustomDateCalendar month) {
        }
    }

    /**
     * Six rows always suffice: the most leading cells is 6, and 6 + 31 = 37, which is at most 42.
     */
    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    private final CalendarListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<String> markedDates = new HashSet<>();
    /** Year and month (1-12) shown. */
    private int year;
    /**
     * Held 1-based, while Calendar is 0-based, hence the -1 and +1 around each Calendar call.
     */
    private int month;

    public CalendarMonthView(Context context, CalendarListener listener) {
        super(context);
        this.listener = listener;
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setStyle(Paint.Style.FILL);
    }

    public void setMarkedDates(Collection<String> dates) {
        markedDates.clear();
        if (dates != null) {
            markedDates.addAll(dates);
        }
        invalidate();
    }

    /** Shows the month of the listener's selected day (or keeps the current one) and redraws. */
    public void refresh() {
        // With no listener, or no selected day, the shown month stays as it is, but onMonthChanged
        // still fires when a listener exists.
        CustomDateCalendar selected = listener != null ? listener.getSelectedCalendar() : null;
        if (selected != null) {
            year = selected.year;
            month = selected.month;
        }
        invalidate();
        if (listener != null) {
            listener.onMonthChanged(current());
        }
    }

    public void leftSlide() {
        moveMonth(-1);
    }

    public void rightSlide() {
        moveMonth(1);
    }

    private void moveMonth(int delta) {
        Calendar c = Calendar.getInstance();
        // Pinned to day 1, so adding a month never clamps a day; month 12 plus 1 gives month 1 of
        // the next year.
        c.set(year, month - 1, 1);
        c.add(Calendar.MONTH, delta);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        invalidate();
        if (listener != null) {
            listener.onMonthChanged(current());
        }
    }

    private CustomDateCalendar current() {
        CustomDateCalendar c = new CustomDateCalendar();
        c.year = year;
        c.month = month;
        c.day = 1;
        return c;
    }

    /** The date of a grid cell and its month offset (-1, 0, 1). */
    private int[] cellDate(int index) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        // Counts the leading cells, from 0 when the 1st is a Sunday to 6 when it is a Saturday;
        // with a Wednesday 1st, lead is 3, so cells 0 to 2 hold the previous month's last three
        // days and cell 3 holds the 1st.
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        c.add(Calendar.DAY_OF_MONTH, index - lead);
        int cellYear = c.get(Calendar.YEAR);
        int cellMonth = c.get(Calendar.MONTH) + 1;
        // Comparing months counted as year*12+month handles year ends: a shown month 1 and a cell
        // in month 12 of the previous year give -1.
        int offset = cellYear * 12 + cellMonth - (year * 12 + month);
        return new int[]{cellYear, cellMonth, c.get(Calendar.DAY_OF_MONTH), offset};
    }

    private static String key(int y, int m, int d) {
        // Zero-pads month and day to match the "yyyyMMdd" keys in markedDates: month 3, day 7
        // gives the year followed by "0307".
        return y + (m < 10 ? "0" : "") + m + (d < 10 ? "0" : "") + d;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / (float) COLUMNS;
        float cellH = getHeight() / (float) ROWS;
        // The text height is 40% of the shorter cell side, the same as the radius of the selection
        // circle.
        textPaint.setTextSize(Math.min(cellW, cellH) * 0.4f);
        CustomDateCalendar selected = listener != null ? listener.getSelectedCalendar() : null;
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            int[] d = cellDate(i);
            float cx = (i % COLUMNS + 0.5f) * cellW;
            float cy = (i / COLUMNS + 0.5f) * cellH;
            boolean isSelected = selected != null && selected.year == d[0] && selected.month == d[1] && selected.day == d[2];
            if (isSelected) {
                markPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, markPaint);
            }
            // White on the selection circle, black for days of the shown month, grey for the
            // neighbouring months.
            textPaint.setColor(isSelected ? Color.WHITE : (d[3] == 0 ? Color.BLACK : Color.GRAY));
            // Lowering the baseline by a third of the text size puts the digits near the centre of
            // the cell.
            canvas.drawText(String.valueOf(d[2]), cx, cy + textPaint.getTextSize() / 3, textPaint);
            if (markedDates.contains(key(d[0], d[1], d[2]))) {
                markPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                // The mark dot sits under the number, at 32% of the cell height below the centre.
                canvas.drawCircle(cx, cy + cellH * 0.32f, cellH * 0.05f, markPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN is what makes Android deliver the matching ACTION_UP to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // Zero size is skipped to avoid dividing by a zero cell width or height.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            // With a width of 700 each cell is 100 wide, so x = 250 gives column 2.
            int col = (int) (event.getX() / (getWidth() / (float) COLUMNS));
            int row = (int) (event.getY() / (getHeight() / (float) ROWS));
            // A touch at the edge, such as x equal to the width, is out of range; it is consumed
            // but ignores.
            if (col < 0 || col >= COLUMNS || row < 0 || row >= ROWS) {
                return true;
            }
            int[] d = cellDate(row * COLUMNS + col);
            CustomDateCalendar day = new CustomDateCalendar();
            day.year = d[0];
            day.month = d[1];
            day.day = d[2];
            if (listener != null) {
                // The month offset is passed as the direction, so the listener can move to the
                // neighbouring month when a grey day is tapped.
                listener.onDateSelected(day, d[3]);
            }
            // Redraws so the view shows whatever selection the listener now reports.
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
