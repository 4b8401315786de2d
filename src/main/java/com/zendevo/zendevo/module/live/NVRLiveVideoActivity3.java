/*
 * Shows live video from an NVR's channels in a swipeable pager that lays out one, four or nine
 * channels per page, and routes each toolbar tap (record, snapshot, sound, flip, mirror, lights,
 * PTZ, stream quality, playback, settings) to the live view of the selected channel at
 * currentIndex. Each resume starts a login through loadNvrLoginInfo, and refreshChannelFrames
 * builds one NvrLiveView per channel so that pager child i always matches nvrIpcInfos entry i. The
 * pager listener keeps currentIndex, page dots, layout buttons and the set of playing views in
 * step. Stream events return through the NvrLiveVideoListener callbacks, most of which act only
 * for the current index. Net-flow readings feed a windowed low-bandwidth check, and a cloud
 * firmware query drives a red dot and an upgrade dialog whose taps are counted per MAC in
 * AppPrefs.
 */
package com.zendevo.zendevo.module.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.LiveVideoService;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.FullScreenController;
import com.zendevo.zendevo.common.userwidget.QuaterViewPager;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.NvrLiveView;
import com.zendevo.zendevo.entity.EDefinitionItem;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.ENVRViewType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.live.fragment.NVRLightningOperFragment;
import com.zendevo.zendevo.module.live.fragment.NVRPtzOperFragment;
import com.zendevo.zendevo.module.live.presenter.NvrAudioPresenter;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;
import com.zendevo.zendevo.module.setting.nvr.NVRFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRIPCFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRPlayBackActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRSDPlayBackTimeLineActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRSettingActivity;
import com.zendevo.zendevo.request.NvrFirmwareLatest;
import com.zendevo.zendevo.event.device.DeviceEventBus;
import com.zendevo.zendevo.event.device.DeviceEventListener;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.DensityUtils;
import com.zendevo.zendevo.util.PermissionUtil;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NVR直播页：分割视图、录像/抓拍/声音控制等。
 */
public class NVRLiveVideoActivity3 extends BaseFragmentActivity implements NvrLiveView.NvrLiveVideoListener {

    private static final String TAG = "NVRLiveVideoActivity3";

    // -----------------------------------------------------------------------
    // Bound views
    // -----------------------------------------------------------------------

    @BindView(R.id.btn_navigate_right) View btn_navigate_right;
    @BindView(R.id.cb_menu_record_nvr) TextView cb_menu_record;
    @BindView(R.id.fl_live_video_fragment) FrameLayout fl_live_video_fragment;
    @BindView(R.id.fosnvr_ib_flip) TextView fosnvr_ib_flip;
    @BindView(R.id.fosnvr_ib_mirror) TextView fosnvr_ib_mirror;
    @BindView(R.id.full_screen_return) ImageButton full_screen_return;
    @BindView(R.id.i_bar) FrameLayout i_bar;
    @BindView(R.id.ib_full_screen) ImageButton ib_full_screen;
    @BindView(R.id.ib_lights) TextView ib_lights;
    @BindView(R.id.ib_menu_capture_nvr) TextView ib_menu_capture_nvr;
    @BindView(R.id.ib_menu_devide_nvr) TextView ib_menu_devide_nvr;
    @BindView(R.id.ib_menu_nine_nvr) ImageButton ib_menu_nine_nvr;
    @BindView(R.id.ib_menu_quater_nvr) ImageButton ib_menu_quater_nvr;
    @BindView(R.id.ib_menu_single_nvr) ImageButton ib_menu_single_nvr;
    @BindView(R.id.ib_ptz) TextView ib_ptz;
    @BindView(R.id.ib_sound) TextView ib_sound;
    @BindView(R.id.im_navigate_right) ImageView im_navigate_right;
    @BindView(R.id.img_reddot) ImageView img_reddot;
    @BindView(R.id.iv_navigate_left) ImageView iv_navigate_left;
    @BindView(R.id.iv_net_flow_speed) TextView iv_net_flow_speed;
    @BindView(R.id.iv_recording_status) ImageView iv_recording_status;
    @BindView(R.id.iv_recording_time) Chronometer iv_recording_time;
    @BindView(R.id.live_video_snap_view) SnapLiveVideoView live_video_snap_view;
    @BindView(R.id.live_video_window) FrameLayout live_video_window;
    @BindView(R.id.ll_nvr_live_video_menu_layout) RelativeLayout ll_nvr_live_video_menu_layout;
    @BindView(R.id.ll_nvr_live_video_operate_layout) ScrollView ll_nvr_live_video_operate_layout;
    @BindView(R.id.ll_nvr_live_video_operate_layout1) LinearLayout ll_nvr_live_video_operate_layout1;
    @BindView(R.id.ll_page_dot) LinearLayout ll_page_dot;
    @BindView(R.id.ly_live_video_fragment) View ly_live_video_fragment;
    @BindView(R.id.mNvrViewPager) QuaterViewPager mNvrViewPager;
    @BindView(R.id.navigate_title) TextView navigate_title;
    @BindView(R.id.rl_recording_detail) RelativeLayout rl_recording_detail;
    @BindView(R.id.tv_hdsd) TextView tv_hdsd;
    @BindView(R.id.tv_video_scale_rate) public TextView tv_video_scale_rate;

    NVR nvr;
    /**
     * True from onCreate, where it is set before the base class runs, until onDestroy clears it.
     */
    boolean isActive;
    /**
     * Set in onPause and cleared in onResume; the device-event listener drops IPC-list events
     * while it is true, so paused views are not restarted.
     */
    boolean isPaused;
    /**
     * Snapshot of nvr.getNvripcInfos() taken in refreshChannelFrames. Views are added to the pager
     * in this list's order, so a position here is also a pager child index.
     */
    private List<NVRIPCInfo> nvrIpcInfos;
    /**
     * Position of the selected channel in nvrIpcInfos and in the pager, not the NVR channel
     * number. It is reset to 0 when the pager is rebuilt and changed only in onChannelSelected.
     */
    private int currentIndex;
    /**
     * Fragment now shown in the slide-up panel. It is compared by identity with lightningFragment
     * and ptzFragment, both here and in getFragmentIndex.
     */
    private Fragment currentFragment;
    private NVRLightningOperFragment lightningFragment;
    private NVRPtzOperFragment ptzFragment;
    /**
     * Changed only by showFullScreenViews and showNotFullScreenViews, which run from configuration
     * changes. toggleOrientation, onBackPressed, toasts and snapshot previews read it.
     */
    private boolean isFullScreen = false;
    /**
     * Quality labels from getDefaultResolutions, indexed by stream type. tv_hdsd shows one of
     * them, and several checks compare that label text with string resources.
     */
    private String[] resolutionItems = null;
    private boolean soundOn = false;
    /**
     * Non-null only while audio plays: startSound creates it at most once and stopSound stops it
     * and nulls it, so a new channel needs a stop before a start.
     */
    NvrAudioPresenter soundController = null;
    /**
     * Starts at -1 so the first refreshChannelFrames always builds the views. Later, a different
     * channel count makes it rebuild the pager, and the device listener uses it to decide whether
     * to log in again.
     */
    private int channelCount = -1;
    private DeviceEventListener deviceEventListener;
    private FullScreenController fullScreenController;
    /**
     * Last stream type reported by any channel, stored even when the report is not for the current
     * index. updateNetFlowSpeed compares it with the last index of resolutionItems.
     */
    private int resolutionMode = 0;
    /**
     * Sum of the numeric speed readings in the current five-sample window. It is cleared after
     * each window is judged.
     */
    private Float valueSum = 0F;
    /**
     * Samples counted in the current window; it returns to 0 when it reaches 5 within a 30-sample
     * cycle.
     */
    private int flowNum = 0;
    /**
     * Samples counted in the current cycle. It goes from 1 to 30 and restarts at 1 on the 31st
     * sample.
     */
    private int flowSec = 0;
    /**
     * Count of low-bandwidth windows in the current cycle, cleared only when the cycle restarts.
     */
    private int lowFlowCount = 0;
    /**
     * Held while the dialog exists so repeat calls reuse it. The button handlers set it to null,
     * so the next showUpgradeDialog builds it again with fresh text.
     */
    private CustomDialog upgradeDialog;

    @Override
    public void onScaleRateHidden () {
        // Hides the zoom label that onScaleSetting shows.
        if (tv_video_scale_rate != null) {
            tv_video_scale_rate.setVisibility(View.GONE);
        }
    }

    @Override
    public void initContentView () {
        // The layout must be set before ButterKnife.bind, and binding must come before initNvr,
        // which uses ib_sound, tv_hdsd and mNvrViewPager.
        setContentView(R.layout.activity_live_video_view_nvr3);
        // The listener only reads views when an event arrives, so registering it before binding
        // does no harm. registerDeviceEvent registers at most once.
        registerDeviceEvent();
        // Keeps the display on while live video runs, and the translucent format suits the video
        // surfaces.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ButterKnife.bind(this);
        initNvr();
    }

