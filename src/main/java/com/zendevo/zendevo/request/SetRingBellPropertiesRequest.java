/*
 * Sends a device's extra property data, keyed by serial number, as a set-properties call and
 * returns 0 on success or null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class SetRingBellPropertiesRequest extends Request {

    private String tag = "SetRingBellPropertiesEntity";
    private RequestSpec request;

    public SetRingBellPropertiesRequest(String serialNum, String deviceExtra) {
        super("SetRingBellPropertiesEntity", 0, 0);
        // deviceExtra is handed to the builder as given; this class does not inspect or reformat
        // it.
        request = ApiUrlBuilder.buildSetDevPropertiesRequest(serialNum, deviceExtra);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonResult) {
        // Every reply is logged before checking it, so a null jsonResult would throw here.
        Logger.error(tag, jsonResult.toString());
        if (isSuccess(jsonResult)) {
            return 0;
        }

        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getMethod() {
        return "iot_app.set_dev_properties";
    }
}
