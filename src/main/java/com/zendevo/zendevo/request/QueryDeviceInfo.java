/*
 * Queries device information for a uid, which is encoded in the url. It returns the raw "data"
 * JSONObject for callers to interpret; getParams sends nothing.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class QueryDeviceInfo extends Request {
    private String url;

    public QueryDeviceInfo(String uid) {
        super("QueryGwDeviceStatusEntity", 0, 0);
        url = ApiUrlBuilder.getDeviceInfoUrl(uid);
    }


    @Override
    public Object parseResponse(JSONObject responseJson) {
        // null covers every case without a result: a failed success check, a missing or JSON-null
        // "data", or a "data" value that is not an object.
        JSONObject data = null;
        if (isSuccess(responseJson) && !responseJson.isNull("data")) {
            try {
                data = responseJson.getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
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
    public String getMethod() {
        return "queryDeviceInfo";
    }

}
