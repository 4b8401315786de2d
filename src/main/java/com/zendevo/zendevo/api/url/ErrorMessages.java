package com.zendevo.zendevo.api.url;

import android.content.Context;

import com.acculenz.acculenz.R;

/**
 * The app's own text for cloud error codes. A code without an entry gives "", and the caller then
 * shows the server's failureDetails.
 */
public class ErrorMessages {

    /** The user name or the password is wrong. */
    public static final int USER_OR_PASSWORD_WRONG = 20010;

    /** No account has this user name. */
    public static final int ACCOUNT_NOT_EXISTS = 20002;

    /** The email is already registered. */
    public static final int ACCOUNT_ALREADY_EXISTS = 20081;

    public static String getErrorMessage(Context context, int errorCode) {
        if (context == null) {
            return "";
        }
        switch (errorCode) {
            case USER_OR_PASSWORD_WRONG:
                return context.getString(R.string.foscloud_err_userorpwd);
            case ACCOUNT_NOT_EXISTS:
                return context.getString(R.string.forgetpwd_account_not_exists);
            case ACCOUNT_ALREADY_EXISTS:
                return context.getString(R.string.failed_to_email_already_registered);
            default:
                return "";
        }
    }
}
