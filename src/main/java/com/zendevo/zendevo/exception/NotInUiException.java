package com.zendevo.zendevo.exception;

/** Thrown when a live-video call that must run on the UI thread is made from another thread. */
public class NotInUiException extends RuntimeException {

    public NotInUiException(String message) {
        super(message);
    }
}
