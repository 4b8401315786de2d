/*
 * Creates an account from email or phone details, sending every field through the builder's
 * parameter map. Only success matters to the caller: 0 on success, null on any failure.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Registers a new account. Returns 0 on success.
 */
public class RegisterRequest extends Request {

    private RequestSpec request;

    public RegisterRequest(String email, String password, String countryCode, String phoneNo, String verifyCode, boolean subscribeEmail, String zone, boolean byPhone) {
        super("RegisterEntity", 0, 0);
        // The two boolean flags become 1 or 0, so subscribeEmail true with byPhone false sends 1
        // and 0; all eight fields are sent whichever value byPhone has.
        request = ApiUrlBuilder.apiRequest("user.register", "email", email, "password", password, "country", countryCode, "phoneNo", phoneNo, "verifyCode", verifyCode, "subscribeEmail", subscribeEmail ? 1 : 0, "zone", zone, "byPhone", byPhone ? 1 : 0);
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
        return null;
    }

    @Override
    public String getMethod() {
        return "user.register";
    }
}
