/*
 * Draws a radio button as usual and, when the tip flag is on, paints a red dot over it near the
 * top right. setTipOn stores the flag and invalidates, so the next onDraw adds or drops the dot.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/** A tab of the main bottom bar that can show a red dot (something new under the tab). */
public class MainbarRadioButton extends RadioButton {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean tipOn;

    public MainbarRadioButton(Context context) {
        this(context, null);
    }

    public MainbarRadioButton(Context context, AttributeSet attrs) {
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
            // The radius is 5 dp in pixels. For example, at density 3 it is 15 px, so the dot is
            // centred 70% across the width and 30 px from the top.
            float radius = 5 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() * 0.7f, radius * 2, radius, dotPaint);
        }
    }
}
