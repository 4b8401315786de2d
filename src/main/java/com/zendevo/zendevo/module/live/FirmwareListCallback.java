/*
 * Handles the firmware-list response for the request FirmwareVersionChecker enqueues, reading the
 * activity, NVR and IPC info through that checker. A non-empty firmwareList marks the red dot as
 * having a new version and may open an upgrade dialog for the IPC's MAC address. Every other
 * outcome, including request failure, marks the red dot as latest and calls checkFirmwareUpgrade
 * on the NVR. Both methods first return if img_reddot or the NVR is null.
 */
package com.zendevo.zendevo.module.live;

import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FirmwareListCallback implements RequestCallback {
    final FirmwareVersionChecker checker;

    FirmwareListCallback(FirmwareVersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onSuccess(Request req, Object result) {
        // img_reddot becomes null once the activity's view bindings are cleared, so a response
        // that arrives after that does nothing.
        if (this.checker.activity.img_reddot == null || this.checker.nvr == null)
            return;
        JSONObject object = (JSONObject) result;
        JSONArray data;

        try {
            // org.json throws JSONException when the key is missing or is not an array, and the
            // catch handles that like an empty list.
            data = object.getJSONArray("firmwareList");
            Logger.error("NVRLiveVideoActivity3", "data length =" + data.length()
                    + "（如果小于等于0 ，则不会进入准备升级固件）。");
            if (data.length() > 0) {
                // This is set before the dialog check. If checkUpgradeDialog then returns -1, the
                // status is overwritten with LATESTVERSION below, so a two-entry list with no
                // dialog still ends up marked latest.
                this.checker.activity.setFirmwareRedDot(EFirmwareVersion.HASNEWVERSION);
                FirmwareInfo info = this.checker.activity.parseUpgradeLinkArray(data);
                int channel = this.checker.activity.checkUpgradeDialog(info.upgradeList, this.checker.ipcInfo.macAddr);
                // A channel of -1 means no dialog. That case and an empty list fall through to
                // the latest-version marking below; a thrown b_2 does the marking in the catch.
                if (channel > -1) {
                    this.checker.activity.showUpgradeDialog(channel, info.upgradeData, info.upgradeList, this.checker.ipcInfo.macAddr, false);
                    return;
                }
            }
        } catch (JSONException e) {
            this.checker.activity.setFirmwareRedDot(EFirmwareVersion.LATESTVERSION);
            this.checker.activity.checkFirmwareUpgrade(this.checker.nvr);
            return;
        }
        this.checker.activity.setFirmwareRedDot(EFirmwareVersion.LATESTVERSION);
        this.checker.activity.checkFirmwareUpgrade(this.checker.nvr);
    }

    @Override
    public void onFailure(Request req, int status, String msg) {
        if (this.checker.activity.img_reddot == null || this.checker.nvr == null)
            return;
        this.checker.activity.setFirmwareRedDot(EFirmwareVersion.LATESTVERSION);
        this.checker.activity.checkFirmwareUpgrade(this.checker.nvr);
    }
}
