/*
 * Asks the server whether to invite the user to give praise and returns the answer as a Boolean.
 * It never returns null; every failure falls back to false.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.EPraiseServiceStatus;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONObject;

import java.util.Map;

/**
 * 查询给予评论请求
 */

public class GetPraiseRequest extends Request {

    private String logTag = "GetPraiseEntity";

    private String url;

    public GetPraiseRequest() {
        super("GetPraiseEntity", 0, 0);
        this.url = ApiUrlBuilder.getPraiseUrl();
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The value starts as false, so a failed reply and a parse error both return false.
        Boolean isInvitePraise = false;
        if (isSuccess(result)) {
            try {
                JSONObject dataInfo = result.getJSONObject("data");
                // Both values default to 0 when missing.
                int valid = 0;
                if (!dataInfo.isNull("valid")) {
                    valid = dataInfo.getInt("valid");
                }
                int userOperation = 0;
                if (!dataInfo.isNull("userOperation")) {
                    userOperation = dataInfo.getInt("userOperation");
                }
                // Only userOperation equal to UNPOPPED together with valid equal to 1 yields true.
                // For example, valid 1 with any other userOperation gives false.
                if (EPraiseServiceStatus.UNPOPPED.value() == userOperation) {
                    if (valid == 1) {
                        isInvitePraise = true;
                    }
                }
                return isInvitePraise;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(logTag, e.getMessage());
            }
        }
        return isInvitePraise;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return "adver.getPraise";
    }

}
