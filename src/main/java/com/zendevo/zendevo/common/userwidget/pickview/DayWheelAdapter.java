package com.zendevo.zendevo.common.userwidget.pickview;

import java.util.Locale;

/** A fixed list of day counts, each shown with format (the plain number when format is null). */
public class DayWheelAdapter implements WheelAdapter {
    private final int[] days;
    private final String format;

    public DayWheelAdapter(int[] days, String format) {
        this.days = days == null ? new int[0] : days;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return days.length;
    }

    @Override
    public String getItem(int index) {
        return format == null ? String.valueOf(days[index]) : String.format(Locale.getDefault(), format, days[index]);
    }

    @Override
    public int getItemValue(int index) {
        return days[index];
    }
}
