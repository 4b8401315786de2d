/*
 * Activates free permissions for a camera, identified by its MAC address and a push token, and
 * stores the granted services on that camera. The constructor builds the RequestSpec and keeps the
 * Camera, because parseResponse writes into it after the reply arrives. parseResponse walks the
 * "data" array and turns each entry into a CloudRecordService, then files it into one ActiveGrant
 * by the first letter of its permission code. It returns 0 on success, and null when the success
 * check fails or any entry cannot be read.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class ActivateFreePermission extends Request {
    private RequestSpec params;
    /**
     * Held only so that parseResponse can attach the parsed ActiveGrant to it as a side effect.
     */
    private Camera camera;
    private String tag = "ActiveFreePermissionEntity";
    public ActivateFreePermission(Camera camera, String pushToken) {
        super("", 0, 0);
        params = ApiUrlBuilder.buildFreePermissionActiveRequest(camera.getMacAddr(), pushToken);
        this.camera = camera;
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        if (isSuccess(responseJson)) {
            Logger.error("", "ActiveFreePermissionEntity=   " + responseJson.toString());
            String grantId;
            String grantStatus;
            String permissionCode;
            String permissionName;
            String permissionValue;
            String userTag;
            String streamId;
            String belongServer;

            try {
                JSONArray datas = responseJson.getJSONArray("data");
                // A single ActiveGrant is created before the loop and passed to the setters for
                // every entry, so all entries are applied to the same object.
                ActiveGrant activeGrant = new ActiveGrant();
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject obj = datas.getJSONObject(i);

                    // Every field is reset to an empty string for each entry, so a key that is
                    // absent or JSON null in this element does not carry over the previous
                    // element's value.
                    grantId = "";
                    grantStatus = "";
                    permissionCode = "";
                    permissionName = "";
                    permissionValue = "";
                    userTag = "";
                    streamId = "";
                    belongServer = "";

                    if (!obj.isNull("grantId")) {
                        grantId = obj.getString("grantId");
                    }

                    if (!obj.isNull("grantStatus")) {
                        grantStatus = obj.getString("grantStatus");
                    }

                    if (!obj.isNull("permissionCode")) {
                        permissionCode = obj.getString("permissionCode");
                    }

                    if (!obj.isNull("permissionName")) {
                        permissionName = obj.getString("permissionName");
                    }

                    if (!obj.isNull("permissionValue")) {
                        permissionValue = obj.getString("permissionValue");
                    }

                    if (!obj.isNull("userTag")) {
                        userTag = obj.getString("userTag");
                    }

                    if (!obj.isNull("streamId")) {
                        streamId = obj.getString("streamId");
                    }

                    if (!obj.isNull("belongServer")) {
                        belongServer = obj.getString("belongServer");
                    }

                    CloudRecordService cloudRecordService = new CloudRecordService(
                            grantId, permissionCode, permissionName,
                            permissionValue, grantStatus, userTag, belongServer);

                    // permission code prefix selects the service kind
                    if (!TextUtils.isEmpty(permissionCode)) {
                        // Codes starting with P or A go to the rich media list. Codes starting
                        // with S go to the cloud record list along with the entry's streamId; for
                        // example "S01" lands there. An empty code or any other prefix builds the
                        // service object but stores it nowhere.
                        if (permissionCode.startsWith("P") ||
                                permissionCode.startsWith("A")) {
                            activeGrant.setRichMediaServiceList(cloudRecordService);
                        } else if (permissionCode.startsWith("S")) {
                            activeGrant.setCloudRecordServiceList(cloudRecordService);
                            activeGrant.setStramId(streamId);
                        }
                    }

                    // The camera is handed the same ActiveGrant after each entry. With an empty
                    // "data" array the loop body never runs and the camera's grant is not set.
                    camera.setActiveGrant(activeGrant);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(tag, e.getMessage());
                // Any failure, including a missing "data" array, turns the whole result into null.
                // The camera may already hold the grant from entries processed before the failure.
                return null;
            }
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
        return "permission.active_free";
    }

}
