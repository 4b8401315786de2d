/*
 * Requests a reset-password code for the given account. The constructor builds the RequestSpec
 * that getUrl and getParams serve. parseResponse gives 0 when the inherited success check passes
 * and null otherwise, so callers learn only whether the request was accepted.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class GetActivateCode extends Request {
    private RequestSpec params;

    public GetActivateCode(String account) {
        super("GetActivateCodeEntity", 0, 0);
        params = ApiUrlBuilder.resetPasswordCodeRequest(account);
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
        return "user.gen_resetpwd_code";

    }

}
