package com.zendevo.zendevo.util;

import java.util.ArrayList;

/** Day schedules as 48-bit half-hour masks (bit k is k*30 to k*30+30 minutes). */
public class ScheduleUtils {

    /** The set time ranges of one day's mask as "HH:mm-HH:mm", e.g. "08:00-12:30". */
    public static ArrayList<String> parseSchedule(long day) {
        ArrayList<String> times = DateUtils.getScheduleTimes(day);
        ArrayList<String> ranges = new ArrayList<>();
        for (int i = 0; i + 1 < times.size(); i += 2) {
            ranges.add(times.get(i) + "-" + times.get(i + 1));
        }
        return ranges;
    }
}
