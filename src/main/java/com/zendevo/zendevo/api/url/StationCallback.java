package com.zendevo.zendevo.api.url;

/**
 * Hears whether a StationCommand reached the base station.
 */
public interface StationCallback {

    void onSuccess();

    void onFailure();
}
