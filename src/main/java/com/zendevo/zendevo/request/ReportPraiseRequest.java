/*
 * Sends the user's integer choice from the rating prompt as the single parameter "choice". The
 * answer is reduced to 0 on success and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reports the user's answer to the rating prompt. Returns 0 on success.
 */
public class ReportPraiseRequest extends Request {

    private RequestSpec request;

    /**
     * No range check happens here; whatever int the caller gives is sent.
     */
    public ReportPraiseRequest(int choice) {
        super("ReportPraise", 0, 0);
        request = ApiUrlBuilder.apiRequest("adver.report_praise", "choice", choice);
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
        return "adver.report_praise";
    }
}
