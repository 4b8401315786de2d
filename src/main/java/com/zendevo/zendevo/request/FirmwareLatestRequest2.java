/*
 * Builds the latest-firmware lookup URL for a base-station device from its model name, MAC address
 * and dotted version strings. The constructor first parses the versions into integer fields and
 * then passes them all to ApiUrlBuilder, so the URL is fixed at construction. parseResponse hands
 * back the whole reply JSON on success and null otherwise.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONObject;

import java.util.Map;

public class FirmwareLatestRequest2 extends Request {
    private String modelName = "";
    private int sysMajor = 0;
    private int sysMinor = 0;
    private int sysBuild = 0;
    private int appMajor = 0;
    private int appMinor = 0;
    private int appBuild = 0;
    private int appPatch = 0;
    private String url;
    private BpiInfo bpiInfo;

    public FirmwareLatestRequest2(BaseDevice baseDevice) {
        super("FirmwareLatest", 0, 0);
        // The cast accepts null, which leaves every version at 0 and the MAC empty; a non-null
        // device of any other type throws ClassCastException here.
        this.bpiInfo = (BpiInfo) baseDevice;
        if (this.bpiInfo != null) {
            parseVersions();
        }
        this.url = ApiUrlBuilder.getFirmwareLatestUrl(this.modelName, baseDevice == null ? "" : baseDevice.getMacAddr(), this.sysMajor, this.sysMinor, this.sysBuild, this.appMajor, this.appMinor, this.appBuild, this.appPatch, "");
    }

    /**
     * Parse errors are logged and swallowed, so fields parsed before the failure keep their values
     * and the rest stay 0; a null sysVer leaves all versions at 0 while modelName is still set.
     */
    private void parseVersions() {
        this.modelName = this.bpiInfo.getModelName() == null ? "" : this.bpiInfo.getModelName();
        String sysVer = this.bpiInfo.getSysVer();
        try {
            String[] sysParts = sysVer.split("\\.");
            this.sysMajor = Integer.parseInt(sysParts[0]);
            Integer.parseInt(sysParts[1]);
            this.sysMinor = Integer.parseInt(sysParts[2]);
            this.sysBuild = Integer.parseInt(sysParts[3]);
            String[] appParts = this.bpiInfo.getAppver().split("\\.");
            this.appMajor = Integer.parseInt(appParts[0]);
            // The application version is read the same way, from parts 0, 2 and 3.
            this.appMinor = Integer.parseInt(appParts[2]);
            // The last part may carry a patch number, e.g. "12_P3"
            if (appParts[3].contains("_")) {
                // "12_P3" gives appBuild 12 and appPatch 3; a part with "_" but neither "_P" nor
                // "_p" leaves indexOf at -1, so substring throws and appBuild and appPatch stay 0.
                int indexOf = appParts[3].indexOf("_P");
                if (indexOf == -1) {
                    indexOf = appParts[3].indexOf("_p");
                }
                this.appBuild = Integer.parseInt(appParts[3].substring(0, indexOf));
                this.appPatch = Integer.parseInt(appParts[3].substring(indexOf + 2));
            } else {
                this.appBuild = Integer.parseInt(appParts[3]);
                this.appPatch = 0;
            }
        } catch (Exception e) {
            Logger.error("BSFirmwareUpdateEntity", e.getMessage());
        }
    }

    @Override
    public Object parseResponse(JSONObject rspData) {
        if (isSuccess(rspData)) {
            return rspData;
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
    public String getApiName() {
        return "firmware.latest";
    }
}
