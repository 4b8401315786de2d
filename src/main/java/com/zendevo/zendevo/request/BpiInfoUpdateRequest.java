/*
 * Sends updated BPI properties for a base station. ApiUrlBuilder turns the station and the
 * property map into a RequestSpec, and getParams and getUrl expose that spec's fields. Parsing
 * reduces the response to 0 on success and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BpiInfoUpdateRequest extends Request {

    private RequestSpec info;

    public BpiInfoUpdateRequest(BaseStation bs, HashMap<String, String> props) {
        super("", 0, 0);
        // The URL and parameters are fixed here at construction, so later changes to props have no
        // effect on this request.
        this.info = ApiUrlBuilder.updateBpiInfo(bs, props);
    }

    @Override
    public Map<String, String> getParams() {
        return info.params;
    }

    // parse the json and return success (0) or null
    @Override
    public Object parseResponse(JSONObject result) {
        return isSuccess(result) ? 0 : null;
    }

    @Override
    public String getUrl() {
        return info.url;
    }

    // name of method
    @Override
    public String getMethodName() {
        return "user_bpi.updateBpiInfo";
    }
}
