package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

/**
 * Asks for the new uids of migrated devices (uids separated by commas). Returns the answer; its
 * "data" array holds oldUid/newUid pairs.
 */
public class MigrateUidRequest extends Request {

    private RequestSpec request;

    public MigrateUidRequest(String uids) {
        super("MigrateUid", 0, 0);
        request = ApiUrlBuilder.apiRequest("device.migrate_uid", "uids", uids);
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
            return result;
        }
        return null;
    }

    @Override
    public String getMethod() {
        return "device.migrate_uid";
    }
}
