/*
 * Reads a device's voice assistant settings by MAC and has Gson map the "data" object into a
 * HashMap from each member name to a SmartDeviceConfig. Null comes back on a failed answer, on
 * missing or null "data" and on any parse error, so callers cannot tell these cases apart.
 */
package com.zendevo.zendevo.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.SmartDeviceConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the voice assistant settings of a device. Returns a HashMap from "alexa"/"google" to
 * SmartDeviceConfig.
 */
public class SmartDeviceConfigRequest extends Request {

    private String url;

    public SmartDeviceConfigRequest(String mac) {
        super("SmartDeviceConfig", 0, 0);
        url = ApiUrlBuilder.apiUrl("smart_service.get_smart_device", "mac", mac);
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
            try {
                if (result.isNull("data")) {
                    return null;
                }
                // Turning data into a string lets Gson bind it to the map type; the anonymous
                // TypeToken subclass keeps the generic type that a plain class literal would lose.
                return new Gson().fromJson(result.getJSONObject("data").toString(),
                        new TypeToken<HashMap<String, SmartDeviceConfig>>() {
                        }.getType());
            } catch (Exception e) {
                // Exception is caught rather than only JSONException because Gson throws its own
                // runtime exceptions when a member does not fit SmartDeviceConfig.
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "smart_service.get_smart_device";
    }
}
