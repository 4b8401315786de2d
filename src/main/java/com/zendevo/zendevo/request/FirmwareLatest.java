/*
 * Asks the server for the newest firmware for one device. The constructor splits the device's
 * hardware and firmware version strings into numeric fields, then builds one URL from them with
 * the product name, uid and OEM code. A null devInfo leaves every field at its default of empty
 * string or 0. A successful reply is returned whole as the JSONObject.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.ellara.sdk.ipc.DevInfo;

import org.json.JSONObject;

import java.util.Map;

public class FirmwareLatest extends Request {
    private DevInfo devInfo;
    private String url;
    private String productName = "";
    private int hwMajor = 0;
    private int hwBuild = 0;
    private int hwRevision = 0;
    private int fwMajor = 0;
    private int fwBuild = 0;
    private int fwMinor = 0;
    private int fwPatch = 0;
    private String uid;

    public FirmwareLatest(DevInfo devInfo, String uid) {
        super("FirmwareLatest", 0, 0);
        this.devInfo = devInfo;
        this.uid = uid;
        if (devInfo != null) {
            parseVersionFields();
        }
        url = ApiUrlBuilder.getFirmwareLatestUrl(productName, this.uid, hwMajor,
                hwBuild, hwRevision, fwMajor, fwBuild, fwMinor, fwPatch,
                devInfo != null ? devInfo.oemCode : "");
    }

    private void parseVersionFields() {
        productName = devInfo.productName;
        if (productName == null) {
            productName = "";
        }
        String[] temp;
        String verstr;
        // hwVersion format:：1.1.10.7
        verstr = devInfo.hardwareVer;
        try {
            temp = verstr.split("\\.");
            hwMajor = Integer.parseInt(temp[0]);
            Integer.parseInt(temp[1]);
            hwBuild = Integer.parseInt(temp[2]);
            hwRevision = Integer.parseInt(temp[3]);

            // fwVersion format:: 1.4.8.113_p0
            verstr = devInfo.firmwareVer;
            temp = verstr.split("\\.");
            fwMajor = Integer.parseInt(temp[0]);
            fwBuild = Integer.parseInt(temp[2]);

            // fwVersion format:: 1.4.8.113_p0
            int index = -1;
            // For the fourth firmware part 113_p0, indexOf finds _p at 3, giving fwMinor 113 and
            // fwPatch 0. A part without an underscore becomes fwMinor with fwPatch 0. An
            // underscore with neither _P nor _p makes substring throw, leaving both at 0.
            if (temp[3].contains("_")) {
                index = temp[3].indexOf("_P");
                if (index == -1) {
                    index = temp[3].indexOf("_p");
                }
                fwMinor = Integer.parseInt(temp[3].substring(0, index));
                fwPatch = Integer.parseInt(temp[3].substring(index + 2));
            } else {
                fwMinor = Integer.parseInt(temp[3]);
                fwPatch = 0;
            }
        } catch (Exception e) {
            Logger.error("FirmwareUpdateEntity", e.getMessage());
        }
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
