/*
 * Saves a time zone and offset with the account, both as integers through the builder's parameter
 * map. Success returns 0 and failure returns null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stores the phone's time zone with the account. Returns 0 on success.
 */
public class SetTimeZoneRequest extends Request {

    private RequestSpec request;

    /**
     * Both integers are sent unchanged, with no unit conversion here, so the caller must supply
     * them in the form the server reads.
     */
    public SetTimeZoneRequest(int timeZone, int timeOffset) {
        super("SetTimeZone", 0, 0);
        request = ApiUrlBuilder.apiRequest("user.set_time_zone", "timeZone", timeZone, "timeOffset", timeOffset);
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
        return "user.set_time_zone";
    }
}
