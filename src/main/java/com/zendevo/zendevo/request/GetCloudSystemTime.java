/*
 * Reads the cloud server's current time, stores it on the Account and also returns it as a Long.
 * The url comes from ApiUrlBuilder at construction and no params are sent.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONObject;

import java.util.Map;

public class GetCloudSystemTime extends Request {
    private String url;
    private String tag = "GetCloudSystemTimeEntity";
    public GetCloudSystemTime() {
        super("", 0, 0);
        this.url = ApiUrlBuilder.getCloudSystemTimeUrl();
    }


    @Override
    public Object parseResponse(JSONObject responseJson) {
        if (isSuccess(responseJson)) {
            // If "data" is absent the value stays 0, and that 0 is still written to the Account
            // and returned. A non-numeric "data" throws, is logged, and yields null without
            // touching the Account.
            long result = 0;
            try {
                if (!responseJson.isNull("data")) {
                    result = responseJson.getLong("data");
                }
                Account.getInstance().setServiceSystemTime(result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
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
        return "cloud_system.current_time";
    }


}
