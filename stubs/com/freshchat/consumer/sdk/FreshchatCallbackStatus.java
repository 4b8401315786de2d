/*
 * Stand-in for the Freshchat SDK's FreshchatCallbackStatus (not served by Maven Central).
 */
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    STATUS_SUCCESS, STATUS_ERROR
}
