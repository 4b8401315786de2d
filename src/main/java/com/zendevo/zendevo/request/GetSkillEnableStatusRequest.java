/*
 * Reads a skill enable flag from the reply, stores it as the account's link flag and persists the
 * account. It returns the Boolean, or null when the reply is not a success or its data field is
 * null or missing.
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

public class GetSkillEnableStatusRequest extends Request {

    private String tag = "getSkillEnableStatusEntity";
    private String endpoint;

    public GetSkillEnableStatusRequest() {
        super("getSkillEnableStatusEntity", 0, 0);
        this.endpoint = ApiUrlBuilder.getAlexaSkillEnableStatusUrl();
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
        return "alexa.skillEnableStatus";
    }

    @Override
    public Object parseResponse(JSONObject result) {
        Logger.debug(this.tag, "result=" + result.toString());
        if (!Request.isSuccess(result) || result.isNull("data")) {
            return null;
        }
        // If data is not a boolean, getBoolean throws and the exception is printed. false is then
        // returned and the Account is not touched.
        boolean value = false;
        try {
            value = result.getBoolean("data");
            Account account = Account.getInstance();
            account.setAlexaLink(value);
            // The write follows the setter directly, so the stored copy matches the in-memory
            // flag.
            account.writeSharePreference(ZendevoApplication.getInstance());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
