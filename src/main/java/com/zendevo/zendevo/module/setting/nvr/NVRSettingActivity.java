/*
 * Shows and acts on the settings screen for one NVR, taken from the application attribute
 * "global_current_nvr". initLayout inflates the layout, binds views, registers the activity in
 * AppState.activityStack and runs initView, which attaches NVRSettingPresenter, shows extra rows
 * for HH or LT NVRs and starts the firmware, config and IPC-list queries. The presenter reports
 * back through the FirmwareVersionView callbacks, which toggle update dots, rows and the
 * motion-detection switch. Most taps first require a non-null NVR and a valid device handle, then
 * put the NVR back under the global attribute and open a sub-screen. Deleting an NVR goes through
 * one or two confirmation dialogs, a queued DeleteNvrRequest and background cleanup before
 * returning to MainActivity.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.Request.Priority;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.module.live.LiveAccountConfirmActivity;
import com.zendevo.zendevo.module.setting.CameraInfoActivity;
import com.zendevo.zendevo.module.setting.DeviceUsageSettingActivity;
import com.zendevo.zendevo.module.setting.IvyShareIpcActivity;
import com.zendevo.zendevo.module.setting.firmware.NVRSettingPresenter;
import com.zendevo.zendevo.module.setting.view.FirmwareVersionView;
import com.zendevo.zendevo.request.DeleteNvrRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.FileUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts both as the click target for every bound row and as the presenter's view.
 */
public class NVRSettingActivity extends BaseActivity implements View.OnClickListener, FirmwareVersionView {

    @BindView(R.id.ly_nvrInfo)
    View ly_nvrInfo;

    @BindView(R.id.ly_recording_settings)
    View ly_recording_settings;

    /**
     * Read once in initView and null when the global attribute is missing; each click case checks
     * it before use.
     */
    private NVR nvr;

    @BindView(R.id.ly_channel_management)
    View ly_channel_management;

    @BindView(R.id.ly_nvr_firmware_upgrade)
    View ly_nvr_firmware_upgrade;

    @BindView(R.id.ly_nvr_ipc_firmware_upgrade)
    View ly_nvr_ipc_firmware_upgrade;

    @BindView(R.id.ly_reboot_nvr)
    View ly_reboot_nvr;

    @BindView(R.id.ly_delete_nvr)
    View ly_delete_nvr;

    @BindView(R.id.iv_nvr_firmware_dot)
    View iv_nvr_firmware_dot;

    @BindView(R.id.iv_ipc_firmware_dot)
    View iv_ipc_firmware_dot;

    /**
     * Kept as a field so the delete button's listener can dismiss it; only showDeleteNvrDialog
     * assigns it, and the other dialogs use locals.
     */
    private Dialog dialog = null;

    private NVRSettingPresenter presenter;

    @BindView(R.id.ly_nvr_motion_detection)
    View ly_nvr_motion_detection;

    @BindView(R.id.ly_nvr_motion_detection_hh)
    View ly_nvr_motion_detection_hh;

    @BindView(R.id.tb_nvr_motion_detection)
    ToggleButton tb_nvr_motion_detection;

    @BindView(R.id.ly_nvr_wireless)
    View ly_nvr_wireless;

    @BindView(R.id.ly_light_settings)
    View ly_light_settings;

    @BindView(R.id.device_name)
    TextView device_name;

    @BindView(R.id.ly_shareNVR)
    View ly_shareNVR;

    @BindView(R.id.ly_seting)
    View ly_seting;

