package com.zendevo.zendevo.api;

/**
 * Receives the outcome of one command: success with its result, a device answer other than
 * success with its code (onProgress), or failure. The other forms lead to these.
 */
public interface CommandCallback {
    //命令失败
    default void onFailure(Object e) {
        onFailure();
    }

    //取消
    default void onCancel() {
    }

    //命令回调成功，result 返回的结果
    default void onSuccess(Object result, int cmdId) {
        onSuccess(result);
    }

    default void onSuccess(Object result) {
    }

    default void onFailure() {
    }

    default void onProgress(Object result, int code) {
        onFailure(result, code);
    }

    default void onFailure(Object result, int code) {
        onFailure();
    }

    default void onTimeout() {
        onFailure();
    }
}
