/*
 * Asks the server to delete an IoT camera by its id and reduces the reply to 0 for success or null
 * for failure.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class DeleteIotCameraRequest extends Request {

    private String tag = "DeleteIotCameraEntity";
    private RequestSpec request;

    public DeleteIotCameraRequest(String cameraId) {
        super("DeleteCameraEntity", 0, 0);
        this.request = ApiUrlBuilder.deleteIotCameraRequest(cameraId);
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public String getMethod() {
        return "iot_app.delete";
    }

    @Override
    public Object parseResponse(JSONObject result) {
        try {
            boolean success;
            // A null result, or one whose string form is empty, falls through to the final null.
            if (!(result == null || TextUtils.isEmpty(result.toString()))) {
                // getString throws when the errorCode key is missing, and the catch turns that
                // into null.
                String errorCode = result.getString("errorCode");
                // "020041" is accepted as a successful deletion as well
                if (TextUtils.isEmpty(errorCode) || errorCode.contains("020041")) {
                    success = true;
                } else {
                    success = false;
                }
                return success ? 0 : null;
            }
        } catch (Exception e) {
            Logger.error(this.tag, e.getMessage());
            return null;
        }
        return null;
    }
}
