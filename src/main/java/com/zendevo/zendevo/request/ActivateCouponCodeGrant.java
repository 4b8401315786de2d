/*
 * Redeems a coupon code for a user. The constructor asks ApiUrlBuilder for a RequestSpec, and
 * getUrl and getParams hand out its url and params. parseResponse turns the reply into an Integer
 * result code.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class ActivateCouponCodeGrant extends Request {
    private String tag = "ActivateCouponCodeGrantEntity";
    private RequestSpec params;
    public ActivateCouponCodeGrant(long serviceSystemTime, String uid, String couponCode) {
        super("activatecouponcodegrant", 0, 0);
        params = ApiUrlBuilder.activateCouponRequest(serviceSystemTime, uid, couponCode);
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        // returned when the response is missing or cannot be parsed
        Integer result = 883401;
        try {
            String errorCode;
            // An empty errorCode string means success and yields 0, and a numeric string such as
            // "12" yields 12. A missing errorCode key or non-numeric text throws, is logged, and
            // leaves the default value in place.
            if (responseJson != null && !TextUtils.isEmpty(responseJson.toString())) {
                errorCode = responseJson.getString("errorCode");
                if (TextUtils.isEmpty(errorCode)) {
                    result = 0;
                } else {
                    result = Integer.parseInt(errorCode);
                }
            }
        } catch (Exception e) {
            Logger.error(tag, e.getMessage());
        }
        return result;
    }

    @Override
    public String getUrl() {
        return params.url;
    }

    @Override
    public String getMethod() {
        return "coupon.couponGrant";
    }

}
