/*
 * Fetches the account's do-not-disturb period from a URL with no parameters and maps the reply's
 * "data" object onto a UserDisturbTimeInfo with Gson.
 */
package com.zendevo.zendevo.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.UserDisturbTimeInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reads the do-not-disturb period of the account. Returns a UserDisturbTimeInfo.
 */
public class DisturbInfoQueryTask extends Request {

    private String url;

    public DisturbInfoQueryTask() {
        super("QueryDisturbInfo", 0, 0);
        url = ApiUrlBuilder.apiUrl("user.query_disturb_time");
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            try {
                // Unlike the list queries, a missing "data" gives null here, so a caller cannot
                // tell "no period set" from a failed request by the result alone.
                if (result.isNull("data")) {
                    return null;
                }
                return new Gson().fromJson(result.getJSONObject("data").toString(),
                        new TypeToken<UserDisturbTimeInfo>() {
                        }.getType());
            } catch (Exception e) {
                // The catch covers both org.json errors (when "data" is not an object) and Gson
                // parse errors; each is logged and ends in null.
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "user.query_disturb_time";
    }
}
