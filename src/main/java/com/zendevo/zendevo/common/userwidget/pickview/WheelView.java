/*
 * Draws five rows of adapter text centred on currentItem, with the middle row in the larger black
 * paint plus the label, between two lines. Vertical drags collect in dragOffset, which shifts the
 * drawn rows. Each full row height of drag moves currentItem by one through setCurrentItem, which
 * wraps when cyclic and clamps otherwise. Lifting or cancelling the touch drops the leftover
 * offset, so the rows settle back into their slots. With no adapter or no items nothing is drawn
 * and the value reads 0.
 */
package com.zendevo.zendevo.common.userwidget.pickview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picker wheel: five rows with the chosen item in the middle. Dragging moves through the items
 * (round again when cyclic); the label follows the chosen item.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private WheelAdapter adapter;
    private String label = "";
    private boolean cyclic;
    private int currentItem;
    private float lastY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // scaledDensity makes the text sizes follow the user's font scale, like sp units.
        float density = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        textPaint.setColor(Color.GRAY);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(20 * density);
        centerPaint.setColor(Color.BLACK);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Starts at the first item because the old index may not exist in the new adapter.
        currentItem = 0;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            currentItem = 0;
        } else if (cyclic) {
            // The double modulo keeps negative indices in range: count 12, index -1 gives (-1 % 12
            // + 12) % 12 = 11.
            currentItem = ((index % count) + count) % count;
        } else {
            currentItem = Math.max(0, Math.min(count - 1, index));
        }
        invalidate();
    }

    /** Index of the chosen item. */
    public int getCurrentItem() {
        return currentItem;
    }

    /** The value of the chosen item (e.g. the number of days). */
    public int getCurrentItemValue() {
        // The count check keeps the adapter from being called when it is null or has no items.
        return count() == 0 ? 0 : adapter.getItemValue(currentItem);
    }

    private float rowHeight() {
        // Each of the five rows gets a fifth of the height. This is 0 before layout, which the
        // drag loop guards against.
        return getHeight() / (float) VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, linePaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, linePaint);
        // Offsets run from -2 to 2, since 5 / 2 is 2 in integer division.
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + offset * row + dragOffset;
            Paint paint = offset == 0 ? centerPaint : textPaint;
            String text = adapter.getItem(index) + (offset == 0 ? label : "");
            // drawText takes a baseline, so subtracting half of descent plus ascent centres the
            // glyphs on y.
            canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                // A downward drag (positive offset) steps to the previous item, and each step
                // gives back one row of offset. With rows of 40 px, an offset of 95 makes two
                // steps back and leaves 15. If a clamp stops the index, the offset is zeroed so
                // the rows are not pulled past the first or last item.
                while (row > 0 && Math.abs(dragOffset) >= row) {
                    int step = dragOffset > 0 ? -1 : 1;
                    int before = currentItem;
                    setCurrentItem(currentItem + step);
                    dragOffset += step * row;
                    if (before == currentItem) {
                        dragOffset = 0;
                        break;
                    }
                }
                invalidate();
                return true;
            default:
                // UP, CANCEL and any other action drop the partial offset; currentItem keeps
                // whatever the drag reached.
                dragOffset = 0;
                invalidate();
                return true;
        }
    }
}
