/*
 * Queries whether a device has cloud storage and writes the outcome onto the BaseDevice given to
 * the constructor, whose MAC address forms the URL. parseResponse first sets the flag to -1 and
 * records the server time. It then sets 0 when the latest grant status differs from
 * GRANT_STATUS_NONE, and 1 when it matches, when the list is empty or when the call failed. An
 * exception leaves the last flag set and returns null; otherwise 0 comes back only for a
 * successful reply.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.constant.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class GetCloudServerOpen extends Request {
    private String tag = "GetCloudServerOpen";
    private BaseDevice device;

    private String url;


    public GetCloudServerOpen(BaseDevice device) {
        super("GetCloudServerOpen", 0, 0);
        this.device = device;
        url = ApiUrlBuilder.getCloudServerOpenUrl(this.device.getMacAddr(), true);
    }


    /**
     * Keeps the text after the last hyphen and removes DAYS, so CVR-7DAYS gives 7. A code with no
     * hyphen keeps its whole text, since lastIndexOf returns -1 and the substring then starts at
     * 0.
     */
    private String parsePermissionCode(String code) {
        int start = code.lastIndexOf("-");
        String sub = code.substring(start + 1, code.length());
        sub = sub.replace("DAYS", "");
        return sub;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        long sysTime;
        try {
            device.set_open_cloud(-1);
            // Taken before the success check, so the server time is stored even on failure; a
            // missing sysDate gives 0.
            sysTime = result.isNull("sysDate") ? 0 : result.getLong("sysDate");
            device.setCvrSysTime(sysTime);
            if (isSuccess(result)) {
                JSONArray jdatas = result.getJSONArray("data");
                if (jdatas != null && jdatas.length() > 0) {
					/*judge current device buy cloudstorage or not 
					 * 0: buy cloudstorage
					 * 1: no buy
					 * */
                    JSONObject data = new JSONObject(jdatas.get(jdatas.length() - 1).toString());
                    // Only the last array element is read, and a missing grantStatus counts as
                    // "1".
                    String status = data.isNull("grantStatus") ? "1" : data.getString("grantStatus");
                    if (!Constants.GRANT_STATUS_NONE.equals(status)) {
                        device.set_open_cloud(0);
                        Logger.debug(tag, device.getDeviceName() + "购买了云存储");
                        String permissionCode = data.isNull("permissionCode") ? "" : data.getString("permissionCode");//cloud storage category
                        // endTime is read as a long and turned into decimal text, or into an empty
                        // string when absent.
                        String endtime = data.isNull("endTime") ? "" : data.getLong("endTime") + "";
                        if (!TextUtils.isEmpty(permissionCode)) {
                            permissionCode = parsePermissionCode(permissionCode);
                        }
                        if (!TextUtils.isEmpty(endtime)) {
                            Logger.debug(tag, "endtime--> " + endtime);
                        }
                        // Both values are stored even when they are empty strings.
                        device.setCvrType(permissionCode);
                        device.setCvrEndTime(endtime);
                    } else {
                        device.set_open_cloud(1);
                    }
                } else {
                    device.set_open_cloud(1);
                    Logger.debug(tag, device.getDeviceName() + "没有购买云存储");
                }
                return 0;
            } else {
                device.set_open_cloud(1);
            }
        } catch (Exception e) {
            Logger.error(tag, e.getMessage());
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
        return "permission.query_group";
    }
}
