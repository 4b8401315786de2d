package com.zendevo.zendevo.module.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zendevo.zendevo.entity.Camera;

/**
 * Draws the motion zone that lights the spotlight: a narrow zone, seen from above with the light at the bottom
 * centre. The zone reaches furthest at sensitivity level 0 and least at level 2.
 */
public class MotionZonesSpotlightView extends View {
    private static final float SWEEP = 70f;
    private static final float[] REACH = {1.0f, 0.66f, 0.33f};

    private final Paint zonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int level = 0;
    private Camera camera;

    public MotionZonesSpotlightView(Context context) {
        super(context);
        zonePaint.setColor(Color.argb(96, 255, 200, 0));
    }

    public MotionZonesSpotlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zonePaint.setColor(Color.argb(96, 255, 200, 0));
    }

    /** The camera whose light zone is shown. */
    public void setCamera(Camera camera, Context context) {
        this.camera = camera;
        invalidate();
    }

    /** Sensitivity level 0, 1 or 2; other values count as 2. */
    public void setScale(int sensitivity) {
        level = sensitivity >= 0 && sensitivity < REACH.length ? sensitivity : REACH.length - 1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (camera == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight();
        float r = Math.min(getWidth() / 2f, getHeight()) * REACH[level];
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, 270 - SWEEP / 2, SWEEP, true, zonePaint);
    }
}
