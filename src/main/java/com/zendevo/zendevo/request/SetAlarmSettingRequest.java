/*
 * Writes a gateway's alarm notice settings, sending ivid and the setting string through a built
 * URL and parameter map. A non-null result, 0, marks success, and null marks a failed answer.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sets a gateway's alarm notice switches. Returns 0 on success.
 */
public class SetAlarmSettingRequest extends Request {

    private RequestSpec request;

    /**
     * setting is sent as given, so the caller must already have encoded it in the form the server
     * expects.
     */
    public SetAlarmSettingRequest(String ivid, String setting) {
        super("SetAlarmSetting", 0, 0);
        request = ApiUrlBuilder.apiRequest("setAlarmSetting", "ivid", ivid, "setting", setting);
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
        return "setAlarmSetting";
    }
}
