/*
 * Reports a firmware download status for one camera, together with its product name and hardware
 * and firmware version numbers. The constructor first splits the camera's version strings into
 * integer fields, then passes them with the MAC address and desStatus to ApiUrlBuilder. Fields
 * that cannot be parsed keep their default 0. On success the raw reply object is returned.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.ellara.sdk.ipc.DevInfo;

import org.json.JSONObject;

import java.util.Map;

public class FirmwareDownloadSaveInfoRequest extends Request {

    private RequestSpec request;
    private String productName = "";

    private int hardwareVersionMajor = 0;
    private int hardwareVersionMinor = 0;
    private int hardwareVersionBuild = 0;

    private int firmwareVersionMajor = 0;
    private int firmwareVersionMinor = 0;
    private int firmwareBuild = 0;
    private int firmwarePatch = 0;

    private Camera camera;

    public FirmwareDownloadSaveInfoRequest(Camera camera, int desStatus) {
        super("firmwaredownloadSaveInfo", 0, 0);
        this.camera = camera;
        // Must run before the builder call below, which reads the fields this fills in.
        parseDeviceVersion();

        request = ApiUrlBuilder.saveFirmwareDownloadInfo(
                productName,
                this.camera.getMacAddr(),
                desStatus,
                hardwareVersionMajor,
                hardwareVersionMinor,
                hardwareVersionBuild,
                firmwareVersionMajor,
                firmwareVersionMinor,
                firmwareBuild,
                firmwarePatch);
    }

    private void parseDeviceVersion() {
        // The device info must be non-null, as it is read outside the try block.
        DevInfo info = camera.getDeviceInfo();

        this.productName = info.productName;
        if (this.productName == null) {
            this.productName = "";
        }

        String hardwareVer = info.hardwareVer;
        // Parsing stops at the first failure and the catch only logs it, so fields set before that
        // point keep their values and the rest stay 0; a null version string, fewer than four
        // parts or a non-numeric part all end this way.
        try {
            final String[] hardwareVerArray = hardwareVer.split("\\.");
            hardwareVersionMajor = Integer.parseInt(hardwareVerArray[0]);
            int hardwareVersionSecond = Integer.parseInt(hardwareVerArray[1]);
            hardwareVersionMinor = Integer.parseInt(hardwareVerArray[2]);
            hardwareVersionBuild = Integer.parseInt(hardwareVerArray[3]);


            String firmwareVer = info.firmwareVer;
            final String[] firmwareVerArray = firmwareVer.split("\\.");
            firmwareVersionMajor = Integer.parseInt(firmwareVerArray[0]);
            firmwareVersionMinor = Integer.parseInt(firmwareVerArray[2]);
            if (firmwareVerArray[3].contains("_")) {
                int pIndex = firmwareVerArray[3].indexOf("_P");
                // Both "_P" and "_p" are accepted; an underscore with neither makes pIndex -1,
                // substring throws, and build and patch stay 0.
                if (pIndex == -1) {
                    pIndex = firmwareVerArray[3].indexOf("_p");
                }
                firmwareBuild = Integer.parseInt(firmwareVerArray[3].substring(0, pIndex));
                firmwarePatch = Integer.parseInt(firmwareVerArray[3].substring(pIndex + 2));
            } else {
                firmwareBuild = Integer.parseInt(firmwareVerArray[3]);
                firmwarePatch = 0;
            }
        } catch (Exception e) {
            Logger.error("FirmwareSaveInfoEntity", e.getMessage());
        }
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            return result;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    @Override
    public String getMethod() {
        return "firmware.save_download_info";
    }
}
