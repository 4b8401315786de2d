/*
 * Fetches read-status records from a URL with no parameters and returns them as a list of raw
 * JSONObjects, leaving field access to the caller.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads which notices the user has read. Returns a List of the JSON records.
 */
public class GetUserReadStatusRequest extends Request {

    private String url;

    public GetUserReadStatusRequest() {
        super("getUserReadStatusEntity", 0, 0);
        url = ApiUrlBuilder.apiUrl("user.get_read_status");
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
            // The list is made before parsing so that a success answer always returns a list, even
            // when "data" is missing or parsing stops early.
            List<JSONObject> list = new ArrayList<>();
            try {
                if (!result.isNull("data")) {
                    JSONArray array = result.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getJSONObject(i));
                    }
                }
            } catch (JSONException e) {
                // A bad element stops the loop, but records already added are still returned: if
                // the third of five is not an object, the caller gets two.
                Logger.error(getTag(), e.getMessage());
            }
            return list;
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "user.get_read_status";
    }
}
