/*
 * Triggers a firmware upgrade through the IoT app endpoint. The app key, token and thirdCode go
 * into the URL built by ApiUrlBuilder, and no separate parameter map is sent.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

public class IotFirmwareUpgrade extends Request {

    private String tag = "IotFirmwareUpgradeEntity";
    private String url;

    public IotFirmwareUpgrade(String appKey, String token, String thirdCode) {
        super("iot_firmware_upgrade", 0, 0);
        url = ApiUrlBuilder.appIotFirmwareUpgradeUrl(appKey, token, thirdCode);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        boolean status = false;
        // The raw response is logged at error level on every call. status becomes true only for a
        // successful reply, which maps to 0; anything else gives null.
        Logger.error(tag, result.toString());
        if (isSuccess(result)) {
            status = true;
        }
        return status ? 0 : null;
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
        return "iot_app.app_iot_firmware_upgrade";
    }
}
