/*
 * Lists one camera's cloud recordings for a single date. The constructor puts the mac and the
 * three date parts into the URL, and parseResponse maps the reply's "data" array to FosVideo
 * objects with Gson.
 */
package com.zendevo.zendevo.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.FosVideo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the cloud videos of one day (month counts from 0). Returns a List of FosVideo.
 */
public class GetCloudVideoDateRequest extends Request {

    private String url;

    public GetCloudVideoDateRequest(String mac, int year, int month, int day) {
        super("GetCloudRecodeList", 0, 0);
        // The numbers go out unchanged, so with month counted from 0 a request for the fifth day
        // of the third month passes month 2 and day 5.
        url = ApiUrlBuilder.apiUrl("record.list", "mac", mac, "year", year, "month", month, "day", day);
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
                // A day with no "data" gives an empty list; null means a failure answer or an
                // unparsable array, which is logged first.
                if (result.isNull("data")) {
                    return new ArrayList<>();
                }
                return new Gson().fromJson(result.getJSONArray("data").toString(),
                        new TypeToken<List<FosVideo>>() {
                        }.getType());
            } catch (Exception e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "record.list";
    }
}
