/*
 * Draws a 7-by-24 grid, fills each day's time ranges and maps a finished tap to a column.
 * setTableData replaces the whole ranges map and redraws. onDraw reads only day keys 0 to 6 and
 * ignores any other key. onTouchEvent reports the column under the finger to the listener set with
 * setOnTableClickListener.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * A week schedule: seven columns (Sunday first) of 24 hours. Each day holds time ranges as four
 * ints (start hour, start minute, end hour, end minute); ranges are filled. Tapping a column
 * tells the listener the day index.
 */
public class ScheduleTable extends View {
    private final Paint gridPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private SparseArray<int[]> tableData = new SparseArray<>();
    private OnTableClickListener listener;

    public ScheduleTable(Context context) {
        this(context, null);
    }

    public ScheduleTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(1f);
        fillPaint.setColor(Color.parseColor("#901E88E5"));
    }

    public void setTableData(SparseArray<int[]> tableData) {
        // A null map becomes an empty one, so onDraw never has to check for null.
        this.tableData = tableData == null ? new SparseArray<int[]>() : tableData;
        invalidate();
    }

    public void setOnTableClickListener(OnTableClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float colWidth = getWidth() / 7f;
        float hourHeight = getHeight() / 24f;
        for (int day = 0; day < 7; day++) {
            int[] ranges = tableData.get(day);
            if (ranges != null) {
                // Steps through the array four ints at a time; a trailing group of fewer than four
                // ints is skipped.
                for (int i = 0; i + 3 < ranges.length; i += 4) {
                    // Hours plus minutes as a fraction of an hour: with a 480 px height (20 px per
                    // hour), 8:30 gives (8 + 0.5) * 20 = 170.
                    float top = (ranges[i] + ranges[i + 1] / 60f) * hourHeight;
                    float bottom = (ranges[i + 2] + ranges[i + 3] / 60f) * hourHeight;
                    // An end at or before the start fills down to the bottom of the view instead
                    // of drawing nothing.
                    if (bottom <= top) {
                        bottom = getHeight();
                    }
                    // A 2 px inset on each side keeps the fills of neighbouring days apart.
                    canvas.drawRect(day * colWidth + 2, top, (day + 1) * colWidth - 2, bottom, fillPaint);
                }
            }
        }
        for (int day = 0; day <= 7; day++) {
            canvas.drawLine(day * colWidth, 0, day * colWidth, getHeight(), gridPaint);
        }
        // Horizontal lines are drawn only every six hours, at 0, 6, 12, 18 and 24.
        for (int hour = 0; hour <= 24; hour += 6) {
            canvas.drawLine(0, hour * hourHeight, getWidth(), hour * hourHeight, gridPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // Column = x * 7 / width, clamped to 0..6; at 700 px wide, x = 350 gives day 3.
            int day = Math.min(6, Math.max(0, (int) (event.getX() * 7 / getWidth())));
            if (listener != null) {
                listener.onTableClick(this, day);
            }
            return true;
        }
        // Claiming ACTION_DOWN is what makes the later ACTION_UP arrive here.
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    public interface OnTableClickListener {
        void onTableClick(ScheduleTable v, int item);
    }
}
