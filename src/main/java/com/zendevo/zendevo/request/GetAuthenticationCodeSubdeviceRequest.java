/*
 * Requests an authentication code with no caller arguments, logs the raw reply, and returns 0 on
 * success or null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class GetAuthenticationCodeSubdeviceRequest extends Request {

    private String tag = "GetAuthenticationCodeSubdeviceEntity";
    private RequestSpec request;

    public GetAuthenticationCodeSubdeviceRequest() {
        super("GetAuthenticationCodeSubdeviceEntity", 0, 0);
        this.request = ApiUrlBuilder.getAuthenticationCodeRequest();
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public String getMethod() {
        return "get_authentication_code";
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // Every reply is logged at error level, whether it succeeded or not. result.toString()
        // runs before the success check, so result must be non-null here.
        Logger.error(this.tag, result.toString());
        return Request.isSuccess(result) ? 0 : null;
    }
}
