/*
 * Checks whether newer firmware exists for an NVR, reports the result to a DetailView, and can
 * push an upgrade path to the device. loadFirmwareVersion goes straight to the cloud lookup when
 * the NVR already has device info. Otherwise it first runs getDeviceStatus and then getDevInfo
 * through two chained callbacks before doing the lookup. The cloud answer is parsed into a
 * FirmwareInfo whose download URI is Base64-encoded. Every callback reads the shared view field
 * when it fires, and the view may be detached at any time.
 */
package com.zendevo.zendevo.module.setting.firmware;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zendevo.zendevo.api.LiveVideoService;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;
import com.zendevo.zendevo.module.setting.view.DetailView;
import com.zendevo.zendevo.request.NvrFirmwareLatest;

import org.json.JSONException;
import org.json.JSONObject;

public class NvrFirmwareUpgradePresenter {

    private Context context;
    /**
     * Package-private so the static nested callbacks can reach it through their presenter
     * reference.
     */
    LiveVideoService api = new NvrMethodImpl();
    /**
     * Null until setView and again after detachView, so every callback checks it before use.
     */
    DetailView view;


    public NvrFirmwareUpgradePresenter(Context context) {
        this.context = context;
    }

    /**
     * Builds a FirmwareInfo from one firmware object; keys that are missing or null leave their
     * fields at defaults, and an empty object returns a blank FirmwareInfo. A JSONException is
     * logged, not thrown, so fields set before the failing key survive: a desc that is not valid
     * JSON still returns downloadUri and version.
     */
    private FirmwareInfo parseUpgradeInfo(JSONObject data) {
        FirmwareInfo firmwareInfo = new FirmwareInfo();
        if (data.length() <= 0) {
            return firmwareInfo;
        }
        try {
            String downloadUri = "";
            String backupUri = "";
            String desc = "";
            String version = "";
            if (!data.isNull("downloadUri")) {
                downloadUri = data.getString("downloadUri");
                // Stored as single-line Base64 of the URI bytes, since NO_WRAP adds no line
                // breaks; "abc" becomes "YWJj".
                downloadUri = Base64.encodeToString(downloadUri.getBytes(), Base64.NO_WRAP);
                firmwareInfo.downloadUri = downloadUri;
            }
            if (!data.isNull("backupUri")) {
                backupUri = data.getString("backupUri");
                backupUri = Base64.encodeToString(backupUri.getBytes(), Base64.NO_WRAP);
            }
            if (!data.isNull("name")) {
                data.getString("name");
            }
            if (!data.isNull("version")) {
                version = data.getString("version");
                firmwareInfo.version = version;
            }
            if (!data.isNull("desc")) {
                desc = data.getString("desc");
                // desc is itself a JSON string of per-language texts keyed zh and en, so it is
                // parsed a second time.
                JSONObject descJson = new JSONObject(desc);
                String country = this.context.getResources().getConfiguration().locale.getCountry();
                // For locale country CN the zh text is preferred, with en as fallback; any other
                // country takes only en, and desc stays unset when en is missing.
                if (country.equals("CN")) {
                    String desc_zh = "";
                    if (!descJson.isNull("zh")) {
                        desc_zh = descJson.getString("zh");
                        firmwareInfo.desc = desc_zh;
                    } else if (!descJson.isNull("en")) {
                        desc_zh = descJson.getString("en");
                        firmwareInfo.desc = desc_zh;
                    }
                } else {
                    String desc_en = "";
                    if (!descJson.isNull("en")) {
                        desc_en = descJson.getString("en");
                        firmwareInfo.desc = desc_en;
                    }
                }
            }
        } catch (JSONException e) {
            Logger.warn("NVRFirmwareUpgradePresenter", "analyseUpgradeLink: JSONException=" + e.getMessage());
        }

        return firmwareInfo;
    }

    /**
     * Queries the cloud for the latest firmware for this product and current version, and needs
     * nvr.getDevInfo() to be non-null. Results reach the view only through the callback:
     * setDetailItem when a firmware entry comes back, onDetailSaved when none does, and a view
     * call chosen by error number on failure.
     */
    final void loadCloudFirmware(NVR nvr) {
        // Hardware and firmware versions are joined by an underscore, so H2 and 1.0.5 give
        // "H2_1.0.5".
        String currVersion = nvr.getDevInfo().hardwareVersion + "_" + nvr.getDevInfo().firmwareVersion;
        Logger.debug("NVRFirmwareUpgradePresenter", "NVRFirmwareUpgradeEntity> currVersion:" + currVersion);
        NvrFirmwareLatest getFirmwareLatest = new NvrFirmwareLatest(nvr.getDevInfo().productName, currVersion);
        RequestCallback requestCallback = new RequestCallback() {

            @Override
            public void onResponse(Request request, Object object) {
                JSONObject response = (JSONObject) object;
                Logger.debug("NVRFirmwareUpgradePresenter", "NVRFirmwareUpgradeEntity> " + response.toString());
                // A missing or null firmware key means nothing newer is offered, so the view is
                // told to finish instead of showing an item.
                if (response.isNull("firmware")) {
                    Logger.warn("NVRFirmwareUpgradePresenter", "当前是最新的固件版本。");
                    if (view != null) {
                        view.onDetailSaved();
                    }
                } else {

                    try {
                        JSONObject data = response.getJSONObject("firmware");

                        Logger.warn("NVRFirmwareUpgradePresenter", "datalength =" + data.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                        if (data != null) {
                            FirmwareInfo firmwareInfo = parseUpgradeInfo(data);
                            if (view != null) {
                                view.setDetailItem(firmwareInfo);
                            }
                        } else {
                            Logger.debug("NVRFirmwareUpgradePresenter", "升级路径有误。");
                            if (view != null) {
                                view.onDetailSaved();
                            }

                        }
                    } catch (JSONException jsone) {
                        jsone.printStackTrace();
                        Logger.error("NVRFirmwareUpgradePresenter", "getFirmwareVersionFromCloud JSONException err:" + jsone.getMessage());
                        if (view != null) {
                            view.onDetailSaved();
                        }
                    }


                }
            }

            @Override
            public void onError(Request request, int errno, String error) {
                Logger.debug("NVRFirmwareUpgradePresenter", "firmwareUpgrade---errorCode-->" + errno + ",error-->" + error);

                if (view == null) {
                    return;
                }

                // 10120 and 10123 end the flow with onDetailSaved, 10121 and 10122 call
                // showDetail, and any other number calls refreshDetail.
                switch (errno) {
                    case 10120:
                        view.onDetailSaved();
                        break;
                    case 10121:
                    case 10122:
                        view.showDetail();
                        break;
                    case 10123:
                        view.onDetailSaved();
                        break;
                    default:
                        view.refreshDetail();

                }

            }
        };

        // Queued on the shared RequestManager; the outcome arrives later through requestCallback.
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(requestCallback, getFirmwareLatest).build());

    }

