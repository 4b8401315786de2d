package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Checks the reset-password code sent to the account. Returns the reset token on success.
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
            try {
                if (!result.isNull("data")) {
                    JSONObject data = result.getJSONObject("data");
                    if (!data.isNull("token")) {
                        return data.getString("token");
                    }
                }
                return "";
            } catch (JSONException e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "user.check_resetpwd_code";
    }
}
