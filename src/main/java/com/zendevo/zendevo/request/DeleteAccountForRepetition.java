/*
 * Sends an account and password to delete a repeated account. The RequestSpec built in the
 * constructor supplies both the url and the params. parseResponse reports 0 when the inherited
 * success check passes and null otherwise, without reading any payload.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class DeleteAccountForRepetition extends Request {
    private RequestSpec params;

    public DeleteAccountForRepetition(String account, String password) {
        super("DeleteAccountForRepetition", 0, 0);
        params = ApiUrlBuilder.deleteRepeatedAccountRequest(account, password);
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        if (isSuccess(responseJson)) {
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
        return "user.delete_account_for_repetition";
    }


}
