/*
 * Draws a two-ended line over the image, labels its ends A and B, writes a direction label at its
 * middle chosen by drawAL, and lets either end be dragged within the view. Ends not yet set are
 * created by ensurePoints at a quarter and three quarters of the width at half the height, so a
 * getter or draw before setPoint1 or setPoint2 still finds a line. If a getter runs before layout,
 * both ends are created at (0, 0) and stay there until set or dragged. Getters return copies, so
 * the stored ends change only through the setters or dragging.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The camera picture with the line-crossing line A-B on it. The ends are dragged; drawAL is the
 * direction that alarms: 1 B to A, 2 A to B, 3 both, 0 none chosen.
 */
public class CrossLineDetectionView extends ImageView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Point point1;
    private Point point2;
    private int drawAL;
    /**
     * Refers to point1 or point2 itself, not a copy, so set() during ACTION_MOVE moves that end
     * directly.
     */
    private Point dragging;

    public CrossLineDetectionView(Context context) {
        this(context, null);
    }

    public CrossLineDetectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(6f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(36f);
    }

    private void ensurePoints() {
        if (point1 == null) {
            // E.g. a 400x300 view puts A at (100, 150) and B at (300, 150).
            point1 = new Point(getWidth() / 4, getHeight() / 2);
        }
        if (point2 == null) {
            point2 = new Point(getWidth() * 3 / 4, getHeight() / 2);
        }
    }

    public Point getPoint1() {
        ensurePoints();
        return new Point(point1);
    }

    public Point getPoint2() {
        ensurePoints();
        return new Point(point2);
    }

    /** The middle of the line. */
    public Point getPoint3() {
        ensurePoints();
        // Integer division truncates: ends (100, 150) and (301, 151) give (200, 150).
        return new Point((point1.x + point2.x) / 2, (point1.y + point2.y) / 2);
    }

    public void setPoint1(Point point) {
        // Copied so that later changes to the caller's Point do not move the line.
        point1 = new Point(point);
        invalidate();
    }

    public void setPoint2(Point point) {
        point2 = new Point(point);
        invalidate();
    }

    public int getDrawAL() {
        return drawAL;
    }

    public void setDrawAL(int drawAL) {
        this.drawAL = drawAL;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipping the draw before layout keeps ensurePoints from fixing both ends at (0, 0).
        if (getWidth() == 0) {
            return;
        }
        ensurePoints();
        canvas.drawLine(point1.x, point1.y, point2.x, point2.y, linePaint);
        canvas.drawCircle(point1.x, point1.y, 14, linePaint);
        canvas.drawCircle(point2.x, point2.y, 14, linePaint);
        canvas.drawText("A", point1.x + 16, point1.y - 16, textPaint);
        canvas.drawText("B", point2.x + 16, point2.y - 16, textPaint);
        Point mid = getPoint3();
        // Any drawAL other than 1, 2 or 3 draws an empty label.
        String direction = drawAL == 1 ? "B\u2192A" : drawAL == 2 ? "A\u2192B" : drawAL == 3 ? "A\u2194B" : "";
        canvas.drawText(direction, mid.x, mid.y - 20, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensurePoints();
        // The touch is clamped into the view, so a dragged end cannot leave it; the clamped point
        // is also what the hit test uses.
        int x = Math.max(0, Math.min((int) event.getX(), getWidth()));
        int y = Math.max(0, Math.min((int) event.getY(), getHeight()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch within 60 px of A takes A even when B is also that close, e.g. when the
                // ends overlap.
                if (Math.hypot(x - point1.x, y - point1.y) < 60) {
                    dragging = point1;
                } else if (Math.hypot(x - point2.x, y - point2.y) < 60) {
                    dragging = point2;
                } else {
                    dragging = null;
                }
                // A touch away from both ends is not consumed, so the rest of that gesture is not
                // delivered here.
                return dragging != null;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    dragging.set(x, y);
                    invalidate();
                    return true;
                }
                return false;
            default:
                dragging = null;
                return false;
        }
    }
}
