package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Asks for the free rich media service of a device. Returns 0 on success, or the error code of a
 * failure answer (40198/40199 mean the service token expired).
 */
public class QueryFreeServiceRequest extends Request {

    private RequestSpec request;

    public QueryFreeServiceRequest(String mac) {
        super("GetRichMediaServerEntity", 0, 0);
        request = ApiUrlBuilder.apiRequest("fcmall.query_free_service", "mac", mac);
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
        // A failure answer gives its numeric error code to the caller.
        try {
            if (result != null && !result.isNull("errorCode")) {
                return Integer.parseInt(result.getString("errorCode"));
            }
        } catch (Exception e) {
            Logger.error(getTag(), e.getMessage());
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "fcmall.query_free_service";
    }
}
