/*
 * Draws the normal image and then, while tipOn is set, a red dot over its top-right corner;
 * setTipOn triggers the redraw.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A tab icon of the message screen that can show a red dot (unread messages). */
public class TabmenuMessagesrImageview extends ImageView {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean tipOn;

    public TabmenuMessagesrImageview(Context context) {
        this(context, null);
    }

    public TabmenuMessagesrImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public void setTipOn(boolean tipOn) {
        this.tipOn = tipOn;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipOn) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            // A centre at (width - r, r) makes the 4 dp dot touch the top and right edges, for
            // example with an 8 px radius at density 2.
            canvas.drawCircle(getWidth() - radius, radius, radius, dotPaint);
        }
    }
}
