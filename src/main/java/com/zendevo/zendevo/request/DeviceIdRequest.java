/*
 * Queries one device's silent-upgrade switch through a URL that carries the device id, then
 * reduces the reply to a Boolean, or to null when the answer is a failure or malformed.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Reads whether automatic (silent) firmware upgrade is on for the device. Returns a Boolean.
 */
public class DeviceIdRequest extends Request {

    private String url;

    public DeviceIdRequest(String deviceId) {
        super("GetSilentUpgradeState", 0, 0);
        url = ApiUrlBuilder.apiUrl("device.get_silent_upgrade", "deviceId", deviceId);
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
                // A success with no "data" or no "enable" is read as off and yields false, so null
                // only signals a failure or a parse error.
                if (!result.isNull("data")) {
                    JSONObject data = result.getJSONObject("data");
                    if (!data.isNull("enable")) {
                        return data.getBoolean("enable");
                    }
                }
                return false;
            } catch (JSONException e) {
                // Reached when "data" is not an object or "enable" is not a boolean value; the
                // error is logged and null returned.
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "device.get_silent_upgrade";
    }
}
