/*
 * Lays out NvrLiveView children in a square grid of 1, 4 or 9 cells. It shows only the children of
 * the current page and sets the rest to GONE. The frame fixes the cells per page, and the page
 * fixes which child indices fill them; updateShowedFrames keeps `showedFrames` in step and tells
 * the listener what changed. A GestureDetector turns horizontal flings into page changes and taps
 * into channel selection. In the single layout, touches reach the live view unless a one-finger
 * horizontal drag starts while it is not zoomed.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.zendevo.zendevo.common.userwidget.liveframe.NvrLiveView;
import com.zendevo.zendevo.entity.ENVRViewType;

import java.util.ArrayList;

/**
 * The NVR live window: its NvrLiveView children (one per channel) are shown one, four (2x2) or
 * nine (3x3) at a time (the frame, an ENVRViewType ordinal), a page at a time. A horizontal
 * swipe turns the page; in the multi-frame layouts a tap selects a channel. The listener hears
 * page count, page, channel and which channels became shown or hidden.
 */
public class QuaterViewPager extends ViewGroup {
    /**
     * An ENVRViewType ordinal; perPage maps it to 1, 4 or 9 cells.
     */
    private int frame = ENVRViewType.SINGLE.ordinal();
    private int currentPage;
    /**
     * Child indices on the current page, in order. It is refreshed by updateShowedFrames and read
     * for hit tests and for the zoom check.
     */
    private final ArrayList<Integer> showedFrames = new ArrayList<>();
    private PageChangeListener listener;
    private final GestureDetector detector;
    private final int touchSlop;
    /**
     * The down point kept in the single layout to measure drag distance in onInterceptTouchEvent.
     */
    private float downX;
    private float downY;

