/*
 * Sends a request that accepts a shared-user invitation identified by shareId, using a URL and
 * parameters that ApiUrlBuilder prepares once in the constructor.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class AcceptInvitationRequest extends Request {

    private RequestSpec request;

    public AcceptInvitationRequest(String shareId) {
        super("acceptInvitation", 0, 0);
        // The spec is built once here and read by both getParams and getUrl, so the two describe
        // the same call.
        request = ApiUrlBuilder.invitationFamilyMemberRequest(shareId);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonResult) {
        // Success yields 0 and anything else null; no field of the response body is read.
        if (isSuccess(jsonResult)) {
            return 0;
        }

        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getMethod() {
        return "share-user.accept";
    }

}
