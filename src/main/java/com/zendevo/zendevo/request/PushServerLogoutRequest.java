/*
 * Tells the push server to log out the given token of the given type; on success it clears
 * ZendevoApplication.isInitialized and returns Integer 0.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class PushServerLogoutRequest extends Request {
    private RequestSpec request;

    public PushServerLogoutRequest(String type, String token) {
        super("PushServerLogout", 0, 0);
        this.request = ApiUrlBuilder.pushLogoutRequest(type, token);
    }

    @Override
    public Object parseResponse(JSONObject object) {
        // The null check guards only the log line; the object is then passed to Request.isSuccess
        // as is.
        if (object != null) {
            Logger.info("PushServerLogoutEntity", "getResponseValue:" + object.toString());
        } else {
            Logger.info("PushServerLogoutEntity", "getResponseValue:null");
        }
        if (Request.isSuccess(object)) {
            // Cleared only on success, so a failed logout leaves the flag as it was.
            ZendevoApplication.isInitialized = false;
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public Map<String, String> getParams() {
        // Returns null rather than the built spec's params; of the spec, only its url is used
        // here.
        return null;
    }

    @Override
    public String getApiName() {
        return "fcm_logout";
    }
}
