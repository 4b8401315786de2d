/*
 * Updates the user name and password stored for an NVR. The NVR and both credentials go to
 * ApiUrlBuilder, which builds the url and params at construction. parseResponse yields 0 on a
 * passing success check and null otherwise, without reading any payload.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONObject;

import java.util.Map;

public class UpdateNvrUserPassword extends Request {
    private RequestSpec params;

    public UpdateNvrUserPassword(NVR nvr, String nvrUser, String nvrPasswd) {
        super("UpdateUserpwdForNvrEntity", 0, 0);
        params = ApiUrlBuilder.updateNvrUserRequest(nvr, nvrUser, nvrPasswd);
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        if (isSuccess(responseJson)) {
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
        return "user_nvr.update";
    }


}
