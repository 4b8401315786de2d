package com.zendevo.zendevo;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Knows whether this process started through the launch screen (start type 1) and which of the
 * main screens are alive. A screen recreated after the system killed the process (start type 0)
 * is redirected to the launch screen.
 */
public class ActivityMonitor {
    private static ActivityMonitor instance;

    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private int startType;

    public static synchronized ActivityMonitor getInstance() {
        if (instance == null) {
            instance = new ActivityMonitor();
        }
        return instance;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public void setMode(int startType) {
        setStartType(startType);
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public void register(Activity activity) {
        addActivity(activity);
    }

    /** Index of the newest registered screen still alive, -1 when none is. */
    public synchronized int getTopActivityIndex() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                return i;
            }
        }
        return -1;
    }

    /** True (and the launch screen started) when the process did not start through it. */
    public boolean shouldRedirect(Activity activity) {
        if (startType != 0 || activity instanceof LoadActivity) {
            return false;
        }
        Intent intent = new Intent(activity, LoadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        return true;
    }
}
