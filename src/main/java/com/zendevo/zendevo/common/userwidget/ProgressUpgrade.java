/*
 * Draws a grey ring with a blue arc from the top, sized to the progress percent, and the percent
 * text in the centre. While animating, a runnable posted to the view rotates a short extra arc.
 * start() and stop() switch the flag and post or remove that runnable. The percent and the
 * animation are separate: setProgress only redraws, and the ring spins only between start() and
 * stop().
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The firmware upgrade progress: a ring filled to the percentage with a turning highlight while
 * the animation runs.
 */
public class ProgressUpgrade extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    /**
     * The angle in degrees where the rotating 20-degree highlight begins.
     */
    private float sweepStart;
    private boolean animating;
    private final Runnable tick = new Runnable() {
        public void run() {
            if (!animating) {
                return;
            }
            // 6 degrees every 30 ms gives a full turn in 60 ticks, about 1.8 s. The runnable
            // reposts itself only while `animating` is true.
            sweepStart = (sweepStart + 6) % 360;
            invalidate();
            postDelayed(this, 30);
        }
    };

    public ProgressUpgrade(Context context) {
        this(context, null);
    }

    public ProgressUpgrade(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(10f);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(10f);
        arcPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(48f);
        textPaint.setColor(Color.parseColor("#1E88E5"));
    }

    /** Progress in percent, 0..100. */
    public void setProgress(int progress) {
        // Clamped to 0..100; for example, 150 shows 100% and -5 shows 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        // postInvalidate lets the progress be set from a thread other than the UI thread.
        postInvalidate();
    }

    public void start() {
        // The guard stops a second start() from posting another tick chain, which would make the
        // highlight spin faster.
        if (!animating) {
            animating = true;
            post(tick);
        }
    }

    public void stop() {
        animating = false;
        removeCallbacks(tick);
    }

    public void stopAnimation() {
        stop();
    }

    /** Back to 0 with the animation running. */
    public void resetAnimation() {
        setProgress(0);
        sweepStart = 0;
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending tick when the view leaves its window.
        removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is a circle 12 px smaller than the shorter side, leaving room for the 10 px
        // stroke so it is not clipped at the edges.
        float size = Math.min(getWidth(), getHeight()) - 12f;
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawOval(bounds, trackPaint);
        // -90 starts the arc at twelve o'clock and it sweeps clockwise. For example, 25% sweeps 90
        // degrees, to three o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, arcPaint);
        if (animating) {
            canvas.drawArc(bounds, sweepStart, 20, false, arcPaint);
        }
        // The 16 px drop moves the baseline so the 48 px text sits near the vertical centre.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + 16, textPaint);
    }
}
