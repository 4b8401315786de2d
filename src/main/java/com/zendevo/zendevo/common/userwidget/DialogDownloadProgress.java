/*
 * Draws a circular progress ring with the percentage as text in the centre. The setProgress method
 * clamps and stores the value and asks for a redraw. The onDraw method then draws a gray full
 * circle, a blue arc proportional to the progress, and the label.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The round progress of a video download dialog, 0..100 with the percentage in the middle. */
public class DialogDownloadProgress extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public DialogDownloadProgress(Context context) {
        this(context, null);
    }

    public DialogDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8f);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8f);
        arcPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32f);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setProgress(long progress) {
        // Clamps before the int cast, so a huge long cannot overflow: 150 becomes 100 and -5
        // becomes 0. postInvalidate may be called from any thread.
        this.progress = (int) Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracts the 8 px stroke width so the stroke, which is centred on the oval edge, is not
        // clipped by the view bounds.
        float size = Math.min(getWidth(), getHeight()) - 8f;
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawOval(bounds, trackPaint);
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise; progress 25 gives 360 * 25 /
        // 100 = 90 degrees.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, arcPaint);
        // Drops the baseline 12 px below centre so the 32 px text sits roughly in the middle of
        // the ring.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + 12, textPaint);
    }
}
