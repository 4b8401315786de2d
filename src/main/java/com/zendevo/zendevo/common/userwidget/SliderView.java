/*
 * Draws total dots centred on a horizontal line and fills the one at index current. Nothing is
 * drawn for zero or one page, and a current outside 0..total-1 leaves every dot grey.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The page dots under a horizontal device pager: one dot per page, the current one filled. */
public class SliderView extends View {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int total;
    private int current;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalCount(int total) {
        this.total = Math.max(0, total);
        invalidate();
    }

    public void setTotalAndCurrent(int total, int current) {
        this.total = Math.max(0, total);
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (total <= 1) {
            return;
        }
        float radius = 3 * getResources().getDisplayMetrics().density;
        float gap = radius * 4;
        // Centres the row. At density 2 the radius is 6 px and the gap 24 px, so 3 dots in a 200
        // px view start at (200 - 48) / 2 = 76 and sit at 76, 100 and 124.
        float start = (getWidth() - gap * (total - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < total; i++) {
            dotPaint.setColor(i == current ? Color.parseColor("#1E88E5") : Color.LTGRAY);
            canvas.drawCircle(start + i * gap, cy, radius, dotPaint);
        }
    }
}
