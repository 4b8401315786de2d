/*
 * The constructor builds a spec for the given access URL with the password parameter; getUrl and
 * getParams return its parts. parseResponse copies the returned push addresses into static
 * ApiUrlBuilder fields, so they are in place for later requests.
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
 * Asks the access server at accessUrl for the push front addresses and stores them in
 * ApiUrlBuilder.iotBaseUrl and ilksBaseUrl. Returns 0 on success.
 */
public class AccessAddressRequest extends Request {

    private RequestSpec request;

    public AccessAddressRequest(String accessUrl, String password) {
        super("GetAccessAddress", 0, 0);
        request = ApiUrlBuilder.apiRequestTo(accessUrl, "access.get_push_address", "password", password);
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
        // Gives null unless isSuccess passes and a data field is present.
        if (isSuccess(result) && !result.isNull("data")) {
            try {
                JSONObject data = result.getJSONObject("data");
                // Each key is read only when present; an absent one leaves the earlier static
                // value, and 0 is still returned.
                if (!data.isNull("iotUrl")) {
                    ApiUrlBuilder.iotBaseUrl = data.getString("iotUrl");
                }
                if (!data.isNull("ilksUrl")) {
                    ApiUrlBuilder.ilksBaseUrl = data.getString("ilksUrl");
                }
                return 0;
            } catch (JSONException e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        // Same method name the spec was built with.
        return "access.get_push_address";
    }
}
