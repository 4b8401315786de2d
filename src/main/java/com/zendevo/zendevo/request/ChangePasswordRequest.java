/*
 * Sends the old and new password. parseResponse returns 0 for success, or tries to turn a failure
 * answer into a number for the caller.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Changes the account password. Returns 0 on success, or the error code of a failure answer.
 */
public class ChangePasswordRequest extends Request {

    private RequestSpec request;

    public ChangePasswordRequest(String oldPassword, String newPassword) {
        super("ChangePassword", 0, 0);
        request = ApiUrlBuilder.apiRequest("user.change_password", "oldPassword", oldPassword, "password", newPassword);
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
        if (isSuccess(result)) {
            return 0;
        }
        // A failure answer gives its numeric error code to the caller.
        try {
            // A null answer or one without errorCode gives null.
            if (result != null && !result.isNull("errorCode")) {
                // The code is read as text and parsed, so "12" becomes 12; non-numeric text
                // throws, is logged and gives null.
                return Integer.parseInt(result.getString("errorCode"));
            }
        } catch (Exception e) {
            Logger.error(getTag(), e.getMessage());
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "user.change_password";
    }
}
