/*
 * Fetches the last behavior block id, parses it as a long and stores it in the shared
 * AppState.lastBlockId before returning it.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetBehaviorLastBlockIdRequest extends Request {
    /**
     * Tag used for both the info and the debug log lines.
     */
    private String logTag = "GetBehaviorLastBlockIdEntity";
    private String url;

    public GetBehaviorLastBlockIdRequest() {
        super("GetBehaviorLastBlockIdEntity", 0, 0);
        this.url = ApiUrlBuilder.getLastBlockIdUrl();
    }

    @Override
    public Object parseResponse(JSONObject object) {
        if (Request.isSuccess(object)) {
            Logger.info(this.logTag, "GetBehaviorLastBlockIdEntity getResponseValue=" + object);
            // Starts at 0, so a success response whose data is null or absent stores and returns
            // 0.
            long lastBlockId = 0;
            try {
                if (!object.isNull("data")) {
                    // The value is parsed as a long, so "42" gives 42L.
                    lastBlockId = Long.parseLong(object.getString("data"));
                }
                // This overwrites the shared AppState.lastBlockId on every successful parse.
                AppState.lastBlockId = lastBlockId;
                return lastBlockId;
            } catch (JSONException | NumberFormatException e) {
                // A non-numeric value such as "abc" throws NumberFormatException before AppState
                // is assigned, so the shared value keeps its previous content and null is
                // returned.
                Logger.debug(this.logTag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "user-behavior.get_last_blockId";
    }
}
