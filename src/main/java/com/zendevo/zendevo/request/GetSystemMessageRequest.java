/*
 * Fetches the user's system messages and turns each entry of the reply's data array into a
 * MessageSystem. Every field starts from a default and is overwritten only when it is present and
 * not JSON null. Navigation details are read only for entries that carry a jumpType. The parsed
 * list is returned to the caller.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.api.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetSystemMessageRequest extends Request {
    private String logTag = "GetSystemMessageEntity";
    private String url = "";

    public GetSystemMessageRequest() {
        super("GetSystemMessage", 0, 0);
        this.url = ApiUrlBuilder.getSystemMessageUrl();
    }

    @Override
    public Object parseResponse(JSONObject rspData) {
        // rspData must be non-null, because it is logged before the success check.
        Logger.error("", rspData.toString());
        if (!isSuccess(rspData)) {
            return null;
        }
        // A successful reply without data returns this list empty, not null.
        List<MessageSystem> messageSystems = new ArrayList<>();
        try {
            if (!rspData.isNull("data")) {
                // The shared AppState.messageSystems list is cleared whenever data is present; the
                // new entries go only into the returned list.
                AppState.messageSystems.clear();
                JSONArray jsonArray = rspData.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // id defaults to "0", while the other strings default to "" and the ints to 0.
                    String id = "0";
                    int valid = 0;
                    String ipcMac = "";
                    String title = "";
                    String message = "";
                    String push_time = "";
                    String macAddr = "";
                    String devName = "";
                    String typeCode = "";
                    int type = 0;
                    String popUrl = "";
                    String jumpType = "";
                    String jumpUrl = "";
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (!jsonObject.isNull("id")) {
                        id = jsonObject.getString("id");
                    }
                    if (!jsonObject.isNull("valid")) {
                        valid = jsonObject.getInt("valid");
                    }
                    if (!jsonObject.isNull("ipcMac")) {
                        ipcMac = jsonObject.getString("ipcMac");
                    }
                    if (!jsonObject.isNull("title")) {
                        title = jsonObject.getString("title");
                    }
                    // Keys are remapped: dataParam fills message, description fills push_time, mac
                    // fills macAddr, code fills typeCode and url fills popUrl.
                    if (!jsonObject.isNull("dataParam")) {
                        message = jsonObject.getString("dataParam");
                    }
                    if (!jsonObject.isNull("description")) {
                        push_time = jsonObject.getString("description");
                    }
                    if (!jsonObject.isNull("mac")) {
                        macAddr = jsonObject.getString("mac");
                    }
                    if (!jsonObject.isNull("devName")) {
                        devName = jsonObject.getString("devName");
                    }
                    if (!jsonObject.isNull("code")) {
                        typeCode = jsonObject.getString("code");
                    }
                    if (!jsonObject.isNull("type")) {
                        type = jsonObject.getInt("type");
                    }
                    if (!jsonObject.isNull("url")) {
                        popUrl = jsonObject.getString("url");
                    }
                    if (!jsonObject.isNull("jumpType")) {
                        jumpType = jsonObject.getString("jumpType");
                    }
                    // jumpUrl prefers params.page over params.url: {"url":"u","page":"p"} gives
                    // "p", {"url":"u"} gives "u", and neither key gives "".
                    if (!TextUtils.isEmpty(jumpType) && !jsonObject.isNull("params")) {
                        JSONObject paramsObject = jsonObject.getJSONObject("params");
                        String linkUrl = "";
                        if (paramsObject != null && !paramsObject.isNull("url")) {
                            linkUrl = paramsObject.getString("url");
                        }
                        if (paramsObject == null || paramsObject.isNull("page")) {
                            jumpUrl = linkUrl;
                        } else {
                            jumpUrl = paramsObject.getString("page");
                        }
                    }
                    // Entries without a jumpType use the shorter MessageSystem constructor; the
                    // others also pass jumpType and jumpUrl.
                    if (TextUtils.isEmpty(jumpType)) {
                        messageSystems.add(new MessageSystem(id, valid, ipcMac, title, message, push_time, macAddr, devName, typeCode, type, popUrl, false));
                    } else {
                        messageSystems.add(new MessageSystem(id, valid, ipcMac, title, message, push_time, macAddr, devName, typeCode, type, popUrl, false, jumpType, jumpUrl));
                    }
                }
            }
            return messageSystems;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(this.logTag, e.getMessage());
            return null;
        }
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public String getUrl() {
        return this.url;
    }
}
