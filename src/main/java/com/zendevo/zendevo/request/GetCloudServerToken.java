/*
 * Fetches a signing token from the cloud token server and saves it on the Account singleton. The
 * url is fixed at construction and no params are sent. parseResponse returns 0 once the "data"
 * values are stored, and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONObject;

import java.util.Map;

public class GetCloudServerToken extends Request {
    private String tag = "GetCloudServerInfoEntity";
    private String url;

    public GetCloudServerToken() {
        super("GetCloudServerToken", 0, 0);
        this.url = ApiUrlBuilder.getCloudTokenServerUrl();
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {

        JSONObject data;
        if (isSuccess(responseJson)) {
            try {
                // subsign sits at the top level of the reply, not inside "data". It is stored as
                // soon as it is read, even if the "data" part later turns out to be missing.
                if (!responseJson.isNull("subsign")) {
                    String subsign = responseJson.getString("subsign");
                    Account.getInstance().setSubsign(subsign);
                    Logger.debug(tag, "获取subSign成功");
                }
                if (!responseJson.isNull("data")) {
                    data = responseJson.getJSONObject("data");
                    // sign and expire default to empty strings. A "data" object that lacks them
                    // therefore overwrites any earlier values on the Account with "".
                    String sign = "";
                    String expire = "";

                    if (!data.isNull("sign")) {
                        sign = data.getString("sign");
                    }

                    if (!data.isNull("expire")) {
                        expire = data.getString("expire");
                    }

                    Account.getInstance().setSign(sign);
                    Account.getInstance().setExpire(expire);
                    // 0 is returned only when "data" exists. A successful reply without "data"
                    // yields null, even though subsign may already have been saved.
                    return 0;
                }
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return "center.getSign";
    }

}
