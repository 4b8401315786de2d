/*
 * Sends a popup-success callback whose URL is built from the popup type, a program id and the
 * camera, and returns 0 on success or null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.Camera;

import org.json.JSONObject;

import java.util.Map;

public class PopupSuccessRequest extends Request {

    private String endpoint;

    public PopupSuccessRequest(int popupType, int progId, Camera camera) {
        super("PopupSuccessEntity", 0, 0);
        this.endpoint = ApiUrlBuilder.buildPopupSuccessCallbackUrl(popupType, progId, camera);
    }

    @Override
    public String getUrl() {
        return this.endpoint;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        // Returns null, so no method name goes with this request.
        return null;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // toString runs before the success check, so response must be non-null.
        Logger.debug("TAG", "result=" + response.toString());
        return Request.isSuccess(response) ? 0 : null;
    }
}
