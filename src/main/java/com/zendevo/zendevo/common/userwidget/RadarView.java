/*
 * Draws three concentric rings and, while scanning, a rotating wedge. startScan posts a
 * self-reposting runnable that advances the angle and redraws. stopScan clears the flag, removes
 * the runnable and redraws without the wedge.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The radar sweep shown while the app looks for a device's hotspot. */
public class RadarView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;
    private boolean scanning;
    private final Runnable tick = new Runnable() {
        public void run() {
            if (!scanning) {
                return;
            }
            // 4 degrees every 20 ms gives a full turn in 90 ticks, about 1.8 s.
            angle = (angle + 4) % 360;
            invalidate();
            postDelayed(this, 20);
        }
    };

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2f);
        circlePaint.setColor(Color.parseColor("#901E88E5"));
        sweepPaint.setColor(Color.parseColor("#601E88E5"));
    }

    public void startScan() {
        // The guard keeps repeated startScan calls from posting more than one tick chain.
        if (!scanning) {
            scanning = true;
            post(tick);
        }
    }

    public void stopScan() {
        scanning = false;
        removeCallbacks(tick);
        // A redraw is needed so the last wedge disappears once scanning stops.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 2 px margin keeps the 2 px ring stroke inside the view.
        float radius = Math.min(cx, cy) - 2;
        for (int i = 1; i <= 3; i++) {
            // The rings sit at one third, two thirds and the full radius.
            canvas.drawCircle(cx, cy, radius * i / 3, circlePaint);
        }
        if (scanning) {
            // A 40-degree wedge drawn through the centre (useCenter is true) gives the pie-slice
            // sweep.
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, angle, 40, true, sweepPaint);
        }
    }
}
