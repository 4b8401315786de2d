/*
 * Lists daily reviews for a set of devices between two times, sending the device list as a JSON
 * array string and the times as longs. It extends Request2 rather than Request but fills the same
 * four hooks. On success Gson maps the "data" array into an ArrayList of SmartReviews, which is
 * empty when "data" is missing or null; failures and parse errors give null.
 */
package com.zendevo.zendevo.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request2;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.SmartReviews;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the daily reviews of the devices in a time range. Returns an ArrayList of SmartReviews.
 */
public class SmartReviewRequest extends Request2 {

    private RequestSpec request;

    public SmartReviewRequest(List<String> devices, long startTime, long stopTime) {
        super("SmartReview", 0, 0);
        // Gson turns a list of two ids into text such as ["a","b"] for "devices"; startTime and
        // stopTime are passed unchanged, and their unit is not set here.
        request = ApiUrlBuilder.apiRequest("dailyreview.list", "devices", new Gson().toJson(devices), "startTime", startTime, "stopTime", stopTime);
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
            try {
                if (result.isNull("data")) {
                    // Returning an empty list rather than null keeps "no reviews" apart from a
                    // failed request.
                    return new ArrayList<>();
                }
                return new Gson().fromJson(result.getJSONArray("data").toString(),
                        new TypeToken<ArrayList<SmartReviews>>() {
                        }.getType());
            } catch (Exception e) {
                // If "data" is not an array or an item does not fit SmartReviews, the error is
                // logged and null is returned.
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "dailyreview.list";
    }
}
