/*
 * Fetches a bind token. The constructor takes both the URL and the parameter map from one
 * RequestSpec built by ApiUrlBuilder, and parseResponse returns the token string from the
 * response's data field.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class BindDeviceGetTokenRequest extends Request {
    private RequestSpec request;

    public BindDeviceGetTokenRequest() {
        super("bindDeviceGetToken", 0, 0);
        this.request = ApiUrlBuilder.buildBindTokenRequest();
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject object) {
        // The response carries the bind token, so its content is not logged
        Logger.debug("BindDeviceGetTokenEntity", "response received");
        // A success response without a data value makes getString throw; that is caught and null
        // is returned, the same as for a failed response.
        if (Request.isSuccess(object)) {
            try {
                return object.getString("data");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug("BindDeviceGetTokenEntity", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public String getApiName() {
        return "bindDeviceGetToken";
    }
}
