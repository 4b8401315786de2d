package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * Fetches IoT firmware upgrade info for one device and maps the "data" object onto an
 * IOTFirmwareUpgradeInfo.
 */
public class IotUpgradeInfoRequest extends Request {

    private String url;

    public IotUpgradeInfoRequest(String deviceId) {
        super("get_iot_upgrade_info", 0, 0);
        this.url = ApiUrlBuilder.getIotUpgradeInfoUrl(deviceId);
    }

    @Override
    public Object parseResponse(JSONObject jSONObject) {
        // The full response is logged before any check, including on failure.
        Logger.debug("TAG", "result=" + jSONObject.toString());
        if (isSuccess(jSONObject))
            if (!jSONObject.isNull("data")) {
                try {
                    IOTFirmwareUpgradeInfo iOTFirmwareUpdateInfo = new IOTFirmwareUpgradeInfo();
                    if (!jSONObject.isNull("data")) {
                        JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                        // Each field is copied only when present and non-null, so absent keys keep
                        // the entity's defaults. A value that cannot be converted, such as a
                        // non-numeric "progress", throws and discards the whole object.
                        if (!jSONObject2.isNull("id")) iOTFirmwareUpdateInfo.setId(jSONObject2.getString("id"));
                        if (!jSONObject2.isNull("deviceId")) iOTFirmwareUpdateInfo.setDeviceId(jSONObject2.getString("deviceId"));
                        if (!jSONObject2.isNull("deviceName")) iOTFirmwareUpdateInfo.setDeviceName(jSONObject2.getString("deviceName"));
                        if (!jSONObject2.isNull("productId")) iOTFirmwareUpdateInfo.setProductId(jSONObject2.getString("productId"));
                        if (!jSONObject2.isNull("firmwareId")) iOTFirmwareUpdateInfo.setFirmwareId(jSONObject2.getString("firmwareId"));
                        if (!jSONObject2.isNull("version")) iOTFirmwareUpdateInfo.setVersion(jSONObject2.getString("version"));
                        if (!jSONObject2.isNull("versionOrder")) iOTFirmwareUpdateInfo.setVersionOrder(jSONObject2.getString("versionOrder"));
                        if (!jSONObject2.isNull("taskId")) iOTFirmwareUpdateInfo.setTaskId(jSONObject2.getString("taskId"));
                        if (!jSONObject2.isNull("taskName")) iOTFirmwareUpdateInfo.setTaskName(jSONObject2.getString("taskName"));
                        if (!jSONObject2.isNull("progress")) iOTFirmwareUpdateInfo.setProgress(jSONObject2.getInt("progress"));
                        if (!jSONObject2.isNull("firmwareDescription")) iOTFirmwareUpdateInfo.setFirmwareDescription(jSONObject2.getString("firmwareDescription"));
                        if (!jSONObject2.isNull("firmwareSupportAutoUpgrade")) iOTFirmwareUpdateInfo.setFirmwareSupportAutoUpgrade(jSONObject2.getBoolean("firmwareSupportAutoUpgrade"));
                        if (!jSONObject2.isNull("timeoutSeconds")) iOTFirmwareUpdateInfo.setTimeoutSeconds(jSONObject2.getInt("timeoutSeconds"));
                        if (!jSONObject2.isNull("userAutoUpgradeSwitch")) iOTFirmwareUpdateInfo.setUserAutoUpgradeSwitch(jSONObject2.getBoolean("userAutoUpgradeSwitch"));
                        // "state" and "mode" are objects, and only their "value" string is kept.
                        if (!jSONObject2.isNull("state")) {
                            JSONObject jSONObject3 = jSONObject2.getJSONObject("state");
                            if (!jSONObject3.isNull("value")) iOTFirmwareUpdateInfo.setState(jSONObject3.getString("value"));
                        }
                        if (!jSONObject2.isNull("mode")) {
                            JSONObject jSONObject4 = jSONObject2.getJSONObject("mode");
                            if (!jSONObject4.isNull("value")) iOTFirmwareUpdateInfo.setMode(jSONObject4.getString("value"));
                        }
                        return iOTFirmwareUpdateInfo;
                    }
                } catch (Exception e) {
                    // Any parse error is logged with an empty tag, and the method then returns
                    // null.
                    Logger.error("", e.getMessage());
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
    public String getMethodName() {
        return "upgradeInfo";
    }

}
