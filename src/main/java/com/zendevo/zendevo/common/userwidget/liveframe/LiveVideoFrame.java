/*
 * Passes the gesture hooks of VideoGestureFrame to one LiveVideoExtendsListener and turns swipe
 * codes into FrameState values. Tap, swipe and zoom are each reported twice under two names, so a
 * screen can override whichever one it uses. With no listener set, every gesture is dropped.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The touch layer over a camera's live video: zoom, PTZ swipes and taps, reported to its
 * LiveVideoExtendsListener.
 */
public class LiveVideoFrame extends VideoGestureFrame {
    /** The direction of a PTZ swipe. */
    public enum FrameState {
        UP, DOWN, LEFT, RIGHT, NONE
    }

    private LiveVideoExtendsListener listener;

    public LiveVideoFrame(Context context) {
        this(context, null);
    }

    public LiveVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLiveVideoExtendsListener(LiveVideoExtendsListener listener) {
        this.listener = listener;
    }

    /** Sizes the frame to the video (pixels). */
    public void setVideoSize(int width, int height) {
        // Keeps the frame's width and sets its height to match the video's aspect ratio. Example:
        // a width of 1080 with 1920x1080 video gives 1080*1080/1920 = 607. Nothing changes in full
        // screen, when stretched, for non-positive sizes, or before layout, while the width is
        // still 0.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && !fullScreen && !stretch && width > 0 && height > 0 && getWidth() > 0) {
            params.height = getWidth() * height / width;
            setLayoutParams(params);
        }
    }

    /**
     * Any code other than up, down or left becomes RIGHT, including SWIPE_RIGHT.
     */
    private static FrameState state(int direction) {
        switch (direction) {
            case SWIPE_UP:
                return FrameState.UP;
            case SWIPE_DOWN:
                return FrameState.DOWN;
            case SWIPE_LEFT:
                return FrameState.LEFT;
            default:
                return FrameState.RIGHT;
        }
    }

    @Override
    protected void onTap() {
        if (listener != null) {
            listener.onTap();
            listener.onSingleTap();
        }
    }

    @Override
    protected void onDoubleTapped(String scaleText) {
        if (listener != null) {
            // The zoom after the double tap, such as "2.0X", or the unchanged zoom when scaling is
            // disabled.
            listener.onDoubleTap(scaleText);
        }
    }

    @Override
    protected void onLongPressed() {
        if (listener != null) {
            listener.onLongPress();
        }
    }

    @Override
    protected void onSwiped(int direction) {
        if (listener != null) {
            listener.onSwipe(state(direction));
            listener.onFrameStateChanged(state(direction));
        }
    }

    @Override
    protected void onScaleText(String scaleText) {
        if (listener != null) {
            listener.onScaleChanged(scaleText);
            listener.onStatusText(scaleText);
        }
    }

    @Override
    protected void onScaleReset() {
        if (listener != null) {
            // Sent when a pinch, a double tap or disabling scaling brings the zoom back to 1x. The
            // silent reset on a full-screen change does not send it.
            listener.onFrameReset();
        }
    }

    @Override
    protected void onTouchReleased() {
        if (listener != null) {
            // the finger is off the picture: the screen ends what the gesture started (swipe arrows, PTZ move)
            listener.onFrameReady();
            // Called on every finger-up or cancel, after the gesture detector has handled that
            // same event, so a swipe is reported before this.
            listener.onTouchRelease();
        }
    }

    /** What the frame reports; a screen overrides the ones it uses. */
    public interface LiveVideoExtendsListener {
        default void onFrameReady() {
        }

        default void onSwipe(FrameState state) {
        }

        default void onFrameStateChanged(FrameState state) {
        }

        default void onTap() {
        }

        default void onSingleTap() {
        }

        default void onDoubleTap(String doubleTag) {
        }

        default void onLongPress() {
        }

        /** The zoom as text, e.g. "2.0X". */
        default void onScaleChanged(String rate) {
        }

        default void onStatusText(String text) {
        }

        default void onFrameReset() {
        }

        default void onTouchRelease() {
        }
    }
}
