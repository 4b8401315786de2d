/*
 * Triggers one run of a rule by id, sent as the "ruleId" parameter of a RequestSpec fixed at
 * construction; success gives 0 and any other answer null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Runs a tap-to-run rule once. Returns 0 on success.
 */
public class ExecuteIOTRuleEntity extends Request {

    private RequestSpec request;

    public ExecuteIOTRuleEntity(Object ruleId) {
        super("ExecuteIOTRule", 0, 0);
        request = ApiUrlBuilder.apiRequest("smart_ctrl_app.execute_iot_rule", "ruleId", ruleId);
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            // Only success is reported; the reply's body is not read, so any result data the
            // server returns is dropped.
            return 0;
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "smart_ctrl_app.execute_iot_rule";
    }
}
