package com.zendevo.zendevo.api;

/**
 * Receives the outcome of one device or station request: success with its result, a failure or
 * an error with a code, and progress on the way.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    default void onFailure(T result, int errorCode) {
    }

    default void onError(T result, int errorCode) {
    }

    default void onProgress(T result, int progress) {
    }
}
