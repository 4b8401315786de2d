/*
 * Sends the delayed account-deletion request. Its URL and parameters come from ApiUrlBuilder with
 * no caller input, and the reply is reduced to 0 or null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class DeleteAccountDelay extends Request {
    /**
     * Log tag; it matches the name passed to the superclass constructor.
     */
    private String tag = "DeleteAccountDelayEntity";
    private RequestSpec params;

    public DeleteAccountDelay() {
        super("DeleteAccountDelayEntity", 0, 0);
        params = ApiUrlBuilder.deleteAccountDelay();
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // Each response is written at error level, success or not, before isSuccess picks 0 or
        // null.
        Logger.error(tag, result.toString());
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
        return "delete_account_delay";
    }
}
