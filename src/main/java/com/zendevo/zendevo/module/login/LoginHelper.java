package com.zendevo.zendevo.module.login;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.request.ZoneInfoRequest;

/**
 * Asks the cloud in which zone an account lives. The result code is the one of ZoneInfoRequest:
 * 0 an active account (its zone is then set on Account), 2 an account found in both zones,
 * otherwise the string resource id to show (not activated / not existing).
 */
public class LoginHelper {

    private static final String TAG = "LoginHelper";

    public interface LoginCallback {
        void onResult(EFosCloudZone zone, int result);

        void onFailure(int errorCode);
    }

    private final LoginCallback callback;

    public LoginHelper(LoginCallback callback) {
        this.callback = callback;
    }

    public void checkAccount(String username) {
        // Attributes of an earlier lookup must not count for this account.
        ZendevoApplication.getInstance().getAttribute("cn_account");
        ZendevoApplication.getInstance().getAttribute("com_account");
        final ZoneInfoRequest zoneInfoRequest = new ZoneInfoRequest(username, false);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                if (!(result instanceof Integer)) {
                    Logger.warn(TAG, "zone info without result");
                    if (callback != null) {
                        callback.onFailure(-1);
                    }
                    return;
                }
                int code = (Integer) result;
                EFosCloudZone zone = zoneInfoRequest.getZone();
                if (code == 0) {
                    if (ZendevoApplication.getInstance().getAttribute("cn_account", false) != null
                            && ZendevoApplication.getInstance().getAttribute("com_account", false) != null) {
                        code = 2;
                    } else {
                        Account.getInstance().setZone(zone);
                    }
                }
                if (callback != null) {
                    callback.onResult(zone, code);
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                Logger.warn(TAG, "zone info failed " + errorCode + " " + errorMsg);
                if (callback != null) {
                    callback.onFailure(errorCode);
                }
            }
        }, zoneInfoRequest).buildRequest());
    }
}
