/*
 * Authorizes a login through a third-party account and, when the server says no binding is needed,
 * stores the returned session in the shared Account singleton. The constructor builds the request
 * from the caller's map and server address. parseResponse reads the needBind flag and calls
 * saveAccount only when it is the string false. saveAccount writes and persists the account
 * fields, picks the cloud zone, starts a background account sync and marks the app as logged in.
 */
package com.zendevo.zendevo.request;

import android.content.Context;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AuthorizeThirdPartyLogin extends Request {
    private Context context;
    /**
     * Holds the serverIp constructor argument, which saveAccount compares with the CN zone name to
     * choose the account zone.
     */
    private String zoneName;
    private RequestSpec request;

    public AuthorizeThirdPartyLogin(Context context, Map<String, String> map, String serverIp) {
        super("ThirdPartLoginEntity", 0, 0);
        this.context = context;
        zoneName = serverIp;
        request = ApiUrlBuilder.buildThirdPartyLoginRequest(map, serverIp);
    }

    @Override
    public String getMethod() {
        return "authorize_for_thirdparty";
    }

    /**
     * Reads every field before touching Account, so a JSONException from a malformed value leaves
     * the singleton unchanged. Missing or null keys fall back to empty strings, -1 for expiresIn
     * and "0" for betaStatus.
     */
    private void saveAccount(JSONObject resultJson) throws JSONException {
        String userId = "";
        if (!resultJson.isNull("userId")) {
            userId = resultJson.getString("userId");
        }

        String username = "";
        if (!resultJson.isNull("username")) {
            username = resultJson.getString("username");
        }

        String openId = "";
        if (!resultJson.isNull("openId")) {
            openId = resultJson.getString("openId");
        }

        String accessToken = "";
        if (!resultJson.isNull("accessToken")) {
            accessToken = resultJson.getString("accessToken");
        }

        String refreshToken = "";
        if (!resultJson.isNull("refreshToken")) {
            refreshToken = resultJson.getString("refreshToken");
        }

        int expiresIn = -1;
        if (!resultJson.isNull("expiresIn")) {
            expiresIn = resultJson.getInt("expiresIn");
        }

        String betaStatus = "0";
        if (!resultJson.isNull("betaStatus")) {
            betaStatus = resultJson.getString("betaStatus");
        }
        String countryCode = "";
        if (!resultJson.isNull("country")) {
            countryCode = resultJson.getString("country");
        }

        String nickname = "";
        if (!resultJson.isNull("nickname")) {
            nickname = resultJson.getString("nickname");
        }

        Account account = Account.getInstance();
        account.setUserId(userId);
        account.setOpenID(openId);
        account.setAccessToken(accessToken);
        account.setRefreshToken(refreshToken);
        account.setTokenExpires(expiresIn);
        account.setIsLogin(true);
        account.setBetaStatus(betaStatus);
        account.setNickName(nickname);
        account.setUserName(username);
        account.setCountryCode(countryCode);
        account.writeSharePreference(context);

        // Only an exact match with the string form of EFosCloudZone.CN selects CN; any other
        // zoneName, such as an IP address, selects COM.
        EFosCloudZone fosCloudZone = EFosCloudZone.CN;
        if (fosCloudZone.toString().equals(zoneName)) {
            account.setZone(fosCloudZone);
        } else {
            account.setZone(EFosCloudZone.COM);
        }

        // The sync runs on the shared thread pool, so it may still be running after this method
        // returns and after the flags below are set.
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                CameraStore.syncAccountData();
            }
        });
        // 记录app自动登录
        AppPrefs prefs = new AppPrefs(context);
        prefs.setHasLoginApp(true);

        AppState.updateChecked = true;
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject msg) {
        if (isSuccess(msg)) {
            // needBind stays empty when the key is absent or null, and that empty value is
            // returned without saving the account.
            String needBind = "";
            try {
                JSONObject resultJson = msg.getJSONObject("data");
                if (!resultJson.isNull("needBind")) {
                    needBind = resultJson.getString("needBind");
                }
                // Only a value that reads as the string false triggers saveAccount; any other
                // value is just returned to the caller.
                if ("false".equals(needBind)) {
                    //不需要绑定 直接登录
                    saveAccount(resultJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error, whether in reading data or inside saveAccount, returns the integer
                // 0 instead of the needBind string, so callers receive either type.
                return 0;
            }
            return needBind;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return request.url;
    }

}
