/*
 * Fetches the sharing state of one camera, identified by UID and MAC, and maps it into a
 * CameraShareInfo. parseResponse reads the member list, the expiry fields and the share code from
 * the reply's data object, with defaults for anything absent or JSON null. An unsuccessful reply,
 * a missing data object or any parse error returns null.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.CameraShareInfo;
import com.zendevo.zendevo.entity.Member;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class GetCameraShareInfoRequest extends Request {
    private String logTag = "GetCameraShareInfoEntity";
    private String url = "";

    public GetCameraShareInfoRequest(String ipcUid, String ipcMac) {
        super("GetCameraShareInfoEntity", 0, 0);
        this.url = ApiUrlBuilder.getCameraShareInfoUrl(ipcUid, ipcMac);
    }

    @Override
    public Object parseResponse(JSONObject rspData) {
        // shareCode starts empty so that a reply without one still sets "" on the info.
        String shareCode = "";
        if (!isSuccess(rspData)) {
            return null;
        }
        try {
            if (!rspData.isNull("data")) {
                JSONObject jsonObject = rspData.getJSONObject("data");
                CameraShareInfo cameraShareInfo = new CameraShareInfo();
                // Each array entry becomes a Member passed to setMembers in array order; an absent
                // members key leaves the info without members.
                if (!jsonObject.isNull("members")) {
                    JSONArray membersArray = jsonObject.getJSONArray("members");
                    for (int i = 0; i < membersArray.length(); i++) {
                        JSONObject contentObj = membersArray.getJSONObject(i);
                        String nickName = !contentObj.isNull("sharedNickname") ? contentObj.getString("sharedNickname") : "";
                        String sharedUsername = !contentObj.isNull("sharedUsername") ? contentObj.getString("sharedUsername") : "";
                        String sharedUserId = !contentObj.isNull("sharedUserId") ? contentObj.getString("sharedUserId") : "";
                        // Missing numeric fields default to days 0 and inviteStatus 2.
                        int days = !contentObj.isNull("days") ? contentObj.getInt("days") : 0;
                        // Only a role exactly equal to "family" marks a family member; any other
                        // or missing role gives false.
                        boolean familyMember = !contentObj.isNull("role") && "family".equals(contentObj.getString("role"));
                        int inviteStatus = !contentObj.isNull("inviteStatus") ? contentObj.getInt("inviteStatus") : 2;
                        cameraShareInfo.setMembers(new Member(sharedUserId, nickName, sharedUsername, inviteStatus, days, familyMember));
                    }
                }
                // expireTime is kept as a String here, and leftDays defaults to 0.
                cameraShareInfo.setExpireTime(!jsonObject.isNull("expireTime") ? jsonObject.getString("expireTime") : "");
                cameraShareInfo.setLeftDays(!jsonObject.isNull("leftDays") ? jsonObject.getInt("leftDays") : 0);
                if (!jsonObject.isNull("shareCode")) {
                    shareCode = jsonObject.getString("shareCode");
                }
                cameraShareInfo.setShareCode(shareCode);
                return cameraShareInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(this.logTag, e.getMessage());
        }
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "share-device.getSharedCamerInfo";
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}
