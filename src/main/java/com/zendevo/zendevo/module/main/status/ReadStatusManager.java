package com.zendevo.zendevo.module.main.status;

import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONObject;

import java.util.List;

/**
 * Turns the cloud's read-status records (user.get_read_status) into the "Mine" tab tip: a record
 * whose status is 0 is unread. While the home screen is paused the tip is held and shown on the
 * next resume.
 */
public class ReadStatusManager {

    private static final String TAG = "ReadStatusManager";

    private final MainActivity activity;
    private boolean active = true;
    private boolean pendingTip;

    public ReadStatusManager(MainActivity activity) {
        this.activity = activity;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active && pendingTip) {
            pendingTip = false;
            activity.showMineTip();
        }
    }

    public void handleReadStatus(List readStatus, MainActivity mainActivity) {
        boolean unread = false;
        for (Object item : readStatus) {
            if (item instanceof JSONObject) {
                JSONObject record = (JSONObject) item;
                if (!record.isNull("status") && record.optInt("status", 1) == 0) {
                    unread = true;
                    break;
                }
            }
        }
        Logger.debug(TAG, "read status records=" + readStatus.size() + " unread=" + unread);
        if (!unread) {
            return;
        }
        if (active) {
            mainActivity.showMineTip();
        } else {
            pendingTip = true;
        }
    }
}
