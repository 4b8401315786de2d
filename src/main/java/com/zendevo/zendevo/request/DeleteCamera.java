/*
 * Unbinds a device by id and interprets the server's errorCode itself instead of relying on
 * isSuccess.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class DeleteCamera extends Request {
    private RequestSpec request;

    public DeleteCamera(String deviceId) {
        super("DeleteCameraEntity", 0, 0);
        request = ApiUrlBuilder.buildDeleteDeviceRequest(deviceId);
    }

    private String logTag = "DeleteCameraEntity";

    /**
     * 请求参数
     */
    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject msg) {
        try {
            // A null message, or one whose text is empty, falls through to null without reading
            // errorCode.
            if (msg != null) {
                if (!TextUtils.isEmpty(msg.toString())) {
                    String errCode = msg.getString("errorCode");
                    //为空或者包含代表解绑成功
                    if (TextUtils.isEmpty(errCode) || errCode.contains("020041")) {
                        return 0;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(logTag, e.getMessage());
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getMethod() {
        return "user_ipc_setting.del";
    }

}
