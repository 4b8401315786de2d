/*
 * Listens for the cloud-service-info query that ActivateCallback starts. Success and failure are
 * treated alike: either one closes the page, but only when the callback's exitOnComplete flag is
 * set.
 */
package com.zendevo.zendevo.module.pay;

import com.zendevo.zendevo.api.url.ResultCallback;

class ActivateFirstListener implements ResultCallback {

    final ActivateCallback callback;

    ActivateFirstListener(ActivateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStepSuccess() {
        if (callback.exitOnComplete) {
            callback.activity.exitPage();
        }
    }

    @Override
    public void onStepFailure() {
        if (callback.exitOnComplete) {
            callback.activity.exitPage();
        }
    }
}
