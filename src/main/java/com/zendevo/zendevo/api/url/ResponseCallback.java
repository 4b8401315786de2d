package com.zendevo.zendevo.api.url;

import org.json.JSONException;

/**
 * Hears the outcome of a Request2 sent with RequestManager.createPlainRequest. onSuccess and
 * onFailure are called; onResponseSucceed and onResponseFailed are other names for them.
 */
public interface ResponseCallback {

    default void onSuccess(Request2 request, Object result) throws JSONException {
        onResponseSucceed(request, result);
    }

    default void onFailure(Request2 request, int errorCode, String errorMsg) {
        onResponseFailed(request, errorCode, errorMsg);
    }

    default void onResponseSucceed(Request2 request, Object result) throws JSONException {
    }

    default void onResponseFailed(Request2 request, int errorCode, String errorMsg) {
    }
}
