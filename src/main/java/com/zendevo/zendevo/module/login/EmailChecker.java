package com.zendevo.zendevo.module.login;

import com.zendevo.zendevo.entity.EFosCloudZone;

/**
 * Registration's check whether an email is already an account: hands it to LoginHelper and
 * reports its result to an EmailCheckListener.
 */
public class EmailChecker {

    public interface EmailCheckListener {
        void onResult(EFosCloudZone zone, int status);

        void onError(int status);
    }

    private final LoginHelper loginHelper;

    public EmailChecker(final EmailCheckListener listener) {
        loginHelper = new LoginHelper(new LoginHelper.LoginCallback() {
            @Override
            public void onResult(EFosCloudZone zone, int result) {
                listener.onResult(zone, result);
            }

            @Override
            public void onFailure(int errorCode) {
                listener.onError(errorCode);
            }
        });
    }

    public void check(String email) {
        loginHelper.checkAccount(email);
    }
}
