/*
 * Sends a gateway-mode search for one uid, using the URL and parameters ApiUrlBuilder builds in
 * the constructor. The reply body is logged but otherwise ignored.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class GateWayModeSearch extends Request {
    private RequestSpec params;

    public GateWayModeSearch(String uid) {
        super("GateWayModeSerchEntity", 0, 0);
        params = ApiUrlBuilder.searchGatewayMode(uid);
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // Only successful replies are logged; the result is 0 on success and null on failure.
        if (isSuccess(result)){
            Logger.debug("GateWayModeSerchEntity", "GateWayModeSerchEntity result=" + result);
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return params.url;
    }

    @Override
    public String getMethod() {
        return "";
    }
}
