/*
 * Queries a gateway's language setting by uid. The uid is built into the url at construction and
 * no params are sent.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

public class QueryGwLanguage extends Request {
    private String url;
    private String tag = "QueryGwLanguageEntity";

    public QueryGwLanguage(String uid) {
        super("QueryGwLanguageEntity", 0, 0);
        url = ApiUrlBuilder.getLanguageUrl(uid);
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        // The return type depends on the path. A present "data" comes back as a String, and a
        // failed success check returns null. When the check passes but "data" is missing or
        // reading it throws, the Integer 0 is returned, so callers must check the type.
        String result = null;
        if (isSuccess(responseJson)) {
            try {
                if (!responseJson.isNull("data")) {
                    result = responseJson.getString("data");
                    Logger.debug(tag, "result=" + result);
                    return result;
                }
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
            }
        } else {
            return null;
        }
        return 0;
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
        return "queryLanguage";
    }

}
