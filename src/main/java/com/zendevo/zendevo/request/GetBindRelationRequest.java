/*
 * Reads the account's bound phone, email and third-party account from the server and writes them
 * into the Account singleton. The singleton is then persisted to shared preferences through the
 * application instance. parseResponse returns Integer 0 on success and null otherwise; the
 * persisted Account, not the return value, carries the data.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetBindRelationRequest extends Request {
    private String logTag = "GetBindRelationEntity";
    private String url;

    public GetBindRelationRequest() {
        super("GetBindRelationEntity", 0, 0);
        this.url = ApiUrlBuilder.getBindRelationUrl();
    }

    /**
     * Throws JSONException when data is missing or not an object; that happens before any setter
     * runs, so such a reply leaves the Account untouched.
     */
    private void saveBindRelation(JSONObject jsonObject) throws JSONException {
        String phone;
        JSONObject data = jsonObject.getJSONObject("data");
        // isNull is also true for an absent key, so a missing or null field is stored as an empty
        // string and overwrites any earlier value.
        if (data.isNull("phone")) {
            phone = "";
        } else {
            phone = data.getString("phone");
        }
        String thirdAccount = data.isNull("thirdAccount") ? "" : data.getString("thirdAccount");
        String email = data.isNull("email") ? "" : data.getString("email");
        Account accountInfo = Account.getInstance();
        accountInfo.setBindingphoneNo(phone);
        accountInfo.setEmail(email);
        accountInfo.setThirdAccount(thirdAccount);
        accountInfo.writeSharePreference(ZendevoApplication.getInstance());
    }

    @Override
    public Object parseResponse(JSONObject object) {
        Logger.debug(this.logTag, object.toString());
        if (Request.isSuccess(object)) {
            try {
                saveBindRelation(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 0 is returned even when saving threw, since the exception is only printed.
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return "user.get_bind_relation";
    }
}
