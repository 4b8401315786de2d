package com.zendevo.zendevo.api;

/**
 * Receives the outcome of one NVR / base-station request. The SDK and login variants reach
 * onFailure unless a caller handles them itself; the spellings used by callers lead to one
 * another.
 */
public interface ResultCallback2 {
    default void onSuccess(Object result) {
    }

    default void onFailure(Object result, int errorCode) {
    }

    default void onError(Object result, int errorCode) {
    }

    default void onLoginFailure(Object result, int errorCode) {
        onNvrLoginFail(result, errorCode);
    }

    default void onNvrLoginFail(Object result, int errorCode) {
        onNVRLoginFail(result, errorCode);
    }

    default void onNVRLoginFail(Object result, int errorCode) {
        onFailure(result, errorCode);
    }

    default void onSdkReturnFail(Object result, int errorCode) {
        onSDKReturnFail(result, errorCode);
    }

    default void onSDKReturnFail(Object result, int errorCode) {
        onFailure(result, errorCode);
    }

    default void onSDKReturnSucc(Object result) {
        onSuccess(result);
    }

    default void onCancel(Object result, int errorCode) {
    }

    default void onTimeout(Object result, int errorCode) {
        onError(result, errorCode);
    }
}