    /**
     * Builds a FirmwareInfo from the first entry of an upgrade-link array. An empty array returns
     * a blank FirmwareInfo. A JSONException is logged and leaves the fields set before it in
     * place, so a partly filled object is still returned.
     */
    final FirmwareInfo parseUpgradeLinkArray(JSONArray upgradeLinks) {
        FirmwareInfo upgradeInfo = new FirmwareInfo();
        if (upgradeLinks.length() <= 0) return upgradeInfo;
        // Only the first link is read; any further entries are ignored.
        JSONObject jsonObject = (JSONObject) upgradeLinks.opt(0);
        try {
            if (!jsonObject.isNull("type"))
                upgradeInfo.type = jsonObject.getInt("type");
            if (!jsonObject.isNull("downloadUri"))
                upgradeInfo.downloadUrl = Base64.encodeToString(jsonObject.getString("downloadUri").getBytes(), Base64.NO_WRAP);
            String patchVersion = "";
            String emptyPart = "";
            // A missing version part becomes an empty segment, so parts "2", null, "0", "5" give
            // "2..0.5".
            String version1 = jsonObject.isNull("version1") ? emptyPart : jsonObject.getString("version1");
            String version2 = jsonObject.isNull("version2") ? emptyPart : jsonObject.getString("version2");
            String version3 = jsonObject.isNull("version3") ? emptyPart : jsonObject.getString("version3");
            String version4 = jsonObject.isNull("version4") ? emptyPart : jsonObject.getString("version4");
            if (!jsonObject.isNull("patchVersion"))
                patchVersion = jsonObject.getString("patchVersion");
            if (upgradeInfo.type != 3 || TextUtils.isEmpty(patchVersion)) {
                upgradeInfo.version = version1 + "." + version2 + "." + version3 + "." + version4;
            } else {
                upgradeInfo.version = version1 + "." + version2 + "." + version3 + "." + version4 + "_p" + patchVersion;
            }
            if (!jsonObject.isNull("name"))
                jsonObject.getString("name");
            if (!jsonObject.isNull("id"))
                upgradeInfo.id = jsonObject.getInt("id");
            if (!jsonObject.isNull("desc")) {
                // The desc field holds a JSON object in string form, so it is parsed again before
                // a language is picked.
                String descJson = jsonObject.getString("desc");
                JSONObject descObject = new JSONObject(descJson);
                // A CN locale country takes only the "zh" text, with no fallback to "en" as
                // parseUpgradeInfo has. Other locales take "en".
                if (ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN")) {
                    if (!descObject.isNull("zh"))
                        upgradeInfo.description = descObject.getString("zh");
                } else if (!descObject.isNull("en")) {
                    upgradeInfo.description = descObject.getString("en");
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "analyseUpgradeLink: JSONException=" + e.getMessage());
        }
        return upgradeInfo;
    }

    /**
     * 解析云端返回的固件信息
     */
    private FirmwareInfo parseUpgradeInfo(JSONObject firmwareJson) {
        // Parses the "firmware" object returned by the cloud check. Unlike parseUpgradeLinkArray,
        // the version string is used as given and the CN locale falls back to "en" when "zh" is
        // missing. Errors are logged and the partly filled object is returned.
        FirmwareInfo firmwareInfo = new FirmwareInfo();
        try {
            if (!firmwareJson.isNull("type"))
                firmwareInfo.type = firmwareJson.getInt("type");
            if (!firmwareJson.isNull("downloadUri"))
                firmwareInfo.downloadUrl = Base64.encodeToString(firmwareJson.getString("downloadUri").getBytes(), Base64.NO_WRAP);
            if (!firmwareJson.isNull("version"))
                firmwareInfo.version = firmwareJson.getString("version");
            if (!firmwareJson.isNull("name"))
                firmwareJson.getString("name");
            if (!firmwareJson.isNull("desc")) {
                // desc holds JSON text, for example one object with "zh" and "en" keys, so it is
                // parsed into its own JSONObject.
                JSONObject jsonObject = new JSONObject(firmwareJson.getString("desc"));
                if (ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN")) {
                    if (!jsonObject.isNull("zh"))
                        firmwareInfo.description = jsonObject.getString("zh");
                    else if (!jsonObject.isNull("en"))
                        firmwareInfo.description = jsonObject.getString("en");
                } else if (!jsonObject.isNull("en")) {
                    firmwareInfo.description = jsonObject.getString("en");
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "analyseUpgradeLink: JSONException=" + e.getMessage());
        }
        return firmwareInfo;
    }

    /**
     * Guard used by the channel actions in onClick; callers return when it is true. Without an NVR
     * or channel list it returns true silently. A disconnected current channel also returns true,
     * but first shows a toast. currentIndex must be a valid index into nvrIpcInfos.
     */
    private boolean isChannelUnavailable() {
        if (nvr == null || nvrIpcInfos == null || nvrIpcInfos.size() == 0) return true;
        if (!nvrIpcInfos.get(currentIndex).connected) {
            ToastUtil.show(R.string.live_video_conn_device);
            return true;
        }
        return false;
    }

    private void updateNetFlowSpeed(String speedText) {
        try {
            // Both counters advance before the value is parsed, so a reading that fails to parse
            // still uses up a sample slot; the outer catch swallows the error.
            flowNum++;
            flowSec++;
            if (!TextUtils.isEmpty(speedText)) {
                // "KB/S" is tested first because "B/S" would also match it. "12.5KB/S" splits to
                // "12.5" and adds 12.5.
                if (speedText.contains("KB/S")) {
                    valueSum = valueSum + Float.valueOf(speedText.split("KB/S")[0]).floatValue();
                } else if (speedText.contains("B/S") && !speedText.contains("GB/S") && !speedText.contains("MB/S")) {
                    valueSum = valueSum + Float.valueOf(speedText.split("B/S")[0]).floatValue();
                }
            }
            // Example: under an FHD label, KB/S readings 10, 15, 20, 25 and 20 sum to 90. That is
            // below 100, so lowFlowCount goes up by one.
            if (flowNum == 5 && flowSec <= 30) {
                // Windows are judged when flowSec reaches 5, 10, 15, 20, 25 and 30, so each
                // 30-sample cycle holds six windows.
                flowNum = 0;
                Logger.debug(TAG, "getCurrNetFlowSpeed 5秒合计的流量值等于(NVR)：" + valueSum
                        + " time:" + DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss")
                        + " hdsdValueitems=" + new Gson().toJson(resolutionItems)
                        + " hdsdValue=" + resolutionMode
                        + " 模式：" + this.tv_hdsd.getText().toString()
                        + " flowNum:" + lowFlowCount
                        + " flowSec:" + flowSec);
                // Threshold picked from the label now shown: UHD, QHD and FHD use 100, HD uses 60.
                // Any other label leaves 0, and since readings are not negative, such windows
                // never count as low.
                int levelValue = 0;
                if (this.tv_hdsd != null && !TextUtils.isEmpty(this.tv_hdsd.getText().toString())) {
                    if (this.tv_hdsd.getText().toString().equals(getString(EDefinitionItem.EResolutionMode.UHD.getResId()))
                            || this.tv_hdsd.getText().toString().equals(getString(EDefinitionItem.EResolutionMode.QHD.getResId()))
                            || this.tv_hdsd.getText().toString().equals(getString(EDefinitionItem.EResolutionMode.FHD.getResId()))) {
                        levelValue = 100;
                    } else if (this.tv_hdsd.getText().toString().equals(getString(EDefinitionItem.EResolutionMode.HD.getResId()))) {
                        levelValue = 60;
                    }
                }
                if (valueSum.floatValue() < levelValue) {
                    lowFlowCount++;
                }
                Logger.debug(TAG, "getCurrNetFlowSpeed 5秒合计的流量值等于(NVR)end:" + valueSum + " levelValue:" + levelValue
                        + " flowValues<levelValue:" + (valueSum.floatValue() < levelValue)
                        + " flowNum:" + lowFlowCount);
                // Three low windows within one cycle trigger the notice. lowFlowCount is not cleared
                // here, so later windows in the same cycle also pass this check, and only the
                // stored date limits repetition.
                if (this.lowFlowCount >= 3) {
                    String[] items = this.resolutionItems;
                    // No notice is shown when resolutionItems is null or resolutionMode already
                    // equals the last index in resolutionItems.
                    if (items != null && items.length - 1 != this.resolutionMode) {
                        // AppPrefs holds the date of the last notice. Comparing it with today's
                        // date limits the toast to once per calendar day.
                        String dealHdAutoChange = new AppPrefs(ZendevoApplication.getInstance()).getDealHdAutoChange();
                        String CurrentDate = DateUtils.getCurrentDate();
                        Logger.debug(TAG, "dealHdsdValueAutoChange closeTipTime=" + dealHdAutoChange + " currentDate=" + CurrentDate);
                        if (!CurrentDate.equals(dealHdAutoChange)) {
                            // The toast is raised 150dp in full screen and 50dp otherwise, so it
                            // clears the controls of each layout.
                            if (isFullScreen) {
                                ToastUtil.showWithOffset(ZendevoApplication.getInstance(), getString(R.string.chanage_detected_that_the_current_network), CommonUtils.dp2px(ZendevoApplication.getInstance(), 150.0f));
                            } else {
                                ToastUtil.showWithOffset(ZendevoApplication.getInstance(), getString(R.string.chanage_detected_that_the_current_network), CommonUtils.dp2px(ZendevoApplication.getInstance(), 50.0f));
                            }
                            // Stores today's date right after the toast so later low windows today
                            // skip the notice.
                            new AppPrefs(ZendevoApplication.getInstance()).setDealHdAutoChange(DateUtils.getCurrentDate());
                        }
                    }
                }
                // Clears the sum after every judged window, whether or not it was low.
                valueSum = Float.valueOf(0.0f);
            } else if (flowSec > 30) {
                // Sample 31 starts the next cycle. flowNum is already 1 and flowSec restarts at 1,
                // so the two stay aligned. Its value stays in valueSum as the first reading of the
                // next window, and lowFlowCount restarts.
                flowSec = 1;
                lowFlowCount = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadDeviceInfo(NVR inputNvr) {
        // Runs the firmware path. Without cached device info it fetches that first, then continues
        // with loadFirstChannel on success. Both failure callbacks only log, so the firmware check
        // does not run after a failed fetch.
        LiveVideoService nvrImpl = new NvrMethodImpl();
        if (inputNvr.getDevInfo() == null) {
            nvrImpl.getNvrDevInfo(inputNvr, new ResultCallback2() {
                @Override
                public void onSDKReturnSucc (Object object) {
                    Logger.debug("", "getDevInfodevInfo loginSucc-->");
                    loadFirstChannel(inputNvr);
                }

                @Override
                public void onSDKReturnFail (Object object, int msgFun) {
                    Logger.debug("", "getDevInfodevInfo6 onSDKReturnFail-->" + msgFun);
                }

                @Override
                public void onNVRLoginFail (Object object, int msgFun) {
                    Logger.debug("", "getDevInfodevInfo6 onNVRLoginFail-->" + msgFun);
                }
            });
        } else {
            loadFirstChannel(inputNvr);
        }
    }

    /**
     * Asks the cloud whether a newer firmware exists for a non-Fos NVR and updates the red dot.
     * The device info must already be loaded because its fields are read directly. Hardware
     * version "A" and firmware "1.2" are sent as "A_1.2" along with the product name.
     */
    final void checkFirmwareUpgrade(final NVR inputNvr) {
        if (inputNvr == null || inputNvr.isFosNVR()) { return; }
        String currentVersion = inputNvr.getDevInfo().hardwareVersion + "_" + inputNvr.getDevInfo().firmwareVersion;
        Logger.debug(TAG, "NVRFirmwareUpgradeEntity> currVersion:" + currentVersion);
        NvrFirmwareLatest nvrFirmwareLatest = new NvrFirmwareLatest(inputNvr.getDevInfo().productName, currentVersion);
        // The request is queued, so its callbacks run later. Each branch checks img_reddot first
        // because setFirmwareRedDot uses it directly.
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onResponseSucceed (Request request, Object response) {
                JSONObject responseJson = (JSONObject) response;
                Logger.debug(TAG, "NVRFirmwareUpgradeEntity> " + responseJson.toString());
                // A null "firmware" field means no newer build, so the dot is hidden.
                if (responseJson.isNull("firmware")) {
                    Logger.error(TAG, "当前是最新的固件版本。");
                    if (img_reddot != null) {
                        setFirmwareRedDot(EFirmwareVersion.LATESTVERSION);
                    }
                } else {
                    try {
                        JSONObject firmwareObject = responseJson.getJSONObject("firmware");
                        Logger.error(TAG, "datalength =" + firmwareObject.length() + "（如果小于等于0 ，则不会进入准备升级固件）。");
                        // Only a non-empty firmware object counts as an offer; an empty one is
                        // handled the same as up to date.
                        if (firmwareObject.length() > 0) {
                            if (img_reddot != null) {
                                setFirmwareRedDot(EFirmwareVersion.HASNEWVERSION);
                                FirmwareInfo parsedInfo = parseUpgradeInfo(firmwareObject);
                                // checkUpgradeDialog returns -1 to hold the prompt back. Any other
                                // value is the stored cancel count, which the dialog increments
                                // when tapped.
                                int needShowUpgradeDiaTime = checkUpgradeDialog(parsedInfo.version, inputNvr.getMacAddr());
                                if (needShowUpgradeDiaTime > -1) {
                                    showUpgradeDialog(needShowUpgradeDiaTime, parsedInfo.description, parsedInfo.version, inputNvr.getMacAddr(), true);
                                }
                            }
                        } else {
                            Logger.debug(TAG, "升级路径有误。");
                            if (img_reddot != null) {
                                setFirmwareRedDot(EFirmwareVersion.LATESTVERSION);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed firmware object is handled as up to date, so the dot is
                        // hidden.
                        e.printStackTrace();
                        Logger.info(TAG, "getFirmwareVersionFromCloud JSONException err:" + e.getMessage());
                        if (img_reddot != null) {
                            setFirmwareRedDot(EFirmwareVersion.LATESTVERSION);
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed (Request request, int errorCode, String error) {
                Logger.debug(TAG, "firmwareUpgrade---errorCode-->" + errorCode + ",error-->" + error);
                if (img_reddot == null) {
                    return;
                }
                // Codes 10120 to 10122 map to LATESTVERSION; 10123 and all other codes map to
                // UNKNOW. setFirmwareRedDot shows the dot only for HASNEWVERSION, so every failure
                // hides it.
                switch (errorCode) {
                    case 10120:
                        setFirmwareRedDot(EFirmwareVersion.LATESTVERSION);
                        break;
                    case 10121:
                        setFirmwareRedDot(EFirmwareVersion.LATESTVERSION);
                        break;
                    case 10122:
                        setFirmwareRedDot(EFirmwareVersion.LATESTVERSION);
                        break;
                    case 10123:
                        setFirmwareRedDot(EFirmwareVersion.UNKNOW);
                        break;
                    default:
                        setFirmwareRedDot(EFirmwareVersion.UNKNOW);
                        break;
                }
            }
        }, nvrFirmwareLatest).build());
    }

    /**
     * Maps the panel fragment to 0 for lights, 1 for PTZ and -1 for none; onSaveInstanceState
     * stores the result under "last_fragment_index".
     */
    private int getFragmentIndex(Fragment fragment) {
        if (fragment == lightningFragment) { return 0; }
        if (fragment == ptzFragment) { return 1; }
        return -1;
    }

    /**
     * Marks the single, quad or nine button that matches the pager's frame type, compared by
     * ENVRViewType ordinal. The quad and single branches change the buttons only for a Fos NVR;
     * the nine branch changes them for every NVR.
     */
    private void updateFrameButtons () {
        if (this.mNvrViewPager.getFrame() == ENVRViewType.QUATER.ordinal()) {
            if (this.nvr.isFosNVR()) {
                if (this.ib_menu_single_nvr != null) {
                    ib_menu_single_nvr.setSelected(false);
                }
                if (this.ib_menu_quater_nvr != null) {
                    ib_menu_quater_nvr.setSelected(true);
                }
                if (this.ib_menu_nine_nvr != null) {
                    ib_menu_nine_nvr.setSelected(false);
                }
            }
        } else if (this.mNvrViewPager.getFrame() == ENVRViewType.NINE.ordinal()) {
            if (this.ib_menu_single_nvr != null) {
                ib_menu_single_nvr.setSelected(false);
            }
            if (this.ib_menu_quater_nvr != null) {
                ib_menu_quater_nvr.setSelected(false);
            }
            if (this.ib_menu_nine_nvr != null) {
                ib_menu_nine_nvr.setSelected(true);
            }
        } else if (this.nvr.isFosNVR()) {
            if (this.ib_menu_single_nvr != null) {
                ib_menu_single_nvr.setSelected(true);
            }
            if (this.ib_menu_quater_nvr != null) {
                ib_menu_quater_nvr.setSelected(false);
            }
            if (this.ib_menu_nine_nvr != null) {
                ib_menu_nine_nvr.setSelected(false);
            }
        }
    }

    private void initNvr () {
        // The NVR comes from the application attribute "global_current_nvr", which other screens
        // set before starting this one. When it is null the method returns before the pager
        // listener and quality label are set up.
        this.nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        if (this.nvr == null) { return; }
        // The sound button is shown only for Fos, LT and HH NVRs.
        if (this.nvr.isFosNVR() || this.nvr.isLTNVR() || this.nvr.isHHNVR()) {
            this.ib_sound.setVisibility(View.VISIBLE);
        } else {
            this.ib_sound.setVisibility(View.GONE);
        }
        this.btn_navigate_right.setVisibility(View.VISIBLE);
        // Each tick hands the chronometer to DateUtils for formatting while recording runs.
        this.iv_recording_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick (Chronometer chronometer) {
                DateUtils.formatChronometer(chronometer);
            }
        });
        this.resolutionItems = getDefaultResolutions();
        // Starts with the first quality label until a channel reports its stream type through
        // onStreamTypeChanged.
        this.tv_hdsd.setText(this.resolutionItems[0]);
        // Attaches the page listener to the pager bound from the layout. refreshChannelFrames
        // attaches it again whenever it makes a new pager.
        setPagerListener();
    }

    /**
     * Rebuilds the page indicator with one dot per page. With zero or one page the row is left
     * empty. The 15 margin is in pixels. updatePageDotSelection casts each dot's background to
     * GradientDrawable, so live_nvr_slider_dot must be a shape drawable.
     */
    private void addPageDots (int pageCount) {
        this.ll_page_dot.removeAllViews();
        if (pageCount <= 1) { return; }
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dotParams.setMargins(15, 0, 0, 0);
            imageView.setLayoutParams(dotParams);
            imageView.setBackgroundResource(R.drawable.live_nvr_slider_dot);
            this.ll_page_dot.addView(imageView);
        }
    }

    /**
     * Creates the channel views when the channel count changes, then starts the main stream on
     * every shown frame. It is synchronized because both onResume and login results may call it.
     * First call with 4 channels: -1 differs from 4, the pager shows no frames yet so nothing is
     * torn down, frame 0 is marked shown, 4 dots and 4 views are added, and view 0 plays. A later
     * call with the same 4 channels skips the rebuild and only replays the shown frames.
     */
    final synchronized void refreshChannelFrames () {
        if (this.mNvrViewPager == null || this.nvr == null) { return; }
        this.nvrIpcInfos = this.nvr.getNvripcInfos();
        if (this.channelCount != this.nvrIpcInfos.size()) {
            this.channelCount = this.nvrIpcInfos.size();
            // Shown frames exist only after an earlier build, so this branch tears the old pager
            // down: it stops video and sound, hides the panel and the light and PTZ buttons, and
            // resets the selection to 0.
            if (this.mNvrViewPager.getShowedFrames().size() != 0) {
                ArrayList<Integer> oldShownFrames = this.mNvrViewPager.getShowedFrames();
                for (int i = 0; i < oldShownFrames.size(); i++) {
                    // Shown indices can point past the children after a layout change, so each one
                    // is bounds-checked before use.
                    if (oldShownFrames.get(i) < this.mNvrViewPager.getChildCount()) {
                        this.mNvrViewPager.getLiveView(oldShownFrames.get(i)).stopVideo();
                    }
                }
                stopSound();
                this.ly_live_video_fragment.setVisibility(View.GONE);
                this.ib_lights.setVisibility(View.GONE);
                this.ib_ptz.setVisibility(View.GONE);
                this.mNvrViewPager.reset();
                this.currentIndex = 0;
                // The pager is replaced instead of cleared. The new view is inserted at index 0 so
                // it stays beneath the overlays declared after it in live_video_window, and it
                // gets the listener again.
                this.live_video_window.removeView(this.mNvrViewPager);
                Drawable singleDrawable;
                if (AppState.appSetting.themeStyle == 0) {
                    singleDrawable = getResources().getDrawable(R.drawable.a_sel_nvr_live_video_single_light);
                } else {
                    singleDrawable = getResources().getDrawable(R.drawable.a_sel_nvr_live_video_single_dark);
                }
                this.ib_menu_devide_nvr.setCompoundDrawablesWithIntrinsicBounds(null, singleDrawable, null, null);
                this.mNvrViewPager = new QuaterViewPager(this, null);
                this.mNvrViewPager.setBackgroundColor(getResources().getColor(R.color.viewfinder_mask));
                setPagerListener();
                this.live_video_window.addView(this.mNvrViewPager, 0);
            }
            // Marks frame 0 as shown so the loop below starts the first channel.
            this.mNvrViewPager.getShowedFrames().add(Integer.valueOf(0));
            addPageDots(this.nvrIpcInfos.size());
            updatePageDotSelection(0);
            // Adds one view per channel in list order, keeping pager child i tied to nvrIpcInfos
            // entry i and to currentIndex.
            for (int i2 = 0; i2 < this.nvrIpcInfos.size(); i2++) {
                NvrLiveView nvrLiveView = new NvrLiveView(this, this.nvr, i2);
                nvrLiveView.setLiveVideoExtendsListener(this);
                this.mNvrViewPager.addView(nvrLiveView);
            }
        }
        ArrayList<Integer> shownFrames = this.mNvrViewPager.getShowedFrames();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("onResume,frames:");
        for (int i3 = 0; i3 < shownFrames.size(); i3++) {
            if (shownFrames.get(i3) < this.mNvrViewPager.getChildCount()) {
                // Undoes what onPause set: the EGL context is no longer preserved, the back flag
                // is cleared, and the main stream starts again.
                this.mNvrViewPager.getLiveView(shownFrames.get(i3)).setPreserveEGLContextOnPause(false);
                this.mNvrViewPager.getLiveView(shownFrames.get(i3)).setmIsBack(false);
                this.mNvrViewPager.getLiveView(shownFrames.get(i3)).playMainStream();
                stringBuffer.append(shownFrames.get(i3) + ",");
            }
        }
        Logger.info("yeyewu", stringBuffer.toString());
    }

    /**
     * Decides whether the upgrade prompt may show for this MAC. It returns -1 to suppress it, or
     * else the stored cancel count. The record in AppPrefs is JSON with cancelCount, lastTime and
     * version. A missing or unreadable record, or one for another version, returns 0 so the prompt
     * shows.
     */
    final int checkUpgradeDialog(String latestVersion, String macAddr) {
        String ipcFirmwareUpgradeStr = new AppPrefs(this).getIpcFirmwareUpgradeStr(macAddr);
        Logger.info("", "===========needShowUpgradeDia: " + ipcFirmwareUpgradeStr);
        long lastTime = 0;
        String storedVersion = "";
        int cancelCount = 0;
        if (!TextUtils.isEmpty(ipcFirmwareUpgradeStr)) {
            try {
                JSONObject upgradeRecord = new JSONObject(ipcFirmwareUpgradeStr);
                if (!upgradeRecord.isNull("cancelCount"))
                    cancelCount = upgradeRecord.getInt("cancelCount");
                if (!upgradeRecord.isNull("lastTime"))
                    lastTime = upgradeRecord.getLong("lastTime");
                if (!upgradeRecord.isNull("version"))
                    storedVersion = upgradeRecord.getString("version");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.info("", "===========needShowUpgradeDia cancelCount: " + cancelCount + " lastTime: " + lastTime + " version: " + storedVersion);
        if (TextUtils.isEmpty(storedVersion) || !storedVersion.equals(latestVersion))
            return 0;
        // Whole days since the last tap on either dialog button.
        int days = DateUtils.daysBetween(new Date(lastTime), new Date(System.currentTimeMillis()));
        // The wait grows with the count: count 1 needs 1 day, 2 needs 2 days and 3 needs 3 days.
        // Trace: show (0), tap stores 1, show again a day later (1), tap stores 2, two days later
        // (2), tap stores 3, then once every 3 days or more (3), since taps never store more than
        // 3. Any other stored count returns -1.
        if (cancelCount != 1) {
            if (cancelCount != 2) {
                if (cancelCount != 3 || days < 3) {
                    return -1;
                }
                return 3;
            } else if (days >= 2) {
                return 2;
            } else {
                return -1;
            }
        } else if (days >= 1) {
            return 1;
        } else {
            return -1;
        }
    }

    private void onOrientationChange() {
        // landscape: showFullScreenViews, portrait: showNotFullScreenViews
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Reacts to the orientation already applied. The isFullScreen checks stop the views
            // from being rebuilt when the state has not changed.
            if (!this.isFullScreen) {
                showFullScreenViews();
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && this.isFullScreen) {
            showNotFullScreenViews();
        }
        // Runs after the view switch, so it uses the new state: portrait margins after leaving
        // full screen and notch margins after entering it.
        adjustFullScreenReturnMargin(!this.isFullScreen);
    }

    private void registerDeviceEvent () {
        // Registers at most one listener; unregisterDeviceEvent sets it back to null.
        if (this.deviceEventListener == null) {
            this.deviceEventListener = new DeviceEventListener() {
                @Override
                public void onDeviceEventMsg (String data) {}

                @Override
                public void onIpcListChanged (List<NVRIPCInfo> list, String params) {
                    // Events are dropped while paused or before an NVR is loaded.
                    if (nvr == null || isPaused) { return; }
                    // For JG NVRs every shown frame is restarted, stopped and then played again,
                    // even if the list size is the same.
                    if (nvr.isJGNVR()) {
                        Logger.debug(TAG, "NVRLiveVideo--------------------->>>>>DeviceEventMsg");
                        ArrayList<Integer> orderedCollection = mNvrViewPager.getShowedFrames();
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("onResume,frames:");
                        for (int i = 0; i < orderedCollection.size(); i++) {
                            if (orderedCollection.get(i) < mNvrViewPager.getChildCount()) {
                                mNvrViewPager.getLiveView(orderedCollection.get(i)).setPreserveEGLContextOnPause(false);
                                mNvrViewPager.getLiveView(orderedCollection.get(i)).stopVideo();
                                mNvrViewPager.getLiveView(orderedCollection.get(i)).playMainStream();
                                stringBuffer.append(orderedCollection.get(i) + ",");
                            }
                        }
                        Logger.info("yeyewu", stringBuffer.toString());
                    } else if (channelCount != -1 && channelCount != nvr.getNvripcInfos().size()) {
                        loadNvrLoginInfo(nvr);
                    } else {
                        // Same channel count: only each view's channel text is refreshed.
                        for (int i = 0; i < mNvrViewPager.getChildCount(); i++) {
                            mNvrViewPager.getLiveView(i).updateChannelText();
                        }
                    }
                }
            };
            DeviceEventBus.getInstance().register(this.deviceEventListener);
        }
    }

    private boolean checkLogin () {
        // Returns true when the NVR handle is not valid. In that case it shows a logging-in
        // message and starts loadNvrLoginInfo, and the caller must abort the action.
        if (this.nvr.checkHandle()) { return false; }
        menuPopup.showMessage(this.i_bar, R.string.setting_logining_device);
        loadNvrLoginInfo(this.nvr);
        return true;
    }

    private void adjustFullScreenReturnMargin(boolean notFullScreen) {
        // Runs only on notch screens. The return button's layout params are replaced as a whole
        // each time.
        if (CommonUtils.detectNotchScreen(this)) {
            if (notFullScreen) {
                CommonUtils.clearFullScreenCutout(this);
                FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Portrait: the cutout mode is cleared and the button sits 10dp from the right and
                // top.
                menuParams.rightMargin = DensityUtils.dip2px(10, this);
                menuParams.topMargin = DensityUtils.dip2px(10, this);
                this.full_screen_return.setLayoutParams(menuParams);
            } else {
                CommonUtils.setFullScreenCutout(this);
                Logger.debug("", "当前的分辨率 Global.norchHeight：" + AppState.notchHeight);
                Logger.debug("", "当前的分辨率 Global.norchTop：" + AppState.notchTop);
                FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Full screen: the cutout area is used and the button moves right by half of
                // AppState.notchTop, converted from dp, so it clears the notch.
                menuParams.leftMargin = DensityUtils.dip2px(AppState.notchTop / 2, this);
                menuParams.topMargin = DensityUtils.dip2px(20, this);
                this.full_screen_return.setLayoutParams(menuParams);
            }
        }
    }

    private void updatePageDotSelection (int selectedPage) {
        for (int i = 0; i < this.ll_page_dot.getChildCount(); i++) {
            // mutate() gives this dot its own drawable state, so changing its colour does not
            // change the other dots that share the same resource.
            GradientDrawable gradientDrawable = (GradientDrawable) this.ll_page_dot.getChildAt(i).getBackground().mutate();
            if (selectedPage == i) {
                // The selected dot takes the theme colour from variableColorNor. The others use
                // the light or dark faded colour, chosen by whether themeStyle is 0.
                gradientDrawable.setColor(Color.parseColor(AppState.appSetting.variableColorNor));
            } else if (AppState.appSetting.themeStyle == 0) {
                gradientDrawable.setColor(getResources().getColor(R.color.light_reverse_80));
            } else {
                gradientDrawable.setColor(getResources().getColor(R.color.dark_reverse_80));
            }
        }
    }

    private void setPagerListener () {
        // All pager callbacks are routed here. They keep the dots, layout buttons, highlight,
        // currentIndex and the set of playing views in step with the pager.
        this.mNvrViewPager.setOnpagerChangelistenter(new QuaterViewPager.PageChangeListener() {
            @Override
            public void onPageChange (int pageCount) {
                Logger.debug("", "mNvrViewPager onPageChange");
                // The page count changes with the layout, so the dots are rebuilt before the
                // buttons and icons are updated.
                addPageDots(pageCount);
                updateFrameButtons();
                Drawable singleDrawable;
                // Multi-channel layouts highlight the current channel. The divide button shows the
                // single icon for a Fos NVR and the quad icon for others.
                if (mNvrViewPager.getFrame() == ENVRViewType.QUATER.ordinal()) {
                    setFrameSelection(currentIndex);
                    if (nvr.isFosNVR()) {
                        if (ib_menu_devide_nvr != null) {
                            if (AppState.appSetting.themeStyle == 0) {
                                singleDrawable = getResources().getDrawable(R.drawable.a_sel_nvr_live_video_single_light);
                            } else {
                                singleDrawable = getResources().getDrawable(R.drawable.a_sel_nvr_live_video_single_dark);
                            }
                            ib_menu_devide_nvr.setCompoundDrawablesWithIntrinsicBounds(null, singleDrawable, null, null);
                        }
                    } else if (ib_menu_devide_nvr != null) {
                        if (AppState.appSetting.themeStyle == 0) {
                            singleDrawable = getResources().getDrawable(R.drawable.a_sel_nvr_live_video_quater_light);
                        } else {
                            singleDrawable = getResources().getDrawable(R.drawable.a_sel_nvr_live_video_quater_dark);
                        }
                        ib_menu_devide_nvr.setCompoundDrawablesWithIntrinsicBounds(null, singleDrawable, null, null);
                    }
                } else if (mNvrViewPager.getFrame() == ENVRViewType.NINE.ordinal()) {
                    setFrameSelection(currentIndex);
                    if (ib_menu_devide_nvr != null) {
                        if (AppState.appSetting.themeStyle == 0) {
                            singleDrawable = getResources().getDrawable(R.drawable.a_sel_nvr_live_video_nine_light);
                        } else {
                            singleDrawable = getResources().getDrawable(R.drawable.a_sel_nvr_live_video_nine_dark);
                        }
                        ib_menu_devide_nvr.setCompoundDrawablesWithIntrinsicBounds(null, singleDrawable, null, null);
                    }
                } else {
                    // In the single layout, -1 clears every highlight. The divide button shows the
                    // quad icon for a Fos NVR and the single icon for others.
                    setFrameSelection(-1);
                    if (nvr.isFosNVR()) {
                        if (AppState.appSetting.themeStyle == 0) {
                            singleDrawable = getResources().getDrawable(R.drawable.a_sel_nvr_live_video_quater_light);
                        } else {
                            singleDrawable = getResources().getDrawable(R.drawable.a_sel_nvr_live_video_quater_dark);
                        }
                        ib_menu_devide_nvr.setCompoundDrawablesWithIntrinsicBounds(null, singleDrawable, null, null);
                    } else {
                        if (AppState.appSetting.themeStyle == 0) {
                            singleDrawable = getResources().getDrawable(R.drawable.a_sel_nvr_live_video_single_light);
                        } else {
                            singleDrawable = getResources().getDrawable(R.drawable.a_sel_nvr_live_video_single_dark);
                        }
                        ib_menu_devide_nvr.setCompoundDrawablesWithIntrinsicBounds(null, singleDrawable, null, null);
                    }
                }
            }

            @Override
            public void onChannelSelected (int channelIndex) {
                Logger.debug("", "mNvrViewPager onChannelSelected :" + channelIndex);
                // Sound and the control panel belong to the old channel, so both are closed before
                // the switch, and the old view's live session is stopped.
                stopSound();
                ly_live_video_fragment.setVisibility(View.GONE);
                if (mNvrViewPager.getLiveView(currentIndex) != null) {
                    mNvrViewPager.getLiveView(currentIndex).stopLiveSession();
                }
                currentIndex = channelIndex;
                // onChannelChanged ignores channels other than the one at currentIndex, so
                // currentIndex is updated first; it then sets the light and PTZ buttons for the
                // new channel.
                onChannelChanged(nvr, nvrIpcInfos.get(currentIndex).channel);
                if (mNvrViewPager.getFrame() != ENVRViewType.SINGLE.ordinal()) {
                    setFrameSelection(currentIndex);
                }
                // Copies the new view's flip, mirror, record and quality state into the toolbar.
                updateChannelUi(channelIndex);
            }

            @Override
            public void onChannelShownChange (ArrayList<Integer> oldFrames, ArrayList<Integer> newFrames) {
                Logger.debug("", "mNvrViewPager onChannelShownChange");
                StringBuffer oldSB = new StringBuffer();
                StringBuffer newSB = new StringBuffer();
                oldSB.append("oldFrames:");
                newSB.append("close:");
                // Works on the difference between the two sets. Old [0,1,2,3] and new [2,3,4,5]
                // stop 0 and 1 and start 4 and 5, while 2 and 3 keep playing.
                for (int i = 0; i < oldFrames.size(); i++) {
                    oldSB.append(oldFrames.get(i) + ",");
                    if (!newFrames.contains(oldFrames.get(i)) && mNvrViewPager.getLiveView(oldFrames.get(i)) != null) {
                        mNvrViewPager.getLiveView(oldFrames.get(i)).stopVideo();
                        // Views that stop keep their EGL context, and views that start drop that
                        // setting, matching what onPause and refreshChannelFrames do.
                        mNvrViewPager.getLiveView(oldFrames.get(i)).setPreserveEGLContextOnPause(true);
                        newSB.append(oldFrames.get(i) + ",");
                    }
                }
                oldSB.append("newFrames:");
                newSB.append("open:");
                for (int i2 = 0; i2 < newFrames.size(); i2++) {
                    oldSB.append(newFrames.get(i2) + ",");
                    if (!oldFrames.contains(newFrames.get(i2)) && mNvrViewPager.getLiveView(newFrames.get(i2)) != null) {
                        mNvrViewPager.getLiveView(newFrames.get(i2)).playMainStream();
                        mNvrViewPager.getLiveView(newFrames.get(i2)).setPreserveEGLContextOnPause(false);
                        newSB.append(newFrames.get(i2) + ",");
                    }
                }
                Log.e("yeyewu", oldSB.toString());
                Log.e("yeyewu", newSB.toString());
            }

            @Override
            public void onPageSelected (int page) {
                Logger.debug("", "mNvrViewPager onPageSelected");
                updatePageDotSelection(page);
            }
        });
    }

    private void setFrameSelection(int selectedPage) {
        // Highlights only the view whose index equals selectedPage; -1 clears all of them.
        for (int i = 0; i < mNvrViewPager.getChildCount(); i++) {
            if (mNvrViewPager.getLiveView(i) != null) {
                mNvrViewPager.getLiveView(i).setFrameSelected(i == selectedPage);
            }
        }
    }

    private void switchFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // A new fragment is added under its class name. The click handlers use that same tag with
        // findFragmentByTag to reuse it after the activity is recreated.
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                beginTransaction.hide(currentFragment);
            }
            beginTransaction.add(R.id.fl_live_video_fragment, fragment, fragment.getClass().getName());
        } else {
            if (currentFragment != null) {
                // An added fragment is only hidden or shown. onPause and onResume are called
                // directly because hide and show do not run those callbacks.
                currentFragment.onPause();
                beginTransaction.hide(currentFragment);
            }
            fragment.onResume();
            beginTransaction.show(fragment);
        }
        // Set before commit, which applies the transaction asynchronously, so calls made soon
        // after already see the new panel.
        currentFragment = fragment;
        beginTransaction.commit();
    }

    private void updateChannelUi(int selectedPage) {
        // Reads pager child and list entry at the same index, which depends on
        // refreshChannelFrames adding views in list order.
        NvrLiveView nvrLiveView = (NvrLiveView) mNvrViewPager.getChildAt(selectedPage);
        if (nvrLiveView == null) { return; }
        NVRIPCInfo nvripcInfo = nvrIpcInfos.get(selectedPage);
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setVisibility(nvripcInfo.connected ? View.VISIBLE : View.GONE);
        }
        if (fosnvr_ib_flip != null) {
            // The flip button follows the view's volume value 1 and the mirror button its
            // screenRotation value 1; the same mapping as onVolumeUpdated and onRotationUpdated.
            fosnvr_ib_flip.setSelected(1 == nvrLiveView.volume);
        }
        if (fosnvr_ib_mirror != null) {
            fosnvr_ib_mirror.setSelected(1 == nvrLiveView.screenRotation);
        }
        if (cb_menu_record != null) {
            // A new channel starts with the record button cleared; the chronometer and recording
            // panel are not touched here.
            cb_menu_record.setSelected(false);
        }
        // The index is passed as the channel argument so the onStreamTypeChanged check against
        // currentIndex passes and the quality label updates.
        onStreamTypeChanged(nvrLiveView.streamType, selectedPage);
    }

    private void toggleOrientation () {
        if (nvr == null || nvrIpcInfos == null || nvrIpcInfos.size() == 0) { return; }
        // Entering full screen needs a connected current channel; leaving it is always allowed.
        if (!isFullScreen && !nvrIpcInfos.get(currentIndex).connected) { return; }
        if (isFullScreen) {
            // Only requests a sensor orientation. The views change when the rotation reaches
            // onConfigurationChanged and then onOrientationChange.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    private void showFullScreenViews() {
        Logger.error(TAG, "触发  showFullScreenViews");
        this.isFullScreen = true;
        // FORCE_NOT_FULLSCREEN is cleared before FULLSCREEN is set so the two flags do not clash;
        // showNotFullScreenViews does the reverse.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (this.full_screen_return != null) {
            this.full_screen_return.setVisibility(View.VISIBLE);
        }
        if (this.fullScreenController != null) {
            this.fullScreenController.onEnterFullScreen();
        }
        // Hides the title bar, menu row and both operate layouts so the video fills the screen.
        this.i_bar.setVisibility(View.GONE);
        this.ll_nvr_live_video_menu_layout.setVisibility(View.GONE);
        this.ll_nvr_live_video_operate_layout.setVisibility(View.GONE);
        this.ll_nvr_live_video_operate_layout1.setVisibility(View.GONE);
    }

    /**
     * Shows the firmware prompt. Its text, version, MAC and count are captured when the dialog is
     * built, so a call made while an earlier dialog still exists shows that earlier content. The
     * dialog cannot be cancelled; it closes only through its buttons.
     */
    final void showUpgradeDialog(final int cancelCount, String desc, final String version, final String mac, final boolean nvrUpgrade) {
        if (this.upgradeDialog == null) {
            CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
            builder.setLayout(R.layout.dialog_firmware_upgrade);
            // 320dp width converted to pixels through the display density.
            builder.setSize((int) (getResources().getDisplayMetrics().density * 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setText(R.id.tv_normal_upgrade_dia_desc, desc);
            builder.setCancelable(false);
            this.upgradeDialog = builder.create();
            this.upgradeDialog.setViewClickListener(R.id.tv_normal_upgrade_cancel, new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    // Both buttons store the count plus one, capped at 3, with the current time
                    // and version. A count of 2 stores 3, and 3 stays 3. The JSON is assembled by
                    // hand, so version is inserted as given.
                    String newUpgradeStr = "{\"cancelCount\":" + (cancelCount < 3 ? (cancelCount + 1) : cancelCount) + ",\"lastTime\":" + System.currentTimeMillis() + ",\"version\":\"" + version + "\"}";
                    new AppPrefs(NVRLiveVideoActivity3.this).setIpcFirmwareUpgradeStr(newUpgradeStr, mac);
                    NVRLiveVideoActivity3.this.upgradeDialog.dismiss();
                    NVRLiveVideoActivity3.this.upgradeDialog = null;
                }
            });
            this.upgradeDialog.setViewClickListener(R.id.tv_normal_upgrade_confirm, new View.OnClickListener() {
                @Override
                public void onClick (View view) {
                    String newUpgradeStr = "{\"cancelCount\":" + (cancelCount < 3 ? (cancelCount + 1) : cancelCount) + ",\"lastTime\":" + System.currentTimeMillis() + ",\"version\":\"" + version + "\"}";
                    new AppPrefs(NVRLiveVideoActivity3.this).setIpcFirmwareUpgradeStr(newUpgradeStr, mac);
                    NVRLiveVideoActivity3.this.upgradeDialog.dismiss();
                    NVRLiveVideoActivity3.this.upgradeDialog = null;
                    // Publishes the NVR as the global attribute that the upgrade screens read,
                    // then opens the NVR or IPC upgrade screen with the immediate flag.
                    ZendevoApplication.getInstance().putAttribute("global_current_nvr", NVRLiveVideoActivity3.this.nvr);
                    Intent intent;
                    if (nvrUpgrade) {
                        intent = new Intent(NVRLiveVideoActivity3.this, NVRFirmwareUpgradeActivity.class);
                    } else {
                        intent = new Intent(NVRLiveVideoActivity3.this, NVRIPCFirmwareUpgradeActivity.class);
                    }
                    intent.putExtra("extar_upgrade_immediate", true);
                    NVRLiveVideoActivity3.this.startActivity(intent);
                }
            });
        }
        // A second call while the dialog is showing does nothing.
        if (!this.upgradeDialog.isShowing()) {
            this.upgradeDialog.show();
        }
    }

    private void showNotFullScreenViews() {
        Logger.error(TAG, "触发  showNotFullScreenViews");
        // Brings back the title bar, menu row and main operate layout. The layout-selection menu
        // stays hidden.
        this.isFullScreen = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        if (this.full_screen_return != null) {
            this.full_screen_return.setVisibility(View.GONE);
        }
        this.i_bar.setVisibility(View.VISIBLE);
        this.ll_nvr_live_video_menu_layout.setVisibility(View.VISIBLE);
        this.ll_nvr_live_video_operate_layout.setVisibility(View.VISIBLE);
    }

    private void animateFragmentPanel(boolean close) {
        if (this.ly_live_video_fragment == null) { return; }
        if (close) {
            // Slides the panel down by its own height over 500 ms to close it, and up from below
            // to open it. Visibility changes as soon as the animation starts.
            TranslateAnimation dismissAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
            dismissAnim.setDuration(500);
            this.ly_live_video_fragment.startAnimation(dismissAnim);
            this.ly_live_video_fragment.setVisibility(View.GONE);
        } else {
            TranslateAnimation showAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            showAnim.setDuration(500);
            this.ly_live_video_fragment.startAnimation(showAnim);
            this.ly_live_video_fragment.setVisibility(View.VISIBLE);
        }
    }

    private void setLightsVisible(boolean visible) {
        // Shows or hides the lights button; does nothing when the view is not bound.
        if (this.ib_lights == null) { return; }
        if (visible) {
            this.ib_lights.setVisibility(View.VISIBLE);
        } else {
            this.ib_lights.setVisibility(View.GONE);
        }
    }

    private void setPtzVisible(boolean visible) {
        // Shows or hides the PTZ button; does nothing when the view is not bound.
        if (this.ib_ptz == null) { return; }
        if (visible) {
            this.ib_ptz.setVisibility(View.VISIBLE);
        } else {
            this.ib_ptz.setVisibility(View.GONE);
        }
    }

    private void startSound(NVR inputNvr, int channel) {
        // The flag and button state are always set, but a presenter is created only when none
        // exists, so its channel is fixed until stopSound runs.
        this.soundOn = true;
        this.ib_sound.setSelected(true);
        if (this.soundController == null) {
            this.soundController = new NvrAudioPresenter(inputNvr, channel);
            this.soundController.start();
        }
    }

    private void stopSound () {
        // Also runs when nothing is playing, then it only resets the flag and the button.
        this.soundOn = false;
        this.ib_sound.setSelected(false);
        if (this.soundController != null) {
            this.soundController.stop();
            this.soundController = null;
        }
    }

    private void unregisterDeviceEvent () {
        if (this.deviceEventListener != null) {
            // Besides removing this listener, it stops and releases the shared DeviceEventBus
            // instance.
            DeviceEventBus.getInstance().unregister(this.deviceEventListener);
            DeviceEventBus.getInstance().stopListening();
            DeviceEventBus.getInstance().release();
            this.deviceEventListener = null;
        }
    }

    @Override
    public void onStreamTypeChanged (int streamType, int channel) {
        // Recorded before the index check, so resolutionMode may come from a channel that is not
        // current.
        this.resolutionMode = streamType;
        if (channel != this.currentIndex) { return; }
        if (this.resolutionItems != null && this.tv_hdsd != null) {
            int itemIndex = streamType;
            // Stream type -1 uses label index 1; 0 shows label 0 and 1 shows label 1. streamType
            // must be below the length of resolutionItems.
            if (streamType == -1) {
                itemIndex = 1;
            }
            this.tv_hdsd.setText(this.resolutionItems[itemIndex]);
        }
    }

    @Override
    public void onSnapshotSaved(String mac, int channel) {
        // Acts only for the current channel and only when the MAC matches this NVR. It publishes
        // the NVR globally and opens LiveAccountConfirmActivity with the NVR device type.
        if (channel != this.currentIndex) { return; }
        if (this.nvr != null) {
            ZendevoApplication.getInstance().putAttribute("global_current_nvr", this.nvr);
            if (this.nvr.getMacAddr().equals(mac)) {
                Map<String, Serializable> params = new HashMap<>();
                params.put("live_device_type", EDeviceType.NVR.getValue());
                ActivityNavigator.startActivityWithExtras(this, LiveAccountConfirmActivity.class, false, params);
            }
        }
    }

    @Override
    public void onRecordSaved(String mac, int channel) {
        // For the current channel and a matching MAC, publishes the NVR and opens
        // ModifyNVRAccountActivity.
        if (channel != this.currentIndex) { return; }
        if (this.nvr != null) {
            ZendevoApplication.getInstance().putAttribute("global_current_nvr", this.nvr);
            if (this.nvr.getMacAddr().equals(mac)) {
                ActivityNavigator.startActivity(this, ModifyNVRAccountActivity.class, false);
            }
        }
    }

    @Override
    public void onSnapshotNotified (String mac, final int channel) {
        if (channel != this.currentIndex) { return; }
        if (TextUtils.isEmpty(mac) || this.live_video_snap_view == null) { return; }
        // Shows the snapshot preview, laid out for full screen or portrait according to
        // isFullScreen.
        this.live_video_snap_view.showSnap(mac, this.isFullScreen, true, this.nvr);
    }

    public String[] getDefaultResolutions () {
        // The label list comes from EDefinitionItem.LOWEST for this context.
        return EDefinitionItem.LOWEST.getResolutionItem(this);
    }

    public void loadIpcListInfo(final NVR inputNvr) {
        if (inputNvr == null) { return; }
        // Copies each channel's uid from the disk-status reply into the NVR's channel info.
        // Failure callbacks do nothing.
        new NvrMethodImpl().getDiskStatus(inputNvr, new ResultCallback2() {
            @Override
            public void onSDKReturnSucc (Object object) {
                try {
                    JSONObject diskStatus = (JSONObject) object;
                    if (!diskStatus.isNull("IpcListInfo")) {
                        JSONArray items = diskStatus.getJSONArray("IpcListInfo");
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            // An entry without an int "channel" throws, and the catch then skips
                            // all later entries. A channel the NVR does not know, or an entry
                            // without a uid, is skipped alone.
                            int channel = item.getInt("channel");
                            NVRIPCInfo ipcInfo = inputNvr.getNVRIPCInfo(channel);
                            if (ipcInfo != null && !item.isNull("uid")) {
                                ipcInfo.uid = item.getString("uid");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSDKReturnFail (Object object, int msgFun) {}

            @Override
            public void onNVRLoginFail (Object object, int msgFun) {}
        });
    }

    /**
     * 非 FOS NVR：优先取第一个在线的通道查询设备信息，否则直接检查 NVR 固件升级。
     */
    public void loadFirstChannel(NVR inputNvr) {
        if (inputNvr == null) { return; }
        if (inputNvr.isFosNVR()) { return; }
        // With no channels, or for LT and HH NVRs, the NVR firmware is checked directly without
        // querying a channel.
        if (inputNvr.getNvripcInfos().size() == 0 || inputNvr.isLTNVR() || inputNvr.isHHNVR()) {
            checkFirmwareUpgrade(inputNvr);
            return;
        }
        List<NVRIPCInfo> inputNvripcInfos = new ArrayList<>();
        inputNvripcInfos.addAll(inputNvr.getNvripcInfos());
        // Sorts a copy in NVRIPCInfo's natural order, leaving the NVR's own list order as it is.
        Collections.sort(inputNvripcInfos);
        NVRIPCInfo nvripcInfo = null;
        for (NVRIPCInfo item : inputNvripcInfos) {
            // Takes the first channel in sorted order whose isOnline is 1; if none is online, the
            // first channel is used.
            if (1 == item.isOnline) {
                nvripcInfo = item;
                break;
            }
        }
        if (nvripcInfo == null) {
            nvripcInfo = inputNvripcInfos.get(0);
        }
        // FirmwareVersionChecker receives the device info reply for the chosen channel.
        new NvrMethodImpl().getDevInfo(inputNvr, nvripcInfo.channel, new FirmwareVersionChecker(this, inputNvr, nvripcInfo));
    }

    public void loadNvrLoginInfo(NVR inputNvr) {
        if (inputNvr == null) { return; }
        // Each call makes a new NvrMethodImpl, and NvrAccountChecker receives the login result.
        LiveVideoService nvrImpl = new NvrMethodImpl();
        nvrImpl.login(inputNvr, new NvrAccountChecker(this, inputNvr, nvrImpl));
    }

    public void stopRecordingUi() {
        if (this.rl_recording_detail != null) {
            this.rl_recording_detail.setVisibility(View.INVISIBLE);
        }
        if (this.iv_recording_time != null) {
            // Resetting the base to now makes the chronometer start again from zero on the next
            // start.
            this.iv_recording_time.setBase(SystemClock.elapsedRealtime());
            this.iv_recording_time.stop();
        }
        if (this.cb_menu_record != null) {
            this.cb_menu_record.setSelected(false);
        }
    }

    public void startRecordingUi() {
        if (this.rl_recording_detail != null) {
            this.rl_recording_detail.setVisibility(View.VISIBLE);
        }
        if (this.iv_recording_time != null) {
            // The base is set to now before start, so elapsed time counts from zero.
            this.iv_recording_time.setBase(SystemClock.elapsedRealtime());
            this.iv_recording_time.start();
        }
        if (this.cb_menu_record != null) {
            this.cb_menu_record.setSelected(true);
        }
    }

    @Override
    public void onScaleSetting(String scaleRate, int pageIndex) {
        if (this.tv_video_scale_rate != null) {
            // Shows the zoom factor with an "x" prefix, so "1.5" becomes "x1.5". It applies to any
            // page, with no index check.
            this.tv_video_scale_rate.setText("x" + scaleRate);
            this.tv_video_scale_rate.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_navigate_right, R.id.cb_menu_record_nvr, R.id.fosnvr_ib_flip, R.id.fosnvr_ib_mirror, R.id.i_menu_close_nvr, R.id.ib_full_screen, R.id.ib_full_screen_return_nvr, R.id.ib_lights, R.id.ib_menu_capture_nvr, R.id.ib_menu_devide_nvr, R.id.ib_menu_nine_nvr, R.id.ib_menu_quater_nvr, R.id.ib_menu_single_nvr, R.id.ib_playback, R.id.ib_ptz, R.id.ib_sound, R.id.live_arrow_down, R.id.tv_hdsd})
    public void onClick(View view) {
        // Each channel action calls isChannelUnavailable first and targets the view at
        // currentIndex.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                ActivityNavigator.goBack(this);
                // Leaves with a slide-right transition.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_navigate_right: {
                // The settings screen reads the NVR from the global attribute, so it is published
                // first.
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                Intent intent = new Intent(this, NVRSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id.cb_menu_record_nvr:
                if (isChannelUnavailable()) {
                    // When the action is refused, the button is cleared so it does not look
                    // active.
                    if (cb_menu_record.isSelected()) {
                        cb_menu_record.setSelected(false);
                    }
                    return;
                }
                if (mNvrViewPager.getLiveView(currentIndex) != null) {
                    mNvrViewPager.getLiveView(currentIndex).toggleRecord();
                }
                break;
            case R.id.fosnvr_ib_flip:
                if (isChannelUnavailable()) {
                    return;
                }
                if (mNvrViewPager.getLiveView(currentIndex) != null) {
                    // Sends 1 when the button is not selected and 0 when it is. The button itself
                    // changes only when onVolumeUpdated reports back.
                    mNvrViewPager.getLiveView(currentIndex).setNVRFlip(!fosnvr_ib_flip.isSelected() ? 1 : 0);
                }
                break;
            case R.id.fosnvr_ib_mirror:
                if (isChannelUnavailable()) {
                    return;
                }
                if (mNvrViewPager.getLiveView(currentIndex) != null) {
                    // Sends 1 or 0 the same way; onRotationUpdated updates the button.
                    mNvrViewPager.getLiveView(currentIndex).setNVRMirror(!fosnvr_ib_mirror.isSelected() ? 1 : 0);
                }
                break;
            case R.id.i_menu_close_nvr:
                // Closes the layout-selection menu and brings back the main operate layout.
                ll_nvr_live_video_operate_layout1.setVisibility(View.GONE);
                ll_nvr_live_video_operate_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_full_screen:
                toggleOrientation();
                break;
            case R.id.ib_full_screen_return_nvr:
                toggleOrientation();
                break;
            case R.id.ib_lights: {
                if (isChannelUnavailable()) {
                    return;
                }
                // Needs the channel's product info. Without it the method returns and no panel
                // opens.
                if (nvr != null && nvr.getNVRIPCInfo(nvrIpcInfos.get(currentIndex).channel) != null
                        && nvr.getNVRIPCInfo(nvrIpcInfos.get(currentIndex).channel).mProductAllInfo != null) {
                    // Reuses the field or a fragment with the same tag left by the manager after
                    // recreation, and creates one only when both are absent.
                    if (lightningFragment == null && (lightningFragment = (NVRLightningOperFragment) getSupportFragmentManager()
                            .findFragmentByTag(NVRLightningOperFragment.class.getName())) == null) {
                        lightningFragment = new NVRLightningOperFragment();
                    }
                    // The channel is set on every tap so the panel always controls the current
                    // channel.
                    lightningFragment.setNvr(nvr, nvrIpcInfos.get(currentIndex).channel);
                    if (currentFragment != lightningFragment) {
                        switchFragment(lightningFragment);
                    } else {
                        lightningFragment.refreshControls();
                    }
                    animateFragmentPanel(false);
                    break;
                }
                return;
            }
            case R.id.ib_menu_capture_nvr:
                if (isChannelUnavailable()) {
                    return;
                }
                // Above Android Q the snapshot is taken with no storage permission check. On older
                // versions it is taken only when checkPermissions reports WRITE_EXTERNAL_STORAGE
                // granted (request code 2).
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    if (mNvrViewPager.getLiveView(currentIndex) != null) {
                        mNvrViewPager.getLiveView(currentIndex).snapshot();
                    }
                    break;
                }
                if (PermissionUtil.checkPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2)
                        && mNvrViewPager.getLiveView(currentIndex) != null) {
                    mNvrViewPager.getLiveView(currentIndex).snapshot();
                }
                break;
            case R.id.ib_menu_devide_nvr:
                if (nvr != null && nvrIpcInfos != null && nvrIpcInfos.size() != 0) {
                    // For a Fos NVR the button opens the menu with single, quad and nine buttons.
                    if (nvr.isFosNVR()) {
                        updateFrameButtons();
                        ll_nvr_live_video_operate_layout1.setVisibility(View.VISIBLE);
                        ll_nvr_live_video_operate_layout.setVisibility(View.GONE);
                        break;
                    }
                    int frame = mNvrViewPager.getFrame();
                    ENVRViewType type = ENVRViewType.SINGLE;
                    // Other NVRs go from single to quad, and from any other layout, nine included,
                    // back to single.
                    if (frame == type.ordinal()) {
                        mNvrViewPager.changeFrame(ENVRViewType.QUATER.ordinal());
                        break;
                    }
                    mNvrViewPager.changeFrame(type.ordinal());
                    break;
                }
                return;
            case R.id.ib_menu_nine_nvr:
                mNvrViewPager.changeFrame(ENVRViewType.NINE.ordinal());
                break;
            case R.id.ib_menu_quater_nvr:
                mNvrViewPager.changeFrame(ENVRViewType.QUATER.ordinal());
                break;
            case R.id.ib_menu_single_nvr:
                mNvrViewPager.changeFrame(ENVRViewType.SINGLE.ordinal());
                break;
            case R.id.ib_playback:
                // Without a valid login the tap only starts the login.
                if (checkLogin()) {
                    return;
                }
                // Fos, HH and LT NVRs open the SD timeline playback; the others open
                // NVRPlayBackActivity. Both read the NVR from the global attribute.
                if (!nvr.isFosNVR() && !nvr.isHHNVR() && !nvr.isLTNVR()) {
                    ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                    ActivityNavigator.startActivityWithFlags(this, NVRPlayBackActivity.class, false, true);
                    break;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                ActivityNavigator.startActivityWithFlags(this, NVRSDPlayBackTimeLineActivity.class, false, true);
                break;
            case R.id.ib_ptz: {
                if (isChannelUnavailable()) {
                    return;
                }
                if (nvr != null && nvr.getNVRIPCInfo(nvrIpcInfos.get(currentIndex).channel) != null
                        && nvr.getNVRIPCInfo(nvrIpcInfos.get(currentIndex).channel).mProductAllInfo != null) {
                    if (ptzFragment == null && (ptzFragment = (NVRPtzOperFragment) getSupportFragmentManager()
                            .findFragmentByTag(NVRPtzOperFragment.class.getName())) == null) {
                        ptzFragment = new NVRPtzOperFragment();
                    }
                    ptzFragment.setNvr(nvr, nvrIpcInfos.get(currentIndex).channel);
                    if (currentFragment != ptzFragment) {
                        switchFragment(ptzFragment);
                    } else {
                        ptzFragment.refreshControls();
                    }
                    animateFragmentPanel(false);
                    break;
                }
                return;
            }
            case R.id.ib_sound:
                if (isChannelUnavailable()) {
                    return;
                }
                // Request code 3. If the permission is not reported as granted, the tap does
                // nothing.
                if (PermissionUtil.checkPermissions(this, new String[]{"android.permission.MODIFY_AUDIO_SETTINGS"}, 3)) {
                    if (!soundOn) {
                        // LT and HH NVRs prepare audio on the view before the presenter starts.
                        // The presenter uses the view's own channel.
                        if ((nvr.isLTNVR() || nvr.isHHNVR()) && mNvrViewPager.getLiveView(currentIndex) != null) {
                            mNvrViewPager.getLiveView(currentIndex).prepareAudio();
                        }
                        if (mNvrViewPager.getLiveView(currentIndex) != null) {
                            startSound(nvr, mNvrViewPager.getLiveView(currentIndex).getChannel());
                        }
                        break;
                    }
                    // A tap while sound is on turns it off.
                    stopSound();
                }
                break;
            case R.id.live_arrow_down:
                // The down arrow closes the panel with the slide-down animation.
                animateFragmentPanel(true);
                break;
            case R.id.tv_hdsd: {
                if (isChannelUnavailable()) {
                    return;
                }
                if (mNvrViewPager.getLiveView(currentIndex) == null) {
                    return;
                }
                if (nvr == null) {
                    return;
                }
                if (nvrIpcInfos == null) {
                    return;
                }
                try {
                    // Single-stream channels cannot switch quality. If the check throws, the error
                    // is printed and the switch goes ahead.
                    if (CommonUtils.isSingleStream(nvrIpcInfos.get(currentIndex))) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the FHD label is shown, stream 1 is requested; any other label requests
                // stream 0. The label changes later through onStreamTypeChanged.
                if (tv_hdsd.getText().toString().equals(getString(R.string.live_video_hd_fhd))) {
                    mNvrViewPager.getLiveView(currentIndex).changeStream(1);
                    break;
                }
                mNvrViewPager.getLiveView(currentIndex).changeStream(0);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged (Configuration configuration) {
        // Updates the views for the new orientation before the base class handles the change.
        onOrientationChange();
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onBackPressed () {
        // In full screen, Back only requests portrait, and the views are restored when the
        // rotation arrives.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle b) {
        Logger.debug(TAG, "NVRLiveVideo--------------------->>>>>onCreate");
        // Set before super.onCreate so it is already true while the base class creates the
        // activity.
        this.isActive = true;
        super.onCreate(b);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.isActive = false;
        // Unregisters and releases the device event bus after the base class has been destroyed.
        unregisterDeviceEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops IPC-list events from restarting views while in the background.
        isPaused = true;
        Logger.debug(TAG, "NVRLiveVideo--------------------->>>>>onPause");
        stopSound();
        // Stops every shown view but keeps its EGL context and sets the back flag;
        // refreshChannelFrames reverses these steps after the next login.
        ArrayList<Integer> shownIndices = mNvrViewPager.getShowedFrames();
        StringBuffer output = new StringBuffer();
        output.append("onPause,frames:");
        for (int i = 0; i < shownIndices.size(); i++) {
            if (shownIndices.get(i) < mNvrViewPager.getChildCount()) {
                mNvrViewPager.getLiveView(shownIndices.get(i)).setPreserveEGLContextOnPause(true);
                mNvrViewPager.getLiveView(shownIndices.get(i)).setmIsBack(true);
                mNvrViewPager.getLiveView(shownIndices.get(i)).stopVideo();
                output.append(shownIndices.get(i) + ",");
            }
        }
        Logger.info("yeyewu", output.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // The title is refreshed on every resume so it matches the NVR's current name.
        if (this.navigate_title != null && this.nvr != null) {
            this.navigate_title.setText(this.nvr.getDeviceName());
        }
        Logger.debug(TAG, "NVRLiveVideo--------------------->>>>>onResume");
        // Logs in again on each resume; with no NVR, loadNvrLoginInfo returns at once.
        loadNvrLoginInfo(this.nvr);
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves which panel fragment was open: 0, 1, or -1 for none.
        outState.putInt("last_fragment_index", getFragmentIndex(this.currentFragment));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(TAG, "NVRLiveVideo--------------------->>>>>onStop");
    }

    public void setFirmwareRedDot(EFirmwareVersion eFirmwareVersion) {
        // Only HASNEWVERSION shows the dot; every other state hides it. img_reddot must be bound.
        if (eFirmwareVersion == EFirmwareVersion.HASNEWVERSION) {
            this.img_reddot.setVisibility(View.VISIBLE);
        } else {
            this.img_reddot.setVisibility(View.GONE);
        }
    }

    // -----------------------------------------------------------------------
    // NvrLiveView.NvrLiveVideoListener
    // -----------------------------------------------------------------------

    @Override
    public void onVolumeUpdated (int volume, int pageIndex) {
        // The flip button is selected when the current view reports volume 1.
        if (pageIndex != this.currentIndex) { return; }
        if (this.fosnvr_ib_flip != null) {
            this.fosnvr_ib_flip.setSelected(1 == volume);
        }
    }

    @Override
    public void onRotationUpdated (int rotation, int pageIndex) {
        // The mirror button is selected when the current view reports rotation 1.
        if (pageIndex != this.currentIndex) { return; }
        if (this.fosnvr_ib_mirror != null) {
            this.fosnvr_ib_mirror.setSelected(1 == rotation);
        }
    }

    @Override
    public void onChannelChanged (NVR inputNvr, int channel) {
        // channel is an NVR channel number and is compared with the channel of the entry at
        // currentIndex.
        if (this.nvrIpcInfos.get(this.currentIndex).channel != channel) { return; }
        // The lights button shows when a light is supported and not hidden, or when a spotlight is
        // supported.
        if ((CommonUtils.isLightSupported(inputNvr, channel) && !CommonUtils.isLightHidden(inputNvr, channel)) || CommonUtils.isSpotlightSupported(inputNvr, channel)) {
            setLightsVisible(true);
        } else {
            setLightsVisible(false);
        }
        // The PTZ button shows when any one of PTZ, zoom, focus or cruise is supported.
        if (CommonUtils.isPtzSupported(inputNvr, channel) || CommonUtils.isZoomSupported(inputNvr, channel) || CommonUtils.isFocusSupported(inputNvr, channel) || CommonUtils.isCruiseSupported(inputNvr, channel)) {
            setPtzVisible(true);
        } else {
            setPtzVisible(false);
        }
        try {
            if (inputNvr == null || inputNvr.getNVRIPCInfo(channel) == null || this.tv_hdsd == null) {
                return;
            }
            NVRIPCInfo item = inputNvr.getNVRIPCInfo(channel);
            Logger.debug("", "getNVRChannelProductAllInfoSuccess tv_hdsd.getText：" + this.tv_hdsd.getText().toString());
            // A single-stream channel whose label is not the FHD label is switched to stream 0.
            if (CommonUtils.isSingleStream(item) && !this.tv_hdsd.getText().toString().equals(getString(R.string.live_video_hd_fhd))) {
                Logger.debug("", "getNVRChannelProductAllInfoSuccess tv_hdsd.getText： changeStream FOSSTREAM_MAIN" + channel);
                this.mNvrViewPager.getLiveView(this.currentIndex).changeStream(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetFlowUpdated (String speedStr, int channel) {
        // Only the current channel's readings are shown and sampled, so other channels do not
        // enter the bandwidth windows.
        if (channel != this.currentIndex) { return; }
        if (this.iv_net_flow_speed != null) {
            this.iv_net_flow_speed.setText(speedStr);
            updateNetFlowSpeed(speedStr);
        }
    }

    @Override
    public void onConnectedChanged (boolean connected, int pageIndex) {
        if (pageIndex != this.currentIndex) { return; }
        if (this.iv_net_flow_speed != null) {
            // The speed text is hidden while the current channel is disconnected.
            this.iv_net_flow_speed.setVisibility(connected ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadingChanged (boolean loading, int pageIndex) {
        if (pageIndex != this.currentIndex) { return; }
        // A true loading flag starts the recording panel and its chronometer; false stops and
        // hides it.
        if (loading) {
            startRecordingUi();
        } else {
            stopRecordingUi();
        }
    }

}
