/*
 * Queries the online status of a gateway device by its mac through a URL-only request and returns
 * the data value as a string.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

public class QueryGwOnlineStatus extends Request {
    private String url;

    public QueryGwOnlineStatus(String deviceMac) {
        super("QueryGwOnlineStatusEntity", 0, 0);
        url = ApiUrlBuilder.getGwOnlineStatusUrl(deviceMac);
    }

    @Override
    public String getMethod() {
        return "queryGwOnlineStatus";
    }

    private String logTag = "QueryGwOnlineStatusEntity";

    @Override
    public Object parseResponse(JSONObject msg) {
        if (isSuccess(msg)) {
            try {
                // A missing or null data key, a failed response or an exception all return null;
                // only a present value is logged and returned.
                if (!msg.isNull("data")) {
                    String result = msg.getString("data");
                    Logger.debug(logTag, "result=" + result);
                    return result;
                }
            } catch (Exception e) {
                Logger.error(logTag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * 请求参数
     */
    @Override
    public Map<String, String> getParams() {
        // There are no parameters; everything the server needs is in the URL built from deviceMac.
        return null;
    }
}
