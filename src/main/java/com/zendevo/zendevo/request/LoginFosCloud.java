/*
 * Logs in with a username and password for a chosen cloud zone. On success it stores the session
 * in the shared Account singleton and the credentials in AppPrefs. parseResponse first records the
 * username on Account. saveLoginResult then reads the data object and writes the tokens and
 * profile fields. Only if that completes does saveCredentials save the encoded username and
 * password. The plain password is kept in a field because both steps need it after the response
 * arrives.
 */
package com.zendevo.zendevo.request;

import android.content.Context;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestSpec;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.util.AccountUtils;
import com.zendevo.zendevo.util.EventTracker;

import org.json.JSONObject;

import java.util.Map;

public class LoginFosCloud extends Request {
    private Context context;
    private String username;
    private String password;
    private RequestSpec request;

    public LoginFosCloud(Context context, String username, String password, EFosCloudZone fosCloudZone) {
        super("LoginFosCloud", 0, 0);
        this.context = context;
        this.username = username;
        this.password = password;
        request = ApiUrlBuilder.buildLoginRequest(username, password, fosCloudZone);
    }

    private void saveLoginResult(JSONObject resultJson) throws Exception {
        // The response carries tokens, so only the step is logged
        Logger.debug("", "loginSuccessToDo");

        // Throws if data is absent. All fields are read before Account is modified, so a parse
        // failure leaves the tokens unchanged.
        JSONObject loginResultJson = resultJson.getJSONObject("data");
        String openID = "";
        if (!loginResultJson.isNull("openId")) {
            openID = loginResultJson.getString("openId");
        }
        String accessToken = "";
        if (!loginResultJson.isNull("accessToken")) {
            accessToken = loginResultJson.getString("accessToken");
        }

        String refreshToken = "";
        if (!loginResultJson.isNull("refreshToken")) {
            refreshToken = loginResultJson.getString("refreshToken");
        }

        int expiresIn = -1;
        if (!loginResultJson.isNull("expiresIn")) {
            expiresIn = loginResultJson.getInt("expiresIn");
        }

        String betaStatus = "0";
        if (!loginResultJson.isNull("betaStatus")) {
            betaStatus = loginResultJson.getString("betaStatus");
        }
        String countryCode = "";
        if (!loginResultJson.isNull("country")) {
            countryCode = loginResultJson.getString("country");
        }

        String nickName = "";
        if (!loginResultJson.isNull("nickname")) {
            nickName = loginResultJson.getString("nickname");
        }
        boolean firstLogin = false;
        if (!loginResultJson.isNull("firstLogin")) {
            firstLogin = loginResultJson.getBoolean("firstLogin");
        }
        // authentication defaults to 1 when missing. Only the value 1 marks the account as logged
        // in, while the tokens and the value itself are stored regardless.
        int authentication = 1;
        if (!loginResultJson.isNull("authentication")) {
            authentication = loginResultJson.getInt("authentication");
        }

        Account account = Account.getInstance();
        account.setOpenID(openID);
        account.setAccessToken(accessToken);
        account.setRefreshToken(refreshToken);
        account.setTokenExpires(expiresIn);

        if (authentication == 1) {
            account.setIsLogin(true);
        }
        account.setBetaStatus(betaStatus);
        account.setNickName(nickName);
        // The auto-encrypt key is derived from the password held since construction.
        String autoEncryptKey = AccountUtils.createAutoEncryptKey(password);
        account.setAutoEncryptKey(autoEncryptKey);
        account.setCountryCode(countryCode);
        account.setAuthentication(authentication);
        account.writeSharePreference(context);

        // 记录app自动登录
        AppPrefs prefs = new AppPrefs(context);
        prefs.setHasLoginApp(true);
        AppState.updateChecked = true;
        // The Login_First event is logged only when the server reports firstLogin as true.
        if (firstLogin) {
            EventTracker.getInstance().logEvent("Login_First", null, null);
        }
    }

    /**
     * Encodes both values with AccountUtils.encodeCredential before storing them and turns on
     * remember-password. It runs only after saveLoginResult succeeds.
     */
    private void saveCredentials() {
        String cUsername = AccountUtils.encodeCredential(username);
        String cPassword = AccountUtils.encodeCredential(password);
        new AppPrefs(context).setCloudUsername(cUsername);
        new AppPrefs(context).setCloudPassword(cPassword);
        new AppPrefs(context).setCloudRememberPwd(true);
    }

    @Override
    public String getMethod() {
        return "authorize";
    }

    /**
     * 请求参数
     */
    @Override
    public Map<String, String> getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject msg) {
        if (isSuccess(msg)) {

            // The username is set before parsing, so it stays on Account even when saveLoginResult
            // fails.
            Account.getInstance().setUserName(username);
            //登入成功处理
            try {
                saveLoginResult(msg);
            } catch (Exception e) {
                Logger.error("LoginFosCloudEntity", e.getMessage());
                return null;
            }

            saveCredentials();
            // Success is reported as 0, failure as null.
            return 0;

        }
        return null;

    }

    @Override
    public String getUrl() {
        return request.url;
    }

}
