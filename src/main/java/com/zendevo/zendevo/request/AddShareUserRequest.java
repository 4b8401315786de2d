/*
 * Adds a share user for one device, given by its bind uid and MAC address. The request spec is
 * built once in the constructor, and the reply becomes 0 on success or null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class AddShareUserRequest extends Request {

    private RequestSpec apiRequest;

    public AddShareUserRequest(String bindUid, String macAddr) {
        super("", 0, 0);
        this.apiRequest = ApiUrlBuilder.buildAddShareUserRequest(bindUid, macAddr);
    }

    @Override
    public Map<String, String> getParams() {
        return apiRequest.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // Callers see 0 for success and null for failure; no field of the reply is read.
        if (isSuccess(result)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return apiRequest.url;
    }

    @Override
    public String getMethod() {
        return "share-device.add-shareuser";
    }

}
