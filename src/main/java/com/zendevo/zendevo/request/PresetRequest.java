/*
 * Fetches a camera's preset list by MAC and copies each member of the "data" object into a HashMap
 * keyed by the member name, with the nested JSON object as the value. A success with no data gives
 * an empty map and a failure gives null, so callers can tell "nothing saved" apart from "request
 * failed".
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the saved preset pictures of a camera. Returns a HashMap from preset name to its record.
 */
public class PresetRequest extends Request {

    private String url;

    public PresetRequest(String mac) {
        super("GetPresetThumbs", 0, 0);
        url = ApiUrlBuilder.apiUrl("user_ipc_setting_v3_0.preset.list", "mac", mac);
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
            // The map is created before parsing so that a successful answer always returns a map,
            // even if parsing stops early.
            HashMap<String, JSONObject> presets = new HashMap<>();
            try {
                if (!result.isNull("data")) {
                    JSONObject data = result.getJSONObject("data");
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String name = keys.next();
                        // getJSONObject throws when a member is not an object; the catch then ends
                        // the loop, and the map keeps only the entries already put.
                        presets.put(name, data.getJSONObject(name));
                    }
                }
            } catch (JSONException e) {
                Logger.error(getTag(), e.getMessage());
            }
            return presets;
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "user_ipc_setting_v3_0.preset.list";
    }
}
