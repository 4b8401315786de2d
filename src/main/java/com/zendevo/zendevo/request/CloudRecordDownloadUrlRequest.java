/*
 * Puts the MAC and the video's start time into the URL itself, so getParams is null. parseResponse
 * maps the answer's data onto a CloudRecordEntry with Gson.
 */
package com.zendevo.zendevo.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.CloudRecordEntry;
import com.zendevo.zendevo.entity.FosVideo;

import org.json.JSONObject;

import java.util.Map;

/**
 * Asks for the download address of one cloud video. Returns a CloudRecordEntry.
 */
public class CloudRecordDownloadUrlRequest extends Request {

    private String url;

    public CloudRecordDownloadUrlRequest(String mac, FosVideo video) {
        super("GetCloudRecodeDownloadURL", 0, 0);
        // A null video sends an empty startTime instead of throwing.
        url = ApiUrlBuilder.apiUrl("record.download_url", "mac", mac, "startTime", video == null ? "" : video.getStartTime());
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
                // An accepted answer with no data gives null, the same as a failed one.
                if (result.isNull("data")) {
                    return null;
                }
                // The TypeToken names a plain class, so it acts like passing
                // CloudRecordEntry.class.
                return new Gson().fromJson(result.getJSONObject("data").toString(),
                        new TypeToken<CloudRecordEntry>() {
                        }.getType());
            } catch (Exception e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "record.download_url";
    }
}
