/*
 * Fetches the valid serial record for a manufactory ID and maps the reply's data object into a
 * Serialinfo. When a field is absent or JSON null, text fields default to null and numeric fields
 * to 0.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.basestation.Serialinfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class QueryValidSerialRequest extends Request {
    private String url;

    public QueryValidSerialRequest(String manufactoryId) {
        super("QueryValidSerialEntity", 0, 0);
        this.url = ApiUrlBuilder.getValidSerialUrl(manufactoryId);
    }

    @Override
    public Object parseResponse(JSONObject rspData) {
        if (!isSuccess(rspData)) {
            return null;
        }
        try {
            if (!rspData.isNull("data")) {
                JSONObject jsonObject = rspData.getJSONObject("data");
                // Only JSONException is caught, for example a non-numeric capacity, and it yields
                // null; a missing data object also yields null, while other runtime exceptions are
                // not caught here.
                return new Serialinfo(!jsonObject.isNull("tradeOrderNo") ? jsonObject.getString("tradeOrderNo") : null, !jsonObject.isNull("serialDesc") ? jsonObject.getString("serialDesc") : null, !jsonObject.isNull("grantValue") ? jsonObject.getString("grantValue") : null, !jsonObject.isNull("channelCount") ? jsonObject.getInt("channelCount") : 0, !jsonObject.isNull("serviceStatus") ? jsonObject.getInt("serviceStatus") : 0, !jsonObject.isNull("capacity") ? jsonObject.getInt("capacity") : 0, !jsonObject.isNull("free") ? jsonObject.getInt("free") : 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "fcmall.get_valid_serial";
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}
