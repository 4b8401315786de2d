/*
 * Draws the image and, while the progress is strictly between 0 and 100, a ring arc over it that
 * starts at the top and sweeps clockwise in proportion.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The download button of a guide video; a ring shows the download progress (1..99 %). */
public class VideoDownloadButton extends ImageView {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long progress;

    public VideoDownloadButton(Context context) {
        this(context, null);
    }

    public VideoDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(5f);
        ringPaint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setProgress(long progress) {
        // Clamped to 0..100. At 0 or 100 the ring is hidden.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0 && progress < 100) {
            bounds.set(4, 4, getWidth() - 4, getHeight() - 4);
            // Example: progress 25 sweeps 90 degrees from -90, so the arc runs from the top to the
            // right. The 4-pixel inset keeps the 5-pixel stroke inside the view.
            canvas.drawArc(bounds, -90, 360f * progress / 100, false, ringPaint);
        }
    }
}
