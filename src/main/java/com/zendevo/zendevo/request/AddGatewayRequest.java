/*
 * Builds a spec for the default server, since no URL is given. parseResponse hands back the
 * answer's data object unchanged for the caller to read.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Adds a gateway module to the account. Returns the answer's data object, which carries the new
 * gateway's "ivid".
 */
public class AddGatewayRequest extends Request {

    private RequestSpec request;

    /**
     * moduleId is typed Object and passed on as is; type goes in as an int.
     */
    public AddGatewayRequest(Object moduleId, int type) {
        super("AddGateway", 0, 0);
        request = ApiUrlBuilder.apiRequest("iot_app.add_gateway", "moduleId", moduleId, "type", type);
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // Null when the answer fails or data is JSON null or absent.
        if (isSuccess(result) && !result.isNull("data")) {
            try {
                // A data value that is not an object throws here and is turned into null below.
                return result.getJSONObject("data");
            } catch (JSONException e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "iot_app.add_gateway";
    }
}
