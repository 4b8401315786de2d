/*
 * Keeps one shared instance that remembers the app and the most recently created or resumed
 * activity, and routes permission results to the PermissionRequest waiting under their request
 * code. init must run first: until then getContext returns null. The activity is held weakly and
 * cleared when that activity is destroyed, so a finished screen is not kept alive.
 */
package com.zendevo.zendevo.util.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Set up by the Application: tracks the resumed activity (where permission requests are made)
 * and hands the activities' permission results to the pending {@link PermissionRequest}.
 */
public class AppInitializer {
    private static AppInitializer instance;

    private Application application;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    /**
     * Keyed by request code; a second request with the same code replaces the first one's entry.
     */
    private final Map<Integer, PermissionRequest> pending = new HashMap<>();

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public void init(Application app) {
        // Later calls are ignored, so the lifecycle callbacks are registered only once.
        if (application != null) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A created activity counts as the top one even before it resumes.
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only if the destroyed activity is still the tracked one, so a newer
                // activity stays.
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    Context getContext() {
        return application;
    }

    Activity getTopActivity() {
        return topActivity.get();
    }

    void addPending(int requestCode, PermissionRequest request) {
        pending.put(requestCode, request);
    }

    /** Hands a permission result to the request that asked for it. */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        // Removing the entry means each request hears its result once; unknown codes are ignored.
        PermissionRequest request = pending.remove(requestCode);
        if (request == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching grant entry counts as denied; three permissions with
            // grants [GRANTED] give one granted and two denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        request.onResult(activity, granted, denied);
    }
}
