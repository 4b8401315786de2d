/*
 * Deletes a shared camera identified by uid, sending the URL and parameters from a RequestSpec
 * built once in the constructor; the result is only a success marker.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class DeleteSharedCameraRequest extends Request {
    private RequestSpec request;

    public DeleteSharedCameraRequest(String uid) {
        super("DeleteSharedCameraEntity", 0, 0);
        this.request = ApiUrlBuilder.deleteSharedCameraRequest(uid);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject object) {
        // Returns Integer 0 on success and null otherwise; the response body itself is discarded.
        if (Request.isSuccess(object)) {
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
        return "share-device.delete-sharedCamera";
    }
}
