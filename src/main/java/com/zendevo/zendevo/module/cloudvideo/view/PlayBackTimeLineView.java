package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.SDPlaybackParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The SD card playback timeline: one hour of the day across the view, the recordings drawn as
 * coloured bars and a cursor in the middle. Dragging moves the time under the cursor and tells
 * the TimeLineListener (start, move, end). Times are in seconds; recordings are grouped by day
 * ("yyyyMMdd", in the device's time zone when one is set).
 */
public class PlayBackTimeLineView extends View {

    /** Seconds shown across the whole width. */
    protected static final long SPAN_SECONDS = 3600L;

    private final Paint barPaint = new Paint();
    private final Paint cursorPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Recordings drawn, as {start, end} in seconds. */
    private final List<long[]> ranges = new ArrayList<>();
    private HashMap<String, List<SDPlaybackParam>> videoMap;
    private TimeLineListener listener;
    /** Offset of the device's time zone from UTC in seconds; null for the phone's. */
    private Long timeZoneSeconds;
    /** Time under the cursor, in seconds. */
    private long cursorTime = System.currentTimeMillis() / 1000L;
    private long playStart;
    private long playEnd;
    private float lastX;
    private boolean dragging;

    public PlayBackTimeLineView(Context context) {
        super(context);
        initView();
    }

    public PlayBackTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /** Sets the paints; the bars start grey until a colour is given. */
    public void initView() {
        barPaint.setColor(Color.GRAY);
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(3f);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(28f);
    }

    public void setTimeLineListener(TimeLineListener listener) {
        this.listener = listener;
    }

    /** Colour (a colour resource) of the recording bars. */
    public void setCloudVideoColor(int colorRes) {
        barPaint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    /** The device's offset from UTC (seconds) for grouping recordings by day. */
    public void setTimeZone(long offsetSeconds) {
        this.timeZoneSeconds = offsetSeconds;
    }

    /** The recording being played (seconds); progress is shown inside it. */
    public void setPlayRange(long start, long end) {
        this.playStart = start;
        this.playEnd = end;
    }

    public void scrollToTime(long time) {
        cursorTime = time;
        invalidate();
    }

    /** The time under the cursor, in seconds. */
    public long getValue() {
        return cursorTime;
    }

    /**
     * Moves the cursor to the played position: position out of total (any one unit) of the play
     * range. Ignored while the user drags.
     */
    public void updateProgress(long position, long total) {
        if (dragging || total <= 0 || playEnd <= playStart) {
            return;
        }
        scrollToTime(playStart + (playEnd - playStart) * Math.min(position, total) / total);
    }

    /** Groups recordings by the day of their start. */
    public HashMap<String, List<SDPlaybackParam>> buildVideoMap(List<SDPlaybackParam> params) {
        HashMap<String, List<SDPlaybackParam>> map = new HashMap<>();
        if (params != null) {
            for (SDPlaybackParam param : params) {
                if (param == null || param.playbackRecordInfo == null) {
                    continue;
                }
                String key = dayKey(param.playbackRecordInfo.startTime);
                List<SDPlaybackParam> list = map.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(key, list);
                }
                list.add(param);
            }
        }
        return map;
    }

    /** Shows these recordings; the map is kept for lookups by day. */
    public void setVideoData(HashMap<String, List<SDPlaybackParam>> map, List<SDPlaybackParam> params) {
        this.videoMap = map;
        List<long[]> list = new ArrayList<>();
        if (params != null) {
            for (SDPlaybackParam param : params) {
                if (param != null && param.playbackRecordInfo != null) {
                    list.add(new long[]{param.playbackRecordInfo.startTime, param.playbackRecordInfo.endTime});
                }
            }
        }
        setRanges(list);
    }

    /** Clears the recordings when given null; otherwise keeps the map for lookups. */
    public void setCloudVideoMap(HashMap<String, List<SDPlaybackParam>> map) {
        this.videoMap = map;
        if (map == null) {
            setRanges(null);
        }
    }

    /** The recording of the given day that holds the time, or null. */
    public SDPlaybackParam findParamAt(long time, CustomDateCalendar date) {
        if (videoMap == null || date == null) {
            return null;
        }
        List<SDPlaybackParam> list = videoMap.get(dayKey(date));
        if (list == null) {
            return null;
        }
        for (SDPlaybackParam param : list) {
            if (param.playbackRecordInfo != null && param.playbackRecordInfo.startTime <= time
                    && time <= param.playbackRecordInfo.endTime) {
                return param;
            }
        }
        return null;
    }

    protected void setRanges(List<long[]> list) {
        ranges.clear();
        if (list != null) {
            ranges.addAll(list);
        }
        invalidate();
    }

    protected String dayKey(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        if (timeZoneSeconds != null) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format(new Date((seconds + timeZoneSeconds) * 1000L));
        }
        return format.format(new Date(seconds * 1000L));
    }

    protected static String dayKey(CustomDateCalendar date) {
        return String.format(Locale.US, "%04d%02d%02d", date.year, date.month, date.day);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        long left = cursorTime - SPAN_SECONDS / 2;
        float perSecond = w / (float) SPAN_SECONDS;
        for (long[] range : ranges) {
            float x0 = (range[0] - left) * perSecond;
            float x1 = (range[1] - left) * perSecond;
            if (x1 >= 0 && x0 <= w) {
                canvas.drawRect(Math.max(0, x0), h * 0.3f, Math.min(w, x1), h * 0.7f, barPaint);
            }
        }
        canvas.drawLine(w / 2f, 0, w / 2f, h, cursorPaint);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        if (timeZoneSeconds != null) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        long shown = timeZoneSeconds != null ? cursorTime + timeZoneSeconds : cursorTime;
        canvas.drawText(format.format(new Date(shown * 1000L)), w / 2f + 8, textPaint.getTextSize(), textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int w = Math.max(1, getWidth());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragging = true;
                if (listener != null) {
                    listener.onTimeScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                long delta = (long) ((lastX - event.getX()) * SPAN_SECONDS / w);
                if (delta != 0) {
                    lastX = event.getX();
                    scrollToTime(cursorTime + delta);
                    if (listener != null) {
                        listener.onTimeScrollMove(cursorTime);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) {
                    listener.onTimeScrollEnd(cursorTime);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
