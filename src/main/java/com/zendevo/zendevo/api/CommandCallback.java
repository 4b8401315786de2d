package com.zendevo.zendevo.api;

/**
 * Receives the outcome of one command: failure, cancellation, or success with its cmdId.
 */
public interface CommandCallback {
    //命令失败
    void onFailure(Object e);

    //取消
    void onCancel();

    //命令回调成功，result 返回的结果
    void onSuccess(Object result, int cmdId);
}
