/*
 * Sends extra gateway information as one request and returns 0 on success or null otherwise. The
 * information covers the id, the password, the module endpoints, the detectors to add and the
 * endpoints to delete.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class SetGatewayInfoRequest extends Request {

    private RequestSpec request;

    public SetGatewayInfoRequest(String gatewayId, String gatewayPassword, String moduleOneEndPoints, JSONArray detectorsObjectArray, JSONArray deleteEndPointArray) {
        super("set_gateway_info", 0, 0);
        // Both JSON arrays go to the builder as is, and the builder decides how they are encoded
        // into the params.
        this.request = ApiUrlBuilder.addGatewayExtraInfoRequest(gatewayId, gatewayPassword, moduleOneEndPoints, detectorsObjectArray, deleteEndPointArray);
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
        return "add_gw_extra_info";
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // Only the success check is used, and the rest of the reply is discarded.
        return Request.isSuccess(result) ? 0 : null;
    }
}
