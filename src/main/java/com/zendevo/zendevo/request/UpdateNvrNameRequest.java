/*
 * Renames an NVR on the server and, on success, copies the new name into the cached
 * AppState.nvrList entry with the same id.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.json.JSONObject;

import java.util.Map;

public class UpdateNvrNameRequest extends Request {
    private String deviceName;
    private String nvrId;
    private RequestSpec request;

    public UpdateNvrNameRequest(NVR info, String name, int count) {
        super("UpdateNVRName", 0, 0);
        // The id and name are captured at construction, so later changes to the NVR object do not
        // change which cached entry is renamed.
        this.nvrId = info.getNVRId();
        this.deviceName = name;
        // count is passed only to ApiUrlBuilder and is not kept.
        this.request = ApiUrlBuilder.updateNvrName(info, name, count);
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public Object parseResponse(JSONObject object) {
        if (Request.isSuccess(object)) {
            // Because of the break, only the first entry with a matching id is updated; if none
            // matches, the list is unchanged but 0 is still returned.
            for (int i = 0; i < AppState.nvrList.size(); i++) {
                if (AppState.nvrList.get(i).getNVRId().equals(this.nvrId)) {
                    AppState.nvrList.get(i).setDeviceName(this.deviceName);
                    break;
                }
            }
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public String getApiName() {
        return null;
    }
}
