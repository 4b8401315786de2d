/*
 * Builds a scrollable popup of check boxes from two entry lists: filters first, then devices. Each
 * box writes its state straight back into its entry and reports one running position that counts
 * across both lists. Callers dim the window through setBackgroundAlpha. The dismiss listener
 * restores full brightness.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.CommenEntry;

import java.util.List;

/**
 * The alarm message filter: a check box per alarm type and per device. Checking or unchecking
 * one updates its entry and tells the listener.
 */
public class FilterPopupWindow extends PopupWindow {
    private final Activity activity;
    private OnFilterSelectedListener listener;

    public FilterPopupWindow(Activity activity, List<CommenEntry> filterEntries, List<CommenEntry> deviceEntries) {
        super(activity);
        this.activity = activity;
        ScrollView scrollView = new ScrollView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);
        // The position carries over, so with 3 filter entries the device boxes report 3, 4 and so
        // on. A listener can tell the two groups apart only by this offset.
        int position = 0;
        position = addEntries(content, filterEntries, position);
        addEntries(content, deviceEntries, position);
        scrollView.addView(content);
        setContentView(scrollView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and a non-null background together let a tap outside close
        // the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                // Undoes any dimming the caller applied when the popup opened.
                setBackgroundAlpha(1f);
            }
        });
    }

    private int addEntries(LinearLayout content, List<CommenEntry> entries, int position) {
        // A null list adds no boxes and leaves the position unchanged.
        if (entries == null) {
            return position;
        }
        for (final CommenEntry entry : entries) {
            CheckBox checkBox = new CheckBox(activity);
            Object data = entry.getData();
            // Labels devices by name; any other data uses String.valueOf, so null data shows as
            // "null".
            checkBox.setText(data instanceof BaseDevice ? ((BaseDevice) data).getDeviceName() : String.valueOf(data));
            // Set before the listener is attached, so the initial state does not fire a callback.
            checkBox.setChecked(entry.isCheck());
            final int index = position++;
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The entry is updated before the listener runs, so the listener reads the new
                    // state.
                    entry.setCheck(isChecked);
                    if (listener != null) {
                        listener.onFilterSelected(index);
                    }
                }
            });
            content.addView(checkBox);
        }
        return position;
    }

    /** Dims the screen behind the popup; 1 is no dimming. */
    public void setBackgroundAlpha(float alpha) {
        // Changes the alpha of the whole activity window, not just the area behind the popup.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public void setOnSelectListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(int position);
    }
}
