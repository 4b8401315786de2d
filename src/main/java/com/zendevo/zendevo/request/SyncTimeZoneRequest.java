package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reads the time zone stored with the account. Returns the answer; its "data" holds timeZone and
 * timeOffset.
 */
public class SyncTimeZoneRequest extends Request {

    private String url;

    public SyncTimeZoneRequest() {
        super("SyncTimeZone", 0, 0);
        url = ApiUrlBuilder.apiUrl("user.get_time_zone");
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
        if (isSuccess(result)) {
            return result;
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "user.get_time_zone";
    }
}
