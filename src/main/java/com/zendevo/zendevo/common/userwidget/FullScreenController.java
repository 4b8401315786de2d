/*
 * Manages a popup list of names with one highlighted selection. The show method creates the popup
 * on first use and rebuilds the rows. In full screen it places the popup at the right edge;
 * otherwise it places it just above the anchor. A row tap stores the index, closes the popup and
 * calls whichever listener the constructor received. The hide, dismiss and onEnterFullScreen
 * methods all close the popup only if it is showing.
 */
package com.zendevo.zendevo.common.userwidget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The resolution (HD/SD) picker of the live screens: a list of names above the button, or at the
 * side of the screen in full screen. Picking one tells the listener its index.
 */
public class FullScreenController {
    private final Activity activity;
    private final String[] names;
    private int selected;
    private final OnItemSelectedListener itemListener;
    private final OnResolutionSelectedListener resolutionListener;
    private PopupWindow popupWindow;
    private LinearLayout list;
    private View anchor;
    private boolean fullScreen;

    public FullScreenController(Activity activity, int selected, String[] names, OnItemSelectedListener listener) {
        this(activity, selected, names, listener, null);
    }

    public FullScreenController(Activity activity, int selected, String[] names, OnResolutionSelectedListener listener) {
        this(activity, selected, names, null, listener);
    }

    /**
     * Each public constructor passes one listener and null for the other, so exactly one is called
     * on a tap.
     */
    private FullScreenController(Activity activity, int selected, String[] names, OnItemSelectedListener itemListener,
                                 OnResolutionSelectedListener resolutionListener) {
        this.activity = activity;
        this.selected = selected;
        // A null array becomes empty, so the popup opens with no rows.
        this.names = names == null ? new String[0] : names;
        this.itemListener = itemListener;
        this.resolutionListener = resolutionListener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    /** Shows the list at anchor; streamSwitch marks a stream (not definition) choice. */
    public void show(View anchor, boolean streamSwitch, boolean fullScreen) {
        this.anchor = anchor;
        this.fullScreen = fullScreen;
        // Built on the first show and reused; refresh does nothing before then because list is
        // still null.
        if (popupWindow == null) {
            list = new LinearLayout(activity);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(0xCC000000);
            popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
        }
        refresh();
        // Without an attached window the popup cannot be shown, but the fields and rows are still
        // updated.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (fullScreen) {
            popupWindow.showAtLocation(anchor, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
        } else {
            list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // A drop-down sits below the anchor by default. Shifting it up by the anchor height
            // plus the list height puts it directly above: a 40 px anchor and 120 px list give
            // yoff -160.
            popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() - list.getMeasuredHeight());
        }
    }

    /** Rebuilds the rows (after a selection or a theme change). */
    public void refresh() {
        if (list == null) {
            return;
        }
        // Rows are recreated on each refresh, so the highlight always follows selected.
        list.removeAllViews();
        for (int i = 0; i < names.length; i++) {
            TextView row = new TextView(activity);
            row.setText(names[i]);
            row.setPadding(dp(20), dp(10), dp(20), dp(10));
            row.setTextColor(i == selected ? Color.parseColor("#42A5F5") : Color.WHITE);
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Selected is stored before the listeners run, so a refresh they trigger
                    // highlights the new row.
                    selected = index;
                    hide();
                    if (itemListener != null) {
                        itemListener.onItemSelected(index);
                    }
                    if (resolutionListener != null) {
                        resolutionListener.onResolutionSelected(index);
                    }
                }
            });
            list.addView(row);
        }
    }

    /** Closes the list when the screen turns to full screen. */
    public void onEnterFullScreen() {
        hide();
    }

    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void dismiss() {
        hide();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public interface OnResolutionSelectedListener {
        void onResolutionSelected(int position);
    }
}
