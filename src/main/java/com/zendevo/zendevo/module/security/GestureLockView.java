/*
 * Draws a centred 3x3 grid of dots and turns one drag across it into a string of dot indices.
 * Touch events fill the shared path and finger position, onDraw paints them, and on release the
 * digits go to the listener. Geometry is recomputed from the current size on every call. A
 * listener may call clear(true) to keep a wrong pattern drawn in the error colour until the next
 * touch.
 */
package com.zendevo.zendevo.module.security;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 dot pattern. The finger links dots; on release the pattern is reported as the digits of
 * the dots in order (0..8, e.g. "01258").
 */
public class GestureLockView extends View {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot indices in touch order; each index appears at most once because touches skip dots
     * already in it.
     */
    private final List<Integer> path = new ArrayList<>();
    private float fingerX;
    private float fingerY;
    private boolean error;
    private OnPatternListener listener;

    public GestureLockView(Context context) {
        super(context);
        linePaint.setStrokeWidth(8f);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /** Clears the drawn pattern; error shows it in red until the next touch. */
    public void clear(boolean error) {
        // With error set the path is kept so the wrong pattern stays visible; only a plain clear
        // empties it.
        this.error = error;
        if (!error) {
            path.clear();
        }
        invalidate();
    }

    /**
     * Side of one cell is a third of the shorter side, so the grid stays square; a 300x300 view
     * gives 100.
     */
    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float dotX(int index) {
        // Column is index % 3, shifted by the margin that centres the grid; with cell 100 in a
        // 300-wide view, dot 5 sits at x = 0 + 100 * 2.5 = 250.
        return (getWidth() - cell() * 3) / 2 + cell() * (index % 3 + 0.5f);
    }

    private float dotY(int index) {
        return (getHeight() - cell() * 3) / 2 + cell() * (index / 3 + 0.5f);
    }

    private int dotAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            // Hit radius is a third of a cell, wider than the drawn dot (cell / 8) but under half
            // the spacing, so hit circles never overlap.
            if (Math.hypot(x - dotX(i), y - dotY(i)) < cell() / 3) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = error ? Color.parseColor("#E53935") : Color.parseColor("#1E88E5");
        linePaint.setColor(color);
        for (int i = 0; i < 9; i++) {
            dotPaint.setColor(path.contains(i) ? color : Color.LTGRAY);
            canvas.drawCircle(dotX(i), dotY(i), cell() / 8, dotPaint);
        }
        for (int i = 1; i < path.size(); i++) {
            canvas.drawLine(dotX(path.get(i - 1)), dotY(path.get(i - 1)), dotX(path.get(i)), dotY(path.get(i)), linePaint);
        }
        // The trailing line to the finger is left out once the pattern is in error.
        if (!path.isEmpty() && !error) {
            int last = path.get(path.size() - 1);
            canvas.drawLine(dotX(last), dotY(last), fingerX, fingerY, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops any error pattern, then falls through so the dot under the
                // first touch point is recorded too.
                error = false;
                path.clear();
                // fall through
            case MotionEvent.ACTION_MOVE:
                int dot = dotAt(fingerX, fingerY);
                if (dot >= 0 && !path.contains(dot)) {
                    path.add(dot);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!path.isEmpty() && listener != null) {
                    StringBuilder pattern = new StringBuilder();
                    for (int index : path) {
                        pattern.append(index);
                    }
                    // Snapping the finger to the last dot makes the trailing line zero-length
                    // after release.
                    fingerX = dotX(path.get(path.size() - 1));
                    fingerY = dotY(path.get(path.size() - 1));
                    listener.onPattern(pattern.toString());
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    public interface OnPatternListener {
        void onPattern(String pattern);
    }
}
