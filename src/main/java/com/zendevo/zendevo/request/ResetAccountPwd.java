/*
 * Resets an account password with a token and, on success, updates and saves the local account.
 * The user name is stored, the login flag is cleared and a key derived from the new password is
 * kept. The password is held in a field so that parseResponse can derive that key after the reply.
 */
package com.zendevo.zendevo.request;

import android.content.Context;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.util.AccountUtils;

import org.json.JSONObject;

import java.util.Map;

public class ResetAccountPwd extends Request {
    private RequestSpec params;
    private String userName;
    private String password;

    public ResetAccountPwd(String userName, String pwd, String token) {
        super("ResetAccountPwdEntity", 0, 0);
        params = ApiUrlBuilder.resetPasswordRequest(userName, pwd, token);
        this.userName = userName;
        this.password = pwd;
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        boolean status = false;
        if (isSuccess(result)) {
            Account a = Account.getInstance();
            a.setUserName(userName);
            a.setIsLogin(false);
            a.setAutoEncryptKey(AccountUtils.generateEncryptKey(password));

            Context context = ZendevoApplication.getInstance();
            // The account is saved to shared preferences through the application context. On
            // failure none of these account fields change and null is returned.
            a.writeSharePreference(context);
            status = true;
        }
        return status ? 0 : null;
    }

    @Override
    public String getUrl() {
        return params.url;
    }

    @Override
    public String getMethod() {
        return "user.resetpwd";
    }
}
