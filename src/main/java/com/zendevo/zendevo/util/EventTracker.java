/*
 * Builds one text line per usage event and writes it at info level through Logger under the tag
 * "EventTracker". The shared instance is created on the first getInstance call, and track,
 * logEvent, reportEvent and report all forward unchanged to trackEvent.
 */
package com.zendevo.zendevo.util;

import android.os.Bundle;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;

/** Usage events of the screens (event name, optional properties, optional device), to the app log. */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static EventTracker instance;

    /**
     * Synchronized so that two threads making the first call at once cannot create two instances.
     */
    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void trackEvent(String event, Bundle properties, Object device) {
        StringBuilder line = new StringBuilder(event);
        if (properties != null) {
            for (String key : properties.keySet()) {
                // Each property becomes " key=value" in the Bundle's key order, and a null value
                // is appended as the text "null".
                line.append(' ').append(key).append('=').append(properties.get(key));
            }
        }
        // Any device that is not a Camera, including null, adds nothing to the line.
        if (device instanceof Camera) {
            line.append(" mac=").append(((Camera) device).getMacAddr());
        }
        Logger.info(TAG, line.toString());
    }

    public void track(String event, Bundle properties, Object device) {
        trackEvent(event, properties, device);
    }

    public void logEvent(String event, Bundle properties, Object device) {
        trackEvent(event, properties, device);
    }

    public void reportEvent(String event, Bundle properties, Object device) {
        trackEvent(event, properties, device);
    }

    public void report(String event, Bundle properties, Object device) {
        trackEvent(event, properties, device);
    }
}
