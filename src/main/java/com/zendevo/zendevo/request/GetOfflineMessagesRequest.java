/*
 * Fetches messages newer than a given last-update time. The time is placed in the URL, and the
 * reply's data is returned as a JSON object for the caller to read.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * 获取离线消息
 */

public class GetOfflineMessagesRequest extends Request {

    private String logTag = "GetAllDeviceOfflineMessageEntity";

    private String url;

    public GetOfflineMessagesRequest(long lastUpdateTime) {
        super("get_offline_message_all", 0, 0);
        this.url = ApiUrlBuilder.latestMessagesUrl(lastUpdateTime);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        if (isSuccess(result)) {
            try {
                // data is taken as text and parsed anew into its own JSONObject, so an empty data
                // value returns null.
                String dataStr = result.getString("data");
                if (!TextUtils.isEmpty(dataStr)) {
                    JSONObject jsonObject = new JSONObject(dataStr);
                    // msgList must exist as an array. If it is missing, getJSONArray throws and
                    // the result is null, even though the array is only read for the log line.
                    JSONArray offlineMsgArr = jsonObject.getJSONArray("msgList");
                    Logger.info(logTag, "offlineMsgArr.length() = " + offlineMsgArr.length());
                    // The whole data object is returned, not just msgList, so the caller also gets
                    // any other fields.
                    return jsonObject;
                }
            } catch (Exception e) {
                Logger.error(logTag, e.getMessage());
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
        return "push-msg.queryLatest";
    }

}
