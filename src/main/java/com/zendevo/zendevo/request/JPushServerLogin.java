/*
 * Registers the account, uid and push alias with the push login server. The constructor builds a
 * RequestSpec, but only its url is exposed, since getParams returns null. When the success check
 * passes, parseResponse sets the static ZendevoApplication.isNetworkReady flag to true and returns
 * 0. Otherwise it returns null and leaves the flag as it was.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class JPushServerLogin extends Request {
    private RequestSpec params;

    public JPushServerLogin(String account, String uid, String jpushAlias) {
        super("JPushServerLogin", 0, 0);
        this.params = ApiUrlBuilder.jpushServerLoginRequest(account, uid, jpushAlias);
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        Logger.error("JPushServerLoginEntity", "JPushServerLoginEntity getResponseValue" + responseJson.toString());
        if (isSuccess(responseJson)) {
            ZendevoApplication.isNetworkReady = true;
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return params.url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return "jpush_login";
    }

}
