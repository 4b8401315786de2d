/*
 * Fetches the function switch status and returns the reply's "data" JSON object unchanged. null
 * covers a failed reply, a null or missing data field, and a data value that is not an object.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetFunctionSwitchStatusRequest extends Request {

    private String endpoint;

    public GetFunctionSwitchStatusRequest() {
        super("get_function_switch_status", 0, 0);
        this.endpoint = ApiUrlBuilder.getFunctionSwitchStatusUrl();
    }

    @Override
    public String getUrl() {
        return this.endpoint;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return "function_switch.get_function_switch_status";
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (Request.isSuccess(result)) {
            try {
                if (!result.isNull("data")) {
                    // Reading the object's keys is left to the caller.
                    return result.getJSONObject("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
