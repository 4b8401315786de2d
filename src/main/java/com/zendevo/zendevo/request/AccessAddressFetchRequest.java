/*
 * The constructor builds a request spec aimed at the given access URL rather than the default
 * server, carrying the password. getUrl and getParams hand out its parts. parseResponse writes the
 * returned addresses into static ApiUrlBuilder fields that other requests read.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Asks the access server at accessUrl for the alarm and store server addresses and stores them in
 * ApiUrlBuilder.alarmBaseUrl and storeBaseUrl. Returns 0 on success.
 */
public class AccessAddressFetchRequest extends Request {

    private RequestSpec request;

    public AccessAddressFetchRequest(String accessUrl, String password) {
        super("FetchAccessAddress", 0, 0);
        request = ApiUrlBuilder.apiRequestTo(accessUrl, "access.get_alarm_address", "password", password);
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
        // Null when isSuccess rejects the answer or it has no data.
        if (isSuccess(result) && !result.isNull("data")) {
            try {
                JSONObject data = result.getJSONObject("data");
                // Each address is optional; a missing one keeps the earlier static value, and 0 is
                // still returned even if both are missing.
                if (!data.isNull("alarmUrl")) {
                    ApiUrlBuilder.alarmBaseUrl = data.getString("alarmUrl");
                }
                if (!data.isNull("storeUrl")) {
                    ApiUrlBuilder.storeBaseUrl = data.getString("storeUrl");
                }
                return 0;
            } catch (JSONException e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        // Same method name the spec was built with.
        return "access.get_alarm_address";
    }
}
