/*
 * Saves the account's do-not-disturb period by serializing a UserDisturbTimeInfo with Gson and
 * sending the JSON text as the single parameter "info". Success gives 0 and failure gives null.
 */
package com.zendevo.zendevo.request;

import com.google.gson.Gson;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.UserDisturbTimeInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sets the do-not-disturb period of the account. Returns 0 on success.
 */
public class SetDisturbTimeRequest extends Request {

    private RequestSpec request;

    public SetDisturbTimeRequest(UserDisturbTimeInfo info) {
        super("SetDisturbTime", 0, 0);
        // Gson writes the object's fields by name, so renaming a field in UserDisturbTimeInfo
        // changes the JSON sent; a null info becomes the text "null".
        request = ApiUrlBuilder.apiRequest("user.set_disturb_time", "info", new Gson().toJson(info));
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
        return "user.set_disturb_time";
    }
}
