/*
 * Fetches the days that have cloud recordings for a device and stores them on the BaseDevice as a
 * list of yyyyMMdd strings. The constructor chooses the URL, and the supportKvs flag chooses how
 * the response is read. When supportKvs is set, the response holds timestamps under "data".
 * Otherwise it holds date strings under "dateList". The result is 0 when parsing succeeds. Any
 * failure returns null and leaves the device with an empty list.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudRecordDateRequest extends Request {

    private BaseDevice deviceInfo;
    private String entityName = "GetCloudRecodeDateEntity";
    private String url;
    /**
     * Only the one-argument constructor sets this, from getSupportKvs() == 1, so the two-argument
     * constructor always takes the "dateList" branch.
     */
    private boolean supportKvs = false;

    public CloudRecordDateRequest(BaseDevice baseDevice) {
        super("GetCloudRecodeDate", 0, 0);
        this.deviceInfo = baseDevice;
        this.supportKvs = baseDevice.getSupportKvs() == 1;
        // The device's MAC serves as the id, and the second argument is null.
        this.url = ApiUrlBuilder.getRecordDateUrl(this.deviceInfo.getMacAddr(), null, this.supportKvs);
    }

    public CloudRecordDateRequest(BaseDevice baseDevice, String deviceId) {
        super("GetCloudRecodeDate", 0, 0);
        this.deviceInfo = baseDevice;
        // Here the caller's deviceId goes first and the device's MAC second.
        this.url = ApiUrlBuilder.getRecordDateUrl(deviceId, baseDevice.getMacAddr(), this.supportKvs);
    }

    // parse JSON and return a status or null
    @Override
    public Object parseResponse(JSONObject result) {
        List<String> list = new ArrayList<String>();
        if (isSuccess(result)) {
            try {
                String date;
                if (supportKvs) {
                    final JSONArray timestamps = result.getJSONArray("data");
                    // An empty array leaves the device's existing list untouched and still returns
                    // 0.
                    if (timestamps.length() > 0) {
                        for (int i = 0; i < timestamps.length(); i += 1) {
                            // A value that is not a Long throws here, and the catch then clears
                            // the list and returns null.
                            final Long timestamp = (Long) timestamps.get(i);
                            // Timestamps on the same day format to the same string, so the
                            // contains check keeps one entry. For example, two recordings on one
                            // day give one date.
                            date = DateUtils.formatTime("yyyyMMdd", timestamp);
                            if (!TextUtils.isEmpty(date) && !list.contains(date)) {
                                list.add(date);
                            }
                        }
                        deviceInfo.setDateList(list);
                    }
                } else {
                    // A missing or null "dateList" leaves the list empty. Because its size is 0,
                    // setDateList is skipped and the method returns 0.
                    if (!result.isNull("dateList")) {
                        // An empty string value clears the device's list and returns 0 early.
                        if (TextUtils.isEmpty(result.getString("dateList"))) {
                            list.clear();
                            deviceInfo.setDateList(list);
                            return 0;
                        }
                        JSONArray dateArray = result.getJSONArray("dateList");
                        if (dateArray != null && dateArray.length() > 0) {
                            for (int i = 0; i < dateArray.length(); i += 1) {
                                final String dateString = (String) dateArray.get(i);
                                // Strings of exactly 8 characters are kept as they are. Longer
                                // ones are reduced to a day by DateUtils.toDayString, and shorter
                                // ones are dropped.
                                if (dateString.length() == 8) {
                                    if (!list.contains(dateString)) {
                                        list.add(dateString);
                                    }
                                } else if (dateString.length() > 8) {
                                    date = DateUtils.toDayString(dateString);
                                    if (!TextUtils.isEmpty(date) && !list.contains(date)) {
                                        list.add(date);
                                    }
                                }
                            }
                        }
                    }
                    // Each date is already in the list, so this loop only logs it and stores the
                    // same list on the device.
                    if (list.size() > 0) {
                        for (int size = list.size(), j = 0; j < size; j++) {
                            date = list.get(j);
                            Logger.debug(this.entityName, "最后解析得到的时间为:  " + date);
                            if (!list.contains(date)) {
                                list.add(date);
                            }
                            this.deviceInfo.setDateList(list);
                        }
                    }
                }
                return 0;
            } catch (Exception e) {
                Logger.error(this.entityName, e.getMessage());
            }
        } else if (this.deviceInfo.get_open_cloud() == 1) {
            this.deviceInfo.set_open_cloud(10101);
        }
        // Reached on failure or exception, so the device's list is cleared on every null result.
        list.clear();
        this.deviceInfo.setDateList(list);
        return null;
    }

    // returns url, in this case
    @Override
    public String getUrl() {
        return this.url;
    }

    // returns params, in this case none
    @Override
    public Map<String, String> getParams() {
        return null;
    }

    // returns the method name
    @Override
    public String getMethodName() {
        return "record.date.query";
    }
}
