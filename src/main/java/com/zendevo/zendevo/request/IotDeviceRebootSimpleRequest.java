/*
 * Sends a reboot for one IoT device by uid alone and returns the data string from the reply,
 * parsing it the same way as the function-call variant.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class IotDeviceRebootSimpleRequest extends Request {

    private String tag = "IOTDeviceRebootEntity";
    private RequestSpec request;

    public IotDeviceRebootSimpleRequest(String uid) {
        super("iotDeviceReboot", 0, 0);
        request = ApiUrlBuilder.iotDeviceReboot(uid);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonResult) {
        // Logging the reply before any check requires jsonResult to be non-null.
        Logger.error(tag, jsonResult.toString());
        if (isSuccess(jsonResult)) {
            try {
                // Returns the value as a string, or null after logging if data is missing.
                return jsonResult.getString("data");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(tag, e.getMessage());
            }
        }

        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getMethod() {
        return "iotDeviceReboot";
    }
}
