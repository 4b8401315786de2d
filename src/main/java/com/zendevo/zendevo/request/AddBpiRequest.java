/*
 * Sends a base station's channel list to the server. The constructor builds the URL and parameters
 * once through ApiUrlBuilder, the getters return them unchanged, and parseResponse reduces the
 * reply to success or failure.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONObject;

import java.util.Map;

public class AddBpiRequest extends Request {

    private RequestSpec apiRequest;

    public AddBpiRequest(BaseStation baseStation) {
        super("AddBpi", 0, 0);
        this.apiRequest = ApiUrlBuilder.buildUpdateChannelListRequest(baseStation);
    }

    @Override
    public Map<String, String> getParams() {
        return apiRequest.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // An empty string marks success and null marks failure, so callers must test for null
        // rather than for an empty value.
        if (isSuccess(result)) {
            return "";
        }
        return null;
    }

    @Override
    public String getUrl() {
        return apiRequest.url;
    }

    @Override
    public String getMethod() {
        return "user_bpi.updateChannelList";
    }

}
