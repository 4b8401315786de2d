/*
 * Probes the session through a URL with no parameters and reduces the answer to 0 on success or
 * null on failure, without reading the reply body.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

/**
 * Checks that the session is still valid. Returns 0 on success.
 */
public class GetLoginStateRequest extends Request {

    private String url;

    public GetLoginStateRequest() {
        super("GetLoginState", 0, 0);
        url = ApiUrlBuilder.apiUrl("user.get_login_state");
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The result carries no session details; a caller only learns whether isSuccess accepted
        // the answer.
        if (isSuccess(result)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "user.get_login_state";
    }
}
