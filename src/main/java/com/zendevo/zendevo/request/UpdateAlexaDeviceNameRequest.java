/*
 * Updates the custom name and region stored for a device identified by its camera UID. The URL and
 * parameters come from a RequestSpec built once in the constructor. parseResponse gives Integer 0
 * on success and null otherwise, without logging the reply.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class UpdateAlexaDeviceNameRequest extends Request {
    private RequestSpec requestInfo;

    public UpdateAlexaDeviceNameRequest(String ipcUid, String customName, String customRegion) {
        super("UpdateAlexaDeviceNameEntity", 0, 0);
        this.requestInfo = ApiUrlBuilder.buildUpdateDeviceNameRequest(ipcUid, customName, customRegion);
    }

    @Override
    public Map<String, String> getParams() {
        return this.requestInfo.params;
    }

    @Override
    public Object parseResponse(JSONObject rspData) {
        return isSuccess(rspData) ? Integer.valueOf(0) : null;
    }

    @Override
    public String getUrl() {
        return this.requestInfo.url;
    }

    @Override
    public String getApiName() {
        return "user_ipc_setting_v2_0.update_smart_device_name_and_region";
    }
}
