/*
 * Sets smart recognition switches on a device by sending five parameters: the MAC, a switches
 * string, an OEM code, the new value and a type. The answer is reduced to 0 on success or null on
 * failure.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sets the value of smart recognition switches of a device. Returns 0 on success.
 */
public class SetSmartServiceRequest extends Request {

    private RequestSpec request;

    /**
     * oemCode is typed Object and passed to the builder as it is, while value and type are plain
     * ints sent without any check.
     */
    public SetSmartServiceRequest(String mac, String switches, Object oemCode, int value, int type) {
        super("SetSmartService", 0, 0);
        request = ApiUrlBuilder.apiRequest("smart_service.set_switch", "mac", mac, "switches", switches, "oemCode", oemCode, "value", value, "type", type);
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
        return "smart_service.set_switch";
    }
}
