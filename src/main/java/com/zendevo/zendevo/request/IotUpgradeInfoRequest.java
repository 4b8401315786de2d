/*
 * Fetches firmware upgrade information for an IoT device and maps the "data" object of the
 * response onto an IOTFirmwareUpgradeInfo. Each field is copied only when its key is present and
 * non-null. Any parse error discards the partly filled object and returns null, as does a failed
 * call or a missing "data" key. No parameters are sent, because the device id is in the URL.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeInfo;

import org.json.JSONObject;

import java.util.Map;

public class IotUpgradeInfoRequest extends Request {

    private String url;

    public IotUpgradeInfoRequest(String deviceId) {
        super("get_iot_upgrade_info", 0, 0);
        this.url = ApiUrlBuilder.getIotUpgradeInfoUrl(deviceId);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // Logs the full response under the tag "TAG" before any check.
        Logger.debug("TAG", "result=" + result.toString());
        // This unbraced if governs the whole nested block. A failed call skips it and returns
        // null.
        if (isSuccess(result))
            if (!result.isNull("data")) {
                try {
                    IOTFirmwareUpgradeInfo upgradeInfo = new IOTFirmwareUpgradeInfo();
                    // Repeats the outer check, so it always holds at this point.
                    if (!result.isNull("data")) {
                        JSONObject data = result.getJSONObject("data");
                        // Keys that are absent keep whatever defaults IOTFirmwareUpgradeInfo has,
                        // so callers cannot tell a missing field from an unset one.
                        if (!data.isNull("id")) upgradeInfo.setId(data.getString("id"));
                        if (!data.isNull("deviceId")) upgradeInfo.setDeviceId(data.getString("deviceId"));
                        if (!data.isNull("deviceName")) upgradeInfo.setDeviceName(data.getString("deviceName"));
                        if (!data.isNull("productId")) upgradeInfo.setProductId(data.getString("productId"));
                        if (!data.isNull("firmwareId")) upgradeInfo.setFirmwareId(data.getString("firmwareId"));
                        if (!data.isNull("version")) upgradeInfo.setVersion(data.getString("version"));
                        if (!data.isNull("versionOrder")) upgradeInfo.setVersionOrder(data.getString("versionOrder"));
                        if (!data.isNull("taskId")) upgradeInfo.setTaskId(data.getString("taskId"));
                        if (!data.isNull("taskName")) upgradeInfo.setTaskName(data.getString("taskName"));
                        // progress and timeoutSeconds are read as ints and the two flags as
                        // booleans. A value of the wrong type throws, and the catch then returns
                        // null.
                        if (!data.isNull("progress")) upgradeInfo.setProgress(data.getInt("progress"));
                        if (!data.isNull("firmwareDescription")) upgradeInfo.setFirmwareDescription(data.getString("firmwareDescription"));
                        if (!data.isNull("firmwareSupportAutoUpgrade")) upgradeInfo.setFirmwareSupportAutoUpgrade(data.getBoolean("firmwareSupportAutoUpgrade"));
                        if (!data.isNull("timeoutSeconds")) upgradeInfo.setTimeoutSeconds(data.getInt("timeoutSeconds"));
                        if (!data.isNull("userAutoUpgradeSwitch")) upgradeInfo.setUserAutoUpgradeSwitch(data.getBoolean("userAutoUpgradeSwitch"));
                        // state and mode arrive as nested objects, and only their "value" string
                        // is kept.
                        if (!data.isNull("state")) {
                            JSONObject state = data.getJSONObject("state");
                            if (!state.isNull("value")) upgradeInfo.setState(state.getString("value"));
                        }
                        if (!data.isNull("mode")) {
                            JSONObject mode = data.getJSONObject("mode");
                            if (!mode.isNull("value")) upgradeInfo.setMode(mode.getString("value"));
                        }
                        return upgradeInfo;
                    }
                } catch (Exception e) {
                    // Logged under an empty tag, after which execution falls through to return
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
