/*
 * Requests face position data for one media item of a device and returns it as the raw data
 * string.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class GetImageFacePositionRequest extends Request {

    private String tag = "GetImageFacePositionEntity";
    private RequestSpec request;

    public GetImageFacePositionRequest(String uid, String mediaId) {
        super("GetImageFacePositionEntity", 0, 0);
        // URL and parameters come from one spec built here and are served unchanged by getUrl and
        // getParams.
        request = ApiUrlBuilder.getAiFacePositionByMediaId(uid, mediaId);
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonResult) {
        if (isSuccess(jsonResult)) {
            try {
                // Callers must check the type: a String when data is present, Integer 0 when it is
                // absent, null or unreadable, and null when isSuccess fails.
                if (!jsonResult.isNull("data")) {
                    return jsonResult.getString("data");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(tag, e.getMessage());
            }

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
        return "getFacePositionByMediaId";
    }
}
