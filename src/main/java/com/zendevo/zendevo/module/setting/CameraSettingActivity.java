/*
 * Drives the per-camera settings screen: it lists setting rows for the camera stored under the
 * application attribute "global_current_camera", opens a sub-screen or sends a command when a row
 * is tapped, and runs the multi-step camera delete flow. initLayout binds the views and then calls
 * initControl, which attaches a CameraSettingPresenter and pre-fetches the delete-check state.
 * Each onResume re-queries camera info, login, Wi-Fi, device status, cloud services and traffic.
 * The presenter answers through the CameraSettingsView methods, which redraw rows and status
 * texts. Deletion goes through shared statics in AppState (cameraList, activityStack,
 * networkReady, cameraDeleted) and ends by finishing every stacked activity and restarting
 * MainActivity.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BindCardInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.doorbell.DoorBellFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.doorbell.TraditionalRingBellActivity;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.setting.alert.AlarmDetectionActivity;
import com.zendevo.zendevo.module.setting.alert.IntelligentDetectionActivity;
import com.zendevo.zendevo.module.setting.firmware.CameraSettingPresenter;
import com.zendevo.zendevo.module.setting.view.CameraSettingsView;
import com.zendevo.zendevo.request.DeleteCamera;
import com.zendevo.zendevo.request.DeleteCameraCheckRequest;
import com.zendevo.zendevo.request.DeleteIotCameraRequest;
import com.zendevo.zendevo.request.DeleteSharedCameraRequest;
import com.zendevo.zendevo.request.GetBindCardDetail;
import com.zendevo.zendevo.request.GetMultiCurrentCloudService;
import com.zendevo.zendevo.request.QueryMacAddressesRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.FileUtil;
import com.ellara.sdk.ipc.LeaveMsgInfo;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.WifiConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the ButterKnife-bound rows and as the presenter's view; many
 * CameraSettingsView callbacks have empty bodies, and the ones with bodies either toggle row
 * visibility or update a status text or switch.
 */
public class CameraSettingActivity extends BaseActivity implements View.OnClickListener, CameraSettingsView {
    

    /**
     * Every BindView field is filled by ButterKnife.bind inside initLayout and is null before that
     * call; several presenter and network callbacks null-check these fields before touching them.
     */
    @BindView(R.id.ly_alarm_setting)
    View ly_alarm_setting;
    @BindView(R.id.ly_sync_time)
    View ly_sync_time;
    @BindView(R.id.ly_myplan)
    View ly_myplan;
    @BindView(R.id.ly_cruise)
    View ly_cruise;
    @BindView(R.id.ly_firmwareUpgrade)
    View ly_firmwareUpgrade;


    @BindView(R.id.ly_cloud_service)
    View ly_cloud_service;
    @BindView(R.id.ly_shareCamera)
    View ly_shareCamera;
    @BindView(R.id.ly_device_usage)
    View ly_device_usage;
    @BindView(R.id.ll_sleep_mode)
    View ll_sleep_mode;
    @BindView(R.id.rl_sdcard_record_setting)
    View rl_sdcard_record_setting;

    @BindView(R.id.tv_alarm)
    View tv_alarm;
    @BindView(R.id.tv_advance_detail)
    View tv_advance_detail;
    @BindView(R.id.tv_myplan)
    View tv_myplan;

    @BindView(R.id.ly_advanced_setting)
    View ly_advanced_setting;

