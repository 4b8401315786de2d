package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.acculenz.acculenz.R;

/**
 * The download icon of a recording; while a download runs (progress 1..99) a ring around it
 * shows the progress.
 */
public class DownloadButton extends ImageView {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long progress;

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(5f);
        ringPaint.setColor(Color.parseColor("#1E88E5"));
        if (getDrawable() == null) {
            setImageResource(R.drawable.dm_rich_media_download);
        }
    }

    /** Progress in percent; 0 or 100 hides the ring. */
    public void setProgress(long progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    /** Selected shows the downloaded state of the icon. */
    public void setImgSelected(boolean selected) {
        setSelected(selected);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0 && progress < 100) {
            float inset = 4f;
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(bounds, -90, 360f * progress / 100, false, ringPaint);
        }
    }
}
