/*
 * Registers a camera with the server. The constructor builds the URL and form parameters from the
 * Camera and the rename flag, and parseResponse takes the new record's id out of the reply.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class AddCameraRequest extends Request {

    private RequestSpec apiRequest;

    public AddCameraRequest(Camera camera, boolean isChangeName) {
        super("AddCamera", 0, 0);
        apiRequest = ApiUrlBuilder.buildAddCameraRequest(camera, isChangeName);
    }

    @Override
    public Map<String, String> getParams() {
        return apiRequest.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // result must be non-null here, since toString is called before the success check.
        Logger.debug("AddCameraEntity", "AddCameraEntity resultJson=" + result.toString());
        if (isSuccess(result)) {
            try {
                // A success reply with no data object or no id string throws here. The error is
                // logged and the call returns null, the same as a failed call.
                return result.getJSONObject("data").getString("id");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("AddCameraEntity", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return apiRequest.url;
    }

    @Override
    public String getMethod() {
        return "user_ipc_setting_v2_0.add";
    }

}
