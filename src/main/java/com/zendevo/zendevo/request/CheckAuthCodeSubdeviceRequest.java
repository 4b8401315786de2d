/*
 * Checks an authentication code for a user and returns 0 when isSuccess accepts the response,
 * otherwise null. The constructor builds the URL and parameters through ApiUrlBuilder, and the
 * getters pass them through unchanged.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class CheckAuthCodeSubdeviceRequest extends Request {

    private RequestSpec info;
    /**
     * Used only as the log tag in parseResponse.
     */
    private String entityName = "CheckAuthenticationCodeSubdeviceEntity";

    public CheckAuthCodeSubdeviceRequest(String userId, String authCode) {
        super("CheckAuthenticationCodeSubdeviceEntity", 0, 0);
        info = ApiUrlBuilder.checkAuthenticationCode(userId, authCode);
    }

    @Override
    public Map<String, String> getParams() {
        return info.params;
    }

    // parses the json result
    @Override
    public Object parseResponse(JSONObject result) {
        // Logs the whole response at error level on every call, including successful ones, before
        // the success check.
        Logger.error(entityName, result.toString());
        if (isSuccess(result))
            return 0;
        else
            return null;
    }

    @Override
    public String getUrl() {
        return info.url;
    }

    // name of method
    @Override
    public String getMethodName() {
        return "check_authentication_code";
    }
}
