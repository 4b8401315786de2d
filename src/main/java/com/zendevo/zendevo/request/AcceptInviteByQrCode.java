/*
 * Accepts a shared-device invitation from a scanned QR code. The constructor has ApiUrlBuilder
 * build the URL and parameters once, and the getters hand that stored spec back, so each instance
 * serves one code.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;

import org.json.JSONObject;

import java.util.Map;

public class AcceptInviteByQrCode extends Request {


    private RequestSpec params;

    public AcceptInviteByQrCode(String qrcode) {
        super("AcceptInviteByQrCodeEntity", 0, 0);
        params = ApiUrlBuilder.acceptInvitationByQrCodeRequest(qrcode);
    }

    @Override
    public Map<String, String> getParams() {
        return params.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // A successful reply yields 0 and a failed one yields null; the body itself is not read.
        if (isSuccess(result) ){
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return params.url;
    }

    @Override
    public String getMethod() {
        return "share-device.acceptByQrCode";
    }
}
