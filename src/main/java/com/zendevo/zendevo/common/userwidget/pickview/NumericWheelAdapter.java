/*
 * Maps a wheel index onto an arithmetic series: item i is min + i * step, shown through the
 * optional format string.
 */
package com.zendevo.zendevo.common.userwidget.pickview;

import java.util.Locale;

/** The numbers min, min + step, ... max, each shown with format (e.g. "%02d:00"). */
public class NumericWheelAdapter implements WheelAdapter {
    private final int min;
    private final int max;
    private final int step;
    private final String format;

    public NumericWheelAdapter(int min, int max, int step, String format) {
        this.min = min;
        this.max = max;
        // A zero or negative step becomes 1, so getItemsCount never divides by zero.
        this.step = step <= 0 ? 1 : step;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Integer division drops a partial step: min 0, max 10, step 3 gives 10 / 3 + 1 = 4 items
        // (0, 3, 6, 9), so max appears only when it lies on the series.
        return (max - min) / step + 1;
    }

    @Override
    public String getItem(int index) {
        int value = getItemValue(index);
        return format == null ? String.valueOf(value) : String.format(Locale.getDefault(), format, value);
    }

    @Override
    public int getItemValue(int index) {
        return min + index * step;
    }
}
