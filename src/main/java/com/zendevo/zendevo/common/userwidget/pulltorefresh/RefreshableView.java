/*
 * A vertical LinearLayout whose first child is a hidden 48 dp ProgressBar header. Subclasses add
 * the scrolling content and report through isReadyForPull when it is at the top.
 * onInterceptTouchEvent takes over a gesture once it moves down more than a quarter of the header
 * height while at the top and not refreshing. onTouchEvent then starts a refresh on release if the
 * total pull exceeded the full header height. Only startRefreshing calls the listener, and
 * stopRefreshing just clears the flag and hides the header.
 */
package com.zendevo.zendevo.common.userwidget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A view with a refresh header: pulling the content down past the header's height starts a
 * refresh and tells the listener; stopRefreshing hides the header again.
 */
public abstract class RefreshableView extends LinearLayout {
    private final ProgressBar header;
    private final int headerHeight;
    private boolean refreshing;
    private float downY;
    private boolean pulling;
    private OnRefreshListener listener;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 48 dp in pixels: at density 3 this is 144 px, so interception begins after 36 px and a
        // refresh needs more than 144 px.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        header = new ProgressBar(context);
        header.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, headerHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(header, params);
    }

    /** The scrolling content (added after the header). */
    public abstract View getRefreshableView();

    /** True when the content shows its first row, so a pull down means refresh. */
    protected abstract boolean isReadyForPull();

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header and tells the listener, as a pull does. */
    public void startRefreshing() {
        // This guard keeps a pull or a programmatic call during a running refresh from notifying
        // the listener twice.
        if (refreshing) {
            return;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void stopRefreshing() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Each gesture starts out not pulling, and downY is the reference point for both
                // thresholds.
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the content, which receives
                // ACTION_CANCEL. The small threshold leaves taps and short moves to the list.
                if (!refreshing && isReadyForPull() && event.getY() - downY > headerHeight / 4f) {
                    pulling = true;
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
        if (!pulling) {
            // Touches that were not intercepted as a pull get the plain LinearLayout handling.
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            pulling = false;
            // Measured from the ACTION_DOWN point, not from where interception began. A release
            // short of it just ends the pull, and the header stays hidden throughout the drag.
            if (event.getY() - downY > headerHeight) {
                startRefreshing();
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pulling = false;
        }
        // Every event of a pull is consumed, including moves and any other actions.
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh(RefreshableView view);
    }
}
