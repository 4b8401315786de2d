package com.zendevo.zendevo.common.userwidget;

import android.widget.PopupWindow;

/** Holds the menu popup that the live screens show over the video, so it can be closed. */
public class FullScreenHelper {
    private PopupWindow popupWindow;

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void hide() {
        dismiss();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
