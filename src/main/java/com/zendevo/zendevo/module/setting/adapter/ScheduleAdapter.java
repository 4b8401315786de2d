package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.module.setting.model.ScheduleItem;
import com.zendevo.zendevo.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The time ranges of one day of a weekly schedule, shown as rows of "HH:mm" start / end fields in
 * the given container. It keeps one ScheduleItem per day (index 0 = Sunday); the fields write
 * straight into the current day's timeValues. The text under the rows names the days that repeat
 * the current one.
 */
public class ScheduleAdapter {
    private static final int DAYS = 7;

    private final Context context;
    private final LinearLayout container;
    private final List<ScheduleItem> days = new ArrayList<>();
    private int currentDay = 0;
    private int currentRow = 0;
    private String addButtonText = "";

    public ScheduleAdapter(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
        setSchedules(new long[DAYS]);
    }

    /** One encoded value per day (48 half-hour bits, as the device keeps them). */
    public void setSchedules(long[] schedules) {
        days.clear();
        for (int i = 0; i < DAYS; i++) {
            ScheduleItem item = new ScheduleItem();
            item.index = i;
            if (schedules != null && i < schedules.length && schedules[i] != 0) {
                List<String> times = DateUtils.getScheduleTimes(schedules[i]);
                if (times != null) {
                    item.timeValues.addAll(times);
                }
            }
            days.add(item);
        }
        currentRow = 0;
        render();
    }

    /** Makes the given day current. */
    public void selectItem(int day) {
        if (day >= 0 && day < days.size()) {
            currentDay = day;
            currentRow = 0;
            render();
        }
    }

    public ScheduleItem getCurrentItem() {
        return days.get(currentDay);
    }

    /** Adds an empty range to the current day. */
    public void addItem() {
        List<String> values = getCurrentItem().timeValues;
        values.add("");
        values.add("");
        render();
    }

    /** Number of ranges of the current day. */
    public int getItemCount() {
        return getCurrentItem().timeValues.size() / 2;
    }

    /** Puts the focus on a range of the current day. */
    public void setCurrentItem(int row) {
        currentRow = row;
        render();
    }

    public void setAddButtonText(String text) {
        addButtonText = text == null ? "" : text;
        render();
    }

    /** Gives each checked day the current day's ranges. */
    public void setRepeatDays(boolean[] checked) {
        List<String> values = getCurrentItem().timeValues;
        for (int i = 0; checked != null && i < checked.length && i < days.size(); i++) {
            if (checked[i] && i != currentDay) {
                days.get(i).timeValues.clear();
                days.get(i).timeValues.addAll(values);
            }
        }
        render();
    }

    private void render() {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        final List<String> values = getCurrentItem().timeValues;
        for (int row = 0; row * 2 + 1 < values.size(); row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.addView(timeField(values, row * 2), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            line.addView(timeField(values, row * 2 + 1), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            container.addView(line);
            if (row == currentRow) {
                line.getChildAt(0).requestFocus();
            }
        }
        TextView repeat = new TextView(context);
        repeat.setText(addButtonText);
        container.addView(repeat);
    }

    private EditText timeField(final List<String> values, final int position) {
        EditText field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
        field.setHint("HH:mm");
        field.setText(values.get(position));
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (position < values.size()) {
                    values.set(position, s.toString().trim());
                }
            }
        });
        return field;
    }
}
