/*
 * Asks whether a firmware upgrade exists for a device, given the app version, firmware version and
 * type number, all carried in the url.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

public class QueryIotFirmwareUpgrade extends Request {
    private String url;
    private String tag = "IotQueryFirmwareUpgradeEntity";

    public QueryIotFirmwareUpgrade(String version, String fwVersion, String typeNo) {
        super("query_iot_firmware_upgrade_info", 0, 0);
        url = ApiUrlBuilder.queryFirmwareUpgradeInfoUrl(version, fwVersion, typeNo);
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        if (isSuccess(responseJson)) {
            // Returns the whole response JSONObject rather than its "data" part, leaving all
            // parsing of upgrade details to the caller. A failed success check gives null.
            return responseJson;
        }
        return null;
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
        return "iot_app.query_iot_firmware_upgrade_info";
    }

}
