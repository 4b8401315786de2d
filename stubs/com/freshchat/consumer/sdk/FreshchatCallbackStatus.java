/*
 * Stand-in for the Freshchat SDK's FreshchatCallbackStatus (not served by the Maven registry).
 */
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    STATUS_SUCCESS, STATUS_ERROR
}
