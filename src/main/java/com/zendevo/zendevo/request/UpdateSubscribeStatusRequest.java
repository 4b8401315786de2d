/*
 * Updates an email's EDM subscription status and reports success as an empty string, failure as
 * null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class UpdateSubscribeStatusRequest extends Request {
    private RequestSpec request;

    public UpdateSubscribeStatusRequest(boolean subStatus, String subEmail) {
        super("UpdateSubscribeStatus", 0, 0);
        request = ApiUrlBuilder.updateEdmSubscribeStatus(subStatus, subEmail);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonResult) {
        if (isSuccess(jsonResult)) {
            // Callers should treat any non-null result as success; the value here is an empty
            // string, not the 0 most other requests return.
            return "";
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getMethod() {
        return "user.update_edm_subscribe_status";
    }
}
