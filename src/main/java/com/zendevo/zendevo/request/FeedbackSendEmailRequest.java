/*
 * Submits a feedback email (address, subject, language, content) and reports the outcome as a
 * string code. It does not use isSuccess but reads errorCode from the reply itself.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class FeedbackSendEmailRequest extends Request {

    private String tag = "FeedBackSendEmailEntity";
    private RequestSpec request;

    public FeedbackSendEmailRequest(String email, String subject, String language, String content) {
        super("GetCreateTicketSendEmail", 0, 0);
        request = ApiUrlBuilder.feedbackEmailRequest(email, subject, language, content);
    }

    @Override
    public Map<String,String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        String resultInfo = null;
        try {
            // A null response, or one whose text is empty, skips parsing and ends in null.
            if (response != null && !TextUtils.isEmpty(response.toString())) {
                resultInfo = response.getString("errorCode");
                // An empty errorCode means success and becomes "0"; any other value is logged with
                // failureDetails and returned as the error code.
                if (TextUtils.isEmpty(resultInfo)) {// success
                    return "0";
                } else {// failed
                    // If failureDetails is missing, getString throws and the caught exception
                    // makes the method return null instead of the error code, as it also does when
                    // errorCode itself is missing.
                    String failureDetails = response.getString("failureDetails");
                    Logger.error(tag, failureDetails);
                    return resultInfo;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getMethod() {
        return "user.feedBackBySendEmail";
    }
}
