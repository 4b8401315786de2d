/*
 * Builds a rename call for a base station from its MAC address and the new name, and hands the
 * built URL and parameter map to the request machinery. parseResponse reduces the answer to 0 when
 * isSuccess accepts it and to null otherwise, so a non-null result is the only sign of success.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONObject;

import java.util.Map;

/**
 * Renames a base station. Returns 0 on success.
 */
public class ModifyDeviceNameRequest extends Request {

    private RequestSpec request;

    public ModifyDeviceNameRequest(BaseStation station, String name) {
        super("ModifyDeviceName", 0, 0);
        // station must be non-null, because its MAC address is read here while the request is
        // built.
        request = ApiUrlBuilder.apiRequest("user_bpi.update_name", "mac", station.getMacAddr(), "deviceName", name);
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
        return "user_bpi.update_name";
    }
}
