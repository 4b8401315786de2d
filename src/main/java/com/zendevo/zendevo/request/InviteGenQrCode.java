/*
 * Asks the server to generate a device-sharing invitation QR code. The constructor puts the device
 * id, share code, share type and alias into the URL, and parseResponse returns the data field as a
 * String.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;

import org.json.JSONObject;

import java.util.Map;

public class InviteGenQrCode extends Request {

    private String tag = "InviteGenQrCodeEntity";
    private String url;

    public InviteGenQrCode(String deviceId, String shareCode, int shareType, String userAlias) {
        super("", 0, 0);
        url = ApiUrlBuilder.genInvitationQrCodeUrl(deviceId, shareCode, shareType, userAlias);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // The whole response is logged at error level before the check.
        Logger.error(tag, result.toString());
        if (isSuccess(result)) {
            try {
                // getString throws when data is absent; the exception is caught and logged, and
                // null is returned, the same as for a failed reply.
                return result.getString("data");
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
        return "share-device.genQrCode";
    }
}
