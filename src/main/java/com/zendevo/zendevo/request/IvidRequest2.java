/*
 * Binds a device by ivid and reads back the "ivid" string the server puts in the reply's "data"
 * object.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Binds the IoT device with this ivid to the account. Returns the accepted ivid, or "".
 */
public class IvidRequest2 extends Request {

    private RequestSpec request;

    public IvidRequest2(String ivid) {
        super("BindIvid", 0, 0);
        request = ApiUrlBuilder.apiRequest("iot_app.bind_ivid", "ivid", ivid);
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
            try {
                if (!result.isNull("data")) {
                    JSONObject data = result.getJSONObject("data");
                    if (!data.isNull("ivid")) {
                        return data.getString("ivid");
                    }
                }
                // Three outcomes: the ivid when present, "" when a successful answer lacks "data"
                // or "ivid", and null for a failure answer or a parse error.
                return "";
            } catch (JSONException e) {
                // Reached when "data" is not an object or "ivid" cannot be read as a string; the
                // failure is logged and null returned.
                Logger.error(getTag(), e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "iot_app.bind_ivid";
    }
}
