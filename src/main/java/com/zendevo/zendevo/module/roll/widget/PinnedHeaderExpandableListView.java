/*
 * Keeps the header of the first visible group drawn over the top of the list. The header view is
 * not a child: it is measured and laid out here and drawn last in dispatchDraw. On every scroll,
 * refreshHeader finds the first visible group, has the listener fill the header for it, and shifts
 * the header up by as much as the next group's row overlaps it. dispatchTouchEvent takes over
 * touches that start on the header and turns a down and up inside it into a tap. The tap goes
 * either to the group click listener or to the header listener. The list registers itself as its
 * own scroll listener and forwards events to the caller's listener.
 */
package com.zendevo.zendevo.module.roll.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the first visible group pinned at its top. The
 * header view comes from an OnHeaderUpdateListener, which also fills it for the group under it
 * (-1 when there is none). The next group's row pushes the pinned header up as it arrives.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Supplies and fills the pinned header. Screens name these calls differently; each name
     * falls through to the next, so a screen overrides whichever name it uses.
     */
    public interface OnHeaderUpdateListener {

        default View getPinnedHeader() {
            return createHeaderView();
        }

        default View createHeaderView() {
            return createPinnedHeader();
        }

        default View createPinnedHeader() {
            return createPinnedHeaderView();
        }

        /**
         * End of the creation chain; a listener that overrides none of these gets no header, so
         * nothing is pinned.
         */
        default View createPinnedHeaderView() {
            return null;
        }

        default void updatePinnedHeader(View header, int firstVisibleGroupPos) {
            updateHeaderView(header, firstVisibleGroupPos);
        }

        /**
         * Empty by default, so the header keeps whatever the creation call gave it.
         */
        default void updateHeaderView(View header, int firstVisibleGroupPos) {
        }

        /** The pinned header was tapped while it is not routed to the group click listener. */
        default void onHeaderClick(int groupPosition) {
            onHeaderCollapsed(groupPosition);
        }

        default void onHeaderCollapsed(int groupPosition) {
            onHeaderChanged(groupPosition);
        }

        default void onHeaderChanged(int groupPosition) {
            onHeaderVisibilityChanged(groupPosition);
        }

        /**
         * End of the click chain; its state parameter receives the group position passed down the
         * chain.
         */
        default void onHeaderVisibilityChanged(int state) {
        }
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private OnScrollListener scrollListener;
    private OnGroupClickListener groupClickListener;
    /**
     * False until the two-argument setter sets it; the one-argument setter leaves it as it was.
     */
    private boolean headerGroupClickable;

    private View headerView;
    private int headerWidth;
    private int headerHeight;
    /**
     * Top of the header in list coordinates: 0, or negative while the next group pushes it up.
     */
    private int headerOffset;
    /**
     * -1 means no group is pinned; drawing and touch handling then skip the header.
     */
    private int pinnedGroup = -1;
    /**
     * Whether the current gesture began on the header.
     */
    private boolean touchOnHeader;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFadingEdgeLength(0);
        // Registered at construction so header updates run even if no caller listener is ever set.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The list keeps its own listener to move the header and passes every event on.
        scrollListener = l;
        super.setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // Clearing the listener drops the header, so drawing and touch handling stop.
        if (listener == null) {
            headerView = null;
            headerWidth = headerHeight = 0;
            return;
        }
        // The header is fetched once per listener. pinnedGroup is reset so nothing is drawn until
        // refreshHeader finds a group.
        headerView = listener.getPinnedHeader();
        pinnedGroup = -1;
        requestRefreshHeader();
    }

    /**
     * With headerClickable true, a tap on the pinned header counts as a click on its group;
     * otherwise it goes to the header listener's onHeaderClick.
     */
    public void setOnGroupClickListener(OnGroupClickListener listener, boolean headerClickable) {
        groupClickListener = listener;
        headerGroupClickable = headerClickable;
        super.setOnGroupClickListener(listener);
    }

    @Override
    public void setOnGroupClickListener(OnGroupClickListener listener) {
        groupClickListener = listener;
        super.setOnGroupClickListener(listener);
    }

    public void initPinnedHeader(OnGroupClickListener listener, boolean headerClickable) {
        setOnGroupClickListener(listener, headerClickable);
    }

    public void setPinnedHeaderProvider(OnGroupClickListener listener, boolean headerClickable) {
        setOnGroupClickListener(listener, headerClickable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView == null) {
            return;
        }
        // The header is measured with the list's own specs, since it is not a child that the list
        // measures itself.
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView == null) {
            return;
        }
        // Keeps the header at the top refreshHeader last gave it, so a relayout does not undo the
        // push-up.
        int top = headerView.getTop();
        headerView.layout(0, top, headerWidth, top + headerHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null && headerView.getVisibility() == View.VISIBLE && pinnedGroup != -1) {
            // Drawn after the rows so it covers the row beneath it.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    /** Fills the header for the first visible group and places it. */
    public void refreshHeader() {
        if (headerView == null || headerUpdateListener == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        long packed = getExpandableListPosition(firstVisiblePos);
        // An empty list gives -1, which the listener is told and which hides the header.
        int group = getCount() == 0 ? -1 : getPackedPositionGroup(packed);
        pinnedGroup = group;
        headerUpdateListener.updatePinnedHeader(headerView, group);

        // When the next group's row reaches the header, the header is pushed up by the overlap.
        int offset = 0;
        if (group != -1) {
            int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
            int index = nextGroupFlat - firstVisiblePos;
            // A negative flat position, or a next-group row that is not on screen, leaves the
            // offset at 0.
            if (nextGroupFlat >= 0 && index >= 0 && index < getChildCount()) {
                View next = getChildAt(index);
                if (next != null && next.getTop() < headerHeight) {
                    // For example, a 60 px header with the next group row at top 40 gets offset
                    // -20 and spans -20 to 40, ending where that row starts.
                    offset = next.getTop() - headerHeight;
                }
            }
        }
        headerOffset = offset;
        headerView.layout(0, offset, headerWidth, offset + headerHeight);
        invalidate();
    }

    public void requestRefreshHeader() {
        refreshHeader();
        // Besides filling the header now, this asks for a new measure and layout, which sizes the
        // header again.
        requestLayout();
    }

    public void notifyDataChanged() {
        // Forgets the pinned group so a stale header is not drawn or tapped until the refresh
        // finds one.
        pinnedGroup = -1;
        requestRefreshHeader();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView != null && pinnedGroup != -1) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // Bounds are inclusive and use the header's current offset, so a pushed-up header
            // receives touches only where it shows.
            boolean inHeader = y >= headerOffset && y <= headerOffset + headerHeight && x >= 0 && x <= headerWidth;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchOnHeader = inHeader;
                    if (inHeader) {
                        // Consuming the down keeps the row under the header from being pressed.
                        // The default branch then also consumes the moves of that gesture.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap needs both the down and the up inside the header. An up elsewhere goes
                    // on to the list.
                    if (touchOnHeader && inHeader) {
                        touchOnHeader = false;
                        onHeaderTapped();
                        return true;
                    }
                    touchOnHeader = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchOnHeader = false;
                    break;
                default:
                    if (touchOnHeader) {
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onHeaderTapped() {
        int group = pinnedGroup;
        if (headerGroupClickable && groupClickListener != null) {
            // Uses the adapter's group id when an adapter is set, otherwise the group position.
            long id = getExpandableListAdapter() != null ? getExpandableListAdapter().getGroupId(group) : group;
            groupClickListener.onGroupClick(this, headerView, group, id);
        } else if (headerUpdateListener != null) {
            headerUpdateListener.onHeaderClick(group);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no items the header is left as it was.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (scrollListener != null) {
            // The caller's listener hears the scroll after the header has been updated.
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
