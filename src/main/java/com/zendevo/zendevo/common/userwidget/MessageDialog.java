package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A message strip that drops down under the title bar (the view passed in, usually
 * R.id.ly_include) and hides itself after a few seconds. A new message replaces the one showing.
 */
public class MessageDialog {
    private static final long SHOW_TIME_MS = 3000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PopupWindow popupWindow;
    private TextView messageView;
    private final Runnable hideTask = new Runnable() {
        public void run() {
            dismissPopup();
        }
    };

    public MessageDialog(Context context) {
        this.context = context;
    }

    private void ensurePopup() {
        if (popupWindow != null) {
            return;
        }
        messageView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.WHITE);
        messageView.setBackgroundColor(0xE6E53935);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissPopup();
            }
        });
        popupWindow = new PopupWindow(messageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
    }

    /** Shows the text of resId under anchor; a null anchor or a closed window shows nothing. */
    public void showMessage(View anchor, int resId) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        ensurePopup();
        messageView.setText(resId);
        handler.removeCallbacks(hideTask);
        try {
            if (popupWindow.isShowing()) {
                popupWindow.update();
            } else {
                popupWindow.showAsDropDown(anchor);
            }
        } catch (RuntimeException e) {
            // The activity window went away between the check and the show.
            return;
        }
        handler.postDelayed(hideTask, SHOW_TIME_MS);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismissPopup() {
        handler.removeCallbacks(hideTask);
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (RuntimeException e) {
                // The window was already removed with its activity.
            }
        }
    }

    public void hide() {
        dismissPopup();
    }
}
