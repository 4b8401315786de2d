/*
 * Counts the app's activities between onActivityStarted and onActivityStopped. onFront fires when
 * the count leaves zero and onBack when it returns to zero. Only those two callbacks touch the
 * count; the others are empty.
 */
package com.zendevo.zendevo.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tells when the app goes to the background (no started activity left) and comes back. */
public class AppFrontBackHelper {
    /**
     * Started but not yet stopped activities. Lifecycle callbacks run on the main thread, so no
     * locking is used.
     */
    private int startedCount;

    public interface FrontBackListener {
        void onBack();

        void onFront();
    }

    public void register(Application application, final FrontBackListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment tests the old value, so only the first start from zero fires
                // onFront. Going from screen A to screen B starts B (count 2) before A stops
                // (count 1), so neither listener fires.
                if (startedCount++ == 0) {
                    listener.onFront();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement tests the new value, so onBack fires only when the last started
                // activity stops.
                if (--startedCount == 0) {
                    listener.onBack();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
