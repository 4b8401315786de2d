/*
 * Shows an image with at most one CropFrames rectangle, drawn over the image and moved by the
 * view's own touches. A rectangle set before the view has a width is kept in pendingFrame and
 * applied on the next onSizeChanged; without one, that callback adds a default middle frame while
 * cropping is enabled. getFrameRect returns a copy, so the frame changes only through
 * setFrameRect, selectAllArea, setCropEnabled or dragging.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The camera picture with one detection area drawn on it. The area is in view pixels; the
 * screens convert it to the device's grid.
 */
public class CropImageView extends ImageView {
    public enum CropMode {
        RATIO_FREE
    }

    private final CropFrames crop = new CropFrames(this, 0x402196F3);
    private CropMode cropMode = CropMode.RATIO_FREE;
    private RectF pendingFrame;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
    }

    /** When disabled the area is neither shown nor editable. */
    public void setCropEnabled(boolean enabled) {
        crop.enabled = enabled;
        if (!enabled) {
            crop.frames.clear();
        } else if (crop.frames.isEmpty() && getWidth() > 0) {
            crop.frames.add(crop.defaultFrame());
        }
        invalidate();
    }

    /** Selects the whole picture. */
    public void selectAllArea() {
        // Before layout this drops any pending frame and posts itself again, repeating until the
        // view has a width, then selects the whole picture.
        if (getWidth() == 0) {
            pendingFrame = null;
            post(new Runnable() {
                public void run() {
                    selectAllArea();
                }
            });
            return;
        }
        setFrameRect(crop.fullFrame());
    }

    public void setFrameRect(RectF rect) {
        if (getWidth() == 0) {
            // Only the latest rectangle set before layout is kept, as a copy.
            pendingFrame = new RectF(rect);
            return;
        }
        crop.frames.clear();
        crop.frames.add(crop.clamp(rect));
        invalidate();
    }

    /** The area, or the whole picture when none is drawn. */
    public RectF getFrameRect() {
        // With no frame, e.g. while cropping is disabled, the whole view is reported.
        if (crop.frames.isEmpty()) {
            return crop.fullFrame();
        }
        return new RectF(crop.frames.get(0));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A pending frame takes priority over the default frame, and it is cleared first so
        // setFrameRect does not store it again.
        if (pendingFrame != null) {
            RectF frame = pendingFrame;
            pendingFrame = null;
            setFrameRect(frame);
        } else if (crop.enabled && crop.frames.isEmpty()) {
            crop.frames.add(crop.defaultFrame());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        crop.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The frame handler sees each touch first; only touches it does not consume reach
        // ImageView's own handling.
        return crop.onTouch(event) || super.onTouchEvent(event);
    }
}
