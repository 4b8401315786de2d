package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Checks the reset-password code sent to the account. Returns 0 when the code is right; the code
 * then authorises the new password (ResetAccountPwd).
 */
public class CheckActivateCode extends Request {

    private RequestSpec request;

    public CheckActivateCode(String code, String account) {
        super("CheckActivateCode", 0, 0);
        request = ApiUrlBuilder.apiRequest("user.check_resetpwd_code", "code", code, "username", account);
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "user.check_resetpwd_code";
    }
}
