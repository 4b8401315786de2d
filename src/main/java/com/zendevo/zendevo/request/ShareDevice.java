/*
 * Shares a device with another user. ApiUrlBuilder turns the device id and share user into a URL
 * and parameter map in the constructor, and only the reply's success flag matters, mapped to 0 or
 * null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class ShareDevice extends Request {

    private RequestSpec params;

    public ShareDevice(String deviceId, String shareUser) {
        super("", 0, 0);
        params = ApiUrlBuilder.shareDeviceRequest(deviceId, shareUser);
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result) ){
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return params.url;
    }

    @Override
    public String getMethod() {
        return "share-device.share";
    }
}
