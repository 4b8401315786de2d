/*
 * Asks the server to delete an NVR, identified by the id read from the given NVR object, and
 * reduces the reply to 0 on success or null otherwise.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONObject;

import java.util.Map;

public class DeleteNvrRequest extends Request {

    private String tag = "DeleteNVREntity";
    private RequestSpec request;

    public DeleteNvrRequest(NVR nvr) {
        super("DeleteStationEntity", 0, 0);
        // getNVRId is called here during construction, so nvr must be non-null.
        this.request = ApiUrlBuilder.deleteNvrRequest(nvr.getNVRId());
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
        return "user_nvr.del";
    }

    @Override
    public Object parseResponse(JSONObject result) {
        try {
            boolean success;
            // A null result, or one whose string form is empty, skips straight to the final null.
            if (!(result == null || TextUtils.isEmpty(result.toString()))) {
                // A missing errorCode key makes getString throw, which is logged and returns null.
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
