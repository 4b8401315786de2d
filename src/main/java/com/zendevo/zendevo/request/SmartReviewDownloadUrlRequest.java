/*
 * Requests a download link for a device's smart review on a given date, passing the date both as
 * text and as milliseconds into the URL.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class SmartReviewDownloadUrlRequest extends Request {

    private final String url;

    public SmartReviewDownloadUrlRequest(String uid, String dateTime, long dateMillsTime) {
        super("get_smart_review_download_url", 0, 0);
        this.url = ApiUrlBuilder.getSmartReviewDownloadUrl(uid, dateTime, dateMillsTime);
    }

    @Override
    public Object parseResponse(JSONObject object) {
       // Unlike the other requests here, this one makes no Request.isSuccess check. The link is
       // read straight from the top-level secureUrl field, and a null response or a missing or
       // null secureUrl gives null.
       if(object == null || TextUtils.isEmpty(object.toString()) || object.isNull("secureUrl")){
           return null;
       }
        try {
            return object.getString("secureUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "dailyreview.download";
    }
}
