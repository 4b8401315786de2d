/*
 * Cancels a family invitation for a user under a label. The constructor has ApiUrlBuilder build
 * the URL and parameters, and parsing returns 0 when isSuccess accepts the response, otherwise
 * null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class ShareUserCancelRequest extends Request {

    private RequestSpec info;

    public ShareUserCancelRequest(String labelId, String userId) {
        super("", 0, 0);
        // getUrl and getParams read this spec, so it must be built before either is called.
        this.info = ApiUrlBuilder.cancelFamilyInvitation(labelId, userId);
    }

    // parse the json and return success (0) or null
    @Override
    public Object parseResponse(JSONObject result) {
        return isSuccess(result) ? 0 : null;
    }

    @Override
    public String getUrl() {
        return info.url;
    }

    // name of method
    @Override
    public String getMethodName() {
        return "share-user.cancel";
    }

    @Override
    public Map<String, String> getParams() {
        return info.params;
    }
}
