/*
 * Drives the NVR settings screen. After login it sets which rows apply; it also asks the cloud
 * whether newer NVR firmware exists, reboots the NVR, and reads or flips its motion-detection
 * switch. The view is attached and detached around the screen's lifetime and may be null when a
 * callback arrives, so each callback that touches it checks it first. The reboot runs as a
 * blocking CgiClient call on the shared POOL and posts back via mainHandler; the other calls go
 * through NvrMethodImpl or the cloud RequestManager.
 */
package com.zendevo.zendevo.module.setting.firmware;

import android.os.Handler;
import android.os.Looper;

import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.view.FirmwareVersionView;
import com.zendevo.zendevo.request.NvrFirmwareLatest;

import org.json.JSONObject;

import device.sdk.command.CgiClient;

/**
 * NVR settings screen: login, the cloud firmware check (the dot on the NVR firmware row), the
 * rows the NVR supports, reboot, and the NVR's motion-detection switch (channel 0 holds the
 * NVR-wide switch).
 */
public class NVRSettingPresenter {
    /** NVR command: reboot. */
    static final int CMD_REBOOT = 22023;

    private final NvrMethodImpl api = new NvrMethodImpl();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until attachView and after detachView.
     */
    private FirmwareVersionView view;

    public void attachView(FirmwareVersionView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public void loginDevice(final NVR nvr) {
        // Only success is handled; a failed login leaves the screen unchanged.
        api.login(nvr, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                loadNvrConfig(nvr);
            }
        });
    }

    /** Shows the rows the NVR supports: motion detection, and wireless for non-HH / LT models. */
    public void loadNvrConfig(NVR nvr) {
        if (view == null) {
            return;
        }
        // Update rows are enabled only while the NVR is online.
        view.setUpdateEnabled(nvr.isOnline());
        view.setAutoUpdate(!nvr.isHHNVR() && !nvr.isLTNVR());
    }

    public void checkFirmwareUpdate(NVR nvr) {
        // Without device info there is nothing to compare, so no request is sent and the view is
        // not told.
        if (nvr.getDevInfo() == null) {
            return;
        }
        // The current version sent is the hardware and firmware versions joined by "_": "H1" and
        // "2.0.1" give "H1_2.0.1".
        String current = nvr.getDevInfo().hardwareVersion + "_" + nvr.getDevInfo().firmwareVersion;
        NvrFirmwareLatest request = new NvrFirmwareLatest(nvr.getDevInfo().productName, current);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                if (view == null) {
                    return;
                }
                // A newer image exists only when the reply is a JSON object with a non-null
                // "firmware". Any other reply counts as up to date.
                boolean newer = result instanceof JSONObject && !((JSONObject) result).isNull("firmware");
                EFirmwareVersion state = newer ? EFirmwareVersion.HASNEWVERSION : EFirmwareVersion.LATESTVERSION;
                // The state is kept on the NVR as well as shown. The failure path shows UNKNOW but
                // leaves the stored state as it was.
                nvr.setFirmwareState(state);
                view.showNvrFirmwareVersion(state);
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                if (view != null) {
                    view.showNvrFirmwareVersion(EFirmwareVersion.UNKNOW);
                }
            }
        }, request).build());
    }

    public void rebootNvr(final NVR nvr) {
        FirmwareUpgradePresenter.POOL.execute(() -> {
            // Sends an empty JSON body. Success needs a reply whose "ret" is 0.
            JSONObject reply = CgiClient.send(nvr.getSDKHandler(), CMD_REBOOT, "{}");
            final boolean ok = reply != null && reply.optInt("ret", -1) == 0;
            mainHandler.post(() -> {
                if (view == null) {
                    return;
                }
                if (ok) {
                    view.hideFirmwareVersion();
                } else {
                    view.onVersionChecked();
                }
            });
        });
    }

    /** Reads the motion-detection switch; the screen then shows it (setBetaEnabled). */
    public void getMotionDetectionState(final NVR nvr) {
        // Channel 0 is the NVR-wide switch. On success the value shown is read from the NVR's own
        // config, not from the result object.
        api.getMotionDetectConfig(nvr, 0, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.setBetaEnabled(nvr.getMotionDetectConfig().enable == 1);
                }
            }
        });
    }

    /** Reads the rest of the motion-detection config into the NVR (used by the detail screens). */
    public void loadMotionDetectionDetail(NVR nvr) {
        // Uses the channel already held in the NVR's config and passes no callback, so nothing
        // reaches the view.
        api.getMotionDetectConfigByModel(nvr, nvr.getMotionDetectConfig().channel, null);
    }

    public void setMotionDetection(final NVR nvr, final boolean enable) {
        // The new value is written before the call so that setMotionDetectConfig sends it. On
        // failure it is flipped back and the view shows the old state.
        nvr.getMotionDetectConfig().enable = enable ? 1 : 0;
        api.setMotionDetectConfig(nvr, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.setBetaEnabled(enable);
                }
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                nvr.getMotionDetectConfig().enable = enable ? 0 : 1;
                if (view != null) {
                    view.setBetaEnabled(!enable);
                }
            }
        });
    }
}
