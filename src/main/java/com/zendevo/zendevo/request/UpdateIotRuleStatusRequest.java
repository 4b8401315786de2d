/*
 * Changes the status of an IoT rule identified by uid, using an integer value, and returns 0 on
 * success or null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class UpdateIotRuleStatusRequest extends Request {

    private RequestSpec request;

    public UpdateIotRuleStatusRequest(String iotUid, int shareValue) {
        super("UpdateIOTRuleStatus", 0, 0);
        // The RequestSpec built here is shared by getUrl and getParams.
        this.request = ApiUrlBuilder.updateIotRuleStatusRequest(iotUid, shareValue);
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public String getMethod() {
        return "smart_ctrl_app.update_iot_rule_status";
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // Reply content beyond the success check is discarded, so callers get no updated rule
        // state.
        return Request.isSuccess(result) ? 0 : null;
    }
}
