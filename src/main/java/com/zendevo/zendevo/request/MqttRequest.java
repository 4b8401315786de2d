/*
 * Asks which host and port a device should connect to for a given protocol, giving uid and
 * protocol only to apiUrl. parseResponse hands back the raw "data" object, or null when the answer
 * fails, lacks "data" or holds a non-object there.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Asks where a device connects (protocol "mqtt"). Returns the data object with "ivid" and
 * "devServerInfo" (ipOrHost, port).
 */
public class MqttRequest extends Request {

    private String url;

    public MqttRequest(String uid, String protocol) {
        super("GetDevServerInfo", 0, 0);
        url = ApiUrlBuilder.apiUrl("iot_app.get_dev_server", "uid", uid, "protocol", protocol);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        // No separate parameter map exists, because uid and protocol were passed only to apiUrl in
        // the constructor.
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result) && !result.isNull("data")) {
            try {
                return result.getJSONObject("data");
            } catch (JSONException e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "iot_app.get_dev_server";
    }
}
