/*
 * Runs after NvrAccountChecker has saved the NVR in its second UID-pattern branch. It sets the
 * in-memory NVR's user to admin and its password to one derived from the UID, then reloads login
 * info; failure and error do nothing.
 */
package com.zendevo.zendevo.module.live;

import com.zendevo.zendevo.api.ResultCallback2;
import com.ivyio.crypto.IvyCryptoJni;

class AdminCredentialCallback implements ResultCallback2 {
    final NvrAccountChecker checker;

    AdminCredentialCallback(NvrAccountChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onSuccess(Object result) {
        this.checker.nvr.setUserName("admin");
        this.checker.nvr.setPassword(IvyCryptoJni.generatePassword(this.checker.nvr.getUid()));
        this.checker.activity.loadNvrLoginInfo(this.checker.nvr);
    }

    @Override
    public void onFailure(Object result, int errorCode) {
    }

    @Override
    public void onError(Object result, int errorCode) {

    }
}
