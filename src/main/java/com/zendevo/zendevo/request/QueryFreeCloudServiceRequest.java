/*
 * Triggers the free cloud service check for a device by MAC, using a built URL plus parameter map.
 * parseResponse reads nothing from the body: 0 means isSuccess accepted the answer, null means it
 * did not.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Asks the cloud to check the free cloud service of a device. Returns 0 on success.
 */
public class QueryFreeCloudServiceRequest extends Request {

    private RequestSpec request;

    public QueryFreeCloudServiceRequest(String mac) {
        super("QueryFreeCloudService", 0, 0);
        // The MAC address is the only argument sent with this call.
        request = ApiUrlBuilder.apiRequest("fcmall.query_free_cloud_service", "mac", mac);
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
        return "fcmall.query_free_cloud_service";
    }
}
