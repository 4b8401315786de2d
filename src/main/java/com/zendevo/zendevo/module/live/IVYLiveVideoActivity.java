package com.zendevo.zendevo.module.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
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

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.FullScreenController;
import com.zendevo.zendevo.common.userwidget.FullScreenHelper;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CloudServiceExpiredDialog;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.dialog.H5Dialog;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.BindCardInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.exception.NotInUiException;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.doorbell.DoorBellFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.FreeCloudServiceDialog;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.module.setting.FirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.IOTDoorbellFirmwareUpgradeActivity;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.DensityUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.List;

public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback,
        CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    @BindView
    View btn_alexa_wake_up;
    @BindView
    View btn_navigate_right;
    @BindView
    Button btn_play;
    @BindView
    CheckBox cb_full_screen_record;
    @BindView
    CheckBox cb_menu_lightning;
    @BindView
    CheckBox cb_menu_record;
    @BindView
    ImageButton doorbell_full_screen_talk;
    @BindView
    ImageView doorbell_menu_talk;
    @BindView
    LinearLayout fl_loading;
    @BindView
    ListView full_speed_listview;
    @BindView
    TextView full_video_double_speed;
    @BindView
    ImageView ib_audio;
    @BindView
    ImageButton ib_flip;
    @BindView
    ImageView ib_full_screen;
    @BindView
    ImageButton ib_full_screen_ptz;
    @BindView
    ImageButton ib_full_screen_return;
    @BindView
    ImageButton ib_full_screen_talk;
    @BindView
    ImageView ib_menu_capture;
    @BindView
    ImageView ib_menu_talk;
    @BindView
    ImageView ib_menu_video_call;
    @BindView
    ImageButton ib_mirror;
    @BindView
    ImageButton ib_rotation;
    @BindView
    ImageButton ib_screen_stretch;
    @BindView
    ImageView im_navigate_right;
    @BindView
    ImageView img_reddot;
    @BindView
    ImageView imgv_cameraframe;
    @BindView
    ImageView imgv_conn_fail;
    @BindView
    ImageView imgv_loading;
    @BindView
    ImageView iv_device_batterry_chargeType;
    @BindView
    ImageView iv_device_batterry_status;
    @BindView
    ImageView iv_navigate_left;
    @BindView
    TextView iv_net_flow_speed;
    @BindView
    ImageView iv_recording_status;
    @BindView
    Chronometer iv_recording_time;
    @BindView
    ImageView iv_snap_shot_live;
    @BindView
    ImageView iv_swipe_down;
    @BindView
    ImageView iv_swipe_left;
    @BindView
    ImageView iv_swipe_right;
    @BindView
    ImageView iv_swipe_up;
    @BindView
    ImageView iv_talk_indicator;
    @BindView
    ImageView iv_traffic_notice_red_dot;
    @BindView
    LiveVideoPtzOperView live_full_screen_ptz_view;
    @BindView
    FrameLayout live_full_screen_zoom;
    @BindView
    VideoSurfaceView live_surface_view;
    @BindView
    FrameLayout live_video_fragment;
    @BindView
    LiveVideoFrame live_video_frame;
    @BindView
    FrameLayout live_video_frame_parent;
    @BindView
    SnapLiveVideoView live_video_snap_view;
    @BindView
    FrameLayout live_video_window;
    @BindView
    LinearLayout ll_alexa_wake_up;
    @BindView
    View ll_free_cloud_service;
    @BindView
    LinearLayout ll_full_screen_func_menu;
    @BindView
    LinearLayout ll_live_video_menu_layout;
    @BindView
    View ll_navigate_title;
    @BindView
    LinearLayout ll_talk_indicator;
    @BindView
    LinearLayout ll_vertical_side_layout;
    @BindView
    View ly_bottom_menu;
    @BindView
    View ly_doorbell_menu_talk;
    @BindView
    View ly_menu_lightning;
    @BindView
    View ly_menu_location;
    @BindView
    View ly_menu_playback;
    @BindView
    View ly_menu_talk;
    @BindView
    View ly_menu_traffic;
    @BindView
    View ly_menu_video_call;
    @BindView
    View ly_video_double_speed;
    @BindView
    LinearLayout ly_wifi_only;
    @BindView
    TextView navigate_title;
    @BindView
    NightVisionCollapsingView nc_night_vision;
    @BindView
    ImageButton net_type;
    @BindView
    RadioButton rb_menu_alert;
    @BindView
    RadioButton rb_menu_cruise;
    @BindView
    RadioButton rb_menu_location;
    @BindView
    RadioButton rb_menu_playback;
    @BindView
    RadioButton rb_menu_traffic;
    @BindView
    RelativeLayout rl_live_video_oper_layout;
    @BindView
    RelativeLayout rl_lowPower_countdown;
    @BindView
    RelativeLayout rl_recording_detail;
    @BindView
    TextView tv_connect_error_describe;
    @BindView
    TextView tv_device_batterry_num;
    @BindView
    TextView tv_free_cloud_service;
    @BindView
    TextView tv_hdsd;
    @BindView
    TextView tv_menu_playback_tip;
    @BindView
    TextView tv_time_countdown;
    @BindView
    TextView tv_video_scale_rate;
    @BindView
    TextView uv_connecting_describe;
    @BindView
    TextView video_double_speed;

    private LiveVideoPresenter liveController;
    private ActivityHandler eventHandler;
    private FullScreenHelper orientationHelper;
    private OrientationEventListener orientationListener;
    private boolean orientationLocked;
    private IVYPresetFragment presetFragment;
    private CallStateService cloudService;
    private IVYPtzOperFragment ptzOperFragment;
    public LightningOperFragment lightningFragment;
    private Camera camera;
    private BindCardInfo bindCardInfo;
    private CustomDialog connectDialog;
    private CustomDialog cloudDialog;
    private CloudServiceExpiredDialog cloudExpiredDialog;
    private CustomDialog alertDialog;
    private H5Dialog popupDialog;
    int currentMode;
    private Fragment currentFragment;
    private CurrentCloudServcer currentCloudServer;

    private CustomDialog cancelDialog;
    private boolean isConnecting = false, intercomActive;
    public boolean isFragmentShown = false;
    /**
     * Height over width, 9 / 16 = 0.5625.
     */
    private double aspectRatio = 0.5625;
    private int definitionIndex = 0;
    private String[] definitionNames = null;

    /**
     * 全屏状态
     */
    private boolean isFullScreen = false;
    private Handler hideHandler = new Handler();
    private CountDownTimer countDownTimer;
    private boolean isActive = false;
    private Handler keepAliveHandler = new Handler();
    private FullScreenController fullScreenController;

    private int retryCount = 0;
    private Handler connectHandler = new Handler();
    private String liveStatusText;
    private int expiredRule = EExpiredRule.DEFAULT.value();
    private boolean doubleAudioEnabled = false;
    private long lastActionTime = 0, createTime = 0;
    private int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private FreeCloudServiceDialog freeCloudServiceDialog;
    ConnectivityManager connectivityManager;
    /**
     * Static, so a loss seen by one instance's callback forces a stop-then-login on the next load
     * in any instance. It is cleared only when stopLiveVideo reports success.
     */
    private static boolean networkLost;
    ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager
            .NetworkCallback() {

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            super.onCapabilitiesChanged(network, capabilities);
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            Logger.debug("LiveVideoActivity", "网络丢失了");
            networkLost = true;
        }
    };

    /**
     * Reschedules itself every 60000 ms on keepAliveHandler. It runs until removed from that
     * handler and needs liveController and camera to be non-null each time it fires.
     */
    Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            liveController.fetchBrightness(camera.getHandlerNO());
            keepAliveHandler.postDelayed(keepAliveRunnable, 60000);
        }
    };
    private String lastDeviceId = "";


    /**
     * Does nothing once the activity is inactive. The fail view is shown before the null checks,
     * so it appears even when the surface or camera is gone.
     */
    Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!isActive)
                return;
            showConnectFailView(R.string.fs_setup_permission_err);
            if (camera == null || live_surface_view == null)
                return;
            if (iv_net_flow_speed != null) {
                iv_net_flow_speed.setVisibility(View.INVISIBLE);
            }
            liveController.stopFlowTimer();
            live_surface_view.clearBitmap();
            live_surface_view.stopDraw();
        }
    };

    final Handler mainHandler = new Handler();
    /**
     * intercomActive is set before the permission request, so the permission result can see talk
     * was requested. In full screen the pending auto-hide is cancelled first, so the menu stays
     * down while talking.
     */
    final Runnable countdownTask = new Runnable() {
        public void run() {
            intercomActive = true;
            requestRecordAudioPermission();
            if (isFullScreen) {
                hideHandler.removeCallbacks(hideMenuRunnable);
                showFullScreenMenu(false);
            }
        }
    };
    boolean isPaused = false;
    private List<String> stringList;
    int reconnectCount = 0;

    Runnable hideMenuRunnable = new Runnable() {
        @Override
        public void run() {
            hideFullScreenControls();
        }
    };

    Runnable controlsHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideControlsWithAnimation();
        }
    };

    /**
     * 检测是否显示固件升级弹窗
     *
     * @param version 当前版本号
     * @return 无该版本的取消记录时返回0；取消次数为1、2、3且距上次取消已满对应天数时返回该次数；否则返回-1
     */
    private int getUpgradeDialogState(String version) {
        AppPrefs appPrefs = new AppPrefs(this);
        //记录升级信息，包括取消次数和取消时间
        String log = appPrefs.getIpcFirmwareUpgradeStr(camera.getMacAddr());
        Logger.debug("", "===========needShowUpgradeDia: " + log);
        int cancelCount = 0;
        long cancelTime = 0;
        String versionLog = "";
        if (!TextUtils.isEmpty(log)) {
            try {
                JSONObject jsonObject = new JSONObject(log);
                if (!jsonObject.isNull("cancelCount")) {
                    cancelCount = jsonObject.getInt("cancelCount");
                }
                if (!jsonObject.isNull("lastTime")) {
                    cancelTime = jsonObject.getLong("lastTime");
                }
                if (!jsonObject.isNull("version")) {
                    versionLog = jsonObject.getString("version");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.debug("", "===========needShowUpgradeDia cancelCount: " + cancelCount + " lastTime: " + cancelTime + " version: " + versionLog);
        // A missing log, or a log written for a different version, counts as "never cancelled" and
        // yields 0, so a new version resets the back-off.
        if (!TextUtils.isEmpty(versionLog) && versionLog.equals(version)) {
            // cancelTime defaults to 0 when "lastTime" is absent, so the day count is then
            // measured from the epoch and every threshold is met.
            int day = DateUtils.daysBetween(new Date(cancelTime), new Date(System.currentTimeMillis()));
            // Cases deliberately fall through. Since the thresholds rise (1, 2, 3 days), a count
            // whose own threshold is not met also fails every later one and ends at -1. Example:
            // cancelled twice, 3 days ago, same version gives 2; cancelled twice, 1 day ago gives
            // -1. A count of 0 or above 3 with a matching version always gives -1.
            switch (cancelCount) {
                case 1:
                    if (day >= 1) {
                        return 1;
                    }
                case 2:
                    if (day >= 2) {
                        return 2;
                    }
                case 3:
                    if (day >= 3) {
                        return 3;
                    }
                default:
                    return -1;
            }
        }
        return 0;
    }

    /**
     * Marks the activity active and resets the retry count before reading the shared current
     * camera. A null camera returns early, skipping login, the red-dot update and the orientation
     * layout.
     */
    private void loadCurrentCamera() {
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
        retryCount = 0;
        isActive = true;
        isFragmentShown = false;
        camera = (Camera) ZendevoApplication.getInstance().getAttribute(
                "global_current_camera", false);
        if (camera == null)
            return;
        // When logged in, login starts only on a connected Wi-Fi network. Otherwise the Wi-Fi-only
        // notice replaces the loading view. When not logged in, no network type is checked.
        if (AppState.loggedIn) {
            ConnectivityManager cm = (ConnectivityManager) this
                    .getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI &&
                    info.isConnected()) {
                if (networkLost) {
                    // If stopping fails, networkLost stays set and no login happens. The next load
                    // retries the stop first.
                    liveController.stopLiveVideo(camera, new CommandCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            networkLost = false;
                            liveController.loginCamera(camera);
                        }

                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onProgress(Object object, int progress) {

                        }
                    });
                } else {
                    liveController.loginCamera(camera);
                }
            } else {
                ly_wifi_only.setVisibility(View.VISIBLE);
                fl_loading.setVisibility(View.GONE);
                navigate_title.setText(camera.getDeviceName());
            }
        } else {
            if (networkLost) {
                liveController.stopLiveVideo(camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        networkLost = false;
                        liveController.loginCamera(camera);
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onProgress(Object object, int progress) {

                    }
                });
            } else {
                liveController.loginCamera(camera);
            }
        }
        if (img_reddot != null && camera != null) {
            // When the per-MAC flag is set, img_reddot is left as it was. Only the other two
            // branches change its visibility.
            if (new AppPrefs(this).isFlag(camera.getMacAddr())) {
                CommonUtils.hasWifi(camera);
            } else if (camera.getFirmwareState() == EFirmwareVersion.HASNEWVERSION) {
                img_reddot.setVisibility(View.VISIBLE);
            } else {
                img_reddot.setVisibility(View.GONE);

            }
        }
        // Runs last so full-screen state matches the current orientation after the camera is
        // loaded.
        handleOrientationChange();
    }

    /**
     * Ignored while inactive. Landscape enters full screen and portrait leaves it; other
     * orientation values change no state but still refresh the layout.
     */
    private void handleOrientationChange() {
        if (!isActive)
            return;
        Logger.info("LiveVideoActivity", "orientationChg isFullScreen=" + isFullScreen + " orientation="
                + getResources().getConfiguration().orientation);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isFullScreen) {
                if (orientationHelper != null) {
                    orientationHelper.dismiss();
                }
                enterFullScreen();
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.warn("LiveVideoActivity", "触发竖屏");
            if (isFullScreen) {
                exitFullScreen();
            }
        }
        Logger.info("LiveVideoActivity", "liveVideo isFullScreen" + isFullScreen);
        // The argument is the inverse of isFullScreen, so the first branch of
        // updateFullScreenLayout runs when the view is not full screen.
        updateFullScreenLayout(!isFullScreen);

    }

    /**
     * Picks the upgrade screen: the new IoT platform goes first, then an empty Ivid selects the
     * generic screen, and any other Ivid selects the doorbell screen. The extra key must match the
     * receiving activities' spelling exactly.
     */
    private void startFirmwareUpgrade() {
        if (camera != null) {
            if (camera.isNewIOTPlatform()) {
                Intent intent = new Intent(this, IOTDoorbellFirmwareUpgradeActivity.class);
                intent.putExtra("extar_upgrade_immediate", true);
                startActivity(intent);
            } else {
                if (TextUtils.isEmpty(camera.getIvid())) {
                    Intent intent = new Intent(this, FirmwareUpgradeActivity.class);
                    intent.putExtra("extar_upgrade_immediate", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, DoorBellFirmwareUpgradeActivity.class);
                    intent.putExtra("extar_upgrade_immediate", true);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Skipped for a null camera or a native UID. It reopens live video only when checkHandle
     * passes, with no callback, so the result is not observed here.
     */
    private void refreshDeviceStatus() {
        if (camera == null || CommonUtils.isNativeUid(camera)) {
            return;
        }
        if (camera.checkHandle()) {
            try {
                new EllaRaMethodImpl().openLiveVideo(camera, null);
            } catch (NotInUiException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Controls are updated only while active and are disabled when the camera is offline.
     * updateMenuVisibility runs even when inactive.
     */
    private void updateMenuState() {
        if (camera == null) return;
        if (isActive) {
            if (ib_audio != null) {
                if (CommonUtils.isCameraOnline(camera)) {
                    ib_audio.setEnabled(CommonUtils.isAudioFlagSet(camera.getProductAllInfo()));
                } else {
                    ib_audio.setEnabled(false);
                }
            }
            if (ib_menu_talk != null) {
                if (CommonUtils.isCameraOnline(camera)) {
                    boolean enabled = CommonUtils.isTalkEnabled(camera.getProductAllInfo());
                    ib_menu_talk.setEnabled(enabled);
                } else {
                    ib_menu_talk.setEnabled(false);
                }
            }
            if (tv_hdsd != null) {
                if (CommonUtils.isCameraOnline(camera) && !CommonUtils.isYlc02Model(camera)) {
                    tv_hdsd.setEnabled(true);
                } else {
                    tv_hdsd.setEnabled(false);
                }
            }
            if (ib_full_screen != null) {
                if (CommonUtils.isCameraOnline(camera)) {
                    ib_full_screen.setEnabled(true);
                } else {
                    ib_full_screen.setEnabled(false);
                }
            }
            if (ib_menu_capture != null) {
                if (CommonUtils.isCameraOnline(camera)) {
                    ib_menu_capture.setEnabled(true);
                } else {
                    ib_menu_capture.setEnabled(false);
                }
            }
            if (cb_menu_record != null) {
                if (CommonUtils.isCameraOnline(camera)) {
                    cb_menu_record.setEnabled(true);
                } else {
                    cb_menu_record.setEnabled(false);
                }
            }
            if (ib_flip != null && ib_mirror != null && ib_rotation != null) {
                // 62xx models show only rotation. Others show flip and mirror per capability and
                // never rotation.
                if (CommonUtils.isModel62xx(camera.getProductAllInfo())) {
                    ib_flip.setVisibility(View.GONE);
                    ib_mirror.setVisibility(View.GONE);
                    ib_rotation.setVisibility(View.VISIBLE);
                } else {
                    ib_flip.setVisibility(CommonUtils.supportsFlip(camera) ? View.VISIBLE : View.GONE);
                    ib_mirror.setVisibility(CommonUtils.isMirrorEnabled(camera) ? View.VISIBLE : View.GONE);
                    ib_rotation.setVisibility(View.GONE);
                }
            }
            if (live_video_frame != null) {
                boolean isSupportEpt = camera.getIsSupportEpt() == 1;
                // Swiping to pan is allowed when the product has the PT flag or EPT support equals
                // 1.
                boolean b = CommonUtils.hasPtFlag(camera.getProductAllInfo()) || isSupportEpt;
                live_video_frame.setSupportPtzSwipe(b);
            }
            if (nc_night_vision != null) {
                // INVISIBLE rather than GONE keeps the view's space in the layout.
                nc_night_vision.setVisibility(CommonUtils.isNightVisionScheduleOff(camera) ||
                        CommonUtils.isAutoFullColorNightMode(camera) || CommonUtils.isDualLampSourceEnabled(camera) ? View.VISIBLE : View.INVISIBLE);
            }
        }
        updateMenuVisibility();
    }

    /**
     * Requires a non-null camera. Returns true, after showing a toast, when the handle state is
     * not 2, or when it is 2 and the Alexa state is SLEEP. Only a state of 2 with another Alexa
     * state returns false.
     */
    private boolean checkDeviceUnavailable() {
        if (2 == camera.getcheckHandle()) {
            EAlexaState alexaState = camera.getAlexaState();
            if (alexaState == EAlexaState.SLEEP) {
                ToastUtil.show(R.string.live_video_alexa_sleep_mode_des);
                return true;
            }
        } else {
            //告知设备未连接
            ToastUtil.show(R.string.live_video_conn_device);
            return true;
        }
        return false;
    }

    /**
     * The cutout mode is applied for every device. On notched screens it is applied again and the
     * menu and return-button margins are set. On other screens the margins keep their prior
     * values.
     */
    private void updateFullScreenLayout(boolean isFull) {
        if (isFull) {
            CommonUtils.clearFullScreenCutout(this);
        } else {
            CommonUtils.setFullScreenCutout(this);
        }
        boolean isCutout = CommonUtils.detectNotchScreen(this);
        if (isCutout) {
            if (isFull) {
                CommonUtils.clearFullScreenCutout(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = (int) DensityUtils.dp2px(15, this);
                layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                ll_full_screen_func_menu.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.rightMargin = (int) DensityUtils.dp2px(10, this);
                layoutParams1.topMargin = (int) DensityUtils.dp2px(10, this);
                ib_full_screen_return.setLayoutParams(layoutParams1);
            } else {
                CommonUtils.setFullScreenCutout(this);
                Logger.info("", "当前的分辨率 Global.norchHeight：" + AppState.notchHeight);
                Logger.info("", "当前的分辨率 Global.norchTop：" + AppState.notchTop);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Half the stored notch size is passed as dp. Example: notchHeight 80 gives a 40
                // dp right margin.
                layoutParams.rightMargin = (int) DensityUtils.dp2px(AppState.notchHeight / 2, this);
                layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                ll_full_screen_func_menu.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.leftMargin = (int) DensityUtils.dp2px(AppState.notchTop / 2, this);
                layoutParams1.topMargin = (int) DensityUtils.dp2px(20, this);
                ib_full_screen_return.setLayoutParams(layoutParams1);
            }
        }
    }
}
