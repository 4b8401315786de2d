/*
 * Builds a call to the user.verify_code API and reads its reply. The constructor merges the
 * caller's parameters into a RequestSpec from ApiUrlBuilder, the getters expose that spec's URL
 * and parameter map, and parseResponse turns a successful reply into 0.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the email and pass code the user entered for checking. Returns 0 on success.
 */
public class VerifyCodeRequest extends Request {

    private RequestSpec request;

    public VerifyCodeRequest(Map<String, String> params) {
        super("VerifyCode", 0, 0);
        request = ApiUrlBuilder.apiRequest("user.verify_code");
        // A null map leaves the spec with only what the builder put in it. A caller key that
        // matches one of the builder's keys replaces the builder's value.
        if (params != null) {
            request.params.putAll(params);
        }
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map<String, String> getParams() {
        // The spec's own map is returned, not a copy, so changes made through it change this
        // request's parameters.
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            return 0;
        }
        // Any reply that isSuccess rejects gives null, which callers can tell apart from the 0 of
        // success.
        return null;
    }

    @Override
    public String getMethod() {
        return "user.verify_code";
    }
}
