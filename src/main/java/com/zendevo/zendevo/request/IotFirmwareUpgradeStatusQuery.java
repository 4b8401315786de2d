/*
 * Queries the firmware upgrade status of one IoT device, identified by product key and ivid, and
 * returns the response's "data" JSON object unchanged for the caller to read. The result is null
 * when isSuccess rejects the response or "data" is absent or JSON null. It is also null when
 * "data" is not an object, in which case the exception is logged under the tag.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import org.json.JSONObject;

import java.util.Map;

public class IotFirmwareUpgradeStatusQuery extends Request {
    private String tag = "QueryIotFirmwareUpgradeStatusEntity";
    private String url;

    public IotFirmwareUpgradeStatusQuery(String productKey, String ivid) {
        super("query_iot_firmware_upgrade_status", 0, 0);
        this.url = ApiUrlBuilder.queryFirmwareUpgradeStatusUrl(productKey, ivid);
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
            Logger.debug(tag, "result=" + json.toString());
            try {
                if (!json.isNull("data")) {
                    return json.getJSONObject("data");
                }
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public String getMethod() {
        return "iot_app.query_iot_firmware_upgrade_status";
    }

}
