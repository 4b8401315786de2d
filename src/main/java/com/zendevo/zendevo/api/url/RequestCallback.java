package com.zendevo.zendevo.api.url;

import org.json.JSONException;

/**
 * Hears the outcome of a Request. RequestManager calls onSuccess with the parsed result, or
 * onFailure with the error code and message. Implementations override onSuccess/onFailure or one
 * of the other names below; each of those is called from onSuccess/onFailure.
 */
public interface RequestCallback {

    default void onSuccess(Request request, Object result) throws JSONException {
        onResponse(request, result);
        onResponseSuccess(request, result);
        onResponseSucceed(request, result);
        onResult(request, result);
    }

    default void onFailure(Request request, int errorCode, String errorMsg) {
        onError(request, errorCode, errorMsg);
        onResponseFailed(request, errorCode, errorMsg);
        onRequestError(request, errorCode, errorMsg);
    }

    default void onResponse(Request request, Object result) throws JSONException {
    }

    default void onResponseSuccess(Request request, Object result) throws JSONException {
    }

    default void onResponseSucceed(Request request, Object result) throws JSONException {
    }

    default void onResult(Request request, Object result) throws JSONException {
    }

    default void onError(Request request, int errorCode, String errorMsg) {
    }

    default void onResponseFailed(Request request, int errorCode, String errorMsg) {
    }

    default void onRequestError(Request request, int errorCode, String errorMsg) {
    }
}
