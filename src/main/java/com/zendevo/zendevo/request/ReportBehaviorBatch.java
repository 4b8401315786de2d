/*
 * Uploads a batch of user-behavior records. The caller's JSON text and user id go to
 * ApiUrlBuilder, which returns the URL and parameter map that the getters expose. The reply body
 * is not read; only whether isSuccess holds matters, giving 0 or null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class ReportBehaviorBatch extends Request {


    private RequestSpec params;

    public ReportBehaviorBatch(String userId, String sendJson) {
        super("ReportUserBehaviorBatchEntity", 0, 0);

        params = ApiUrlBuilder.reportUserBehavior(userId,sendJson);
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result) ){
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
        return "user-behavior.batch_report_messages";
    }
}
