package com.zendevo.zendevo.module.live;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.dialog.VideoSpeedDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.BindCardInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.adapter.SpeedListAdapter;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.lowpoweripc.manager.LowPowerPlayManager;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;
import com.zendevo.zendevo.module.setting.CruiseSettingsActivity;
import com.zendevo.zendevo.module.setting.alert.AlarmDetectionActivity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live video screen for one camera, handling its control taps. It also serves as the live control,
 * cloud video and surface callback.
 */
public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.btn_alexa_wake_up)
    View btn_alexa_wake_up;
    @BindView(R.id.btn_play)
    Button btn_play;
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;
    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;
    @BindView(R.id.video_double_speed)
    TextView video_double_speed;
    @BindView(R.id.full_video_double_speed)
    TextView full_video_double_speed;
    @BindView(R.id.full_speed_listview)
    ListView full_speed_listview;
    @BindView(R.id.doorbell_menu_talk)
    ImageView doorbell_menu_talk;
    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk;
    @BindView(R.id.ly_wifi_only)
    LinearLayout ly_wifi_only;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.ib_audio)
    ImageView ib_audio;
    @BindView(R.id.ib_flip)
    ImageButton ib_flip;
    @BindView(R.id.ib_mirror)
    ImageButton ib_mirror;
    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;
    @BindView(R.id.ib_rotation)
    ImageButton ib_rotation;
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;
    @BindView(R.id.ib_menu_capture)
    ImageView ib_menu_capture;
    @BindView(R.id.ib_menu_video_call)
    ImageView ib_menu_video_call;
    @BindView(R.id.rb_menu_playback)
    RadioButton rb_menu_playback;
    @BindView(R.id.rb_menu_cruise)
    RadioButton rb_menu_cruise;
    @BindView(R.id.rb_menu_location)
    RadioButton rb_menu_location;
    @BindView(R.id.rb_menu_alert)
    RadioButton rb_menu_alert;
    @BindView(R.id.rb_menu_traffic)
    RadioButton rb_menu_traffic;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;
    @BindView(R.id.ib_full_screen)
    ImageView ib_full_screen;
    @BindView(R.id.ib_full_screen_ptz)
    ImageButton ib_full_screen_ptz;
    @BindView(R.id.ib_screen_stretch)
    ImageButton ib_screen_stretch;
    @BindView(R.id.cb_full_screen_record)
    CheckBox cb_full_screen_record;
    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;
    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;
    @BindView(R.id.ib_full_screen_talk)
    ImageButton ib_full_screen_talk;
    private LiveVideoPresenter liveController;
    /**
     * Counts taps on the connection-failure views. At 2 or more, taps open troubleshooting instead
     * of retrying.
     */
    private int connectRetryCount = 0;
    private CurrentCloudServcer currentCloudServer;
    private Camera camera;
    private Fragment currentFragment;
    private IVYPtzOperFragment ptzOperFragment;
    private IVYPresetFragment presetFragment;
    private boolean statusFlag;
    private boolean modeFlag;
    private BindCardInfo bindCardInfo;
    private List<String> itemNames;
    private String currentValue;
    private String[] itemValues = null;
    int stateCode;
    private boolean isConnecting = false;
    /**
     * 0.5625 is 9 / 16.
     */
    private double videoAspectRatio = 0.5625;
    private boolean isLaunchedExternally = false;

    Runnable heartbeatRunnable = new Runnable() {

        @Override
        public void run() {
            // This reposts itself every 60 * 1000 ms = 60 s, so once posted it keeps sending
            // heartbeats until it is removed from heartbeatHandler. camera and liveController must
            // be set before the first run.
            liveController.sendHeartbeat(camera.getHandlerNO());
            IVYLiveVideoActivity.this.heartbeatHandler.postDelayed(IVYLiveVideoActivity.this.heartbeatRunnable, 60 * 1000);
        }
    };
    /**
     * Created together with the activity, so posted hide runnables run on the thread that built
     * it.
     */
    private Handler uiHandler = new Handler();
    Runnable hideFullScreenMenuRunnable = new Runnable() {
        @Override
        public void run() {
            hideFullScreenControls();
        }
    };
    Runnable hideOperationLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            hideControlsWithAnimation();
        }
    };
    /**
     * Dispatches every bound click by view id. Some branches return early, skipping the shared
     * hide-timer handling.
     */
    @OnClick
    public void onClick(View view) {
        int sdk = android.os.Build.VERSION.SDK_INT;
        switch (view.getId()) {
            case R.id.bt_play_continue:
                // The continue flag is stored on LowPowerPlayManager before playback continues.
                // Exit sets it to false.
                LowPowerPlayManager.getInstance().setContinuePlay(true);
                liveController.continuePlay(camera);
                break;
            case R.id.bt_play_exit:
                LowPowerPlayManager.getInstance().setContinuePlay(false);
                // When launched externally, MainActivity is started if it is not running;
                // otherwise this screen just finishes. In-app launches use normal back handling.
                if (isLaunchedExternally) {
                    if (!AppState.isMainActivityRunning) {
                        ActivityNavigator.startActivity(this, MainActivity.class, true);
                    } else {
                        finish();
                    }
                } else {
                    onBackPressed();
                }
                break;
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.btn_navigate_right:
                showPtzControl();
                // The camera is stored under "global_current_camera" before the activity is
                // started, as in the other menu entries.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                ActivityNavigator.startActivityWithFlag(this, CameraSettingActivity.class, false, true);
                AppState.settingEntryType = 3;
                EventTracker.getInstance().logEvent("Home_Live_Setup", null, camera);
                break;
            case R.id.ib_flip: // ver_en
                // While connected and in Alexa sleep, the tap only shows a toast and returns,
                // leaving the hide timer untouched.
                if (camera.getIsConnected() && camera.getAlexaState() == EAlexaState.SLEEP) {
                    ToastUtil.show(R.string.live_video_alexa_sleep_mode_des);
                    return;
                }
                // Removing the pending hide before posting a new one leaves a single hide
                // scheduled, so each tap restarts the full 5000 ms (5 s) countdown.
                uiHandler.removeCallbacks(hideOperationLayoutRunnable);
                showOperationLayouts();
                uiHandler.postDelayed(hideOperationLayoutRunnable, 5000);

                // Sends 1 when the button is not selected and 0 when it is. The selection itself
                // is not changed here.
                liveController.sendPtzCommand(camera, (!ib_flip.isSelected()) ? 1 : 0);
                EventTracker.getInstance().logEvent(ib_flip.isSelected() ? "li_Flip_ver_on" : "li_Flip_ver_off", null, camera);
                break;

            case R.id.ib_mirror: // hor_en
                if (camera.getIsConnected() && camera.getAlexaState() == EAlexaState.SLEEP) {
                    ToastUtil.show(R.string.live_video_alexa_sleep_mode_des);
                    return;
                }
                uiHandler.removeCallbacks(hideOperationLayoutRunnable);
                showOperationLayouts();
                uiHandler.postDelayed(hideOperationLayoutRunnable, 5000);

                liveController.setRotation(camera, (!ib_mirror.isSelected()) ? 1 : 0);
                EventTracker.getInstance().logEvent(ib_mirror.isSelected() ? "li_Flip_hor_on" : "li_Flip_hor_off", null, camera);
                break;

            case R.id.ib_rotation:
                uiHandler.removeCallbacks(hideOperationLayoutRunnable);
                showOperationLayouts();
                uiHandler.postDelayed(hideOperationLayoutRunnable, 5000);

                liveController.sendPtzPreset(camera, (!ib_rotation.isSelected()) ? 1 : 0);
                break;
            case R.id.rb_menu_traffic: // Traffic data
                showPtzControl();
                // There are three outcomes. A platform URL opens the web page. Card info without a
                // URL shows s_traffic_card_is_not_exists. No card info yet shows
                // s_traffic_card_get_information.
                if (null != bindCardInfo && !TextUtils.isEmpty(bindCardInfo.getPlatformUrl())) {
                    Map<String, Serializable> values = new HashMap<>();
                    values.put("extar_third_web_tittle", getString(R.string.s_traffic_query));
                    values.put("redirectUrl", bindCardInfo.getPlatformUrl());
                    ActivityNavigator.startActivityWithExtras(this, ThirdWebActivity.class, false, values);
                } else {
                    if (null != bindCardInfo) {
                        ToastUtil.show(R.string.s_traffic_card_is_not_exists);
                    } else {
                        ToastUtil.show(R.string.s_traffic_card_get_information);
                    }
                }
                // Unchecked in every outcome, so the radio acts as a one-shot button.
                rb_menu_traffic.setChecked(false);
                break;
            case R.id.rb_menu_alert:
                if (checkDeviceUnavailable()) {
                    break;
                }
                showPtzControl();
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                ActivityNavigator.startActivityWithFlag(this, AlarmDetectionActivity.class, false, true);
                break;
            case R.id.rb_menu_location:
                if (checkDeviceUnavailable()) {
                    // On failure the radio is unchecked here, unlike the alert and cruise entries.
                    rb_menu_location.setChecked(false);
                    break;
                }
                if (null == presetFragment) {
                    // The tag lookup reuses an instance the fragment manager already holds, so a
                    // second one is created only when none is found.
                    presetFragment =
                            (IVYPresetFragment)getSupportFragmentManager().findFragmentByTag(IVYPresetFragment.class.getName());
                    if (null == presetFragment) {
                        presetFragment = new IVYPresetFragment();
                    }
                }
                // Camera and listener are set on every tap, including when the fragment is already
                // the current one.
                presetFragment.setCameraAndListener(camera, this);
                if (currentFragment != presetFragment) {
                    switchFragment(presetFragment);
                }
                break;
            case R.id.rb_menu_cruise:
                if (checkDeviceUnavailable()) {
                    break;
                }
                showPtzControl();
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                ActivityNavigator.startActivity(this, CruiseSettingsActivity.class, false);
                break;
            case R.id.btn_play:
                ly_wifi_only.setVisibility(View.GONE);
                fl_loading.setVisibility(View.VISIBLE);
                AppPrefs appPrefs = new AppPrefs(this);
                // Tapping play on the Wi-Fi-only notice turns the Wi-Fi-only preference off and
                // resets AppState.loggedIn before logging in again.
                appPrefs.setWifiOnly(false);
                AppState.loggedIn = false;
                liveController.loginCamera(camera);
                break;

            case R.id.rb_menu_playback:
                showPtzControl();

                ZendevoApplication.getInstance().putAttribute("current_custom_date", CalendarUtil.getCurrentDate());
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                ActivityNavigator.startActivity(this, PlaybackManageActivity.class, false);
                // Unchecked right after the playback screen is started, the same way as the
                // traffic entry.
                rb_menu_playback.setChecked(false);
                break;

            case R.id.cb_menu_record: // Record video when in playing
                // On API 30 and above, the storage permission request is skipped and recording
                // toggles at once. Below that, it toggles only after the permission is granted.
                if (sdk > 29) {
                    liveController.toggleRecording(camera);
                    EventTracker.getInstance().logEvent("video", null, camera);
                } else {
                    PermissionRequest request = PermissionRequest.getInstance();
                    // Request code 3 is also used by the audio permission request under ib_audio.
                    request.setRequestCode(3);
                    request.setRationale(new PermissionRationale(getString(R.string.request_permission_title),
                            "\u201c" + getString(R.string.app_name) + "\u201d"
                                    + getString(R.string.request_write_external_storage_permission_tip)));
                    request.setCancelable(true);
                    request.addPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                    request.setCallback(new PermissionCallback() {

                        @Override
                        public boolean onRationaleNeeded(int requestCode, @NonNull List<String> permissions) {
                            if (null != request) {
                                request.setDeniedRationale(new PermissionRationale(getString(R.string.request_storage_no_permission_title),
                                        "\u201c" + getString(R.string.app_name) + "\u201d"
                                                + getString(R.string.request_storage_no_permission_des)));
                            }
                            return true;
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            super.onPermissionGranted(requestCode);
                            liveController.toggleRecording(camera);
                            EventTracker.getInstance().logEvent("video", null, camera);
                        }

                        @Override
                        public void onPermissionDenied(int requestCode, @NonNull List<String> permissions) {
                            super.onPermissionDenied(requestCode, permissions);
                            // On denial the checkbox is unchecked, so it does not show a recording
                            // that never started.
                            cb_menu_record.setChecked(false);
                        }

                    });
                    request.request();
                }

                break;
            case R.id.cb_full_screen_record:
                // No storage permission is requested on this path, at any API level.
                EventTracker.getInstance().logEvent("video", null, camera);
                liveController.toggleRecording(camera);
                break;
            case R.id.ib_full_screen_ptz:
                // Each view is null-checked before it is changed. The PTZ view receives the camera
                // before it becomes visible.
                if (null != live_full_screen_ptz_view) {
                    live_full_screen_ptz_view.setCamera(this, camera);
                    live_full_screen_ptz_view.setVisibility(View.VISIBLE);
                }
                if (null != ll_full_screen_func_menu) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }
                if (null != rl_live_video_oper_layout) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.ib_screen_stretch: // Whether to stretch
                ib_screen_stretch.setSelected(!ib_screen_stretch.isSelected());
                updateScreenStretch();
                EventTracker.getInstance().logEvent("full_scr_str", null, camera);
                break;

            case R.id.tv_hdsd:
                // In-app launches restart the hide timer as the other controls do. When launched
                // externally, only the picker opens.
                if (!isLaunchedExternally) {
                    uiHandler.removeCallbacks(hideOperationLayoutRunnable);
                    showOperationLayouts();
                    uiHandler.postDelayed(hideOperationLayoutRunnable, 5000);
                }
                showHdSdPicker();
                break;
            case R.id.full_video_double_speed: {
                if (null != ll_full_screen_func_menu) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }
                if (null != rl_live_video_oper_layout) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }
                full_speed_listview.setVisibility(View.VISIBLE);
                // Speeds listed from 8x down to 1x
                ArrayList<CommentInfo> speedList = new ArrayList<>();
                // Position 0 is "8x" and position 7 is "1x". The list, the adapter and the click
                // listener are all rebuilt on every tap.
                for (int speed = 8; speed >= 1; speed--) {
                    CommentInfo speedInfo = new CommentInfo();
                    speedInfo.setName(speed + "x");
                    speedList.add(speedInfo);
                }
                SpeedListAdapter speedAdapter = new SpeedListAdapter(this, speedList);
                full_speed_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                        CommentInfo selectedInfo = speedList.get(position);
                        // Speed index is zero-based: "1x" is 0
                        int speedIndex = Integer.parseInt(selectedInfo.getName().replace("x", "")) - 1;
                        liveController.setPlaybackSpeed(camera, speedIndex);
                        speedAdapter.setSelectedSpeed(selectedInfo.getName());
                    }
                });
                full_speed_listview.setAdapter(speedAdapter);
                // The current label is passed as the selection, so a row is highlighted only if
                // the label has the same "Nx" form as the row names.
                speedAdapter.setSelectedSpeed(full_video_double_speed.getText().toString());
                break;
            }
            case R.id.video_double_speed:
                new VideoSpeedDialog(this, R.style.wifi_dialog, camera, video_double_speed.getText().toString())
                        .show();
                break;
            case R.id.btn_activate_free_service:
                // Without a current cloud server, the tap is ignored.
                if (null == currentCloudServer) {
                    return;
                }
                activateCloudService(camera, currentCloudServer.getActivityCode());
                break;

            case R.id.ib_full_screen:
                EventTracker.getInstance().logEvent("full_scr", null, camera);
                toggleFullScreen();
                break;

            case R.id.ib_full_screen_return:
                toggleFullScreen();
                break;

            case R.id.ib_full_screen_capture:
                EventTracker.getInstance().logEvent("shoot", null, camera);
                liveController.takeSnapshotToSd(camera, live_surface_view);
                break;

            case R.id.ib_menu_capture:
                EventTracker.getInstance().logEvent("shoot", null, camera);
                if (sdk > 29) {
                    liveController.takeSnapshotToSd(camera, live_surface_view);
                } else {
                    PermissionRequest request = PermissionRequest.getInstance();
                    // Only a grant is handled here. If the permission is denied, no snapshot is
                    // taken and nothing else changes.
                    request.setRequestCode(2);
                    request.setRationale(new PermissionRationale(getString(R.string.request_permission_title),
                            "\u201c" + getString(R.string.app_name) + "\u201d"
                                    + getString(R.string.request_write_external_storage_permission_tip)));
                    request.setCancelable(true);
                    request.addPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                    request.setCallback(new PermissionCallback() {

                        @Override
                        public boolean onRationaleNeeded(int requestCode, @NonNull List<String> permissions) {
                            if (null != request) {
                                request.setDeniedRationale(new PermissionRationale(getString(R.string.request_storage_no_permission_title),
                                        "\u201c" + getString(R.string.app_name) + "\u201d"
                                                + getString(R.string.request_storage_no_permission_des)));
                            }
                            return true;
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            super.onPermissionGranted(requestCode);
                            liveController.takeSnapshotToSd(camera, live_surface_view);
                        }

                    });
                    request.request();
                }
                break;
            // Two-way intercom
            case R.id.doorbell_full_screen_talk:
            case R.id.doorbell_menu_talk:
                // Both talk buttons share this branch. isConnecting chooses between the
                // record-audio permission request and startLiveVideo(camera, false).
                if (!isConnecting) {
                    requestRecordAudioPermission();
                    if (R.id.ib_full_screen_talk == view.getId()) {
                        uiHandler.removeCallbacks(hideFullScreenMenuRunnable);
                        showFullScreenMenu(false);
                    }
                } else {
                    liveController.startLiveVideo(camera, false);
                    if (R.id.ib_full_screen_talk == view.getId()) {
                        uiHandler.postDelayed(hideFullScreenMenuRunnable, 5000);
                    }
                }

                break;

            case R.id.ib_menu_video_call:
                // Drawing stops before the video call screen opens. That screen receives
                // isOwnerCallVideo = true.
                live_surface_view.stopDraw();
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                Map<String, Serializable> values = new HashMap<String, Serializable>();
                values.put("isOwnerCallVideo", true);
                ActivityNavigator.startActivityWithExtrasAndFlag(this, LiveVideoCallActivity.class, false, values, true);
                break;

            case R.id.ib_audio:
                if (!isLaunchedExternally) {
                    uiHandler.removeCallbacks(hideOperationLayoutRunnable);
                    showOperationLayouts();
                    uiHandler.postDelayed(hideOperationLayoutRunnable, 5000);
                }
                PermissionRequest request = PermissionRequest.getInstance();
                request.setRequestCode(3);
                request.setRationale(new PermissionRationale(getString(R.string.request_permission_title),
                        "\u201c" + getString(R.string.app_name) + "\u201d"
                                + getString(R.string.request_audio_permission_tip)));
                request.setCancelable(true);
                // Only a grant is handled, and it calls startLivePlayback. A denial leaves
                // playback as it is.
                request.addPermission("android.permission.MODIFY_AUDIO_SETTINGS");
                request.setCallback(new PermissionCallback() {

                    @Override
                    public boolean onRationaleNeeded(int requestCode, @NonNull List<String> permissions) {
                        if (null != request) {
                            request.setDeniedRationale(new PermissionRationale(getString(R.string.request_audio_no_permission_title),
                                    "\u201c" + getString(R.string.app_name) + "\u201d"
                                            + getString(R.string.request_audio_no_permission_des)));
                        }
                        return true;
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        super.onPermissionGranted(requestCode);
                        liveController.startLivePlayback(camera);
                    }

                });
                request.request();
                break;

            case R.id.btn_alexa_wake_up:
                // Only non-low-power cameras enter this block, which ends with break. Low-power
                // cameras skip it and take the steps below.
                if (!CommonUtils.isLowPowerCamera(camera)) {
                    if (CommonUtils.supportsScheduleSleep(camera)) {
                        // With no schedule sleep config, nothing is sent.
                        if (null != camera.getScheduleSleepConfig()) {
                            camera.getScheduleSleepConfig().state = 1;
                            // State is set to 1 and mode 1 becomes 2. Other modes are sent
                            // unchanged.
                            if (1 == camera.getScheduleSleepConfig().mode) {
                                camera.getScheduleSleepConfig().mode = 2;
                            }
                            liveController.setScheduleSleepConfig(camera, camera.getScheduleSleepConfig());
                        }
                    } else {
                        liveController.wakeUpCamera(camera);
                    }
                    break;
                }
                if (null == camera) {
                    break;
                }

                // Clears the Alexa state and the low-power sleeping flag, and removes the surface
                // background, before reloading the camera.
                camera.setAlexaState(null);
                camera.setLowPowerSleeping(false);
                if (null != live_surface_view) {
                    live_surface_view.setBackgroundResource(0);
                }
                loadCurrentCamera();
                break;

            case R.id.imgv_conn_fail:
            case R.id.tv_connect_error_describe:
                if (null != tv_connect_error_describe) {
                    tv_connect_error_describe.setVisibility(View.GONE);
                }
                // The first two taps (count 0 and 1) retry the login. From the third tap on, the
                // troubleshooting screen opens instead. The count is only ever increased here.
                if (connectRetryCount < 2) {
                    liveController.loginCamera(camera);
                } else {
                    Map<String, Serializable> map = new HashMap<String, Serializable>();
                    map.put("isLowPower", CommonUtils.isLowPowerCamera(camera));
                    ActivityNavigator.startActivityWithExtrasAndFlag(this, TroubleShootingActivity.class, false, map, true);
                }
                connectRetryCount++;
                break;
        }
    }
}
