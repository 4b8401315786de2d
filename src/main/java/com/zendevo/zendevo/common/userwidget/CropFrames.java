/*
 * Holds rectangles for a host view, draws them and turns touches into moves or corner resizes. The
 * host passes its drawing and touch events to draw and onTouch and reads or replaces the
 * package-visible frames list directly. A drag starts on ACTION_DOWN by picking a frame and an
 * optional corner, continues on ACTION_MOVE by the change since the previous event, and ends on
 * any other action. Moves keep the frame inside the view, and a corner drag stops MIN_SIZE pixels
 * short of the opposite side and at the view's edges.
 */
package com.zendevo.zendevo.common.userwidget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The editable rectangles of the area views (alarm area, two-area doorbell, privacy mask): each
 * frame moves by dragging its inside and resizes by dragging near a corner. Coordinates are view
 * pixels.
 */
class CropFrames {
    private static final float MIN_SIZE = 40f;
    private final View view;
    /**
     * Later entries are drawn on top and are the first to be hit-tested.
     */
    final List<RectF> frames = new ArrayList<>();
    /**
     * When false, corner handles are not drawn and onTouch consumes nothing.
     */
    boolean enabled = true;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF active;
    /**
     * 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right; -1 means the drag moves the whole
     * frame.
     */
    private int corner = -1;
    private float lastX;
    private float lastY;

    CropFrames(View view, int fillColor) {
        this.view = view;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3f);
        fillPaint.setColor(fillColor);
        cornerPaint.setColor(Color.WHITE);
    }

    /** A frame over the middle half of the view. */
    RectF defaultFrame() {
        float w = view.getWidth();
        float h = view.getHeight();
        // E.g. an 800x400 view gives the frame (200, 100)-(600, 300).
        return new RectF(w / 4, h / 4, w * 3 / 4, h * 3 / 4);
    }

    /** A frame over the whole view. */
    RectF fullFrame() {
        return new RectF(0, 0, view.getWidth(), view.getHeight());
    }

    RectF clamp(RectF rect) {
        RectF r = new RectF(rect);
        float w = view.getWidth();
        float h = view.getHeight();
        // Before layout the width and height are 0 and the copy is returned unchanged; otherwise
        // each edge is clamped on its own, e.g. left -50 becomes 0 and right 900 becomes 800 in an
        // 800-wide view.
        if (w > 0 && h > 0) {
            r.left = Math.max(0, Math.min(r.left, w));
            r.right = Math.max(0, Math.min(r.right, w));
            r.top = Math.max(0, Math.min(r.top, h));
            r.bottom = Math.max(0, Math.min(r.bottom, h));
        }
        return r;
    }

    void draw(Canvas canvas) {
        for (RectF frame : frames) {
            canvas.drawRect(frame, fillPaint);
            canvas.drawRect(frame, borderPaint);
            if (enabled) {
                canvas.drawCircle(frame.left, frame.top, 10, cornerPaint);
                canvas.drawCircle(frame.right, frame.top, 10, cornerPaint);
                canvas.drawCircle(frame.left, frame.bottom, 10, cornerPaint);
                canvas.drawCircle(frame.right, frame.bottom, 10, cornerPaint);
            }
        }
    }

    boolean onTouch(MotionEvent event) {
        if (!enabled || frames.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                active = null;
                corner = -1;
                // Searches from the last frame so the topmost one wins, and stops at the first
                // hit; within a frame a corner within 48 px on both axes beats a plain inside hit,
                // but a hit on an upper frame beats a lower frame's corner.
                for (int i = frames.size() - 1; i >= 0 && active == null; i--) {
                    RectF f = frames.get(i);
                    float[][] corners = {{f.left, f.top}, {f.right, f.top}, {f.left, f.bottom}, {f.right, f.bottom}};
                    for (int c = 0; c < 4; c++) {
                        if (Math.abs(x - corners[c][0]) < 48 && Math.abs(y - corners[c][1]) < 48) {
                            active = f;
                            corner = c;
                            break;
                        }
                    }
                    if (active == null && f.contains(x, y)) {
                        active = f;
                    }
                }
                lastX = x;
                lastY = y;
                // Returning false when nothing was hit lets the host fall back to its own touch
                // handling.
                return active != null;
            case MotionEvent.ACTION_MOVE:
                if (active == null) {
                    return false;
                }
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (corner < 0) {
                    // dx and dy are limited so the frame stays inside the view, e.g. left at 10
                    // with dx -30 gives dx -10 and the frame lands at 0.
                    dx = Math.max(-active.left, Math.min(dx, view.getWidth() - active.right));
                    dy = Math.max(-active.top, Math.min(dy, view.getHeight() - active.bottom));
                    active.offset(dx, dy);
                } else {
                    // Corners 0 and 2 move the left edge and 1 and 3 the right; 0 and 1 move the
                    // top and 2 and 3 the bottom. E.g. left 100, right 160, dx +40: min(140, 160 -
                    // 40) gives left 120.
                    if (corner == 0 || corner == 2) {
                        active.left = Math.max(0, Math.min(active.left + dx, active.right - MIN_SIZE));
                    } else {
                        active.right = Math.min(view.getWidth(), Math.max(active.right + dx, active.left + MIN_SIZE));
                    }
                    if (corner == 0 || corner == 1) {
                        active.top = Math.max(0, Math.min(active.top + dy, active.bottom - MIN_SIZE));
                    } else {
                        active.bottom = Math.min(view.getHeight(), Math.max(active.bottom + dy, active.top + MIN_SIZE));
                    }
                }
                view.invalidate();
                return true;
            default:
                // Up, cancel and every other action end the drag and are not consumed.
                active = null;
                return false;
        }
    }
}
