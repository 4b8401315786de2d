/*
 * Sends extra info linking a sub-device to its gateway. Both ids go to ApiUrlBuilder, and the
 * RequestSpec it returns supplies both the URL and the parameter map.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class SetGwSubDeviceInfoRequest extends Request {
    private RequestSpec request;

    public SetGwSubDeviceInfoRequest(String gwDeviceId, String subDeviceId) {
        super("SetGwSubDeviceInfoEntity", 0, 0);
        this.request = ApiUrlBuilder.addSubExtraInfoRequest(gwDeviceId, subDeviceId);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject object) {
        // Only success matters: Integer 0 on success, null otherwise, with the response body
        // ignored.
        if (Request.isSuccess(object)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public String getApiName() {
        return "add_sub_extra_info";
    }
}
