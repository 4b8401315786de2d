/*
 * Asks the server whether 24-hour support applies and stores the integer answer on the shared
 * Account singleton, so callers read the result from Account rather than from the return value.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

public class CheckSupport24HRequest extends Request {

    private String tag = "CheckSupport24HEntity";
    private String url;

    public CheckSupport24HRequest() {
        super("checkSupport24H", 0, 0);
        url = ApiUrlBuilder.getSupport24HUrl();
    }



    @Override
    public Object parseResponse(JSONObject jsonResult) {
        if (isSuccess(jsonResult)) {
            // A missing or non-integer data field is only logged and the method still returns 0,
            // so a 0 here does not prove Account was updated.
            try {
                int code = jsonResult.getInt("data");
                Account.getInstance().setIsSupport24H(code);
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
        return "location.ip_location_check";
    }
}
