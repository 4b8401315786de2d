/*
 * Asks the server to resend an account activation email, choosing the request variant from the
 * zone name.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.EFosCloudZone;

import org.json.JSONObject;

import java.util.Map;

public class UserResendEmail extends Request {

    private RequestSpec params;

    public UserResendEmail(String userName, String zone) {
        super("UserResendEmail", 0, 0);
        // The zone string is only tested for ending with the text of EFosCloudZone.COM. Any other
        // ending picks the non-COM request, and a null zone throws.
        boolean isCOM = zone.endsWith(EFosCloudZone.COM.toString());
        params = ApiUrlBuilder.accountActivationEmailRequest(userName, isCOM);
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // A null result is logged as such rather than dereferenced. The outcome then comes from
        // isSuccess alone: 0 on success, null otherwise.
        if (result != null) {
            Logger.debug("AccountResendEmailEntity", "getResponseValue:" + result.toString());
        } else {
            Logger.debug("AccountResendEmailEntity", "getResponseValue:null");
        }
        if (isSuccess(result)) {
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
        return "user.resend_activation_email";
    }
}
