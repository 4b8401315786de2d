/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.CustomMessage (not served by the Maven registry):
 * a custom (in-app) message; the app reads its extras text.
 */
package cn.jpush.android.api;

public class CustomMessage {

    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message=" + message + ", extra=" + extra + "}";
    }
}
