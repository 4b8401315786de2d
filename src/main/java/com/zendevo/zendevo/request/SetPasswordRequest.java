/*
 * Submits a new password, taking the URL and parameters from a RequestSpec built once in the
 * constructor. The reply is logged and reduced to Integer 0 on success or null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class SetPasswordRequest extends Request {
    private String logTag = "SetPasswordEntity";
    private RequestSpec requestInfo;

    public SetPasswordRequest(String newPwd) {
        super("SetPasswordEntity", 0, 0);
        this.requestInfo = ApiUrlBuilder.setPasswordRequest(newPwd);
    }

    @Override
    public Map<String, String> getParams() {
        return this.requestInfo.params;
    }

    @Override
    public Object parseResponse(JSONObject rspData) {
        // rspData must be non-null here, because it is dereferenced before the success check.
        Logger.error(this.logTag, rspData.toString());
        return isSuccess(rspData) ? Integer.valueOf(0) : null;
    }

    @Override
    public String getUrl() {
        return this.requestInfo.url;
    }

    @Override
    public String getApiName() {
        return "user.set_password";
    }
}
