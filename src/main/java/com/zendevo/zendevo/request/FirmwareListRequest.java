/*
 * Sends a device description, serialised to JSON by Gson, as the "devInfo" parameter and hands
 * back the reply's raw "data" object for the caller to read.
 */
package com.zendevo.zendevo.request;

import com.google.gson.Gson;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Asks for the firmware available for a device. Returns the data object; its "firmwareList"
 * is absent when the device is up to date.
 */
public class FirmwareListRequest extends Request {

    private RequestSpec request;

    public FirmwareListRequest(Object devInfo) {
        super("FirmwareList", 0, 0);
        request = ApiUrlBuilder.apiRequest("firmware.list", "devInfo", new Gson().toJson(devInfo));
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
        // Both checks must pass: a success without "data" falls through to null just like a
        // failure, so a null result does not by itself mean the call failed.
        if (isSuccess(result) && !result.isNull("data")) {
            try {
                return result.getJSONObject("data");
            } catch (JSONException e) {
                // Reached when "data" is present but is not an object.
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "firmware.list";
    }
}
