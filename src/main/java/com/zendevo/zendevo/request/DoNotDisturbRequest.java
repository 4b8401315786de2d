/*
 * Switches the face-alarm do-not-disturb setting by sending the int flag as the "open" parameter,
 * returning 0 for a successful answer and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Turns the face alarm do-not-disturb on (1) or off (0). Returns 0 on success.
 */
public class DoNotDisturbRequest extends Request {

    private RequestSpec request;

    public DoNotDisturbRequest(int open) {
        super("FaceDoNotDisturb", 0, 0);
        // The flag is not range-checked here; a value such as 2 is handed on to the request
        // exactly as given, alongside the valid 0 and 1.
        request = ApiUrlBuilder.apiRequest("rekognition.set_do_not_disturb", "open", open);
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "rekognition.set_do_not_disturb";
    }
}
