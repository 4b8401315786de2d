/*
 * Drives a camera's firmware settings item. loadFirmwareState first reads the camera's own
 * version, then asks the cloud for the newest firmware, parses the first offered entry and hands
 * it to the attached view. upgradeFirmware sends the chosen download link to the camera and maps
 * the camera's reply to view calls. startDeviceInfoPolling later reconnects on a timer and
 * compares the versions the device reports with the stored ones to tell success from failure.
 * detachView can clear the shared view at any time, so each callback checks it first, and timer
 * callbacks reach the view only through the handler.
 */
package com.zendevo.zendevo.module.setting.firmware;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;
import com.zendevo.zendevo.module.setting.view.TabView;
import com.zendevo.zendevo.request.FirmwareDownloadSaveInfoRequest;
import com.zendevo.zendevo.request.FirmwareLatest;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareUpgradePresenter3 {
    /**
     * Set by attachView and cleared by detachView, so it may be null whenever a callback fires.
     */
    private TabView view;
    /**
     * Created lazily by startDeviceInfoPolling and dropped by stopPolling, because a cancelled
     * Timer cannot accept new tasks.
     */
    private Timer timer;
    /**
     * Built with the Looper of the thread that creates the presenter, so posts made from the timer
     * thread run on that thread.
     */
    private Handler handler = new Handler();

    private EllaRaMethodImpl firmwareRepository = new EllaRaMethodImpl();

    /**
     * Only the first array entry is read, and an empty array gives a FirmwareInfo with default
     * fields. A JSONException stops parsing where it occurs, and the partly filled info is still
     * returned.
     */
    private FirmwareInfo parseUpgradeInfo(JSONArray data) {
        FirmwareInfo info = new FirmwareInfo();
        int dataLength = data.length();
        if (dataLength <= 0) {
            return info;
        }

        // opt returns the element without throwing, and the cast assumes each entry is a JSON
        // object.
        JSONObject entry = (JSONObject) data.opt(0);

        try {
            if (!entry.isNull("type")) {
                info.type = entry.getInt("type");
            }
            if (!entry.isNull("downloadUri")) {
                String link = entry.getString("downloadUri");
                // The link is stored Base64 encoded, not as plain text; NO_WRAP keeps line breaks
                // out of the encoded value.
                info.downloadUri = Base64.encodeToString(link.getBytes(), Base64.NO_WRAP);
            }

            //版本显示格式  16.31.2.6 或者  16.30.2.22_p2（最后一位是补丁）
            String ver1 = "", ver2 = "", ver3 = "", ver4 = "";
            String patch = "";
            if (!entry.isNull("version1")) {
                ver1 = entry.getString("version1");
            }
            if (!entry.isNull("version2")) {
                ver2 = entry.getString("version2");
            }
            if (!entry.isNull("version3")) {
                ver3 = entry.getString("version3");
            }
            if (!entry.isNull("version4")) {
                ver4 = entry.getString("version4");
            }
            if (!entry.isNull("patchVersion")) {
                patch = entry.getString("patchVersion");
            }
            if (info.type == 3 && !TextUtils.isEmpty(patch)) {
                info.version = ver1 + "." + ver2 + "." + ver3 + "." + ver4 + "_p" + patch;
            } else {
                info.version = ver1 + "." + ver2 + "." + ver3 + "." + ver4;
            }

            if (!entry.isNull("name")) {
                String name = entry.getString("name");
            }
            if (!entry.isNull("id")) {
                info.id = entry.getInt("id");
            }
            if (!entry.isNull("desc")) {
                String desc = entry.getString("desc");
                // desc is itself a JSON string with one description per language key. If it is not
                // valid JSON, the exception ends parsing here.
                JSONObject jsonObject = new JSONObject(desc);
                //区分语言----如果是中国，则取中文描述，英文则取英文描述
                if (ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN")) {
                    // Only a locale country of CN selects the zh text; every other country,
                    // including an empty one, uses en. A missing key leaves description unset.
                    if (!jsonObject.isNull("zh")) {
                        info.description = jsonObject.getString("zh");
                    }
                } else {
                    if (!jsonObject.isNull("en")) {
                        info.description = jsonObject.getString("en");
                    }
                }

            }
        } catch (JSONException e) {
            Logger.error("FirmwareUpgradePresenter", "analyseUpgradeLink: JSONException=" + e.getMessage());
        }
        return info;
    }

    //向服务器请求数据，查看版本信息
    private void fetchCloudFirmwareVersion(Camera camera) {
        // Ends in one of two view calls: showSettingItem with the parsed entry, or onItemSaved
        // when nothing is offered, the reply is empty or malformed, or the request fails. Without
        // a camera or its device info, nothing is sent and the view is not called.
        if (camera == null) {
            return;
        }

        if (camera.getDeviceInfo() == null) {
            return;
        }
        Logger.debug("FirmwareUpgradePresenter", "getFirmwareVersionFromCloud camera.getFirmwareState()=" + camera.getFirmwareState());
        // The cached firmware state can skip the request: LATESTVERSION and NOSUPPORT go straight
        // to onItemSaved, and any other state falls through to the network check.
        switch (camera.getFirmwareState()) {
            case LATESTVERSION: //当前版本是最新版本
            case NOSUPPORT:
                if (view != null) {
                    view.onItemSaved();
                }
                return;
        }

        // The cloud query is keyed by the device info and the MAC address.
        FirmwareLatest firmwareLatest = new FirmwareLatest(camera.getDeviceInfo(), camera.getMacAddr());
        RequestManager.getInstance().addToQueue(
                RequestManager.createExtendedRequest(new RequestCallback() {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void onSuccess(Request request, Object result) {
                        JSONObject firmwareUpdateEntity = (JSONObject) result;
                        Logger.debug("FirmwareUpgradePresenter", "FirmwareUpdateEntity=" + firmwareUpdateEntity.toString());
                        // The reply is logged before the view check, so a detached presenter still
                        // logs the reply but drops it.
                        if (null == view) return;
                        //当前是最新的固件版本
                        if (firmwareUpdateEntity.isNull("firmwareList")) {
                            Logger.error("FirmwareUpgradePresenter", "当前是最新的固件版本。");
                            view.onItemSaved();
                        } else {
                            try {
                                JSONArray data = firmwareUpdateEntity.getJSONArray("firmwareList");
                                Logger.error("FirmwareUpgradePresenter", "data length =" + data.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                                // An empty list is handled the same as no upgrade.
                                if (data.length() > 0) {
                                    FirmwareInfo info = parseUpgradeInfo(data);
                                    view.showSettingItem(info);
                                } else {
                                    Logger.debug("FirmwareUpgradePresenter", "升级路径有误。");
                                    view.onItemSaved();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Logger.warn("FirmwareUpgradePresenter", "getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                                view.onItemSaved();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Request request, int errorCode, String error) {
                        Logger.debug("FirmwareUpgradePresenter", "firmwareUpgrade---errorCode-->" + errorCode + ",error-->" + error);
                        if (null == view) return;
                        view.onItemSaved();
                        if (TextUtils.isEmpty(error)) {
                        } else {
                        }
                    }

                }, firmwareLatest).build()
        );
    }

    //绑定
    public void attachView(TabView view) {
        this.view = view;
    }

    //解绑
    public void detachView() {
        this.view = null;
    }

    //固件升级
    public void upgradeFirmware(Camera camera, String downloadLink) {
        // The reply's ret field decides the view call. -4 gives hideItem, and 0 records the start
        // time and gives onItemChanged. Any other value, a missing ret, a null reply, a JSON
        // error, a progress report or a failure gives onItemClick.
        firmwareRepository.firmwareUpgrade(camera, downloadLink, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject jsonObject = (JSONObject) result;
                if (jsonObject == null || jsonObject.isNull("ret")) {
                    if (view != null) {
                        view.onItemClick();
                    }
                    return;
                }

                Logger.debug("FirmwareUpgradePresenter", "firmwareUpgrade result=" + jsonObject.toString());
                try {
                    String ret = jsonObject.getString("ret");
                    if ("-4".equals(ret)) {
                        if (view != null) {
                            view.hideItem();
                        }
                    } else if ("0".equals(ret)) {
                        if (camera != null) {
                            // The start time is stored as a millisecond timestamp string and saved
                            // at once, so it outlasts this presenter.
                            camera.setUpgradeTime(System.currentTimeMillis() + "");
                            CameraStore.saveCamera(camera);
                        }

                        if (view != null) {
                            view.onItemChanged();
                        }
                    } else {
                        if (view != null) {
                            view.onItemClick();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (view != null) {
                        view.onItemClick();
                    }
                }
            }

            @Override
            public void onProgress(Object result, int code) {
                // onItemClick is called for every progress report, the same as on failure.
                if (view != null) {
                    view.onItemClick();
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.onItemClick();
                }
            }
        });
    }

    //是否是低版本的Hardware
    public boolean isLegacyHardware(Camera camera) {
        if (camera == null || camera.getDeviceInfo() == null) return false;
        return camera.getDeviceInfo().hardwareVer.matches("\\d+\\.(9|12)\\.\\d+\\.\\d+(\\D.*)?")
                || (camera.getDeviceInfo().hardwareVer.matches("\\d+\\.13\\.\\d+\\.\\d+(\\D.*)?")
                && camera.getDeviceInfo().firmwareVer.matches("\\d+\\.(\\d|x)+\\.\\d+\\.[0-9](\\D.*)?"));
    }

    /** True while the camera is marked as installing an upgrade (set when one was started). */
    public boolean isUpgrading(Camera camera) {
        return camera != null && camera.getIsFirmwareUpgrading();
    }

    //加载固件状态
    public void loadFirmwareState(Camera camera) {
        if (camera == null) {
            return;
        }
        // The cloud check runs only after fetchCameraVersion reports success. On failure or
        // progress, nothing reaches the view.
        firmwareRepository.fetchCameraVersion(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                fetchCloudFirmwareVersion(camera);
            }

            @Override
            public void onProgress(Object result, int code) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 定时获取设备信息用于判断设备是否升级成功了
     */
    public void startDeviceInfoPolling(Camera camera) {
        if (camera == null) {
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }
        // Each call adds another task to the same timer. The first check runs 180 seconds after
        // the call, then one runs every 30 seconds until stopPolling, and each check reports
        // again, so the view can receive several results.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A tick whose login does not return 0 does nothing. GetDevInfo is given a 30000
                // timeout, and a non-zero result or a MAC of -1 is treated as no answer, which
                // gives showItemError.
                if (camera.login() == 0) {
                    DevInfo devInfo = new DevInfo();
                    int result = EllaRaJNI.GetDevInfo(camera.getHandlerNO(), 30000, devInfo);
                    if (result != 0 || "-1".equals(devInfo.mac)) {
                        devInfo = null;
                    }
                    Logger.debug("FirmwareUpgradePresenter", camera.getDeviceName() + " getDevInfo=" + (devInfo != null));
                    if (devInfo == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.showItemError();
                                }
                            }
                        });
                    } else {
                        // Without stored device info there is nothing to compare, so this tick
                        // reports nothing.
                        if (camera.getDeviceInfo() == null) {
                            return;
                        }
                        //相同则升级失败了
                        if (camera.getDeviceInfo().firmwareVer.equals(devInfo.firmwareVer)
                                && camera.getDeviceInfo().hardwareVer.equals(devInfo.hardwareVer)) {
                            // Both versions must match for an error, and a change in either one
                            // gives refreshItem. The stored device info is not updated here, so
                            // later ticks compare against the same values.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.showItemError();
                                    }
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.refreshItem();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }, 1000 * 180, 1000 * 30);
    }

    /**
     * Cancelling drops every scheduled check, but a check already running still finishes and may
     * post a result. Clearing the field lets the next start create a fresh Timer.
     */
    public void stopPolling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Only queues a request that records the chosen firmware id for this camera. The callback is
     * null, so its outcome never reaches the view; the camera command itself is sent by
     * upgradeFirmware.
     */
    public void startUpgrade(Camera camera, FirmwareInfo info) {
        FirmwareDownloadSaveInfoRequest fSaveRequest = new FirmwareDownloadSaveInfoRequest(camera, info.id);
        RequestManager.getInstance().addToQueue(
                RequestManager.createExtendedRequest(null, fSaveRequest).build()
        );
    }
}
