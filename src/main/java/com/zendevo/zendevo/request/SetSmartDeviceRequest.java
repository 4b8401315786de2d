/*
 * Switches a voice assistant on or off for a device, sending the MAC, an integer status and the
 * assistant type as parameters. The body of the answer is ignored: 0 on success, null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Turns a voice assistant ("alexa", "google") on or off for a device. Returns 0 on success.
 */
public class SetSmartDeviceRequest extends Request {

    private RequestSpec request;

    /**
     * status and type are passed unchecked; status goes out as the plain int given and type as the
     * given string.
     */
    public SetSmartDeviceRequest(String mac, int status, String type) {
        super("SetSmartDevice", 0, 0);
        request = ApiUrlBuilder.apiRequest("smart_service.set_smart_device", "mac", mac, "status", status, "type", type);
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
        return "smart_service.set_smart_device";
    }
}
