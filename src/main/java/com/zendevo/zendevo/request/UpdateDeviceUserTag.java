/*
 * Updates a base station's hasusertag setting by sending the tag value through ApiUrlBuilder's
 * general info-update request.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UpdateDeviceUserTag extends Request {

    private RequestSpec params;

    public UpdateDeviceUserTag(BaseStation gpi, int tagValue) {
        super("UpdateUserTagEntity", 0, 0);

        // A one-entry map carries the value as decimal text, so a tag of 1 becomes hasusertag
        // mapped to "1".
        HashMap<String, String> p = new HashMap<String, String>();
        p.put("hasusertag", tagValue + "");
        params = ApiUrlBuilder.updateBpiInfo(gpi, p);
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The local station object is not changed here; the result is only 0 or null.
        boolean isSucceess = isSuccess(result);
        return isSucceess ? 0 : null;
    }

    @Override
    public String getUrl() {
        return params.url;
    }

    @Override
    public String getMethod() {
        return "user_ipc_setting_v2_0.update_hasusertag";
    }
}
