/*
 * Sends a new property value for an IoT device. The URL and parameters are built once by
 * ApiUrlBuilder from the device ID, type and value. parseResponse reduces the reply to Integer 0
 * on success and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class SetIotDevicePropertyRequest extends Request {
    private String logTag = "SetIotDevicePropertyEntity";
    private RequestSpec propertyInfo;

    public SetIotDevicePropertyRequest(String deviceId, String type, String value) {
        super("setIotDeviceProperty", 0, 0);
        this.propertyInfo = ApiUrlBuilder.setIotDevicePropertyRequest(deviceId, type, value);
    }

    @Override
    public Map<String, String> getParams() {
        return this.propertyInfo.params;
    }

    @Override
    public Object parseResponse(JSONObject rspData) {
        // rspData must be non-null; the reply and the target URL are logged at error level on
        // every call.
        Logger.error(this.logTag, rspData.toString() + " url=" + this.propertyInfo.url);
        return isSuccess(rspData) ? Integer.valueOf(0) : null;
    }

    @Override
    public String getUrl() {
        return this.propertyInfo.url;
    }

    @Override
    public String getApiName() {
        return "setIotDeviceProperty";
    }
}
