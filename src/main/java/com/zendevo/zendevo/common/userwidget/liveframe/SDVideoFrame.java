/*
 * Passes the single tap, zoom text and zoom reset of VideoGestureFrame to an ExtendListener that
 * must implement all three. Swipes, long presses and double-tap text are not passed on, although a
 * double tap still changes the zoom.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.util.AttributeSet;

/** The touch layer over SD card playback video: zoom and taps. */
public class SDVideoFrame extends VideoGestureFrame {
    /**
     * Null until setExtendListener is called, and callbacks are dropped until then.
     */
    private ExtendListener listener;

    public SDVideoFrame(Context context) {
        this(context, null);
    }

    public SDVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExtendListener(ExtendListener listener) {
        this.listener = listener;
    }

    public void setAllow_scale_view(boolean allow) {
        // Turning scaling off while zoomed also returns to 1x and reports onScaleReset.
        setAllowScaleOperate(allow);
    }

    @Override
    protected void onTap() {
        if (listener != null) {
            listener.onSingleTap();
        }
    }

    @Override
    protected void onScaleText(String scaleText) {
        if (listener != null) {
            listener.onScaleChanged(scaleText);
        }
    }

    @Override
    protected void onScaleReset() {
        if (listener != null) {
            listener.onScaleReset();
        }
    }

    public interface ExtendListener {
        void onScaleReset();

        void onScaleChanged(String scaleStr);

        void onSingleTap();
    }
}
