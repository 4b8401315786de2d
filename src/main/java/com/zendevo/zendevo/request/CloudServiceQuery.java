/*
 * Uses a parameterless URL. parseResponse turns an accepted answer into the hasUnused number and a
 * failed one into null, so callers can tell no answer from no free service.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Asks whether the account has a free cloud service not yet used. Returns 1 or 0.
 */
public class CloudServiceQuery extends Request {

    private String url;

    public CloudServiceQuery() {
        super("GetHasUnusedFreeService", 0, 0);
        url = ApiUrlBuilder.apiUrl("fcmall.has_unused_free_service");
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
                    // A missing data object or hasUnused key counts as 0 on an accepted answer.
                    if (!data.isNull("hasUnused")) {
                        // getInt also accepts a numeric string; anything else throws and gives
                        // null.
                        return data.getInt("hasUnused");
                    }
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
        return "fcmall.has_unused_free_service";
    }
}
