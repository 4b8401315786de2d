/*
 * Fetches the defense settings for a gateway uid and returns the data array unchanged as a
 * JSONArray.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class QueryGwDefenseSetting extends Request {
    private String tag = "QueryGwDefenseSettingEntity";
    private String url;

    public QueryGwDefenseSetting(String uid) {
        super("QueryGwDefenseSettingEntity", 0, 0);
        url = ApiUrlBuilder.getDefenseSettingUrl(uid);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // Null is returned on a failed reply, on a null or absent data field, and when
        // getJSONArray throws because data is not an array. Only the last case is logged at error
        // level.
        if (isSuccess(result)) {
            try {
                if (!result.isNull("data")) {
                    JSONArray jdatas = result.getJSONArray("data");
                    // The array is logged only on the path that returns it.
                    Logger.debug(tag, "result=" + jdatas.toString());
                    return jdatas;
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
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return "queryDefenseSetting";
    }
}
