/*
 * Asks the server to email a verification code to the given address and reports only whether that
 * succeeded.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class SendCodeEmail extends Request {

    private RequestSpec request;

    public SendCodeEmail(String email) {
        super("delete_account", 0, 0);
        // The constant 9 and a null third argument go straight to
        // ApiUrlBuilder.sendCodeEmailRequest.
        request = ApiUrlBuilder.sendCodeEmailRequest(9, email, null);
    }

    @Override
    public String getMethod() {
        return "user.send_code_email_request";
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
        // Success is an empty string, so callers must test for null, not emptiness, to detect
        // failure.
        if (isSuccess(msg)) {
            return "";
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}
