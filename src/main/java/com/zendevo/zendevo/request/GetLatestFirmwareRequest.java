/*
 * Asks the server for the firmware upgrade list of a device, sending its product name, MAC, OEM
 * code and version numbers parsed from DevInfo. The constructor parses the version strings into
 * integer fields before building the URL, and parseResponse maps the reply to one of three integer
 * results. Fields that cannot be parsed stay at 0.
 */
package com.zendevo.zendevo.request;

import android.os.Message;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.ellara.sdk.ipc.DevInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class GetLatestFirmwareRequest extends Request {

    private String tag = "GetLatestFirmwareEntity";
    private String url;
    private DevInfo devInfo = null;
    private String productName = "";

    private int hardwareVersionMajor = 0;
    private int hardwareVersionMinor = 0;
    private int hardwareVersionBuild = 0;
    private int hardwareVersionPatch = 0;

    private int firmwareVersionMajor = 0;
    private int firmwareVersionMinor = 0;
    private int firmwareBuild = 0;
    private int firmwarePatch = 0;

    /**
     * info must be non-null, since devInfo.oemCode is read when the URL is built.
     */
    public GetLatestFirmwareRequest(DevInfo info, String cameraMac) {
        super("GetLatestFirmwareEntity", 0, 0);
        this.devInfo = info;
        parseDeviceVersion();

        // Of the hardware fields, major, build and patch go into the URL; the minor value is not
        // passed here.
        url = ApiUrlBuilder.getFirmwareLatestUrl(
                productName,
                cameraMac,
                hardwareVersionMajor,
                hardwareVersionBuild,
                hardwareVersionPatch,
                firmwareVersionMajor,
                firmwareVersionMinor,
                firmwareBuild,
                firmwarePatch,
                devInfo.oemCode);

    }

    private void parseDeviceVersion() {
        if(devInfo == null){
            return;
        }
        this.productName = devInfo.productName;
        if (this.productName == null) {
            this.productName = "";
        }

        String hardwareVer = devInfo.hardwareVer;
        try {
            final String[] hardwareVerArray = hardwareVer.split("\\.");
            hardwareVersionMajor = Integer.parseInt(hardwareVerArray[0]);
            hardwareVersionMinor = Integer.parseInt(hardwareVerArray[1]);
            hardwareVersionBuild = Integer.parseInt(hardwareVerArray[2]);
            hardwareVersionPatch = Integer.parseInt(hardwareVerArray[3]);

            String firmwareVer = devInfo.firmwareVer;
            final String[] firmwareVerArray = firmwareVer.split("\\.");
            firmwareVersionMajor = Integer.parseInt(firmwareVerArray[0]);
            firmwareVersionMinor = Integer.parseInt(firmwareVerArray[2]);
            if (firmwareVerArray[3].contains("_")) {
                // Build is the text before the "_P" or "_p" marker and patch the digits after its
                // two characters; without either marker pIndex is -1 and substring throws, leaving
                // both at 0.
                int pIndex = firmwareVerArray[3].indexOf("_P");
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
            Logger.error(tag, e.getMessage());
        }
    }

    @Override
    public Object parseResponse(JSONObject jsonResult) {
        if (isSuccess(jsonResult)) {
            try {
                // A null or absent firmwareList returns 1720, a non-empty list returns 1721, an
                // empty list returns 1722, and a failed isSuccess or a caught exception returns
                // null.
                if (jsonResult.isNull("firmwareList")) {
                    Logger.info(tag, "当前是最新的固件版本。");
                    return 1720;
                } else {
                    JSONArray jsonArray = jsonResult.getJSONArray("firmwareList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        Logger.info(tag, "data length =" + jsonArray.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");

                        Message message = new Message();
						message.what = 1721;
						message.obj = jsonArray;

						message.arg1 = 0;
						message.arg2 = hardwareVersionMinor;
                        return 1721;
                    } else {
                        Logger.info(tag, "升级路径有误。");
                        return 1722;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                Logger.error(tag, e.getMessage());
            }
        }

        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return "firmware.latest";
    }

}
