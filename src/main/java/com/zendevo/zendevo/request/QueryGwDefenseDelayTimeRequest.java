/*
 * Queries the defense delay time for a destination and returns the data object from the reply.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

public class QueryGwDefenseDelayTimeRequest extends Request {

    private String tag = "QueryGwDefenseDelayTimeEntity";
    private String url;

    public QueryGwDefenseDelayTimeRequest(String dst) {
        super("QueryGwDefenseDelayTimeEntity", 0, 0);
        // getParams returns null, so dst reaches the server only through this URL.
        url = ApiUrlBuilder.getDefenseDelayTimeUrl(dst);
    }



    @Override
    public Object parseResponse(JSONObject jsonResult) {
        if (isSuccess(jsonResult)) {
            try {
                // There is no 0 fallback: a success without a usable data object returns null, the
                // same as a failed isSuccess, so callers cannot tell the two apart.
                if (!jsonResult.isNull("data")) {
                    JSONObject data = jsonResult.getJSONObject("data");
                    Logger.debug(tag, "result=" + data.toString());
                    return data;
                }
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
            }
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
        return "queryDefenseDelayTime";
    }
}
