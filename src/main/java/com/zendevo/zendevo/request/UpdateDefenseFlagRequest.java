/*
 * Sets the defense flag for a target, using a request spec built from target and open.
 * parseResponse judges success by an empty errorCode field rather than by isSuccess.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class UpdateDefenseFlagRequest extends Request {

    private String logTag = "UpdateDefenseFlagEntity";

    private RequestSpec apiRequest;

    // 设备布防
    public UpdateDefenseFlagRequest(int target, int open) {
        super("UpdateDefenseFlagEntity", 0, 0);
        this.apiRequest = ApiUrlBuilder.updateDefenseFlagRequest(target, open);
    }

    @Override
    public Map<String, String> getParams() {
        return apiRequest.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonObj) {
        try {
            if (jsonObj != null && !TextUtils.isEmpty(jsonObj.toString())) {
                // errorCode must be present; if it is missing, getString throws, the message is
                // logged and null is returned. A non-empty code also returns null, so callers
                // learn only success (0) or failure, not which error occurred.
                String errorcode = jsonObj.getString("errorCode");
                if (TextUtils.isEmpty(errorcode)) {
                    return 0;
                }
            }
        } catch (Exception e) {
            Logger.error(logTag, e.getMessage());
        }
        return null;
    }

    @Override
    public String getUrl() {
        return apiRequest.url;
    }

    @Override
    public String getMethod() {
        return "updateDefenseFlag";
    }

}
