/*
 * Serialises a list of MessageFilter objects to JSON with Gson and sends that text as the single
 * "filters" parameter, reporting 0 on success and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.google.gson.Gson;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request2;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.MessageFilter;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Sets the alarm push interval filters of devices. Returns 0 on success.
 */
public class FilterListRequest extends Request2 {

    private RequestSpec request;

    public FilterListRequest(List<MessageFilter> filters) {
        super("SetMessageFilter", 0, 0);
        // The whole list becomes one string: two filters give "[{...},{...}]", an empty list gives
        // "[]" and a null list gives "null".
        request = ApiUrlBuilder.apiRequest("push.set_message_filter", "filters", new Gson().toJson(filters));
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
        return "push.set_message_filter";
    }
}
