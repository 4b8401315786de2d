/*
 * Updates an NVR's hasusertag setting on the server and, once the server accepts it, copies the
 * value onto the same NVR object. The constructor keeps the NVR and the tag so that parseResponse
 * can apply them after the reply.
 */
package com.zendevo.zendevo.request;

import android.util.Log;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONObject;

import java.util.Map;

public class UpdateNvrUserTag extends Request {

    private RequestSpec params;
    private int tagValue;
    private NVR nvr;

    public UpdateNvrUserTag(NVR nvr, int tagValue) {
        super("UpdateUserTagForNVREntity", 0, 0);
        this.tagValue = tagValue;
        // nvr is dereferenced here for its id, so a null NVR throws while the request is being
        // constructed.
        params = ApiUrlBuilder.updateNvrHasUserTag(
                nvr.getNVRId(), tagValue + "");
        this.nvr = nvr;
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result) ){
            // The local NVR changes only after a successful reply; a failure leaves the cached
            // value as it was and returns null.
            nvr.setHasusertag(tagValue);
            Log.d("UpdateUserTagEntity", "UpdateUserTagEntity success");
            return 0;
        }
        Log.d("UpdateUserTagEntity", "UpdateUserTagEntity failed");
        return null;
    }

    @Override
    public String getUrl() {
        return params.url;
    }

    @Override
    public String getMethod() {
        return "user_nvr.update_hasusertag";
    }
}
