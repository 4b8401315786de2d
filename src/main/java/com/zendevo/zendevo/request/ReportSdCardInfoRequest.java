/*
 * Reports a device's SD card status and its total and used sizes for a server uid, returning 0 on
 * success and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class ReportSdCardInfoRequest extends Request {

    private String tag = "DeleteAccountDelayEntity";
    private RequestSpec request;

    public ReportSdCardInfoRequest(String serverUid, int status, long total, long used) {
        super("ReportSDCardInfoEntity", 0, 0);
        // total and used are longs passed unchanged to the builder, which forms both the URL and
        // the parameters.
        request = ApiUrlBuilder.reportSdCardInfo(serverUid,status, total, used);
    }



    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject jsonResult) {
        // The reply is logged before the check, so it must be non-null.
        Logger.error(tag, jsonResult.toString());
        if (isSuccess(jsonResult)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getMethod() {
        return "update_sd_card_info";
    }
}
