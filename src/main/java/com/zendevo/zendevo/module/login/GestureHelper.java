/*
 * Wraps a LoginHelper and renames its callbacks: LoginCallback.onResult becomes Callback.onZone
 * with the same zone and code, and onFailure becomes onError.
 */
package com.zendevo.zendevo.module.login;

import com.zendevo.zendevo.entity.EFosCloudZone;

/**
 * The login screen's zone check: hands the account to LoginHelper and reports its result as
 * onZone/onError.
 */
public class GestureHelper {

    public interface Callback {
        void onZone(EFosCloudZone zone, int result);

        void onError(int errorCode);
    }

    private final LoginHelper loginHelper;

    public GestureHelper(final Callback callback) {
        loginHelper = new LoginHelper(new LoginHelper.LoginCallback() {
            @Override
            public void onResult(EFosCloudZone zone, int result) {
                callback.onZone(zone, result);
            }

            @Override
            public void onFailure(int errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    /**
     * Each call queues a new lookup on the one LoginHelper. Results come back through the Callback
     * given to the constructor, not as a return value.
     */
    public void check(String username) {
        loginHelper.checkAccount(username);
    }
}
