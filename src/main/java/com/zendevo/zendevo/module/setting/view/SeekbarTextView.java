package com.zendevo.zendevo.module.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The value label above a seek bar. It shows the given text and follows the thumb: progress 0 puts
 * it at the left end, the bar's maximum (100) at the right end of its parent.
 */
public class SeekbarTextView extends TextView {
    private static final int MAX_PROGRESS = 100;

    public SeekbarTextView(Context context) {
        super(context);
    }

    public SeekbarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekbarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgressText(final int progress, String text) {
        setText(text);
        post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) getParent();
                if (parent == null) {
                    return;
                }
                int room = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - getWidth();
                int clamped = Math.max(0, Math.min(MAX_PROGRESS, progress));
                setTranslationX(room > 0 ? room * clamped / (float) MAX_PROGRESS : 0);
            }
        });
    }
}
