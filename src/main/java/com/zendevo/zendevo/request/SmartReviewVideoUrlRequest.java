/*
 * Asks for the play address of a review clip by MAC, record type and start time, all given only to
 * apiUrl. The answer is reduced to a String: the "data.url" value, an empty string when "data" or
 * "url" is missing or null, or null on a failed answer or a read error.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Asks for the play address of a daily review. Returns the address.
 */
public class SmartReviewVideoUrlRequest extends Request {

    private String url;

    public SmartReviewVideoUrlRequest(String mac, String recordType, long startTime) {
        super("get_smart_review_video_url", 0, 0);
        url = ApiUrlBuilder.apiUrl("get_smart_review_video_url", "mac", mac, "recordType", recordType, "startTime", startTime);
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
                if (!result.isNull("data")) {
                    JSONObject data = result.getJSONObject("data");
                    if (!data.isNull("url")) {
                        return data.getString("url");
                    }
                }
                // The empty string marks a successful answer with no address, kept apart from
                // null, which means failure.
                return "";
            } catch (JSONException e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "get_smart_review_video_url";
    }
}
