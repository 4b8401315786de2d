/*
 * Asks the server for a debug firmware download link for one device and reduces the reply to that
 * link. The constructor builds a RequestSpec once from the device UID. getUrl serves the URL from
 * that spec, no parameters are supplied, and parseResponse turns the reply into a String.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class DeviceDebugFirmwareRequest extends Request {
    private RequestSpec requestInfo;

    public DeviceDebugFirmwareRequest(String deviceUid) {
        super("DeviceDebugFirmware", 0, 0);
        this.requestInfo = ApiUrlBuilder.buildAppFirmwareRequest(deviceUid);
    }

    @Override
    public Object parseResponse(JSONObject rspData) {
        // The raw reply is logged before the success check, with a placeholder text when it is
        // null.
        Logger.debug("DeviceDebugGetFirmwareEntity", rspData != null ? rspData.toString() : "return json is null.");
        if (!isSuccess(rspData)) {
            return null;
        }
        try {
            // Stays empty when data.downloadUri is absent or JSON null, so a successful reply
            // without a link yields "" rather than null.
            String downloadUri = "";
            // A reply with no "data" object makes getJSONObject throw, and the catch turns that
            // into null.
            JSONObject jsonObject = rspData.getJSONObject("data");
            if (!jsonObject.isNull("downloadUri")) {
                downloadUri = jsonObject.getString("downloadUri");
            }
            return downloadUri;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("DeviceDebugGetFirmwareEntity", e.getMessage());
            return null;
        }
    }

    @Override
    public String getUrl() {
        return this.requestInfo.url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "device_debug.app_get_firmware";
    }
}
