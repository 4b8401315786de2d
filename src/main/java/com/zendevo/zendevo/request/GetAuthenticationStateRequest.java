/*
 * Fetches the account's authentication state as an integer, stores it in the Account singleton and
 * persists the account. It returns that value, or null when the reply is not a success or has a
 * null or missing data field.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetAuthenticationStateRequest extends Request {

    private String endpoint;

    public GetAuthenticationStateRequest() {
        super("GetAuthenticationStateEntity", 0, 0);
        this.endpoint = ApiUrlBuilder.getAuthenticationStateUrl();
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
        return "get_authentication_state";
    }

    @Override
    public Object parseResponse(JSONObject result) {
        Logger.debug("TAG", "result=" + result.toString());
        if (!Request.isSuccess(result) || result.isNull("data")) {
            return null;
        }
        // If getInt throws because data is not numeric, the method still returns this default of
        // 1. The exception skips the setter and the write, so the Account is left unchanged.
        int value = 1;
        try {
            value = result.getInt("data");
            Account account = Account.getInstance();
            account.setAuthentication(value);
            // The write follows the setter at once, so the stored state matches the reply.
            account.writeSharePreference(ZendevoApplication.getInstance());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
