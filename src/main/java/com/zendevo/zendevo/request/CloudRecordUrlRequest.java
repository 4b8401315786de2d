/*
 * Builds the request for a cloud recording's playback address and turns the reply into a
 * CloudVideoURL. Whether the camera supports Kvs is decided once in the constructor, and that flag
 * picks both the URL variant and the response key that holds the stream address.
 */
package com.zendevo.zendevo.request;

import android.util.Log;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.CloudVideoURL;
import com.zendevo.zendevo.entity.FosVideo;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.util.CommonUtils;

import org.json.JSONObject;

import java.util.Map;

public class CloudRecordUrlRequest extends Request {

    private String tag = "GetCloudRecodeURLEntity";
    private String url;
    /**
     * Set only in the constructor and read again in parseResponse; stays false when no device with
     * this uid is found locally.
     */
    boolean supportKvs = false;

    public CloudRecordUrlRequest(String cameraUid, String recodeId, FosVideo video) {
        super("GetCloudRecodeURL", 0, 0);
        BaseDevice cameraMac = CommonUtils.findDeviceByMac(cameraUid);
        if (cameraMac != null) {
            // Only a getSupportKvs value of exactly 1 counts as support; any other value leaves
            // the flag false.
            supportKvs = 1 == cameraMac.getSupportKvs();
        }
        url = ApiUrlBuilder.getCloudVideoUrl(cameraUid, recodeId, video, supportKvs);
        Log.e("adasdas", url);
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            try {
                String secureUrlString = "";
                // With Kvs the address comes from data, otherwise from secureUrl; an absent or
                // null key leaves an empty string instead of failing.
                if (supportKvs) {
                    if (!resultJson.isNull("data")) {
                        secureUrlString = resultJson.getString("data");
                    }
                } else {
                    if (!resultJson.isNull("secureUrl")) {
                        secureUrlString = resultJson.getString("secureUrl");
                    }
                }
                String secureIFrameUrlString = "";
                if (!resultJson.isNull("secureIFrameUrl")) {
                    secureIFrameUrlString = resultJson.getString("secureIFrameUrl");
                }
                Log.e("adasdas", secureUrlString);
                // Either string may be empty; null is returned only when isSuccess fails or an
                // exception is caught and logged.
                return new CloudVideoURL(secureUrlString, secureIFrameUrlString);
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
            }
        }
        return null;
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
    public String getMethod() {
        return "record.play";
    }
}
