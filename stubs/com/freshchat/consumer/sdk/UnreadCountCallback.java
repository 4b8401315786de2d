/*
 * Stand-in for the Freshchat SDK's UnreadCountCallback (not served by the Maven registry).
 */
package com.freshchat.consumer.sdk;

public interface UnreadCountCallback {

    void onResult(FreshchatCallbackStatus status, int unreadCount);
}
