/*
 * Reads the alarm notice settings of a gateway identified by ivid, which is given only to apiUrl.
 * On success the raw "data" object goes back unchanged; a failed answer, an absent or null "data",
 * or a non-object "data" all give null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Reads a gateway's alarm notice switches. Returns the data object.
 */
public class QueryAlarmSettingsRequest extends Request {

    private String url;

    public QueryAlarmSettingsRequest(String ivid) {
        super("QueryAlarmSettings", 0, 0);
        url = ApiUrlBuilder.apiUrl("queryAlarmSettings", "ivid", ivid);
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
        if (isSuccess(result) && !result.isNull("data")) {
            try {
                return result.getJSONObject("data");
            } catch (JSONException e) {
                // Reached only when "data" exists but is not a JSON object; after logging, null is
                // returned.
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "queryAlarmSettings";
    }
}
