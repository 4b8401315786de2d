/*
 * Stand-in for the Freshchat SDK's MethodNotAllowedException (not served by the Maven registry): thrown
 * when a user call is made before the SDK is initialised.
 */
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {

    public MethodNotAllowedException(String message) {
        super(message);
    }
}