    /**
     * Only calls through to the base class; this class does its layout and binding in initLayout
     * instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the final delete confirmation. Its checkbox chooses whether local media is removed
     * too, and its OK button sends the delete request to the server.
     */
    private void showDeleteNvrDialog() {
        // The AlertDialog.Builder constructor that takes a theme exists from API 11 on, so older
        // devices fall back to the default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialog = new AlertDialog.Builder(this, R.style.myDialog).create();
        } else {
            dialog = new AlertDialog.Builder(this).create();
        }
        // The dialog is shown before its window content is replaced, so the custom layout takes
        // the place of the alert's default content.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.delete_camera);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is 320 dp in pixels; at density 2.0 it becomes 640 px. The height of -2 is
            // WRAP_CONTENT.
            layoutParams.width = (int) (320 * this.getScreenDensity(this));
            layoutParams.height = -2;
            window.setAttributes(layoutParams);
            TextView dialog_title = (TextView) window.findViewById(R.id.tv_delete_title);
            dialog_title.setText(R.string.nvr_setting_delete_nvr_title);
            TextView deleteBtn = (TextView) window.findViewById(R.id.delete_ok);
            TextView cancelBtn = (TextView) window.findViewById(R.id.delete_cancel);
            final CheckedTextView deleteFileCheckBox = (CheckedTextView) window.findViewById(R.id.checkBox_delete_file);
            // The checkbox starts from AppState.networkReady, the same flag the cleanup task reads
            // to decide whether to delete this NVR's media files.
            deleteFileCheckBox.setChecked(AppState.networkReady);
            deleteFileCheckBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteFileCheckBox.setChecked(!deleteFileCheckBox.isChecked());
                    // Each toggle is saved to preferences and copied to the global flag, so the
                    // choice takes effect in the cleanup after success.
                    new AppPrefs(NVRSettingActivity.this).setDelHisFile(deleteFileCheckBox.isChecked());
                    AppState.networkReady = deleteFileCheckBox.isChecked();
                }
            });

            deleteBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ToastUtil.cancel();
                    dialog.dismiss();
                    // With no NVR the dialog just closes and nothing is sent.
                    if (nvr != null) {
                        NVRSettingActivity.this.showBlockingLoadingDialog();
                        DeleteNvrRequest request = new DeleteNvrRequest(nvr);
                        RequestManager.ExtendedRequestBuilder builder = RequestManager
                            .createExtendedRequest(new RequestCallback() {

                                @Override
                                public void onSuccess(Request request, Object response) {
                                    // On success the other activities are finished and the loading
                                    // dialog is closed before navigating.
                                    CommonUtils.finishActivitiesN();
                                    NVRSettingActivity.this.updateLoadingProgress(0);
                                    // Local cleanup runs on the thread pool, off the main thread,
                                    // in a fixed order: drop from the in-memory list, delete media
                                    // if the flag is set, release the NVR, then remove it from
                                    // CameraStore.
                                    AppState.threadPool.submit(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (nvr != null) {
                                                AppState.nvrList.remove(nvr);
                                                if (AppState.networkReady) {
                                                    FileUtil.deleteNvrMedia(nvr);
                                                }
                                                nvr.release();
                                                CameraStore
                                                    .deleteNvr(nvr);
                                            }
                                        }
                                    });
                                    // Navigation happens right after submitting the cleanup,
                                    // without waiting for it to finish.
                                    ActivityNavigator
                                        .openActivity(NVRSettingActivity.this, MainActivity.class, true);
                                }

                                @Override
                                public void onFailure(Request request, int errorno, String errormsg) {
                                    // Any failure, whatever errorno is, ends loading and shows the
                                    // login-expired message, provided the popup exists.
                                    NVRSettingActivity.this.updateLoadingProgress(0);
                                    if (NVRSettingActivity.this.menuPopup != null) {
                                        NVRSettingActivity.this.menuPopup
                                            .showMessage(includeLayout, R.string.s_login_expired);
                                    }
                                }
                            }, request);
                        // HIGH priority places this request ahead of normal-priority requests in
                        // the queue.
                        builder.setPriority(Priority.HIGH);
                        RequestManager.getInstance().addToQueue(builder.buildRequest());
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ToastUtil.cancel();
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Used only for shared NVRs: a warning whose continue button opens the normal delete dialog,
     * so shared devices pass through two confirmations.
     */
    private void showShareDeleteTipDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView cancelBtn = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView deleteBtn = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        deleteBtn.setText(R.string.s_continue);
        cancelBtn.setText(R.string.s_cancel);
        dialog_title.setText(R.string.share_device_delete_tip);

        // 继续删除
        deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showDeleteNvrDialog();
            }
        });

        // 取消继续设置
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because it writes to bound row views.
     */
    private void initView() {
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.setting));
        presenter = new NVRSettingPresenter();
        presenter.attachView(this);
        ZendevoApplication application = ZendevoApplication.getInstance();
        nvr = (NVR) application.getAttribute("global_current_nvr", false);

        if (nvr != null) {
            // HH and LT NVRs get the extra rows; other types keep whatever visibility the layout
            // gives them. Recording settings appear only when the NVR reports support for them.
            if (nvr.isHHNVR() || nvr.isLTNVR()) {
                ly_channel_management.setVisibility(View.VISIBLE);
                ly_light_settings.setVisibility(View.VISIBLE);
                ly_recording_settings.setVisibility(nvr.isSupportRecordingSettings() ? View.VISIBLE : View.GONE);
                ly_seting.setVisibility(View.VISIBLE);
                ly_shareNVR.setVisibility(View.VISIBLE);
            }

            // Both presenter calls start asynchronous work for this NVR.
            presenter.checkFirmwareUpdate(nvr);
            presenter.loadNvrConfig(nvr);
            // The IPC upgrade row is shown only when the NVR holds at least one IPC entry, for
            // example one entry makes it visible and zero hides it.
            ly_nvr_ipc_firmware_upgrade.setVisibility(nvr.getNvripcInfos().size() > 0 ? View.VISIBLE : View.GONE);
        }

        // Safe to call with a null NVR, since loadIpcListInfo returns at once in that case.
        loadIpcListInfo();
    }

    /**
     * Returns true when the device handle is not valid; it then shows a "logging in" message and
     * starts a login, and the caller aborts so the user must tap again. It needs a non-null nvr.
     */
    private boolean ensureNvrLoggedIn() {
        if (!nvr.checkHandle()) {
            menuPopup.showMessage(includeLayout, R.string.setting_logining_device);
            presenter.loginDevice(nvr);
            return true;
        }
        return false;
    }

    /**
     * Reboot confirmation: OK shows a blocking loading dialog and asks the presenter to reboot,
     * and cancel just closes the dialog.
     */
    private void showRebootDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView cancelBtn = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView deleteBtn = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView dialog_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        deleteBtn.setText(R.string.s_ok);
        cancelBtn.setText(R.string.s_cancel);
        dialog_title.setText(R.string.nvr_setting_reboot_nvr);

        deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                NVRSettingActivity.this.showBlockingLoadingDialog();
                presenter.rebootNvr(nvr);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only HASNEWVERSION shows the dot on the IPC upgrade row; any other value hides it.
     */
    @Override
    public void showFirmwareVersion(EFirmwareVersion newVersion) {
        if (newVersion == EFirmwareVersion.HASNEWVERSION) {
            iv_ipc_firmware_dot.setVisibility(View.VISIBLE);
        } else {
            iv_ipc_firmware_dot.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as above, for the NVR's own firmware row.
     */
    @Override
    public void showNvrFirmwareVersion(EFirmwareVersion newVersion) {
        if (newVersion == EFirmwareVersion.HASNEWVERSION) {
            iv_nvr_firmware_dot.setVisibility(View.VISIBLE);
        } else {
            iv_nvr_firmware_dot.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the blocking loading state and shows the restart-failure message; the popup may be
     * null, so that case is skipped.
     */
    @Override
    public void onVersionChecked() {
        updateLoadingProgress(0);
        if (menuPopup != null) {
            menuPopup.showMessage(includeLayout, R.string.restart_fail);
        }
    }

    /**
     * Ends loading, closes this screen and plays the slide-to-the-right transition.
     */
    @Override
    public void hideFirmwareVersion() {
        updateLoadingProgress(0);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * The order matters: the layout must be set before binding finds views, and binding must
     * finish before initView touches them.
     */
    @Override
    public void initLayout() {
        setContentView(R.layout.nvr_setting);
        ButterKnife.bind(this);
        AppState.activityStack.add(this);
        initView();
    }

    /**
     * The name is re-read on every resume, so changes made while this screen was in the background
     * show when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (nvr != null) {
            device_name.setText(nvr.getDeviceName());
        }
    }

    /**
     * Undoes initLayout's registration and detaches the presenter from this view.
     */
    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
        presenter.detachView();
    }

    /**
     * Shows the wireless row only when enabled is true.
     */
    @Override
    public void setAutoUpdate(boolean enabled) {
        ly_nvr_wireless.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the NVR globally, then opens LiveAccountConfirmActivity with the NVR device type only
     * when the passed string equals the NVR's MAC address.
     */
    @Override
    public void showUpdateUrl(String newVersionUrl) {
        if (nvr != null) {
            ZendevoApplication application = ZendevoApplication.getInstance();
            application.putAttribute("global_current_nvr", nvr);
            String nvrMAC = nvr.getMacAddr();
            boolean isSameNvrMac = nvrMAC.equals(newVersionUrl);
            if (isSameNvrMac) {
                Map<String, Serializable> liveAccountMap = new HashMap<>();
                liveAccountMap.put("live_device_type", EDeviceType.NVR.getValue());
                ActivityNavigator.openActivityWithExtras(this, LiveAccountConfirmActivity.class, false, liveAccountMap);
            }
        }
    }

    /**
     * Controls the motion-detection row. It returns early when there is no NVR or the row is not
     * bound.
     */
    @Override
    public void setUpdateEnabled(boolean enabled) {

        if (nvr == null || ly_nvr_motion_detection == null) {
            return;
        }
        // HH and LT NVRs show the row that opens a sub-screen. Other types show the inline toggle
        // row and, when it is enabled, ask the presenter for the current switch state.
        if (nvr.isHHNVR() || nvr.isLTNVR()) {
            ly_nvr_motion_detection_hh.setVisibility(!enabled ? View.GONE : View.VISIBLE);
        } else {
            ly_nvr_motion_detection.setVisibility(!enabled ? View.GONE : View.VISIBLE);
            if (enabled) {
                presenter.getMotionDetectionState(nvr);
            }
        }
    }

    /**
     * Clears the loading message and sets the switch to isBlock; when true, it also loads the
     * detection details.
     */
    @Override
    public void setBetaEnabled(boolean isBlock) {
        updateLoadingMessage("");
        // setChecked does not fire the click listener, so updating the switch here does not send
        // another set request.
        tb_nvr_motion_detection.setChecked(isBlock);

        if (isBlock) {
            presenter.loadMotionDetectionDetail(nvr);
        }

    }

    @Override
    @OnClick
    public void onClick(View view) {
        // Most cases follow one pattern: return on a null NVR, return if a login had to start, put
        // the NVR in the global attribute, then open the sub-screen.
        switch (view.getId()) {
            case R.id.ly_nvrInfo:
                if (nvr == null) {
                    Logger.log("", " NVR is null");
                    return;
                }
                // Device info needs no login check; the NVR travels through the global attribute
                // and the device type through an extra.
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                Intent intent = new Intent(this, CameraInfoActivity.class);
                intent.putExtra("device_type", EDeviceType.NVR.getValue());
                // 启动摄像头参数查询详情界面
                startActivity(intent);
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_nvr_firmware_upgrade:// NVR设置 固件升级
                if (nvr == null) {
                    Logger.log("", " NVR is null");
                    return;
                }
                if (ensureNvrLoggedIn()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                ActivityNavigator.openActivityWithFlags(this, NVRFirmwareUpgradeActivity.class, false, true);
                break;
            case R.id.ly_nvr_ipc_firmware_upgrade:// NVR设置 固件升级
                if (nvr == null) {
                    Logger.log("", " NVR is null");
                    return;
                }

                if (ensureNvrLoggedIn()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                ActivityNavigator.openActivityWithFlags(this, NVRIPCFirmwareUpgradeActivity.class, false, true);
                break;
            // Sharing passes the MAC and type as extras instead of the global attribute; with a
            // null NVR the tap does nothing.
            case R.id.ly_shareNVR:
                if (nvr != null) {
                    Map<String, Serializable> map = new HashMap<>();
                    map.put("share_camera_mac", nvr.getMacAddr());
                    map.put("device_type", nvr.getType().getValue());
                    ActivityNavigator.openActivityWithExtras(this, IvyShareIpcActivity.class, false, map);
                }
                break;

            // The hard-disk row opens NVRPlaybcakSettingActivity.
            case R.id.ly_nvr_hard_disk_information:

                if (nvr == null) {
                    Logger.log("", " NVR is null");
                    return;
                }
                if (ensureNvrLoggedIn()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                ActivityNavigator.openActivityWithFlags(this, NVRPlaybcakSettingActivity.class, false, true);
                break;
            case R.id.ly_channel_management:

                // 通道管理
                if (nvr == null) {
                    Logger.log("", " NVR is null");
                    return;
                }

                if (ensureNvrLoggedIn()) {
                    return;
                }

                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                ActivityNavigator.openActivityWithFlags(this, NVRChannelManagementActivity.class, false, true);
                break;
            case R.id.ly_light_settings:
                if (nvr == null) {
                    Logger.log("", " NVR is null");
                    return;
                }

                if (ensureNvrLoggedIn()) {
                    return;
                }

                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                ActivityNavigator.openActivityWithFlags(this, NVRNightVisionSettingActivity.class, false, true);
                break;

            case R.id.ly_nvr_motion_detection_hh:
                if (nvr == null) {
                    Logger.log("", " NVR is null");
                    return;
                }

                if (ensureNvrLoggedIn()) {
                    return;
                }

                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                ActivityNavigator.openActivityWithFlags(this, NVRMotionDetectionSetingActivity.class, false, true);
                break;

            case R.id.ly_reboot_nvr:// 重启NVR
                if (nvr == null) {
                    Logger.log("", " NVR is null");
                    return;
                }
                if (ensureNvrLoggedIn()) {
                    return;
                }
                showRebootDialog();
                break;
            // Deletion needs no login check. Shared NVRs see the warning dialog first.
            case R.id.ly_delete_nvr:// 删除NVR
                if (nvr == null) {
                    Logger.log("", " NVR is null");
                    return;
                }
                if (nvr.getShareType() == ESharedType.SHARE) {
                    showShareDeleteTipDialog();
                } else {
                    showDeleteNvrDialog();
                }

                break;
            // By the time onClick runs, the ToggleButton has already flipped, so isChecked() is
            // the state the user wants to set.
            case R.id.tb_nvr_motion_detection:
                if (nvr == null) {
                    Logger.log("", " NVR is null");
                    return;
                }
                if (ensureNvrLoggedIn()) {
                    return;
                }
                showBlockingLoadingDialog();
                presenter.setMotionDetection(nvr, tb_nvr_motion_detection.isChecked());
                break;

            case R.id.ly_nvr_wireless:
                if (nvr == null) {
                    Logger.log("", " NVR is null");
                    return;
                }
                if (ensureNvrLoggedIn()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                ActivityNavigator.openActivityWithFlags(this, NVRWirelessActivity.class, false, true);
                break;

            // Renaming needs no login check; it passes the device type as an extra and the NVR
            // through the global attribute.
            case R.id.ll_nvr_name:
                if (nvr == null) {
                    Logger.log("", " NVR is null");
                    return;
                }
                Map<String, Serializable> nvrNameMap = new HashMap<>();
                nvrNameMap.put("device_type", EDeviceType.NVR.getValue());
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                ActivityNavigator.openActivityWithExtrasAndFlags(this, DeviceUsageSettingActivity.class, false, nvrNameMap, true);
                break;
            case R.id.ly_recording_settings:
                if (nvr == null) {
                    Logger.log("", " NVR is null");
                    return;
                }

                if (ensureNvrLoggedIn()) {
                    return;
                }

                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                ActivityNavigator.openActivityWithFlags(this, NVRRecordingSettingsActivity.class, false, true);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the NVR for its IPC list and copies each reported uid onto the stored IPC entry with
     * the same MAC and channel. Error and failure results are ignored.
     */
    public void loadIpcListInfo() {
        if (nvr == null) {
            return;
        }
        new NvrMethodImpl().getIPCListInfo(nvr, new ResultCallback2() {

            @Override
            public void onSuccess(Object data) {
                try {
                    org.json.JSONObject jsonObject = (org.json.JSONObject) data;
                    Logger.log("", "getIPCListInfo nSDKReturnSucc:" + jsonObject.toString());
                    // For each stored entry the whole reported array is scanned, so the work grows
                    // with stored times reported entries.
                    for (int i = 0; i < nvr.getNvripcInfos().size(); i++) {
                        NVRIPCInfo ipcInfo = nvr.getNvripcInfos().get(i);
                        // A missing or null IpcListInfo key leaves every stored entry unchanged.
                        if (!jsonObject.isNull("IpcListInfo")) {
                            org.json.JSONArray ipcListInfo = jsonObject.getJSONArray("IpcListInfo");
                            for (int j = 0; j < ipcListInfo.length(); j++) {
                                org.json.JSONObject temp = ipcListInfo.getJSONObject(j);
                                NVRIPCInfo info = new NVRIPCInfo();
                                // getInt and getString throw on a missing key; the catch below
                                // then ends the whole update, so entries already matched keep
                                // their new uid and later ones are skipped.
                                info.channel = temp.getInt("channel");
                                info.ip = temp.getString("ip");
                                info.appVer = temp.getString("appVer");
                                info.sysVer = temp.getString("sysVer");
                                info.macAddr = temp.getString("macAddr");
                                info.uid = temp.getString("uid");
                                // Entries with an empty MAC or the literal "unknow" are parsed but
                                // never matched.
                                if (!TextUtils.isEmpty(info.macAddr) && !"unknow".equals(info.macAddr)) {
                                    String devName = temp.getString("devName");
                                    // The name is decoded only when it is non-empty and passes the
                                    // Base64 check; otherwise the raw text is kept.
                                    if (!TextUtils.isEmpty(devName) && CommonUtils.isValidBase64Text(devName)) {
                                        devName = new String(Base64.decode(devName,
                                            Base64.DEFAULT));
                                    }
                                    info.devName = devName;
                                    info.isOnline = temp.getInt("isOnLine");
                                    // Only uid is copied. For example, stored MAC X on channel 2
                                    // and a reported entry with MAC X, channel 2 and uid U give
                                    // the stored entry uid U, while the parsed name and online
                                    // state stay in the temporary object.
                                    if (info.macAddr.equals(ipcInfo.macAddr) && (info.channel == ipcInfo.channel)) {
                                        ipcInfo.uid = info.uid;
                                    }
                                }
                            }
                        }

                    }
                    Logger.log("",
                        "getIPCListInfo nSDKReturnSucc getNvripcInfos:" + new Gson()
                            .toJson(nvr.getNvripcInfos()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Object data, int ret) {

            }

            @Override
            public void onFailure(Object obj, int code) {

            }

        });
    }

}
