/*
 * Queries the family member shield flag and returns it as a Boolean, or null when the reply is not
 * a success or its data field is null or missing.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetFamilyMemberShieldRequest extends Request {

    private String endpoint;

    public GetFamilyMemberShieldRequest() {
        super("GetFamilyMemberShieldEntity", 0, 0);
        this.endpoint = ApiUrlBuilder.getFamilyMemberShieldUrl();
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
        return "GetFamilyMemberShieldEntity";
    }

    @Override
    public Object parseResponse(JSONObject result) {
        Logger.debug("", "result=" + result.toString());
        if (!Request.isSuccess(result) || result.isNull("data")) {
            return null;
        }
        // Only the integer 1 gives true; 0, 2 or any other number gives false. A non-numeric data
        // value also leaves false, after the exception is printed.
        boolean value = false;
        try {
            if (result.getInt("data") == 1) {
                value = true;
            } else {
                value = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
