/*
 * Deletes a device's cloud video for a time span. The uid, start time and end time all go into the
 * URL, and no parameters or method name are supplied.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

/**
 * 删除云视频
 */

public class DeleteCloudVideoRequest extends Request {

    private String requestUrl;

    public DeleteCloudVideoRequest(String deviceUid, long startTime, long endTime) {
        super("DeleteCloudVideoEntity", 0, 0);
        this.requestUrl = ApiUrlBuilder.deleteCloudVideoUrl(deviceUid, startTime, endTime);
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        // The result is true on success and null otherwise, so it is never false.
        if (isSuccess(resultJson)) {
            return true;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestUrl;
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
