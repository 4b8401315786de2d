/*
 * Shows live video from the camera stored under the app attribute "global_current_camera" and
 * connects every on-screen control to a LiveVideoPresenter held in liveController. Input arrives
 * through onClick, onTouch, the LiveVideoFrame listener and the lightning check box, and becomes
 * presenter calls; the overridden callback methods redraw the loading, failure, recording,
 * battery, night-vision and firmware views. Device events reach the nested ActivityHandler, which
 * CallStateService is given in onCameraInfo, and it parses each JSON payload into the same views.
 * The paths share the camera field, isActive (true from loadCurrentCamera until onPause),
 * isFullScreen, and the runnables on keepAliveHandler and hideHandler, such as the 30-second
 * connect timeout that a rendered frame cancels. The camera is read before super.onCreate, bound
 * views exist only after ButterKnife.bind in initLiveVideo, and onResume starts each connection
 * through loadCurrentCamera.
 */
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
import android.view.WindowManager;
import androidx.fragment.app.FragmentTransaction;
import com.zendevo.zendevo.base.BaseActivityListener;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownListener;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownManager;
import com.zendevo.zendevo.util.EventTracker;
import android.app.Dialog;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.zendevo.zendevo.request.ActivateFreePermission;
import com.zendevo.zendevo.request.GetMigratedUid;
import com.zendevo.zendevo.request.GetBindCardDetail;
import com.zendevo.zendevo.request.GetCurrentCloudService;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import org.json.JSONArray;
import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.widget.CompoundButton;
import butterknife.ButterKnife;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.IvyIoSdkJni;
import java.util.ArrayList;
import java.util.Collections;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import com.zendevo.zendevo.common.userwidget.dialog.AddFavoritePlacesDialog;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;
import com.zendevo.zendevo.request.MigrateUserAuthorizedRequest;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.FileUtil;
import java.io.File;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.NetworkRequest;
import android.net.Uri;
import android.view.ViewTreeObserver;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.main.cache.BitmapCache;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.google.gson.Gson;
import com.ivyio.sdk.FrameData;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.entity.EDefinitionItem;
import android.widget.AdapterView;
import butterknife.OnClick;
import com.zendevo.zendevo.common.userwidget.dialog.VideoSpeedDialog;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.live.adapter.SpeedListAdapter;
import com.zendevo.zendevo.module.lowpoweripc.manager.LowPowerPlayManager;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;
import com.zendevo.zendevo.module.setting.CruiseSettingsActivity;
import com.zendevo.zendevo.module.setting.alert.AlarmDetectionActivity;
import android.view.MotionEvent;
import butterknife.OnTouch;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.request.PopupSuccessRequest;
import com.ellara.sdk.ipc.BatteryInfo;
import java.lang.ref.WeakReference;
import android.os.Message;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.PresetInfo;
import com.zendevo.zendevo.util.RandomUtils;

