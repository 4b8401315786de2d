/*
 * Sends a request that adds a base station. The constructor asks ApiUrlBuilder for a RequestSpec
 * built from the given BaseStation, and getUrl and getHeaders both read from it. When isSuccess
 * accepts the response, parseResponse returns the "id" string inside its "data" object.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import org.json.JSONObject;

import java.util.Map;

public class AddBaseStation extends Request {
    private String tag = "AddBaseStationEntity";
    private RequestSpec request;

    public AddBaseStation(BaseStation bStation) {
        super("AddBaseStation", 0, 0);
        request = ApiUrlBuilder.buildAddBaseStationRequest(bStation);
    }

    @Override
    public Map<String, String> getHeaders() {
        return request.headers;
    }

    /**
     * A rejected response gives null. On an accepted one, a missing "data" object or "id" field
     * throws inside the try; that is logged under the tag and also gives null, so callers cannot
     * tell the two cases apart.
     */
    @Override
    public Object parseResponse(JSONObject json) {
        if (isSuccess(json)) {
            try {
                JSONObject data = json.getJSONObject("data");
                return data.getString("id");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(tag, e.getMessage());
                return null;
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getMethod() {
        return "user_bpi.addBpi";
    }

}
