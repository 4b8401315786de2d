/*
 * Reads one device's face setting. The request spec is built from the MAC address, and
 * parseResponse copies the reply's data fields into a new DeviceFaceSetting, which it returns.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.DeviceFaceSetting;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONObject;

import java.util.Map;

/**
 * 获取设备人脸配置
 */

public class GetDeviceFaceSettingRequest extends Request {

    private String logTag = "GetDeviceFaceSettingEntity";

    private RequestSpec apiRequest;

    public GetDeviceFaceSettingRequest(String macAddr) {
        super("GetDeviceFaceSettingEntity", 0, 0);
        this.apiRequest = ApiUrlBuilder.getDeviceFaceSettingRequest(macAddr);
    }

    @Override
    public Map<String, String> getParams() {
        return apiRequest.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            try {
                // A success reply without data returns null, the same as a failure, so callers
                // cannot tell the two apart.
                if (!result.isNull("data")) {
                    JSONObject infoJson = result.getJSONObject("data");
                    DeviceFaceSetting setting = new DeviceFaceSetting();
                    // Each field is copied only when present and non-null; absent ones are left
                    // unset on the setting.
                    if (!infoJson.isNull("userId")) {
                        setting.setUserId(infoJson.getString("userId"));
                    }
                    if (!infoJson.isNull("id")) {
                        setting.setId(infoJson.getString("id"));
                    }
                    if (!infoJson.isNull("level")) {
                        // level and flag must be numbers. A value getInt cannot convert throws,
                        // which is logged and makes the whole result null.
                        setting.setLevel(infoJson.getInt("level"));
                    }
                    if (!infoJson.isNull("flag")) {
                        setting.setFlag(infoJson.getInt("flag"));
                    }
                    if (!infoJson.isNull("ipcMac")) {
                        setting.setIpcMac(infoJson.getString("ipcMac"));
                    }
                    if (!infoJson.isNull("ctime")) {
                        // ctime is kept as a string and not parsed into a time.
                        setting.setCtime(infoJson.getString("ctime"));
                    }
                    return setting;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(logTag, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return apiRequest.url;
    }

    @Override
    public String getMethod() {
        return "GetDeviceFaceSettingInfo";
    }

}
