/*
 * Loads the user's valid service grants and writes them into the shared AppState.baseStations and
 * AppState.cameraList device objects, matching each grant to devices by MAC address. The first
 * letter of a grant's permission code decides whether it goes to the rich-media list or the
 * cloud-record list. The call also sets ZendevoApplication.isDebugMode, which ends true only when
 * some camera receives an active intelligent-recognition grant. The method returns Integer 0 on
 * success and null on an unsuccessful reply or a parse error; the useful result is the updated
 * shared state.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;
import android.util.Log;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.ActiveGrant;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class QueryUserValidGrantRequest extends Request {
    private String logTag = "QueryUserValidGrantEntity";
    private String url = "";

    public QueryUserValidGrantRequest() {
        super("QueryUserValidGrant", 0, 0);
        this.url = ApiUrlBuilder.getValidActiveGrantDataUrl();
    }

    @Override
    public Object parseResponse(JSONObject rspData) {
        if (!isSuccess(rspData)) {
            return null;
        }
        try {
            // Reset before parsing, so a reply without data, or without a qualifying grant, leaves
            // the flag false.
            ZendevoApplication.isDebugMode = false;
            if (!rspData.isNull("data")) {
                JSONArray jsonArray = rspData.getJSONArray("data");
                // A non-empty array replaces all grants: every base station and camera is cleared
                // first and then refilled entry by entry, so a device absent from the reply ends
                // with no grants.
                if (jsonArray.length() > 0) {
                    for (BaseStation baseStation : AppState.baseStations) {
                        baseStation.getActiveGrant().clear();
                    }
                    for (Camera camera : AppState.cameraList) {
                        camera.getActiveGrant().clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Missing text fields default to "" and channelCount to 0.
                        String ipcMac = jsonObject.isNull("ipcMac") ? "" : jsonObject.getString("ipcMac");
                        String grantId = jsonObject.isNull("grantId") ? "" : jsonObject.getString("grantId");
                        String grantStatus = jsonObject.isNull("grantStatus") ? "" : jsonObject.getString("grantStatus");
                        String permissionCode = jsonObject.isNull("permissionCode") ? "" : jsonObject.getString("permissionCode");
                        String permissionName = jsonObject.isNull("permissionName") ? "" : jsonObject.getString("permissionName");
                        String permissionValue = jsonObject.isNull("permissionValue") ? "" : jsonObject.getString("permissionValue");
                        String userTag = jsonObject.isNull("userTag") ? "" : jsonObject.getString("userTag");
                        String streamId = jsonObject.isNull("streamId") ? "" : jsonObject.getString("streamId");
                        int channelCount = jsonObject.isNull("channelCount") ? 0 : jsonObject.getInt("channelCount");
                        String belongServer = jsonObject.isNull("belongServer") ? "" : jsonObject.getString("belongServer");
                        CloudRecordService serviceStatus = new CloudRecordService(grantId, permissionCode, permissionName, permissionValue, grantStatus, userTag, channelCount, belongServer);
                        // Entries with an empty permissionCode are neither reported nor applied to
                        // any device.
                        if (!TextUtils.isEmpty(permissionCode)) {
                            AddDeviceLogger.report(ipcMac, "grandRecord", "grantId:" + grantId + "|grantStatus:" + grantStatus + "|ipcMac:" + ipcMac + "|permissionCode:" + permissionCode + "|streamId:" + streamId + "|userTag:" + userTag);
                            for (BaseStation baseStation : AppState.baseStations) {
                                if (ipcMac.equals(baseStation.getMacAddr())) {
                                    // Codes starting with P or A go to the rich-media list, and
                                    // codes starting with S go to the cloud-record list together
                                    // with the stream id; any other code is reported but changes
                                    // nothing.
                                    if (permissionCode.startsWith("P") || permissionCode.startsWith("A")) {
                                        baseStation.getActiveGrant().setRichMediaServiceList(serviceStatus);
                                    } else if (permissionCode.startsWith("S")) {
                                        baseStation.getActiveGrant().setCloudRecordServiceList(serviceStatus);
                                        baseStation.getActiveGrant().setStramId(streamId);
                                    }
                                    // Only the first base station with a matching MAC is updated,
                                    // whereas the camera loop below keeps going and updates every
                                    // camera with that MAC.
                                    break;
                                }
                            }
                            for (Camera camera : AppState.cameraList) {
                                if (ipcMac.equals(camera.getMacAddr())) {
                                    ActiveGrant grant = camera.getActiveGrant();
                                    if (permissionCode.startsWith("P") || permissionCode.startsWith("A")) {
                                        grant.setRichMediaServiceList(serviceStatus);
                                        if (serviceStatus.isIntelligentRecognition()) {
                                            Logger.debug(this.logTag, "active.isIntelligentRecognition()=" + camera.getMacAddr());
                                            Logger.debug(this.logTag, "active.isIntelligentRecognition() grantStatus=" + Constants.GRANT_STATUS_ACTIVE.equals(serviceStatus.get_grantStatus()));
                                            // Only an active grant turns intelligent cloud service
                                            // on; an inactive one does not call
                                            // setIntelligentCloudService at all.
                                            if (Constants.GRANT_STATUS_ACTIVE.equals(serviceStatus.get_grantStatus())) {
                                                camera.setIntelligentCloudService(true);
                                                ZendevoApplication.isDebugMode = true;
                                            }
                                        }
                                        camera.setActiveGrant(grant);
                                    } else if (permissionCode.startsWith("S")) {
                                        grant.setCloudRecordServiceList(serviceStatus);
                                        grant.setStramId(streamId);
                                        camera.setActiveGrant(grant);
                                    }
                                    Log.e("QueryUserValid_camera", camera.toString());
                                }
                            }
                        }
                    }
                } else {
                    // An empty array clears the grants and the RTMP and push settings only for
                    // cameras that pass isIpcUidValid; base stations keep their grants.
                    for (Camera camera : AppState.cameraList) {
                        if (CommonUtils.isIpcUidValid(camera)) {
                            camera.getActiveGrant().clear();
                            camera.setZendevoRtmpInfo(null);
                            camera.setPushConfigInfo(null);
                        }
                    }
                }
            }
            return Integer.valueOf(0);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(this.logTag, e.getMessage());
            return null;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "permission.query_user_ipcs_valid";
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}
