/*
 * Sends a single property change for a gateway, passing the ivid, property name and int value as
 * three named parameters, and returns 0 on success or null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sets one property ("alarm", "defenseStatus") of a gateway. Returns 0 on success.
 */
public class GatewayControlRequest extends Request {

    private RequestSpec request;

    public GatewayControlRequest(String ivid, String property, int value) {
        super("GatewayControl", 0, 0);
        // Names and values alternate in the argument list, so adding a parameter means appending
        // both its name and its value together, in that order.
        request = ApiUrlBuilder.apiRequest("iot_app.gateway_control", "ivid", ivid, "property", property, "value", value);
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
            return 0;
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "iot_app.gateway_control";
    }
}
