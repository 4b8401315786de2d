/*
 * Sends a permission-grant request and reports only success or failure. The RequestSpec chosen in
 * the constructor supplies both the URL and the parameters, so getUrl and getParams always match.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * 激活特权
 *
 */
public class ActivatePermission extends Request {

    private RequestSpec request;

    public ActivatePermission(String uid, String mail) {
        super("ActivePermission", 0, 0);
        request = ApiUrlBuilder.buildGrantPermissionRequest(uid, mail);
    }

    /**
     * Passes ipcName to the exception form of the grant request, and gives the base class an empty
     * tag instead of ActivePermission.
     */
    public ActivatePermission(String uid, String mail, String ipcName) {
        super("", 0, 0);
        request = ApiUrlBuilder.buildGrantPermissionExceptionRequest(uid, mail, ipcName);
    }



    /**
     * 请求参数
     */
    @Override
    public Map<String, String> getParams() {
        return request.params;

    }

    @Override
    public Object parseResponse(JSONObject msg) {
        // Returns 0 on success and null otherwise, so callers test for null.
        if (isSuccess(msg)) {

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
        return "permission.active";
    }
}
