/*
 * Fetches a list of face records from the server and turns the answer into a typed list. The
 * constructor fixes the URL once, and getUrl and getParams hand it to the caller with no body
 * parameters. parseResponse maps the reply's "data" array to BaseFaceInfo objects with Gson.
 */
package com.zendevo.zendevo.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.BaseFaceInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the account's family faces. Returns a List of BaseFaceInfo.
 */
public class CloudServiceQueryTask extends Request {

    private String url;

    public CloudServiceQueryTask() {
        super("QueryFaceBaseInfo", 0, 0);
        url = ApiUrlBuilder.apiUrl("rekognition.query_face_base_info");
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
                // A null or missing "data" counts as no faces, so callers get an empty list rather
                // than null; null is kept for a failed answer or an unparsable array.
                if (result.isNull("data")) {
                    return new ArrayList<>();
                }
                return new Gson().fromJson(result.getJSONArray("data").toString(),
                        new TypeToken<List<BaseFaceInfo>>() {
                        }.getType());
            } catch (Exception e) {
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "rekognition.query_face_base_info";
    }
}
