/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.NotificationMessage (not served by Maven
 * Central): a notification message; the app reads its extras text.
 */
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{title=" + notificationTitle + ", content=" + notificationContent
                + ", extras=" + notificationExtras + "}";
    }
}
