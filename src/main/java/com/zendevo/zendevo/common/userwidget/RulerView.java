/*
 * Draws the line at one third of the height with 40 px side padding and maps each value linearly
 * onto it. There is a tick and label at min and at every interval step up to max, and a blue dot
 * on the tick equal to `number`. Each setter stores its value and redraws.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal scale from min to max with a mark every interval and the current number
 * highlighted; labels sit textOffset pixels under the line.
 */
public class RulerView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min;
    private int max = 10;
    private int interval = 1;
    private int number;
    private int textOffset = 25;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(3f);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(32f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setMin(int min) {
        this.min = min;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setInterval(int interval) {
        // At least 1, so the drawing loop always advances.
        this.interval = Math.max(1, interval);
        invalidate();
    }

    public void setNumber(int number) {
        this.number = number;
        invalidate();
    }

    public void setTextOffset(int textOffset) {
        this.textOffset = textOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float padding = 40f;
        float y = getHeight() / 3f;
        float width = getWidth() - 2 * padding;
        canvas.drawLine(padding, y, padding + width, y, linePaint);
        // The span is at least 1 so max equal to min does not divide by zero; then only min is
        // drawn, at the left.
        int span = Math.max(1, max - min);
        for (int value = min; value <= max; value += interval) {
            float x = padding + width * (value - min) / span;
            canvas.drawLine(x, y - 12, x, y + 12, linePaint);
            // The label baseline sits textOffset + 20 px under the line.
            canvas.drawText(String.valueOf(value), x, y + textOffset + 20, textPaint);
            // The dot appears only when `number` lands on a drawn tick; for example, with min 0
            // and interval 2, number 3 gets no dot.
            if (value == number) {
                canvas.drawCircle(x, y, 14, markPaint);
            }
        }
    }
}
