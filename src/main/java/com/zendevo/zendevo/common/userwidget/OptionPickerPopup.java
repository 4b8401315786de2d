/*
 * Builds its views in code: a white vertical column with an optional grey title row and a
 * scrollable list of option rows. It shows full width and wraps its height. buildRows rebuilds
 * every row from `options` and `selected`, so changing the selection redraws the highlight. A tap
 * records the index, dismisses, then calls both listeners with that index. Dismissal resets the
 * activity window alpha to 1, undoing any dimming done with setBackgroundAlpha.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A bottom popup listing options with an optional title. Tapping one closes the popup and tells
 * the listeners its index; the preselected row is highlighted.
 */
public class OptionPickerPopup extends PopupWindow {
    private final Activity activity;
    private final String[] options;
    private final LinearLayout list;
    /**
     * -1 means no row is highlighted, since no index matches it.
     */
    private int selected = -1;
    private OnItemSelectedListener itemSelectedListener;
    private OptionSelectListener optionSelectListener;

    public OptionPickerPopup(Activity activity, String[] options) {
        this(activity, options, null);
    }

    public OptionPickerPopup(Activity activity, String[] options, String title) {
        super(activity);
        this.activity = activity;
        // Null options become an empty array, so the popup shows only the title, if any, and no
        // rows.
        this.options = options == null ? new String[0] : options;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = row(title);
            titleView.setTextColor(Color.GRAY);
            content.addView(titleView);
        }
        ScrollView scrollView = new ScrollView(activity);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        content.addView(scrollView);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside or the back key dismiss the popup. That in turn fires the dismiss listener
        // below.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                // Alpha goes back to 1 however the popup closes, by a row tap or an outside tap.
                setBackgroundAlpha(OptionPickerPopup.this.activity, 1f);
            }
        });
        buildRows();
    }

    private TextView row(String text) {
        TextView view = new TextView(activity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    /**
     * Old rows are removed first so a rebuild does not duplicate them.
     */
    private void buildRows() {
        list.removeAllViews();
        for (int i = 0; i < options.length; i++) {
            TextView view = row(options[i]);
            // Only the row whose index equals `selected` is blue; the others are dark grey.
            view.setTextColor(i == selected ? Color.parseColor("#1E88E5") : Color.DKGRAY);
            // A final copy of the loop index is captured, so each click listener reports its own
            // row.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The selection is stored before dismissing, and both listeners get the same
                    // index.
                    selected = index;
                    dismiss();
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(index);
                    }
                    if (optionSelectListener != null) {
                        optionSelectListener.onSelected(index);
                    }
                }
            });
            list.addView(view);
        }
    }

    /** Dims the activity behind the popup; 1 is no dimming. */
    public void setBackgroundAlpha(Activity activity, float alpha) {
        // Window alpha runs from 0 (clear) to 1 (opaque) and applies to the whole activity window
        // behind the popup.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Rebuilding the rows moves the highlight at once. An out-of-range index, such as -1,
     * highlights nothing.
     */
    public void setSelectedIndex(int index) {
        selected = index;
        buildRows();
    }

    public void setSelectedPosition(int position) {
        setSelectedIndex(position);
    }

    public void setSelection(int position) {
        setSelectedIndex(position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnOptionSelectListener(OptionSelectListener listener) {
        this.optionSelectListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public interface OptionSelectListener {
        void onSelected(int position);
    }
}
