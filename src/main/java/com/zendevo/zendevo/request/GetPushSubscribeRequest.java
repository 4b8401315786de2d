/*
 * Calls the push-subscription query on a URL with no parameters but keeps only whether the answer
 * succeeded: 0 or null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reads the push subscription of the account. Returns 0 on success.
 */
public class GetPushSubscribeRequest extends Request {

    private String url;

    public GetPushSubscribeRequest() {
        super("GetPushSubscribe", 0, 0);
        url = ApiUrlBuilder.apiUrl("push.get_subscribe");
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            // Nothing in the reply body is read, so any subscription details it holds are dropped
            // and only the success flag reaches the caller.
            return 0;
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "push.get_subscribe";
    }
}
