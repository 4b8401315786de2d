/*
 * Queries the user's not-active grants through a URL with no parameter map, reporting only whether
 * the call succeeded.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

public class QueryUserNotGrantRequest extends Request {
    private String url;

    public QueryUserNotGrantRequest() {
        super("QueryUserNotGrant", 0, 0);
        this.url = ApiUrlBuilder.notActiveGrantUrl();
    }

    @Override
    public Object parseResponse(JSONObject object) {
        // The response body is not read; success gives Integer 0 and anything else null.
        if (Request.isSuccess(object)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "permission.query_user_not_active";
    }
}
