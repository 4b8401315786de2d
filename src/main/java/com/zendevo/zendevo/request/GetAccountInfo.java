/*
 * Fetches the signed-in user's profile and copies it into the shared Account singleton. The url is
 * fixed when the object is created and no params are sent. All the work happens in parseResponse,
 * which reads the "data" object field by field and calls Account setters. It returns 0 once the
 * data is applied, and null when the success check fails or reading throws.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.util.CommonUtils;

import org.json.JSONObject;

import java.util.Map;

public class GetAccountInfo extends Request {
    /**
     * Resolved once per instance at construction, so this object keeps that url for its whole
     * life.
     */
    private String url = ApiUrlBuilder.userInfoUrl();

    public GetAccountInfo() {
        super("GetAccountInfo", 0, 0);
    }

    @Override
    public Object parseResponse(JSONObject responseJson) {
        Logger.debug("", "GetAccountInfoEntity resultJson:" + responseJson.toString());
        if (isSuccess(responseJson)) {
        try {
            // Fields are written straight into the singleton as they are read. If a later field
            // throws, the earlier ones stay applied even though null is returned.
            Account account = Account.getInstance();
            JSONObject jsonData = responseJson.getJSONObject("data");
            // A string field is applied only when it is present and non-empty. An absent or blank
            // value keeps whatever the Account already held instead of clearing it.
            if (!jsonData.isNull("username")) {
                String userAccount = jsonData.getString("username");
                if (!TextUtils.isEmpty(userAccount)) {
                    account.setUserName(userAccount);
                }
            }
            if (!jsonData.isNull("nickname")) {
                String nickName = jsonData.getString("nickname");
                if (!TextUtils.isEmpty(nickName)) {
                    account.setNickName(nickName);
                }
            }
            if (!jsonData.isNull("name")) {
                String name = jsonData.getString("name");
                if (!TextUtils.isEmpty(name)) {
                    account.setRealName(name);
                }
            }
            if (!jsonData.isNull("gender")) {
                int sex = jsonData.getInt("gender");
                // A gender of 0 is skipped in the same way, leaving the previous value in place.
                if (0 != sex) {
                    account.setGender(sex);
                }
            }
            if (!jsonData.isNull("phoneNo")) {
                String phone = jsonData.getString("phoneNo");
                if (!TextUtils.isEmpty(phone)) {
                    account.setPhoneNo(phone);
                }
            }
            // betaStatus and country are read only when CommonUtils.isComZone returns true. In
            // that branch betaStatus defaults to "0" when its key is absent, so it is always
            // written, unlike the other fields.
            if (CommonUtils.isComZone()) {
                String betaStatus = "0";
                if (!jsonData.isNull("betaStatus")) {
                    betaStatus = jsonData.getString("betaStatus");
                }
                if (!jsonData.isNull("country")) {
                    account.setCountryCode(jsonData.getString("country"));
                }
                account.setBetaStatus(betaStatus);
            }
            if (!jsonData.isNull("ipCountry")) {
                String ipCountry = jsonData.getString("ipCountry");
                if (!TextUtils.isEmpty(ipCountry)) {
                    account.setIpCountry(ipCountry);
                }
            }

            if (!jsonData.isNull("subscribeEdm")) {
                // Only the value 1 counts as subscribed, and only true is ever written, so a reply
                // of 0 leaves the existing setting unchanged.
                boolean subscribeEdm = jsonData.getInt("subscribeEdm") == 1;
                if (subscribeEdm) {
                    account.setSubscribeEdm(subscribeEdm);
                }
            }

            if (!jsonData.isNull("ctime")) {
                // ctime is stored exactly as the long the server sends, with no conversion.
                account.setRegisterTime(jsonData.getLong("ctime"));
            }

            if (!jsonData.isNull("area")) {
                String area = jsonData.getString("area");
                if (!TextUtils.isEmpty(area)) {
                    account.setArea(area);
                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("GetAccountInfoEntity", e.getMessage());
            return null;
        }
        }
        return null;

    }

    @Override
    public String getUrl() {
        Logger.debug("", "GetAccountInfoEntity _url:" + url);
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return "user.get_user_info";
    }

}
