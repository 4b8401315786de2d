/*
 * Asks whether the human-detection license is active for a camera given by UID and MAC, and
 * returns the integer in the reply's data field.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class GetHumanDetectLicenseStatusRequest extends Request {
    private String logTag = "GetHumanDetectLicenseStatusEntity";
    private String url = "";

    public GetHumanDetectLicenseStatusRequest(String uid, String mac) {
        super("", 0, 0);
        this.url = ApiUrlBuilder.getPedestrianDetectLicenseStatusUrl(uid, mac);
    }

    @Override
    public Object parseResponse(JSONObject rspData) {
        int i = 0;
        if (!isSuccess(rspData)) {
            return null;
        }
        try {
            // If data is missing or not numeric, the error is logged and 0 is returned instead of
            // null; only an unsuccessful reply gives null.
            i = rspData.getInt("data");
        } catch (Exception e) {
            Logger.error(this.logTag, e.getMessage());
        }
        return Integer.valueOf(i);
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "pedestrian_detect.getLicenseStatus";
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}
