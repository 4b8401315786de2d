/*
 * Stands a standard SeekBar upright by swapping width and height in measuring and in size changes,
 * and by rotating the canvas before the stock drawing. Touches are handled here rather than by the
 * superclass. The finger's Y position maps to progress, with the top giving getMax() and the
 * bottom 0. The listener kept here receives the start, change and stop calls directly.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/** A SeekBar standing upright: the minimum at the bottom, the maximum at the top. */
public class VerticalSeekBar extends SeekBar {
    /**
     * Kept here because the superclass listener is detached during each touch update and must be
     * restored afterwards.
     */
    private OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.changeListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing the height as the width makes the superclass lay its track along the view's tall
        // side.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Resending the size makes the superclass recompute where the thumb sits on the rotated
        // track.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree rotation the content would lie above the view, so shifting by the
        // height brings it back.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(this);
                }
                setProgressFromTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressFromTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
                setProgressFromTouch(event);
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return false;
        }
    }

    private void setProgressFromTouch(MotionEvent event) {
        if (getHeight() == 0) {
            return;
        }
        // Example: with getMax() 100 and a height of 400, a touch at y = 100 gives 100 - 25 = 75.
        // Touches outside the view are clamped to 0..getMax().
        int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
        progress = Math.max(0, Math.min(getMax(), progress));
        // Detaching the listener stops the superclass from reporting this change as well, so it is
        // reported once below with fromUser true.
        super.setOnSeekBarChangeListener(null);
        super.setProgress(progress);
        super.setOnSeekBarChangeListener(changeListener);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        if (changeListener != null) {
            changeListener.onProgressChanged(this, progress, true);
        }
    }
}
