/*
 * Looks up which cloud zone a user's account belongs to and whether the account is active. On an
 * "exists" response the raw "data" object is stored as an application attribute under "cn_account"
 * or "com_account", chosen by the parsed zone. The result is 0 for an active account with a zone.
 * It is a string resource id when the account is not activated or does not exist, and null on
 * failure. getZone exposes the zone from the last parse.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.EFosCloudZone;

import org.json.JSONObject;

import java.util.Map;

public class ZoneInfoRequest extends Request {

    private String entityName = "ZoneInfoRunnable";
    private RequestSpec info;
    /**
     * Reset to "" on each "exists" response before being read, so a previous call's zone never
     * carries over. Until parseResponse runs, getZone returns null.
     */
    private String zone = "";

    public ZoneInfoRequest(String userId, boolean isVrouter){
        super("GetZoneInfo", 0, 0);
        info = ApiUrlBuilder.getUserZoneInfoRequest( userId, isVrouter);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            try {
                JSONObject data = result.getJSONObject("data");
                // A missing "exists" or "data" key throws, and the catch leads to a null result.
                if (data.getBoolean("exists")) {
                    int status = data.getInt("status");
                    this.zone = "";
                    if (!data.isNull("zone")) {
                        this.zone = data.getString("zone");
                    }
                    // An empty zone gives getZone() == null, so the data is stored under
                    // "com_account". For example, zone "" means null, which is not CN, so
                    // "com_account" is used.
                    if (getZone() == EFosCloudZone.CN) {
                        ZendevoApplication.getInstance().putAttribute("cn_account", data);
                    } else {
                        ZendevoApplication.getInstance().putAttribute("com_account", data);
                    }
                    // Both conditions are needed. Status 1 with an empty zone still falls through
                    // to the not-activated resource id.
                    if (status == 1 && !TextUtils.isEmpty(this.zone)) {
                        return 0;
                    }
                    ZendevoApplication.getInstance().getAttribute("cn_account");
                    ZendevoApplication.getInstance().getAttribute("com_account");
                    // Returns an R.string id boxed as Integer, which a caller must tell apart from
                    // the 0 success value.
                    return Integer.valueOf(R.string.s_account_not_activation);
                }
                ZendevoApplication.getInstance().getAttribute("cn_account");
                ZendevoApplication.getInstance().getAttribute("com_account");
                return Integer.valueOf(R.string.forgetpwd_account_not_exists);
            } catch (Exception e) {
                ZendevoApplication.getInstance().getAttribute("cn_account");
                ZendevoApplication.getInstance().getAttribute("com_account");
                Logger.error(this.entityName, e.getMessage());
            }
        }
        ZendevoApplication.getInstance().getAttribute("cn_account");
        ZendevoApplication.getInstance().getAttribute("com_account");
        return null;
    }

    @Override
    public String getUrl() {
        return info.url;
    }

    /**
     * Returns null when no zone was parsed; otherwise it returns EFosCloudZone.getZoneOf(zone).
     */
    public EFosCloudZone getZone() {
        if (!TextUtils.isEmpty(this.zone)) {
            return EFosCloudZone.getZoneOf(this.zone);
        }
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethodName() {
        return null;
    }
}
