/*
 * Removes one user's share access to a device. The constructor builds a RequestSpec from the
 * device id and user id, and getUrl and getHeaders read its url and headers. parseResponse returns
 * 0 when isSuccess accepts the response and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import org.json.JSONObject;

import java.util.Map;

public class DeleteCameraShareUser extends Request {
    private RequestSpec request;

    public DeleteCameraShareUser(String deviceId, String userId) {
        super("DeleteCameraShareUserEntity", 0, 0);
        request = ApiUrlBuilder.deleteShareUserRequest(deviceId, userId);
    }

    @Override
    public Map<String, String> getHeaders() {
        return request.headers;
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
            return 0;
        }
        return null;
    }


    @Override
    public String getUrl() {
        return request.url;
    }


    @Override
    public String getMethod() {
        return "share-device.delete-shareuser";
    }
}
