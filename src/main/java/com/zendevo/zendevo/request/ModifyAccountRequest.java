package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Changes the account's names, gender and phone. Returns 0 on success, or the error code of a
 * failure answer.
 */
public class ModifyAccountRequest extends Request {

    private RequestSpec request;

    public ModifyAccountRequest(String nickName, String realName, int gender, String phoneNo) {
        super("ModifyAccount", 0, 0);
        request = ApiUrlBuilder.apiRequest("user.update_info", "nickname", nickName, "realName", realName, "gender", gender, "phoneNo", phoneNo);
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
        return "user.update_info";
    }
}
