/*
 * Stops a rule engine described by a JSON string. ApiUrlBuilder.stopRuleEngineRequest turns it
 * into the RequestSpec behind getUrl and getParams.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class StopRuleEngine extends Request {
    private String tag = "IOTDeviceRebootEntity";
    private RequestSpec params;

    public StopRuleEngine(String jsonParams) {
        super("stopRuleEngine", 0, 0);
        params = ApiUrlBuilder.stopRuleEngineRequest(jsonParams);
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        Logger.error(tag, responseJson.toString());
        // On a passing success check the reply's "data" is returned as a string. Otherwise, or if
        // "data" is missing and getString throws (the exception is logged and dropped), the method
        // returns null.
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
        return "stopRuleEngine";
    }

}
