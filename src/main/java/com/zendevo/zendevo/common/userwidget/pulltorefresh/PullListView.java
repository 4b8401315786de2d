/*
 * A ListView that reports reaching its end. Its own scroll listener, installed through
 * super.setOnScrollListener, calls requestLoadMore on the attached PullToRefreshLayout when
 * scrolling stops with the last row visible and pull up is enabled. The layout attaches itself
 * when the list is added as its child; until then nothing is requested. The pull-down flag is only
 * stored here and read through isPullDownEnable.
 */
package com.zendevo.zendevo.common.userwidget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The list inside a PullToRefreshLayout. Scrolling to its last row asks the layout to load more
 * while pull up is enabled; pull down (refresh) can be switched off.
 */
public class PullListView extends ListView {
    private boolean pullUpEnable = true;
    private boolean pullDownEnable = true;
    private PullToRefreshLayout layout;

    public PullListView(Context context) {
        this(context, null);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checking only at SCROLL_STATE_IDLE gives one request per settled scroll, not one
                // per frame. With 20 rows, the last visible position must be 19.
                if (scrollState == SCROLL_STATE_IDLE && pullUpEnable && layout != null
                        && getAdapter() != null && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
                    layout.requestLoadMore();
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Package-private; PullToRefreshLayout calls it from onViewAdded.
     */
    void attach(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    public void setPullUpEnable(boolean enable) {
        this.pullUpEnable = enable;
    }

    public void setPullDownEnable(boolean enable) {
        this.pullDownEnable = enable;
    }

    boolean isPullDownEnable() {
        return pullDownEnable;
    }
}
