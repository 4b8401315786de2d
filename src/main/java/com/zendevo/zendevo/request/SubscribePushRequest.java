/*
 * Subscribes the account to alarm pushes of one device, sending only its MAC through a built URL
 * and parameter map. parseResponse gives 0 when isSuccess accepts the answer and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Subscribes the account to a device's alarm pushes. Returns 0 on success.
 */
public class SubscribePushRequest extends Request {

    private RequestSpec request;

    public SubscribePushRequest(String mac) {
        super("SubscribePush", 0, 0);
        // UnsubscribePushRequest sends the same "mac" parameter to "push.unsubscribe" to undo this
        // subscription.
        request = ApiUrlBuilder.apiRequest("push.subscribe", "mac", mac);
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
        return "push.subscribe";
    }
}
