package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.Camera;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CopyrightContentQuery extends Request {
    /**
     * Kept so parseResponse can write the parsed map back into it; callers read the result from
     * the camera, not from the return value.
     */
    private Camera camera;
    private RequestSpec request;

    public CopyrightContentQuery(Camera camera) {
        super("GetAllCopyrightContent", 0, 0);
        this.camera = camera;
        this.request = ApiUrlBuilder.buildAllCopyrightContentRequest(camera.getMacAddr());
    }

    @Override
    public Object parseResponse(JSONObject json) {
        Logger.debug("GetAllCopyrightContentEntity", json != null ? json.toString(): "return json is null.");
        if (isSuccess(json)) {
            try {
                JSONArray dataArray = json.getJSONArray("data");
                HashMap<String , String> contentMap = new HashMap<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    // A non-object element throws ClassCastException, which the catch logs before
                    // null is returned. Since setCopyrightContent runs only after the loop, a
                    // partial map is never stored. A repeated name keeps its last value.
                    JSONObject content = (JSONObject) dataArray.get(i);
                    String name = content.getString("name");
                    String value = content.getString("content");
                    contentMap.put(name, value);
                }
                camera.setCopyrightContent(contentMap);
                return 0;
            } catch (Exception e) {
                Logger.error("GetAllCopyrightContentEntity", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }


    @Override
    public Map<String, String> getHeaders() {
        return null;
    }


    @Override
    public String getMethod() {
        return "device_debug.get_all_copyright_content";
    }

}
