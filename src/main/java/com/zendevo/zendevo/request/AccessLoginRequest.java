/*
 * Sends uid and password to the given server URL. The answer body is not read, only whether
 * isSuccess accepts it.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Logs the user in on the alarm/store server at serverUrl. Returns 0 on success.
 */
public class AccessLoginRequest extends Request {

    private RequestSpec request;

    public AccessLoginRequest(String serverUrl, String serverUid, String password) {
        super("AccessLogin", 0, 0);
        // Parameters are passed as alternating name and value.
        request = ApiUrlBuilder.apiRequestTo(serverUrl, "access.login", "uid", serverUid, "password", password);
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
        // 0 for an accepted answer, null otherwise, so callers test for null.
        if (isSuccess(result)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "access.login";
    }
}
