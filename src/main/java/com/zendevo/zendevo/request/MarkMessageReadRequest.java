/*
 * Marks one message, by id, as read, returning 0 when isSuccess passes and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class MarkMessageReadRequest extends Request {
    private RequestSpec request;

    public MarkMessageReadRequest(String msgId) {
        // The base class gets an empty name; getUrl and getParams read only the spec from
        // markRead.
        super("", 0, 0);
        request = ApiUrlBuilder.markRead(msgId);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonResult) {
        if (isSuccess(jsonResult)) {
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
        return "user.mark_read";
    }
}
