/*
 * Adds a share user for a device, reached by mobile number or email. The live and playBack flags,
 * the share time type, the alias and the time zone all pass straight to ApiUrlBuilder, which
 * builds the URL and parameters. The reply gives 0 on success and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class ShareToUser extends Request {

    private RequestSpec params;

    public ShareToUser(String did, String mobileCall, String email, boolean live, boolean playBack, int shareTimeType, String userAlias, String timeZone) {
        super("ShareToUserEntity", 0, 0);
        params = ApiUrlBuilder.buildShareDeviceRequest(did, mobileCall, email, live, playBack, shareTimeType, userAlias, timeZone);
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result) ){
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return params.url;
    }

    @Override
    public String getMethod() {
        return "share-device.add-shareuser";
    }
}
