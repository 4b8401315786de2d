/*
 * Checks the cloud for a newer base-station firmware image and sends the station the command to
 * install one. checkFirmware queues a cloud request, and parseLatest turns its JSON reply into a
 * FirmwareInfo, or into null when nothing newer is listed. upgradeFirmware runs the station
 * command on the shared single-thread POOL and posts the outcome back to the main thread through
 * mainHandler. Each outcome ends in exactly one TabView call. parseLatest is static, and
 * FirmwareUpgradePresenter2 reuses it for camera firmware.
 */
package com.zendevo.zendevo.module.setting.firmware;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;
import com.zendevo.zendevo.module.setting.view.TabView;
import com.zendevo.zendevo.request.FirmwareLatestRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import device.sdk.command.CgiClient;

/**
 * Base-station firmware: asks the cloud for a newer image than the station runs and tells the
 * station to upgrade from its URL. Results go to the screen's TabView: showSettingItem (new
 * version), onItemSaved (up to date), onItemLoaded (check failed), setItemIndex (upgrade started),
 * onItemClick (upgrade request failed).
 */
public class FirmwareUpgradePresenter {
    private static final String TAG = "FirmwareUpgradePresenter";
    /** Station command: download and install the image at "url". */
    static final int CMD_UPGRADE_FIRMWARE = 22035;

    /**
     * Single worker that FirmwareUpgradePresenter2, NVRSettingPresenter and PlaybackDownloader
     * also use. Every blocking station or SDK call those classes make therefore runs one at a
     * time, in the order submitted, and never on the main thread.
     */
    static final ExecutorService POOL = Executors.newSingleThreadExecutor();

    private final TabView view;
    /**
     * Bound to the main looper, so view calls posted from POOL work run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FirmwareUpgradePresenter(TabView view) {
        this.view = view;
    }

    /**
     * The request carries the station's model info and MAC address. A null parse result, whether
     * from an empty list or from malformed JSON, is shown as up to date rather than as a failure;
     * only a failed request reaches onItemLoaded.
     */
    public void checkFirmware(BaseStation station, Context context) {
        FirmwareLatestRequest request = new FirmwareLatestRequest(station.getDevInfoModel(), station.getMacAddr());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                FirmwareInfo info = parseLatest((JSONObject) result, context);
                if (info == null) {
                    view.onItemSaved();
                } else {
                    view.showSettingItem(info);
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                Logger.warn(TAG, "firmware check failed: " + errorCode + " " + errorMsg);
                view.onItemLoaded();
            }
        }, request).build());
    }

    public void upgradeFirmware(final BaseStation station, final String url) {
        // The handle is read on the calling thread, before the task is queued.
        final int handle = station.getSDKHandler();
        POOL.execute(() -> {
            JSONObject params = new JSONObject();
            try {
                params.put("url", url);
            } catch (JSONException e) {
                Logger.error(TAG, e.getMessage());
            }
            JSONObject reply = CgiClient.send(handle, CMD_UPGRADE_FIRMWARE, params.toString());
            // The command counts as accepted only when a reply arrives with "ret" 0. A null reply,
            // or a missing "ret" (read as -1), goes to onItemClick.
            final boolean ok = reply != null && reply.optInt("ret", -1) == 0;
            mainHandler.post(() -> {
                if (ok) {
                    view.setItemIndex(0);
                } else {
                    view.onItemClick();
                }
            });
        });
    }

    /**
     * The first entry of "firmwareList", or null when the list is missing or empty (the device is
     * up to date). The version is version1..version4 with an optional "_p" patch, e.g. 1.2.3.4_p2.
     */
    static FirmwareInfo parseLatest(JSONObject result, Context context) {
        // isNull is true both for a missing key and for an explicit JSON null.
        if (result == null || result.isNull("firmwareList")) {
            return null;
        }
        try {
            JSONArray list = result.getJSONArray("firmwareList");
            if (list.length() == 0) {
                return null;
            }
            // Only the first entry is used; later entries are ignored.
            JSONObject entry = list.getJSONObject(0);
            FirmwareInfo info = new FirmwareInfo();
            info.id = entry.optInt("id");
            info.type = entry.optInt("type");
            String version = entry.optString("version1") + "." + entry.optString("version2") + "."
                    + entry.optString("version3") + "." + entry.optString("version4");
            if (entry.optInt("patchVersion", 0) > 0) {
                version += "_p" + entry.optInt("patchVersion");
            }
            // A non-null "version" string in the entry wins over the assembled one.
            info.version = entry.isNull("version") ? version : entry.getString("version");
            info.upgradeUrl = entry.optString("downloadUri");
            // Both fields hold the same download URI.
            info.downloadUri = info.upgradeUrl;
            // The default is computed even when "fileName" is present. It is the text after the
            // last '/': "a/b/fw.bin" gives "fw.bin", and with no '/' lastIndexOf returns -1 and
            // the whole URI is used.
            info.fileName = entry.optString("fileName", info.upgradeUrl.substring(info.upgradeUrl.lastIndexOf('/') + 1));
            JSONObject desc = entry.optJSONObject("description");
            if (desc != null) {
                // A Chinese UI language picks the "zh" text; any other language, or a null
                // context, picks "en". A missing key yields an empty string.
                boolean zh = context != null
                        && context.getResources().getConfiguration().locale.getLanguage().equals(Locale.CHINESE.getLanguage());
                info.description = desc.optString(zh ? "zh" : "en");
            } else {
                info.description = entry.optString("description");
            }
            return info;
        } catch (JSONException e) {
            Logger.warn(TAG, "firmware list: " + e.getMessage());
            return null;
        }
    }
}
