/*
 * Queries a device's last defense-state status. The URL is built once from the device id, no
 * parameters are sent, and the response is reduced to its "data" JSON array. The result is null
 * when the call fails or that array is missing.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class DeviceStatusLastTimeRequest extends Request {

    private String url;
    private String entityName = "DeviceDefenseStateEntity";

    public DeviceStatusLastTimeRequest(String deviceId) {
        super("DeviceDefenseStateEntity", 0, 0);
        // getUrl returns the built URL unchanged.
        this.url = ApiUrlBuilder.getDeviceDefenseStateUrl(deviceId);
    }

    // returns the "data" array of the response, or null
    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            try {
                // A null or absent "data" key returns null, the same as a failed call.
                if (!result.isNull("data")) {
                    JSONArray data = result.getJSONArray("data");
                    Logger.debug(entityName, "result=" + data);
                    return data;
                }
            } catch (Exception e) {
                // getJSONArray throws when "data" is not an array. That case is logged here and
                // ends in null.
                Logger.error(entityName, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public Map<String, String> getParams() {
        // Everything needed is encoded in the URL.
        return null;
    }

    // name of method
    @Override
    public String getMethodName() {
        return "deviceStatusLastTime";
    }
}
