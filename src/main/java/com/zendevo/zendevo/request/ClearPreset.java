/*
 * Clears one preset on a device. The URL, carrying the uid and preset id, is built in the
 * constructor, and the request is sent with no parameter map.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

public class ClearPreset extends Request {

    private String url;



    public ClearPreset(String uid, String preId) {
        super("ClearPresetResultEntity", 0, 0);
        url = ApiUrlBuilder.getPresetClearUrl(uid, preId);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The full response is logged before the outcome is decided, so failures leave a trace
        // too.
        Logger.debug("TAG", "result=" + result.toString());
        return Request.isSuccess(result) ? 0 : null;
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
        return "user_ipc_setting_v3_0.preset.clear";
    }
}
