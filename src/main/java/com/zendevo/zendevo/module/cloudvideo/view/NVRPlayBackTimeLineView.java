package com.zendevo.zendevo.module.cloudvideo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;
import com.zendevo.zendevo.entity.CustomDateCalendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The NVR playback timeline: the same timeline with the NVR's record entries (sTime, eTime in
 * seconds), grouped by day.
 */
public class NVRPlayBackTimeLineView extends PlayBackTimeLineView {

    private HashMap<String, List<PlaybackRecordListInfoArgsType0>> recordMap;

    public NVRPlayBackTimeLineView(Context context) {
        super(context);
    }

    public NVRPlayBackTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Groups records by the day of their start. */
    public HashMap<String, List<PlaybackRecordListInfoArgsType0>> groupRecords(List<PlaybackRecordListInfoArgsType0> records) {
        HashMap<String, List<PlaybackRecordListInfoArgsType0>> map = new HashMap<>();
        if (records != null) {
            for (PlaybackRecordListInfoArgsType0 record : records) {
                if (record == null) {
                    continue;
                }
                String key = dayKey(record.sTime);
                List<PlaybackRecordListInfoArgsType0> list = map.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(key, list);
                }
                list.add(record);
            }
        }
        return map;
    }

    /** Shows the video records; the grouped maps are kept for lookups (the log map is not drawn). */
    public void setRecordData(HashMap<String, List<PlaybackRecordListInfoArgsType0>> videoMap,
                              List<PlaybackRecordListInfoArgsType0> records,
                              HashMap<String, List<PlaybackRecordListInfoArgsType0>> logMap) {
        this.recordMap = videoMap;
        List<long[]> list = new ArrayList<>();
        if (records != null) {
            for (PlaybackRecordListInfoArgsType0 record : records) {
                if (record != null) {
                    list.add(new long[]{record.sTime, record.eTime});
                }
            }
        }
        setRanges(list);
    }

    /** The record of the given day that holds the time, or null. */
    public PlaybackRecordListInfoArgsType0 findRecord(long time, CustomDateCalendar date) {
        if (recordMap == null || date == null) {
            return null;
        }
        List<PlaybackRecordListInfoArgsType0> list = recordMap.get(dayKey(date));
        if (list == null) {
            return null;
        }
        for (PlaybackRecordListInfoArgsType0 record : list) {
            if (record.sTime <= time && time <= record.eTime) {
                return record;
            }
        }
        return null;
    }
}
