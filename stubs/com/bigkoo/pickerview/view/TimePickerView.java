package com.bigkoo.pickerview.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's time picker (not on the Maven registry): the platform's
 * TimePickerDialog (hour and minute, 24-hour) starting at the current time. The picked time is
 * reported as today's date at that hour and minute.
 */
public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final String title;
    private final boolean cancelable;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.cancelable = cancelable;
    }

    public void show() {
        Calendar now = Calendar.getInstance();
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar picked = Calendar.getInstance();
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                picked.set(Calendar.SECOND, 0);
                picked.set(Calendar.MILLISECOND, 0);
                if (listener != null) {
                    listener.onTimeSelect(picked.getTime(), null);
                }
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