    /**
     * First step of the chain used when the NVR has no device info yet: a successful status call
     * leads to a device-info request, and a failure or error calls refreshDetail. Being static, it
     * holds the presenter and NVR in explicit fields rather than an implicit outer reference.
     */
    static class NvrLoginCallback implements ResultCallback2 {
        private final NvrFirmwareUpgradePresenter presenter;
        private final NVR nvr;

        NvrLoginCallback(NvrFirmwareUpgradePresenter presenter, NVR nvr) {
            this.presenter = presenter;
            this.nvr = nvr;
        }


        @Override
        public void onSuccess(Object o) {
            Logger.debug("NVRFirmwareUpgradePresenter", "loadFirmwareVersion loginNVR succ:");
            // Passing this lets DevInfoCallback reach the same presenter and NVR.
            presenter.api.getDevInfo(nvr, new DevInfoCallback(this));

        }

        @Override
        public void onFailure(Object o, int errorCode) {
            Logger.debug("NVRFirmwareUpgradePresenter", "loadFirmwareVersion loginNVR fail 2:");
            if (presenter.view != null) {
                presenter.view.refreshDetail();
            }
        }

        @Override
        public void onError(Object o, int errorCode) {
            Logger.debug("NVRFirmwareUpgradePresenter", "loadFirmwareVersion loginNVR fail 1:" + errorCode);
            if (presenter.view != null) {
                presenter.view.refreshDetail();
            }
        }

        /**
         * Second step: once device info arrives, it starts the cloud lookup. The result object is
         * not used, because loadCloudFirmware reads the device info from the NVR itself.
         */
        static class DevInfoCallback implements ResultCallback2 {
            private final NvrLoginCallback loginCallback;

            DevInfoCallback(NvrLoginCallback loginCallback) {
                this.loginCallback = loginCallback;
            }

            @Override
            public void onSuccess(Object result) {
                Logger.debug("NVRFirmwareUpgradePresenter", "loadFirmwareVersion getDevInfo succ:");
                loginCallback.presenter.loadCloudFirmware(loginCallback.nvr);
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                Logger.debug("NVRFirmwareUpgradePresenter", "loadFirmwareVersion getDevInfo fail 2:");
                if (loginCallback.presenter.view != null) {
                    loginCallback.presenter.view.refreshDetail();
                }

            }

            @Override
            public void onError(Object result, int errorCode) {
                Logger.debug("NVRFirmwareUpgradePresenter", "loadFirmwareVersion getDevInfo fail 1:");
                if (loginCallback.presenter.view != null) {
                    loginCallback.presenter.view.refreshDetail();
                }

            }
        }
    }

    public void setView(DetailView view) {
        this.view = view;
    }

    /**
     * Pending callbacks read the field when they fire, so after this they skip their view updates.
     */
    public void detachView() {
        view = null;
    }

    /**
     * Sends the firmware path to the NVR with channel argument 0; a null NVR or an empty path does
     * nothing. Success calls clearDetail, while failure and error both call hideDetail.
     */
    public void startUpgrade(NVR nvr, String path) {
        if (nvr == null || TextUtils.isEmpty(path)) {
            return;
        }
        api.setRemoteUrl(nvr, 0, path, new ResultCallback2() {

            @Override
            public void onSuccess(Object o) {
                if (view != null) {
                    view.clearDetail();
                }
            }

            @Override
            public void onFailure(Object o, int errorCode) {
                if (view != null) {
                    view.hideDetail();
                }
            }

            @Override
            public void onError(Object o, int errorCode) {
                if (view != null) {
                    view.hideDetail();
                }
            }
        });
    }

    /**
     * Entry point: nvr must not be null. With device info missing it runs the status, device-info
     * and cloud-lookup chain; otherwise it goes straight to the lookup.
     */
    public void loadFirmwareVersion(NVR nvr) {
        // 1. 登陆nvr
        if (nvr.getDevInfo() == null) {
            Logger.debug("NVRFirmwareUpgradePresenter", "loadFirmwareVersion loginNVR 1:");
            api.getDeviceStatus(nvr, new NvrLoginCallback(this, nvr));
        } else {
            // 固件在线升级
            loadCloudFirmware(nvr);
        }
    }
}
