/*
 * Updates an IoT rule by uid with a rule info string built by the caller. It returns 0 on success
 * or null otherwise, since only the success check of the reply is used.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class UpdateIotRuleRequest extends Request {

    private RequestSpec request;

    public UpdateIotRuleRequest(String iotUid, String ruleInfo) {
        super("UpdateIOTRule", 0, 0);
        this.request = ApiUrlBuilder.updateIotRuleRequest(iotUid, ruleInfo);
    }

    @Override
    public Map<String, String> getParams() {
        // These params come from the RequestSpec built in the constructor, together with the URL
        // that getUrl returns.
        return this.request.params;
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public String getMethod() {
        return "smart_ctrl_app.update_iot_rule";
    }

    @Override
    public Object parseResponse(JSONObject result) {
        return Request.isSuccess(result) ? 0 : null;
    }
}
