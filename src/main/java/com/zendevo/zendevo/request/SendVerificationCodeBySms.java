/*
 * Asks the server to send a verification code by SMS to the given mobile number. The constructor
 * builds a RequestSpec, and getUrl and getHeaders read its url and headers. parseResponse logs the
 * whole response under the tag, then returns 0 when isSuccess accepts it and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import org.json.JSONObject;

import java.util.Map;

public class SendVerificationCodeBySms extends Request {
    private String tag = "SendVerificationCodeBySmsEntity";
    private RequestSpec request;

    public SendVerificationCodeBySms(String mobile) {
        super("SendVerificationCodeBySmsEntity", 0, 0);
        request = ApiUrlBuilder.sendVerificationCodeBySmsRequest(mobile);
    }

    @Override
    public Map<String, String> getHeaders() {
        return request.headers;
    }

    @Override
    public Object parseResponse(JSONObject json) {
        // Needs a non-null json, because toString is called before isSuccess.
        Logger.error(tag, json.toString());
        if (isSuccess(json)) {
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
        return "oauth.send_verification_code_by_sms";
    }
}
