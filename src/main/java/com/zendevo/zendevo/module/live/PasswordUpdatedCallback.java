/*
 * Runs after NvrAccountChecker saves an NVR whose password it has just replaced with the
 * UID-derived one. On success it reloads that NVR's login info; failure and error do nothing.
 */
package com.zendevo.zendevo.module.live;

import com.zendevo.zendevo.api.ResultCallback2;

class PasswordUpdatedCallback implements ResultCallback2 {
    final NvrAccountChecker checker;

    PasswordUpdatedCallback(NvrAccountChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onSuccess(Object result) {

        this.checker.activity.loadNvrLoginInfo(this.checker.nvr);
    }

    @Override
    public void onFailure(Object result, int errorCode) {

    }

    @Override
    public void onError(Object result, int errorCode) {

    }
}
