package com.zendevo.zendevo.api.url;

/**
 * Hears whether one step of CameraServiceQuery succeeded. onSuccess and onFailure are called;
 * onStepSuccess/onQuerySuccess and onStepFailure/onQueryFailure are other names for them.
 * (Not the same type as com.zendevo.zendevo.api.ResultCallback, which carries a result.)
 */
public interface ResultCallback {

    default void onSuccess() {
        onStepSuccess();
        onQuerySuccess();
    }

    default void onFailure() {
        onStepFailure();
        onQueryFailure();
    }

    default void onStepSuccess() {
    }

    default void onStepFailure() {
    }

    default void onQuerySuccess() {
    }

    default void onQueryFailure() {
    }
}
