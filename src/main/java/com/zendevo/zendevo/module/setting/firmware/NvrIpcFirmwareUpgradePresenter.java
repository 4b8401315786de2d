/*
 * Checks for newer firmware for a camera on one NVR channel, and starts upgrades on selected
 * channels. loadIpcFirmwareVersion reads the channel's device info from the NVR and sends a
 * firmware-list request built from it. It then passes the first listed firmware, parsed into a
 * FirmwareInfo, to the DetailView. startUpgradeChannels folds the chosen channel numbers into one
 * bitmask and sends the path for all of them in a single call. Every callback checks the view for
 * null, since it can be detached at any time.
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
import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;
import com.zendevo.zendevo.module.setting.view.DetailView;
import com.zendevo.zendevo.request.FirmwareListRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class NvrIpcFirmwareUpgradePresenter {

    /**
     * Used only by loadIpcFirmwareVersion; startUpgradeChannels uses the NVR passed to it.
     */
    private NVR nvr;
    private Context context;
    private LiveVideoService api = new NvrMethodImpl();
    /**
     * Null until setView and after detachView; all callbacks check it.
     */
    private DetailView view;

    public NvrIpcFirmwareUpgradePresenter(NVR nvr, Context context) {
        this.nvr = nvr;
        this.context = context;
    }

    /**
     * Parses only the first element of the list; later entries are ignored, and an empty array
     * returns a blank FirmwareInfo. The context parameter, not the field, supplies the locale. A
     * JSONException is logged and the partly filled FirmwareInfo is still returned.
     */
    private FirmwareInfo parseUpgradeInfoArray(JSONArray dataArr, Context context) {
        FirmwareInfo firmwareInfo = new FirmwareInfo();
        if (dataArr.length() <= 0) {
            return firmwareInfo;
        }
        JSONObject data = (JSONObject) dataArr.opt(0);
        try {
            String downloadUri = "";
            String desc = "";
            int type = 0;
            String version = "";
            String version1 = "";
            String version2 = "";
            String version3 = "";
            String version4 = "";
            String patchVersion = "";
            if (!data.isNull("type")) {
                type = data.getInt("type");
                firmwareInfo.type = type;
            }
            if (!data.isNull("downloadUri")) {
                downloadUri = data.getString("downloadUri");
                // Stored as single-line Base64 of the URI bytes rather than the raw URI.
                downloadUri = Base64.encodeToString(downloadUri.getBytes(), Base64.NO_WRAP);
                firmwareInfo.downloadUri = downloadUri;
            }
            if (!data.isNull("version1")) {
                version1 = data.getString("version1");
            }
            if (!data.isNull("version2")) {
                version2 = data.getString("version2");
            }
            if (!data.isNull("version3")) {
                version3 = data.getString("version3");
            }
            if (!data.isNull("version4")) {
                version4 = data.getString("version4");
            }
            if (!data.isNull("patchVersion")) {
                patchVersion = data.getString("patchVersion");
            }
            if (firmwareInfo.type == 3 && !TextUtils.isEmpty(patchVersion)) {
                version = version1 + "." + version2 + "." + version3 + "." + version4 + "_p" + patchVersion;
            } else {
                version = version1 + "." + version2 + "." + version3 + "." + version4;
            }
            firmwareInfo.version = version;
            if (!data.isNull("name")) {
                data.getString("name");
            }
            if (!data.isNull("desc")) {
                desc = data.getString("desc");
                // desc is a JSON string of per-language texts and is parsed again. Locale country
                // CN prefers zh and then en; other countries take only en and leave desc unset
                // without it.
                JSONObject descJson = new JSONObject(desc);
                String country = context.getResources().getConfiguration().locale.getCountry();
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
            Logger.warn("NVRIPCFirmwareUpgradePresenter", "analyseUpgradeLink: JSONException=" + e.getMessage());
        }

        return firmwareInfo;
    }

    public void setView(DetailView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * Returns without a call when the list is null or empty; path is passed on as given. Success
     * calls clearDetail, while failure and error call hideDetail.
     */
    public void startUpgradeChannels(NVR nvr, List<Integer> channels, String path) {
        if (channels == null || channels.size() == 0) {
            return;
        }
        // one bit per selected channel
        int channel = 0;
        int size = channels.size();
        for (int i = 0; i < size; i++) {
            // Channel n sets bit n, so channels 0 and 2 give 1 + 4 = 5. Because bits are added, a
            // repeated channel carries into the next bit: channels 1 and 1 give 4. Shift counts
            // are taken modulo 32, so channel 32 matches channel 0, and channel 31 makes the value
            // negative.
            channel += 1 << channels.get(i);
        }
        api.setRemoteUrl(nvr, channel, path, new ResultCallback2() {

            @Override
            public void onSuccess(Object o) {
                if (view != null) {
                    view.clearDetail();
                }
            }

            @Override
            public void onFailure(Object o, int arg1) {
                if (view != null) {
                    view.hideDetail();
                }
            }

            @Override
            public void onError(Object o, int arg1) {
                if (view != null) {
                    view.hideDetail();
                }
            }
        });
    }

    /**
     * Needs an NVR from the constructor with at least one IPC entry; otherwise it returns without
     * telling the view. model.channel picks the channel whose device info is read.
     */
    public void loadIpcFirmwareVersion(NVRIPCInfo model) {
        if (this.nvr == null) {
            return;
        }
        if (this.nvr.getNvripcInfos().size() == 0) {
            return;
        }
        api.getChannelDevInfo(this.nvr, model.channel, new ResultCallback2() {
            @Override
            public void onSuccess(Object devInfoObj) {
                Logger.debug("NVRIPCFirmwareUpgradePresenter", "loadFirmwareVersion getDevInfo succ:");
                final DevInfo devInfo = (DevInfo) devInfoObj;
                // A null device info ends the flow here, and the view gets no call.
                if (devInfo == null) {
                    return;
                }
                // The request is built from the channel's device info and is queued only after
                // that info arrives, so the two lookups always run in this order.
                FirmwareListRequest getFirmwareLatest = new FirmwareListRequest(devInfo);
                RequestCallback requestCallback = new RequestCallback() {

                    @Override
                    public void onResponse(Request request, Object object) {
                        // The view is checked once when the response arrives; with no view
                        // attached, the response is dropped.
                        if (view != null) {
                            JSONObject response = (JSONObject) object;
                            Logger.debug("NVRIPCFirmwareUpgradePresenter", response.toString());
                            // A null or missing firmwareList means nothing newer is offered.
                            if (response.isNull("firmwareList")) {
                                Logger.warn("NVRIPCFirmwareUpgradePresenter", "当前是最新的固件版本。");
                                view.onDetailSaved();
                            } else {

                                try {
                                    JSONArray dataArr = response.getJSONArray("firmwareList");
                                    Logger.warn("NVRIPCFirmwareUpgradePresenter", "data length =" + dataArr.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                                    if (dataArr.length() > 0) {
                                        FirmwareInfo fInfo = parseUpgradeInfoArray(dataArr, context);
                                        view.setDetailItem(fInfo);
                                    } else {
                                        Logger.debug("NVRIPCFirmwareUpgradePresenter", "升级路径有误。");
                                        view.onDetailSaved();
                                    }
                                } catch (JSONException jsone) {
                                    jsone.printStackTrace();
                                    Logger.error("NVRIPCFirmwareUpgradePresenter", "getFirmwareVersionFromCloud JSONException err:" + jsone.getMessage());
                                    view.onDetailSaved();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, int errno, String error) {
                        if (view != null) {

                            // 10120, 10121 and 10123 end the flow with onDetailSaved, and every
                            // other number calls refreshDetail. This differs from
                            // NvrFirmwareUpgradePresenter, where 10121 calls showDetail.
                            switch (errno) {
                                case 10120:
                                case 10121:
                                    view.onDetailSaved();
                                    break;
                                case 10123:
                                    view.onDetailSaved();
                                    break;
                                default:
                                    view.refreshDetail();

                            }
                        }
                    }
                };

                // Queued on the shared RequestManager; the outcome arrives later through
                // requestCallback.
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(requestCallback, getFirmwareLatest).build());
            }

            // Failure and error of the device-info read both ask the view to refresh.
            @Override
            public void onFailure(Object o, int arg1) {
                Logger.debug("NVRIPCFirmwareUpgradePresenter", "loadFirmwareVersion getDevInfo fail 2:");
                if (view != null) {
                    view.refreshDetail();
                }
            }

            @Override
            public void onError(Object o, int arg1) {
                Logger.debug("NVRIPCFirmwareUpgradePresenter", "loadFirmwareVersion getDevInfo fail 1:");
                if (view != null) {
                    view.refreshDetail();
                }
            }
        });
    }

}
