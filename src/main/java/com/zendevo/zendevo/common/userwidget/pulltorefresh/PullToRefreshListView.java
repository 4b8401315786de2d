package com.zendevo.zendevo.common.userwidget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A ListView under a pull-to-refresh header (the home device lists); its first row is a header. */
public class PullToRefreshListView extends RefreshableView {
    private final ListView listView;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        // List position 0 is this (empty) header row: the adapters' callers count rows from 1.
        listView.addHeaderView(new View(context), null, false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    public ListView getRefreshableView() {
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        if (listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /** Holds the empty view in this layout, in the list's place: the list shows it while it has no rows. */
    public void setEmptyView(View emptyView) {
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        listView.setEmptyView(emptyView);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        listView.setOnScrollListener(listener);
    }
}
