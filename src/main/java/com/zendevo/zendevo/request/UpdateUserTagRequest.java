/*
 * Sets a camera's user-tag flag on the server and, once the server confirms, copies the same value
 * onto the local Camera object.
 */
package com.zendevo.zendevo.request;

import android.util.Log;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class UpdateUserTagRequest extends Request {

    private RequestSpec request;
    private Camera camera;
    private int userTag;

    public UpdateUserTagRequest(Camera camera, int hasUserTag) {
        super("", 0, 0);
        userTag = hasUserTag;
        // The int is sent as its decimal text, for example 1 becomes "1"; camera must be non-null,
        // since its id is read here.
        request = ApiUrlBuilder.updateIpcHasUserTag(camera.getId(), userTag + "");
        this.camera = camera;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonResult) {
        if (isSuccess(jsonResult)) {
            // The local camera changes only after a successful reply, so a failed call leaves it
            // as it was.
            camera.setHasusertag(userTag);
            Log.d("UpdateUserTagEntity", "UpdateUserTagEntity success");
            return 0;
        }
        Log.d("UpdateUserTagEntity", "UpdateUserTagEntity failed");
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getMethod() {
        return "user_ipc_setting_v2_0.update_hasusertag";
    }
}
