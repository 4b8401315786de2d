/*
 * Queries the alarm call list for a destination and returns the data object from the reply.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

public class QueryGwCallListRequest extends Request {

    private String tag = "QueryGwCallListEntity";
    private String url;

    public QueryGwCallListRequest(String dst) {
        super("QueryGwCallListEntity", 0, 0);
        // Only a URL is built; getParams returns null, so dst reaches the server through this URL.
        url = ApiUrlBuilder.alarmCallsUrl(dst);
    }



    @Override
    public Object parseResponse(JSONObject jsonResult) {
        if (isSuccess(jsonResult)) {
            try {
                // Returns the data object when present; an absent, null or non-object data falls
                // through to 0, which still marks success, while null means isSuccess failed.
                if (!jsonResult.isNull("data")) {
                    JSONObject data = jsonResult.getJSONObject("data");
                    Logger.debug(tag, "result=" + data);
                    return data;
                }
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
            }

            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String,String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return "queryAlarmCalls";
    }
}
