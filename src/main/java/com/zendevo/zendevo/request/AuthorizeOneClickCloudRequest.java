/*
 * Sends a one-click authorization built from a phone number and an authorization code, and on a
 * successful reply copies the login fields from the reply's "data" object into the shared Account
 * singleton. The account is then persisted to shared preferences and the formatted username is
 * saved in AppPrefs. A camera store refresh is queued on the app thread pool, and a first login is
 * tracked as an event. parseResponse returns 0 when all of this completes, and null when the reply
 * is not a success or any step throws.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.util.AccountUtils;
import com.zendevo.zendevo.util.EventTracker;

import org.json.JSONObject;

import java.util.Map;

public class AuthorizeOneClickCloudRequest extends Request {

    private RequestSpec request;

    public AuthorizeOneClickCloudRequest(String phoneNumber, String authorizeCode) {
        super("AuthorizeOneClickCloudEntity", 0, 0);
        // The RequestSpec holds both the URL and the params that getUrl and getParams hand out.
        // The null second argument goes to the builder as is.
        this.request = ApiUrlBuilder.authorizeOneClickRequest(phoneNumber, null, authorizeCode);
    }

    @Override
    public String getUrl() {
        return this.request.url;
    }

    @Override
    public Map<String, String> getParams() {
        return this.request.params;
    }

    @Override
    public String getMethod() {
        return "oauth.authorizeOneClick";
    }

    @Override
    public Object parseResponse(JSONObject result) {
        boolean success = false;
        // Any exception from handleLoginSuccess, such as a missing "data" object or a field of the
        // wrong type, is logged and makes the result null. Account fields already set before the
        // failure stay set.
        if (Request.isSuccess(result)) {
            try {
                handleLoginSuccess(result);
                success = true;
            } catch (Exception e) {
                Logger.error("AuthorizeOneClickCloudEntity", e.getMessage());
            }
        }
        // 0 is boxed to an Integer, so callers tell success from failure only by null.
        return success ? 0 : null;
    }

    private void handleLoginSuccess(JSONObject resultJson) throws Exception {
        // The response carries access and refresh tokens, so it is not logged.
        Logger.debug("", "loginSuccessToDo");
        JSONObject dataObject = resultJson.getJSONObject("data");
        // Each field gets a default when it is missing or JSON null: strings become "", expiresIn
        // becomes -1, betaStatus becomes "0", firstLogin becomes false and passwordChanged becomes
        // 0. isNull is true for a missing key too, so the getters run only on keys that are
        // present.
        String openID = "";
        if (!dataObject.isNull("openId")) {
            openID = dataObject.getString("openId");
        }
        String access_token = "";
        if (!dataObject.isNull("accessToken")) {
            access_token = dataObject.getString("accessToken");
        }
        String refresh_token = "";
        if (!dataObject.isNull("refreshToken")) {
            refresh_token = dataObject.getString("refreshToken");
        }
        int expires_in = -1;
        if (!dataObject.isNull("expiresIn")) {
            expires_in = dataObject.getInt("expiresIn");
        }
        String betaStatus = "0";
        if (!dataObject.isNull("betaStatus")) {
            betaStatus = dataObject.getString("betaStatus");
        }
        String countryCode = "";
        if (!dataObject.isNull("country")) {
            countryCode = dataObject.getString("country");
        }
        String nickName = "";
        if (!dataObject.isNull("nickname")) {
            nickName = dataObject.getString("nickname");
        }
        boolean isFirst = false;
        if (!dataObject.isNull("firstLogin")) {
            isFirst = dataObject.getBoolean("firstLogin");
        }
        String userName = "";
        if (!dataObject.isNull("username")) {
            userName = dataObject.getString("username");
        }
        int passwordChanged = 0;
        if (!dataObject.isNull("passwordChanged")) {
            passwordChanged = dataObject.getInt("passwordChanged");
        }
        Account account = Account.getInstance();
        account.setOpenID(openID);
        account.setPasswordChanged(passwordChanged);
        account.setAccessToken(access_token);
        account.setRefreshToken(refresh_token);
        account.setTokenExpires(expires_in);
        account.setIsLogin(true);
        account.setBetaStatus(betaStatus);
        account.setNickName(nickName);
        account.setCountryCode(countryCode);
        // The zone is always set to CN, whatever country the reply carries.
        account.setZone(EFosCloudZone.CN);
        account.setUserName(userName);
        String cloudUsername = AccountUtils.formatUserName(userName);
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        appPrefs.setCloudUsername(cloudUsername);
        // This runs after every setter above, so the stored copy holds all of the new fields.
        account.writeSharePreference(ZendevoApplication.getInstance());
        // The refresh runs off the calling thread and is not awaited, so it cannot change the
        // value parseResponse returns.
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                CameraStore.refresh();
            }
        });
        new AppPrefs(ZendevoApplication.getInstance()).setHasLoginApp(true);
        AppState.updateChecked = true;
        if (isFirst) {
            EventTracker.getInstance().trackEvent("Login_First", null, null);
        }
    }
}
