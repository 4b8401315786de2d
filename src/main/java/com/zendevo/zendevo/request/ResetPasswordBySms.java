/*
 * Resets a password using a phone number and a new password. The constructor builds the
 * RequestSpec that getUrl and getParams serve. parseResponse reports only success as 0 or failure
 * as null, reading no response data.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class ResetPasswordBySms extends Request {
    private RequestSpec params;

    public ResetPasswordBySms(String phoneNo, String pwd) {
        super("ResetPwdBySms", 0, 0);
        params = ApiUrlBuilder.resetPasswordBySmsRequest(phoneNo, pwd);
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        if (isSuccess(responseJson)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return params.url;
    }

    @Override
    public String getMethod() {
        return "user.reset_pwd_by_sms";
    }
}
