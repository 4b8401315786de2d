/*
 * Keeps AppState.repeatUidMap, keyed by MAC, filled with records that pair each device's tuid and
 * suid. parseResponse fills the map from a server reply and caches the reply's data object in the
 * internal file fos_repeat_uid.json. parseRepeatUidData refills the map from that file with the
 * same field steps, without any network call. Both methods clear the shared map first, so
 * whichever runs last decides its content.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.RepeatUidInfo;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetAllRepeatUidRequest extends Request {

    private String requestUrl;

    public GetAllRepeatUidRequest(int page, long lastupdate) {
        super("GetAllRepeatUIDEntity", 0, 0);
        // page and lastupdate go only into the URL. The lastupdate value the server returns is
        // stored on each record, not kept here.
        requestUrl = ApiUrlBuilder.getRepeatUidRecordsUrl(page, lastupdate);
    }

    @Override
    public Object parseResponse(JSONObject result) {
        // result must be non-null, since toString runs before any check.
        Logger.debug("TAG", "GetAllRepeatUIDEntity result=" + result.toString());
        if (isSuccess(result)) {
            try {
                JSONObject data = result.getJSONObject("data");
                // The map is cleared only when the reply carries records. A reply without records
                // leaves the previous map and file untouched, yet still returns 0.
                if (!data.isNull("records")) {
                    AppState.repeatUidMap.clear();
                    // total and lastupdate default to 0 when missing and are copied onto every
                    // record. For example, total 3 and lastupdate 1000 give three records, each
                    // holding 3 and 1000.
                    int total = 0;
                    if (!data.isNull("total")) {
                        total = data.getInt("total");
                    }
                    long lastupdate = 0;
                    if (!data.isNull("lastupdate")) {
                        lastupdate = data.getLong("lastupdate");
                    }
                    JSONArray recordsArray = data.getJSONArray("records");
                    if (recordsArray != null && recordsArray.length() > 0) {
                        for (int i = 0; i < recordsArray.length(); i++) {
                            RepeatUidInfo repeatUid = new RepeatUidInfo();
                            JSONObject itemObj = recordsArray.getJSONObject(i);
                            // A record without mac is stored under the fallback key set here, so
                            // all such records share one entry. A repeated MAC likewise keeps only
                            // the last record.
                            String mac = "";
                            if (!itemObj.isNull("mac")) {
                                mac = itemObj.getString("mac");
                                repeatUid.setMac(mac);
                            }
                            // tuid and suid are optional; when either is missing, that field of
                            // the RepeatUidInfo is left unset.
                            if (!itemObj.isNull("tuid")) {
                                repeatUid.setReal_uid(itemObj.getString("tuid"));
                            }
                            if (!itemObj.isNull("suid")) {
                                repeatUid.setSticker_uid(itemObj.getString("suid"));
                            }
                            repeatUid.setLastUpdateTime(lastupdate);
                            repeatUid.setTotal(total);
                            AppState.repeatUidMap.put(mac, repeatUid);
                        }
                    }

                    // The cache file is rewritten only for a non-empty list. An empty list empties
                    // the map but keeps the old file, which parseRepeatUidData then reads back.
                    if (recordsArray.length() > 0) {
                        // The whole data object is stored so that parseRepeatUidData can parse it
                        // with the same steps.
                        FileUtil.deleteInternalFile("fos_repeat_uid.json");
                        FileUtil.writeInternalFile(data.toString(), "fos_repeat_uid.json");
                    }
                }
                // 0 is returned for any success reply, even when records were absent. A JSON error
                // returns null, and the map may then be left cleared or only partly filled.
                return 0;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return requestUrl;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public String getMethod() {
        return null;
    }

    /**
     * Rebuilds the map from the cache file alone. The map is cleared even when the file is missing
     * or empty, which leaves it empty.
     */
    public static void parseRepeatUidData() {
        AppState.repeatUidMap.clear();
        String apprContent = FileUtil.readInternalFile("fos_repeat_uid.json");
        if (!TextUtils.isEmpty(apprContent)) {
            try {
                // The file holds the data object itself, not the whole reply, so records are read
                // straight from its root.
                JSONObject data = new JSONObject(apprContent);
                if (!data.isNull("records")) {
                    int total = 0;
                    if (!data.isNull("total")) {
                        total = data.getInt("total");
                    }
                    long lastupdate = 0;
                    if (!data.isNull("lastupdate")) {
                        lastupdate = data.getLong("lastupdate");
                    }
                    JSONArray recordsArray = data.getJSONArray("records");
                    if (recordsArray != null && recordsArray.length() > 0) {
                        for (int i = 0; i < recordsArray.length(); i++) {
                            RepeatUidInfo repeatUid = new RepeatUidInfo();
                            JSONObject itemObj = recordsArray.getJSONObject(i);
                            String mac = "";
                            if (!itemObj.isNull("mac")) {
                                mac = itemObj.getString("mac");
                                repeatUid.setMac(mac);
                            }
                            if (!itemObj.isNull("tuid")) {
                                repeatUid.setReal_uid(itemObj.getString("tuid"));
                            }
                            if (!itemObj.isNull("suid")) {
                                repeatUid.setSticker_uid(itemObj.getString("suid"));
                            }
                            repeatUid.setLastUpdateTime(lastupdate);
                            repeatUid.setTotal(total);
                            AppState.repeatUidMap.put(mac, repeatUid);
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse failure is logged and swallowed, and records read before the error
                // stay in the map.
                e.printStackTrace();
                Logger.error("", e.getMessage());
            }
        }
    }
}
