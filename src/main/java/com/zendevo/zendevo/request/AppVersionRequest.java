/*
 * Builds a parameterless URL once. parseResponse maps the data object onto AppVersionInfo with
 * Gson and caches it in a static AppState field.
 */
package com.zendevo.zendevo.request;

import com.google.gson.Gson;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.AppVersionInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reads the newest app version and keeps it in AppState.versionInfo.
 */
public class AppVersionRequest extends Request {

    private String url;

    public AppVersionRequest() {
        super("getAppVersionEntity", 0, 0);
        url = ApiUrlBuilder.apiUrl("app.get_version");
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        // Null because the method name travels in the URL alone.
        return null;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result) && !result.isNull("data")) {
            try {
                // The catch is for Exception, so Gson syntax errors are logged too and give null.
                AppVersionInfo info = new Gson().fromJson(result.getJSONObject("data").toString(),
                        AppVersionInfo.class);
                // Only a non-null result replaces the cached version, so an earlier one survives a
                // bad answer.
                if (info != null) {
                    AppState.versionInfo = info;
                }
                return info;
            } catch (Exception e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "app.get_version";
    }
}
