/*
 * Sends the MAC to the default server and reports only whether isSuccess accepts the answer.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stops sharing the camera with this MAC. Returns 0 on success.
 */
public class CancelShareRequest extends Request {

    private RequestSpec request;

    public CancelShareRequest(String mac) {
        super("CancelShare", 0, 0);
        request = ApiUrlBuilder.apiRequest("share-device.cancel", "mac", mac);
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
        // 0 on success, null on any other answer; no body field is read.
        if (isSuccess(result)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "share-device.cancel";
    }
}
