/*
 * Sends a new name for the face entry identified by faceId. The constructor builds a RequestSpec
 * from both values, and getUrl and getHeaders read its url and headers. parseResponse returns 0
 * when isSuccess accepts the response and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import org.json.JSONObject;

import java.util.Map;

public class FaceLabelUpdate extends Request {

    private RequestSpec request;

    public FaceLabelUpdate(String faceId, String name) {
        super("UpdateBaseFaceLabelEntity", 0, 0);
        request = ApiUrlBuilder.updateFaceLabelRequest(faceId,name);
    }

    @Override
    public Map<String, String> getHeaders() {
        return request.headers;
    }

    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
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
        return "queryImageBaseInfo";
    }

}
