/*
 * Overlays editable rectangles on an ImageView. It delegates their storage, drawing and touch
 * handling to a shared CropFrames helper. Callers set or read area 1 and area 2 by index, and add
 * or remove areas at the end of the list. Each change invalidates the view so onDraw repaints the
 * image and then the frames on top.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The camera picture with up to two detection areas (doorbells). Areas are in view pixels; a
 * missing area reads as an empty rectangle.
 */
public class DoorbellCropImageView extends ImageView {
    public enum CropMode {
        RATIO_FREE
    }

    /**
     * Holds the list of frames and the enabled flag that every method here reads or changes; the
     * colour is passed to the helper.
     */
    private final CropFrames crop = new CropFrames(this, 0x402196F3);
    private CropMode cropMode = CropMode.RATIO_FREE;

    public DoorbellCropImageView(Context context) {
        super(context);
    }

    public DoorbellCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
    }

    public void setCropEnabled(boolean enabled) {
        crop.enabled = enabled;
        invalidate();
    }

    /** Adds a second area (at most two). */
    public void addArea() {
        // Caps the list at two areas; further calls do nothing.
        if (crop.frames.size() < 2) {
            crop.frames.add(crop.defaultFrame());
            invalidate();
        }
    }

    /** Removes the last area. */
    public void removeArea() {
        if (!crop.frames.isEmpty()) {
            crop.frames.remove(crop.frames.size() - 1);
            invalidate();
        }
    }

    private void setFrame(int index, RectF rect) {
        // Passes the caller's rectangle through the helper's clamp before storing it.
        RectF frame = crop.clamp(rect);
        // Pads with empty rectangles so index 1 can be set while the list is empty; setFrame(1, r)
        // adds two empties and then replaces the second.
        while (crop.frames.size() <= index) {
            crop.frames.add(new RectF());
        }
        crop.frames.set(index, frame);
        invalidate();
    }

    private RectF getFrame(int index) {
        // Returns a copy, so callers cannot move a stored frame without going through setFrame. A
        // missing index gives an empty rectangle.
        return index < crop.frames.size() ? new RectF(crop.frames.get(index)) : new RectF();
    }

    public void setFrameRect1(RectF rect) {
        setFrame(0, rect);
    }

    public void setFrameRect2(RectF rect) {
        setFrame(1, rect);
    }

    public RectF getFrameRect1() {
        return getFrame(0);
    }

    public RectF getFrameRect2() {
        return getFrame(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        crop.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The frames get the touch first; ImageView's own handling runs only if they do not
        // consume it.
        return crop.onTouch(event) || super.onTouchEvent(event);
    }
}
