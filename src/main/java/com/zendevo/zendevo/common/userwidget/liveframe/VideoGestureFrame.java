/*
 * Intercepts every touch on the frame and its children and feeds it to a pinch detector and, while
 * no pinch runs, to a gesture detector. The zoom and pan are kept in scale, translateX and
 * translateY and are applied to each child as view scale and translation. Gestures become
 * protected hooks that are empty here and that subclasses override to reach their listeners. A
 * finger-up or cancel always ends with onTouchReleased.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Locale;

/**
 * The touch layer of the video frames (live, binocular, SD playback): pinch to zoom the video
 * (its children) between 1x and 4x and drag it while zoomed, swipe for PTZ when the camera
 * supports it, and taps. Subclasses pass the gestures on to their listener types.
 */
abstract class VideoGestureFrame extends FrameLayout {
    static final float MAX_SCALE = 4f;
    /** Swipe directions, in the order the subclasses' enums use. */
    static final int SWIPE_UP = 0;
    static final int SWIPE_DOWN = 1;
    static final int SWIPE_LEFT = 2;
    static final int SWIPE_RIGHT = 3;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * fullScreen and stretch are only stored here, for the subclasses' own sizing.
     */
    protected boolean allowScale = true;
    protected boolean supportPtzSwipe;
    protected boolean fullScreen;
    protected boolean stretch;
    private float scale = 1f;
    private float translateX;
    private float translateY;

    VideoGestureFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!allowScale) {
                    return false;
                }
                // Each factor is relative to the previous scale event, so multiplying adds up the
                // pinch, and setScale clamps the result to 1..4.
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (allowScale) {
                    // Any zoom above 1x returns to 1x, and 1x goes to 2x.
                    setScale(scale > 1f ? 1f : 2f);
                }
                onDoubleTapped(scaleText());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onLongPressed();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging pans only while zoomed. The distance is the scroll since the last
                // event, so it is subtracted to make the content follow the finger.
                if (scale > 1f) {
                    translateX -= distanceX;
                    translateY -= distanceY;
                    applyTransform();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Swipes count only at 1x, because a zoomed drag pans instead.
                if (e1 == null || scale > 1f) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Under 60 pixels on both axes is too short for a swipe. Example: dx 80 and dy -30
                // gives SWIPE_RIGHT, while dx 20 and dy -100 gives SWIPE_UP.
                if (Math.abs(dx) < 60 && Math.abs(dy) < 60) {
                    return false;
                }
                int direction = Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? SWIPE_RIGHT : SWIPE_LEFT)
                        : (dy > 0 ? SWIPE_DOWN : SWIPE_UP);
                if (supportPtzSwipe) {
                    onSwiped(direction);
                }
                // Side swipes are reported whether or not PTZ swipes are supported.
                if (direction == SWIPE_LEFT || direction == SWIPE_RIGHT) {
                    onSideSwiped(direction == SWIPE_LEFT);
                }
                return true;
            }
        });
    }

    private void setScale(float newScale) {
        // Example: a pinch to 5x is clamped to 4x. If the clamped value equals the current scale,
        // nothing is applied or reported.
        float clamped = Math.max(1f, Math.min(MAX_SCALE, newScale));
        if (clamped == scale) {
            return;
        }
        scale = clamped;
        // Back at 1x the pan is cleared and the reset is reported before the text "1.0X".
        if (scale == 1f) {
            translateX = 0;
            translateY = 0;
            applyTransform();
            onScaleReset();
        } else {
            applyTransform();
        }
        onScaleText(scaleText());
    }

    private String scaleText() {
        // Locale.US keeps a dot as the decimal point whatever the device language.
        return String.format(Locale.US, "%.1fX", scale);
    }

    private void applyTransform() {
        // At scale s, a child with the default centre pivot overhangs by width*(s-1)/2 on each
        // side, and the pan is limited to that. Example: a width of 1000 at 2x allows ±500.
        float maxX = getWidth() * (scale - 1) / 2;
        float maxY = getHeight() * (scale - 1) / 2;
        translateX = Math.max(-maxX, Math.min(maxX, translateX));
        translateY = Math.max(-maxY, Math.min(maxY, translateY));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(translateX);
            child.setTranslationY(translateY);
        }
    }

    /** Back to 1x without telling the listener. */
    protected void resetScale() {
        scale = 1f;
        translateX = 0;
        translateY = 0;
        applyTransform();
    }

    public void setAllowScaleOperate(boolean allow) {
        this.allowScale = allow;
        if (!allow && scale != 1f) {
            resetScale();
            onScaleReset();
        }
    }

    public void setSupportPtzSwipe(boolean support) {
        this.supportPtzSwipe = support;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // Entering or leaving full screen drops the zoom without calling onScaleReset.
        resetScale();
    }

    public void setIs_screen_stretch(boolean stretch) {
        this.stretch = stretch;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch, so children such as the video never receive touches directly.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch runs, the gesture detector is not fed, so two-finger moves are not also
        // read as drags or swipes.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            onTouchReleased();
        }
        return true;
    }

    protected void onTap() {
    }

    protected void onDoubleTapped(String scaleText) {
    }

    protected void onLongPressed() {
    }

    protected void onSwiped(int direction) {
    }

    protected void onSideSwiped(boolean left) {
    }

    protected void onScaleText(String scaleText) {
    }

    protected void onScaleReset() {
    }

    protected void onTouchReleased() {
    }
}
