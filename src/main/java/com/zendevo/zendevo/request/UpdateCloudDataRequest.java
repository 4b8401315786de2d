/*
 * Stores changed camera fields in the cloud: the builder makes the URL and parameter map, and the
 * caller's map is then merged into that map. Success gives 0 and failure gives null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stores changed camera fields (params, with the camera "id") in the cloud. Returns 0 on success.
 */
public class UpdateCloudDataRequest extends Request {

    private RequestSpec request;

    public UpdateCloudDataRequest(Map<String, String> params) {
        super("UpdateCloudData", 0, 0);
        // No key-value pairs are passed to the builder, so every camera field, the "id" included,
        // must come from params.
        request = ApiUrlBuilder.apiRequest("user_ipc_setting_v2_0.update");
        // With a null map the call goes out with only what the builder put into request.params.
        if (params != null) {
            // putAll copies the entries, so later changes to the caller's map do not reach this
            // request, and a key already present in request.params takes the caller's value.
            request.params.putAll(params);
        }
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
        return "user_ipc_setting_v2_0.update";
    }
}
