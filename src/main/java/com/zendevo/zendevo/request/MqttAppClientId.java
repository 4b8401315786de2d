/*
 * Asks the server for the client id this app uses with MQTT and returns it as a String. The url is
 * resolved at construction and no params are sent.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

public class MqttAppClientId extends Request {
    private String url;

    public MqttAppClientId() {
        super("mqttAppClientId", 0, 0);
        url = ApiUrlBuilder.mqttAppClientIdUrl();
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        Logger.debug("TAG", "result=" + responseJson.toString());
        // There are two outcomes. On success the method returns the "data" value as a string. It
        // returns null when the success check fails, when "data" cannot be read, or when a
        // successful reply has no "data" key, since result then keeps its initial null.
        String result = null;
        if (isSuccess(responseJson)) {
            if (!responseJson.isNull("data")) {
                try {
                    result = responseJson.getString("data");
                } catch (Exception e) {
                    return null;
                }
            }
        } else {
            return null;
        }
        return result;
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
        return "mqttAppClientId";
    }

}
