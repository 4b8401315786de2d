/*
 * Looks up the migrated uid for a device MAC. The URL is built once in the constructor; a
 * successful reply is returned whole as the JSONObject without extracting any field, and a failure
 * gives null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

public class GetMigratedUid extends Request {
    private String url;

    public GetMigratedUid(String mac) {
        super("getMigratedUid", 0, 0);
        url = ApiUrlBuilder.migratedUidUrl(mac);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (!isSuccess(result)) {
            return null;
        }
        return result;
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
    public String getMethod() {
        return null;
    }
}
