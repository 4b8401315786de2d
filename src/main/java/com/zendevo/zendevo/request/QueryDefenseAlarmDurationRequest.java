/*
 * Reads a gateway's alarm duration by ivid and reduces the answer to an Integer. A success with
 * "data.duration" present returns that number, a success with "data" or "duration" missing or null
 * returns 0, and a failed answer or an unreadable value returns null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Reads how long a gateway sounds its alarm. Returns the duration.
 */
public class QueryDefenseAlarmDurationRequest extends Request {

    private String url;

    public QueryDefenseAlarmDurationRequest(String ivid) {
        super("QueryDefenseAlarmDuration", 0, 0);
        url = ApiUrlBuilder.apiUrl("queryDefenseAlarmDuration", "ivid", ivid);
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
            try {
                if (!result.isNull("data")) {
                    JSONObject data = result.getJSONObject("data");
                    if (!data.isNull("duration")) {
                        // getInt also accepts a numeric string, so "30" gives 30; a non-numeric
                        // value throws and the method ends in null.
                        return data.getInt("duration");
                    }
                }
                // 0 here stands for "no duration stored", which callers cannot tell apart from a
                // stored 0.
                return 0;
            } catch (JSONException e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "queryDefenseAlarmDuration";
    }
}
