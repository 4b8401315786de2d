/*
 * Asks the server, by MAC address, whether a device may be deleted. All input travels in the URL,
 * since getParams returns null, and parseResponse turns the reply's errorCode field into a number.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 删除设备前的检测
 */

public class DeleteCameraCheckRequest extends Request {

    private String logTag = "DeleteCheckEntity";

    private String url;

    public DeleteCameraCheckRequest(BaseDevice baseDevice) {
        super("DeleteCameraCheckEntity", 0, 0);
        this.url = ApiUrlBuilder.checkBeforeDeleteUrl(baseDevice.getMacAddr());
    }

    @Override
    public Object parseResponse(JSONObject result) {
        try {
            // A null or empty reply falls through to null.
            if (result != null && !TextUtils.isEmpty(result.toString())) {
                // getString throws JSONException when errorCode is absent, and that path ends in
                // null. A usable reply must therefore carry errorCode, empty on success.
                String errorCode = result.getString("errorCode");
                if (TextUtils.isEmpty(errorCode)) {
                    return 0;
                } else {
                    Logger.error(logTag, result.getString("failureDetails"));
                    // A non-empty code is returned as an int, e.g. "2" gives 2. A non-numeric code
                    // makes parseInt throw, and the result is null. failureDetails must also be
                    // present, or getString throws before the code is returned.
                    return Integer.parseInt(errorCode);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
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
        return "fcmall.check_before_delete";
    }

}
