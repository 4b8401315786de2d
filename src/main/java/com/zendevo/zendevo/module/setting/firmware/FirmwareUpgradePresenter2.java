/*
 * Runs the firmware check and the upgrade for a camera attached to a base station, reusing
 * FirmwareUpgradePresenter's cloud parsing and its single-thread POOL. The expected order is
 * checkFirmware, then prepareUpgrade to refresh the battery values inside bpiInfo, then
 * upgradeFirmware once the screen allows it. Station commands are blocking CgiClient calls run off
 * the main thread, with the outcome posted back through mainHandler. A reply counts as success
 * only when it is non-null and its "ret" is 0.
 */
package com.zendevo.zendevo.module.setting.firmware;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;
import com.zendevo.zendevo.module.setting.view.TabView;
import com.zendevo.zendevo.request.FirmwareLatestRequest2;

import org.json.JSONException;
import org.json.JSONObject;

import device.sdk.command.CgiClient;

/**
 * Firmware of a base-station camera (BPI): the cloud check, reading the camera's battery before
 * an upgrade (clearItems then decides whether it may run), and the upgrade itself through the
 * station, by channel and image name.
 */
public class FirmwareUpgradePresenter2 {
    private static final String TAG = "FirmwareUpgradePresenter2";
    /** Station commands: a camera's battery state, and the upgrade of a camera by channel. */
    static final int CMD_GET_BATTERY = 24015;
    static final int CMD_UPGRADE_BPI = 24036;

    private final TabView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FirmwareUpgradePresenter2(TabView view) {
        this.view = view;
    }

    /**
     * Same handling as the base-station check: a null parse result is shown as up to date
     * (onItemSaved), and a failed request goes to onItemLoaded.
     */
    public void checkFirmware(BpiInfo bpiInfo, Context context) {
        FirmwareLatestRequest2 request = new FirmwareLatestRequest2(bpiInfo);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                FirmwareInfo info = FirmwareUpgradePresenter.parseLatest((JSONObject) result, context);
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

    /** Refreshes the camera's battery state, then lets the screen decide (clearItems). */
    public void prepareUpgrade(final int handle, final BpiInfo bpiInfo) {
        // The battery fields are written on the POOL thread before the result is posted, so the
        // updated values are already in place when clearItems runs.
        FirmwareUpgradePresenter.POOL.execute(() -> {
            JSONObject reply = CgiClient.send(handle, CMD_GET_BATTERY, params("channel", bpiInfo.getChannel(), null, null));
            final boolean ok = reply != null && reply.optInt("ret", -1) == 0;
            // Skipped when the camera has no battery object. A missing "level" or "status" keeps
            // the old value, because the old value is the optInt default.
            if (ok && bpiInfo.getBatteryInfo() != null) {
                bpiInfo.getBatteryInfo().setLevel(reply.optInt("level", bpiInfo.getBatteryInfo().getLevel()));
                bpiInfo.getBatteryInfo().setStatus(reply.optInt("status", bpiInfo.getBatteryInfo().getStatus()));
            }
            mainHandler.post(() -> {
                if (ok) {
                    view.clearItems();
                } else {
                    view.onItemClick();
                }
            });
        });
    }

    /**
     * On success the view gets the channel number, where the base-station upgrade passes 0.
     */
    public void upgradeFirmware(final int handle, final int channel, final String fileName) {
        FirmwareUpgradePresenter.POOL.execute(() -> {
            JSONObject reply = CgiClient.send(handle, CMD_UPGRADE_BPI, params("channel", channel, "fileName", fileName));
            final boolean ok = reply != null && reply.optInt("ret", -1) == 0;
            mainHandler.post(() -> {
                if (ok) {
                    view.setItemIndex(channel);
                } else {
                    view.onItemClick();
                }
            });
        });
    }

    /**
     * Builds a JSON string with one or two keys; the second pair is added only when k2 is
     * non-null. For example, ("channel", 2, null, null) gives {"channel":2}.
     */
    private static String params(String k1, Object v1, String k2, Object v2) {
        JSONObject json = new JSONObject();
        try {
            json.put(k1, v1);
            if (k2 != null) {
                json.put(k2, v2);
            }
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        return json.toString();
    }
}
