/*
 * Sends a camera's changed settings to the server. The spec comes from modifyDeviceRequest with an
 * empty second argument, and the reply becomes 0 for success or null for failure.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class UpdateCameraRequest extends Request {

    private RequestSpec apiRequest;

    public UpdateCameraRequest(Camera camera) {
        super("UpdateCameraEntity", 0, 0);
        this.apiRequest = ApiUrlBuilder.modifyDeviceRequest(camera, "");
    }

    @Override
    public Map<String, String> getParams() {
        return apiRequest.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The null check lets a missing reply go on to isSuccess instead of failing at toString. A
        // present reply is logged at error level even on success.
        if (result != null) {
            Logger.error("", "UpdateCameraEntity" + result.toString());
        }
        if (isSuccess(result)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return apiRequest.url;
    }

    @Override
    public String getMethod() {
        return "user_ipc_setting_v2_0.update";
    }

}
