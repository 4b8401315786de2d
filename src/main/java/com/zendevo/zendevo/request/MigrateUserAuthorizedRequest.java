/*
 * Sends one migration authorization call built from a parameter string and an int selector. The
 * URL and parameters are fixed once in the constructor, and the reply becomes 0 on success or null
 * on failure.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class MigrateUserAuthorizedRequest extends Request {

    private RequestSpec apiRequest;

    public MigrateUserAuthorizedRequest(String param, int which) {
        super("migrateUserAuthorized", 0, 0);
        // param and which go unchanged to the builder, which decides how they appear in the URL
        // and parameters.
        this.apiRequest = ApiUrlBuilder.tutkMigrateUserAuthorizedRequest(param, which);
    }

    @Override
    public Map<String, String> getParams() {
        return apiRequest.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return apiRequest.url;
    }

    @Override
    public String getMethod() {
        return "tutkMigrate.userAuthorized";
    }

}
