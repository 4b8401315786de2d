/*
 * Builds a request that switches the banlist popup. The constructor gets a RequestSpec from
 * ApiUrlBuilder, and the URL and parameter getters hand that spec's fields back to the Request
 * base. A response becomes 0 when isSuccess accepts it, otherwise null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class BanlistSwitchPopupRequest extends Request {

    /**
     * Set only in the constructor; getParams and getUrl read its fields directly, with no null
     * check.
     */
    private RequestSpec info;

    public BanlistSwitchPopupRequest(int popup) {
        super("", 0, 0);
        this.info = ApiUrlBuilder.buildBanlistPopupRequest(popup);
    }

    @Override
    public Map<String, String> getParams() {
        return info.params;
    }

    // parse the json and return success (0) or null
    @Override
    public Object parseResponse(JSONObject result) {
        return isSuccess(result) ? 0 : null;
    }

    @Override
    public String getUrl() {
        return info.url;
    }

    // name of method
    @Override
    public String getMethodName() {
        return "function_banlist.switch_popup";
    }

}