    @BindView(R.id.tv_sd_playback)
    View tv_sd_playback;
    @BindView(R.id.device_name)
    TextView device_name;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_traffic_detail)
    TextView tv_traffic_detail;


    @BindView(R.id.rl_camera_sleep_mode)
    View rl_camera_sleep_mode;
    @BindView(R.id.rl_humanoid_tracking)
    View rl_humanoid_tracking;
    /**
     * Its checked state is sent as the requested sleep mode; the switch is disabled while that
     * request is outstanding and is re-enabled by setAudioEnabled or hideLedStatus.
     */
    @BindView(R.id.tb_sleep_switch)
    ToggleButton tb_sleep_switch;


    @BindView(R.id.imgv_firmware_new)
    ImageView imgv_firmware_new;
    /**
     * Its checked state after a tap is sent as 1 or 0; showError inverts it again, so the switch
     * shows the previous value when the command fails.
     */
    @BindView(R.id.tb_humanoid_tracking)
    ToggleButton tb_humanoid_tracking;



    @BindView(R.id.ly_secutity_setting)
    LinearLayout ly_secutity_setting;
    @BindView(R.id.ly_ringbell)
    LinearLayout ly_ringbell;


    @BindView(R.id.ly_sensors)
    LinearLayout sensor;
    @BindView(R.id.ly_intelligent_recognition)
    View ly_intelligent_recognition;


    /**
     * Read from the application attribute map in initControl; most row handlers write it back
     * under "global_current_camera" right before starting a sub-screen, which is how those screens
     * receive the camera.
     */
    private Camera camera;

    // -1: unknown, 0: show the delete check tip first, 1: delete directly
    private int deleteCheckState = -1;
    @BindView(R.id.ly_leave_message)
    View ly_leave_message;
    @BindView(R.id.gridView_smart_switch)
    GridView gridView_smart_switch;


    /**
     * True only between onResume and onPause; the dialog methods return early when it is false, so
     * a response that arrives while the screen is paused opens no dialog.
     */
    private boolean resumed = false;


    /**
     * Kept as a field so the confirm and cancel listeners created inside showDeleteCameraDialog
     * can dismiss the same dialog instance.
     */
    private Dialog deleteCameraDialog = null;


    @BindView(R.id.ly_modify_hotspot_password)
    View ly_modify_hotspot_password;


    @BindView(R.id.img_wifi_view_arrow)
    ImageView img_wifi_view_arrow;
    /**
     * Created and attached in initControl before any query is issued, and detached in onDestroy.
     */
    private CameraSettingPresenter cameraSettingPresenter;

    @BindView(R.id.ly_network)
    View ly_network;

    @BindView(R.id.ly_face_setting)
    View ly_face_setting;

    @BindView(R.id.iv_sleep_right_arrow)
    ImageView iv_sleep_right_arrow;

    @BindView(R.id.ll_traffic_view_root)
    View ll_traffic_view_root;


    /**
     * Filled by a successful traffic query; while it stays null, a tap on the traffic row does
     * nothing.
     */
    private BindCardInfo bindCardInfo;

    @BindView(R.id.iv_cloud_service_icon)
    ImageView iv_cloud_service_icon;



    @BindView(R.id.tv_share_status)
    TextView tv_share_status;


    @BindView(R.id.ll_wifi_view_root)
    LinearLayout ll_wifi_view_root;

    @BindView(R.id.ly_privacy_mask)
    LinearLayout ly_privacy_mask;

    @BindView(R.id.tv_privacy_mask)
    TextView tv_privacy_mask;

    @BindView(R.id.tv_face_status)
    TextView tv_face_status;

    @BindView(R.id.tv_leave_message_status)
    TextView tv_leave_message_status;

    @BindView(R.id.iv_camera_advanced_red_dot)
    ImageView iv_camera_advanced_red_dot;

    @BindView(R.id.ly_motion_zone_for_light)
    LinearLayout ly_motion_zone_for_light;

    @BindView(R.id.ly_cameraInfo)
    View ly_cameraInfo;

    @BindView(R.id.ll_favor_setting)
    View ll_favor_setting;
    @BindView(R.id.imgv_wlan)
    ImageView imgv_wlan;
    @BindView(R.id.ly_sd_card)
    View ly_sd_card;
    @BindView(R.id.tv_wifi_ssid)
    TextView tv_wifi_ssid;
    @BindView(R.id.tv_wifi_ssid_new)
    TextView tv_wifi_ssid_new;

    @BindView(R.id.ll_device_info)
    LinearLayout ll_device_info;




    @BindView(R.id.tv_dialog_valid_time)
    TextView tv_dialog_valid_time;

    /**
     * Shown when the delete check reports a non-zero result (state 0); pressing Continue moves on
     * to confirmDeleteCamera, which re-checks resumed and the smoke-sensor warning before the real
     * delete dialog.
     */
    private void showDeleteCheckDialog() {
        if (!this.resumed) {
            return;
        }
        // A fresh dialog is built on every call and not stored, so only the listeners below can
        // dismiss it.
        Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.delete_cancel);
        TextView confirm = dialog.findViewById(R.id.delete_ok);
        TextView top = dialog.findViewById(R.id.tv_delete_title);

        confirm.setText(R.string.s_continue);
        cancel.setText(R.string.s_cancel);
        top.setText(R.string.delete_camera_check_tip);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CameraSettingActivity.this.confirmDeleteCamera();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs only for cameras whose IPC uid is recognised as 4G by CommonUtils.is4GIpc; for other
     * cameras no request is sent and the traffic row keeps whatever visibility it had.
     */
    private void queryTrafficInfo(Camera currCam) {
        if (currCam == null) {
            return;
        }
        if (CommonUtils.is4GIpc(currCam.getIpcUid())) {
            GetBindCardDetail getBindCardDetailRequest = new GetBindCardDetail(currCam.getIpcUid());
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object content) {
                    // A null result leaves the row and text unchanged; a non-null card shows the
                    // row, and its text depends on whether an expiry is set.
                    CameraSettingActivity.this.bindCardInfo = (BindCardInfo) content;
                    if (CameraSettingActivity.this.bindCardInfo != null) {
                        if (CameraSettingActivity.this.ll_traffic_view_root != null) {
                            CameraSettingActivity.this.ll_traffic_view_root.setVisibility(View.VISIBLE);
                        }
                        // An expiry greater than zero is formatted as yyyy-MM-dd into the
                        // s_traffic_expired_time template; zero or a negative value shows the "not
                        // active" text.
                        if (CameraSettingActivity.this.bindCardInfo.getExpiredTime() > 0) {
                            String trafficValidDateTxt = CameraSettingActivity.this.getString(R.string.s_traffic_expired_time, new Object[]{DateUtils.format("yyyy-MM-dd", CameraSettingActivity.this.bindCardInfo.getExpiredTime())});
                            if (CameraSettingActivity.this.tv_traffic_detail != null) {
                                CameraSettingActivity.this.tv_traffic_detail.setText(trafficValidDateTxt);
                            }
                        } else if (CameraSettingActivity.this.tv_traffic_detail != null) {
                            CameraSettingActivity.this.tv_traffic_detail.setText(R.string.s_traffic_no_active);
                        }
                    }
                }

                @Override
                public void onFailure(Request request, int statusCode, String errMsg) {
                    // On any failure the traffic row is hidden.
                    if (CameraSettingActivity.this.ll_traffic_view_root != null) {
                        CameraSettingActivity.this.ll_traffic_view_root.setVisibility(View.GONE);
                    }
                }
            }, getBindCardDetailRequest).buildRequest());
        }
    }


    /**
     * Shared by the delete-check, classic delete and IoT delete requests; the branch is chosen by
     * the request tag string, and a response with any other tag only resets the loading progress.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onSuccess(Request request, Object content) {
            // Runs for every response before the tag is checked, so the loading state started by
            // showBlockingLoadingDialog is reset whichever branch follows.
            updateLoadingProgress(0);
            if (request.getTag().equals("DeleteCameraCheckEntity")) {
                // Maps the check result onto deleteCheckState: Integer 0 deletes at once and
                // caches 1, any other Integer shows the tip dialog and caches 0, and a non-Integer
                // result caches -1 so the next delete tap sends the check again.
                if (content instanceof Integer) {
                    Integer returnValue = (Integer) content;
                    if (returnValue.intValue() == 0) {
                        CameraSettingActivity.this.confirmDeleteCamera();
                        CameraSettingActivity.this.deleteCheckState = 1;
                    } else {
                        CameraSettingActivity.this.showDeleteCheckDialog();
                        CameraSettingActivity.this.deleteCheckState = 0;
                    }
                } else {

                    CameraSettingActivity.this.deleteCheckState = -1;
                }
            } else if (request.getTag().equals("DeleteCameraEntity")) {

                // History files for this camera are removed only when AppState.networkReady is
                // set; that flag is the one the checkbox in showDeleteCameraDialog writes.
                if (CameraSettingActivity.this.camera != null) {
                    if (AppState.networkReady) {
                        FileUtil.deleteCameraHistory(CameraSettingActivity.this.camera);
                    }
                    // release() runs on a new background thread so the main thread goes on with
                    // the list updates and navigation.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CameraSettingActivity.this.camera.release();
                        }
                    }).start();
                    AppState.cameraList.remove(CameraSettingActivity.this.camera);
                }
                // The flag, the store removal and the navigation run even when camera is null;
                // only the release and list removal need a camera.
                AppState.cameraDeleted = true;
                CameraStore.remove(CameraSettingActivity.this.camera);
                // Every activity recorded in AppState.activityStack, this one included, is
                // finished before MainActivity is started with the third argument true.
                for (Activity a : AppState.activityStack) {
                    a.finish();
                }

                ActivityNavigator.start(CameraSettingActivity.this, MainActivity.class, true);
            } else if (request.getTag().equals("DeleteIotCameraEntity")) {

                // Mirrors the classic delete branch step for step; only the request that produced
                // the response differs.
                if (CameraSettingActivity.this.camera != null) {
                    if (AppState.networkReady) {
                        FileUtil.deleteCameraHistory(CameraSettingActivity.this.camera);
                    }

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CameraSettingActivity.this.camera.release();
                        }
                    }).start();
                    AppState.cameraList.remove(CameraSettingActivity.this.camera);
                }
                AppState.cameraDeleted = true;
                CameraStore.remove(CameraSettingActivity.this.camera);
                for (Activity a : AppState.activityStack) {
                    a.finish();
                }

                ActivityNavigator.start(CameraSettingActivity.this, MainActivity.class, true);
            }
        }

        @Override
        public void onFailure(Request request, int statusCode, String errMsg) {
            // A failed check does not block deletion: it falls through to confirmDeleteCamera,
            // which still shows the confirmation dialogs.
            updateLoadingProgress(0);
            if (request.getTag().equals("DeleteCameraCheckEntity")) {
                CameraSettingActivity.this.confirmDeleteCamera();
            } else if (request.getTag().equals("DeleteCameraEntity")) {
                // Status 30041 shows the login-expired message; 1244 and every other code show the
                // generic remove-device error; with no menuPopup nothing is shown.
                switch (statusCode) {
                    case 1244:
                        if (CameraSettingActivity.this.menuPopup != null) {
                            CameraSettingActivity.this.menuPopup.showMessage(CameraSettingActivity.this.includeLayout, R.string.s_err_remove_device);
                            return;
                        }
                        return;
                    case 30041:
                        if (CameraSettingActivity.this.menuPopup != null) {
                            CameraSettingActivity.this.menuPopup.showMessage(CameraSettingActivity.this.includeLayout, R.string.s_login_expired);
                            return;
                        }
                        return;
                    default:
                        if (CameraSettingActivity.this.menuPopup != null) {
                            CameraSettingActivity.this.menuPopup.showMessage(CameraSettingActivity.this.includeLayout, R.string.s_err_remove_device);
                            return;
                        }
                        return;
                }
            } else if (request.getTag().equals("DeleteIotCameraEntity")) {
                // IoT delete failures always show the generic remove-device error, whatever the
                // status code.
                if (CameraSettingActivity.this.menuPopup != null) {
                    CameraSettingActivity.this.menuPopup.showMessage(CameraSettingActivity.this.includeLayout, R.string.s_err_remove_device);
                }
            }
        }
    };

    /**
     * Used when the camera has a non-empty ivid; the response goes to requestCallback, and HIGH
     * priority is set on the builder before it is queued.
     */
    private void deleteCameraByIvid() {
        DeleteIotCameraRequest deleteIotCameraRequest = new DeleteIotCameraRequest(this.camera.getIvid());
        RequestManager.ExtendedRequestBuilder request = RequestManager.createExtendedRequest(this.requestCallback, deleteIotCameraRequest);
        request.setPriority(Priority.HIGH);
        RequestManager.getInstance().addToQueue(request.buildRequest());

    }


    /**
     * Shown for cameras of share type SHARE; confirming continues into the normal delete path
     * through deleteCameraWithChecks, with its cached check state and later dialogs.
     */
    private void showDeleteShareDeviceDialog(final Camera camera) {
        Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.delete_cancel);
        TextView confirm = dialog.findViewById(R.id.delete_ok);
        TextView top = dialog.findViewById(R.id.tv_delete_title);
        confirm.setText(R.string.s_continue);
        cancel.setText(R.string.s_cancel);
        top.setText(R.string.share_device_delete_tip);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The camera passed in is the activity's camera field, captured when the dialog
                // was built.
                CameraSettingActivity.this.deleteCameraWithChecks(camera);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Removes a camera of share type SHARED; nothing is sent, and no message is shown, when the
     * camera is null or its MAC address is empty.
     */
    private void deleteSharedCameraRemotely(final Camera camera) {
        if (camera != null && !TextUtils.isEmpty(camera.getMacAddr())) {
            DeleteSharedCameraRequest request = new DeleteSharedCameraRequest(camera.getMacAddr());

            // This callback is separate from requestCallback: on success it releases and removes
            // the camera and restarts MainActivity, but it neither deletes history files nor sets
            // AppState.cameraDeleted.
            RequestCallback requestCallback = new RequestCallback() {

                @Override
                public void onSuccess(Request request, Object content) {
                    CameraSettingActivity.this.updateLoadingMessage("");

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            camera.release();
                        }
                    }).start();
                    AppState.cameraList.remove(camera);
                    CameraStore.remove(camera);

                    for (Activity a : AppState.activityStack) {
                        a.finish();
                    }

                    ActivityNavigator.start(CameraSettingActivity.this, MainActivity.class, true);
                }

                @Override
                public void onFailure(Request request, int statusCode, String errMsg) {
                    // On failure only the loading message is cleared; the camera stays in the list
                    // and no error text is shown.
                    CameraSettingActivity.this.updateLoadingMessage("");
                }
            };

            RequestManager.ExtendedRequestBuilder builder = RequestManager.createExtendedRequest(requestCallback, request);

            builder.setPriority(Priority.HIGH);
            RequestManager.getInstance().addToQueue(builder.buildRequest());
        }
    }

    /**
     * Confirmation shown before a SHARED camera is removed; Continue calls
     * deleteSharedCameraRemotely directly, skipping the delete-check and smoke-sensor steps.
     */
    private void showDeleteSharedDeviceDialog(final Camera camera) {
        Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.delete_cancel);
        TextView confirm = dialog.findViewById(R.id.delete_ok);
        TextView top = dialog.findViewById(R.id.tv_delete_title);
        confirm.setText(R.string.s_continue);
        cancel.setText(R.string.s_cancel);
        top.setText(R.string.shared_device_delete_tip);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CameraSettingActivity.this.deleteSharedCameraRemotely(camera);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Entry to the final confirmation: it checks for attached smoke sensors first and then hands
     * off to showDeleteCameraDialog. camera must be non-null with a non-null MAC, because its MAC
     * is compared against each sensor.
     */
    private void confirmDeleteCamera() {
        if (!this.resumed) {
            return;
        }
        // warn first if a smoke sensor is attached to this camera
        boolean hasSmokeSensor = false;
        // The loop does not stop at the first match; one or many matching sensors give the same
        // single warning dialog.
        for (SmokeSensor smokeSensor : AppState.smokeSensorList) {
            if (this.camera.getMacAddr().equals(smokeSensor.getParentDeviceMac())) {
                hasSmokeSensor = true;
            }
        }
        // With at least one sensor whose parent MAC equals this camera's MAC, a warning must be
        // confirmed before the delete dialog appears; cancelling ends the flow.
        if (hasSmokeSensor) {
            Dialog dialog = new Dialog(this, R.style.myDialog);
            dialog.setContentView(R.layout.common_confirm_dialog);
            dialog.show();
            TextView cancel = dialog.findViewById(R.id.delete_cancel);
            TextView confirm = dialog.findViewById(R.id.delete_ok);
            TextView top = dialog.findViewById(R.id.tv_delete_title);
            confirm.setText(R.string.s_confirm);
            cancel.setText(R.string.s_cancel);
            top.setText(R.string.delete_tip_smoke_dialog);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    CameraSettingActivity.this.showDeleteCameraDialog();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            showDeleteCameraDialog();
        }
    }


    /**
     * Builds the last confirmation with the delete_camera layout; nothing happens when paused, and
     * all wiring is skipped if the window is null.
     */
    private void showDeleteCameraDialog() {
        if (!this.resumed) {
            return;
        }
        this.deleteCameraDialog = new AlertDialog.Builder(this, R.style.myDialog).create();
        this.deleteCameraDialog.show();//显示对话框
        Window window = this.deleteCameraDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.delete_camera);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is 320 density-independent pixels converted to pixels: at density 3.0 that
            // is 960 px, at 1.5 it is 480 px; a height of -2 means wrap content.
            layoutParams.width = (int) (320.0f * getScreenDensity(this));
            layoutParams.height = -2;
            window.setAttributes(layoutParams);
            TextView confirm = window.findViewById(R.id.delete_ok);
            TextView cancel = window.findViewById(R.id.delete_cancel);
            final CheckedTextView checkBox = (CheckedTextView) window.findViewById(R.id.checkBox_delete_file);
            // The checkbox starts from AppState.networkReady, and each tap writes the new state
            // both to AppPrefs (setDelHisFile) and back to AppState.networkReady, which the delete
            // success branches read.
            checkBox.setChecked(AppState.networkReady);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CheckedTextView does not toggle itself on click, so the handler flips the
                    // checked state before storing it.
                    checkBox.setChecked(!checkBox.isChecked());
                    //开关按钮记录用户
                    new AppPrefs(CameraSettingActivity.this).setDelHisFile(checkBox.isChecked());
                    AppState.networkReady = checkBox.isChecked();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.cancel();
                    CameraSettingActivity.this.deleteCameraDialog.dismiss();
                    if (CameraSettingActivity.this.camera != null) {
                        // Local media is removed only when the box is checked. Hotspot devices
                        // clear the shared hotspot media here, and other devices clear this
                        // camera's history once the server confirms the delete (requestCallback).
                        if (checkBox.isChecked()) {
                            if (CameraSettingActivity.this.camera.isHotSpotDevice()) {
                                FileUtil.deleteHotspotMedia();
                            }
                        }
                        // When the device that sent the last push message is this camera, every
                        // notification of the app's NotificationManager is cancelled.
                        if (AppState.pushMessageDevice != null) {
                            if (AppState.pushMessageDevice.getMacAddr().equals(CameraSettingActivity.this.camera.getMacAddr()) && (CommonUtils.notificationManager != null)) {
                                CommonUtils.notificationManager.cancelAll();
                            }
                        }

                        // Hotspot devices are deleted on the phone only: the stored hotspot
                        // preference is cleared and the camera is released and removed without any
                        // server request.
                        if (CameraSettingActivity.this.camera.isHotSpotDevice()) {
                            new AppPrefs(ZendevoApplication.getInstance()).setHotSpot("");

                            if (CameraSettingActivity.this.camera != null) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CameraSettingActivity.this.camera.release();
                                    }
                                }).start();
                                AppState.cameraList.remove(CameraSettingActivity.this.camera);
                            }
                            AppState.cameraDeleted = true;
                            CameraStore.remove(CameraSettingActivity.this.camera);

                            for (Activity a : AppState.activityStack) {
                                a.finish();
                            }

                            ActivityNavigator.start(CameraSettingActivity.this, MainActivity.class, true);
                        } else {
                            // Non-hotspot devices need a server round trip: the IoT request is
                            // used when ivid is non-empty, otherwise DeleteCamera by id, and both
                            // answer through requestCallback.
                            CameraSettingActivity.this.showBlockingLoadingDialog();
                            if (!TextUtils.isEmpty(CameraSettingActivity.this.camera.getIvid())) {
                                CameraSettingActivity.this.deleteCameraByIvid();
                            } else {
                                DeleteCamera deleteCameraRequest = new DeleteCamera(CameraSettingActivity.this.camera.getId());
                                RequestManager.ExtendedRequestBuilder request = RequestManager.createExtendedRequest(CameraSettingActivity.this.requestCallback, deleteCameraRequest);
                                request.setPriority(Priority.HIGH);
                                RequestManager.getInstance().addToQueue(request.buildRequest());

                            }
                            return;
                        }
                        return;
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.cancel();
                    CameraSettingActivity.this.deleteCameraDialog.dismiss();
                }
            });
        }
    }


    @Override
    @OnClick
    public void onClick(View v) {
        // Taps arriving too soon after the previous one, as judged by CommonUtils.isRapidRepeat,
        // are dropped before any row is handled.
        if (CommonUtils.isRapidRepeat()) {
            return;
        }
        // Most cases below follow one pattern: log and stop when camera is null, stop when
        // reloginCamera started a new login, then store the camera and open the sub-screen.
        Map<String, Serializable> map;
        switch (v.getId()) {


            case R.id.tv_sd_playback:
            case R.id.ly_sd_card:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", "sd_playback camera is null");
                    break;
                }
                if (CameraSettingActivity.this.reloginCamera()) {
                    break;
                }
                // The playback screen receives the camera and the current calendar date through
                // application attributes and the isNeedCheckSDCard flag as an extra.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                ZendevoApplication.getInstance().putAttribute("current_custom_date", CalendarUtil.getCurrentDate());
                map = new HashMap();
                map.put("isNeedCheckSDCard", true);
                ActivityNavigator.startWithExtrasAnimated(this, PlaybackManageActivity.class, false, map, true);
                break;



            //------------------------------------------------------------------人形跟踪
            case R.id.tb_humanoid_tracking:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", "同步时间 camera is null");
                    break;
                }
                if (CameraSettingActivity.this.reloginCamera()) {
                    break;
                }
                // The toggle has already changed state when onClick runs, so the new state is
                // sent: checked gives 1, unchecked gives 0.
                CameraSettingActivity.this.cameraSettingPresenter.setHumanoidTracking(CameraSettingActivity.this.camera, CameraSettingActivity.this.tb_humanoid_tracking.isChecked() ? 1 : 0);
                break;
            case R.id.ly_face_setting:
                if (this.camera == null) {
                    return;
                }
                // Only triggers the login check; no screen is opened from this row.
                CameraSettingActivity.this.reloginCamera();
                break;

            case R.id.ly_cruise:
                if (CameraSettingActivity.this.camera == null) {
                    return;
                }



                if (CameraSettingActivity.this.reloginCamera()) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                ActivityNavigator.start(this, CruiseSettingsActivity.class, false);
                return;
            case R.id.tv_alarm:
            case R.id.ly_alarm_setting:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", "告警设置 camera is null");
                    break;
                }
                if (CameraSettingActivity.this.reloginCamera()) {
                    break;
                }
                EventTracker.getInstance().track("alert", null, CameraSettingActivity.this.camera);
                ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                // hasExtraDetection cameras get the plain alarm screen. All others get the
                // intelligent detection screen.
                if (CommonUtils.hasExtraDetection(CameraSettingActivity.this.camera)) {
                    ActivityNavigator.startWithAnimation(this, AlarmDetectionActivity.class, false, true);
                    break;
                }
                ActivityNavigator.startWithAnimation(this, IntelligentDetectionActivity.class, false, true);
                break;
            case R.id.ly_sync_time:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", "同步时间 camera is null");
                    break;
                }
                if (CameraSettingActivity.this.reloginCamera()) {
                    break;
                }
                // The loading dialog is shown before the sync request; setPassword and clearOsd
                // are the view methods that reset progress and toast the sync-time success or
                // failure text.
                CameraSettingActivity.this.showBlockingLoadingDialog();
                CameraSettingActivity.this.cameraSettingPresenter.syncTime(CameraSettingActivity.this.camera);
                break;

            case R.id.ly_cameraInfo:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", "摄像机信息 camera is null");
                    break;
                }
                EventTracker.getInstance().track("cainfo", null, CameraSettingActivity.this.camera);
                ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                ActivityNavigator.startWithAnimation(this, CameraInfoActivity.class, false, true);
                break;
            // Opens the device-usage screen like ly_device_usage but records no tracking event.
            case R.id.ly_cameraInfo_new:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", "摄像机信息 camera is null");
                    break;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                ActivityNavigator.startWithAnimation(this, DeviceUsageSettingActivity.class, false, true);
                break;
            case R.id.ly_device_usage:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", "摄像机信息 camera is null");
                    break;
                }
                EventTracker.getInstance().track("cainfo", null, CameraSettingActivity.this.camera);
                ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                ActivityNavigator.startWithAnimation(this, DeviceUsageSettingActivity.class, false, true);
                break;

            case R.id.ly_myplan:
            case R.id.tv_myplan:
            case R.id.ly_cloud_service:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", "订单 camera is null");
                    return;
                }
                // Three destinations: a non-null cloud service in use opens the smart-service web
                // page; exactly one current service with FREE_SERVICE opens the same URL with a
                // different DataReport_skip tag; anything else, including a null or longer list,
                // opens the product page.
                if (CameraSettingActivity.this.camera.getUsingCloudService() != null) {
                    String smartUrl = CommonUtils.getSmartServiceUrl(CameraSettingActivity.this.camera);
                    Intent smartIntent = new Intent();
                    smartIntent.setClass(this, ThirdWebActivity.class);
                    smartIntent.putExtra("redirectUrl", smartUrl);
                    smartIntent.putExtra("DataReport_skip", "NewH5_Home_DevPopup_Free");
                    startActivity(smartIntent);
                } else if (this.camera.getCurrentCloudServcerList() != null && this.camera.getCurrentCloudServcerList().size() == 1 && ((CurrentCloudServcer) this.camera.getCurrentCloudServcerList().get(0)).getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                    String smartUrl = CommonUtils.getSmartServiceUrl(this.camera);
                    Intent smartIntent = new Intent();
                    smartIntent.putExtra("DataReport_skip", "NewH5_HomeDevPopup_Cloud");

                    smartIntent.setClass(this, ThirdWebActivity.class);
                    smartIntent.putExtra("redirectUrl", smartUrl);
                    startActivity(smartIntent);
                } else {
                    // The product page is started with FLAG_ACTIVITY_NEW_TASK, and the camera is
                    // stored under Constants.CURRENT_CAMERA right after startActivity returns.
                    Intent resultIntent = new Intent(this, CloudServiceProductH5Activity.class);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(resultIntent);
                    ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, this.camera);
                }
                return;

            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                return;


            case R.id.btn_alexa_wake_up:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", "sleep camera is null");
                    break;
                }
                if (CameraSettingActivity.this.reloginCamera()) {
                    break;
                }
                // With a sleep plan, waking means setting the schedule's state to 1 and turning
                // mode 1 into mode 2 before the config is sent; without a plan, sleep mode is
                // simply turned off. A null schedule config sends nothing.
                if (CommonUtils.isSleepPlanEnabled(CameraSettingActivity.this.camera)) {
                    if (CameraSettingActivity.this.camera.getScheduleSleepConfig() != null) {
                        CameraSettingActivity.this.camera.getScheduleSleepConfig().state = 1;
                        if (CameraSettingActivity.this.camera.getScheduleSleepConfig().mode == 1) {
                            CameraSettingActivity.this.camera.getScheduleSleepConfig().mode = 2;
                        }
                        CameraSettingActivity.this.cameraSettingPresenter.setScheduleSleepConfig(CameraSettingActivity.this.camera, CameraSettingActivity.this.camera.getScheduleSleepConfig());
                    }
                    break;
                }
                CameraSettingActivity.this.cameraSettingPresenter.setSleepMode(CameraSettingActivity.this.camera, false);
                break;
                // 系统设置
            case R.id.ly_advanced_setting:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", " camera is null");
                    break;
                }
                if (CameraSettingActivity.this.reloginCamera()) {
                    break;
                }
                EventTracker.getInstance().track("Securi", null, CameraSettingActivity.this.camera);
                ActivityNavigator.startWithAnimation(this, CameraAdvancedSettingActivity.class, false, true);
                break;
            case R.id.ly_leave_message:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", " camera is null");
                    break;
                }
                if (CameraSettingActivity.this.reloginCamera()) {
                    break;
                }
                ActivityNavigator.startWithAnimation(this, VoiceLeaveMessageActivity.class, false, true);
                EventTracker.getInstance().track("Setting_VoiceMessage", null, CameraSettingActivity.this.camera);
                break;
            case R.id.ly_reboot_camera:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", "重启 camera is null");
                    break;
                }
                if (CameraSettingActivity.this.reloginCamera()) {
                    break;
                }
                // The reboot is sent only after the confirmation dialog is accepted.
                CameraSettingActivity.this.confirmRebootCamera();
                break;
            case R.id.ly_firmwareUpgrade:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", "固件升级 camera is null");
                    break;
                }
                if (CameraSettingActivity.this.reloginCamera()) {
                    break;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                // Picks the upgrade screen by platform: the new IoT platform first, then the
                // classic screen when ivid is empty, otherwise the doorbell screen.
                if (CameraSettingActivity.this.camera.isNewIOTPlatform()) {
                    ActivityNavigator.startWithAnimation(this, IOTDoorbellFirmwareUpgradeActivity.class, false, true);
                    break;
                } else if (TextUtils.isEmpty(CameraSettingActivity.this.camera.getIvid())) {
                    ActivityNavigator.startWithAnimation(this, FirmwareUpgradeActivity.class, false, true);
                    break;
                } else {
                    ActivityNavigator.startWithAnimation(this, DoorBellFirmwareUpgradeActivity.class, false, true);
                    return;
                }
            // These two rows have no null or login check and store whatever the camera field holds
            // before opening their screen.
            case R.id.ly_camera_power_frequency:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                ActivityNavigator.startWithAnimation(this, CameraPowerFrequencyActivity.class, false, true);
                return;




            case R.id.ly_sensors:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                ActivityNavigator.startWithAnimation(this, SensorsActivity.class, false, true);
                return;



            case R.id.ly_modify_hotspot_password:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", " camera is null");
                    break;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                ActivityNavigator.startWithAnimation(this, ModifyHotspotPasswordActivity.class, false, true);
                break;
            case R.id.ly_intelligent_recognition:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", " camera is null");
                    break;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                ActivityNavigator.startWithAnimation(this, IntelligentRecognitionActivity.class, false, true);
                break;
            case R.id.ly_shareCamera:
                if (CameraSettingActivity.this.camera != null) {
                    ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                    EventTracker.getInstance().track("sha", null, CameraSettingActivity.this.camera);
                    map = new HashMap();
                    map.put("share_camera_mac", CameraSettingActivity.this.camera.getMacAddr());
                    map.put("share_camera_uid", CameraSettingActivity.this.camera.getIpcUid());
                    ActivityNavigator.startWithExtras(this, IvyShareIpcActivity.class, false, map);
                    break;
                }
                return;
            // Picks the delete path by device kind: hotspot devices go straight to the final
            // dialog, SHARED and SHARE devices get their own first dialog, and any other device
            // goes through the cached delete check. Nothing happens while paused.
            case R.id.ly_delete_camera:
                    if (CameraSettingActivity.this.camera == null) {
                        Logger.debug("CameraSettingActivity", "delete camera is null");
                    } else if (!CameraSettingActivity.this.resumed) {
                    } else {
                        if (CameraSettingActivity.this.camera.isHotSpotDevice()) {
                            CameraSettingActivity.this.showDeleteCameraDialog();
                        } else if (CameraSettingActivity.this.camera.getShareType() == ESharedType.SHARED) {
                            CameraSettingActivity.this.showDeleteSharedDeviceDialog(CameraSettingActivity.this.camera);
                        } else if (CameraSettingActivity.this.camera.getShareType() == ESharedType.SHARE) {
                            CameraSettingActivity.this.showDeleteShareDeviceDialog(CameraSettingActivity.this.camera);
                        } else {
                            CameraSettingActivity.this.deleteCameraWithChecks(CameraSettingActivity.this.camera);
                        }
                    }


                return;
            case R.id.ly_network:                   //wifi设置
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", "wifi设置 camera is null");
                    break;
                }
                if (CameraSettingActivity.this.reloginCamera()) {
                    break;
                }
                // camera is known to be non-null here, so this reduces to a permission check: any
                // permission other than ADMIN shows the setup-permission error and stops.
                if (!(CameraSettingActivity.this.camera == null || CameraSettingActivity.this.camera.getPermission() == ECameraPermission.ADMIN)) {
                    CameraSettingActivity.this.menuPopup.showMessage(CameraSettingActivity.this.includeLayout, R.string.fs_setup_permission_err);
                    break;
                }
                // Before the network screen opens, the AppPrefs flag kept for this MAC address is
                // set to false; an empty MAC skips that write.
                if (!TextUtils.isEmpty(CameraSettingActivity.this.camera.getMacAddr())) {
                    new AppPrefs(CameraSettingActivity.this).setFlag(CameraSettingActivity.this.camera.getMacAddr(), false);
                }
                EventTracker.getInstance().track("netw", null, CameraSettingActivity.this.camera);
                ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                ActivityNavigator.startWithAnimation(this, NetworkActivity.class, false, true);
                break;

            case R.id.ly_privacy_mask:
                if (CameraSettingActivity.this.camera == null) {
                    return;
                }
                if (!CameraSettingActivity.this.reloginCamera()) {
                    EventTracker.getInstance().track("pri", null, CameraSettingActivity.this.camera);
                    ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                    ActivityNavigator.startWithAnimation(this, PrivacyOcclusionSettingActivity.class, false, true);
                    return;
                }
                return;
            case R.id.ly_record_duration_setting:
                ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                ActivityNavigator.startWithAnimation(this, IPCRecordModeSettingActivity.class, false, true);
                break;

                //--------------------------------------------------------------------------------motion_zone_for_light
            case R.id.ly_motion_zone_for_light:
                if (CameraSettingActivity.this.camera == null) {
                    return;
                }
                if (!CameraSettingActivity.this.reloginCamera()) {
                    ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);

                    ActivityNavigator.start(this, MotionZonesLightActivity.class, false);
                    return;
                }
                return;



            case R.id.ly_ringbell:
                if (CameraSettingActivity.this.camera == null) {
                    return;
                }
                if (!CameraSettingActivity.this.reloginCamera()) {
                    EventTracker.getInstance().track("bell", null, CameraSettingActivity.this.camera);
                    ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                    ActivityNavigator.startWithAnimation(this, TraditionalRingBellActivity.class, false, true);
                    return;
                }
                return;


            case R.id.rl_sdcard_record_setting:
                if (this.camera == null) {
                    Logger.debug("CameraSettingActivity", "摄像机信息 camera is null");
                    break;
                }
                // Started for a result with request code 1; the camera is not written to the
                // attribute map here.
                startActivityForResult(new Intent(CameraSettingActivity.this, SDCardSettingsActivity.class), 1);
                break;
            //wifi设置
            case R.id.ll_wifi_view_root:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", "wifi设置 camera is null");
                    break;
                }
                if (CameraSettingActivity.this.reloginCamera()) {
                    break;
                }
                if (!(CameraSettingActivity.this.camera == null || CameraSettingActivity.this.camera.getPermission() == ECameraPermission.ADMIN)) {
                    CameraSettingActivity.this.menuPopup.showMessage(CameraSettingActivity.this.includeLayout, R.string.fs_setup_permission_err);
                    break;
                }
                if (!TextUtils.isEmpty(CameraSettingActivity.this.camera.getMacAddr())) {
                    new AppPrefs(CameraSettingActivity.this).setFlag(CameraSettingActivity.this.camera.getMacAddr(), false);
                }
                EventTracker.getInstance().track("netw", null, CameraSettingActivity.this.camera);
                ZendevoApplication.getInstance().putAttribute("global_current_camera", CameraSettingActivity.this.camera);
                ActivityNavigator.startWithAnimation(this, NetworkActivity.class, false, true);
                break;
            case R.id.rl_camera_sleep_mode:
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", "重启 camera is null");
                    break;
                }
                if (CameraSettingActivity.this.reloginCamera()) {
                    break;
                }

                // The row acts only when the camera has a sleep plan; without one the tap does
                // nothing, since the switch itself handles plain sleep mode.
                if (!CommonUtils.isSleepPlanEnabled(CameraSettingActivity.this.camera)) {
                    return;
                }
                Map<String, Serializable> sleepParams = new HashMap();
                sleepParams.put("tb_sleep_switch", Boolean.valueOf(CameraSettingActivity.this.tb_sleep_switch.isChecked()));
                ActivityNavigator.start(this, SleepModeSettingActivity.class, false);
                break;
            case R.id.ll_traffic_view_root:                 //流量服务
                // The web page title is the traffic-query string and the URL comes from the bound
                // card info fetched by queryTrafficInfo.
                if (CameraSettingActivity.this.bindCardInfo != null) {
                    Map<String, Serializable> extarparams = new HashMap();
                    extarparams.put("extar_third_web_tittle", CameraSettingActivity.this.getString(R.string.s_traffic_query));
                    extarparams.put("redirectUrl", CameraSettingActivity.this.bindCardInfo.getPlatformUrl());
                    ActivityNavigator.startWithExtras(CameraSettingActivity.this, ThirdWebActivity.class, false, extarparams);
                    break;
                }
                break;
            case R.id.tb_sleep_switch:                  //休眠按钮
                if (CameraSettingActivity.this.camera == null) {
                    Logger.debug("CameraSettingActivity", "sleep camera is null");
                    break;
                }
                if (CameraSettingActivity.this.reloginCamera()) {
                    break;
                }
                // A disabled switch means a sleep-mode request is still pending, so further taps
                // are ignored until a callback re-enables it.
                if (!CameraSettingActivity.this.tb_sleep_switch.isEnabled()) {
                    return;
                }
                tb_sleep_switch.setEnabled(false);
                // The event name is chosen from the switch's new state, hiber_on when checked and
                // hiber_off otherwise, and the same state is sent to the presenter.
                EventTracker.getInstance().track(tb_sleep_switch.isChecked() ? "hiber_on" : "hiber_off", null, CameraSettingActivity.this.camera);
                CameraSettingActivity.this.cameraSettingPresenter.setSleepMode(CameraSettingActivity.this.camera, CameraSettingActivity.this.tb_sleep_switch.isChecked());

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching ends the presenter's link to this view; onDestroy may run without initControl
        // having set the presenter, hence the null check.
        if (CameraSettingActivity.this.cameraSettingPresenter != null) {
            CameraSettingActivity.this.cameraSettingPresenter.detachView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so the dialog methods and the delete paths stop opening dialogs once the screen
        // is no longer in front.
        this.resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the camera check so the dialogs work even on a resume where no camera is
        // loaded.
        this.resumed = true;
        if (this.camera == null) {
            return;
        }

        // Each resume re-reads the name and re-issues cloud-service, camera-info, login, Wi-Fi,
        // device-status and traffic queries, so edits made on a sub-screen appear on return.
        this.device_name.setText(this.camera.getDeviceName());

        loadCloudServices();

        cameraSettingPresenter.getCameraInfo(this.camera);

        cameraSettingPresenter.loginCamera(this.camera);



        // A pending firmware version lights both the upgrade badge and the red dot on the advanced
        // row; any other state hides both.
        if (this.camera.getFirmwareState() == EFirmwareVersion.HASNEWVERSION) {

            //升级固件版本，有新版本是显示
            this.imgv_firmware_new.setVisibility(View.VISIBLE);
            this.iv_camera_advanced_red_dot.setVisibility(View.VISIBLE);
        } else {
            //没有显示
            this.imgv_firmware_new.setVisibility(View.GONE);
            this.iv_camera_advanced_red_dot.setVisibility(View.GONE);
        }
        cameraSettingPresenter.getWifiConfig(CameraSettingActivity.this.camera);//wifi
        cameraSettingPresenter.getDeviceStatus(CameraSettingActivity.this.camera);

        // For cameras whose IPC uid passes CommonUtils.isIpcUidValid, low-power sleep is switched
        // off on the camera object.
        if (CommonUtils.isIpcUidValid(this.camera)) {
            this.camera.setLowPowerSleepEnable(false);
        }

        queryTrafficInfo(this.camera);
    }

    @Override
    public void initLayout() {
        // The layout must be set before ButterKnife.bind, and binding must finish before
        // initControl, which writes to device_name and gridView_smart_switch.
        setContentView(R.layout.camera_setting);
        ButterKnife.bind(this);
        // Registering here is what lets the delete branches finish this screen with the rest of
        // the stack; releaseResources removes it again.
        AppState.activityStack.add(this);
        initControl();
        // includeLayout is the anchor view passed to every menuPopup.showMessage call in this
        // class.
        this.includeLayout = findViewById(R.id.ly_include);
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    @Override
    protected float getScreenDensity(Context context) {
        // Returns the density factor used to size the delete dialog, for example 2.0 on a screen
        // with twice the baseline pixel density.
        return context.getResources().getDisplayMetrics().density;
    }


    private void initControl() {
        // The presenter must be attached before the camera queries below, since its answers come
        // back through this view.
        this.cameraSettingPresenter = new CameraSettingPresenter();
        this.cameraSettingPresenter.attachView(this);
        this.camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // Starts the delete check early so a later delete tap can often use the cached answer
        // without waiting.
        queryDeleteCheckState();
        Logger.debug("CameraSettingActivity", "CameraSetting--------initControl-------currCam is null---->" + (this.camera == null));

        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.setting));

        if (this.camera != null) {
            this.device_name.setText(this.camera.getDeviceName());
            // The presenter is set up with the camera's handler number before refreshSettingItems
            // and any later query.
            this.cameraSettingPresenter.initHandler(this.camera.getHandlerNO());

            refreshSettingItems();

            if (!TextUtils.isEmpty("6536") && !TextUtils.isEmpty(this.camera.getMacAddr())) {
                loadGoogleAlexaSupport();
            }
        }
        // Every grid item opens the intelligent-recognition screen; the item position is not used.
        gridView_smart_switch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSmartSwitchItemClick(parent, view, position, id);
            }
        });
    }

    /**
     * Fills deleteCheckState in the background with the same mapping requestCallback uses (0 to 1,
     * other Integer to 0, anything else to -1) but shows no dialog and starts no delete.
     */
    private void queryDeleteCheckState() {
        if (this.camera == null) {
            return;
        }
        DeleteCameraCheckRequest deleteCameraCheckRequest = new DeleteCameraCheckRequest(this.camera);
        RequestManager.ExtendedRequestBuilder request = RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object content) {
                if (content instanceof Integer) {
                    if (((Integer) content).intValue() == 0) {
                        CameraSettingActivity.this.deleteCheckState = 1;
                    } else {
                        CameraSettingActivity.this.deleteCheckState = 0;
                    }
                } else {
                    CameraSettingActivity.this.deleteCheckState = -1;
                }
            }

            @Override
            public void onFailure(Request request, int statusCode, String errMsg) {
                // A failed pre-fetch leaves -1, which makes deleteCheckState run the check again
                // with a loading dialog when delete is tapped.
                CameraSettingActivity.this.deleteCheckState = -1;
            }
        }, deleteCameraCheckRequest);
        request.setPriority(Priority.HIGH);
        RequestManager.getInstance().addToQueue(request.buildRequest());
    }



    /**
     * Fills the service label and validity line from one service's status; statuses not listed
     * leave both views unchanged.
     */
    private void showSingleCloudService(CurrentCloudServcer cloudServcer) {
        ECloudServiceStatus status = cloudServcer.getStatus();
        switch (status) {
            case FREE_SERVICE:
                TextView tvService = this.tv_service;
                if (tvService != null) {
                    tvService.setText(R.string.free_cloud_service_tip);
                }
                TextView tvDialoValidTime = this.tv_dialog_valid_time;
                if (tvDialoValidTime != null) {
                    tvDialoValidTime.setVisibility(View.GONE);
                    break;
                }
                break;
            case NO_SERVER:
            case GRANT_FAIL:
                // With no service, the label depends on the account zone: zone COM shows the
                // smart-recognition text, while a null zone or any other zone shows the
                // cloud-service text.
                if (Account.getInstance().getZone() == null) {
                    TextView serviceView = this.tv_service;
                    if (serviceView != null) {
                        serviceView.setText(R.string.s_cloud_service);
                    }
                } else if (Account.getInstance().getZone() == EFosCloudZone.COM) {
                    TextView serviceView = this.tv_service;
                    if (serviceView != null) {
                        serviceView.setText(R.string.s_smart_recognition_service);
                    }
                } else {
                    TextView serviceView = this.tv_service;
                    if (serviceView != null) {
                        serviceView.setText(R.string.s_cloud_service);
                    }
                }
                TextView noServiceValidTime = this.tv_dialog_valid_time;
                if (noServiceValidTime != null) {
                    noServiceValidTime.setVisibility(View.GONE);
                    break;
                }
                break;
            case NOT_ACTIVE:
                TextView inactiveService = this.tv_service;
                if (inactiveService != null) {
                    inactiveService.setText(cloudServcer.getServiceName());
                }
                TextView inactiveValidTime = this.tv_dialog_valid_time;
                if (inactiveValidTime != null) {
                    inactiveValidTime.setVisibility(View.VISIBLE);
                    this.tv_dialog_valid_time.setText(R.string.active_cloud_service_tip);
                    break;
                }
                break;
            case ACTIVE_SUCCESS:
                TextView activeService = this.tv_service;
                if (activeService != null) {
                    activeService.setText(cloudServcer.getServiceName());
                }
                TextView activeValidTime = this.tv_dialog_valid_time;
                if (activeValidTime != null) {
                    activeValidTime.setVisibility(View.VISIBLE);
                    // The validity line is the "valid until" string followed by the end time
                    // formatted as MM-dd-yyyy.
                    this.tv_dialog_valid_time.setText(getString(R.string.valid_until) + DateUtils.format("MM-dd-yyyy", cloudServcer.getEndTime()));
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reached with two or more services. Each ACTIVE_SUCCESS entry is stored in freecloudServcer
     * and every other status in paidcloudServcer, so the last entry of each kind wins. Example:
     * [ACTIVE_SUCCESS A, NOT_ACTIVE B] sets both, so A's name and end date are shown.
     */
    private void showMultipleCloudServices(List<CurrentCloudServcer> cloudServcerList) {
        CurrentCloudServcer paidcloudServcer = null;
        CurrentCloudServcer freecloudServcer = null;
        for (int i = 0; i < cloudServcerList.size(); i++) {
            if (cloudServcerList.get(i).getStatus() == ECloudServiceStatus.ACTIVE_SUCCESS) {
                freecloudServcer = cloudServcerList.get(i);
            } else {
                paidcloudServcer = cloudServcerList.get(i);
            }
        }
        // Only ACTIVE_SUCCESS entries: the "two services in effect" text is shown with no validity
        // line.
        if (paidcloudServcer == null && freecloudServcer != null) {
            TextView serviceView = this.tv_service;
            if (serviceView != null) {
                serviceView.setText(R.string.s_two_services_currently_effect);
            }
            TextView validTimeView = this.tv_dialog_valid_time;
            if (validTimeView != null) {
                validTimeView.setVisibility(View.GONE);
            }
        } else if (paidcloudServcer != null && freecloudServcer == null) {
            if (Account.getInstance().getZone() == null) {
                TextView serviceView = this.tv_service;
                if (serviceView != null) {
                    serviceView.setText(R.string.s_cloud_service);
                }
            } else if (Account.getInstance().getZone() == EFosCloudZone.COM) {
                TextView serviceView = this.tv_service;
                if (serviceView != null) {
                    serviceView.setText(R.string.s_smart_recognition_service);
                }
            } else {
                TextView serviceView = this.tv_service;
                if (serviceView != null) {
                    serviceView.setText(R.string.s_cloud_service);
                }
            }
            TextView validTimeView = this.tv_dialog_valid_time;
            if (validTimeView != null) {
                validTimeView.setVisibility(View.GONE);
            }
        } else if (paidcloudServcer != null && freecloudServcer != null) {
            TextView serviceView = this.tv_service;
            if (serviceView != null) {
                serviceView.setText(freecloudServcer.getServiceName());
            }
            TextView validTimeView = this.tv_dialog_valid_time;
            if (validTimeView != null) {
                validTimeView.setVisibility(View.VISIBLE);
                this.tv_dialog_valid_time.setText(getString(R.string.valid_until) + DateUtils.format("MM-dd-yyyy", freecloudServcer.getEndTime()));
            }
        }
    }

    /**
     * The caller passes only non-empty lists; exactly one entry takes the single-service path and
     * two or more take the multi-service path.
     */
    private void showCloudServices(List<CurrentCloudServcer> cloudServcerList) {
        if (cloudServcerList.size() == 1) {
            showSingleCloudService(cloudServcerList.get(0));
        } else {
            showMultipleCloudServices(cloudServcerList);
        }
    }

    /**
     * OK shows the blocking loader and sends the reboot; showReboot and showTimeSync are the view
     * methods that toast the restart success and failure text.
     */
    private void confirmRebootCamera() {
        Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.delete_cancel);
        TextView confirm = dialog.findViewById(R.id.delete_ok);
        TextView top = (TextView) dialog.findViewById(R.id.tv_delete_title);
        confirm.setText(R.string.s_ok);
        cancel.setText(R.string.s_cancel);
        top.setText(R.string.setting_restart_camera_confirm_tip);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CameraSettingActivity.this.showBlockingLoadingDialog();
                CameraSettingActivity.this.cameraSettingPresenter.rebootCamera(CameraSettingActivity.this.camera);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showWifiList() {
        if (this.camera == null) {

        }
    }

    /**
     * An ssid of "-1" leaves the row untouched, and a null ssid hides it. Otherwise the ssid is
     * shown, and the row is hidden for 4G cameras unless the share type is SHARED. Example: ssid
     * "" on a Wi-Fi camera shows the row with the no-configuration text.
     */
    @Override
    public void showWifiConfig(WifiConfig config) {
        if (this.tv_wifi_ssid != null && !"-1".equals(config.ssid)) {
            Logger.debug("CameraSettingActivity", "wifissid----------------->" + config.ssid);
            if (config.ssid != null) {
                this.tv_wifi_ssid.setText(config.ssid);
                this.tv_wifi_ssid_new.setText(config.ssid);
                if (CommonUtils.is4GIpc(this.camera.getIpcUid()) && this.camera.getShareType() != ESharedType.SHARED) {
                    this.ll_wifi_view_root.setVisibility(View.GONE);
                } else {
                    this.ll_wifi_view_root.setVisibility(View.VISIBLE);
                    if ("".equals(config.ssid)) {
                        this.tv_wifi_ssid_new.setText(R.string.s_camera_no_wifi_congiguration);
                        this.tv_wifi_ssid.setText(R.string.s_camera_no_wifi_congiguration);
                    }
                }
            } else {
                this.ll_wifi_view_root.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the cached check state: 0 shows the tip dialog, 1 goes straight to confirmDeleteCamera,
     * and -1 shows the loader and sends the check through requestCallback, which applies the same
     * mapping and continues the flow.
     */
    private void deleteCameraWithChecks(Camera camera) {
        if (camera == null) {
            Logger.debug("CameraSettingActivity", "delete camera is null");
        } else if (this.deleteCheckState == 0) {
            showDeleteCheckDialog();
        } else if (this.deleteCheckState == 1) {
            confirmDeleteCamera();
        } else {
            showBlockingLoadingDialog();
            DeleteCameraCheckRequest deleteCameraCheckRequest = new DeleteCameraCheckRequest(camera);
            RequestManager.ExtendedRequestBuilder request = RequestManager.createExtendedRequest(this.requestCallback, deleteCameraCheckRequest);
            request.setPriority(Priority.HIGH);
            RequestManager.getInstance().addToQueue(request.buildRequest());
        }
    }

    /**
     * Returns false only when checkHandle equals 2 and product info is loaded; otherwise it shows
     * the logging-in message, starts a new login and returns true, so the caller drops this tap
     * and the user must tap again. camera must be non-null, as every caller checks first.
     */
    private boolean reloginCamera() {
        Logger.debug("CameraSettingActivity", "reloginCamera  getProductAllInfo()=" + this.camera.getProductAllInfo());
        if (2 == this.camera.getcheckHandle() && this.camera.getProductAllInfo() != null) {
            return false;
        }
        this.menuPopup.showMessage(this.includeLayout, R.string.setting_logining_device);
        Logger.debug("CameraSettingActivity", "reloginCamera  getProductAllInfo");
        this.cameraSettingPresenter.loginCamera(this.camera);
        return true;
    }

    @Override
    public void setFlip(boolean enbale) {
        // This callback sets the sleep switch's checked state to the value received.
        if (this.tb_sleep_switch != null) {
            this.tb_sleep_switch.setChecked(enbale);
        }
    }

    @Override
    public void setTimestampOn(boolean enbale) {
        // The boolean chooses the on or off text for the face-setting row's status label.
        if (this.tv_face_status != null) {
            if (enbale) {
                this.tv_face_status.setText(R.string.settings_on);
            } else {
                this.tv_face_status.setText(R.string.settings_off);
            }
        }
    }

    @Override
    public void setRecordAudio(boolean isRecordAudio) {
    }

    /**
     * Ends a sleep-mode change: on shows the sleep layout, off rebuilds the normal rows; in both
     * cases the switch is re-enabled and set to the reported state.
     */
    @Override
    public void setAudioEnabled(boolean isOn) {
        if (isOn) {
            showSleepModeLayout();
        } else {
            refreshSettingItems();
            updateFeatureVisibility();
        }
        if (this.tb_sleep_switch != null) {
            this.tb_sleep_switch.setEnabled(true);
            this.tb_sleep_switch.setChecked(isOn);
        }
    }

    /**
     * Hides almost every settings row and shows the sleep-mode block; only refreshSettingItems and
     * updateFeatureVisibility bring rows back. camera must be non-null.
     */
    @Override
    public void showSleepModeLayout() {
        this.ly_cameraInfo.setVisibility(View.GONE);
        this.ly_firmwareUpgrade.setVisibility(View.GONE);
        this.ly_network.setVisibility(View.GONE);
        this.tv_sd_playback.setVisibility(View.GONE);
        this.tv_alarm.setVisibility(View.GONE);
        this.ly_sync_time.setVisibility(View.GONE);
        this.ly_shareCamera.setVisibility(View.GONE);
        this.ll_sleep_mode.setVisibility(View.VISIBLE);
        this.ly_advanced_setting.setVisibility(View.GONE);
        this.rl_camera_sleep_mode.setVisibility(View.GONE);
        this.camera.getSupportStore();
        this.ly_myplan.setVisibility(View.GONE);
        this.camera.isHotSpotDevice();
        this.ly_myplan.setVisibility(View.GONE);
        this.ly_alarm_setting.setVisibility(View.GONE);
        this.ly_sd_card.setVisibility(View.GONE);
        this.rl_sdcard_record_setting.setVisibility(View.GONE);
        this.ll_favor_setting.setVisibility(View.GONE);
        this.ly_ringbell.setVisibility(View.GONE);
        this.ly_privacy_mask.setVisibility(View.GONE);
        this.ly_face_setting.setVisibility(View.GONE);
        this.ly_motion_zone_for_light.setVisibility(View.GONE);
        this.ly_cruise.setVisibility(View.GONE);
        this.ly_face_setting.setVisibility(View.GONE);
        this.ly_intelligent_recognition.setVisibility(View.GONE);
        this.ly_leave_message.setVisibility(View.GONE);
        this.ly_device_usage.setVisibility(View.GONE);
        this.ly_modify_hotspot_password.setVisibility(View.GONE);
        this.rl_humanoid_tracking.setVisibility(View.GONE);
    }

    @Override
    public void refreshOsd() {
    }

    @Override
    public void refreshStorage() {
    }

    @Override
    public void applyOsdSetting(OSDSetting osd) {
        // OSD settings are only logged; no row on this screen reflects them.
        Logger.debug("CameraSettingActivity", "osd.isEnableTimeStamp----------: " + osd.isEnableTimeStamp);
        Logger.debug("CameraSettingActivity", "osd.isEnableDevName-------------: " + osd.isEnableDevName);
        Logger.debug("CameraSettingActivity", "osd.isEnableTempAndHumid-------------: " + osd.isEnableTempAndHumid);
    }

    @Override
    public void onTimeSaved() {
    }

    @Override
    public void onOsdSaved() {
        if (this.camera == null) {
        }
    }

    @Override
    public void onFormatStart() {
        // Unchecks the sleep switch without re-enabling it.
        if (this.tb_sleep_switch != null) {
            this.tb_sleep_switch.setChecked(false);
        }
    }

    @Override
    public void showFormatDone() {
    }

    @Override
    public void setPresetIndex(int index) {
    }

    @Override
    public void showAdvanced() {
    }

    @Override
    public void setResolutionIndex(int index) {
    }

    @Override
    public void setFrequency(int frequency) {
    }

    @Override
    public void setWatermark(boolean enable) {
    }

    @Override
    public void hideMotionArea() {
    }

    @Override
    public void onPtzReset() {
    }

    @Override
    public void setBitrate(int bitrate) {
    }

    @Override
    public void setFrameRate(int frameRate) {
    }

    @Override
    public void setFlipOn(boolean flip) {
    }

    @Override
    public void setMirror(boolean mirror) {
    }

    @Override
    public void setBrightness(int brightness) {
    }

    @Override
    public void setContrast(int contrast) {
    }

    @Override
    public void setSaturation(int saturation) {
    }

    @Override
    public void setHostName(String hostName) {
    }

    @Override
    public void setSensitivity(int sensitivity) {
    }

    @Override
    public void showStreamInfo() {
    }

    @Override
    public void hideStreamInfo() {
    }

    @Override
    public void showMusicPlayer() {
        if (this.camera == null) {
        }
    }

    @Override
    public void updateMusicState(MusicPlayStateInfo state) {
        if (this.camera == null) {
        }
    }

    @Override
    public void clearMusic() {
    }

    @Override
    public void onMusicStarted() {
    }

    @Override
    public void showTimeSetting() {
    }

    @Override
    public void hideTimeSetting() {
    }

    @Override
    public void setVolume(int volume) {
    }

    @Override
    public void hideSoundSetting() {
    }

    @Override
    public void setSoundOn(boolean enable) {
    }

    /**
     * Rebuilds the normal rows and then asks for sleep info: the schedule config when the camera
     * has a sleep plan, otherwise the plain sleep state.
     */
    @Override
    public void hideWifi() {
        refreshSettingItems();
        updateFeatureVisibility();
        if (CommonUtils.isSleepPlanEnabled(this.camera)) {
            this.cameraSettingPresenter.getScheduleSleepConfig(this.camera);
        } else {
            this.cameraSettingPresenter.getSleepState(this.camera);
        }
    }

    @Override
    public void setDeviceAlias(String alias) {
    }

    @Override
    public void hideError() {
    }

    @Override
    public void showNightModeTip() {
        if (this.camera == null) {
        }
    }

    @Override
    public void setInfraredOn(boolean infarred) {
    }

    @Override
    public void showLeaveMsg(LeaveMsgInfo info) {
        if (info != null) {
            // isEnable equal to 1 shows the on text and any other value shows the off text; a null
            // info leaves the label as it is.
            this.tv_leave_message_status.setText(info.isEnable == 1 ? R.string.settings_on : R.string.settings_off);
        }
    }

    @Override
    public void showScheduleItem(JSONObject scheduleItem) {
    }

    @Override
    public void setPowerLedOn(boolean on) {
        // The boolean chooses the on or off text for the privacy-mask row's status label; that
        // view is used without a null check.
        if (on) {
            this.tv_privacy_mask.setText(R.string.settings_on);
        } else {
            this.tv_privacy_mask.setText(R.string.settings_off);
        }
    }

    @Override
    public void setPreviewEnabled(boolean enabled) {
    }

    @Override
    public void showPtzStatus() {
    }

    @Override
    public void setAutoReboot(boolean isChecked) {
    }

    @Override
    public void setLedOn(boolean on) {
    }

    @Override
    public void setNightMode(boolean autoLed) {
    }

    @Override
    public void showLedStatus() {
    }

    @Override
    public void hideLedStatus() {
        // Re-enables the sleep switch and inverts its checked state, undoing the flip the tap
        // made.
        if (this.tb_sleep_switch != null) {
            this.tb_sleep_switch.setEnabled(true);
            this.tb_sleep_switch.setChecked(!this.tb_sleep_switch.isChecked());
        }
    }

    @Override
    public void clearOsd() {
        // Resets progress and toasts the sync-time failure text.
        updateLoadingProgress(0);
        ToastUtil.show(this, getResources().getString(R.string.fs_sync_time_to_cam_fail));
    }

    @Override
    public void onRebootDone() {
    }

    @Override
    public void showRebootDone() {
    }

    @Override
    public void showUpgradeProgress() {
    }

    @Override
    public void hideUpgradeProgress() {
    }

    @Override
    public void setPassword(String password) {
        // Resets progress and toasts the sync-time success text; the password argument is not
        // used.
        updateLoadingProgress(0);
        ToastUtil.show(this, getResources().getString(R.string.fs_sync_time_to_cam_succ));
    }

    @Override
    public void showTimeSync() {
        // Resets progress and toasts the restart-failure text.
        updateLoadingProgress(0);
        ToastUtil.show(this, getResources().getString(R.string.setting_restart_camera_fail));
    }

    @Override
    public void showReboot() {
        // Resets progress and toasts the restart-success text.
        updateLoadingProgress(0);
        ToastUtil.show(this, getResources().getString(R.string.setting_restart_camera_success));
    }

    @Override
    public void showPreviewState() {
    }

    @Override
    public void checkHaveDoorBell() {
    }

    @Override
    public void setRecordMode(int recordMode) {
    }

    @Override
    public void showTimeZoneList() {
    }

    @Override
    public void showSdStatus() {
    }

    @Override
    public void showData(Object data) {
        // data must be non-null, since its toString output is logged and parsed as JSON; parse
        // errors are printed and not rethrown.
        Logger.debug("CameraSettingActivity", "onGetFlipMirrorSucc " + data.toString());
        try {
            JSONObject jobj = new JSONObject(data.toString());
            if (!jobj.isNull("mirror")) {
                jobj.getInt("mirror");
            }
            if (!jobj.isNull("flip")) {
                jobj.getInt("flip");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses showSleepModeLayout: the base rows are shown, the sleep block is hidden, and the
     * sleep row and switch-or-arrow follow the same rules as refreshSettingItems. Then the
     * capability-gated presenter queries (Wi-Fi, SD card, adapter, OSD, night light, LED, tip
     * voice, leave message) run.
     */
    private void updateFeatureVisibility() {
        this.ly_alarm_setting.setVisibility(View.VISIBLE);
        this.ly_sd_card.setVisibility(View.VISIBLE);


        this.rl_sdcard_record_setting.setVisibility(View.VISIBLE);

        this.ly_advanced_setting.setVisibility(View.VISIBLE);

        this.ll_sleep_mode.setVisibility(View.GONE);
        // The sleep row appears only for cameras that support sleep mode; with a sleep plan the
        // inline switch becomes an arrow that leads to the plan screen.
        if (CommonUtils.supportsSleepMode(this.camera)) {
            this.rl_camera_sleep_mode.setVisibility(View.VISIBLE);
        } else {
            this.rl_camera_sleep_mode.setVisibility(View.GONE);
        }
        if (CommonUtils.isSleepPlanEnabled(this.camera)) {
            this.tb_sleep_switch.setVisibility(View.GONE);
            this.iv_sleep_right_arrow.setVisibility(View.VISIBLE);
        } else {
            this.tb_sleep_switch.setVisibility(View.VISIBLE);
            this.iv_sleep_right_arrow.setVisibility(View.GONE);
        }
        this.ll_favor_setting.setVisibility(View.VISIBLE);
        BaseDevice currentDevice = this.camera;
        if (currentDevice == null) {
            return;
        }


        new AppPrefs(this).getWlanFlag(currentDevice.getMacAddr());

        // The WLAN icon is always hidden here, whatever the stored flag holds.
        this.imgv_wlan.setVisibility(View.GONE);

        if (CommonUtils.hasWifi(this.camera)) {
            this.cameraSettingPresenter.loadWifiInfo(this.camera);
        }
        if (CommonUtils.hasSdCard(this.camera)) {
            this.cameraSettingPresenter.getSdCardInfo(this.camera);
        }
        CommonUtils.isBabyMusicEnabled(this.camera);

        if (CommonUtils.hasNetworkAdapter(this.camera)) {
            this.cameraSettingPresenter.getNetworkAdapterInfo(this.camera);
        }

        this.cameraSettingPresenter.getOsdSetting(this.camera);

        if (CommonUtils.isNightLightEnabled(this.camera)) {
            this.cameraSettingPresenter.getNightLightState(this.camera);
        }

        if (CommonUtils.isLedOnOffEnabled(this.camera)) {
            this.cameraSettingPresenter.getLedState(this.camera);
        }

        if (CommonUtils.isIpcTipVoiceEnabled(this.camera)) {
            this.cameraSettingPresenter.getTipVoiceState(this.camera);
        }

        this.tv_alarm.setVisibility(View.VISIBLE);

        if (CommonUtils.isSupportLeaveMessage(this.camera.getIpcUid())) {
            this.cameraSettingPresenter.getLeaveMessageInfo(this.camera);
        }
    }

    /**
     * Hotspot devices never query cloud services and have the row hidden; other devices query by
     * MAC, and only a non-empty result redraws the label, so an empty list or a failure leaves the
     * previous text.
     */
    private void loadCloudServices() {
        if (!this.camera.isHotSpotDevice()) {



            GetMultiCurrentCloudService getMultiCurrentCloudService = new GetMultiCurrentCloudService(this.camera.getMacAddr());
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object content) {
                    List<CurrentCloudServcer> cloudServcerList = (List<CurrentCloudServcer>) content;
                    if (cloudServcerList != null && cloudServcerList.size() > 0) {
                        CameraSettingActivity.this.showCloudServices(cloudServcerList);
                    }
                }

                @Override
                public void onFailure(Request request, int statusCode, String errMsg) {
                }
            }, getMultiCurrentCloudService).buildRequest());
            return;
        }
        this.ly_cloud_service.setVisibility(View.GONE);
    }

    private void loadGoogleAlexaSupport() {
        QueryMacAddressesRequest queryMacAddressesRequest = new QueryMacAddressesRequest(this.camera.getMacAddr());
        // Only the first entry of the "data" array is read; fields missing from it default to 0 or
        // null.
        RequestManager.ExtendedRequestBuilder request = RequestManager.createExtendedRequest(new RequestCallback() {

            @Override
            public void onSuccess(Request request, Object content) {
                int googleSupport = 0;
                int alexaSupport = 0;
                String mac = null;
                int enable = 0;
                if (!(content == null || CameraSettingActivity.this.camera == null)) {
                    JSONObject resp = (JSONObject) content;
                    try {
                        if (!resp.isNull("data")) {
                            JSONArray arr = resp.getJSONArray("data");
                            if (arr.length() > 0) {
                                JSONObject item = (JSONObject) arr.get(0);
                                if (!item.isNull("googleSupport")) {
                                    googleSupport = item.getInt("googleSupport");
                                }
                                if (!item.isNull("alexaSupport")) {
                                    alexaSupport = item.getInt("alexaSupport");
                                }
                                if (!item.isNull("mac")) {
                                    mac = item.getString("mac");
                                }
                                if (!item.isNull("enable")) {
                                    enable = item.getInt("enable");
                                }
                                // The values are applied only when the returned MAC equals this
                                // camera's MAC. Example: data [{"mac": same MAC, "googleSupport":
                                // 1, "alexaSupport": 0, "enable": 1}] sets Google support 1, Alexa
                                // support 0 and the enable flag 1.
                                if (!TextUtils.isEmpty(mac) && mac.equals(CameraSettingActivity.this.camera.getMacAddr())) {
                                    CameraSettingActivity.this.camera.setGoogleSupport(googleSupport);
                                    CameraSettingActivity.this.camera.setAlexaSupport(alexaSupport);
                                    CameraSettingActivity.this.camera.setGoogleoralexaenable(enable);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, int statusCode, String errMsg) {
            }
        }, queryMacAddressesRequest);
        RequestManager.getInstance().addToQueue(request.buildRequest());
    }

    /**
     * Stores the camera and opens the intelligent-recognition screen for any item; parent, view,
     * position and id are ignored.
     */
    private void onSmartSwitchItemClick(AdapterView parent, View view, int position, long id) {
        if (this.camera != null) {
            ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);
            ActivityNavigator.startWithAnimation(this, IntelligentRecognitionActivity.class, false, true);
        }
    }

    /**
     * Sets each row's visibility from the camera's capabilities; it does nothing unless camera,
     * ly_network and tv_sd_playback are all non-null. Several rows are always hidden here,
     * including the network row, privacy mask, intelligent recognition and cruise.
     */
    private void refreshSettingItems() {
        View view;
        int cloudServiceVisibility = View.VISIBLE;
        if (this.camera != null && (view = this.ly_network) != null) {
            if (this.tv_sd_playback != null) {
                if (CommonUtils.hasWifi(this.camera)) {
                    this.camera.isHotSpotDevice();
                }
                view.setVisibility(View.GONE);
                // SD-card playback is offered only when CommonUtils.supportsSdCard reports
                // support.
                if (CommonUtils.supportsSdCard(this.camera)) {
                    this.tv_sd_playback.setVisibility(View.VISIBLE);
                } else {
                    this.tv_sd_playback.setVisibility(View.GONE);
                }

                Logger.debug("CameraSettingActivity", "CommonUtils.isSupportSleepMode:" + CommonUtils.supportsSleepMode(this.camera));
                Logger.debug("CameraSettingActivity", "CommonUtils.isSupportSleepPlan:" + CommonUtils.isSleepPlanEnabled(this.camera));
                if (CommonUtils.supportsSleepMode(this.camera)) {
                    this.rl_camera_sleep_mode.setVisibility(View.VISIBLE);
                } else {
                    this.rl_camera_sleep_mode.setVisibility(View.GONE);
                }
                if (CommonUtils.isSleepPlanEnabled(this.camera)) {
                    this.tb_sleep_switch.setVisibility(View.GONE);
                    this.iv_sleep_right_arrow.setVisibility(View.VISIBLE);
                } else {
                    this.tb_sleep_switch.setVisibility(View.VISIBLE);
                    this.iv_sleep_right_arrow.setVisibility(View.GONE);
                }

                if (1 == this.camera.getSupportStore()) {
                    this.tv_myplan.setVisibility(View.VISIBLE);
                } else {
                    this.tv_myplan.setVisibility(View.GONE);
                }
                // This assignment decides the final visibility of tv_myplan: hidden for hotspot
                // devices and shown for every other device.
                this.tv_myplan.setVisibility(this.camera.isHotSpotDevice() ? View.GONE : View.VISIBLE);

                // Camera info is hidden only when the Alexa state is SLEEP; a null state counts as
                // awake.
                if (this.camera.getAlexaState() == null || !this.camera.getAlexaState().equals(EAlexaState.SLEEP)) {
                    view = this.ly_cameraInfo;
                    this.camera.isHotSpotDevice();
                    view.setVisibility(View.VISIBLE);
                } else {
                    this.ly_cameraInfo.setVisibility(View.GONE);
                }

                // Sharing is offered only for awake, non-hotspot devices.
                if (this.camera.getAlexaState() != EAlexaState.SLEEP) {
                    //hide share if is hotspot
                    if (!this.camera.isHotSpotDevice()) {
                        //显示分享
                        this.ly_shareCamera.setVisibility(View.VISIBLE);
                    } else {
                        //隐藏分享
                        this.ly_shareCamera.setVisibility(View.GONE);
                    }
                } else {
                    this.ly_shareCamera.setVisibility(View.GONE);
                }
                this.ly_firmwareUpgrade.setVisibility(this.camera.isHotSpotDevice() ? View.GONE : View.VISIBLE);
                String ipcUId = this.camera.getIpcUid();
                if (!TextUtils.isEmpty(ipcUId) && ipcUId.matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                    view = this.ly_secutity_setting;

                    view.setVisibility(View.GONE);
                }

                this.ly_ringbell.setVisibility(CommonUtils.isRingBellEnabled(this.camera) ? View.VISIBLE : View.GONE);
                view = this.ly_privacy_mask;
                CommonUtils.isPrivacyMaskEnabled(this.camera);
                view.setVisibility(View.GONE);
                // The motion-zone-for-light row is shown when the camera reports either PIR
                // variant, V1 or V3.
                if (CommonUtils.hasPirV1(this.camera) || CommonUtils.hasPirV3(this.camera)) {
                    this.ly_motion_zone_for_light.setVisibility(View.VISIBLE);
                } else {
                    this.ly_motion_zone_for_light.setVisibility(View.GONE);
                }
                view = this.ly_leave_message;
                // Leave-message support is judged from the IPC uid alone.
                view.setVisibility(CommonUtils.isSupportLeaveMessage(this.camera.getIpcUid()) ? View.VISIBLE : View.GONE);

                this.ly_intelligent_recognition.setVisibility(View.GONE);

                CommonUtils.isCruiseEnabled(this.camera);
                this.ly_cruise.setVisibility(View.GONE);

                // The hotspot-password row is shown only for hotspot devices, and the device-info
                // block is hidden for them.
                this.ly_modify_hotspot_password.setVisibility(this.camera.isHotSpotDevice() ? View.VISIBLE : View.GONE);
                this.tv_advance_detail.setVisibility(View.GONE);
                this.ll_device_info.setVisibility(this.camera.isHotSpotDevice() ? View.GONE : View.VISIBLE);
                // The cloud-service row stays VISIBLE unless the device is a hotspot, which sets GONE.
                view = this.ly_cloud_service;
                // The cloud-service row is hidden for hotspot devices, matching loadCloudServices.
                if (this.camera.isHotSpotDevice()) {
                    cloudServiceVisibility = View.GONE;
                }
                view.setVisibility(cloudServiceVisibility);
            }
        }

    }

    @Override
    public void showError() {
        // Inverts the humanoid-tracking switch, putting back the state it had before the failed
        // tap.
        if (this.tb_humanoid_tracking != null) {
            boolean checked = true;
            // 设置是否被选中
            ToggleButton toggleButton = this.tb_humanoid_tracking;
            if (this.tb_humanoid_tracking.isChecked()) {
                checked = false;
            }
            toggleButton.setChecked(checked);
        }
    }
}
