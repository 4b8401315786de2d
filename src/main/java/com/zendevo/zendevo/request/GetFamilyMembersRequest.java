/*
 * Fetches family members filtered by a type string placed in the URL, and maps the reply's "data"
 * array to Member objects with Gson.
 */
package com.zendevo.zendevo.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.Member;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the account's family members. Returns a List of Member.
 */
public class GetFamilyMembersRequest extends Request {

    private String url;

    public GetFamilyMembersRequest(String type) {
        super("GetFamilyMembers", 0, 0);
        // type is passed through unchecked; which values are accepted is not decided here.
        url = ApiUrlBuilder.apiUrl("share-user.get_family_members", "type", type);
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
                // No "data" gives an empty list; null is returned only for a failure answer or a
                // parse error, and a parse error is logged before returning.
                if (result.isNull("data")) {
                    return new ArrayList<>();
                }
                return new Gson().fromJson(result.getJSONArray("data").toString(),
                        new TypeToken<List<Member>>() {
                        }.getType());
            } catch (Exception e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "share-user.get_family_members";
    }
}
