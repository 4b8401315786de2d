package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.zendevo.zendevo.entity.CustomDateCalendar;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One month of the playback calendar as a 7-column grid (6 rows, Sunday first). Days that have
 * recordings get a dot: SD card file names ("c" + "MM" + "dd") or NVR dates ("yyyyMMdd"). The
 * selected day is circled. A tap reports the day with -1, 0 or 1 for the previous, this or the
 * next month.
 */
public class CloudVideoView extends View {

    /** The selected day, as the playback screens set it (each screen uses one of the names). */
    public static CustomDateCalendar selectedCalendar;
    public static CustomDateCalendar selectedDate;
    public static CustomDateCalendar currentDate;

    /**
     * The calendar's host. Screens name the calls differently; each name falls through to the
     * next, so a screen overrides whichever name it uses.
     */
    public interface CloudVideoListener {

        default void onDateSelected(CustomDateCalendar date, int monthOffset) {
            onCalendarDaySelected(date, monthOffset);
        }

        default void onCalendarDaySelected(CustomDateCalendar date, int monthOffset) {
            onCalendarSelected(date, monthOffset);
        }

        default void onCalendarSelected(CustomDateCalendar date, int monthOffset) {
        }

        default void onMonthChanged(CustomDateCalendar month) {
            onCalendarMonthChanged(month);
        }

        default void onCalendarMonthChanged(CustomDateCalendar month) {
            onCalendarChanged(month);
        }

        default void onCalendarChanged(CustomDateCalendar month) {
        }
    }

    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    private final CloudVideoListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** SD card file names: channel, then month and day as two digits each. */
    private final Set<String> fileDays = new HashSet<>();
    /** NVR recording days as "yyyyMMdd". */
    private final Set<String> dateDays = new HashSet<>();
    private CustomDateCalendar selected;
    /** Year and month (1-12) shown. */
    private int year;
    private int month;

    public CloudVideoView(Context context, CloudVideoListener listener) {
        super(context);
        this.listener = listener;
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setStyle(Paint.Style.FILL);
    }

    /** Shows the month of the given day with the SD card file names marked. */
    public void setData(CustomDateCalendar date, List<String> fileNames) {
        showDate(date);
        setFileNames(fileNames);
    }

    public void setShowDate(CustomDateCalendar date, List<String> fileNames) {
        setData(date, fileNames);
    }

    /** Shows the month of the given day with the NVR recording days ("yyyyMMdd") marked. */
    public void setDateData(CustomDateCalendar date, List<String> dates) {
        showDate(date);
        dateDays.clear();
        if (dates != null) {
            dateDays.addAll(dates);
        }
        invalidate();
    }

    public void setFileNames(List<String> fileNames) {
        fileDays.clear();
        if (fileNames != null) {
            for (String name : fileNames) {
                // The last four characters are the month and the day.
                if (name != null && name.length() >= 4) {
                    fileDays.add(name.substring(name.length() - 4));
                }
            }
        }
        invalidate();
    }

    private void showDate(CustomDateCalendar date) {
        if (date != null) {
            selected = date;
            year = date.year;
            month = date.month;
        }
        invalidate();
        reportMonth();
    }

    public void leftSlide() {
        moveMonth(-1);
    }

    public void rightSlide() {
        moveMonth(1);
    }

    private void moveMonth(int delta) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        c.add(Calendar.MONTH, delta);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        invalidate();
        reportMonth();
    }

    /** Tells the listener the month shown, as it is first shown and after each move. */
    private void reportMonth() {
        if (listener != null) {
            CustomDateCalendar shown = new CustomDateCalendar();
            shown.year = year;
            shown.month = month;
            shown.day = 1;
            listener.onMonthChanged(shown);
        }
    }

    private CustomDateCalendar selectedDay() {
        if (selected != null) {
            return selected;
        }
        if (selectedDate != null) {
            return selectedDate;
        }
        return selectedCalendar != null ? selectedCalendar : currentDate;
    }

    /** The date of a grid cell and its month offset (-1, 0, 1). */
    private int[] cellDate(int index) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        c.add(Calendar.DAY_OF_MONTH, index - lead);
        int cellYear = c.get(Calendar.YEAR);
        int cellMonth = c.get(Calendar.MONTH) + 1;
        int offset = cellYear * 12 + cellMonth - (year * 12 + month);
        return new int[]{cellYear, cellMonth, c.get(Calendar.DAY_OF_MONTH), offset};
    }

    private boolean hasRecords(int y, int m, int d) {
        String md = (m < 10 ? "0" : "") + m + (d < 10 ? "0" : "") + d;
        return fileDays.contains(md) || dateDays.contains(y + md);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / (float) COLUMNS;
        float cellH = getHeight() / (float) ROWS;
        textPaint.setTextSize(Math.min(cellW, cellH) * 0.4f);
        CustomDateCalendar sel = selectedDay();
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            int[] d = cellDate(i);
            float cx = (i % COLUMNS + 0.5f) * cellW;
            float cy = (i / COLUMNS + 0.5f) * cellH;
            boolean isSelected = sel != null && sel.year == d[0] && sel.month == d[1] && sel.day == d[2];
            if (isSelected) {
                markPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, markPaint);
            }
            textPaint.setColor(isSelected ? Color.WHITE : (d[3] == 0 ? Color.BLACK : Color.GRAY));
            canvas.drawText(String.valueOf(d[2]), cx, cy + textPaint.getTextSize() / 3, textPaint);
            if (hasRecords(d[0], d[1], d[2])) {
                markPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                canvas.drawCircle(cx, cy + cellH * 0.32f, cellH * 0.05f, markPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int col = (int) (event.getX() / (getWidth() / (float) COLUMNS));
            int row = (int) (event.getY() / (getHeight() / (float) ROWS));
            if (col < 0 || col >= COLUMNS || row < 0 || row >= ROWS) {
                return true;
            }
            int[] d = cellDate(row * COLUMNS + col);
            CustomDateCalendar day = new CustomDateCalendar();
            day.year = d[0];
            day.month = d[1];
            day.day = d[2];
            selected = day;
            if (listener != null) {
                listener.onDateSelected(day, d[3]);
            }
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
