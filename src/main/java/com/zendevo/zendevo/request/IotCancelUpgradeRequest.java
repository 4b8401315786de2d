/*
 * Cancels one upgrade task by sending the device id and task id as two named parameters, and
 * returns 0 for a successful answer or null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Cancels a pending IoT firmware upgrade task. Returns 0 on success.
 */
public class IotCancelUpgradeRequest extends Request {

    private RequestSpec request;

    public IotCancelUpgradeRequest(Object deviceId, Object taskId) {
        super("IotCancelUpgrade", 0, 0);
        // Both ids are taken as Object and handed over as given, so whatever numeric or string
        // form the caller holds is what gets used.
        request = ApiUrlBuilder.apiRequest("iot_app.cancel_firmware_upgrade", "deviceId", deviceId, "taskId", taskId);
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
        return "iot_app.cancel_firmware_upgrade";
    }
}
