/*
 * Stops alarm pushes of one device for the account, sending only its MAC through a built URL and
 * parameter map, and so undoes SubscribePushRequest. 0 means success and null means a failed
 * answer.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stops the account's alarm pushes of a device. Returns 0 on success.
 */
public class UnsubscribePushRequest extends Request {

    private RequestSpec request;

    public UnsubscribePushRequest(String mac) {
        super("UnsubscribePush", 0, 0);
        request = ApiUrlBuilder.apiRequest("push.unsubscribe", "mac", mac);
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
        return "push.unsubscribe";
    }
}
