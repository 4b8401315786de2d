/*
 * Asks the server whether the device with the given uid is already bound. The URL is built from
 * the uid, no parameter map is supplied, and a success response is handed back whole.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

public class BindDeviceCheckRequest extends Request {
    private String url;

    public BindDeviceCheckRequest(String uid) {
        super("bindDeviceCheckIsBound", 0, 0);
        this.url = ApiUrlBuilder.checkBindDeviceUrl(uid);
    }

    @Override
    public Object parseResponse(JSONObject object) {
        // The full response is logged before the success check, so failed replies are logged too.
        Logger.info("", "BindDeviceCheckIsBoundEntity getResponseValue=" + new Gson().toJson(object));
        if (Request.isSuccess(object)) {
            return object;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "bindDeviceCheckIsBound";
    }
}
