/*
 * Queries the permission of a shared device for a given share uid. Both strings go straight to the
 * URL builder, and the reply's data comes back as a String.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

public class GetSharedDevicePermissionRequest extends Request {

    private String endpoint;

    public GetSharedDevicePermissionRequest(String devInfo, String shareUid) {
        super("GetSharedDevicePermissionEntity", 0, 0);
        this.endpoint = ApiUrlBuilder.getSharedDevicePermissionUrl(devInfo, shareUid);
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
        return "share-device.getSharedDevicePermission";
    }

    @Override
    public Object parseResponse(JSONObject result) {
        Logger.debug("TAG", "result=" + result.toString());
        // result.toString() above runs before this check, so a null result cannot reach it.
        if (Request.isSuccess(result) && !result.isNull("data")) {
            try {
                // Any exception while reading data gives null, the same as a failed reply.
                return result.getString("data");
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
