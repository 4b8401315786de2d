/*
 * Starts a rule engine described by a JSON string. ApiUrlBuilder.startRuleEngineRequest converts
 * it into the url and params this request exposes.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class StartRuleEngine extends Request {
    private String tag = "StartRuleEngineEntity";
    private RequestSpec params;
    public StartRuleEngine(String jsonParams) {
        super("startRuleEngine", 0, 0);
        params = ApiUrlBuilder.startRuleEngineRequest(jsonParams);
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        Logger.error(tag, responseJson.toString());
        // A passing success check returns the "data" value read as a string. A failed check, or a
        // reply whose "data" key is absent (getString then throws, and the exception is logged),
        // ends in null.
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
        return "startRuleEngine";
    }
}
