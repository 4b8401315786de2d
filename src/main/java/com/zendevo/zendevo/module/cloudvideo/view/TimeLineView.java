package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zendevo.zendevo.entity.FosVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cloud video timeline of one day: the day's recordings (grouped by their "HH:mm" start)
 * as bars, the recording being played highlighted, and a cursor the user drags. Scrubbing is
 * reported in epoch seconds to the TimeLineScrollListener.
 */
public class TimeLineView extends PlayBackTimeLineView {

    /** Scrubbing of the timeline, in epoch seconds. */
    public interface TimeLineScrollListener {
        void onScrubbingStart(long time);

        void onScrubbingEnd(long time);

        /** The timeline came to rest after a scrub. */
        void onScrollIdle();
    }

    private final Paint highlightPaint = new Paint();
    private TimeLineScrollListener scrollListener;
    private boolean userScrolling;
    private boolean hasRecords;
    private boolean fullscreen;
    /** Midnight of the day shown, epoch seconds. */
    private long dayStart;
    private long latestEnd;
    private long highlightStart = -1;
    private long highlightEnd = -1;

    public TimeLineView(Context context) {
        super(context);
        init();
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        highlightPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        setTimeLineListener(new TimeLineListener() {
            @Override
            public void onTimeScrollStart() {
                userScrolling = true;
                if (scrollListener != null) {
                    scrollListener.onScrubbingStart(getValue());
                }
            }

            @Override
            public void onTimeScrollMove(long time) {
            }

            @Override
            public void onTimeScrollEnd(long time) {
                userScrolling = false;
                // A drag past the newest recording of the day comes back to its end.
                if (latestEnd > 0 && time > latestEnd && time < dayStart + 86400L) {
                    time = latestEnd;
                    scrollToTime(time);
                }
                if (scrollListener != null) {
                    scrollListener.onScrubbingEnd(time);
                    scrollListener.onScrollIdle();
                }
            }
        });
    }

    public void setScrollListener(TimeLineScrollListener listener) {
        this.scrollListener = listener;
    }

    /** The day's recordings grouped by "HH:mm" (null clears them) and the day's midnight. */
    public void setTimelineData(HashMap<String, List<FosVideo>> videosByTime, long dayStart) {
        this.dayStart = dayStart;
        List<long[]> ranges = new ArrayList<>();
        if (videosByTime != null) {
            for (List<FosVideo> videos : videosByTime.values()) {
                for (FosVideo video : videos) {
                    ranges.add(new long[]{video.getStartTime(), video.getEndTime()});
                }
            }
        }
        hasRecords = !ranges.isEmpty();
        setRanges(ranges);
    }

    public void setVideoRecords(HashMap<String, List<FosVideo>> videosByTime, long dayStart) {
        setTimelineData(videosByTime, dayStart);
    }

    /** End of the day's latest recording; a drag past it comes back to it. */
    public void setLastestVideoEndTime(long endTime) {
        this.latestEnd = endTime;
    }

    public boolean hasRecords() {
        return hasRecords;
    }

    /** Marks the recording being played. */
    public void highlightRange(long start, long end) {
        highlightStart = start;
        highlightEnd = end;
        invalidate();
    }

    /** Moves the cursor to this time (epoch seconds) unless the user is dragging. */
    public void setCurrentTime(long time) {
        if (!userScrolling) {
            scrollToTime(time);
        }
    }

    /** Moves the cursor to this many seconds after the day's midnight. */
    public void setTimeOfDay(long secondsOfDay) {
        setCurrentTime(dayStart + secondsOfDay);
    }

    /** Scrubbing reports epoch seconds. */
    public boolean isSeekByTime() {
        return true;
    }

    public boolean isUserScrolling() {
        return userScrolling;
    }

    /** 1 in full screen, 0 otherwise. */
    public int getScaleMode() {
        return fullscreen ? 1 : 0;
    }

    /** The time lies before the day shown. */
    public boolean isBeforeStartEdge(long time) {
        return time < dayStart;
    }

    /** The time lies after the day shown. */
    public boolean isAfterEndEdge(long time) {
        return time >= dayStart + 86400L;
    }

    public void enterFullscreenMode() {
        fullscreen = true;
        invalidate();
    }

    public void exitFullscreenMode() {
        fullscreen = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || highlightStart < 0 || highlightEnd <= highlightStart) {
            return;
        }
        long left = getValue() - SPAN_SECONDS / 2;
        float perSecond = w / (float) SPAN_SECONDS;
        float x0 = (highlightStart - left) * perSecond;
        float x1 = (highlightEnd - left) * perSecond;
        if (x1 >= 0 && x0 <= w) {
            canvas.drawRect(Math.max(0, x0), h * 0.7f, Math.min(w, x1), h * 0.8f, highlightPaint);
        }
    }
}
