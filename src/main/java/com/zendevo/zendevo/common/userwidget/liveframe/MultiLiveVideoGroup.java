/*
 * Hosts live video frame children in a horizontally paged view. In grid mode each page shows four
 * frames in 2×2 cells, with page p shifted right by p screen widths; in full-screen mode each
 * frame fills one screen-wide page. Children are collected on the first measure, cell sizes come
 * from onSizeChanged, and onLayout repositions everything through layoutWindows. Touches pass
 * through onInterceptTouchEvent into a gesture detector: double tap toggles modes, fling changes
 * page and restarts the affected frames' streams, and scroll drags the content, with computeScroll
 * finishing snaps. current_page, pageCount and exitSingleFrameIndex are shared by all these paths,
 * and the listener hears page count, page selection and touch down/up.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MultiLiveVideoGroup extends ViewGroup implements MultiLiveVideoFrame.PositionListener {

    /**
     * 全屏显示视频界面
     */
    private boolean fullScreen;

    /**
     * 当前播放页数
     */
    private int current_page;

    /**
     * 视频界面
     */
    @SuppressWarnings("WeakerAccess")
    public List<MultiLiveVideoFrame> frames = new ArrayList<>();

    /**
     * 总页数
     */
    private int pageCount;

    /**
     * Width of one page, set in onSizeChanged; grid pages and full-screen frames are both offset
     * in multiples of it.
     */
    @SuppressWarnings("WeakerAccess")
    public int screenWidth;

    @SuppressWarnings("WeakerAccess")
    public int screenHeight;

    /**
     * 父容器格子大小
     */
    private Rect[] cellRects;

    /**
     * Half of screenWidth and screenHeight, so four cells tile one page; e.g. a 1080×720 view
     * gives 540×360 cells.
     */
    private int cellWidth;

    private int cellHeight;

    /**
     * 标志是否已经初始化
     */
    private boolean initialized = false;

    /**
     * Created in initFrames, so touch interception depends on the first measure pass having run.
     */
    private GestureDetector gestureDetector;

    /**
     * Frame index last reported by a child through setDragPosition; initFrames registers each
     * frame with its own child index.
     */
    private int dragPosition;

    private static final String TAG = "MultiLiveVideoGroup";

    /**
     * Starts at -1, is set to the tapped frame on entering full screen and moves by one on every
     * fling past the 50 px threshold; on leaving full screen it picks the frame that keeps its
     * stream and gets focus.
     */
    int exitSingleFrameIndex = -1;

    private Scroller scroller;
    /**
     * Scroll offset taken at ACTION_DOWN and refreshed on every ACTION_MOVE; fling and snap
     * animations start from it.
     */
    int touchStartScrollX = 0;

    @Override
    public void setDragPosition(int dragPosition) {
        this.dragPosition = dragPosition;
    }

    private LiveVideoExtendsListener liveVideoExtendsListener;

    /**
     * Set on ACTION_MOVE so that ACTION_UP only snaps after a real drag; cleared on up or cancel.
     */
    private boolean isMoving;

    /**
     * pageCount starts at 4 and is recomputed from the camera list in initFrames.
     */
    public MultiLiveVideoGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.current_page = 0;
        fullScreen = false;
        pageCount = 4;
        scroller = new Scroller(context);
    }

    public void layoutFrames(int count) {
        int xOffset = 0;
        // One or fewer cells means a single rect covering the whole page.
        if (1 >= count) {
            cellRects = new Rect[count];
            cellRects[0] = new Rect(0, 0, screenWidth, screenHeight);
        } else {
            cellRects = new Rect[4];
            cellRects[0] = new Rect(0, 0, cellWidth, cellHeight);
            cellRects[1] = new Rect(cellWidth, 0, cellWidth * 2, cellHeight);
            cellRects[2] = new Rect(0, cellHeight, cellWidth, cellHeight * 2);
            cellRects[3] = new Rect(cellWidth, cellHeight, cellWidth * 2, cellHeight * 2);
        }
        for (int i = 0; i < frames.size(); i++) {
            // Frames cycle through the four cells; e.g. frame 5 uses cell 1 and, with xOffset
            // already one screen width, lands at left = screenWidth + cellWidth.
            int pos = i % 4;
            MultiLiveVideoFrame child = frames.get(i);
            child.layout(xOffset + cellRects[pos].left, cellRects[pos].top, xOffset + cellRects[pos].right, cellRects[pos].bottom);
            // Every frame gets the size of the first cell as its layout params.
            frames.get(i).setLayoutParams(new LayoutParams(cellRects[0].right, cellRects[0].bottom));
            // After each fourth frame (indexes 3, 7, 11) the next frames move one page to the
            // right.
            if (i != 0 && (i + 1) % 4 == 0) {
                xOffset = xOffset + screenWidth;
            }
        }

        // 刷新显示个数
        for (int i = 0; i < frames.size(); i++) {
            // With count 4 and pageCount 3, frames 0 to 11 are shown and the rest are GONE.
            if (i < pageCount * count) {
                frames.get(i).setVisibility(View.VISIBLE);
            } else {
                frames.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each draw pass moves to the Scroller's next x until computeScrollOffset reports the
     * animation finished; postInvalidate requests the following pass.
     */
    @Override
    public void computeScroll() {
        // 先判断mScroller滚动是否完成
        if (scroller.computeScrollOffset()) {

            // 这里调用View的scrollTo()完成实际的滚动
            scrollTo(scroller.getCurrX(), 0);
            Logger.verbose("CurrX", "mScroller.getCurrX()=" + scroller.getCurrX());
            // 必须调用该方法，否则不一定能看到滚动效果
            postInvalidate();
        }
    }

    /**
     * In full screen acts on the single frame at current_page; in grid mode on the four frames
     * current_page*4 to current_page*4+3, which must all exist in frames.
     */
    public void stopCurrentPage() {
        if (frames.size() > 0) {
            if (fullScreen) {
                frames.get(current_page).startStream();
            } else {
                for (int i = 0; i < 4; i++) {
                    int listIndex = current_page * 4 + i;
                    frames.get(listIndex).startStream();
                    frames.get(listIndex).enableLowPowerSleep();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The flag keeps later measure passes from adding the same children to frames again.
        if (!initialized) {
            initFrames();
            initialized = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void layoutWindows(boolean onLayout) {
        int width_offset = 2;
        int height_offset = 2;
        if (!this.fullScreen) {
            Logger.error(TAG, "+++++++initLayoutLiveVideoWindow+++++++++screen_width：" + screenWidth
                    + "+++++++++screen_height：" + screenHeight);

            for (int i = 0; i < frames.size(); i++) {
                int pos = i % 4;
                if (null != cellRects) {
                    MultiLiveVideoFrame child = (MultiLiveVideoFrame) frames.get(i);
                    // The height offsets cancel out, so only the horizontal position is shifted by
                    // 2 px while top and bottom match the cell.
                    child.layout(width_offset + cellRects[pos].left, height_offset
                            + cellRects[pos].top - height_offset, width_offset
                            + cellRects[pos].right, height_offset + cellRects[pos].bottom
                            - height_offset);
                    // setLayoutParams requests a new layout, so it is skipped when this runs from
                    // onLayout.
                    if (!onLayout) {
                        frames.get(i).setLayoutParams(new LayoutParams(cellRects[0].right, cellRects[0].bottom));
                    }
                }

                if (i != 0 && (i + 1) % 4 == 0) {
                    width_offset = width_offset + screenWidth;
                }

                frames.get(i).setVisibility(View.VISIBLE);
            }
        } else {
            Logger.error(TAG, "++全屏+++++initLayoutLiveVideoWindow事件+++++++++");

            width_offset = 2;
            height_offset = 2;
            for (int i = 0; i < frames.size(); i++) {
                // Only the first pageCount frames are placed, side by side one screen width apart
                // starting at (2, 2); the others are hidden.
                if (i < pageCount) {
                    frames.get(i).setLayoutParams(new LayoutParams(screenWidth, screenHeight));
                    frames.get(i).layout(width_offset, height_offset, width_offset + screenWidth, height_offset + screenHeight);
                    width_offset = width_offset + screenWidth;
                    frames.get(i).setVisibility(View.VISIBLE);
                } else {
                    frames.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initFrames() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a MultiLiveVideoFrame, and at least one child must exist for the
            // lines below.
            final MultiLiveVideoFrame child = (MultiLiveVideoFrame) getChildAt(i);
            child.setPositionListener(this, i);
            frames.add(child);
        }

        getChildAt(0).requestFocusFromTouch();
        frames.get(0).setNeedVisibleAudio(true);
        gestureDetector = new GestureDetector(new GroupGestureListener());
        // Pages of four, rounded up and capped at 4; e.g. 10 cameras give 2 + 1 = 3 pages, 20
        // cameras give 5, capped to 4.
        pageCount = AppState.cameraList.size() / 4 + (AppState.cameraList.size() % 4 > 0 ? 1 : 0);

        if (pageCount > 4) {
            pageCount = 4;
        }
        if (null != liveVideoExtendsListener) {
            liveVideoExtendsListener.onPageCountChanged(pageCount);
        }
    }

    /**
     * Translates gestures into mode, page and stream changes; every method reads and writes the
     * group's shared paging state.
     */
    private class GroupGestureListener extends GestureDetector.SimpleOnGestureListener {
        //焦点框在某个窗口中双击此窗口实现全屏显示此窗口
        @Override
        public boolean onDoubleTap(final MotionEvent ev) {
            Logger.debug("", "LiveVideoViewGesture..........onDoubleTap:" + dragPosition);
            // A single-cell layout has no full-screen mode to toggle.
            if (cellRects.length == 1) {
                return false;
            }

            if (!fullScreen && !frames.get(dragPosition).getIsConnect()) {// 没有连接时此窗口不接收双击事件
                return false;
            }

            if (!fullScreen) {
                Logger.error(TAG, "++++++++当前窗口双击+++++++++");
                fullScreen = true;
                layoutWindows(false);
                // From here current_page counts single frames, not pages of four, so scroll
                // positions and pageCount switch to per-frame units.
                current_page = dragPosition;
                exitSingleFrameIndex = dragPosition;
                scrollTo(current_page * screenWidth + 1, 0);
                // Aborting the Scroller stops computeScroll from overriding the scrollTo just
                // made.
                scroller.abortAnimation();
                pageCount = AppState.cameraList.size();
                if (pageCount > 16) {
                    pageCount = 16;
                }
                if (null != liveVideoExtendsListener) {
                    Logger.error(TAG, "++++++++当前窗口双击+++++++++" + "current_page_count=" + pageCount + " showing_scroll_screen=" + current_page + " Global.g_camera=" + AppState.cameraList.size());
                    liveVideoExtendsListener.onPageCountChanged(pageCount);
                    liveVideoExtendsListener.onPageSelected(current_page);
                }
                frames.get(current_page).requestFocusFromTouch();
                frames.get(current_page).setFrameScaleable(true);
                // The tapped frame resumes audio; every other frame gets startStream.
                for (int i = 0; i < frames.size(); i++) {
                    if (i == current_page) {
                        frames.get(i).resumeAudio();
                    } else {
                        frames.get(i).startStream();
                    }
                }
            } else {
                fullScreen = false;
                layoutWindows(false);
                // Converts the frame index back to its grid page; e.g. frame 6 returns to page 1.
                current_page = current_page / 4;
                scrollTo(current_page * screenWidth + 1, 0);
                scroller.abortAnimation();
                pageCount = AppState.cameraList.size() / 4 + (AppState.cameraList.size() % 4 > 0 ? 1 : 0);
                if (pageCount > 4) {
                    pageCount = 4;
                }
                if (null != liveVideoExtendsListener) {
                    liveVideoExtendsListener.onPageCountChanged(pageCount);
                    liveVideoExtendsListener.onPageSelected(current_page);
                }

                frames.get(dragPosition).setFrameScaleable(false);
                // Frames of the page other than the one being left are restarted, silenced, marked
                // sleeping and reconnected.
                for (int i = 0; i < 4; i++) {
                    int listIndex = current_page * 4 + i;
                    if (dragPosition != listIndex) {
                        frames.get(listIndex).startStream();

                        frames.get(listIndex).setNeedVisibleAudio(false);
                        frames.get(listIndex).markSleeping();
                        frames.get(listIndex).reconnect();
                    }
                    frames.get(i).setVisibility(View.VISIBLE);
                    int rate = current_page * 4 + i;
                    // Then every frame on the page except exitSingleFrameIndex is stopped,
                    // provided that index lies within the child count.
                    if (rate != exitSingleFrameIndex && exitSingleFrameIndex >= 0 && exitSingleFrameIndex < getChildCount()) {
                        Logger.debug("", "multilive stopAudioPlay rate:" + rate);
                        frames.get(rate).stopStream();
                    }
                }
                // After 200 ms on the main handler, focus goes to exitSingleFrameIndex when it is
                // in range, otherwise to dragPosition.
                AppState.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug("", "LiveVideoViewGesture..........onDoubleTap:" + dragPosition + " exitSingleFrameIndex:" + exitSingleFrameIndex);

                        if (exitSingleFrameIndex != -1 && exitSingleFrameIndex >= 0 && exitSingleFrameIndex < getChildCount()) {
                            String name = frames.get(exitSingleFrameIndex).deviceNameView.getText().toString();
                            frames.get(exitSingleFrameIndex).requestFocusFromTouch();
                        } else {
                            frames.get(dragPosition).requestFocusFromTouch();
                        }
                    }
                }, 200);
            }
            // Always returns false, for both entering and leaving full screen.
            return false;
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            Logger.debug("", "LiveVideoViewGesture.......... onFling:" + dragPosition + " e2.getX() - e1.getX()" + (e2.getX() - e1.getX()));
            // Horizontal travel under 50 px either way is consumed without paging.
            if (e2.getX() - e1.getX() < 50f && e2.getX() - e1.getX() > -50f) {
                return true;
            }

            // While the full-screen frame is scaleable, a fling only moves exitSingleFrameIndex
            // (rightward fling decrements) and the page stays put.
            if (fullScreen && frames.get(current_page).getFrameScaleable()) {
                if (e1.getX() < e2.getX()) {
                    exitSingleFrameIndex--;
                } else {
                    exitSingleFrameIndex++;
                }
                return true;
            }

            int targetPage = current_page;
            if (e1.getX() < e2.getX()) {
                targetPage--;
                exitSingleFrameIndex--;
            } else {
                targetPage++;
                exitSingleFrameIndex++;
            }

            // The target is clamped to [0, pageCount - 1], so flinging past either end leaves the
            // page unchanged.
            if (targetPage < 0) {
                targetPage = 0;
            } else if (targetPage >= pageCount) {
                targetPage = pageCount - 1;
            }

            if (targetPage != current_page) {
                // Stream switching and onPageSelected run only when a listener is set;
                // current_page changes either way.
                if (null != liveVideoExtendsListener) {
                    if (fullScreen) {
                        frames.get(current_page).startStream();
                        frames.get(targetPage).setFrameScaleable(true);
                        frames.get(targetPage).requestFocusFromTouch();
                        frames.get(targetPage).markSleeping();
                        frames.get(targetPage).reconnect();
                    } else {
                        // E.g. moving from page 0 to page 1 calls startStream on frames 0 to 3 and
                        // marks sleeping and reconnects frames 4 to 7.
                        for (int i = 0; i < 4; i++) {
                            int listIndex = current_page * 4 + i;
                            int targetIndex = i + targetPage * 4;
                            frames.get(listIndex).startStream();
                            frames.get(targetIndex).markSleeping();
                            frames.get(targetIndex).reconnect();
                        }
                    }
                    liveVideoExtendsListener.onPageSelected(targetPage);
                }
                current_page = targetPage;
            }
            // Animates from where the drag left off to the page edge; e.g. width 1080,
            // touchStartScrollX 1300 and new page 2 scroll by 2160 - 1300 = 860.
            scroller.startScroll(touchStartScrollX, 0,
                    (current_page) * getWidth() - touchStartScrollX, 0);
            invalidate();
            return true;
        }

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
            Logger.debug("", "LiveVideoViewGesture.......... onScroll:dragPosition:" + dragPosition);
            // Movements within 3 px of the start are ignored.
            if (e2.getX() - e1.getX() < 3f && e2.getX() - e1.getX() > -3f) {
                return true;
            }
            super.onScroll(e1, e2, distanceX, distanceY);
            final int scrollX = getScrollX();
            // Dragging stops at the first page's left edge and at the last page's left edge, width
            // * (pageCount - 1).
            if ((scrollX <= 0 && distanceX < 0)//左滑至左界
                    || (scrollX >= getWidth() * (pageCount - 1) && distanceX > 0)//右滑至右界
            ) {
                return false;
            }

            // A scaleable full-screen frame blocks paging by drag.
            if (fullScreen) {
                if (frames.get(current_page).getFrameScaleable()) {
                    return false;
                }
            }

            // distanceX is the finger's last step, so the content follows the finger one step at a
            // time.
            scrollBy((int) distanceX, 0);
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Two-finger events are never intercepted, so the children receive them.
        if (ev.getPointerCount() == 2) {
            return false;
        }
        // The action is compared unmasked, so secondary pointer down/up events fall to the default
        // case.
        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (null != liveVideoExtendsListener) {
                    liveVideoExtendsListener.onTouchDown();
                }
                touchStartScrollX = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                isMoving = true;
                Logger.verbose("ACTION_MOVE", "scrollX=" + getScrollX());
                touchStartScrollX = getScrollX();
                // Rounds to the nearest page; e.g. width 1080 and scrollX 600 give (600 + 540) /
                // 1080 = 1.
                current_page = (getScrollX() + getWidth() / 2) / getWidth();

                if (current_page >= pageCount) {
                    current_page = pageCount - 1;
                }
                if (current_page < 0) {
                    current_page = 0;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isMoving = false;
                break;
            case MotionEvent.ACTION_UP:
                if (isMoving) {
                    isMoving = false;
                    // Snaps back only when the drag started inside the content and off the
                    // current page's edge.
                    if (touchStartScrollX > 0 && touchStartScrollX != current_page * getWidth()) {
                        scroller.startScroll(touchStartScrollX, 0, -(touchStartScrollX - (current_page) * getWidth()), 0);
                        invalidate();
                    }
                }
                if (null != liveVideoExtendsListener) {
                    liveVideoExtendsListener.onTouchUp();
                }
                break;
            default:
                break;
        }

        // Events are intercepted whenever the gesture detector consumes them, as onFling and the
        // small-move branch of onScroll do.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The given bounds are ignored; placement comes from cellRects, screen size and the
        // current mode.
        layoutWindows(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        screenWidth = w;
        screenHeight = h;
        cellWidth = screenWidth / 2;
        cellHeight = screenHeight / 2;
        layoutFrames(4);
        // Keeps the current page aligned after a resize, since page offsets depend on the new
        // width.
        scrollTo(current_page * screenWidth, 0);
    }

    /**
     * Reconnects the full-screen frame, or in grid mode the four frames of current_page, which
     * must all exist.
     */
    public void startCurrentPage() {

        if (frames.size() > 0) {
            if (fullScreen) {
                frames.get(current_page).reconnect();
            } else {
                for (int i = 0; i < 4; i++) {
                    int listIndex = current_page * 4 + i;
                    frames.get(listIndex).reconnect();
                }
            }
        }
    }

    /**
     * Callbacks for paging and touch state; pageCount and positions are in pages of four in grid
     * mode and single frames in full screen.
     */
    public interface LiveVideoExtendsListener {
        void onPageCountChanged(int pageCount);

        void onTouchUp();

        void onPageSelected(int position);

        void onTouchDown();
    }

    public void setLiveVideoExtendsListener(LiveVideoExtendsListener liveVideoExtendsListener) {
        this.liveVideoExtendsListener = liveVideoExtendsListener;
    }

    /**
     * Null or empty lists are ignored; at most 16 cameras are assigned in order to frames, each
     * then marked sleeping.
     */
    public void setVideoData(List<Camera> listDeviceData) {
        if (listDeviceData == null || listDeviceData.size() <= 0) {
            return;
        }
        int num = listDeviceData.size();
        if (num > 16) {
            num = 16;
        }

        // Nothing is assigned before initFrames has filled frames, and frames must hold at least
        // as many entries as cameras assigned.
        if (frames.size() > 0) {
            for (int i = 0; i < num; i++) {
                frames.get(i).setDeviceData(listDeviceData.get(i));
                frames.get(i).markSleeping();
            }
        }
    }
}
