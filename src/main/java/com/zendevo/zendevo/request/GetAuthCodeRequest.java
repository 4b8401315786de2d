/*
 * Requests an authorisation code for one client id and extracts the "authCode" string from the
 * reply's "data" object.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Asks for an account-linking authorisation code for the client. Returns the code.
 */
public class GetAuthCodeRequest extends Request {

    private RequestSpec request;

    public GetAuthCodeRequest(String clientId) {
        super("GetAuthCode", 0, 0);
        request = ApiUrlBuilder.apiRequest("oauth.get_auth_code", "clientId", clientId);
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
            try {
                // Three outcomes: the code when present, "" when a successful answer lacks "data"
                // or "authCode", and null when the answer is a failure or "data" is not an object.
                if (!result.isNull("data")) {
                    JSONObject data = result.getJSONObject("data");
                    if (!data.isNull("authCode")) {
                        return data.getString("authCode");
                    }
                }
                // An empty string therefore marks a successful reply without a code, distinct from
                // the null of a failure.
                return "";
            } catch (JSONException e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "oauth.get_auth_code";
    }
}
