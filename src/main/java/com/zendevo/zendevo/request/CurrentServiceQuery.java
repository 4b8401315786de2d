/*
 * Queries the current service records of one device by ivid and turns the first permission code
 * starting with "S" into a duration in hours. Codes that are empty or start with "P" or "A" are
 * skipped. When isSuccess rejects the response and a user id is set, a background task refreshes
 * that user's data through CameraStore, and 0 is returned.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.Account;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class CurrentServiceQuery extends Request {
    private String tag = "GetCurrentCloudServerEntity";
    private String url;

    public CurrentServiceQuery(String ivid) {
        super("getCurrentService", 0, 0);
        this.url = ApiUrlBuilder.buildCurrentServiceUrl(ivid);
    }

    @Override
    public Object parseResponse(JSONObject json) {
        // Stays 0 when no S-code is found, when the last part names neither DAYS nor HOURS, or
        // when parsing throws, so 0 covers both "no service" and failure.
        int duration = 0;
        if (isSuccess(json)) {
            try {
                JSONObject data = json.getJSONObject("data");
                JSONArray recordList = null;
                // When "recordList" is null, recordList stays null and the loop's length call
                // throws NullPointerException. The catch logs it and the method returns 0.
                if (!data.isNull("recordList")) {
                    recordList = data.getJSONArray("recordList");
                }
                for (int i = 0; i < recordList.length(); i++) {
                    JSONObject recordObj = recordList.getJSONObject(i);
                    String permissionCode = "";
                    if (!recordObj.isNull("permissionCode")) {
                        permissionCode = recordObj.getString("permissionCode");
                    }
                    if (TextUtils.isEmpty(permissionCode)
                            || permissionCode.startsWith("P")
                            || permissionCode.startsWith("A")) {
                        continue;
                    }
                    if (permissionCode.startsWith("S")) {
                        // the last "-" part holds the duration, e.g. "7DAYS" or "12HOURS"
                        String[] split = permissionCode.split("-");
                        // Example: "S-CLOUD-7days" splits to a last part of "7days", upper-cased
                        // to "7DAYS"; removing "DAYS" leaves "7", so duration is 7 * 24 = 168. A
                        // non-numeric remainder throws NumberFormatException and duration stays 0.
                        String s = split[split.length - 1].toUpperCase();
                        if (s.contains("DAYS")) {
                            String day = s.replace("DAYS", "");
                            duration = Integer.parseInt(day) * 24;
                        } else if (s.contains("HOURS")) {
                            String hour = s.replace("HOURS", "");
                            duration = Integer.parseInt(hour);
                        }
                        // Only the first S-code counts; later records are never read.
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
            }
        } else {
            if (!TextUtils.isEmpty(Account.getInstance().getUserId())) {
                // The refresh runs on the shared thread pool, and this method returns 0 without
                // waiting for it.
                AppState.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        CameraStore.refreshUserData(Account.getInstance().getUserId());
                    }
                });
            }
            return 0;
        }
        return duration;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public String getMethod() {
        return "fcmall.get_current_service";
    }

}
