/*
 * Builds its whole layout in code: a title, a NumberPicker over the given labels, and two
 * equal-width buttons that share the caller's listener. The listener tells the buttons apart by
 * view id and reads the index with getSelection. Clicking does not dismiss the popup by itself.
 * dimBackground remembers the activity it dimmed, and the dismiss listener resets that window's
 * alpha to 1 and forgets it, so a popup shown without dimming leaves the window alone.
 */
package com.zendevo.zendevo.module.doorbell.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A bottom popup with a title, a wheel of durations and cancel / save buttons (ids R.id.cancel
 * and R.id.save). Both buttons go to the click listener; getSelection gives the wheel's index.
 * While shown, the screen behind is dimmed; dismissing restores it.
 */
public class DurationPickerDialog extends PopupWindow {

    private final TextView titleView;
    private final NumberPicker picker;
    private Activity dimmedActivity;

    public DurationPickerDialog(Activity activity, String[] items, View.OnClickListener listener) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        titleView = new TextView(activity);
        titleView.setPadding(32, 24, 32, 24);
        content.addView(titleView);
        picker = new NumberPicker(activity);
        picker.setMinValue(0);
        // Indices run from 0 to items.length - 1; five items give 0..4. An empty array still gets
        // a maximum of 0, not -1.
        picker.setMaxValue(Math.max(0, items.length - 1));
        picker.setDisplayedValues(items);
        // Scrolling past the last item does not wrap back to the first.
        picker.setWrapSelectorWheel(false);
        content.addView(picker);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(activity);
        cancel.setId(com.acculenz.acculenz.R.id.cancel);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(listener);
        Button save = new Button(activity);
        save.setId(com.acculenz.acculenz.R.id.save);
        save.setText(android.R.string.ok);
        save.setOnClickListener(listener);
        // A width of 0 with weight 1 on both buttons splits the row equally.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(save, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(buttons);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // With a background drawable set, a touch outside the popup dismisses it, and that runs
        // the restore below.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Null when dimBackground was never called, or when the restore has already run.
                if (dimmedActivity != null) {
                    setWindowAlpha(dimmedActivity, 1f);
                    dimmedActivity = null;
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Selects the item at the given index (kept within the items). */
    public void setSelection(int index) {
        // With five items, setSelection(7) selects 4 and setSelection(-1) selects 0.
        picker.setValue(Math.max(picker.getMinValue(), Math.min(picker.getMaxValue(), index)));
    }

    public int getSelection() {
        return picker.getValue();
    }

    /** Dims the activity's window to the given alpha while the popup is shown. */
    public void dimBackground(Activity activity, float alpha) {
        // Only the latest activity is remembered. After two calls with different activities,
        // dismissing restores only the second.
        dimmedActivity = activity;
        setWindowAlpha(activity, alpha);
    }

    /**
     * The alpha applies to the whole activity window; 1f is fully opaque.
     */
    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
