/*
 * Builds its RequestSpec through sendCodeForBindingEmailRequest from a user name, and getUrl and
 * getHeaders read its url and headers. parseResponse returns 0 when isSuccess accepts the response
 * and null otherwise; nothing from the response body is read.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import org.json.JSONObject;

import java.util.Map;

public class SetBindRelation extends Request {
    private RequestSpec request;

    public SetBindRelation(String userName) {
        super("SendCodeForBindingEmailEntity", 0, 0);
        request = ApiUrlBuilder.sendCodeForBindingEmailRequest(userName);
    }

    @Override
    public Map<String, String> getHeaders() {
        return request.headers;
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getMethod() {
        return "user.set_bind_relation";
    }

}
