package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reads the voice-assistant support of devices (MACs separated by commas). Returns the answer;
 * its "data" array holds one record per device.
 */
public class QueryMacAddressesRequest extends Request {

    private String url;

    public QueryMacAddressesRequest(String macs) {
        super("QueryMacAddresses", 0, 0);
        url = ApiUrlBuilder.apiUrl("smart_service.query_macs", "macs", macs);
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
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            return result;
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "smart_service.query_macs";
    }
}
