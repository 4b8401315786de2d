/*
 * Keeps the camera and builds the spec from its MAC at construction. parseResponse writes the
 * parsed grant back onto that same camera object, so the result is a side effect and the return
 * value only signals success.
 */
package com.zendevo.zendevo.request;

import com.google.gson.Gson;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.Camera;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reads the camera's active grant (its cloud record and rich media services) and stores it on the
 * camera. Returns 0 on success.
 */
public class CameraInfoRequest extends Request {

    private RequestSpec request;

    private Camera camera;

    public CameraInfoRequest(Camera camera) {
        super("CameraInfo", 0, 0);
        this.camera = camera;
        // The MAC is read here; a null camera throws NullPointerException at construction.
        request = ApiUrlBuilder.apiRequest("permission.query_ipc_grant", "mac", camera.getMacAddr());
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
        if (isSuccess(result) && !result.isNull("data")) {
            try {
                ActiveGrant grant = new Gson().fromJson(result.getJSONObject("data").toString(),
                        ActiveGrant.class);
                // 0 is returned even when Gson yields no grant, in which case the camera's grant
                // is left unchanged.
                if (grant != null) {
                    camera.setActiveGrant(grant);
                }
                return 0;
            } catch (Exception e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "permission.query_ipc_grant";
    }
}