    public QuaterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report a tap or fling for the
                // gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = childIndexAt(e.getX(), e.getY());
                if (index >= 0 && listener != null) {
                    listener.onChannelSelected(index);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector missed the down event; no page turn is tried
                // then.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // A fling turns the page only when it is mostly horizontal and longer than three
                // touch slops.
                if (Math.abs(dx) > Math.abs(e2.getY() - e1.getY()) && Math.abs(dx) > touchSlop * 3) {
                    // Dragging left (dx < 0) goes to the next page, dragging right to the previous
                    // one. setPage clamps at both ends.
                    setPage(currentPage + (dx < 0 ? 1 : -1));
                    return true;
                }
                return false;
            }
        });
    }

    private int perPage() {
        if (frame == ENVRViewType.QUATER.ordinal()) {
            return 4;
        }
        if (frame == ENVRViewType.NINE.ordinal()) {
            return 9;
        }
        return 1;
    }

    private int columns() {
        // The square root of the cell count: 1→1, 4→2, 9→3 columns and rows.
        return (int) Math.round(Math.sqrt(perPage()));
    }

    public int getPageCount() {
        // Rounds up, so 10 children at 4 per page give (10+3)/4 = 3 pages. With no children it
        // still reports 1 page.
        return Math.max(1, (getChildCount() + perPage() - 1) / perPage());
    }

    /** The layout shown, an ENVRViewType ordinal. */
    public int getFrame() {
        return frame;
    }

    /** The indices of the channels on the current page. */
    public ArrayList<Integer> getShowedFrames() {
        // Returns the pager's own list rather than a copy, so changes made by the caller alter its
        // state.
        return showedFrames;
    }

    public NvrLiveView getLiveView(int index) {
        View child = getChildAt(index);
        // Null when the index is out of range or the child is not an NvrLiveView.
        return child instanceof NvrLiveView ? (NvrLiveView) child : null;
    }

    public void setOnpagerChangelistenter(PageChangeListener listener) {
        this.listener = listener;
    }

    /** Changes the layout, keeping the page that holds the first shown channel. */
    public void changeFrame(int newFrame) {
        // The first shown channel picks the page in the new layout. For example, channel 5 in the
        // nine layout becomes page 5/4 = 1 in the four layout, showing channels 4 to 7.
        int first = showedFrames.isEmpty() ? 0 : showedFrames.get(0);
        frame = newFrame;
        currentPage = first / perPage();
        updateShowedFrames();
        requestLayout();
        if (listener != null) {
            listener.onPageChange(getPageCount());
            listener.onPageSelected(currentPage);
        }
    }

    public void switchFrame(int newFrame) {
        changeFrame(newFrame);
    }

    private void setPage(int page) {
        // Clamps to the valid pages, and nothing happens when the page does not change.
        int clamped = Math.max(0, Math.min(getPageCount() - 1, page));
        if (clamped == currentPage) {
            return;
        }
        currentPage = clamped;
        updateShowedFrames();
        requestLayout();
        if (listener != null) {
            listener.onPageSelected(currentPage);
            // In the single layout the page number is the channel index, so a page turn also
            // selects that channel.
            if (frame == ENVRViewType.SINGLE.ordinal()) {
                listener.onChannelSelected(currentPage);
            }
        }
    }

    private void updateShowedFrames() {
        // Keeps the old list to compare with. The listener is told only on a real change and gets
        // copies of both lists.
        ArrayList<Integer> old = new ArrayList<>(showedFrames);
        showedFrames.clear();
        int start = currentPage * perPage();
        // The last page may be partial; for example, 10 children on page 2 of the four layout give
        // only 8 and 9.
        for (int i = start; i < Math.min(getChildCount(), start + perPage()); i++) {
            showedFrames.add(i);
        }
        if (listener != null && !old.equals(showedFrames)) {
            listener.onChannelShownChange(old, new ArrayList<>(showedFrames));
        }
    }

    /** Back to the first page of the single layout with nothing shown. */
    public void reset() {
        // Only resets the state; it neither lays out again nor tells the listener.
        showedFrames.clear();
        currentPage = 0;
        frame = ENVRViewType.SINGLE.ordinal();
    }

    /** Stops every channel and removes them. */
    public void release() {
        for (int i = 0; i < getChildCount(); i++) {
            NvrLiveView view = getLiveView(i);
            if (view != null) {
                // Each live view stops its video before all children are removed.
                view.stopVideo();
            }
        }
        showedFrames.clear();
        removeAllViews();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (listener != null) {
            // Each added child can raise the page count, so the listener hears the new count.
            listener.onPageChange(getPageCount());
        }
    }

    private int childIndexAt(float x, float y) {
        // Only shown children are hit-tested, since the others are GONE yet keep their old bounds.
        for (int index : showedFrames) {
            View child = getChildAt(index);
            if (child != null && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return index;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no height limit the pager takes a 16:9 height; for example, a width of 1080 gives
        // 607.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width * 9 / 16;
        }
        setMeasuredDimension(width, height);
        int columns = columns();
        // Every child, even one off the current page, is measured to exactly one cell.
        int cellWidth = width / columns;
        int cellHeight = height / columns;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        int cellWidth = (r - l) / columns;
        int cellHeight = (b - t) / columns;
        // `slot` is a child's position on the current page; children outside 0..perPage-1 are
        // hidden.
        int start = currentPage * perPage();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int slot = i - start;
            if (slot < 0 || slot >= perPage()) {
                child.setVisibility(GONE);
                continue;
            }
            child.setVisibility(VISIBLE);
            // Slots fill row by row; for example, slot 3 in the four layout sits in column 1, row
            // 1.
            int left = (slot % columns) * cellWidth;
            int top = (slot / columns) * cellHeight;
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
        // On the first layout after children arrive, this fills `showedFrames` and notifies the
        // listener.
        if (showedFrames.isEmpty() && getChildCount() > 0) {
            updateShowedFrames();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // In the grid layouts every event is taken from the children and given to the detector, so
        // a tap selects a channel instead of reaching the live view.
        if (frame != ENVRViewType.SINGLE.ordinal()) {
            detector.onTouchEvent(event);
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The down event goes to the detector so a later fling has its start point, and it
                // is not intercepted, so the live view can still take the gesture.
                detector.onTouchEvent(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                // A zoomed live view keeps drags and multi-touch for its own panning and pinching.
                // Otherwise a one-finger drag that is mostly horizontal and past the slop is taken
                // for paging.
                NvrLiveView current = showedFrames.isEmpty() ? null : getLiveView(showedFrames.get(0));
                boolean zoomed = current != null && current.isZoomed();
                float dx = event.getX() - downX;
                return !zoomed && event.getPointerCount() == 1 && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(event.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector and is reported as handled.
        return detector.onTouchEvent(event) || true;
    }

    public interface PageChangeListener {
        /** The number of pages changed. */
        void onPageChange(int pageCount);

        void onChannelSelected(int channelIndex);

        /** Channels shown before and after a page or layout change. */
        void onChannelShownChange(ArrayList<Integer> oldFrames, ArrayList<Integer> newFrames);

        void onPageSelected(int page);
    }
}
