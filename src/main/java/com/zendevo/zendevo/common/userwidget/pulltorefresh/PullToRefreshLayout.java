package com.zendevo.zendevo.common.userwidget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a PullListView and tells its listener when the list wants more rows (scrolled to the
 * end) until finishLoading is called.
 */
public class PullToRefreshLayout extends FrameLayout {
    private PullRefreshListener listener;
    private boolean loading;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof PullListView) {
            ((PullListView) child).attach(this);
        }
    }

    public void setOnRefreshListener(PullRefreshListener listener) {
        this.listener = listener;
    }

    void requestLoadMore() {
        if (loading || listener == null) {
            return;
        }
        loading = true;
        listener.onPullUpLoadMore(this);
    }

    /** Ends the current load; the next scroll to the end may load again. */
    public void finishLoading(boolean success) {
        loading = false;
    }

    public interface PullRefreshListener {
        void onRefresh(PullToRefreshLayout view);

        void onPullUpLoadMore(PullToRefreshLayout view);

        default void onListCleared(boolean clearPager) {
        }
    }
}
