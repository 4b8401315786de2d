/*
 * Sends a defense setting for one camera of a device, passing the value, type and status to the
 * request builder. It returns 0 when the reply's errorCode is empty and null otherwise.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class SetDefenseSettingRequest extends Request {

    private String tag = "SetDefenseSettingEntity";
    private RequestSpec request;

    public SetDefenseSettingRequest(String deviceId, String cameraId, String cameraSettingValue, int cameraSettingType, int cameraSettingStatus) {
        super("SetDefenseSettingEntity", 0, 0);
        this.request = ApiUrlBuilder.buildSetDefenseSettingRequest(deviceId, cameraId, cameraSettingValue, cameraSettingType, cameraSettingStatus);
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public String getMethod() {
        return "setDefenseSetting";
    }

    @Override
    public Object parseResponse(JSONObject result) {
        boolean success = false;
        try {
            // A null or empty result leaves success false, which gives null without an exception.
            if (!(result == null || TextUtils.isEmpty(result.toString()))) {
                // Unlike the delete requests, only an empty errorCode counts as success. A missing
                // errorCode key throws and is caught as a failure.
                success = TextUtils.isEmpty(result.getString("errorCode"));
            }
            return success ? 0 : null;
        } catch (Exception e) {
            Logger.error(this.tag, e.getMessage());
            return null;
        }
    }
}
