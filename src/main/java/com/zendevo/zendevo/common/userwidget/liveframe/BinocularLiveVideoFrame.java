package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zendevo.zendevo.gesture.SwipeGesture;

/**
 * The touch layer over a binocular camera's live video: zoom, PTZ swipes, side swipes (switch
 * full screen) and taps, reported to its FrameListener. The frame keeps the video's aspect ratio
 * inside the size it is given.
 */
public class BinocularLiveVideoFrame extends VideoGestureFrame {
    public enum SwipeDirection {
        UP, DOWN, LEFT, RIGHT
    }

    private FrameListener listener;
    private boolean stretchVerticalScreen;
    private boolean fullScreenState;

    public BinocularLiveVideoFrame(Context context) {
        this(context, null);
    }

    public BinocularLiveVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLiveVideoExtendsListener(FrameListener listener) {
        this.listener = listener;
    }

    public void setStretchVerticalScreen(boolean stretch) {
        this.stretchVerticalScreen = stretch;
    }

    public void setFullScreenState(boolean fullScreen) {
        this.fullScreenState = fullScreen;
    }

    /**
     * Fits the frame into maxWidth x maxHeight pixels at aspectRatio (width / height); when
     * stretched in portrait it fills the whole box.
     */
    public void setVideoSize(double aspectRatio, int maxWidth, int maxHeight) {
        resize(aspectRatio, maxWidth, maxHeight);
    }

    public void resize(double aspectRatio, int maxWidth, int maxHeight) {
        int width = maxWidth;
        int height = maxHeight;
        if (!(stretchVerticalScreen && !fullScreenState) && aspectRatio > 0) {
            if (maxWidth / aspectRatio <= maxHeight) {
                height = (int) (maxWidth / aspectRatio);
            } else {
                width = (int) (maxHeight * aspectRatio);
            }
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
        resetScale();
    }

    /** The decoded video size is known: the frame is ready. */
    public void setVideoSize(int width, int height) {
        if (listener != null) {
            listener.onFrameReady();
        }
    }

    @Override
    protected void onTap() {
        if (listener != null) {
            listener.onSingleTap();
        }
    }

    @Override
    protected void onSwiped(int direction) {
        if (listener != null) {
            listener.onSwipeDirection(SwipeDirection.values()[direction]);
        }
    }

    @Override
    protected void onSideSwiped(boolean left) {
        if (listener != null) {
            listener.onSideSwipe(left ? SwipeGesture.SideSwipe.left : SwipeGesture.SideSwipe.right);
        }
    }

    public interface FrameListener {
        default void onFrameReady() {
        }

        default void onSingleTap() {
        }

        default void onSwipeDirection(SwipeDirection swipeDirection) {
        }

        default void onSideSwipe(SwipeGesture.SideSwipe swipeSide) {
        }
    }
}
