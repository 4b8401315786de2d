/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (not served by the Maven registry).
 * Only the members the app calls; there is no JPush server, so nothing is registered and there is no
 * registration id.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static volatile boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
