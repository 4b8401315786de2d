/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (not served by the Maven registry).
 * Only the member the app calls; there is no JPush server, so nothing is registered.
 */
package cn.jpush.android.api;

public class JPushInterface {

    private static volatile boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
