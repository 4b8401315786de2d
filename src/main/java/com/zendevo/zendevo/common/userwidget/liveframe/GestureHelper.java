package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** Turns touch events into drag distances for a live video frame. */
public class GestureHelper {
    private final GestureDetector detector;

    private GestureHelper(Context context, final GestureCallback callback) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector reports how far the content scrolled; a drag moves it the other way.
                callback.onDrag(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public static GestureHelper create(Context context, GestureCallback callback) {
        return new GestureHelper(context, callback);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public interface GestureCallback {
        void onDrag(float dx, float dy);

        /** The dragged or zoomed picture's new bounds (left, top, right, bottom). */
        default void onLayoutChange(float left, float top, float right, float bottom) {
        }
    }
}
