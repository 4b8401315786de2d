/*
 * Sends a delete-SOS-info call whose only input, the loudSpeakerEnable int, is built into the URL
 * in the constructor; getParams supplies no map.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

public class DeleteSosInfoRequest extends Request {
    private String url;

    public DeleteSosInfoRequest(int loudSpeakerEnable) {
        super("deleteSosInfo", 0, 0);
        this.url = ApiUrlBuilder.deleteSosInfoUrl(loudSpeakerEnable);
    }

    @Override
    public Object parseResponse(JSONObject object) {
        // Success yields Integer 0 and anything else null, so the result can be tested for null.
        if (Request.isSuccess(object)) {
            return 0;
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
        return "user.delete_sos_info";
    }
}
