/*
 * Sets a device's audio mute value, given by uid and mute, using a request spec built once in the
 * constructor. parseResponse returns an empty string on success and null otherwise.
 */
package com.zendevo.zendevo.request;

import android.util.Log;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class SetAudioRequest extends Request {

    private RequestSpec apiRequest;

    public SetAudioRequest(String uid, int mute) {
        super("SetAudioEntity", 0, 0);
        this.apiRequest = ApiUrlBuilder.buildSetAudioRequest(uid, mute);
    }

    @Override
    public Map<String, String> getParams() {
        return apiRequest.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // result must be non-null here; every reply is logged at error level before the success
        // check.
        Log.e("SetAudioEntity", result.toString());
        if (isSuccess(result)) {
            return "";
        }
        return null;
    }

    @Override
    public String getUrl() {
        return apiRequest.url;
    }

    @Override
    public String getMethod() {
        return null;
    }

}
