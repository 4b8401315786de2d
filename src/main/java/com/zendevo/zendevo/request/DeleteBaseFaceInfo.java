/*
 * Deletes a stored base face record by its faceId. The constructor builds a RequestSpec, and
 * getUrl and getParams expose its parts. parseResponse returns 0 when the inherited success check
 * passes and null otherwise, ignoring any response data.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class DeleteBaseFaceInfo extends Request {
    private RequestSpec params;

    public DeleteBaseFaceInfo(String faceId) {
        super("DeleteBaseFaceInfoEntity", 0, 0);
        params = ApiUrlBuilder.deleteBaseFaceRequest(faceId);
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        if (isSuccess(responseJson)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return params.url;
    }

    @Override
    public String getMethod() {
        return "queryImageBaseInfo";
    }

}
