/*
 * Sends a base station's user name and password to the server. parseResponse reports 0 on a
 * passing success check and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.util.AccountUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UpdateStationUserPassword extends Request {
    private RequestSpec params;

    public UpdateStationUserPassword(BaseStation baseStation) {
        super("UpdateUserpwdForStation", 0, 0);
        // The credentials are read from the BaseStation at construction, so later changes to it
        // are not sent. The password goes through AccountUtils.encryptPassword first, and the map
        // is handed together with the station to ApiUrlBuilder.updateBpiInfo.
        HashMap<String, String> updateParams = new HashMap<String, String>();
        updateParams.put("username", baseStation.getUser());
        updateParams.put("password", AccountUtils.encryptPassword(baseStation.getPwd()));
        params = ApiUrlBuilder.updateBpiInfo(baseStation, updateParams);
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        if (isSuccess(responseJson)) {
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return params.url;
    }


    @Override
    public String getMethod() {
        return "user_ipc_setting_v2_0.update_hasusertag";
    }

}
