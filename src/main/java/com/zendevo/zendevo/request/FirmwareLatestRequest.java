/*
 * Builds a firmware-latest query URL from a device's product type and its dotted hardware and
 * firmware version strings, and returns the whole reply JSON when the reply is a success. The
 * constructor first sets every version part to 0 and productType to "", then lets parseVersionInfo
 * overwrite them from devInfo, and only then builds the URL. The URL therefore carries whatever
 * values parsing reached before any failure. getParams returns null, so everything travels in the
 * URL.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.basestation.DevInfoModel;

import org.json.JSONObject;

import java.util.Map;

public class FirmwareLatestRequest extends Request {

    private DevInfoModel devInfo;
    private String deviceId;
    private String endpoint;
    private int firmwareBuild;
    private int firmwareMajor;
    private int firmwareMinor;
    private int firmwareSubBuild;
    private int hardwareBuild;
    private int hardwareMajor;
    private int hardwareMinor;
    private String productType;

    public FirmwareLatestRequest(DevInfoModel devInfo, String deviceId) {
        super("FirmwareLatest", 0, 0);
        this.productType = "";
        this.hardwareMajor = 0;
        this.hardwareMinor = 0;
        this.hardwareBuild = 0;
        this.firmwareMajor = 0;
        this.firmwareMinor = 0;
        this.firmwareBuild = 0;
        this.firmwareSubBuild = 0;
        this.devInfo = devInfo;
        this.deviceId = deviceId;
        // With a null devInfo, the URL is built from the defaults: an empty product type and
        // all-zero versions.
        if (devInfo != null) {
            parseVersionInfo();
        }
        this.endpoint = ApiUrlBuilder.getFirmwareLatestUrl(this.productType, deviceId, this.hardwareMajor, this.hardwareMinor, this.hardwareBuild, this.firmwareMajor, this.firmwareMinor, this.firmwareBuild, this.firmwareSubBuild, "");
    }

    @Override
    public String getUrl() {
        return this.endpoint;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return "firmware.latest";
    }

    /**
     * The hardware string is split on "." into parts. Parts 0, 2 and 3 become major, minor and
     * build. Part 1 is parsed and its value discarded, so it must still be numeric. For the
     * firmware string, parts 0 and 2 give major and minor, part 1 is not read, and part 3 gives
     * the build.
     */
    private void parseVersionInfo() {
        this.productType = this.devInfo.productType == null ? "" : this.devInfo.productType;
        String hardwareVersion = this.devInfo.hardwareVersion;
        // Any failure is logged and stops parsing, leaving later fields at their earlier values.
        // Failures include a null version string, fewer than four parts or a non-numeric part. For
        // example, hardware "1.2.3" sets major 1 and minor 3, then index 3 throws, so build stays
        // 0.
        try {
            String[] hardwareVers = hardwareVersion.split("\\.");
            this.hardwareMajor = Integer.parseInt(hardwareVers[0]);
            Integer.parseInt(hardwareVers[1]);
            this.hardwareMinor = Integer.parseInt(hardwareVers[2]);
            this.hardwareBuild = Integer.parseInt(hardwareVers[3]);
            String[] firmwareVers = this.devInfo.firmwareVersion.split("\\.");
            this.firmwareMajor = Integer.parseInt(firmwareVers[0]);
            this.firmwareMinor = Integer.parseInt(firmwareVers[2]);
            // The last part may carry a patch number after "_P" or "_p"
            if (firmwareVers[3].contains("_")) {
                // For part "15_P3", loc is 2, so build is 15 and sub-build is the text after
                // loc+2, which is 3. If the underscore is not part of "_P" or "_p", loc stays -1
                // and substring(0, -1) throws into the catch.
                int loc = firmwareVers[3].indexOf("_P");
                if (loc == -1) {
                    loc = firmwareVers[3].indexOf("_p");
                }
                this.firmwareBuild = Integer.parseInt(firmwareVers[3].substring(0, loc));
                this.firmwareSubBuild = Integer.parseInt(firmwareVers[3].substring(loc + 2));
                return;
            }
            this.firmwareBuild = Integer.parseInt(firmwareVers[3]);
            this.firmwareSubBuild = 0;
        } catch (Exception e) {
            Logger.error("BSFirmwareUpdateEntity", e.getMessage());
        }
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The full JSON object is returned, not a parsed model.
        return Request.isSuccess(result) ? result : null;
    }
}