public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback,
        CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {
    @BindView(R.id.btn_alexa_wake_up)
    View btn_alexa_wake_up;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    @BindView(R.id.btn_play)
    Button btn_play;
    @BindView(R.id.cb_full_screen_record)
    CheckBox cb_full_screen_record;
    @BindView(R.id.cb_menu_lightning)
    CheckBox cb_menu_lightning;
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;
    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk;
    @BindView(R.id.doorbell_menu_talk)
    ImageView doorbell_menu_talk;
    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;

	@BindView(R.id.full_speed_listview)
	ListView full_speed_listview;
    @BindView(R.id.full_video_double_speed)
    TextView full_video_double_speed;

    @BindView(R.id.btn_audio)
    ImageView ib_audio;

    @BindView(R.id.btn_flip)
    ImageButton ib_flip;
    @BindView(R.id.ib_full_screen)
    ImageView ib_full_screen;
    @BindView(R.id.ib_full_screen_ptz)
    ImageButton ib_full_screen_ptz;
    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;
    @BindView(R.id.ib_full_screen_talk)
    ImageButton ib_full_screen_talk;
    @BindView(R.id.ib_menu_capture)
    ImageView ib_menu_capture;
    @BindView(R.id.ib_menu_talk)
    ImageView ib_menu_talk;
    @BindView(R.id.ib_menu_video_call)
    ImageView ib_menu_video_call;

    @BindView(R.id.btn_mirror)
    ImageButton ib_mirror;

    @BindView(R.id.btn_rotation)
    ImageButton ib_rotation;
    @BindView(R.id.ib_screen_stretch)
    ImageButton ib_screen_stretch;
    @BindView(R.id.im_navigate_right)
    ImageView im_navigate_right;
    @BindView(R.id.img_reddot)
    ImageView img_reddot;

    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;

    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    @BindView(R.id.iv_device_batterry_chargeType)
    ImageView iv_device_batterry_chargeType;

    @BindView(R.id.iv_device_batterry_status)
    ImageView iv_device_batterry_status;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;
    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;

    /**
     * The tick listener set in initLiveVideo replaces the default text with a zero-padded HH:MM:SS
     * value. onUrl starts the timer and onCloudCancel resets it.
     */
    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;

    @BindView(R.id.btn_snap_shot_live)
    ImageView iv_snap_shot_live;

    @BindView(R.id.iv_swipe_down)
    ImageView iv_swipe_down;

    @BindView(R.id.iv_swipe_left)
    ImageView iv_swipe_left;

    @BindView(R.id.iv_swipe_right)
    ImageView iv_swipe_right;

    @BindView(R.id.iv_swipe_up)
    ImageView iv_swipe_up;

    @BindView(R.id.iv_talk_indicator)
    ImageView iv_talk_indicator;
    @BindView(R.id.iv_traffic_notice_red_dot)
    ImageView iv_traffic_notice_red_dot;

    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;
    @BindView(R.id.live_full_screen_zoom)
    FrameLayout live_full_screen_zoom;

    @BindView(R.id.live_surface_view)
	VideoSurfaceView live_surface_view;
    @BindView(R.id.live_video_fragment)
    FrameLayout live_video_fragment;

    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;
    @BindView(R.id.live_video_frame_parent)
    FrameLayout live_video_frame_parent;

    @BindView(R.id.live_video_snap_view)
    SnapLiveVideoView live_video_snap_view;

    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;

    @BindView(R.id.ll_alexa_wake_up)
    LinearLayout ll_alexa_wake_up;

    @BindView(R.id.ll_free_cloud_service)
    View ll_free_cloud_service;
    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;
    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;
    @BindView(R.id.ll_navigate_title)
    View ll_navigate_title;
    @BindView(R.id.ll_talk_indicator)
    LinearLayout ll_talk_indicator;
    @BindView(R.id.ll_vertical_side_layout)
    LinearLayout ll_vertical_side_layout;
    @BindView(R.id.ly_bottom_menu)
    View ly_bottom_menu;
    @BindView(R.id.ly_doorbell_menu_talk)
    View ly_doorbell_menu_talk;
    @BindView(R.id.ly_menu_lightning)
    View ly_menu_lightning;
    @BindView(R.id.ly_menu_location)
    View ly_menu_location;
    @BindView(R.id.ly_menu_playback)
    View ly_menu_playback;
    @BindView(R.id.ly_menu_talk)
    View ly_menu_talk;
    @BindView(R.id.ly_menu_traffic)
    View ly_menu_traffic;
    @BindView(R.id.ly_menu_video_call)
    View ly_menu_video_call;
    @BindView(R.id.ly_video_double_speed)
    View ly_video_double_speed;
    @BindView(R.id.ly_wifi_only)
    LinearLayout ly_wifi_only;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.nightVisionCollapsingView)
    NightVisionCollapsingView nc_night_vision;

    @BindView(R.id.net_type)
    ImageButton net_type;
    @BindView(R.id.rb_menu_alert)
    RadioButton rb_menu_alert;
    @BindView(R.id.rb_menu_cruise)
    RadioButton rb_menu_cruise;
    @BindView(R.id.rb_menu_location)
    RadioButton rb_menu_location;
    @BindView(R.id.rb_menu_playback)
    RadioButton rb_menu_playback;
    @BindView(R.id.rb_menu_traffic)
    RadioButton rb_menu_traffic;
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;
    @BindView(R.id.rl_lowPower_countdown)
    RelativeLayout rl_lowPower_countdown;

    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;

    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;

    @BindView(R.id.tv_device_batterry_num)
    TextView tv_device_batterry_num;

    @BindView(R.id.tv_free_cloud_service)
    TextView tv_free_cloud_service;
    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;
    @BindView(R.id.tv_menu_playback_tip)
    TextView tv_menu_playback_tip;
    @BindView(R.id.tv_time_countdown_display)
    TextView tv_time_countdown;

    @BindView(R.id.tv_video_scale_rate)
    TextView tv_video_scale_rate;
    @BindView(R.id.uv_connecting_describe)
    TextView uv_connecting_describe;
    @BindView(R.id.video_double_speed)
    TextView video_double_speed;

    /**
     * All device commands go through this presenter. initLiveVideo creates it and calls
     * attachView(this), and releaseResources detaches and releases it. Most callers assume it is
     * non-null, so nothing may reach them before initLiveVideo has run.
     */
    private LiveVideoPresenter liveController;
    /**
     * This handler is given to callStateService in onCameraInfo and receives the device event
     * messages that ActivityHandler.handleMessage routes.
     */
    private ActivityHandler eventHandler;
    private FullScreenHelper orientationHelper;
    /**
     * Created in initLiveVideo, enabled in loadCurrentCamera when the sensor can report angles,
     * and disabled in onPause. loadCurrentCamera dereferences it, so initLiveVideo must run before
     * the first resume.
     */
    private OrientationEventListener orientationListener;
    /**
     * Set to true while the add-favourite dialog from onControlStop is open. onOrientationChanged
     * returns early while it is set, so the forced portrait orientation stays until the dialog is
     * dismissed.
     */
    private boolean orientationLocked;
    private IVYPresetFragment presetFragment;
    private CallStateService callStateService;
    private IVYPtzOperFragment ptzOperFragment;
    public LightningOperFragment lightningFragment;
    private Camera camera;
    private BindCardInfo bindCardInfo;
    private CustomDialog connectDialog;
    private CustomDialog cloudDialog;
    private CloudServiceExpiredDialog cloudExpiredDialog;
    private CustomDialog alertDialog;
    private H5Dialog popupDialog;
    /**
     * Holds one of the R.id.rb_ir_* ids. The IR-cut and light-vision handlers in ActivityHandler
     * write it from device events.
     */
    int currentMode;
    /**
     * The fragment that switchFragment last put in live_video_fragment. onSaveInstanceState stores
     * it as an index (0 for PTZ, 1 for preset, -1 for anything else), and restoreFragments maps
     * that index back to a fragment.
     */
    private Fragment currentFragment;
    private CurrentCloudServcer currentCloudServer;

    private CustomDialog cancelDialog;
    /**
     * isConnecting is true from onIdle until onFaultClear, and the doorbell talk buttons use it to
     * decide between starting talk and stopping it. intercomActive is set only when countdownTask
     * runs after a 500 ms press, and the push-to-talk release uses it to decide whether there is
     * anything to stop.
     */
    private boolean isConnecting = false, intercomActive;
    /**
     * loadCurrentCamera sets this to false and onPause sets it to true. While it is true, the
     * low-power countdown end skips its teardown and updateMenuVisibility does not open the PTZ
     * panel on its own.
     */
    public boolean isFragmentShown = false;
    /**
     * This is the 9:16 height-to-width ratio used to size the snapshot placeholder in portrait.
     * For example, a screen width of 1080 gives (int)(1080 * 0.5625) = 607 pixels of height.
     */
    private double aspectRatio = 0.5625;
    /**
     * This is an index into definitionNames. initLayout sets it from camera.getStreamType(), and
     * onCount updates it and caps it for one model family.
     */
    private int definitionIndex = 0;
    private String[] definitionNames = null;

    /**
     * 全屏状态
     */
    private boolean isFullScreen = false;
    /**
     * Runs the 5-second auto-hide tasks: hideMenuRunnable for the full-screen menu and
     * controlsHideRunnable for the portrait overlay. Code removes each runnable before posting it
     * again, so only one copy is pending and each tap restarts the delay.
     */
    private Handler hideHandler = new Handler();
    /**
     * This is non-null only while the loading percentage is counting. startLoadingProgress refuses
     * to start a second timer, so callers that need a fresh count call stopLoadingProgress first.
     */
    private CountDownTimer countDownTimer;
    /**
     * True between loadCurrentCamera and onPause. Callbacks that open dialogs, navigate or start
     * timers return early while it is false, so events that arrive in the background do not
     * disturb the screen.
     */
    private boolean isActive = false;
    /**
     * One handler is shared by keepAliveRunnable, heartbeatRunnable, connectTimeoutTask, the
     * delayed ly_include visibility changes and the video-call finish. removeCallbacks on it
     * affects only the runnable it is given.
     */
    private Handler keepAliveHandler = new Handler();
    private FullScreenController fullScreenController;

    private int retryCount = 0;
    /**
     * Used only for the 30-second delayed migrated-UID check. releaseResources clears everything
     * pending on it, so that check cannot run after the activity is destroyed.
     */
    private Handler connectHandler = new Handler();
    /**
     * Raw JSON from event 42033 or 42034 that carries a "param" array of bitRate and resolution
     * entries. handleStreamType passes it to applyVideoStreamMode, so it must already hold the
     * parameters when a stream-type event arrives.
     */
    private String liveStatusText;
    /**
     * Starts at the DEFAULT rule. onServiceExpired overwrites it only for the left-day counts it
     * recognises, so an unmatched count keeps the rule from the previous call.
     */
    private int expiredRule = EExpiredRule.DEFAULT.value();
    /**
     * Read from the "isOpenDoubleAudio" intent extra in initLiveVideo. When it is true, the first
     * rendered frame also calls startLivePlayback.
     */
    private boolean doubleAudioEnabled = false;
    /**
     * initLayout sets createTime and onCameraOffline sets lastActionTime. The two frame-rendered
     * callbacks subtract them from the current time: one value is logged, and the other is
     * reported as the live load time.
     */
    private long lastActionTime = 0, createTime = 0;
    /**
     * Holds the last quantized device angle: 0, 90, 180 or 270, or ORIENTATION_UNKNOWN.
     * onOrientationChanged compares against it to detect a turn of the device.
     */
    private int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private FreeCloudServiceDialog freeCloudServiceDialog;
    ConnectivityManager connectivityManager;
    /**
     * This flag is static, so every instance of the activity shares it. The network callback sets
     * it when any network is lost. The next loadCurrentCamera then stops the old live stream
     * before logging in again, and clears the flag only after that stop succeeds.
     */
    private static boolean networkLost;
    /**
     * Registered with an empty NetworkRequest in initLayout, so it hears about every network, and
     * unregistered in onDestroy. Only onLost changes state.
     */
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
     * Fetches brightness and then posts itself again 60000 ms later, so one post keeps it running
     * every minute until removeCallbacks stops it. onPause and the low-power countdown end both
     * remove it.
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
     * Posted 30 seconds after onCameraOffline or onCameraMode. A rendered frame, onCameraReady or
     * onCameraAdded removes it first, so it runs only when no picture arrived in time.
     */
    Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // While paused, a timeout that fires late leaves the screen alone.
            if (!isActive)
                return;
            showConnectFailView(R.string.fs_setup_permission_err);
            // The failure view has already been shown at this point; a missing camera or surface
            // only skips stopping the stream and the drawing.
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

    /**
     * Push-to-talk uses this pair. ACTION_DOWN on a talk button posts countdownTask 500 ms later,
     * and releasing earlier removes it, so a short tap sends nothing. When the task runs it marks
     * intercomActive and asks for the microphone; the permission grant then starts talk. In full
     * screen it also cancels the pending hide and shows the menu without animation.
     */
    final Handler mainHandler = new Handler();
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
    private List<String> connectingMessages;
    int reconnectCount = 0;

    /**
     * scheduleHideMenu posts this runnable. It animates the full-screen controls out once the
     * 5-second delay passes without a reset.
     */
    Runnable hideMenuRunnable = new Runnable() {
        @Override
        public void run() {
            hideFullScreenControls();
        }
    };

    /**
     * Posted 5 seconds after a portrait tap shows the overlay. It slides the side and bottom
     * controls out.
     */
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
        // The stored value is a JSON string kept per MAC address and written by the cancel button
        // of the normal upgrade dialog. A value that is missing, empty or cannot be parsed leaves
        // the count at 0, the time at 0 and the version empty.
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
        // Only a record for this same version counts. A record left from an older version, or no
        // record at all, returns 0, so a newly offered version is prompted at once.
        if (!TextUtils.isEmpty(versionLog) && versionLog.equals(version)) {
            // The value is the number of whole days from the last cancel to now, as
            // DateUtils.daysBetween counts them.
            int day = DateUtils.daysBetween(new Date(cancelTime), new Date(System.currentTimeMillis()));
            // Because the cases fall through, the result is cancelCount when at least cancelCount
            // days have passed and -1 otherwise. For example, a count of 2 cancelled 3 days ago
            // returns 2. A count of 2 cancelled 1 day ago fails the case-2 and case-3 checks and
            // reaches -1. A count of 0 or above 3 goes straight to -1.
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
     * Called from onResume and from the wake-up button for a sleeping low-power camera. It reads
     * the camera from the app attribute again each time, resets the per-session state and starts
     * login. It finishes by syncing the layout with the current orientation.
     */
    private void loadCurrentCamera() {
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
        // A new session starts with no retries counted, the screen active and no fragment treated
        // as hidden behind another screen.
        retryCount = 0;
        isActive = true;
        isFragmentShown = false;
        camera = (Camera) ZendevoApplication.getInstance().getAttribute(
                "global_current_camera", false);
        // When there is no camera, the method returns before any login and before the orientation
        // sync, but isActive has already been set to true.
        if (camera == null)
            return;
        // While AppState.loggedIn is true, live video starts only on a connected Wi-Fi network. On
        // mobile data or with no network the wifi-only prompt is shown, and its btn_play clears
        // the flag and logs in.
        if (AppState.loggedIn) {
            ConnectivityManager cm = (ConnectivityManager) this
                    .getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI &&
                    info.isConnected()) {
                // After a network loss the old stream is stopped before logging in again. If the
                // stop fails, the callback does nothing, so no login happens and networkLost stays
                // set for the next resume.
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
        // If AppPrefs has a flag for this MAC, CommonUtils.hasWifi is called and the red dot is
        // left as it is. Otherwise the dot shows only when the camera reports a newer firmware
        // version.
        if (img_reddot != null && camera != null) {
            if (new AppPrefs(this).isFlag(camera.getMacAddr())) {
                CommonUtils.hasWifi(camera);
            } else if (camera.getFirmwareState() == EFirmwareVersion.HASNEWVERSION) {
                img_reddot.setVisibility(View.VISIBLE);
            } else {
                img_reddot.setVisibility(View.GONE);

            }
        }
        // A screen resumed in landscape enters full screen here without waiting for a
        // configuration change.
        handleOrientationChange();
    }

    /**
     * Enters full screen on landscape and leaves it on portrait. Each branch acts only when the
     * state differs, so repeated calls do nothing. Any other orientation value leaves isFullScreen
     * as it is, and the cutout layout is refreshed every time.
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
        // The argument is inverted. Portrait passes true and clears the cutout mode; landscape
        // passes false and sets it.
        updateFullScreenLayout(!isFullScreen);

    }

    /**
     * Chooses the upgrade screen: cameras on the new IoT platform get one, cameras with an empty
     * ivid get the general firmware screen, and all others get the doorbell screen. Every path
     * passes "extar_upgrade_immediate" set to true, and a null camera does nothing.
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

    private void refreshDeviceStatus() {
        // Native-UID cameras and a missing camera are skipped. openLiveVideo is sent only when
        // checkHandle() reports true, with no callback, and a NotInUiException is only printed.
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
     * Controls that need the device are enabled only while CommonUtils reports the camera online,
     * so they all grey out together when it goes offline. Flip, mirror and rotation visibility
     * follow the model. The visibility pass at the end runs even when the screen is inactive.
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
                // Besides being offline, the Ylc02 model also keeps the definition picker
                // disabled.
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
                // 62xx models show only the rotation button. Other models show flip and mirror
                // according to their own support checks.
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
                // Swipe-to-pan works when the product has the pan/tilt flag or the camera reports
                // EPT support equal to 1.
                boolean isSupportEpt = camera.getIsSupportEpt() == 1;
                live_video_frame.setSupportPtzSwipe(CommonUtils.hasPtFlag(camera.getProductAllInfo()) || isSupportEpt);
            }
            if (nc_night_vision != null) {
                // Any one of the three night-vision checks shows the collapsing view. Otherwise it
                // becomes INVISIBLE rather than GONE, so the layout keeps its space.
                nc_night_vision.setVisibility(CommonUtils.isNightVisionScheduleOff(camera) ||
                        CommonUtils.isAutoFullColorNightMode(camera) || CommonUtils.isDualLampSourceEnabled(camera) ? View.VISIBLE : View.INVISIBLE);
            }
        }
        updateMenuVisibility();
    }

    private boolean checkDeviceUnavailable() {
        // Only a handle state of exactly 2 counts as connected. A connected camera in the sleep
        // state still blocks with the sleep-mode toast. Any other handle value shows the
        // connect-device toast. Both blocked cases return true, which makes the alert, preset and
        // cruise entries stop; the camera must be non-null.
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
     * A true argument clears the cutout mode and a false argument sets it. On notched screens it
     * also moves the full-screen menu and the return button: true gives a fixed 15 dp right margin
     * and 10 dp top and right margins. False derives the margins from half of AppState.notchHeight
     * and notchTop, so a notchHeight of 80 becomes dp2px(40).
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
                layoutParams.rightMargin = DensityUtils.dp2px(15, this);
                layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                ll_full_screen_func_menu.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.rightMargin = DensityUtils.dp2px(10, this);
                layoutParams1.topMargin = DensityUtils.dp2px(10, this);
                ib_full_screen_return.setLayoutParams(layoutParams1);
            } else {
                CommonUtils.setFullScreenCutout(this);
                Logger.info("", "当前的分辨率 Global.norchHeight：" + AppState.notchHeight);
                Logger.info("", "当前的分辨率 Global.norchTop：" + AppState.notchTop);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = DensityUtils.dp2px(AppState.notchHeight / 2, this);
                layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                ll_full_screen_func_menu.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.leftMargin = DensityUtils.dp2px(AppState.notchTop / 2, this);
                layoutParams1.topMargin = DensityUtils.dp2px(20, this);
                ib_full_screen_return.setLayoutParams(layoutParams1);
            }
        }
    }
    /**
     * hdSdPopup keeps the last definition picker so that it can be refreshed when full screen is
     * entered or left. cloudServiceDialog is created on the first free-cloud event and reused
     * until onKeepAlive discards it.
     */
    private FullScreenController hdSdPopup;
    private FreeCloudServiceDialog cloudServiceDialog;
    int lastOrientation = 0;

    /**
     * 停止播放之后显示以下的内容
     */
    private void showConnectFailView(int resId) {
        // A sleeping low-power camera keeps its sleep screen, so no failure view covers the
        // wake-up prompt.
        if (CommonUtils.isIpcUidValid(camera)) {
            if (camera.getAlexaState() == EAlexaState.SLEEP) {
                return;
            }
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        // Stopping the progress timer keeps its ticks from overwriting the connecting text after
        // the failure has been shown.
        stopLoadingProgress();
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
            if (retryCount >= 2 && TextUtils.isEmpty("6536")) {
                tv_connect_error_describe.setText(getString(R.string.live_video_fail_help));
            } else if (CommonUtils.isIpcUidValid(camera)) {
                tv_connect_error_describe.setText(R.string.connect_error_describe_low_power);
            } else if (R.string.connect_fail_reset_note == resId) {
                tv_connect_error_describe.setText(getString(resId));
            } else {
                tv_connect_error_describe.setText(getString(resId) + getString(R.string.live_video_connect_try_again));
            }
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (imgv_cameraframe != null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.VISIBLE);
            if (retryCount >= 2 && TextUtils.isEmpty("6536")) {
                imgv_conn_fail.setImageResource(R.drawable.live_faq);
            } else {
                imgv_conn_fail.setImageResource(R.drawable.a_sel_live_video_fail);
            }
        }
    }

    /**
     * Built once and kept in alertDialog, so later calls only show it again. It cannot be
     * cancelled: "No" leaves the live screen, and "Yes" starts the upgrade after all.
     */
    private void showCancelUpgradeDialog() {
        if (alertDialog == null) {
            CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);
            mBuilder.setLayout(R.layout.dialog_cancel_firmware_upgrade);
            // The dialog is 320 dp wide, converted to pixels by density; at density 3.0 that is
            // 960 pixels.
            int width = (int) (320 * getResources().getDisplayMetrics().density);
            mBuilder.setSize(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mBuilder.setCancelable(false);
            alertDialog = mBuilder.build();
            alertDialog.setClickListener(R.id.tv_upgrade_cancel_no, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    finish();
                }
            });

            alertDialog.setClickListener(R.id.tv_upgrade_cancel_yes, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    startFirmwareUpgrade();
                }
            });

        }

        // The isShowing check stops a second show() while the dialog is already up.
        if (!alertDialog.isShowing()) {

            alertDialog.show();
        }

    }

    /**
     * 开始低功耗IPC倒计时
     */
    private void startLowPowerCountdown() {
        // Nothing starts for a missing camera or for a low-power camera that is already asleep.
        if (camera == null) {
            return;
        }
        if (CommonUtils.isIpcUidValid(camera)) {
            if (camera.getAlexaState() == EAlexaState.SLEEP) {
                return;
            }
        }
        // Each callback posts its work through BaseActivityListener.getMainHandler(), so the view
        // changes run on that handler's thread whichever thread CountDownManager calls from.
        CountDownManager.getInstance().startCountDown(new CountDownListener() {
            @Override
            public void onStopped(final boolean isOperating) {  // 定时结束
                BaseActivityListener.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (rl_lowPower_countdown != null)
                            rl_lowPower_countdown.setVisibility(View.GONE);
                        // When the countdown ends without activity, the device is put to sleep.
                        // This is skipped while another screen is in front (isFragmentShown), and
                        // full screen and portrait take the same steps. onCameraAdded shows the
                        // wake-up prompt before the live state is reset and the camera logs out.
                        if (!isOperating) {  // 退出并结束连接
                            if (!isFragmentShown) {
                                if (callStateService != null) {
                                    callStateService.stop();
                                }
                                if (keepAliveHandler != null) {
                                    keepAliveHandler.removeCallbacks(keepAliveRunnable);
                                }
                                if (isFullScreen) {
                                    camera.setAlexaState(EAlexaState.SLEEP);
                                    camera.setLowPowerSleeping(true);
                                    onCameraAdded(camera);
                                } else {
                                    camera.setAlexaState(EAlexaState.SLEEP);
                                    camera.setLowPowerSleeping(true);
                                    onCameraAdded(camera);
                                }
                                liveController.resetLiveState(camera);
                                camera.logout();
                            }
                        }
                    }
                });
            }

            @Override
            public void onWarning() {   // 进入警告
                BaseActivityListener.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The warning phase only reveals the countdown panel; onRemainingSeconds
                        // then fills in its number.
                        rl_lowPower_countdown.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onRemainingSeconds(final long remainingSeconds) {   // 剩余秒
                BaseActivityListener.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_time_countdown.setText(String.valueOf(remainingSeconds));
                    }
                }, 0);
            }

            @Override
            public void onTick(long millisRemaining, long millisInFuture) {

            }
        });
    }

    /**
     * 显示清晰度选择
     */
    private void showHdSdPicker() {
        // Offline and sleeping cameras get a toast instead of the picker.
        if (camera == null) {
            return;
        }
        if (!camera.isOnline()) {
            ToastUtil.show(R.string.live_video_conn_device);
            return;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.show(R.string.live_video_alexa_sleep_mode_des);
            return;
        }
        definitionNames = getResolutionItems();
        if (tv_hdsd == null || definitionNames == null) return;
        // For B-stream cameras outside the 9000 series a choice switches the stream type; for all
        // others it switches the definition. Either way recording is stopped afterwards.
        boolean streamSwitch = CommonUtils.isBStreamMode(camera) && !CommonUtils.isModel9000Series(camera);
        // The picker opens on the entry whose text matches the current label. With names
        // ["HD","SD"] and a label of "SD", index 1 is preselected; a label not in the list gives
        // -1.
        int current = indexOfString(definitionNames, tv_hdsd.getText().toString());
        hdSdPopup = new FullScreenController(this, current, definitionNames,
                new FullScreenController.OnResolutionSelectedListener() {
                    @Override
                    public void onResolutionSelected(int position) {
                        EventTracker.getInstance().track("swit_clear", null, camera);
                        if (streamSwitch) {
                            liveController.changeStreamType(camera,
                                    position);
                        } else {
                            liveController.switchDefinition(camera, position);
                        }
                        liveController.stopRecording(camera.getHandlerNO());
                    }
                });
        hdSdPopup.show(tv_hdsd,
                streamSwitch, isFullScreen);
    }

    /**
     * Kept in the cloudDialog field and rebuilt only after a button sets it to null, so while it
     * exists a new upgradeDesc is not applied. Cancel opens the cancel-upgrade confirmation and
     * confirm starts the upgrade.
     */
    private void showForceUpgradeDialog(String upgradeDesc) {
        if (cloudDialog == null) {
            CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);
            mBuilder.setLayout(R.layout.dialog_force_firmware_upgrade);
            int width = (int) (320 * getResources().getDisplayMetrics().density);
            mBuilder.setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBuilder.setText(R.id.tv_force_upgrade_dia_desc, upgradeDesc);
            mBuilder.setCancelable(false);
            cloudDialog = mBuilder.build();
            cloudDialog.setClickListener(R.id.tv_force_upgrade_cancel, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cloudDialog.dismiss();
                    cloudDialog = null;
                    showCancelUpgradeDialog();
                }
            });
            cloudDialog.setClickListener(R.id.tv_force_upgrade_confirm, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cloudDialog.dismiss();
                    cloudDialog = null;
                    startFirmwareUpgrade();
                }
            });
        }
        if (!cloudDialog.isShowing()) {
            cloudDialog.show();
        }
    }

    /**
     * Shows the fragment container and puts the given fragment in front of currentFragment, hiding
     * rather than removing the old one. The fragment manager keeps each fragment, so switching
     * back reuses it.
     */
    private void switchFragment(Fragment fragment) {
        if (live_video_fragment != null && live_video_fragment.getVisibility() != View.VISIBLE) {
            live_video_fragment.setVisibility(View.VISIBLE);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            // 隐藏当前的fragment，add下一个到Activity中
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            // The class name serves as the tag, and restoreFragments, showPtzControl,
            // showLightningControl and the preset case look fragments up by that same tag.
            fragmentTransaction.add(R.id.live_video_fragment, fragment, fragment.getClass().getName());
        } else {
            // 隐藏当前的fragment，显示下一个
            if (currentFragment != null) {
                // Hidden fragments do not get lifecycle calls from hide and show, so onPause and
                // onResume are called here by hand to let the panels stop and restart their work.
                currentFragment.onPause();
                fragmentTransaction.hide(currentFragment);
            }
            fragment.onResume();
            fragmentTransaction.show(fragment);
        }
        // currentFragment is updated before commit, so code running right after this call already
        // sees the new panel even though the transaction runs later.
        currentFragment = fragment;
        fragmentTransaction.commit();
    }

    /**
     * 显示全屏或者关闭全屏
     */
    private void toggleFullScreen() {
        // Entering full screen needs a connected, awake camera; leaving is always allowed. The
        // method only requests an orientation. The views switch later, when
        // handleOrientationChange sees the new configuration.
        if (camera == null) {
            return;
        }
        if (!isFullScreen) {
            if (!camera.getIsConnected()) {
                ToastUtil.show(R.string.live_video_conn_device);
                return;
            }
            if (camera.getAlexaState() == EAlexaState.SLEEP) {
                ToastUtil.show(R.string.live_video_alexa_sleep_mode_des);
                return;
            }
        }

        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // This uses the value from before the switch, so leaving full screen clears the cutout and
        // entering sets it, which matches what handleOrientationChange later applies.
        updateFullScreenLayout(isFullScreen);
    }

    /**
     * 显示全屏的视图
     */
    private void enterFullScreen() {
        // Sets the window to full screen, hides the portrait controls, shows the full-screen menu
        // at once and schedules it to hide 5 seconds later. It also stops the portrait auto-hide,
        // which would otherwise fire on views that are already gone.
        Logger.error("LiveVideoActivity", "触发  showFullScreenViews");
        isFullScreen = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (ll_live_video_menu_layout != null) {
            ll_live_video_menu_layout.setVisibility(View.GONE);
        }
        if (rl_live_video_oper_layout != null) {
            rl_live_video_oper_layout.setVisibility(View.GONE);
        }
        if (full_video_double_speed != null) {
            // The speed button appears in full screen only for cameras whose video stream source
            // is supported.
            full_video_double_speed.setVisibility(CommonUtils.isVideoStreamSourceSupported(camera) ? View.VISIBLE : View.GONE);
        }
        // The included header is hidden 100 ms later on keepAliveHandler, not immediately.
        keepAliveHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.ly_include).setVisibility(View.GONE);
            }
        }, 100);
        showFullScreenMenu(false);
        scheduleHideMenu();
        hideHandler.removeCallbacks(controlsHideRunnable);
        if (ll_vertical_side_layout != null) {
            ll_vertical_side_layout.setVisibility(View.GONE);
        }
        if (ly_bottom_menu != null) {
            ly_bottom_menu.setVisibility(View.GONE);
        }
        if (hdSdPopup != null) {
            hdSdPopup.refresh();
        }
        if (imgv_cameraframe != null && imgv_cameraframe.getVisibility() == View.VISIBLE) {
            // Width and height are swapped compared with exitFullScreen, so the placeholder fills
            // the screen in landscape.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppState.screenHeight, AppState.screenWidth);
            imgv_cameraframe.setLayoutParams(layoutParams);
        }
        // The free-cloud dialog is not kept up in full screen; exitFullScreen asks for it again.
        if (cloudServiceDialog != null) {
            cloudServiceDialog.dismiss();
        }
        updateScreenStretch();
    }

    /**
     * 显示更新提示的dialog
     */
    private void showNormalUpgradeDialog(final int cancelCount, final String upgradeDesc, final String version) {
        // Built once into connectDialog and reused until a button sets it to null, so the texts,
        // cancelCount and version captured when it was built stay in effect while it exists. The
        // dialog cannot be cancelled.
        if (connectDialog == null) {
            CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);
            mBuilder.setLayout(R.layout.dialog_firmware_upgrade);
            int width = (int) (320 * getResources().getDisplayMetrics().density);
            mBuilder.setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBuilder.setText(R.id.tv_normal_upgrade_dia_desc, upgradeDesc);
            mBuilder.setCancelable(false);
            connectDialog = mBuilder.build();
            connectDialog.setClickListener(R.id.tv_normal_upgrade_cancel,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Each cancel stores the count plus one, capped at 3, together with
                            // the current time and version. A count of 0 becomes 1, so the next
                            // prompt comes after one day; once the count reaches 3 the prompt
                            // returns every third day.
                            if (camera != null) {
                                // 取消过更新，存储相应的cancelCount标志
                                String firmWareUpgradeStr = "{\"cancelCount\":"
                                        + (cancelCount < 3 ? (cancelCount + 1)
                                        : cancelCount)
                                        + ",\"lastTime\":"
                                        + System.currentTimeMillis()
                                        + ",\"version\":" + "\"" + version
                                        + "\"" + "}";
                                new AppPrefs(
                                        IVYLiveVideoActivity.this)
                                        .setIpcFirmwareUpgradeStr(
                                                firmWareUpgradeStr,
                                                camera.getMacAddr());
                            }
                            connectDialog.dismiss();
                            connectDialog = null;
                        }
                    });
            connectDialog.setClickListener(R.id.tv_normal_upgrade_confirm,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            connectDialog.dismiss();
                            connectDialog = null;
                            startFirmwareUpgrade();
                        }
                    });
        }
        if (!connectDialog.isShowing()) {
            connectDialog.show();
        }

    }

    /**
     * 显示非全屏的视图
     */
    private void exitFullScreen() {
        // Reverses enterFullScreen: the window flags go back, the full-screen menu, PTZ overlay
        // and speed list close, and the portrait menu returns. The pending full-screen hide is
        // cancelled so it cannot run on the portrait views.
        Logger.error("LiveVideoActivity", "触发  showNotFullScreenViews");
        isFullScreen = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        if (ll_live_video_menu_layout != null) {
            ll_live_video_menu_layout.setVisibility(View.VISIBLE);
        }
        if (full_video_double_speed != null) {
            full_video_double_speed.setVisibility(View.GONE);
        }
        if (full_speed_listview != null) {
            full_speed_listview.setVisibility(View.GONE);
        }
        if (ib_full_screen_return != null) {
            ib_full_screen_return.setVisibility(View.GONE);
            ib_full_screen_return.clearAnimation();
        }
        if (ll_full_screen_func_menu != null) {
            setFullScreenZoomVisible(false);
            ll_full_screen_func_menu.setVisibility(View.GONE);
            ll_full_screen_func_menu.clearAnimation();
        }
        if (live_full_screen_ptz_view != null) {
            live_full_screen_ptz_view.setVisibility(View.GONE);
        }
        if (rl_live_video_oper_layout != null) {
            // ib_full_screen becomes visible again inside the bottom bar, while the bar itself
            // stays hidden until the next tap.
            rl_live_video_oper_layout.findViewById(R.id.ib_full_screen)
                    .setVisibility(View.VISIBLE);
            rl_live_video_oper_layout.setVisibility(View.GONE);
        }
        if (ly_bottom_menu != null) {
            ly_bottom_menu.setVisibility(View.VISIBLE);
        }
        if (hdSdPopup != null) {
            hdSdPopup.refresh();
        }
        keepAliveHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.ly_include).setVisibility(View.VISIBLE);
            }
        }, 100);
        hideHandler.removeCallbacks(hideMenuRunnable);
        // The placeholder takes the full screen width and a 9:16 height: a width of 1440 gives a
        // height of 810.
        if (imgv_cameraframe.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppState.screenWidth,
                    (int) (AppState.screenWidth * aspectRatio));
            imgv_cameraframe.setLayoutParams(layoutParams);
        }
        Logger.debug("LiveVideoActivity", "showNotFullScreenViews width=" + AppState.screenWidth + " height=" + (int) (AppState.screenWidth * aspectRatio));
        // Tells the frame view that full screen is off, so its stretch handling stops.
        live_video_frame.setFullScreen(isFullScreen);
        // The free-cloud dialog closed on entering full screen is requested again here if one
        // existed.
        if (cloudServiceDialog != null) {
            liveController.checkFreeCloudService(camera);
        }
    }

    private void showSdCardAbnormalDialog() {
        // Choosing "no more reminders" stores a flag for this MAC, and the dialog is then never
        // shown for that camera again.
        if (new AppPrefs(this).isSdCardAbnormalRemind(camera.getMacAddr())) {
            return;
        }
        if (cancelDialog == null) {
            CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);
            mBuilder.setLayout(R.layout.dialog_sd_card_abnormal_remind);
            int width = (int) (270 * getResources().getDisplayMetrics().density);
            mBuilder.setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBuilder.setText(R.id.tv_dialog_title, getString(R.string.sdcard_abnormal_remind));
            mBuilder.setCancelable(false);
            cancelDialog = mBuilder.build();
            cancelDialog.setClickListener(R.id.tv_no_more_remind,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (camera != null) {
                                // 不再提醒存储相应的标志
                                new AppPrefs(IVYLiveVideoActivity.this).setSdCardAbnormalRemind(camera.getMacAddr(), true);
                            }
                            cancelDialog.dismiss();
                            cancelDialog = null;
                        }
                    });
            cancelDialog.setClickListener(R.id.tv_i_know,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                            cancelDialog = null;
                        }
                    });
        }
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }
    /**
     * Shows a percentage that starts at startProgress and rises by 1 on every tick, one tick each
     * durationSeconds*1000/steps ms. For (30, 0, 60), ticks come every 500 ms and the figure
     * climbs to about 60% over 30 s. For (30, 60, 39), ticks come every 769 ms and it climbs from
     * 61% to about 99%. onFinish does nothing, so the last figure stays.
     */
    private void startLoadingProgress(int durationSeconds, int startProgress, int steps) {
        if (countDownTimer == null && imgv_loading != null) {
            int duration = durationSeconds * 1000;
            long countDownInterval = duration / steps;
            // The tick counter restarts, so each run counts up from its own startProgress.
            reconnectCount = 0;
            countDownTimer = new CountDownTimer(duration, countDownInterval) {
                public void onFinish() {
                }

                public void onTick(long millisUntilFinished) {
                    if (imgv_loading != null) {
                        reconnectCount = ++reconnectCount;
                        int loadingProgress = startProgress + reconnectCount;
                        Logger.info("", "LoadingProgress==  " + loadingProgress);
                        uv_connecting_describe.setText(IVYLiveVideoActivity.this.getString(R.string.cloud_video_encryption, loadingProgress + "%"));
                    }
                }
            }.start();
        }

    }

    /**
     * Setting the field to null after cancel allows the next startLoadingProgress to create a new
     * timer.
     */
    private void stopLoadingProgress() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Returns true only when this call showed the menu. onTap stores the result, and onFrameReady
     * uses it to decide whether to restart the hide timer. It also returns false when the views
     * are not bound yet.
     */
    private boolean toggleFullScreenMenu() {
        // 如果状态栏没有加载完成，不触发事件
        if (ll_full_screen_func_menu != null && ib_full_screen_return != null) {
            if (ll_full_screen_func_menu.isShown()) {
                // 在这里隐藏
                hideFullScreenControls();
                // Hiding by hand also cancels the pending auto-hide, so it cannot act on the menu
                // the next time it opens.
                hideHandler.removeCallbacks(hideMenuRunnable);
                return false;
            } else {
                // 在这里展示
                showFullScreenMenu(true);
                return true;
            }
        } else {
            // 状态栏没有加载完成，不触发事件
            return false;
        }
    }

    private void activateCloudService(Camera camera, String activityCode) {
        if (camera != null) {
            // Both a MAC address and an activity code are needed; otherwise no request is sent and
            // no loading is shown. An error reports failure through onPtzEnabled(false), and
            // success only syncs the grants.
            if (!TextUtils.isEmpty(camera.getMacAddr()) && !TextUtils.isEmpty(activityCode)) {
                showLoading();
                ActivateFreePermission activateFreeService = new ActivateFreePermission(camera, activityCode);
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                    @Override
                    public void onError(Request request, int errorCode, String message) {
                        IVYLiveVideoActivity.this.onPtzEnabled(false);
                    }

                    @Override
                    public void onSuccess(Request request, Object result) {
                        IVYLiveVideoActivity.this.liveController.syncRichMediaGrants(camera);
                        IVYLiveVideoActivity.this.liveController.syncRecordServiceGrants(camera);
                    }
                }, activateFreeService).build());
            }
        }
    }


    /**
     * Ignored while a definition switch is in progress. Otherwise mode indexes the "param" array
     * of liveStatusText. For
     * {"param":[{"bitRate":2048,"resolution":0},{"bitRate":512,"resolution":1}]} and mode 1,
     * changeDefinition receives 512 and 1. Missing fields default to 0, mode must be below the
     * array length, and only a JSONException is caught.
     */
    private void applyVideoStreamMode(int mode, String value) {
        Logger.debug("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + value + "  streamType:" + mode);
        if (!liveController.isSwitchingDefinition()) {
            if (!TextUtils.isEmpty(value) && camera != null && mode >= 0) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    if (!jsonObject.isNull("param")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("param");
                        int[] bitRates = new int[jsonArray.length()];
                        int[] resolutions = new int[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            if (!jsonObj.isNull("bitRate")) {
                                bitRates[i] = jsonObj.getInt("bitRate");
                            }
                            if (!jsonObj.isNull("resolution")) {
                                resolutions[i] = jsonObj.getInt("resolution");
                            }
                        }
                        Logger.debug("", "liveVideoPresentor getVideoStreamMode bitRate:" + bitRates[mode] + " resolution:" + resolutions[mode]);
                        liveController.changeDefinition(camera.getHandlerNO(), bitRates[mode], resolutions[mode]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 请求绑定流量卡信息
     */
    private void loadBindCardInfo(Camera camera) {
        // Only 4G cameras are queried. On success the card info is kept for the traffic button,
        // which then opens the platform page or toasts. Errors are ignored, so bindCardInfo keeps
        // its earlier value, which is null at first.
        if (camera == null) return;
        if (CommonUtils.is4GIpc(camera.getIpcUid())) {
            GetBindCardDetail getBindCardDetail = new GetBindCardDetail(camera.getIpcUid());
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onError(Request request, int errorCode, String message) {
                }

                @Override
                public void onSuccess(Request request, Object result) {
                    bindCardInfo = (BindCardInfo) result;
                    if (bindCardInfo != null) {
                        if (ly_menu_traffic != null) {
                            ly_menu_traffic.setVisibility(View.VISIBLE);
                        }
                        if (iv_traffic_notice_red_dot != null) {
                            // The traffic menu red dot follows isMark() on the card info.
                            iv_traffic_notice_red_dot.setVisibility(bindCardInfo.isMark() ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }, getBindCardDetail).build());
        }
    }

    /**
     * 更新界面操作功能按钮的显示和隐藏
     */
    private void updateMenuVisibility() {
        // Decides which menu entries exist for this camera's capabilities. It is also where the
        // PTZ panel opens on its own when nothing else is showing.
        if (camera == null) return;

        boolean isHasLightning = false;
        // Java reads this as ((white light, spotlight UID or NVR UID) and not auto full-colour and
        // has white light) or siren support. A camera with only a siren therefore still gets the
        // lightning entry.
        if ((CommonUtils.isWhiteLightEnabled(camera) || CommonUtils.isSpotlightUid(camera.getIpcUid()) ||
                CommonUtils.isNvrUid(camera.getIpcUid())) && !CommonUtils.isAutoFullColorNightMode(camera) && CommonUtils
                .hasWhiteLight(camera) || CommonUtils.supportsSiren(camera)) {
            if (ly_menu_lightning != null) {
                ly_menu_lightning.setVisibility(View.VISIBLE);
                isHasLightning = true;
            }
        } else {
            if (ly_menu_lightning != null) {
                ly_menu_lightning.setVisibility(View.GONE);
            }
        }

        if (CommonUtils.isSpecialProduct(camera)) {
            ly_menu_video_call.setVisibility(View.VISIBLE);
        } else {
            ly_menu_video_call.setVisibility(View.GONE);
        }

        boolean isHasPtz = false;
        // Zoom, auto-focus, the Amba check or the pan/tilt flag each count as PTZ. The panel opens
        // on its own only while no fragment is shown, the screen is not behind another one and the
        // lightning box is unchecked.
        if (CommonUtils.hasZoom(camera.getProductAllInfo()) || CommonUtils.supportsAutoFocus(camera.getProductAllInfo()) || CommonUtils
                .isAmbaCamera(camera.getProductAllInfo()) || CommonUtils.hasPtFlag(camera.getProductAllInfo())) {
            if (ib_full_screen_ptz != null) {
                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                isHasPtz = true;
            }

            if (currentFragment == null && !isFragmentShown) {
                if (cb_menu_lightning != null && !cb_menu_lightning.isChecked()) {
                    // 显示上下左右的界面
                    showPtzControl();
                }
            }

        } else {
            if (ib_full_screen_ptz != null) {
                ib_full_screen_ptz.setVisibility(View.GONE);
            }
        }
        // 既没有灯光也没有预置就隐藏即可
        if (!isHasLightning && !isHasPtz) {
            if (live_video_fragment != null) {
                live_video_fragment.setVisibility(View.INVISIBLE);
            }
        }
        // 对讲
        if (CommonUtils.isDuplexVoiceSupported(camera) || CommonUtils.supportsFullDuplex(camera)) {
            if (ly_menu_talk != null) {
                ly_menu_talk.setVisibility(View.GONE);
                ly_doorbell_menu_talk.setVisibility(View.VISIBLE);
                doorbell_full_screen_talk.setVisibility(View.VISIBLE);
                ib_full_screen_talk.setVisibility(View.GONE);
            }
        } else {
            if (ly_menu_talk != null) {
                ly_menu_talk.setVisibility(View.VISIBLE);
                ly_doorbell_menu_talk.setVisibility(View.GONE);
                doorbell_full_screen_talk.setVisibility(View.GONE);
                ib_full_screen_talk.setVisibility(View.VISIBLE);
            }
        }
        // 云存储
        if (ly_menu_playback != null) {
            // Playback needs store support equal to 1 and a camera that is not a hotspot device.
            ly_menu_playback.setVisibility((camera.getSupportStore() == 1) && !camera
                    .isHotSpotDevice() ? View.VISIBLE : View.GONE);
        }
        if (ly_menu_traffic != null) {
            ly_menu_traffic.setVisibility(CommonUtils.is4GIpc(camera.getIpcUid()) ? View.VISIBLE : View.GONE);
        }
        if (ly_menu_location != null) {
            ly_menu_location.setVisibility(CommonUtils.isPresetSupported(camera.getProductAllInfo()) && !camera
                    .isHotSpotDevice() ? View.VISIBLE : View.GONE);
        }
        if (rb_menu_cruise != null) {
            // The cruise entry is always hidden here.
            rb_menu_cruise.setVisibility(View.GONE);
        }
        if (ly_video_double_speed != null) {
            ly_video_double_speed.setVisibility(CommonUtils.isVideoStreamSourceSupported(camera) ? View.VISIBLE : View.GONE);
        }
    }

    private void clearMenuRadioChecks() {
        if (rb_menu_playback != null) {
            rb_menu_playback.setChecked(false);
        }
        if (rb_menu_location != null) {
            rb_menu_location.setChecked(false);
        }

    }

    private void queryCurrentCloudServer() {
        // Queries only cameras that show the playback entry, using the same check as
        // updateMenuVisibility.
        if (camera != null && (camera.getSupportStore() == 1) && !camera.isHotSpotDevice()) {
            GetCurrentCloudService getCurrentCloudService = new GetCurrentCloudService(camera.getMacAddr());
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onError(Request request, int errorCode, String message) {
                }

                @Override
                public void onSuccess(Request request, Object result) {
                    CurrentCloudServcer cloudServer = (CurrentCloudServcer) result;
                    TextView playbackTip = tv_menu_playback_tip;
                }
            }, getCurrentCloudService).build());
        }
    }

    /**
     * Removing before posting leaves one pending hide and restarts the 5-second window.
     */
    private void scheduleHideMenu() {
        hideHandler.removeCallbacks(hideMenuRunnable);
        hideHandler.postDelayed(hideMenuRunnable, 5000L);
    }

    private void setFullScreenZoomVisible(boolean visible) {
        // Only zoom-capable or Amba cameras have their zoom bar changed; for all others this does
        // nothing.
        if (camera != null && live_full_screen_zoom != null && (CommonUtils.hasZoom(camera.getProductAllInfo())
                || CommonUtils.isAmbaCamera(camera.getProductAllInfo()))) {
            live_full_screen_zoom.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hidden layouts slide in and become VISIBLE only when the animation ends. Layouts already on
     * screen are just set VISIBLE.
     */
    private void showOperationLayouts() {
        if (this.ll_vertical_side_layout != null) {
            if (!this.ll_vertical_side_layout.isShown()) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_fade_in);
                this.ll_vertical_side_layout.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        ll_vertical_side_layout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                this.ll_vertical_side_layout.setVisibility(View.VISIBLE);
            }
        }
        if (this.rl_live_video_oper_layout != null) {
            if (!this.rl_live_video_oper_layout.isShown()) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_in);
                // The stretch button is for full screen only, so it is hidden whenever the
                // portrait bar slides in.
                this.rl_live_video_oper_layout.findViewById(R.id.ib_screen_stretch).setVisibility(View.GONE);
                this.rl_live_video_oper_layout.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                this.rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showFreeCloudDialog(final CurrentCloudServcer currentCloudServcer) {
        // Uses a local Dialog rather than the cloudDialog field. It can be closed only by its two
        // buttons.
        final Dialog cloudDialog = new Dialog(this, R.style.MyDialogStyle);
        cloudDialog.setContentView(R.layout.common_cloudserver_dialog);
        cloudDialog.show();
        ImageView cancel = (ImageView) cloudDialog.findViewById(R.id.cancel);
        TextView getForFree = (TextView) cloudDialog.findViewById(R.id.get_for_free);
        // The free-cloud switch is set to 1 here first, and the camera is then saved on the pool
        // thread.
        camera.setFreeCloudSwitch(1);
        // With the switch at 1, onAlarmHide's check for a switch of 0 fails, so this offer is not
        // made again.
        AppState.threadPool.submit(new Runnable() {
            public void run() {
                CameraStore.saveCamera(camera);
            }
        });
        // 默认不消失 单击外面按钮不消失
        cloudDialog.setCancelable(false);
        getForFree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cloudDialog.dismiss();
                // Taking the offer records that the tip was shown and starts activation with the
                // service's activity code.
                AppState.freeCloudTipShown = true;
                activateCloudService(camera, currentCloudServcer.getActivityCode());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cloudDialog.dismiss();
            }
        });
    }

    /**
     * show=true animates the menu, return button and bottom bar in, and each becomes VISIBLE at
     * the end of its animation only if still in full screen; leaving full screen during the
     * animation therefore leaves nothing stray. show=false sets them visible at once, and only in
     * full screen.
     */
    private void showFullScreenMenu(boolean show) {
        // The zoom bar is shown first, whatever the show argument is.
        setFullScreenZoomVisible(true);
        if (show) {
            if (ll_full_screen_func_menu != null) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_fade_in);
                ll_full_screen_func_menu.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        if (isFullScreen) {
                            ll_full_screen_func_menu.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            if (ib_full_screen_return != null) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_fade_in);
                ib_full_screen_return.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        if (isFullScreen) {
                            ib_full_screen_return.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            if (rl_live_video_oper_layout != null) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_in);
                rl_live_video_oper_layout.startAnimation(animation);
                // ib_full_screen is made INVISIBLE so it keeps its place in the bar, and the
                // stretch button is shown instead.
                rl_live_video_oper_layout.findViewById(R.id.ib_full_screen).setVisibility(View.INVISIBLE);
                rl_live_video_oper_layout.findViewById(R.id.ib_screen_stretch).setVisibility(View.VISIBLE);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        if (isFullScreen) {
                            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                return;
            }
            return;
        } else if (isFullScreen) {
            if (ib_full_screen_return != null) {
                ib_full_screen_return.setVisibility(View.VISIBLE);
            }
            if (ll_full_screen_func_menu != null) {
                ll_full_screen_func_menu.setVisibility(View.VISIBLE);
            }
            if (rl_live_video_oper_layout != null) {
                rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                rl_live_video_oper_layout.findViewById(R.id.ib_full_screen).setVisibility(View.INVISIBLE);
                rl_live_video_oper_layout.findViewById(R.id.ib_screen_stretch).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The request carries the tag "getMigratedUid", so releaseResources can cancel it. Only the
     * first data entry is used.
     */
    private void checkMigratedUid(String ipcUid) {
        GetMigratedUid getHistoryMigratedUid = new GetMigratedUid(ipcUid);
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onError(Request request, int errorCode, String message) {
            }

            @Override
            public void onSuccess(Request request, Object returnObject) {
                try {
                    JSONObject response = (JSONObject) returnObject;
                    if (!response.isNull("data")) {
                        JSONArray jsonArr = response.getJSONArray("data");
                        if (jsonArr.length() > 0) {
                            JSONObject migrationEntry = jsonArr.getJSONObject(0);
                            String oldUid = null;
                            String migratedUid = null;
                            if (!migrationEntry.isNull("oldUid")) {
                                oldUid = migrationEntry.getString("oldUid");
                            }
                            if (!migrationEntry.isNull("migratedUid")) {
                                migratedUid = migrationEntry.getString("migratedUid");
                            }
                            // Both UIDs must be present. For {"oldUid":"abc","migratedUid":"xyz"},
                            // a current camera with UID "ABC" matches without regard to case; any
                            // other UID is looked up in the camera list.
                            if (!TextUtils.isEmpty(oldUid) && !TextUtils.isEmpty(migratedUid)) {
                                Camera waitLogin = null;
                                if (oldUid.equalsIgnoreCase(camera.getIpcUid())) {
                                    waitLogin = camera;
                                } else {
                                    waitLogin = com.zendevo.zendevo.util.CommonUtils.findCameraByUid(oldUid);
                                }
                                if (waitLogin != null) {
                                    waitLogin.setMigratedUid(migratedUid);
                                    Camera finalHandleCamera = waitLogin;
                                    // The camera records its migrated UID, then releases and logs
                                    // in again on the pool thread, away from this callback.
                                    AppState.threadPool.submit(new Runnable() {
                                        public void run() {
                                            finalHandleCamera.release();
                                            finalHandleCamera.login();
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, getHistoryMigratedUid).build(), "getMigratedUid");
    }

    int currentState;

	/**
	 * Returns the first index whose entry equals destStr, or -1 for a null array or when nothing
	 * matches; destStr must not be null.
	 */
	private int indexOfString(String[] strings, String destStr) {
		if (strings == null) {
			return -1;
		}
		for (int i = 0; i < strings.length; ++i) {
			if (destStr.equals(strings[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Maps the index from onSaveInstanceState back to a fragment: 0 is PTZ, 1 is preset, and
	 * anything else, including -1 for the lightning panel, is null.
	 */
	private Fragment getFragmentByIndex(int index) {
		switch (index) {
			case 0:
				return ptzOperFragment;
			case 1:
				return presetFragment;
			default:
				return null;
		}
	}

	private int indexOfFragment(Fragment fragment) {
		if (fragment == ptzOperFragment) {
			return 0;
		} else if (fragment == presetFragment) {
			return 1;
		} else {
			return -1;
		}
	}

    /**
     * Reconfigures the shared PermissionRequest for the microphone with request code 1. Denial
     * only installs the denied-permission text. A grant calls startLiveVideo(camera, true);
     * releasing a talk button later calls it with false.
     */
    private void requestRecordAudioPermission() {
        PermissionRequest request = PermissionRequest.getInstance();
        request.setRequestCode(1);
        request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_permission_tip)));
        request.setShowRationale(true);
        request.setPermissions(Manifest.permission.RECORD_AUDIO);
        request.setCallback(new PermissionCallback() {
            @Override
            public boolean onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                if (request != null) {
                    request.setDeniedRationale(new PermissionRationale(getString(R.string.request_mic_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_no_permission_des)));
                }
                return true;
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                super.onPermissionGranted(requestCode);
                liveController.startLiveVideo(camera, true);
            }
        });
        request.request();
    }

    /**
     * Starts the one-minute brightness keep-alive. For SDK version 0 it runs when the UID is
     * non-empty and does not match the pattern; otherwise only for platType 4. A null camera or
     * info does nothing. Each call posts another copy, and onPause's removeCallbacks clears all of
     * them.
     */
    private void scheduleKeepAlive(ProductAllInfo productAllInfo) {
        if ((null == camera) || (null == productAllInfo))
            return;
        if (IvyIoSdkJni.devSdkVer(camera.getHandlerNO()) == 0) {
            if (!TextUtils.isEmpty(camera.getIpcUid()) && !camera.getIpcUid().matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$")) {
                keepAliveHandler.post(keepAliveRunnable);
            }
        } else if ((null != net_type) && (null != keepAliveHandler) && (null != keepAliveRunnable) && (null != productAllInfo)) {
            if (productAllInfo.platType == 4) {
                keepAliveHandler.post(keepAliveRunnable);
            }
        }
    }

    /**
     * Slides the portrait side and bottom controls out and marks each GONE once its animation
     * ends.
     */
    private void hideControlsWithAnimation() {

        if (ll_vertical_side_layout != null) {
            Animation hide = AnimationUtils.loadAnimation(this, R.anim.right_fade_out);
            ll_vertical_side_layout.startAnimation(hide);
            hide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_vertical_side_layout.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        if (rl_live_video_oper_layout != null) {
            Animation hide = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
            rl_live_video_oper_layout.startAnimation(hide);
            hide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

    }

    /**
     * Animates the full-screen menu and return button out and hides the zoom bar.
     */
    private void hideFullScreenControls() {

        if (ll_full_screen_func_menu != null) {
            Animation hide = AnimationUtils.loadAnimation(this, R.anim.right_fade_out);
            ll_full_screen_func_menu.startAnimation(hide);
            hide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        setFullScreenZoomVisible(false);
        if (ib_full_screen_return != null) {
            Animation hide = AnimationUtils.loadAnimation(this, R.anim.top_fade_out);
            ib_full_screen_return.startAnimation(hide);
            hide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    ib_full_screen_return.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        if (rl_live_video_oper_layout != null) {
            if (rl_live_video_oper_layout.isShown()) {
                rl_live_video_oper_layout.setVisibility(View.GONE);
            } else {
                Animation hide = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
                rl_live_video_oper_layout.startAnimation(hide);
                hide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rl_live_video_oper_layout.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }
    }

    private void initLiveVideo() {
        // The listener is created before ButterKnife.bind; loadCurrentCamera enables it on each
        // resume.
        orientationListener = new OrientationEventListener(this){

            @Override
            public void onOrientationChanged(int orientation) {
                if (isFinishing())
                    return;
                // When the orientation is fixed, the listener does nothing and the requested
                // orientation is never released.
                if (CommonUtils.isOrientationFixed()) {
                    return;
                }
                if (orientationLocked) {
                    return;
                }

                int lastOrientation = currentOrientation;

                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    currentOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
                    return;
                }
                // Within 10 degrees of 0 the angle counts as 0, and 80-100, 170-190 and 260-280
                // count as 90, 180 and 270. Any angle in between keeps the last value. So 85 gives
                // 90, 5 and 355 give 0, and 45 changes nothing.
                if ((orientation <= 350) && (orientation >= 10)){
                    if ((orientation > 80) && (orientation < 100)) {
                        currentOrientation = 90;
                    } else if ((orientation > 170) && (orientation < 190)) {
                        currentOrientation = 180;
                    } else if (orientation > 260 && orientation < 280) {
                        currentOrientation = 270;
                    }
                } else {
                    currentOrientation = 0;
                }
                // Turning the device by a quadrant releases the orientation that toggleFullScreen
                // forced. For example, after tapping full screen in portrait (landscape forced),
                // turning the phone to 90 unlocks it, so turning back to portrait exits full
                // screen.
                if (lastOrientation != currentOrientation)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        };

        // Every bound view is null before this line, so nothing above may touch views.
        ButterKnife.bind(this);

        liveController = new LiveVideoPresenter();
        liveController.attachView(this);

		btn_navigate_right.setVisibility(View.VISIBLE);

        live_surface_view.setVideoSurfaceExtendsListener(this);

        // The list is rebuilt with every camera whose share type is not SHARED, sorted by Camera's
        // natural order.
        AppState.sharedCameras.clear();
        for (Camera c : AppState.cameraList) {
            if (c.getShareType() != ESharedType.SHARED) {
                AppState.sharedCameras.add(c);
            }
        }

        Collections.sort(AppState.sharedCameras);
        Log.d("LiveVideoActivity", "iv_down Global.real_camera.size=" + AppState.sharedCameras.size());

        iv_recording_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Elapsed time becomes HH:MM:SS. 3725000 ms gives h=1, m=125000/60000=2 and
                // s=5000/1000=5, shown as "01:02:05".
                long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                int h = (int) (time / 3600000);
                int m = (int) (time - h * 3600000) / 60000;
                int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                String hh = h < 10 ? "0" + h : h + "";
                String mm = m < 10 ? "0" + m : m + "";
                String ss = s < 10 ? "0" + s : s + "";
                chronometer.setText(hh + ":" + mm + ":" + ss);
            }
        });

        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
        // Counts how many times the live view opened for this MAC, stored under
        // "sp_device_live_open_mac" plus the MAC. The camera attribute must be set at this point.
        int count = prefs.getIntOrDefault("sp_device_live_open_mac" + camera.getMacAddr(), 0) + 1;
        prefs.setInt("sp_device_live_open_mac" + camera.getMacAddr(), count);

        live_video_frame.setLiveVideoExtendsListener(new LiveVideoFrame.LiveVideoExtendsListener() {
			boolean fullScreenMenuShown = false;
            @Override
            public void onFrameReady() {
                if (tv_video_scale_rate != null) {
                    tv_video_scale_rate.setVisibility(View.GONE);
                }
                // The hide is restarted on a new frame only when the last tap showed the
                // full-screen menu.
                if (isFullScreen && fullScreenMenuShown) {
                    scheduleHideMenu();
                }

                // Pan/tilt and EPT cameras drop the swipe arrows when a frame is ready and send
                // EPT mode 0.
                if (CommonUtils.hasPtFlag(camera.getProductAllInfo()) || 1 == camera.getIsSupportEpt()) {
                    iv_swipe_up.clearAnimation();
                    iv_swipe_up.setVisibility(View.GONE);
                    iv_swipe_down.clearAnimation();
                    iv_swipe_down.setVisibility(View.GONE);
                    iv_swipe_left.clearAnimation();
                    iv_swipe_left.setVisibility(View.GONE);
                    iv_swipe_right.clearAnimation();
                    iv_swipe_right.setVisibility(View.GONE);
                    liveController.setEptMode(camera, 0);
                }
            }

            @Override
            public void onScaleChanged(String rate) {
                if (tv_video_scale_rate != null) {
                    tv_video_scale_rate.setVisibility(View.VISIBLE);
                    tv_video_scale_rate.setText("x" + rate);
                }
            }

            @Override
            public void onSwipe(LiveVideoFrame.FrameState frameState) {
                // Each swipe shows its arrow animation and sends an EPT mode: up 3, down 2, left 5
                // and right 4.
                switch (frameState) {
                    case UP:
                        iv_swipe_up.setVisibility(View.VISIBLE);
                        iv_swipe_up.setImageResource(R.drawable.live_ptz_up_anim);
                        AnimationDrawable upAnim = (AnimationDrawable) iv_swipe_up.getDrawable();
                        upAnim.start();
                        liveController.setEptMode(camera, 3);
                        break;
                    case DOWN:
                        iv_swipe_down.setVisibility(View.VISIBLE);
                        iv_swipe_down.setImageResource(R.drawable.live_ptz_down_anim);
                        AnimationDrawable downAnim = (AnimationDrawable) iv_swipe_down.getDrawable();
                        downAnim.start();
                        liveController.setEptMode(camera, 2);
                        break;
                    case LEFT:
                        iv_swipe_left.setVisibility(View.VISIBLE);
                        iv_swipe_left.setImageResource(R.drawable.live_ptz_left_anim);
                        AnimationDrawable leftAnim = (AnimationDrawable) iv_swipe_left.getDrawable();
                        leftAnim.start();
                        liveController.setEptMode(camera, 5);
                        break;
                    case RIGHT:
                        iv_swipe_right.setVisibility(View.VISIBLE);
                        iv_swipe_right.setImageResource(R.drawable.live_ptz_right_anim);
                        AnimationDrawable rightAnim = (AnimationDrawable) iv_swipe_right.getDrawable();
                        rightAnim.start();
                        liveController.setEptMode(camera, 4);
                        break;
					default:
						break;
                }
            }

            @Override
            public void onTap() {
                // In full screen the first tap closes the PTZ overlay, then the speed list, and
                // only then toggles the menu. In portrait the first tap collapses an expanded
                // night-vision view, then shows or hides the overlay; portrait taps do nothing
                // while nc_night_vision is unbound.
                if (isFullScreen) {
                    // 如果全屏是PTZ和zoom状态下
                    if (live_full_screen_ptz_view != null && live_full_screen_ptz_view.isShown()) {
                        live_full_screen_ptz_view.setVisibility(View.GONE);
                        setFullScreenZoomVisible(false);
                    } else if (full_speed_listview.getVisibility() == View.VISIBLE) {
                        full_speed_listview.setVisibility(View.GONE);
                    } else {
                        fullScreenMenuShown = toggleFullScreenMenu();
                    }
                } else {
                    if (nc_night_vision != null) {
                        if (nc_night_vision.isExpanded()) {
                            nc_night_vision.collapse();
						} else if (!ll_vertical_side_layout.isShown() && !rl_live_video_oper_layout.isShown()) {
                        	// Showing the overlay cancels any pending hide before posting a new
                        	// one, so the 5 seconds count from this tap.
                        	hideHandler.removeCallbacks(controlsHideRunnable);
							showOperationLayouts();
							// 点击视频画面之后有5s后自动隐藏控制布局的按钮
							hideHandler.postDelayed(controlsHideRunnable, 5000);
						} else {
							ll_vertical_side_layout.setVisibility(View.GONE);
							rl_live_video_oper_layout.setVisibility(View.GONE);
							hideHandler.removeCallbacks(controlsHideRunnable);
						}
                    }
                }
            }
        });

        connectingMessages = new ArrayList<>();
        connectingMessages.add(getString(R.string.live_video_connecting_des_1));
        connectingMessages.add(getString(R.string.live_video_connecting_des_2));

        nc_night_vision.setNightVisionData(camera);

        // The bottom bar is drawn at 60% opacity over the video.
        rl_live_video_oper_layout.setAlpha(0.6f);
        if (null != getIntent()) {
            doubleAudioEnabled = getIntent().getBooleanExtra("isOpenDoubleAudio", false);
        }

		cb_menu_lightning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// Checking the box shows the lightning panel only for light-capable cameras.
				// Unchecking it returns to PTZ when the camera can pan, tilt or zoom; otherwise
				// the fragment area is made invisible.
				if (isChecked) {
					cb_menu_lightning.setChecked(true);
					// Java reads this as ((no light camera, no light UID and no spotlight UID) or
					// light excluded) and no light control. A camera with light control therefore
					// always gets the panel.
					if ((!CommonUtils.isLightCamera(camera) && !CommonUtils.isLightUid(camera.getIpcUid()) && !CommonUtils.isSpotlightUid(camera.getIpcUid())
							|| CommonUtils.isLightExcluded(camera)) && !CommonUtils.hasLightControl(camera)) {
						if (null != live_video_fragment) {
							live_video_fragment.setVisibility(View.INVISIBLE);
						}
					} else {
						if (null != live_video_fragment) {
							live_video_fragment.setVisibility(View.VISIBLE);
						}
						showLightningControl();
					}
				} else {
					cb_menu_lightning.setChecked(false);
					//云台
					if (CommonUtils.supportsPtz(camera.getProductAllInfo()) || CommonUtils.supportsPan(camera.getProductAllInfo()) || CommonUtils.supportsTilt(camera.getProductAllInfo())
							|| CommonUtils.hasPtFlag(camera.getProductAllInfo())) {
						if (null != live_video_fragment) {
							live_video_fragment.setVisibility(View.VISIBLE);
						}
						showPtzControl();
					} else {
						if (null != live_video_fragment) {
							live_video_fragment.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		});
    }


    /**
     * Runs after super.onCreate has restored the fragment manager. Fragments are found again by
     * their class-name tags. The lightning panel gets its camera back, and currentFragment comes
     * from the saved index, where -1 means none.
     */
    private void restoreFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();

            ptzOperFragment = (IVYPtzOperFragment) fm.findFragmentByTag(IVYPtzOperFragment.class.getName());
            presetFragment = (IVYPresetFragment) fm.findFragmentByTag(IVYPresetFragment.class.getName());
            lightningFragment = (LightningOperFragment) fm.findFragmentByTag(LightningOperFragment.class.getName());
            if (lightningFragment != null) {
                lightningFragment.setCamera(this, camera);
            }

            int index = savedInstanceState.getInt("last_fragment_index");
            currentFragment = getFragmentByIndex(index);
        }
    }

    /**
     * Applies the stretch button's selected state to the frame view, and only in full screen.
     */
    private void updateScreenStretch() {
        if (isFullScreen) {
            if (ib_screen_stretch.isSelected()) {
                if (live_video_frame != null) {
                    live_video_frame.setIs_screen_stretch(true);
                    live_video_frame.setFullScreen(isFullScreen);
                }
            } else {
                if (live_video_frame != null) {
                    live_video_frame.setIs_screen_stretch(false);
                    live_video_frame.setFullScreen(isFullScreen);
                }
            }
        }
    }

    /**
     * Reports the free-cloud activation result. True marks it activated globally, toasts success
     * and hides the banner; false toasts failure.
     */
    @Override
    public void onPtzEnabled(boolean enable) {
        showProgress("");
        if (enable) {
            AppState.freeCloudActivated = true;
            ToastUtil.show(R.string.free_cloud_service_activated_successfully);
            ll_free_cloud_service.setVisibility(View.GONE);
        } else {
            ToastUtil.show(R.string.failed_to_activate_the_free_cloud_service);
        }
    }

    @Override
    public void onCloudStatus(int level) {
        // The signal level picks one of four icons: below 20, below 40, below 60, and everything
        // else. A level of 45 shows wifi3, and a level over 100 still shows wifi4.
        if (net_type == null) {
            return;
        }
        net_type.setVisibility(View.VISIBLE);
        if (level < 20) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi1);
        } else if (level < 40) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi2);
        } else if (level < 60) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi3);
        } else if (level <= 100) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi4);
        } else {
            net_type.setBackgroundResource(R.drawable.live_video_wifi4);
        }
    }

    @Override
    public void onCloudError(int status) {
        // A status of 1 selects flip and rotation, and any other value clears both.
        if (status == 1) {
            ib_flip.setSelected(true);
            ib_rotation.setSelected(true);
        } else {
            ib_flip.setSelected(false);
            ib_rotation.setSelected(false);
        }
    }

    /**
     * Does nothing while inactive or while the free-cloud dialog is up. Model 1 offers the
     * optional dialog when getUpgradeDialogState allows it and no upgrade is running, and
     * otherwise moves on to the migration check. Model 3 forces the upgrade, and other models are
     * ignored.
     */
    @Override
    public void onFirmwareLink(IOTFirmwareUpgradeLink firmwareUpgradeLink, Camera camera) {
        if (!isActive) return;

        if (cloudServiceDialog != null && cloudServiceDialog.isShowing()) {
            return;
        }
        Logger.info("", "===========needShowUpgradeDia  remind: " + firmwareUpgradeLink.upgradeModel);

        switch (firmwareUpgradeLink.upgradeModel) {
            case 1:
                int s = getUpgradeDialogState(firmwareUpgradeLink.firmwareVersion);
                if (s > -1 && !this.camera.getIsFirmwareUpgrading()) {
                    // The Chinese description is used only when the locale country is "CN"; every
                    // other locale gets English.
                    showNormalUpgradeDialog(s, ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN") ? firmwareUpgradeLink.desChinese : firmwareUpgradeLink.desEnglish, firmwareUpgradeLink.firmwareVersion);
                } else {
                    liveController.checkMigrationStatus(camera);
                }
                break;
            case 3:
                showForceUpgradeDialog(ZendevoApplication.getInstance().getResources().getConfiguration().locale.getCountry().equals("CN") ? firmwareUpgradeLink.desChinese : firmwareUpgradeLink.desEnglish);
                break;
        }
    }

    @Override
    public void onControlStart() {
        showPtzControl();
    }

    @Override
    public void onCloudLoading() {
        // The migrate-authorization dialog answers the server with 2 for No or 1 for Yes, and
        // marks the camera's migrated status 2 either way. Yes also resets device state and checks
        // for a migrated UID 30 seconds later, using the UID read when the button was pressed.
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setContentLayout(R.layout.dialog_authorize_migrate);
        builder.setSize((int) (320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomDialog dialog = builder.create();
        dialog.setViewClickListener(R.id.tv_migrate_no, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                MigrateUserAuthorizedRequest authorizedRequest = new MigrateUserAuthorizedRequest(camera.getIpcUid(), 2);
                RequestManager.getInstance().enqueue(RequestManager.createTask(null, authorizedRequest).build());
                camera.setMigratedStatus(2);
            }
        });
        dialog.setViewClickListener(R.id.tv_migrate_yes, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                MigrateUserAuthorizedRequest authorizedRequest = new MigrateUserAuthorizedRequest(camera.getIpcUid(), 1);
                RequestManager.getInstance().enqueue(RequestManager.createTask(null, authorizedRequest).build());
                liveController.resetDeviceState(camera.getHandlerNO());
                camera.setMigratedStatus(2);

                String uid = camera.getIpcUid();
				connectHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						checkMigratedUid(uid);
					}
				}, 30 * 1000);
            }
        });
        dialog.show();
    }

    @Override
    public void onCloudDone() {
        net_type.setVisibility(View.GONE);
    }

    /**
     * The dialog is built with the first data and reused afterwards, so later data does not
     * replace it until onKeepAlive discards it. It is shown only in portrait and closed in full
     * screen.
     */
    @Override
    public void onCurrentCloud(CurrentCloudServcer data) {
        if (!isActive) return;
        if (cloudServiceDialog == null) {
            cloudServiceDialog = new FreeCloudServiceDialog(this, R.style.myDialog, data);
        }
        if (!isFullScreen) {
            if (live_video_window != null) {
                cloudServiceDialog.show();
            }
        } else {
            cloudServiceDialog.dismiss();
        }
    }

    @Override
    public void onCloudNotice(String data) {
        if (camera != null) {
            // Loads <snapshot dir>/<data>.jpg for this MAC, briefly shows it over the video with
            // the pop animation, and hides it again when the animation ends.
            Bitmap bMap = BitmapUtils.decodeFile(FileUtil.getSnapshotDir(camera.getMacAddr()) + File.separator + data + ".jpg");
            BitmapDrawable bd = new BitmapDrawable(getResources(), bMap);
            iv_snap_shot_live.setVisibility(View.VISIBLE);
            iv_snap_shot_live.setBackground(bd);
            Animation alphaAnimation = AnimationUtils.loadAnimation(IVYLiveVideoActivity.this, R.anim.popview_in_anim);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_snap_shot_live.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            iv_snap_shot_live.startAnimation(alphaAnimation);
        }
    }

    @Override
    public void onCameraInfo(Camera cam) {
        // This reads the camera field, not the cam argument. Each call starts a new thread running
        // callStateService.
        if (camera != null) {
            Logger.debug("", "fxxxxxx eventMessageRunnable.setConnectionHandler:" + camera.getHandlerNO());
            // The connection handle and the message target are set before the thread starts.
            callStateService.setConnectionHandler(camera.getHandlerNO());
            callStateService.setHandler(eventHandler);
            new Thread(callStateService).start();
        }
    }

    /**
     * Refreshes menu state and the definition label, starts the keep-alive for this product type
     * and reloads the night-vision data.
     */
    @Override
    public void onAllProductInfo(ProductAllInfo productAllInfo) {
        Log.e("dasdsadas", "" + CommonUtils.describeCamera(camera));
        updateMenuState();
        Logger.debug("", "fixbug721 changeDefinitionSucc index0:" + definitionIndex);
        onCount(definitionIndex);

        scheduleKeepAlive(productAllInfo);

        nc_night_vision.setNightVisionData(camera);
    }

    @Override
    public void onSetupStep(int needSetup) {
        // The inverse of onCloudError: a value of 1 clears flip and rotation, and any other value
        // selects them.
        if (needSetup == 1) {
            ib_flip.setSelected(false);
            ib_rotation.setSelected(false);
        } else {
            ib_flip.setSelected(true);
            ib_rotation.setSelected(true);
        }
    }

    @Override
    public void onCloudServer(CurrentCloudServcer data) {
        if (data != null) {
            currentCloudServer = data;
            String language = ZendevoApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
            String freeService = "";
            // Chinese passes validity before service name and other languages pass them the other
            // way round, to suit the argument order of each locale's string. The banner is shown
            // even when data is null, keeping its old text.
            if (language.endsWith("zh")) {
                freeService = getString(R.string.free_cloud_service_detail_tip, data.getValidity(), data.getServiceName());
            } else {
                freeService = getString(R.string.free_cloud_service_detail_tip, data.getServiceName(), data.getValidity());
            }
            tv_free_cloud_service.setText(freeService);
        }
        ll_free_cloud_service.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMirror(int status) {
        // A status of 1 selects the mirror button; onVersion uses the opposite mapping.
        if (status == 1) {
            ib_mirror.setSelected(true);
        } else {
            ib_mirror.setSelected(false);
        }
    }

    /**
     * Works like onFirmwareLink, but for FirmwareInfo: model 1 is optional, model 2 is forced, and
     * one description serves every locale.
     */
    @Override
    public void onSettingCamera(FirmwareInfo firmwareInfo, Camera camera) {
        if (!isActive) return;
        if (cloudServiceDialog != null && cloudServiceDialog.isShowing()) {
            return;
        }
        Logger.info("", "===========needShowUpgradeDia  remind: " + firmwareInfo.upgradeModel);

        switch (firmwareInfo.upgradeModel) {
            case 1:
                int s = getUpgradeDialogState(firmwareInfo.firmwareVersion);
                if (s > -1 && !this.camera.getIsFirmwareUpgrading()) {
                    showNormalUpgradeDialog(s, firmwareInfo.description, firmwareInfo.firmwareVersion);
                } else {
                    liveController.checkMigrationStatus(camera);
                }
                break;
            case 2:
                showForceUpgradeDialog(firmwareInfo.description);
                break;
        }
    }

    @Override
    public void onVersion(int status) {
        if (status == 1) {
            ib_mirror.setSelected(false);
        } else {
            ib_mirror.setSelected(true);
        }
    }

    /**
     * Hides all three battery views. Cameras that are not low-power take this path after a frame
     * renders.
     */
    @Override
    public void onAlarmShow() {
        if (null != iv_device_batterry_status) {
            iv_device_batterry_status.setVisibility(View.GONE);
        }
        if (null != tv_device_batterry_num) {
            tv_device_batterry_num.setVisibility(View.GONE);
        }
        if (null != iv_device_batterry_chargeType) {
            iv_device_batterry_chargeType.setVisibility(View.GONE);
        }
    }

    @Override
    public void onControlStop() {
        // isPaused stops a second dialog while one is open. No captured frame means no dialog.
        if (isPaused) return;
        Bitmap bitmap = liveController.captureBitmap(camera, live_surface_view);
        if (bitmap != null) {
            isPaused = true;
            AddFavoritePlacesDialog dialog = new AddFavoritePlacesDialog(this, R.style.wifi_dialog, camera, bitmap);
            dialog.setCallback(new AddFavoritePlacesDialog.Callback() {
                @Override
                public void onSaveFinished() {
                    if (null != presetFragment) {
                        presetFragment.refreshPresets();
                    }
                    showProgress("");
                }

                @Override
                public void onSaveStarted() {
                    refreshDeviceStatus();
                }
            });
            dialog.show();
            // The screen is held in portrait while the dialog is open, and dismissing it releases
            // the lock and clears isPaused.
            orientationLocked = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    orientationLocked = false;
                    isPaused = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            });
        }
    }

    @Override
    public void onAlarmHide() {
        if (camera == null) {
            return;
        }
        // Face-AI cameras never get the free-cloud offer.
        if (camera.getSupportFaceAi() == 1) {
            return;
        }
        // The first-click value is set to 1 and saved on the pool thread.
        if (camera.getFirstcCick() == 0) {
            AppState.threadPool.submit(new Runnable() {

                @Override
                public void run() {
                    camera.setFirstcCick(1);
                    CameraStore.updateCamera(camera);
                }
            });
        }
        // Without device info the info is requested and the offer is not checked on this call.
        if (camera.getDeviceInfo() == null) {
            liveController.loadDevInfo(camera);
            return;
        }

        // The offer needs the free-cloud switch at 0, the global feature on, store support and a
        // product name other than P2, P4 or P4 V2. It is then requested only when the first-click
        // value is already non-zero, and the dialog opens only for a FREE_SERVICE status while the
        // activity is not finishing.
        if (camera.getFreeCloudSwitch() == 0 && AppState.freeCloudEnabled && camera.getSupportStore() == 1
                && !"P2".equals(camera.getDeviceInfo().productName)
                && !"P4".equals(camera.getDeviceInfo().productName)
                && !"P4 V2".equals(camera.getDeviceInfo().productName)) {
            if (camera.getFirstcCick() != 0) {

                GetCurrentCloudService cloudRequest = new GetCurrentCloudService(camera.getMacAddr());
                RequestManager.getInstance().enqueue(RequestManager.createTask(new RequestCallback() {
                    @Override
                    public void onSuccess(Request r, Object data) {
                        CurrentCloudServcer result = (CurrentCloudServcer) data;
                        if (result.getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                            if (!isFinishing()) {
                                showFreeCloudDialog(result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, int errorNo, String errorMsg) {

                    }
                }, cloudRequest).build());
            }
        }
    }

    @Override
    public void onLoadStart() {
        if (null != ib_audio) {
            ib_audio.setSelected(false);
        }
    }

    @Override
    public void onPrivacy(JSONObject privacyJson) {
        // The mode is a bit set. 0 means all off; otherwise auto is the default, bit 1 means off
        // and bit 2 means on, and the later check wins. A mode of 6 (bits 1 and 2) shows on, and a
        // mode of 1 shows auto.
        try {
            JSONObject jsonObj = new JSONObject(privacyJson.toString());
            if (!jsonObj.isNull("lightVisionMode")) {
                int nightVisionType = 0;
                if (jsonObj.getInt("lightVisionMode") == 0) {
                    nightVisionType = R.id.rb_nightvision_off_all;
                } else {
                    int tempAuto = CommonUtils.getBit(jsonObj.getInt("lightVisionMode"), 0);
                    int tempOff = CommonUtils.getBit(jsonObj.getInt("lightVisionMode"), 1);
                    int tempOpen = CommonUtils.getBit(jsonObj.getInt("lightVisionMode"), 2);
                    nightVisionType = R.id.rb_nightvision_auto;
                    if (tempOff == 1) {
                        nightVisionType = R.id.rb_nightvision_off;
                    }
                    if (tempOpen == 1) {
                        nightVisionType = R.id.rb_nightvision_open;
                    }
                }
                if (nc_night_vision != null) {
                    nc_night_vision.setNightVisionStatus(nightVisionType);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBatteryLevel(int wifiLvl) {
        // The level picks the talk indicator: 1-19, 20-39, 40-59 and 60-79 map to images 1-4, and
        // everything else, including 0, negatives and 80 or more, maps to image 5.
        if (null != iv_talk_indicator) {
            if (wifiLvl > 0 && wifiLvl < 20) {
                if (null != iv_talk_indicator)
                    iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_1);
            } else if (20 <= wifiLvl && wifiLvl < 40) {
                if (null != iv_talk_indicator)
                    iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_2);
            } else if (40 <= wifiLvl && wifiLvl < 60) {
                if (null != iv_talk_indicator)
                    iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_3);
            } else if (60 <= wifiLvl && wifiLvl < 80) {
                if (null != iv_talk_indicator)
                    iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_4);
            } else {
                if (null != iv_talk_indicator)
                    iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_5);
            }
        }
    }

    @Override
    public void onCloudTrial() {
        if (null != ib_audio) {
            ib_audio.setSelected(true);
        }
    }

    @Override
    public void onServiceExpired(CloudServiceExpiredInfo info) {
        // At most one expiry dialog opens per activity, because nothing clears cloudExpiredDialog
        // once it is set.
        if (cloudExpiredDialog != null) {
            return;
        }

        if (!isActive) return;
        if (info == null) {
            return;

        }
        if (TextUtils.isEmpty(info.getIpcMac())) {
            return;
        }


        int ruleD = (int) info.getLeftDays();
        // More days left than the SIX rule resets this MAC's stored rule to DEFAULT, so a later
        // approach to expiry prompts again.
        if (EExpiredRule.SIX.value() < ruleD) {

            AppPrefs appPrefs = new AppPrefs(this);
            appPrefs.setInt("service_expired_" + camera.getMacAddr(), EExpiredRule.DEFAULT.value());
            return;
        }
        AppPrefs appPrefs = new AppPrefs(this);
        int time = appPrefs.getIntOrDefault("service_expired_" + camera.getMacAddr(), EExpiredRule.DEFAULT.value());
        // Exact matches pick SIX, TWO or ZERO, and a count below ZERO picks EXPIRE. Any other
        // count leaves expiredRule unchanged.
        if (EExpiredRule.SIX.value() == ruleD) {
            expiredRule = EExpiredRule.SIX.value();
        } else if (EExpiredRule.TWO.value() == ruleD) {
            expiredRule = EExpiredRule.TWO.value();
        } else if (EExpiredRule.ZERO.value() == ruleD) {
            expiredRule = EExpiredRule.ZERO.value();
        } else if (EExpiredRule.ZERO.value() > ruleD) {
            expiredRule = EExpiredRule.EXPIRE.value();
        }


        // The dialog opens only when the rule differs from the stored one for this MAC and is not
        // DEFAULT, so the same stage does not prompt twice.
        if (time != expiredRule && EExpiredRule.DEFAULT.value() != expiredRule) {
            cloudExpiredDialog = new CloudServiceExpiredDialog(this, R.style.wifi_dialog, expiredRule, info, camera);
            cloudExpiredDialog.show();
        }
    }

    private Fragment fragment;

    @Override
    public void initLayout() {
        // createTime marks the start for the first-frame log.
        createTime = System.currentTimeMillis();
        Logger.debug("LiveVideoActivity", "LiveVideoActivity-------------->>>>>>>>>onCreate");
        setContentView(com.acculenz.acculenz.R.layout.ivy_live_video_view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // onDestroy removes this entry again.
        AppState.activityStack.add(this);

        initLiveVideo();

        // The event handler and service exist before any callback can reach onCameraInfo.
        eventHandler = new ActivityHandler(this);
        callStateService = new CallStateService();

        includeLayout = findViewById(com.acculenz.acculenz.R.id.ly_include);

        if (camera != null)
            definitionIndex = camera.getStreamType();


        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Registering with an empty request means the loss of any network sets networkLost.
        if (connectivityManager != null)
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    /**
     * Handles the first decoded frame. It clears the loading, placeholder and error views and
     * cancels the 30 s timeout. It then starts the flow-speed timer, requests device info and
     * settings, caches a frame for the next placeholder and sets up battery handling.
     */
    @Override
    public void onHardwareFrameRendered(FrameData data) {
        Logger.info("", "直播硬解出画面的时间：" + (System.currentTimeMillis() - createTime));
        // Time since onCameraOffline set lastActionTime is reported as the live load time.
        AddDeviceLogger.reportLiveLoadTime(new Date().getTime() - lastActionTime, camera);
        
        if (isActive) {
            if (imgv_loading != null) imgv_loading.setVisibility(View.GONE);

            stopLoadingProgress();

            if (iv_net_flow_speed != null) iv_net_flow_speed.setVisibility(View.VISIBLE);
            if (doubleAudioEnabled) {
                liveController.startLivePlayback(camera);
            }
        }
        if (tv_connect_error_describe != null) tv_connect_error_describe.setVisibility(View.GONE);

        if (uv_connecting_describe != null) uv_connecting_describe.setVisibility(View.GONE);

        if (imgv_cameraframe != null) imgv_cameraframe.setVisibility(View.GONE);


        keepAliveHandler.removeCallbacks(connectTimeoutTask);
        liveController.startFlowTimer();
        liveController.onCameraConnected(camera);
        live_video_frame.setAllowScaleOperate(true);
        liveController.fetchDeviceInfo(camera);

        // Auto full-colour cameras have their camera settings fetched; all others have their
        // device config fetched.
        if (CommonUtils.isAutoFullColorNightMode(camera)) {
            liveController.fetchCameraSettings(camera);
        } else {
            liveController.fetchDeviceConfig(camera);
        }

        // The cached frame is named after the camera's MAC or UID in the frame cache directory.
        // loadSnapshot reads that directory to show a blurred placeholder on the next connect.
        String picPath = CommonUtils.getFrameCacheDir() + CommonUtils.getCameraMacOrUid(camera) + ".jpg";

        // With frame data the surface bitmap is saved; without it the device is asked for a
        // snapshot to the same path.
        if (data != null) {
            Bitmap bitmap = live_surface_view.getCaptureBitmap(false);
            if (bitmap != null)
                BitmapUtils.saveBitmap(bitmap, picPath);
        } else {
            if (camera != null)
                liveController.takeSnapshot(camera.getHandlerNO(), picPath, false);
        }

        updateMenuState();

        onCloudClear();

        onAlarmHide();

        // Low-power cameras fetch battery and stop the sleep countdown with its listener cleared.
        // Other cameras hide the battery views.
        if (CommonUtils.isIpcUidValid(camera)) {
            liveController.fetchBattery(camera);
            CountDownManager.getInstance().setListener(null);

            CountDownManager.getInstance().stopWithContinue(false);
            liveController.enableFlip(camera);
        } else {
            onAlarmShow();
        }
    }

    
    

    /**
     * Resets the recording views when recording stops. One second later the snapshot view shows
     * the item whose id onUrl stored.
     */
    @Override
    public void onCloudCancel() {
        if (rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.INVISIBLE);
        }

        if (iv_recording_status != null) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        }

        if (iv_recording_time != null) {
            // The chronometer base is reset to now before stopping, so the next start counts from
            // zero.
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.stop();
        }

        if (cb_menu_record != null)
            cb_menu_record.setChecked(false);
        if (cb_full_screen_record != null)
            cb_full_screen_record.setChecked(false);
        if (live_video_snap_view == null) {
            return;
        }

        if (!TextUtils.isEmpty(lastDeviceId)) {
            live_video_snap_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    live_video_snap_view.showSnapshot(lastDeviceId, isFullScreen, camera);
                }
            }, 1000);
        }
    }





    /**
     * Marks the shown camera offline and rearms the 30000 ms connect timeout. It is rearmed only
     * when eventCamera is null or has the same MAC address as the shown camera; events for other
     * cameras just cancel it.
     */
    @Override
    public void onCameraMode(Camera eventCamera, int modeType) {
        keepAliveHandler.removeCallbacks(connectTimeoutTask);
        if (null != camera) {
            camera.setOnline(false);
            if (null != eventCamera) {

                if (camera.getMacAddr().equals(eventCamera.getMacAddr()))
                    keepAliveHandler.postDelayed(connectTimeoutTask, 30000L);
            } else {

                keepAliveHandler.postDelayed(connectTimeoutTask, 30000L);

            }

        }
    }

    @Override
    public void onCloudSwitch() {
        // Each call flips the recording dot between shown and hidden, which makes it blink.
        if (iv_recording_status == null) return;
        if (iv_recording_status.isShown()) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        } else {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCloudEnd() {
        Logger.debug("LiveVideoActivity", "resetSleepTimerSuccess");
        // Starts the low-power sleep countdown.
        startLowPowerCountdown();
    }


    /**
     * Stops the hotspot stream while the view is still attached, then detaches and releases the
     * presenter. It also cancels migrated-UID requests by tag and drops the delayed migration
     * check.
     */
    @Override
    protected void releaseResources() {
        Logger.debug("LiveVideoActivity", "LiveVideoActivity---------------->>>>>>>onDestroy");
        liveController.stopHotSpotLive(camera);
        liveController.detachView();
        liveController.releaseResources();
        RequestManager.getInstance().cancelAll("getMigratedUid");
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onFault(String content) {
        if (!isActive) return;
        // Only an event whose content equals this camera's MAC opens the account screen. The first
        // matching UID type sets "add_camera_type", so the order of these checks decides the type.
        if (null != camera && camera.getMacAddr().equals(content)) {
            Map<String, Serializable> data = new HashMap<>();
            if (CommonUtils.isUidType7(camera.getIpcUid())) {

                data.put("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
            } else if (CommonUtils.isSpotlightUid(camera.getIpcUid())) {
                data.put("add_camera_type", EAddCameraType.TYPE_SPOTLIGHT.ordinal());
            } else if (CommonUtils.isNvrUid(camera.getIpcUid())) {
                data.put("add_camera_type", EAddCameraType.TYPE_FLOODLIGHT.ordinal());
            } else if (CommonUtils.isUidTypeSt(camera.getIpcUid())) {
                data.put("add_camera_type", EAddCameraType.TYPE_IPC_R5.ordinal());
            } else if (CommonUtils.isIpcUidValid(camera)) {
                data.put("add_camera_type", EAddCameraType.TYPE_LOW_POWER.ordinal());
            } else {
                data.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
            }
            data.put("live_device_type", EDeviceType.CAMERA.getValue());
            ActivityNavigator.startActivityWithParams(this, LiveAccountConfirmActivity.class, false, data);
        }



    }

    @Override
    public void onHost(String content) {
        if (!isActive) return;
        // As in onFault, only a matching MAC opens the modify-account screen.
        if (null != camera && camera.getMacAddr().equals(content)) {
            ActivityNavigator.startActivity(this, LiveModifyAccountActivity.class, false);
        }
    }

    @Override
    public void onFaultClear() {
        // Talk ended: later doorbell taps ask for the microphone again, and the doorbell buttons
        // lose their selected state.
        isConnecting = false;
        if (ll_talk_indicator != null) {
            ll_talk_indicator.setVisibility(View.GONE);
            if (CommonUtils.isDuplexVoiceSupported(camera) || CommonUtils.supportsFullDuplex(camera)) {
                doorbell_menu_talk.setSelected(false);
                doorbell_full_screen_talk.setSelected(false);
            }
        }
    }

    @Override
    public void onIdle() {
        // Talk started: the indicator shows, and later doorbell taps send the stop instead.
        isConnecting = true;
        if (ll_talk_indicator != null) {
            ll_talk_indicator.setVisibility(View.VISIBLE);
            if (CommonUtils.isDuplexVoiceSupported(camera) || CommonUtils.supportsFullDuplex(camera)) {
                doorbell_menu_talk.setSelected(true);
                doorbell_full_screen_talk.setSelected(true);
            }
        }
    }

    @Override
    public void onSoftwareFrameRendered(Bitmap frameBitmap) {


        Logger.info("", "直播软解出画面的时间：" + (System.currentTimeMillis() - createTime));
        AddDeviceLogger.reportLiveLoadTime(new Date().getTime() - lastActionTime, camera);
        if (isActive) {
            if (imgv_loading != null) imgv_loading.setVisibility(View.GONE);
            stopLoadingProgress();
            if (iv_net_flow_speed != null)
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            if (doubleAudioEnabled) {
                liveController.startLivePlayback(camera);
            }
        }
        if (tv_connect_error_describe != null) tv_connect_error_describe.setVisibility(View.GONE);

        if (uv_connecting_describe != null) uv_connecting_describe.setVisibility(View.GONE);

        if (imgv_cameraframe != null) imgv_cameraframe.setVisibility(View.GONE);

        keepAliveHandler.removeCallbacks(connectTimeoutTask);
        liveController.startFlowTimer();
        liveController.onCameraConnected(camera);
        live_video_frame.setAllowScaleOperate(true);//直播过程中允许缩放画面
        liveController.fetchDeviceInfo(camera);

        if (CommonUtils.isAutoFullColorNightMode(camera)) {
            liveController.fetchCameraSettings(camera);
        } else {
            liveController.fetchDeviceConfig(camera);
        }

        String picPath = CommonUtils.getFrameCacheDir() + CommonUtils.getCameraMacOrUid(camera) + ".jpg";

        // A non-null frame is saved as the next placeholder; a null one makes the device take a
        // snapshot to the same path.
        if (frameBitmap != null) {
            Logger.error("LiveVideoActivity", "saveBmp2file ");
            BitmapUtils.saveBitmap(frameBitmap, picPath);

        } else {
            if (liveController != null) {
                liveController.takeSnapshot(camera.getHandlerNO(), picPath, false);
            }
        }

        updateMenuState();

        onCloudClear();

        onAlarmHide();

        if (CommonUtils.isIpcUidValid(camera)) {

            liveController.fetchBattery(camera);
            CountDownManager.getInstance().setListener(null);

            CountDownManager.getInstance().stopWithContinue(false);
            liveController.enableFlip(camera);
        } else {
            onAlarmShow();
        }
    }

    /**
     * Tears down the current picture and asks the presenter to reconnect with readyCamera. Upgrade
     * dialogs are closed and the pending timeout is removed first, so no stale prompt or failure
     * view remains.
     */
    @Override
    public void onCameraReady(Camera readyCamera) {
        if (readyCamera == null) {
            return;
        }
        if (live_surface_view == null) {
            return;
        }
        if (iv_net_flow_speed != null) iv_net_flow_speed.setVisibility(View.INVISIBLE);

        if (uv_connecting_describe != null) uv_connecting_describe.setVisibility(View.GONE);

        if (imgv_cameraframe != null) imgv_cameraframe.setVisibility(View.GONE);

        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
        }
        if (cloudDialog != null && cloudDialog.isShowing()) {
            cloudDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        keepAliveHandler.removeCallbacks(connectTimeoutTask);
        liveController.stopFlowTimer();
        live_surface_view.stopDraw();
        live_surface_view.clearBitmap();
        liveController.reconnectLiveVideo(readyCamera);
    }

    @Override
    public void onCameraOffline(Camera offlineCamera) {
        // Restarts the percentage from 60% over 30 s in 39 steps, starts drawing with the camera's
        // handle and arms the 30 s timeout. lastActionTime marks the start for the load-time
        // report.
        if (!isActive) return;
        stopLoadingProgress();
        startLoadingProgress(30, 60, 39);
        if (offlineCamera != null) {
            if (live_surface_view != null) {
                live_surface_view.setVisibility(View.VISIBLE);
                live_surface_view.startDraw(offlineCamera.getHandlerNO());
                keepAliveHandler.postDelayed(connectTimeoutTask, 30 * 1000);
            }
        }
        lastActionTime = new Date().getTime();
    }

    /**
     * Works like onCurrentCloud, and also logs the free-service list.
     */
    @Override
    public void onCloudChanged(CurrentCloudServcer currentCloudServcer) {
        if (!isActive) return;
        Logger.debug("LiveVideoActivity", "currentCloudServcer.getMultiFreeServiceList=" + new Gson().toJson(currentCloudServcer.getMultiFreeServiceList()));
        if (cloudServiceDialog == null) {
            cloudServiceDialog = new FreeCloudServiceDialog(this, com.acculenz.acculenz.R.style.myDialog, currentCloudServcer);
        }

        if (!isFullScreen) {
            Logger.debug("LiveVideoActivity", "showActiveFreeCloudService isFullScreen1=" + isFullScreen + " side=" + ll_vertical_side_layout.isShown());
            if (live_video_window != null) {
                cloudServiceDialog.show();
            }
        } else {
            Logger.debug("LiveVideoActivity", "showActiveFreeCloudService isFullScreen2=" + isFullScreen);
            cloudServiceDialog.dismiss();
        }
    }

    @Override
    public void onKeepAlive() {
        // Dropping the dialog lets the next cloud event build a new one with fresh data.
        if (cloudServiceDialog != null) {
            cloudServiceDialog.dismiss();
            cloudServiceDialog = null;
        }
    }

    /**
     * Connected again: the failure views clear. A camera that was upgrading has its firmware state
     * reset to UNKNOW.
     */
    @Override
    public void onLevel(int level) {
        retryCount = 0;
        if (imgv_conn_fail != null) imgv_conn_fail.setVisibility(View.GONE);

        if (tv_connect_error_describe != null) tv_connect_error_describe.setVisibility(View.GONE);

        if (camera.getIsFirmwareUpgrading()) {
            camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
    }

    /**
     * Shows a blurred copy of the last cached frame under the UID name, sized to the video window.
     * The in-memory cache comes first and the file second; a missing or unreadable file shows
     * nothing.
     */
    public void loadSnapshot(final String tutkUid, final ImageView iv_cameraframe) {
        if (iv_cameraframe == null) {
            return;
        }
        if (!TextUtils.isEmpty(tutkUid)) {
            final Bitmap bitmap = BitmapCache.getInstance().getBitmap(tutkUid);
            Uri uri = Uri.fromFile(new File(CommonUtils.getFrameCacheDir() + tutkUid + ".jpg"));
            if (bitmap == null && uri != null) {
                try {
                    long startTime = System.currentTimeMillis();
                    InputStream inputStream = getContentResolver().openInputStream(uri);
                    final Bitmap decodeStream;
                    try {
                        decodeStream = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        try {
                            if (inputStream != null) inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (decodeStream == null) {
                        return;
                    }

                    // Sizing waits for layout. A zero width or height means the window is not
                    // measured yet, and the listener removes itself only after one pass with a
                    // real size.
                    live_video_window.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            int width = live_video_window.getWidth();
                            int height = live_video_window.getHeight();

                            if (width == 0 || height == 0) {
                                return;
                            }

                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);

                            iv_cameraframe.setLayoutParams(lp);
                            iv_cameraframe.setVisibility(View.VISIBLE);
                            // The image is blurred with a radius of 25 before display.
                            iv_cameraframe.setImageBitmap(BitmapUtils.blurBitmap(25.0F, IVYLiveVideoActivity.this, decodeStream));
                            live_video_window.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        }
                    });

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                live_video_window.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        int width = live_video_window.getWidth();
                        int height = live_video_window.getHeight();
                        if (width == 0 || height == 0) {
                            return;
                        }
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);

                        iv_cameraframe.setLayoutParams(lp);
                        iv_cameraframe.setVisibility(View.VISIBLE);
                        iv_cameraframe.setImageBitmap(BitmapUtils.blurBitmap(25.0F, IVYLiveVideoActivity.this, bitmap));
                        live_video_window.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }
                });
            }
        }
    }




    @Override
    public void getCurrNetFlowSpeed() {
        if (live_surface_view == null) return;
        // Shows the surface's current flow value as a formatted speed.
        String netFlowSpeak = FileUtil.formatSpeed(live_surface_view.getCurrFlowValue());
        if (iv_net_flow_speed != null) iv_net_flow_speed.setText(netFlowSpeak);
    }

    int groupIndex = 0;

    /**
     * Mode 0 or any unknown mode shows auto, and mode 2 shows scheduled. Mode 1 shows off for
     * onoff 0 and on for onoff 1, and auto for any other onoff. Unlike the handler version,
     * currentMode is not changed.
     */
    @Override
    public void onListenerSet(JSONObject msgObj) {
        String msgStr = msgObj.toString();
        Logger.log("LiveVideoActivity", "event message(IRCUT_EVENT_CHG):" + msgStr);
        int mod_ircut = 0;
        int irTurnSts = 0;
        if (!TextUtils.isEmpty(msgStr)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(msgStr);
                mod_ircut = jsonObject.isNull("mode") ? 0 : jsonObject.getInt("mode");
                irTurnSts = jsonObject.isNull("onoff") ? 0 : jsonObject.getInt("onoff");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //设定当前的夜视模式
        int nightVision = R.id.rb_nightvision_auto;
        switch (mod_ircut) {
            case 0:
                nightVision = R.id.rb_nightvision_auto;
                break;
            case 1:
                if (irTurnSts == 0) {
                    nightVision = R.id.rb_nightvision_off;
                } else if (irTurnSts == 1) {
                    nightVision = R.id.rb_nightvision_open;
                }
                break;
            case 2:
                nightVision = R.id.rb_nightvision_scheduled;
                break;
        }
        if (nc_night_vision != null) {
            nc_night_vision.setNightVisionStatus(nightVision);
        }

    }

    /**
     * 显示标题信息，并切换到加载中的界面
     */
    @Override
    public void onMessageText(String msg) {
        // Beyond the title and loading state, the surface is hidden for low-power cameras until a
        // frame arrives. The wake-up prompt is hidden and the blurred placeholder is shown.
        if (navigate_title != null) {
            navigate_title.setText(msg);
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            imgv_loading.setImageResource(R.drawable.cloud_video_encryption_load_anim);
            AnimationDrawable drawable = (AnimationDrawable) imgv_loading.getDrawable();
            drawable.start();
            // The percentage climbs from 0 to about 60% over 30 s in 60 steps; onCameraOffline
            // continues it from 60%.
            startLoadingProgress(30, 0, 60);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        //隐藏surfaceView
        if (CommonUtils.isIpcUidValid(camera)) {
            live_surface_view.setVisibility(View.INVISIBLE);
        }
        //隐藏Alexa唤醒提示
        ll_alexa_wake_up.setVisibility(View.GONE);
        //显示快照
        loadSnapshot(camera.getMacAddr(), imgv_cameraframe);
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.VISIBLE);
            uv_connecting_describe.setText(getString(R.string.cloud_video_encryption, "0%"));
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        updateMenuState();
    }

    /**
     * 将内容交给快照视图显示，热点设备不传入设备信息
     */
    @Override
    public void onModel(String model) {

        if (TextUtils.isEmpty(model)) return;
        if (null == live_video_snap_view) return;
        // Hotspot devices pass null as the camera.
        if (camera.isHotSpotDevice()) {
            live_video_snap_view.display(model, isFullScreen, false, null);
        } else {
            live_video_snap_view.display(model, isFullScreen, false, camera);
        }
    }

    /**
     * 重置休眠计时失败时，将设备置为休眠状态
     */
    @Override
    public void onNoCamera() {
        Logger.log("LiveVideoActivity", "resetSleepTimerFail");
        // Passes true to stopWithContinue, while the other call sites pass false. onCameraAdded
        // then shows the wake-up prompt.
        CountDownManager.getInstance().stopWithContinue(true);
        camera.setAlexaState(EAlexaState.SLEEP);
        onCameraAdded(camera);
    }

    /**
     * 连接失败时，将当前设备置为离线并显示连接失败界面
     *
     * @param camera 失败的设备，为空时直接显示
     */
    @Override
    public void onCameraStatus(Camera camera, int status) {
        if (this.camera != null) {
            this.camera.setOnline(false);
            if (camera != null) {
                // status is used as a string resource id for the failure text.
                if (this.camera.getMacAddr().equals(camera.getMacAddr())) {
                    showConnectFailView(status);
                }
            } else {
                showConnectFailView(status);
            }
        }
    }

    /**
     * 获取当前设备的分辨率列表
     */
    public String[] getResolutionItems() {
        // The first matching check decides the list, so reordering changes what a camera matching
        // two checks gets. Without product info the NORMAL list is used. Native UIDs choose R5,
        // LOWPOWER or IVY_R3.
        if (camera.getProductAllInfo() == null)
            return EDefinitionItem.NORMAL.getResolutionItem(this);
        if (CommonUtils.isNativeUid(camera)) {
            if (CommonUtils.isUidTypeSt(camera.getIpcUid())) {
                return EDefinitionItem.R5.getResolutionItem(this);
            } else if (CommonUtils.isIpcUidValid(camera)) {
                return EDefinitionItem.LOWPOWER.getResolutionItem(this);
            }
            return EDefinitionItem.IVY_R3.getResolutionItem(this);
        } else {
            // B-stream cameras get LOWEST and 9000-series cameras get MSTAR_313E before any sensor
            // check runs.
            if (camera.getProductAllInfo().bStreamMode) {
                return EDefinitionItem.LOWEST.getResolutionItem(this);
            } else if (CommonUtils.isModel9000Series(camera)) {
                return EDefinitionItem.MSTAR_313E.getResolutionItem(this);
            }

            if (CommonUtils.isTargetSensorCamera(camera)) {
                return EDefinitionItem.MSTAR_400W.getResolutionItem(this);
            } else if (CommonUtils.isSpecialCamera(camera)) {
                return EDefinitionItem.Mstar_337DE_400W.getResolutionItem(this);
            } else if (CommonUtils.isSensor29Model1052X(camera)) {
                return EDefinitionItem.Mstar_337DE_300W.getResolutionItem(this);
            } else if (CommonUtils.isSensor29Model1052Y(camera)) {
                return EDefinitionItem.Mstar_337DE_500W.getResolutionItem(this);
            } else if (CommonUtils.isUidTypeSt(camera.getIpcUid())) {
                return EDefinitionItem.R5.getResolutionItem(this);
            } else if (CommonUtils.isMstar30KDCamera(camera)) {
                return EDefinitionItem.Mstar_30KD_500W.getResolutionItem(this);
            } else if (CommonUtils.isSpecialSensorModel(camera)) {
                return EDefinitionItem.R4.getResolutionItem(this);
            } else if (CommonUtils.isSensor34Camera(camera)) {
                return EDefinitionItem.SSC338Q_800W.getResolutionItem(this);
            } else if (CommonUtils.isSensor35Camera(camera)) {
                return EDefinitionItem.Mstar_337DE_400W_NEW.getResolutionItem(this);
            } else if (CommonUtils.isModelRange11900(camera)) {
                return EDefinitionItem.Mstar_337DE_300W_NEW.getResolutionItem(this);
            } else if (CommonUtils.isSensor33Camera(camera)) {
                return EDefinitionItem.Mstar_337DE_500W_NEW.getResolutionItem(this);
            } else if (CommonUtils.isSensor33ModelRange(camera)) {
                return EDefinitionItem.Mstar_377D_500W_NEW.getResolutionItem(this);
            } else if (CommonUtils.isSensor34Model(camera)) {
                return EDefinitionItem.Mstar_378DE.getResolutionItem(this);
            } else {
                return EDefinitionItem.NORMAL.getResolutionItem(this);
            }
        }
    }

    @Override
    public void onFrameSizeChanged(final int width, final int height) {

        if (live_video_frame != null) {
            // The size is applied through the frame view's message queue, after the work already
            // queued there.
            live_video_frame.post(new Runnable() {
                @Override
                public void run() {
                    live_video_frame.setVideoSize(width, height);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen the back key does nothing, so the user leaves full screen with the return
        // button or by rotating. From the background the main screen is started; otherwise the
        // related activities are finished too.
        if (!isFullScreen) {
            if (!AppState.inForeground) {
                ActivityNavigator.startActivity(this,
                        MainActivity.class, true);
            } else {
                finish();
                CommonUtils.finishActivitiesN();
            }
            super.onBackPressed();

        }
    }
    /**
     * Counts taps on the failure view. Taps with counts 0 and 1 log in again, and the third and
     * later taps open troubleshooting.
     */
    private int connectRetryCount = 0;
    private boolean statusFlag;
    private boolean modeFlag;
    private List<String> itemNames;
    private String currentValue;
    private String[] itemValues = null;
    int stateCode;
    private double videoAspectRatio = 0.5625;
    private boolean isLaunchedExternally = false;

    Runnable heartbeatRunnable = new Runnable() {

        @Override
        public void run() {
            // This reposts itself every 60 * 1000 ms = 60 s, so once posted it keeps sending
            // heartbeats until it is removed from keepAliveHandler. camera and liveController must
            // be set before the first run.
            liveController.sendHeartbeat(camera.getHandlerNO());
            IVYLiveVideoActivity.this.keepAliveHandler.postDelayed(IVYLiveVideoActivity.this.heartbeatRunnable, 60 * 1000);
        }
    };
    /**
     * uiHandler carries the auto-hide posts made from onClick. The runnables below do the same
     * work as hideMenuRunnable and controlsHideRunnable, but removing one pair does not cancel the
     * other.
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
    @OnClick
    public void onClick(View view) {
        // Above API 29 capture and recording skip the storage permission request.
        int sdk = android.os.Build.VERSION.SDK_INT;
        switch (view.getId()) {
            case R.id.bt_play_continue:
                // Continue keeps the low-power stream playing; exit turns continuation off and
                // leaves.
                LowPowerPlayManager.getInstance().setContinuePlay(true);
                liveController.continuePlay(camera);
                break;
            case R.id.bt_play_exit:
                LowPowerPlayManager.getInstance().setContinuePlay(false);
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
                // Before opening settings, the panel goes back to PTZ and the camera is published
                // again. The setting entry type 3 is recorded.
                showPtzControl();
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                ActivityNavigator.startActivityWithFlag(this, CameraSettingActivity.class, false, true);
                AppState.settingEntryType = 3;
                EventTracker.getInstance().logEvent("Home_Live_Setup", null, camera);
                break;
            case R.id.ib_flip: // ver_en
                // Flipping is blocked only for a connected, sleeping camera. The sent value is the
                // opposite of the current selection (selected sends 0). The logged event name
                // reads the selection before any reply updates it.
                if (camera.getIsConnected() && camera.getAlexaState() == EAlexaState.SLEEP) {
                    ToastUtil.show(R.string.live_video_alexa_sleep_mode_des);
                    return;
                }
                uiHandler.removeCallbacks(hideOperationLayoutRunnable);
                showOperationLayouts();
                uiHandler.postDelayed(hideOperationLayoutRunnable, 5000);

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

                // Mirror uses the same inverse-of-selection value, sent through setRotation.
                liveController.setRotation(camera, (!ib_mirror.isSelected()) ? 1 : 0);
                EventTracker.getInstance().logEvent(ib_mirror.isSelected() ? "li_Flip_hor_on" : "li_Flip_hor_off", null, camera);
                break;

            case R.id.ib_rotation:
                uiHandler.removeCallbacks(hideOperationLayoutRunnable);
                showOperationLayouts();
                uiHandler.postDelayed(hideOperationLayoutRunnable, 5000);

                // The rotation button sends the inverse of its selection through sendPtzPreset.
                liveController.sendPtzPreset(camera, (!ib_rotation.isSelected()) ? 1 : 0);
                break;
            case R.id.rb_menu_traffic: // Traffic data
                showPtzControl();
                // With a platform URL the traffic page opens in a web screen. Otherwise the toast
                // tells apart a card that is missing from info that has not loaded. The radio
                // button is unchecked either way, so it behaves like a plain button.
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
                    rb_menu_location.setChecked(false);
                    break;
                }
                // The preset fragment is reused from the field, then from the fragment manager by
                // tag, and only then created. It gets the camera and listener on every tap.
                if (null == presetFragment) {
                    presetFragment =
                            (IVYPresetFragment)getSupportFragmentManager().findFragmentByTag(IVYPresetFragment.class.getName());
                    if (null == presetFragment) {
                        presetFragment = new IVYPresetFragment();
                    }
                }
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
                // Clearing the wifi-only preference and AppState.loggedIn lets loadCurrentCamera
                // connect on any network from now on.
                ly_wifi_only.setVisibility(View.GONE);
                fl_loading.setVisibility(View.VISIBLE);
                AppPrefs appPrefs = new AppPrefs(this);
                appPrefs.setWifiOnly(false);
                AppState.loggedIn = false;
                liveController.loginCamera(camera);
                break;

            case R.id.rb_menu_playback:
                showPtzControl();

                // Playback opens on today's date.
                ZendevoApplication.getInstance().putAttribute("current_custom_date", CalendarUtil.getCurrentDate());
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                ActivityNavigator.startActivity(this, PlaybackManageActivity.class, false);
                rb_menu_playback.setChecked(false);
                break;

            case R.id.cb_menu_record: // Record video when in playing
                // Recording starts straight away above API 29. Below it, storage permission is
                // needed first, and a denial unchecks the box.
                if (sdk > 29) {
                    liveController.toggleRecording(camera);
                    EventTracker.getInstance().logEvent("video", null, camera);
                } else {
                    PermissionRequest request = PermissionRequest.getInstance();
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
                        public boolean onPermissionDenied(int requestCode, @NonNull List<String> permissions) {
                            boolean handled = super.onPermissionDenied(requestCode, permissions);
                            cb_menu_record.setChecked(false);
                            return handled;
                        }

                    });
                    request.request();
                }

                break;
            case R.id.cb_full_screen_record:
                // The full-screen record button toggles without any permission check.
                EventTracker.getInstance().logEvent("video", null, camera);
                liveController.toggleRecording(camera);
                break;
            case R.id.ib_full_screen_ptz:
                // The PTZ overlay replaces the full-screen menu and bar; a tap on the video closes
                // it.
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
                // The list holds 8x down to 1x, so position 0 is 8x. The label "3x" becomes speed
                // index 2. Event 42061 maps a source index back to index+1, so 2 shows "3x" again.
                full_speed_listview.setVisibility(View.VISIBLE);
                // Speeds listed from 8x down to 1x
                ArrayList<CommentInfo> speedList = new ArrayList<>();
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
                speedAdapter.setSelectedSpeed(full_video_double_speed.getText().toString());
                break;
            }
            case R.id.video_double_speed:
                // The portrait speed button opens a dialog with the current label.
                new VideoSpeedDialog(this, R.style.wifi_dialog, camera, video_double_speed.getText().toString())
                        .show();
                break;
            case R.id.btn_activate_free_service:
                // Activation needs the cloud server data from onCloudServer; without it the tap is
                // ignored.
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
                // Like recording, capture asks for storage permission only on API 29 and below.
                if (sdk > 29) {
                    liveController.takeSnapshotToSd(camera, live_surface_view);
                } else {
                    PermissionRequest request = PermissionRequest.getInstance();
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
                // Doorbell talk toggles: when idle it asks for the microphone, and the grant
                // starts talk; while talking it calls startLiveVideo(camera, false). In full
                // screen the menu is held during talk and hidden 5 seconds after it stops.
                if (!isConnecting) {
                    requestRecordAudioPermission();
                    if (R.id.doorbell_full_screen_talk == view.getId()) {
                        uiHandler.removeCallbacks(hideFullScreenMenuRunnable);
                        showFullScreenMenu(false);
                    }
                } else {
                    liveController.startLiveVideo(camera, false);
                    if (R.id.doorbell_full_screen_talk == view.getId()) {
                        uiHandler.postDelayed(hideFullScreenMenuRunnable, 5000);
                    }
                }

                break;

            case R.id.ib_menu_video_call:
                // Drawing stops before the video-call screen takes over.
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
                // The audio button asks for MODIFY_AUDIO_SETTINGS, and the grant starts playback
                // of the live audio.
                PermissionRequest request = PermissionRequest.getInstance();
                request.setRequestCode(3);
                request.setRationale(new PermissionRationale(getString(R.string.request_permission_title),
                        "\u201c" + getString(R.string.app_name) + "\u201d"
                                + getString(R.string.request_audio_permission_tip)));
                request.setCancelable(true);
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
                // Cameras that are not low-power wake through their schedule config when they
                // support it: state 1, and mode 1 changed to 2. Other cameras get a direct wake
                // command. Low-power cameras clear their sleep flags and rerun the full connect in
                // loadCurrentCamera.
                if (!CommonUtils.isLowPowerCamera(camera)) {
                    if (CommonUtils.supportsScheduleSleep(camera)) {
                        if (null != camera.getScheduleSleepConfig()) {
                            camera.getScheduleSleepConfig().state = 1;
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
                // Tap counts 0 and 1 retry login; from the third tap on, the troubleshooting
                // screen opens with the low-power flag.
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
    private static boolean liveShowing;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The full-screen state is synced before the base class handles the change.
        handleOrientationChange();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The camera is set up before super.onCreate, so anything reached from super.onCreate
        // already sees it. The saved fragment state is read after the fragment manager restores it.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        refreshDeviceStatus();


        super.onCreate(savedInstanceState);
        restoreFragments(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Undoes initLayout: the activity leaves the activity stack, the surface listener is
        // cleared and the network callback is unregistered.
        super.onDestroy();
        AppState.activityStack.remove(this);
        if (this.live_surface_view != null) {
            this.live_surface_view.setVideoSurfaceExtendsListener(null);
        }
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    /**
     * Low-power cameras may go back to sleep once the live view leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        boolean ipcUidValid = CommonUtils.isIpcUidValid(camera);
        if (ipcUidValid) {
            if (camera != null) {
                Logger.debug("LowPowerTime", "LowPowerTime ivyLiveVideo onPause setLowPowerSleepEnable(true)");
                camera.setLowPowerSleepEnable(true);
            }
            CountDownManager.getInstance().stopWithContinue(false);
        }

        // Marking the screen as covered makes the low-power countdown end skip its teardown. The
        // later steps stop keep-alive, the call-state service and the live state, so nothing runs
        // while the screen is hidden.
        isFragmentShown = true;
        if (orientationListener.canDetectOrientation()) {
            orientationListener.disable();
        }
        onCloudReset();

        this.keepAliveHandler.removeCallbacks(this.keepAliveRunnable);
        this.callStateService.stop();
        this.liveController.resetLiveState(this.camera);
        this.isActive = false;
        this.retryCount = 0;
        hideHandler.removeCallbacks(controlsHideRunnable);

    }

    /**
     * Low-power cameras are kept awake while the live view is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The camera is reloaded first, so the low-power flag and the cloud and card queries use
        // the current one.
        loadCurrentCamera();
        boolean ipcUidValid = CommonUtils.isIpcUidValid(camera);
        if (ipcUidValid && camera != null) {
            camera.setLowPowerSleepEnable(false);
        }
        queryCurrentCloudServer();
        loadBindCardInfo(this.camera);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the PTZ and preset panels survive as an index; the lightning panel is saved as -1.
        outState.putInt("last_fragment_index", indexOfFragment(currentFragment));
    }

    @OnTouch({R.id.ib_full_screen_talk, R.id.ib_menu_talk, R.id.imgbtn_ptz_zoomadd, R.id.imgbtn_ptz_zoomreduce})
    public boolean onTouch(View v, MotionEvent event) {
        // Zoom buttons send 11 or 12 on press and 0 on release, and return false so normal click
        // handling continues. Talk buttons return true: press starts the 500 ms countdownTask, and
        // release cancels it or, if talk began, stops it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {

                    case R.id.imgbtn_ptz_zoomreduce:
                        this.liveController.setZoom(this.camera, 12, false);
                        return false;
                    case R.id.imgbtn_ptz_zoomadd:
                        this.liveController.setZoom(this.camera, 11, false);
                        return false;
                    case R.id.ib_menu_talk:
                    case R.id.ib_full_screen_talk:
                        EventTracker.getInstance().track("intercom", null, this.camera);
                        mainHandler.postDelayed(countdownTask, 500L);
                        break;
                    default:
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                switch (v.getId()) {
                    case R.id.imgbtn_ptz_zoomreduce:
                    case R.id.imgbtn_ptz_zoomadd:
                        this.liveController.setZoom(this.camera, 0, true);
                        return false;
                    case R.id.ib_full_screen_talk:
                    case R.id.ib_menu_talk:
                        mainHandler.removeCallbacks(countdownTask);
                        // Only a press that lasted past 500 ms sends the stop. A shorter tap never
                        // set intercomActive, so nothing is sent.
                        if (this.intercomActive) {
                            this.intercomActive = false;
                            this.liveController.startLiveVideo(this.camera, false);
                            if (R.id.ib_full_screen_talk == v.getId()) {
                                hideHandler.postDelayed(hideMenuRunnable, 5000L);
                            }

                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Holds the activity through a WeakReference, so pending device messages do not keep a
     * destroyed activity alive. handleMessage ignores messages once it has been collected.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<IVYLiveVideoActivity> activityRef;

        ActivityHandler(IVYLiveVideoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Sleeping cameras are ignored. The raw data is stored before parsing. The icon changes
         * only when quantity, ischarge and chargeType are all present, and a charging report wins
         * over the level.
         */
        private void updateBattery(String data, IVYLiveVideoActivity activity) {
            if (activity == null) {
                return;
            }
            if (activity.camera == null) {
                return;
            }
            if (activity.camera != null && activity.camera.getAlexaState() == EAlexaState.SLEEP) {
                return;
            }
            int quantity = -1;
            int isCharge = -1;
            int chargeType = -1;
            if (!TextUtils.isEmpty(data)) {
                try {
                    CameraStore.saveBatteryInfo(activity.camera, Account.getInstance().getUserName(), data);

                    JSONObject jsonObject = new JSONObject(data);
                    if (!jsonObject.isNull("quantity")) {
                        quantity = jsonObject.getInt("quantity");
                    }

                    if (!jsonObject.isNull("ischarge")) {
                        isCharge = jsonObject.getInt("ischarge");
                    }

                    if (!jsonObject.isNull("chargeType")) {
                        chargeType = jsonObject.getInt("chargeType");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (quantity != -1 && isCharge != -1 && chargeType != -1) {

                // Map the battery percentage to one of the battery icons
                int status = -1;
                // Levels map to icons: 100 to 6, 80-99 to 4, 60-79 to 3, 40-59 to 2, 20-39 to 1
                // and 0-19 to 0. For {"quantity":85,"ischarge":0,"chargeType":0} the result is
                // icon 4 with the plug hidden and "85%" shown. A value outside 0-100 leaves the
                // icon unchanged but still sets the text.
                if (quantity == 100) status = 6;
                if (80 <= quantity && quantity <= 99) status = 4;
                if (60 <= quantity && quantity <= 79) status = 3;
                if (40 <= quantity && quantity <= 59) status = 2;
                if (20 <= quantity && quantity <= 39) status = 1;
                if (quantity >= 0 && quantity <= 19) status = 0;
                if (isCharge == 1) {
                    status = 5;
                    if (chargeType == 0) {
                        activity.iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                        activity.iv_device_batterry_chargeType.setBackgroundResource(R.drawable.home_plug);

                    } else if (chargeType == 1) {
                        if (CommonUtils.isIpcUidValid(activity.camera)) {
                            AppState.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.liveController.fetchBattery(activity.camera);
                                }
                            }, 1000L);
                        } else {
                            activity.onAlarmShow();
                        }
                        return;
                    }
                } else {
                    activity.iv_device_batterry_chargeType.setVisibility(View.GONE);
                }
                switch (status) {
                    case 0:
                        activity.iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_0);
                        break;
                    case 1:
                        activity.iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_1);
                        break;
                    case 2:
                        activity.iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_2);
                        break;
                    case 3:
                        activity.iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_3);
                        break;
                    case 4:
                        activity.iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_4);
                        break;
                    case 5:
                        activity.iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_charging);
                        break;
                    case 6:
                        activity.iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_5);
                        break;
                    default:
                        break;
                }
                BatteryInfo batteryInfo = new BatteryInfo();
                batteryInfo.quantity = quantity;
                batteryInfo.isCharge = isCharge;
                batteryInfo.chargeType = chargeType;
                if (activity.camera != null) {
                    activity.camera.setBatteryInfo(batteryInfo);
                }
                activity.iv_device_batterry_status.setVisibility(View.VISIBLE);
                activity.tv_device_batterry_num.setVisibility(View.VISIBLE);
                activity.tv_device_batterry_num.setText(quantity + "%");
            }
        }


        private void handleProductInfo(String data, IVYLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(GET_ALL_PRODUCT_INFO):" + data);
            Camera curCamera = activity.camera;
            if (curCamera == null || TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(data);
                if (!json.isNull("ambarellaFlag")) {
                    Integer ambaFlag = json.getInt("ambarellaFlag");
                    // Bit 0 of the flag sets HDR support to 1 or 0. A clear bit 2 sets EPT support
                    // to 0, and a set bit 2 leaves EPT unchanged. So 0x05 gives HDR 1 with EPT
                    // untouched, and 0x02 gives HDR 0 and EPT 0.
                    if ((ambaFlag & 0x01) == 0)
                        curCamera.setIsSupportHdr(0);
                    else
                        curCamera.setIsSupportHdr(1);

                    if ((ambaFlag & 0x04) == 0)
                        curCamera.setIsSupportEpt(0);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Sets both currentMode and the night-vision view. Mode 0 gives IR auto with night-vision
         * auto, and mode 2 gives scheduled. Mode 1 gives off or on for onoff 0 or 1; any other
         * onoff leaves currentMode unchanged.
         */
        private void handleIrcutChange(String data, IVYLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(IRCUT_EVENT_CHG):" + data);
            int mode = 0;
            int onoff = 0;
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (!json.isNull("mode")) {
                        mode = json.getInt("mode");
                    }

                    if (!json.isNull("onoff")) {
                        onoff = json.getInt("onoff");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            int nightVisionStatus = R.id.rb_nightvision_auto;
            switch (mode) {
                case 0:
                    activity.currentMode = R.id.rb_ir_auto;
                    break;
                case 1:
                    if (0 == onoff) {
                        activity.currentMode = R.id.rb_ir_off;
                        nightVisionStatus = R.id.rb_nightvision_off;
                    } else if (1 == onoff) {
                        activity.currentMode = R.id.rb_ir_on;
                        nightVisionStatus = R.id.rb_nightvision_open;
                    }
                    break;
                case 2:
                    activity.currentMode = R.id.rb_ir_schedule;
                    nightVisionStatus = R.id.rb_nightvision_scheduled;
                    break;
            }

            if (null != activity.nc_night_vision) {
                activity.nc_night_vision.setNightVisionStatus(nightVisionStatus);
            }
        }

        private void handleLightVision(String data, IVYLiveVideoActivity activity) {
            try {
                JSONObject jobj = new JSONObject(data);
                Logger.log("", "doLightVisionEventChg==  " + data);
                if (!jobj.isNull("whiteLight")) {
                    int brightness = jobj.getInt("whiteLight");
                    // A missing lightning fragment is created here only to hold the brightness. It
                    // is not added to the fragment manager.
                    if (activity.lightningFragment == null) {

                        Logger.log("", "doLightVisionEventChg==  " + data + "    ---------null");
                        activity.lightningFragment = new LightningOperFragment();
                    }
                    activity.lightningFragment.setWhiteLight(brightness);

                }
                if (!jobj.isNull("lightVisionMode")) {
                    int nightVisionStatus = R.id.rb_nightvision_auto;
                    if (jobj.getInt("lightVisionMode") == 0) {
                        nightVisionStatus = R.id.rb_nightvision_off_all;
                        activity.currentMode = R.id.rb_ir_off_all;
                    } else {
                        // Bits 0, 1 and 2 of the mode mark auto, off and on
                        int autoFlag = CommonUtils.getBit(jobj.getInt("lightVisionMode"), 0);
                        int offFlag = CommonUtils.getBit(jobj.getInt("lightVisionMode"), 1);
                        int onFlag = CommonUtils.getBit(jobj.getInt("lightVisionMode"), 2);


                        // Later flags override earlier ones, so a mode with both the off and on
                        // bits ends as on.
                        if (autoFlag == 1) {
                            activity.currentMode = R.id.rb_ir_auto;
                        }
                        if (offFlag == 1) {
                            activity.currentMode = R.id.rb_ir_off;
                            nightVisionStatus = R.id.rb_nightvision_off;
                        }
                        if (onFlag == 1) {
                            activity.currentMode = R.id.rb_ir_on;
                            nightVisionStatus = R.id.rb_nightvision_open;
                        }
                    }
                    if (null != activity.nc_night_vision) {
                        activity.nc_night_vision.setNightVisionStatus(nightVisionStatus);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void handleMirrorFlip(String data, IVYLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(MIRRORFLIP_EVENT_CHG):" + data);
            int onoffFlip = 0;
            int onoffMirror = 0;
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (!json.isNull("flip")) {
                        onoffFlip = json.getInt("flip");
                    }

                    if (!json.isNull("mirror")) {
                        onoffMirror = json.getInt("mirror");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Rotation shows as selected when either flip or mirror is on.
                activity.ib_flip.setSelected(1 == onoffFlip);
                activity.ib_mirror.setSelected(1 == onoffMirror);
                activity.ib_rotation.setSelected((1 == onoffFlip || 1 == onoffMirror));
            }
        }

        private void handlePresetChange(String data, IVYLiveVideoActivity activity) {
            if (activity == null || activity.camera == null) {
                return;
            }
            Logger.log("LiveVideoActivity", "event message(PRESET_EVENT_CHG):" + data);
            ArrayList<String> presetList = parsePointList(data);
            ArrayList<PresetInfo> presetInfos = new ArrayList<>();
            // The four edge names are kept out of the camera's stored presets, but the full list
            // still goes to both fragments. ["TopMost","Door"] stores only Door.
            for (String presetName : presetList) {
                // The edge points are not stored as user presets
                boolean isSys = presetName.equals("TopMost") || presetName.equals("BottomMost") || presetName
                        .equals("LeftMost") || presetName.equals("RightMost");
                if (!isSys) {
                    PresetInfo preset = new PresetInfo(presetName, activity.camera.getMacAddr());
                    presetInfos.add(preset);
                }
            }
            activity.camera.setPresets(presetInfos);
            if (null != activity.ptzOperFragment) {
                activity.ptzOperFragment.showPresetPointList(presetList);
            }
            if (null != activity.presetFragment) {
                activity.presetFragment.setPointNames(presetList);
            }
        }

        private void handleCruiseMapState(String data, IVYLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(PTZ_CURRENT_CRUISE_MAP_STATE):" + data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (!json.isNull("name")) {
                        json.getString("name");
                    }
                    if (!json.isNull("state")) {
                        json.getInt("state");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The streamType value is applied to the parameters from the last 42033/42034 event, so
         * those parameters must arrive first. streamMode updates the definition label through
         * onCount.
         */
        private void handleStreamType(String data, IVYLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + data + " strStreamParam:" + new Gson().toJson(activity.liveStatusText));
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);

                    if (!json.isNull("streamType")) {
                        activity.applyVideoStreamMode(json.getInt("streamType"), activity.liveStatusText);
                    }

                    if (!json.isNull("streamMode")) {
                        int streamMode = -1;
                        streamMode = json.getInt("streamMode");
                        Logger.log("", "fixbug721 changeDefinitionSucc index2:" + streamMode);
                        activity.onCount(streamMode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Names that RandomUtils.isInvalid rejects are dropped. A parse error returns the names
         * gathered so far.
         */
        private ArrayList<String> parsePointList(String data) {
            ArrayList<String> presetList = new ArrayList<>();
            try {
                JSONObject json = new JSONObject(data);
                if (!json.isNull("pointList")) {
                    JSONArray pointList = json.getJSONArray("pointList");
                    for (int i = 0; i < pointList.length(); i++) {
                        if (!RandomUtils.isInvalid(pointList.getString(i))) {
                            presetList.add(pointList.getString(i));
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return presetList;
        }

        public void handleVideoCallStat(String data, IVYLiveVideoActivity activity) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (!json.isNull("stat")) {
                        int stat = json.getInt("stat");
                        // A stat of 6 closes the live screen one second later and shows the
                        // video-call notice.
                        if (stat == 6) {
                            if (activity != null) {
                                activity.keepAliveHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity != null) {
                                            activity.finish();
                                            ToastUtil.showNotice(R.string.s_on_a_video_call);
                                        }
                                    }
                                }, 1000);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log("LiveVideoActivity", "eventMsgHandler handleMessage msg.what=" + msg.what);
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 42022: {
                    handleIrcutChange((String) msg.obj, activityRef.get());
                    break;

                }

                case 42023: {
                    handlePresetChange((String) msg.obj, activityRef.get());
                    break;

                }

                case 42021: {
                    handleMirrorFlip((String) msg.obj, activityRef.get());
                    break;
                }
                // Codes 91 and 95 restart recording: stop, then start again.
                case 91:
                case 95:
                    if (activityRef.get().camera != null) {
                        activityRef.get().liveController.stopRecording(activityRef.get().camera.getHandlerNO());
                        activityRef.get().liveController.startRecording(activityRef.get().camera);
                    }
                    break;
                // Codes 92, 93 and 2056 stop recording without restarting.
                case 92:
                case 93:
                case 2056:
                    if (activityRef.get().camera != null) {
                        activityRef.get().liveController.stopRecording(activityRef.get().camera.getHandlerNO());
                    }
                    break;
                case 90:
                    ToastUtil.show(R.string.live_video_not_enough_sdsize);
                    if (activityRef.get().camera != null) {
                        activityRef.get().liveController.stopRecording(activityRef.get().camera.getHandlerNO());
                    }
                    break;
                case 42027:
                    ToastUtil.showView(R.layout.toast_ptz_to_edge);
                    break;
                case 88:
                    activityRef.get().liveController.onCameraDisconnected(activityRef.get().camera);
                    break;
                case 42029:
                    handleProductInfo((String) msg.obj, activityRef.get());
                    break;

                case 42059:
                    Logger.log("LiveVideoActivity", "EventID.IVY_CTRL_MSG_BATTERY_QUANTITY_CHG=" + (String) msg.obj);
                    updateBattery((String) msg.obj, activityRef.get());
                    break;
                case 42060:
                    handleLightVision((String) msg.obj, activityRef.get());
                    break;
                // A stat of 6 opens the SD-card dialog, unless the user chose no more reminders
                // for this camera.
                case 42058: {
                    String data = (String) msg.obj;
                    Logger.log("LiveVideoActivity", "EventID.IVY_CTRL_MSG_SDCARD_STATE_CHG=" + (String) msg.obj);
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject json = new JSONObject(data);
                            if (!json.isNull("stat")) {
                                int stat = json.getInt("stat");
                                if (stat == 6) {
                                    activityRef.get().showSdCardAbnormalDialog();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }

                case 42026:
                    handleCruiseMapState((String) msg.obj, activityRef.get());
                    break;
                case 42035:
                case 42036:
                case 42046: {
                    handleStreamType((String) msg.obj, activityRef.get());
                    break;
                }
                // 42033 always stores the stream parameters. 42034 stores them only for cameras
                // that support them and do not ignore them.
                case 42033:
                    activityRef.get().liveStatusText = (String) msg.obj;
                    break;
                case 42034:
                    if (activityRef.get().camera != null
                            && CommonUtils.isStreamParamSupported(activityRef.get().camera)
                            && !CommonUtils.isStreamParamIgnored(activityRef.get().camera)) {
                        activityRef.get().liveStatusText = (String) msg.obj;
                    }
                    break;

                case 42061: {
                    String data = (String) msg.obj;
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject json = new JSONObject(data);
                            if (!json.isNull("src")) {
                                // The source index is shown as index+1 on both speed labels, so 0
                                // shows "1x".
                                int index = json.getInt("src");
                                int speed = index + 1;
                                activityRef.get().video_double_speed.setText(speed + "x");
                                activityRef.get().full_video_double_speed.setText(speed + "x");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }

                case 42062: {
                    handleVideoCallStat((String) msg.obj, activityRef.get());
                    break;
                }
            }
        }
}

    public void showLightningControl() {
        // Unlike updateMenuVisibility, this check uses a different auto-full-colour test and has
        // no hasWhiteLight term. A camera with siren support still always qualifies.
        if ((CommonUtils.isWhiteLightEnabled(this.camera) || CommonUtils.isSpotlightUid(this.camera.getIpcUid()) || CommonUtils.isNvrUid(this.camera.getIpcUid())) && !CommonUtils.isAutoFullColorNightModeZendevo(this.camera) || CommonUtils.supportsSiren(this.camera)) {
            // The fragment is looked up in the field first, then in the fragment manager by
            // class-name tag, and created only if both are empty.
            if (this.lightningFragment == null && (this.lightningFragment = (LightningOperFragment) getSupportFragmentManager().findFragmentByTag(LightningOperFragment.class.getName())) == null) {
                this.lightningFragment = new LightningOperFragment();
            }
            this.lightningFragment.setCamera(this, this.camera);
            if (this.currentFragment != this.lightningFragment) {
                this.switchFragment(this.lightningFragment);
            }
        }
    }

    /**
     * Uses the same PTZ capability check as updateMenuVisibility. Unchecking a checked lightning
     * box fires its listener, which can call this method again; the currentFragment comparison
     * then keeps the fragment from being switched twice.
     */
    public void showPtzControl() {
        if (CommonUtils.hasZoom(this.camera.getProductAllInfo()) || CommonUtils.supportsAutoFocus(this.camera.getProductAllInfo()) || CommonUtils.isAmbaCamera(this.camera.getProductAllInfo()) || CommonUtils.hasPtFlag(this.camera.getProductAllInfo())) {
            clearMenuRadioChecks();
            if (cb_menu_lightning != null) {
                cb_menu_lightning.setChecked(false);
            }

            if (this.ptzOperFragment == null && (this.ptzOperFragment = (IVYPtzOperFragment) getSupportFragmentManager().findFragmentByTag(IVYPtzOperFragment.class.getName())) == null) {
                this.ptzOperFragment = new IVYPtzOperFragment();
            }

            this.ptzOperFragment.setCamera(this.camera);
            if (this.currentFragment != this.ptzOperFragment) {
                this.switchFragment(this.ptzOperFragment);
            }
        }
    }

    @Override
    public void onCode(int prevCode) {
        // 1 asks for the Wi-Fi signal, and 0 shows the LAN icon for cameras that are not 4G. Other
        // values do nothing.
        if (prevCode == 1) {
            liveController.fetchWifiSignal(camera);
        } else if (prevCode == 0) {

            if (camera != null && !CommonUtils.is4GIpc(camera.getIpcUid())) {
                net_type.setVisibility(View.VISIBLE);
                net_type.setBackgroundResource(R.drawable.live_video_lan);
            }
        }
    }

    /**
     * Moves the screen to the sleep state. The timeout and flow timer stop, the picture clears,
     * and the wake-up prompt replaces the loading and error views. Low-power cameras also hide the
     * surface and mark addedCamera as disconnected.
     */
    @Override
    public void onCameraAdded(Camera addedCamera) {
        keepAliveHandler.removeCallbacks(connectTimeoutTask);
        if (this.camera == null) {
            return;
        }
        if (this.live_surface_view == null) {
            return;
        }
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }
        liveController.stopFlowTimer();
        VideoSurfaceView videoSurfaceView = this.live_surface_view;
        videoSurfaceView.stopDraw();
        videoSurfaceView.clearBitmap();
        boolean isIpcUidValid = CommonUtils.isIpcUidValid(this.camera);
        if (isIpcUidValid) {
            videoSurfaceView.setVisibility(View.INVISIBLE);
            addedCamera.setIsConnected(false);
        }
        this.ll_alexa_wake_up.setVisibility(View.VISIBLE);
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        stopLoadingProgress();
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        if (imgv_cameraframe != null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }


    }

    @Override
    public void onDone() {
        if (this.cb_menu_record != null) {
            this.cb_menu_record.setChecked(false);
        }
        if (this.cb_full_screen_record != null) {
            this.cb_full_screen_record.setChecked(false);
        }

    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onFirmware(EFirmwareVersion hasVersion) {
        // A new version shows the red dot. Otherwise the dot follows the same AppPrefs flag rule
        // as loadCurrentCamera. The camera stores the reported state in every case.
        if (this.img_reddot != null) {
            if (hasVersion == EFirmwareVersion.HASNEWVERSION) {
                this.img_reddot.setVisibility(View.VISIBLE);
            } else if (this.camera != null) {
                AppPrefs pref = new AppPrefs(this);
                if (pref.isFlag(this.camera.getMacAddr())) {
                    CommonUtils.hasWifi(this.camera);
                } else {
                    this.img_reddot.setVisibility(View.GONE);
                }
            }
        }

        if (this.camera != null) {
            this.camera.setFirmwareState(hasVersion);
        }

    }

    @Override
    public void onTriple(int deviceBattery, int nRechargeStatus, int chargeType) {
        // -1 for the level or charge status means no data and is ignored. The update is posted to
        // AppState.uiHandler.
        if (deviceBattery == -1 || nRechargeStatus == -1) {
            return;
        }
        AppState.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                int position = -1;
                int battery;
                battery = deviceBattery;
                // Uses the same level-to-icon mapping as ActivityHandler.updateBattery, except
                // that charge type 1 shows the solar icon here. A level of 100 while charging
                // shows the charging icon with "100%".
                if (battery == 100) {
                    position = 6;
                }
                if (80 <= battery && battery <= 99) {
                    position = 4;
                }

                if (60 <= battery && battery <= 79) {
                    position = 3;
                }
                if (40 <= battery && battery <= 59) {
                    position = 2;
                }
                if (20 <= battery && battery <= 39) {
                    position = 1;
                }
                if (0 <= battery && battery <= 19) {
                    position = 0;
                }

                if (nRechargeStatus == 1) {
                    position = 5;
                    if (chargeType == 0) {
                        iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                        iv_device_batterry_chargeType.setBackgroundResource(R.drawable.home_plug);
                    } else if (chargeType == 1) {
                        iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                        iv_device_batterry_chargeType.setBackgroundResource(R.drawable.home_solar_energy);
                    }
                } else {
                    iv_device_batterry_chargeType.setVisibility(View.GONE);
                }

                switch (position) {
                    case 0: {
                        int themeStyle = AppState.appSetting.themeStyle;
                        iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_0);
                        break;
                    }
                    case 1: {
                        int themeStyle = AppState.appSetting.themeStyle;
                        iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_1);
                        break;
                    }
                    case 2: {
                        int themeStyle = AppState.appSetting.themeStyle;
                        iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_2);
                        break;
                    }
                    case 3: {
                        int themeStyle = AppState.appSetting.themeStyle;
                        iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_3);
                        break;
                    }
                    case 4: {
                        int themeStyle = AppState.appSetting.themeStyle;
                        iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_4);
                        break;
                    }
                    case 5: {
                        int themeStyle = AppState.appSetting.themeStyle;
                        iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_charging);
                        break;
                    }
                    case 6: {
                        int themeStyle = AppState.appSetting.themeStyle;
                        iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_5);
                        break;
                    }
                    default:
                        break;
                }
                BatteryInfo batteryInfo = new BatteryInfo();
                batteryInfo.quantity = deviceBattery;
                batteryInfo.isCharge = nRechargeStatus;
                batteryInfo.chargeType = chargeType;
                if (camera != null) {
                    camera.setBatteryInfo(batteryInfo);
                }
                iv_device_batterry_status.setVisibility(View.VISIBLE);
                tv_device_batterry_num.setVisibility(View.VISIBLE);
                tv_device_batterry_num.setText(String.valueOf(deviceBattery) + "%");
            }
        });
    }


    @Override
    public void onNamedCamera(int dIoType, String address, Camera currentCamera) {
        if (!isActive) {
            return;
        }
        // Only one popup opens per activity, because popupDialog is never cleared. The success
        // request is sent before the dialog shows.
        if (popupDialog == null) {
            PopupSuccessRequest popuplistRequest = new PopupSuccessRequest(dIoType, 2, currentCamera);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, popuplistRequest).build());
            popupDialog = new H5Dialog(this, R.style.myDialog, address);
            popupDialog.show();
        }
    }

    @Override
    public void onPayload(Object newValue) {
        String value = newValue.toString();
        int flipInt = 0;
        int mirrorInt = 0;
        Logger.debug("LiveVideoActivity", "event message(MIRRORFLIP_EVENT_CHG):" + value);
        // Same mapping as ActivityHandler.handleMirrorFlip; an empty value changes nothing.
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject mirrorFlipJson = new JSONObject(value);
                if (!mirrorFlipJson.isNull("flip")) {
                    flipInt = mirrorFlipJson.getInt("flip");
                }
                if (!mirrorFlipJson.isNull("mirror")) {
                    mirrorInt = mirrorFlipJson.getInt("mirror");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.ib_flip.setSelected(1 == flipInt);
            this.ib_mirror.setSelected(1 == mirrorInt);
            this.ib_rotation.setSelected(1 == flipInt || 1 == mirrorInt);
        }
    }

    @Override
    public void onUrl(String url) {
        // The id is kept for the snapshot that onCloudCancel shows after recording stops.
        this.lastDeviceId = url;
        if (this.rl_recording_detail != null) {
            this.rl_recording_detail.setVisibility(View.VISIBLE);
        }
        if (this.iv_recording_status != null) {
            this.iv_recording_status.setVisibility(View.VISIBLE);
        }
        if (this.iv_recording_time != null) {
            this.iv_recording_time.setBase(SystemClock.elapsedRealtime());
            // 开始计时
            iv_recording_time.start();
        }
        if (this.cb_menu_record != null) {
            this.cb_menu_record.setChecked(true);
        }
        if (this.cb_full_screen_record != null) {
            this.cb_full_screen_record.setChecked(true);
        }
    }

    @Override
    public void onCount(int index) {
        this.definitionNames = getResolutionItems();
        this.definitionIndex = index;
        // 9000-series cameras are capped at index 1, so index 2 shows the second label. For other
        // cameras the index must be within definitionNames.
        if (CommonUtils.isModel9000Series(this.camera) && this.definitionIndex > 1) {
            this.definitionIndex = 1;
        }

        Logger.debug("", "fixbug721 changeDefinitionSucc index1:" + index);
        if (this.definitionNames != null && this.tv_hdsd != null) {
            this.tv_hdsd.setText(definitionNames[this.definitionIndex]);
        }
    }

    @Override
    public void onProductInfo(CloudProductInfo result) {
    }

    /**
     * After a reset, scaling is disabled and the last picture is cleared until the next frame
     * renders.
     */
    @Override
    public void onReset() {
        if (this.iv_net_flow_speed != null) {
            this.iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }
        if (this.live_video_frame != null) {
            this.live_video_frame.setAllowScaleOperate(false);
        }
        if (this.live_surface_view != null) {
            this.live_surface_view.clearBitmap();
        }
        this.updateMenuState();
    }

    @Override
    public void onCloudProduct(final CloudProductInfo result, boolean shouldClear) {
    }

    @Override
    public void onCloudClear() {
    }

    @Override
    public void onCloudReset() {
    }

    @Override
    public void onCloudRefresh() {
    }


    @Override
    public void onCalendarDaySelected(CustomDateCalendar date, int timeInterval) {
    }

    @Override
    public void onCalendarMonthChanged(CustomDateCalendar date) {
    }
}
