/*
 * Lets the second child slide left by up to the first child's width, revealing the first child
 * underneath. onInterceptTouchEvent records the down point and starting offset, and takes over the
 * gesture once a move is mostly horizontal and past the touch slop. onTouchEvent then moves the
 * row and, on release, settles it through setStatus, which also opens or closes the row from code.
 * status is assigned only in setStatus.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that slides left to show the buttons behind it. The first child is the hidden
 * menu (aligned right), the second the row itself.
 */
public class SwipeListLayout extends FrameLayout {
    public enum SwipeStatus {
        Open, Close
    }

    private SwipeStatus status = SwipeStatus.Close;
    private SwipeStatusListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private float startTranslation;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() {
        // With fewer than two children there is no row to move, and the status and touch code
        // leave the translation alone.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int menuWidth() {
        return getChildCount() > 0 ? getChildAt(0).getWidth() : 0;
    }

    public void setOnSwipeStatusListener(SwipeStatusListener listener) {
        this.listener = listener;
    }

    /** True while the menu is open. */
    public boolean getStatus() {
        return status == SwipeStatus.Open;
    }

    public void setStatus(SwipeStatus newStatus, boolean smooth) {
        View content = content();
        if (content != null) {
            // Open shifts the row left by the menu's measured width. That width is 0 before
            // layout, so opening at that point leaves the row in place.
            float target = newStatus == SwipeStatus.Open ? -menuWidth() : 0;
            if (smooth) {
                content.animate().translationX(target).setDuration(200).start();
            } else {
                content.setTranslationX(target);
            }
        }
        // The row is repositioned even when the status is unchanged, but the listener hears only
        // real changes.
        if (status != newStatus) {
            status = newStatus;
            if (listener != null) {
                listener.onSwipeStatusChanged(newStatus);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                View content = content();
                // Starting from the current offset lets a drag on an open row continue from
                // -menuWidth instead of jumping back to 0.
                startTranslation = content == null ? 0 : content.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // A drag needs more than the slop horizontally and more horizontal than vertical
                // travel, so vertical list scrolls pass through.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    // Stops the parent, such as a scrolling list, from taking the gesture back
                    // while the row slides.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (listener != null) {
                        listener.onSwipeBegin();
                        if (dx < 0) {
                            listener.onStartOpen();
                        } else {
                            listener.onStartClose();
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Moves that arrive here before a drag was recognised run the same check,
                    // which sets dragging and fires the start callbacks.
                    onInterceptTouchEvent(event);
                }
                float translation = startTranslation + event.getX() - downX;
                // The offset is clamped to -menuWidth..0: with a 200 px menu, a 300 px drag to the
                // left stops at -200, and a drag to the right never passes 0.
                content.setTranslationX(Math.max(-menuWidth(), Math.min(0, translation)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Settles at the halfway point: with a 200 px menu, an offset of -120 opens
                    // the row and -80 closes it.
                    boolean open = -content.getTranslationX() > menuWidth() / 2f;
                    setStatus(open ? SwipeStatus.Open : SwipeStatus.Close, true);
                    if (listener != null) {
                        listener.onSwipeEnd();
                    }
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface SwipeStatusListener {
        void onSwipeStatusChanged(SwipeStatus status);

        default void onStartOpen() {
        }

        default void onStartClose() {
        }

        default void onSwipeBegin() {
        }

        default void onSwipeEnd() {
        }
    }
}
