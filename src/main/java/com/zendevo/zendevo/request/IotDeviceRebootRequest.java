/*
 * Calls a named function on an IoT device, by uid and function name, and returns the data string
 * from the reply.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class IotDeviceRebootRequest extends Request {

    private String tag = "IOTDeviceRebootEntity";
    private RequestSpec request;

    public IotDeviceRebootRequest(String uid, String functionName) {
        super("iotDeviceReboot", 0, 0);
        request = ApiUrlBuilder.iotDeviceFunctionCall(uid, functionName);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonResult) {
        // The whole reply is logged before any check, so jsonResult must be non-null.
        Logger.error(tag, jsonResult.toString());
        if (isSuccess(jsonResult)) {
            try {
                // A missing data key makes getString throw; that is logged and null is returned,
                // the same as a failed isSuccess.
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
