/*
 * Saves a rule-engine definition passed in as a JSON string. ApiUrlBuilder turns that string into
 * the RequestSpec whose url and params are sent.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class SaveRuleEngine extends Request {
    private String tag = "SaveRuleEngineEntity";
    private RequestSpec params;
    public SaveRuleEngine(String jsonParams) {
        super("saveRuleEngine", 0, 0);
        params = ApiUrlBuilder.saveRuleEngineRequest(jsonParams);
    }


    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        Logger.error(tag, responseJson.toString());
        // The "data" value comes back as a string when the success check passes. The result is
        // null when the check fails or when "data" is missing, which getString reports by
        // throwing; that exception is logged and swallowed.
        if (isSuccess(responseJson)) {
            try {
                return responseJson.getString("data");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(tag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return params.url;
    }


    @Override
    public String getMethod() {
        return "saveRuleEngine";
    }
}
