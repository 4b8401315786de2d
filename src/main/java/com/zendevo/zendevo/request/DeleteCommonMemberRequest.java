/*
 * Sends one delete for a member id, carried as the "id" parameter of a RequestSpec built once in
 * the constructor, and reports success as 0 and anything else as null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Removes one common member. Returns 0 on success.
 */
public class DeleteCommonMemberRequest extends Request {

    private RequestSpec request;

    public DeleteCommonMemberRequest(Object memberId) {
        super("DeleteCommonMember", 0, 0);
        // memberId is taken as Object and passed on as given, so its form (string or number) is
        // whatever the caller supplies.
        request = ApiUrlBuilder.apiRequest("share-user.delete_common_member", "id", memberId);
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
        return "share-user.delete_common_member";
    }
}
