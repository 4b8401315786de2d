/*
 * Sends an update for the low-power device with the given uid, using the URL and parameters from
 * one RequestSpec built in the constructor.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class UpdateLowPowerDeviceRequest extends Request {
    private RequestSpec request;

    public UpdateLowPowerDeviceRequest(String uid) {
        super("UpdateLowPowerDeviceEntity", 0, 0);
        this.request = ApiUrlBuilder.updateLowPowerDeviceRequest(uid);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject object) {
        // The response is logged only on success; the result is Integer 0 on success and null
        // otherwise.
        if (Request.isSuccess(object)) {
            Logger.info("UpdateLowPowerDevice", "UpdateLowPowerDeviceEntity result=" + object);
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public String getApiName() {
        // Returns an empty string, not null, as the API name.
        return "";
    }
}
