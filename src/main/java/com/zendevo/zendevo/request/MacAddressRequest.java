/*
 * Fetches ringtone entries for one doorbell, named by its mac in the URL, and maps the reply's
 * "data" array to AudioBellDevicesBean objects, the nested type of AudioBellDevice.
 */
package com.zendevo.zendevo.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.AudioBellDevice;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the ringtone set for the doorbell's chimes. Returns a List of AudioBellDevicesBean.
 */
public class MacAddressRequest extends Request {

    private String url;

    public MacAddressRequest(String mac) {
        super("GetBellRingtone", 0, 0);
        url = ApiUrlBuilder.apiUrl("iot_app.get_bell_ringtone", "mac", mac);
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
                // A missing "data" yields an empty list, so a bell with no entries is not confused
                // with a failure, which yields null.
                if (result.isNull("data")) {
                    return new ArrayList<>();
                }
                // The TypeToken names the nested bean type so Gson builds beans rather than maps;
                // a shape mismatch throws and is logged below.
                return new Gson().fromJson(result.getJSONArray("data").toString(),
                        new TypeToken<List<AudioBellDevice.AudioBellDevicesBean>>() {
                        }.getType());
            } catch (Exception e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "iot_app.get_bell_ringtone";
    }
}
