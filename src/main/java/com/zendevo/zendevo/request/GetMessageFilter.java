/*
 * Reads one device's message filter setting, by MAC, as an integer from the response's data field.
 * The URL is built in the constructor and no parameters are sent.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetMessageFilter extends Request {

    private String url;

    public GetMessageFilter(String mac) {
        super("GetMessageFilterEntity", 0, 0);
        url = ApiUrlBuilder.messageFilterUrl(mac);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // A failed reply, or a data field that is null or absent, yields null. Data that is
        // present but not an int makes getInt throw; the trace is printed and 0 is returned.
        if (!isSuccess(result) || result.isNull("data")) {
            return null;
        }
        int messageFilter = 0;
        try {
            messageFilter = result.getInt("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageFilter;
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
    public String getMethod() {
        return null;
    }
}
