/*
 * Asks the server for a Crv support flag, stores the integer on the shared Account singleton and
 * also hands it back to the caller.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

public class CheckSupportCrvRequest extends Request {

    private String tag = "CheckSupportCrvEntity";
    private String url;

    public CheckSupportCrvRequest() {
        super("checkSupportCrv", 0, 0);
        url = ApiUrlBuilder.getSupportCrvUrl();
    }



    @Override
    public Object parseResponse(JSONObject jsonResult) {
        if (isSuccess(jsonResult)) {
            try {
                int code = jsonResult.getInt("data");
                Account.getInstance().setIsSupportCrv(code);
                // On success the code itself is returned, so a server value of 0 and a missing or
                // non-integer data field (logged, then 0 below) look the same to the caller.
                return code;
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
            }

            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String,String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return "location.ip_check_iscrv";
    }
}
