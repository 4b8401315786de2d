/*
 * Plays the live stream of one camera, taken from the application attribute
 * "global_current_camera", and keeps a portrait layout and a landscape full-screen layout in step
 * with device rotation. Each onResume runs startLiveStream, which logs the camera in through
 * LiveVideoPresenter; the presenter reports back through the LiveControlCallback methods,
 * onCameraOffline starts video and arms a 30-second connect timeout, and the first rendered frame
 * cancels it and loads device state. Device events reach EventMessageHandler through
 * CallStateService and update buttons, battery, presets and night vision. The fields isActive,
 * isFullScreen and fullScreen, and three Handlers that run delayed hides, timeouts and keep-alive,
 * are shared by all these paths. onPause tears down keep-alive, the event service and playback,
 * and the next onResume starts the whole sequence again.
 */
package com.zendevo.zendevo.module.live;

import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.FullScreenController;
import com.zendevo.zendevo.common.userwidget.FullScreenHelper;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CloudServiceExpiredDialog;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.dialog.H5Dialog;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.exception.NotInUiException;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.doorbell.DoorBellFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.fragment.BinocularPtzFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;
import com.zendevo.zendevo.module.setting.FirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.IOTDoorbellFirmwareUpgradeActivity;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils;
import java.util.List;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import androidx.fragment.app.FragmentTransaction;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivityListener;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownListener;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownManager;
import com.zendevo.zendevo.request.ActivateFreePermission;
import com.zendevo.zendevo.util.EventTracker;
import android.app.Dialog;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.request.GetCurrentCloudService;
import com.zendevo.zendevo.request.GetMigratedUid;
import com.zendevo.zendevo.util.PermissionUtil;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.IvyIoSdkJni;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.util.Log;
import butterknife.ButterKnife;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.gesture.SwipeGesture;
import java.util.ArrayList;
import java.util.Collections;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import com.zendevo.zendevo.common.userwidget.dialog.AddFavoritePlacesDialog;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.request.MigrateUserAuthorizedRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.BitmapUtil;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.module.pay.FreeSmartPushDetailActivity;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;
import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import androidx.annotation.NonNull;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.util.BitmapUtils;
import com.ivyio.sdk.FrameData;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Vibrator;
import android.view.ViewTreeObserver;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.entity.EDefinitionItem;
import com.zendevo.zendevo.module.main.cache.BitmapCache;
import com.zendevo.zendevo.module.pay.FreeCloudServiceDetailActivity;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import android.Manifest;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import androidx.annotation.Nullable;
import butterknife.OnClick;
import butterknife.OnTouch;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;
import com.zendevo.zendevo.module.setting.CruiseSettingsActivity;
import com.zendevo.zendevo.module.setting.alert.AlarmDetectionActivity;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.request.PopupSuccessRequest;
import com.ellara.sdk.ipc.BatteryInfo;
import android.content.BroadcastReceiver;
import android.os.Message;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.PresetInfo;
import com.zendevo.zendevo.util.RandomUtils;
import java.lang.ref.WeakReference;

/**
 * Receives presenter callbacks plus frame-render and cloud-video callbacks on one object; the
 * ButterKnife-bound view fields stay null until initLiveVideo binds them, which is why many
 * callbacks null-check their views before use.
 */
public class BinocularLiveVideoActivity extends BaseFragmentActivity
        implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    /**
     * Static, so it is shared by every instance of this activity. The network callback from
     * initLayout sets it when a network is lost; the next startLiveStream then stops the old
     * stream first and clears it in that stop call's onSuccess before logging in again.
     */
    private static boolean isAppForeground = false;

    /**
     * Set only by delayRunnable after a talk button has been held for 500 ms; onTouch checks and
     * clears it on release to decide whether a stop call is due.
     */
    private boolean talkRequested;
    @BindView(R.id.fl_loading)
    LinearLayout fl_loading;
    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;
    @BindView(R.id.live_video_frame_parent)
    FrameLayout live_video_frame_parent;
    @BindView(R.id.live_video_frame)
    BinocularLiveVideoFrame live_video_frame;
    @BindView(R.id.live_full_screen_zoom)
    FrameLayout live_full_screen_zoom;
    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;
    @BindView(R.id.iv_snap_shot_live)
    ImageView iv_snap_shot_live;

    @BindView(R.id.live_video_snap_view)
    SnapLiveVideoView live_video_snap_view;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;

    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.uv_connecting_describe)
    VerticalMarqueeView uv_connecting_describe;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;


    @BindView(R.id.img_reddot)
    ImageView img_reddot;

    private CallStateService cameraService;

    private CloudServiceExpiredDialog expiredDialog;
    @BindView(R.id.tv_hdsd)// HD/SD
    TextView tv_hdsd;

    @BindView(R.id.ib_audio)
    ImageView ib_audio;

    @BindView(R.id.ib_flip)
    ImageButton ib_flip;

    @BindView(R.id.ib_mirror)
    ImageButton ib_mirror;
    @BindView(R.id.ib_rotation)
    ImageButton ib_rotation;

    @BindView(R.id.iv_device_batterry_chargeType)
    ImageView iv_device_batterry_chargeType;
    @BindView(R.id.tv_device_batterry_num)
    TextView tv_device_batterry_num;
    @BindView(R.id.nc_night_vision)
    NightVisionCollapsingView nc_night_vision;
    @BindView(R.id.iv_device_batterry_status)
    ImageView iv_device_batterry_status;

    @BindView(R.id.btn_play)
    Button btn_play;

    @BindView(R.id.ll_free_cloud_service)
    View ll_free_cloud_service;

    @BindView(R.id.tv_free_cloud_service)
    TextView tv_free_cloud_service;

    @BindView(R.id.ly_wifi_only)
    LinearLayout ly_wifi_only;


    // navigate
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_navigate_left)
    ImageView iv_navigate_left;
    @BindView(R.id.ll_navigate_title)
    View ll_navigate_title;

    //full screen
    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;
    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk;
    @BindView(R.id.net_type)
    ImageButton net_type;
    @BindView(R.id.ib_full_screen)
    ImageView ib_full_screen;
    @BindView(R.id.ib_full_screen_ptz)
    ImageButton ib_full_screen_ptz;
    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;
    @BindView(R.id.ib_full_screen_talk)
    ImageButton ib_full_screen_talk;
    @BindView(R.id.cb_full_screen_record)
    CheckBox cb_full_screen_record;
    @BindView(R.id.ll_vertical_side_layout)
    LinearLayout ll_vertical_side_layout;

    /**
     * IR mode radio id written by EventMessageHandler when IR-cut or light-vision events arrive,
     * alongside the night-vision status shown in nc_night_vision.
     */
    int irModeId;

    /**
     * Current camera. onCreate, initLiveVideo and every startLiveStream re-read it from the
     * "global_current_camera" attribute, so a screen that replaces that attribute changes the
     * camera used on the next resume.
     */
    private Camera camera;

    private CurrentCloudServcer cloudServer;

    /**
     * True while AddFavoritePlacesDialog is open; the orientation listener ignores sensor readings
     * then, so the forced portrait orientation holds until the dialog's dismiss listener clears
     * it.
     */
    private boolean isOrientationLocked;
    private OrientationEventListener orientationListener;

    /**
     * Fragment restored from the saved index in restoreFragments; showPtzMenu, the location menu
     * and updateMenuVisibility compare against it before showing a fragment, and
     * onSaveInstanceState stores its index through indexOfFragment.
     */
    private Fragment currentFragment;
    private BinocularPtzFragment ptzFragment;
    private LightningOperFragment lightningFragment;

    @BindView(R.id.ll_alexa_wake_up)
    LinearLayout ll_alexa_wake_up;
    @BindView(R.id.im_navigate_right)
    ImageView im_navigate_right;
    @BindView(R.id.btn_alexa_wake_up)
    View btn_alexa_wake_up;

    /**
     * Created by onNamedCamera. Only that method assigns it, so that dialog and its
     * PopupSuccessRequest appear at most once per activity instance.
     */
    private H5Dialog loadingDialog;
    private LiveVideoPresenter livePresenter;
    /**
     * Last popup built by showDefinitionPopup; both orientation layouts hide it when they are
     * applied.
     */
    private FullScreenController resolutionPopup;
    private List<String> stringList;
    private String message;

    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;

    @BindView(R.id.rb_menu_playback)
    RadioButton rb_menu_playback;
    @BindView(R.id.rb_menu_location)
    RadioButton rb_menu_location;
    @BindView(R.id.rb_menu_cruise)
    RadioButton rb_menu_cruise;
    @BindView(R.id.rb_menu_alert)
    RadioButton rb_menu_alert;
    @BindView(R.id.tv_menu_playback_tip)
    TextView tv_menu_playback_tip;
    @BindView(R.id.tv_time_countdown)
    TextView tv_time_countdown;
    @BindView(R.id.iv_swipe_up)
    ImageView iv_swipe_up;
    @BindView(R.id.iv_swipe_down)
    ImageView iv_swipe_down;
    @BindView(R.id.iv_swipe_left)
    ImageView iv_swipe_left;
    @BindView(R.id.iv_swipe_right)
    ImageView iv_swipe_right;
    @BindView(R.id.iv_talk_indicator)
    ImageView iv_talk_indicator;
    @BindView(R.id.ll_talk_indicator)
    LinearLayout ll_talk_indicator;

    // bottom menu
    @BindView(R.id.ly_bottom_menu)
    View ly_bottom_menu;
    @BindView(R.id.ly_doorbell_menu_talk)
    View ly_doorbell_menu_talk;
    @BindView(R.id.doorbell_menu_talk)
    ImageView doorbell_menu_talk;
    @BindView(R.id.ly_menu_lightning)
    View ly_menu_lightning;
    @BindView(R.id.ly_menu_location)
    View ly_menu_location;
    @BindView(R.id.ly_menu_playback)
    View ly_menu_playback;
    @BindView(R.id.ly_menu_ptz)
    View ly_menu_ptz;
    @BindView(R.id.cb_menu_ptz)
    CheckBox cb_menu_ptz;
    @BindView(R.id.ly_menu_talk)
    View ly_menu_talk;
    @BindView(R.id.ib_menu_talk)
    ImageView ib_menu_talk;
    @BindView(R.id.ib_menu_capture)
    ImageView ib_menu_capture;
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;
    @BindView(R.id.rl_live_menu_fragment)
    RelativeLayout rl_live_menu_fragment;
    @BindView(R.id.rl_lowPower_countdown)
    RelativeLayout rl_lowPower_countdown;

    // recording
    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;
    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;
    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;

    private IVYPresetFragment presetFragment;


    /**
     * True between onIdle (talk started) and onFaultClear (talk ended). The doorbell talk buttons
     * read it to choose between starting talk through requestRecordPermissions and stopping it
     * through startLiveVideo(camera, false).
     */
    private boolean isFirstLoad = false;

    /**
     * Cleared in startLiveStream and set in onPause. While it is set, a low-power countdown that
     * ends does not log the camera out, and updateMenuVisibility does not auto-open the PTZ
     * fragment.
     */
    public boolean isLowPowerLocked = false;
    private CustomDialog customDialog;
    private CustomDialog promptDialog;
    private CustomDialog alertDialog;
    // 默认是宽大于长
    private double aspectRatio = 9 / 8.0d;
    private FullScreenHelper liveMenuController;
    /**
     * Cleared in onMessageText when connecting starts; a rendered frame, a connect error or the
     * sleep screen sets it. The 3-second task in onMessageText shows the connecting marquee only
     * while it is still false.
     */
    private boolean firstFrameShown = false;
    /**
     * Index into resolutionItems shown on tv_hdsd. initLayout seeds it from
     * camera.getStreamType(), and onCount replaces it when the stream mode changes.
     */
    private int resolutionIndex = 0;
    private String[] resolutionItems = null;
    /**
     * True while the landscape layout is applied; showFullScreenViews and showNotFullScreenViews
     * are the only writers. The separate fullScreen field tracks the edge-to-edge mode that side
     * swipes toggle inside landscape.
     */
    private boolean isFullScreen = false;
    /**
     * Runs autoHideTask for the portrait controls and hideBottomMenuTask for the landscape
     * controls. Every scheduling site removes the same task first, so at most one of each is
     * pending.
     */
    private Handler delayHandler = new Handler();
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;

    /**
     * True from startLiveStream until onPause. Timeouts, upgrade prompts and navigation callbacks
     * return early when it is false, so nothing pops up over a paused screen.
     */
    private boolean isActive = false;
    /**
     * Besides keep-alive it hosts connectTimeoutRunnable and the 100 ms ly_include visibility
     * posts, so each caller removes only its own runnable and never clears the whole queue.
     */
    private Handler keepAliveHandler = new Handler();
    /**
     * Counts taps on the connect-error views. Resume, pause and onLevel reset it to 0; once it
     * reaches 2 a tap opens TroubleShootingActivity instead of retrying.
     */
    private int retryCount = 0;
    private Handler taskHandler = new Handler();
    /**
     * Expiry stage picked by onServiceExpired. It keeps its previous value when leftDays matches
     * none of the stages.
     */
    private int expiredRule = EExpiredRule.DEFAULT.value();
    /**
     * Read from the "isOpenDoubleAudio" intent extra; when true, the first rendered frame starts
     * live audio through startLivePlayback.
     */
    private boolean isRecording = false;
    private long lastSnapTime = 0;
    private long lastClickTime = 0;
    private int lastRotation = -1;
    private boolean isStopped = false;
    /**
     * Created in initLayout and handed to cameraService in onCameraInfo, so device event messages
     * are handled on the main looper.
     */
    private EventMessageHandler eventHandler;
    /**
     * Registered in initLayout and unregistered in onDestroy, which then nulls it so a second
     * unregister is skipped.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Asks for the brightness every 60 seconds and re-posts itself. Each post starts its own
     * chain; removeCallbacks in onPause and in the low-power stop path removes every pending one.
     */
    Runnable keepAliveRunnable = new Runnable() {

        @Override
        public void run() {
            livePresenter.fetchBrightness(camera.getHandlerNO());
            keepAliveHandler.postDelayed(keepAliveRunnable, 60000L);
        }
    };
    /**
     * Path received by onUrl when a recording starts; onCloudCancel shows it as a snapshot one
     * second after the recording stops. An empty path skips that display.
     */
    private String lastSnapshotPath = "";

    /**
     * Connect timeout. It is posted 30 s after startVideo or a disconnect, and removed when a
     * frame renders or the camera is added or switched. If it fires while the screen is active, it
     * shows the error text, hides the speed label and stops drawing.
     */
    Runnable connectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (isActive) {
                showConnectError(R.string.fs_setup_permission_err);
                if (camera == null) {
                    return;
                }
                if (live_surface_view == null) {
                    return;
                }
                if (iv_net_flow_speed != null) {
                    iv_net_flow_speed.setVisibility(View.INVISIBLE);
                }
                livePresenter.stopFlowTimer();
                live_surface_view.clearBitmap();
                live_surface_view.stopDraw();

            }
        }
    };

    /**
     * Times the press-and-hold on the talk buttons: onTouch posts delayRunnable on ACTION_DOWN and
     * removes it on ACTION_UP/CANCEL, so a press shorter than 500 ms never starts talk.
     */
    final Handler talkDelayHandler = new Handler();
    /**
     * Fires after a 500 ms hold: it marks talk requested and asks for permissions, which starts
     * talk when they are already granted. In full screen it also cancels the pending hide so the
     * controls stay up while talking.
     */
    final Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            talkRequested = true;
            requestRecordPermissions();
            if (isFullScreen) {
                delayHandler.removeCallbacks(hideBottomMenuTask);
                updateFullScreenControls(false);
            }
        }
    };

    /**
     * Hides the landscape return button, zoom view and operation bar; scheduleHideControls queues
     * it 5 seconds ahead.
     */
    Runnable hideBottomMenuTask = new Runnable() {
        @Override
        public void run() {
            hideFullScreenControls();
        }
    };

    /**
     * Slides the portrait side bar and operation bar out; it is queued 5 seconds after the
     * controls are shown.
     */
    Runnable autoHideTask = new Runnable() {
        @Override
        public void run() {
            animateControlsOut();
        }
    };

    /**
     * Non-null only while registered: registerHeadsetReceiver sets it and onPause unregisters and
     * nulls it. The null check in startLiveStream and onAllProductInfo therefore registers it once
     * per resume.
     */
    AudioStateReceiver headsetReceiver;
    /**
     * True while AddFavoritePlacesDialog is open; onControlStop returns at once, so a second tap
     * cannot open another dialog. The dismiss listener resets it.
     */
    boolean connectedFlag = false;
    /**
     * Saved music-stream volume, with -1 meaning nothing is saved; onCloudReset restores it and
     * sets it back to -1.
     */
    int lastState = -1;

    /**
     * Applies the layout for the current configuration: landscape switches to full-screen views
     * only if not already there, and portrait switches back only if in full screen, so repeated
     * calls do not redo the work.
     */
    private void onOrientationChange() {

        if (!isActive) {
            return;
        }
        Logger.debug("LiveVideoActivity", "orientationChg isFullScreen=" + isFullScreen + " orientation=" + getResources().getConfiguration().orientation);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isFullScreen) {
                if (liveMenuController != null) {
                    liveMenuController.hide();
                }
                showFullScreenViews();
            }

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.error("LiveVideoActivity", "触发竖屏");
            if (isFullScreen) {
                showNotFullScreenViews();
            }

        }
        Logger.debug("LiveVideoActivity", "liveVideo isFullScreen" + isFullScreen);
        // Passes the negated flag, so after entering landscape (isFullScreen true) it calls
        // setFullScreenCutout, and after returning to portrait it clears it.
        updateFullScreenLayout(!isFullScreen);

    }


    /**
     * Picks the upgrade screen by platform: new IOT platform first, then an empty Ivid for the
     * plain firmware screen, otherwise the doorbell screen. Every branch passes
     * "extar_upgrade_immediate" = true, with the key spelled as it is.
     */
    private void startFirmwareUpgrade() {
        if (camera != null) {
            if (camera.isNewIOTPlatform()) {
                Intent intent = new Intent(this, IOTDoorbellFirmwareUpgradeActivity.class);
                intent.putExtra("extar_upgrade_immediate", true);
                startActivity(intent);
            } else if (TextUtils.isEmpty(camera.getIvid())) {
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

    /**
     * Only for cameras that are not native UIDs and whose checkHandle() is true; it opens live
     * video with no callback. onCreate calls it before super.onCreate, and preset saving calls it
     * again.
     */
    private void requestDeviceInfo() {
        if (null != camera && !CommonUtils.isNativeUid(camera)) {
            if (camera.checkHandle()) {
                try {
                    new EllaRaMethodImpl().openLiveVideo(camera, null);
                } catch (NotInUiException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Enables or disables the live video controls according to the camera state.
     */
    private void refreshControlsState() {
        if (camera == null)
            return;
        // Individual controls change only while the screen is active; updateMenuVisibility at the
        // end runs either way.
        if (isActive) {
            if (ib_audio != null) {
                // Offline cameras get every control disabled; online ones take audio and talk from
                // the product flags.
                if (CommonUtils.isCameraOnline(camera)) {
                    ib_audio.setEnabled(CommonUtils.isAudioFlagSet(camera.getProductAllInfo()));
                } else {
                    ib_audio.setEnabled(false);
                }
            }
            if (ib_menu_talk != null) {
                if (CommonUtils.isCameraOnline(camera)) {
                    ib_menu_talk.setEnabled(CommonUtils.isTalkEnabled(camera.getProductAllInfo()));
                } else {
                    ib_menu_talk.setEnabled(false);
                }
            }
            if (tv_hdsd != null) {
                // Definition switching stays disabled for the Ylc02 model even when online.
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
            if (null != ib_flip && null != ib_mirror && null != ib_rotation) {
                // 62xx models replace the flip and mirror buttons with the single rotation button;
                // others show flip and mirror per capability and hide rotation.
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
                // Swipe panning is enabled for cameras with the PT flag or getIsSupportEpt() == 1;
                // onSwipeDirection then sends an EPT mode for each swipe.
                live_video_frame.setSupportPtzSwipe(CommonUtils.hasPtFlag(camera.getProductAllInfo()) || 1 == camera.getIsSupportEpt());
            }
            if (null != nc_night_vision) {
                // The panel is VISIBLE when at least one of these holds: night-vision schedule
                // off, auto full-colour night mode, or dual lamp source. When none holds it is
                // INVISIBLE, which keeps its space in the layout.
                nc_night_vision.setVisibility((!CommonUtils.isNightVisionScheduleOff(camera)) && (!CommonUtils.isAutoFullColorNightMode(camera)) && (!CommonUtils.isDualLampSourceEnabled(camera)) ? View.INVISIBLE : View.VISIBLE);
            }
        }
        updateMenuVisibility();
    }

    /**
     * Listens for wired-headset plugs, Bluetooth headset connection changes and SCO audio updates;
     * AudioStateReceiver routes audio between speaker and headset. It must be unregistered in
     * onPause, which also nulls headsetReceiver.
     */
    private void registerHeadsetReceiver() {
        headsetReceiver = new AudioStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        registerReceiver(headsetReceiver, filter);
    }


    /**
     * Returns true when the action must be blocked: the handle state is not 2 or the camera is in
     * EAlexaState.SLEEP, each with its own toast. Callers break out of their click case on true.
     */
    private boolean checkDeviceAvailable() {
        if (2 != camera.getcheckHandle()) {
            ToastUtil.owner(R.string.live_video_conn_device);
            return true;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.owner(R.string.live_video_alexa_sleep_mode_des);
            return true;
        }
        return false;
    }

    /**
     * The parameter hides the isFullScreen field: true clears the cutout mode and false sets it.
     */
    private void updateFullScreenLayout(boolean isFullScreen) {

            if (isFullScreen) {
                CommonUtils.clearFullScreenCutout(this);
            } else {
                CommonUtils.setFullScreenCutout(this);
            }

        // On notched screens the return button is also placed: true gives 10 dp right and top
        // margins; false gives a left margin of notchTop / 2 dp and 20 dp on top. notchTop 81
        // yields 40 dp through integer division.
        if (CommonUtils.detectNotchScreen(this)) {
            if (isFullScreen) {
                CommonUtils.clearFullScreenCutout(this);
                FrameLayout.LayoutParams mLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                mLp.rightMargin = DensityUtils.dp2px(10, this);
                mLp.topMargin = DensityUtils.dp2px(10, this);
                ib_full_screen_return.setLayoutParams(mLp);
            } else {
                CommonUtils.setFullScreenCutout(this);
                Logger.debug("", "当前的分辨率 Global.norchHeight：" + AppState.notchHeight);
                Logger.debug("", "当前的分辨率 Global.norchTop：" + AppState.notchTop);
                FrameLayout.LayoutParams mLl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                mLl.leftMargin = DensityUtils.dp2px((AppState.notchTop / 2), this);
                mLl.topMargin = DensityUtils.dp2px(20, this);
                ib_full_screen_return.setLayoutParams(mLl);
            }

        }
    }

    /**
     * Built once and reused. "No" dismisses and finishes the activity, so declining a forced
     * upgrade closes the live view; "Yes" starts the upgrade. It is not cancelable, so only these
     * buttons close it.
     */
    private void showCancelUpgradeDialog() {
        if (alertDialog == null) {
            CustomDialog.CustomDialogBuilder customBuilder = new CustomDialog.CustomDialogBuilder(this);
            customBuilder.setContentLayout(R.layout.dialog_cancel_firmware_upgrade);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 320 dp converted by hand: at density 3 it is 960 px wide.
            int width = (int) (320 * this.getResources().getDisplayMetrics().density);
            customBuilder.setSize(width,height);
            customBuilder.setCancelable(false);
            alertDialog = customBuilder.build();
            alertDialog.setViewClickListener(R.id.tv_upgrade_cancel_no, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    finish();
                }
            });
            alertDialog.setViewClickListener(R.id.tv_upgrade_cancel_yes, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    startFirmwareUpgrade();
                }
            });
        }
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }

    }

    /**
     * Marks the first frame as handled before anything else, so the 3-second connecting marquee
     * stays hidden even on the early return for a sleeping low-power camera.
     */
    private void showConnectError(int errMsgId) {
        firstFrameShown = true;
        if (CommonUtils.isIpcUidValid(camera) && camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (null != tv_connect_error_describe) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
            if (retryCount >= 2 && TextUtils.isEmpty("6536")) {
                tv_connect_error_describe.setText(getString(R.string.live_video_fail_help));
            } else if (CommonUtils.isIpcUidValid(camera)) {
                tv_connect_error_describe.setText(R.string.connect_error_describe_low_power);
            } else if (R.string.connect_fail_reset_note == errMsgId) {
                tv_connect_error_describe.setText(getString(errMsgId));
            } else {
                tv_connect_error_describe.setText(getString(errMsgId) + getString(R.string.live_video_connect_try_again));
            }
        }
        // The marquee scroll is stopped as well as hidden, so it does not keep animating behind
        // the error.
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
            uv_connecting_describe.stopScroll();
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
     * The two connecting messages cycled in uv_connecting_describe when no frame has arrived 3 s
     * after connecting starts.
     */
    private List<String> connectingMessages;
    /**
     * Fragment currently shown in rl_live_menu_fragment; showMenuFragment hides it before showing
     * the next one.
     */
    private Fragment menuFragment;
    /**
     * Time when onCameraOffline started video; the first rendered frame reports the load time
     * measured from it.
     */
    private long startTime = 0L;
    /**
     * Edge-to-edge mode inside landscape, toggled by side swipes and cleared by
     * showNotFullScreenViews. Single taps toggle the menu only while it is set.
     */
    private boolean fullScreen = false;
    /**
     * Forced-upgrade dialog. Both buttons null it, so the next forced prompt is built fresh with
     * its new description.
     */
    private CustomDialog cancelUpgradeDialog;
    /**
     * Normal-upgrade dialog. It is nulled the same way, because its text and cancel count are
     * fixed when it is built.
     */
    private CustomDialog cancelDialog;

    /**
     * Starts the low-power sleep countdown unless the low-power camera is already asleep. Every
     * listener callback posts its view change through BaseActivityListener.getHandler().
     */
    private void startLowPowerCountdown() {
        Camera current = camera;
        if (current == null) {
            return;
        }
        if (CommonUtils.isIpcUidValid(current) && camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }
        CountDownManager.getInstance().startCountDown(new CountDownListener() {
            @Override
            public void onTick(long minute, long second) {
            }

            @Override
            public void onWarning() {
                // The warning shows the countdown panel with its continue/exit buttons
                // (bt_play_continue, bt_play_exit).
                BaseActivityListener.getHandler().post(() -> rl_lowPower_countdown.setVisibility(View.VISIBLE));
            }

            @Override
            public void onRemainingSeconds(long secondsOnForReal) {
                BaseActivityListener.getHandler().postDelayed(
                        () -> tv_time_countdown.setText(String.valueOf(secondsOnForReal)), 0L);
            }

            // isAlive false means the countdown ran out without "continue". In that case the
            // stream is torn down and the sleep screen is shown, unless onPause has already set
            // isLowPowerLocked.
            @Override
            public void onStopped(boolean isAlive) {
                BaseActivityListener.getHandler().post(() -> {
                    if (rl_lowPower_countdown != null) {
                        rl_lowPower_countdown.setVisibility(View.GONE);
                    }
                    // Teardown order: stop the event service and keep-alive, mark the camera
                    // asleep, show the wake-up panel through onCameraAdded, reset presenter state,
                    // then log out.
                    if (!isAlive && !isLowPowerLocked) {
                        if (cameraService != null) {
                            cameraService.stop();
                        }
                        if (keepAliveHandler != null) {
                            keepAliveHandler.removeCallbacks(keepAliveRunnable);
                        }
                        if (isFullScreen) {
                            camera.setAlexaState(EAlexaState.SLEEP);
                            camera.setLowPowerSleeping(true);
                            BinocularLiveVideoActivity.this.onCameraAdded(camera);
                        } else {
                            camera.setAlexaState(EAlexaState.SLEEP);
                            camera.setLowPowerSleeping(true);
                            BinocularLiveVideoActivity.this.onCameraAdded(camera);
                        }
                        livePresenter.resetLiveState(camera);
                        camera.logout();
                    }
                });
            }
        });
    }

    /**
     * Shows the popup for choosing the stream definition.
     */
    private void showDefinitionPopup() {
        Camera current = camera;
        if (current == null) {
            return;
        }
        // Offline and sleeping cameras get a toast instead of the popup.
        if (!current.isOnline()) {
            ToastUtil.showToast(R.string.live_video_conn_device);
            return;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.showToast(R.string.live_video_alexa_sleep_mode_des);
            return;
        }
        // The list is cached in resolutionItems, and the current label picks the preselected item.
        String[] definitions = resolutionItems = getResolutionItems();
        if (tv_hdsd != null && definitions != null) {
            // Stream switching is used only when the camera supports it and it is not restricted;
            // otherwise the older definition switch is used.
            boolean useStreamSwitch;
            if (CommonUtils.supportsStreamSwitch(camera) && !CommonUtils.isStreamSwitchRestricted(camera)) {
                useStreamSwitch = true;
            } else {
                useStreamSwitch = false;
            }
            // Pre-selects the entry matching the current tv_hdsd label, or -1 when the label is in
            // no list.
            int selectedIndex = indexOfString(resolutionItems, tv_hdsd.getText().toString());
            resolutionPopup = new FullScreenController(this, selectedIndex, resolutionItems,
                    new FullScreenController.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            EventTracker.getInstance().track("swit_clear", null, camera);
                            if (useStreamSwitch) {
                                livePresenter.switchStream(camera, index);
                            } else {
                                livePresenter.switchDefinition(camera, index);
                            }
                            // Called on both paths so the presenter knows a switch is in progress;
                            // handleStreamEvent ignores stream events until it ends.
                            livePresenter.onDefinitionSwitchStarted(camera.getHandlerNO());
                        }
                    });
            resolutionPopup.show(tv_hdsd, useStreamSwitch, isFullScreen);
        }
    }

    /**
     * The description is set only when the dialog is built. Cancel opens the cancel-confirmation
     * dialog (whose "No" finishes the activity), and confirm starts the upgrade.
     */
    private void showForceUpgradeDialog(String forceUpgrade) {
        if (cancelUpgradeDialog == null) {
            CustomDialog.CustomDialogBuilder mBuilder = new CustomDialog.CustomDialogBuilder(this);
            mBuilder.setLayout(R.layout.dialog_force_firmware_upgrade);
            mBuilder.setSize((int) (getResources().getDisplayMetrics().density * 320.0F),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mBuilder.setText(R.id.tv_force_upgrade_dia_desc, forceUpgrade);
            mBuilder.setCancelable(false);

            cancelUpgradeDialog = mBuilder.build();
            cancelUpgradeDialog.setOnClickListener(R.id.tv_force_upgrade_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelUpgradeDialog.dismiss();
                    cancelUpgradeDialog = null;
                    showCancelUpgradeDialog();
                }
            });
            cancelUpgradeDialog.setOnClickListener(R.id.tv_force_upgrade_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelUpgradeDialog.dismiss();
                    cancelUpgradeDialog = null;
                    startFirmwareUpgrade();
                }
            });
        }
        if (!cancelUpgradeDialog.isShowing()) {
            cancelUpgradeDialog.show();
        }
    }

    /**
     * First use adds the fragment under its class name as tag, which restoreFragments and the
     * lookups in showPtzMenu and the location menu rely on; later uses hide the previous fragment
     * and show this one.
     */
    private void showMenuFragment(Fragment fragment) {
        if (rl_live_menu_fragment != null) {
            rl_live_menu_fragment.setVisibility(View.VISIBLE);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (menuFragment != null) {
                transaction.hide(menuFragment);
            }
            transaction.add(R.id.rl_live_menu_fragment, fragment, fragment.getClass().getName());
        } else {
            // hide and show do not drive fragment lifecycle, so onPause and onResume are called by
            // hand to let the fragments stop and restart their work.
            if (menuFragment != null) {
                menuFragment.onPause();
                transaction.hide(menuFragment);
            }
            fragment.onResume();
            transaction.show(fragment);
        }
        // Records the fragment now shown before committing, so the next call knows what to hide.
        menuFragment = fragment;
        transaction.commit();
    }

    /**
     * Entering full screen needs a connected, awake camera. It only requests the orientation; the
     * layout itself changes later in onOrientationChange, called from onConfigurationChanged.
     */
    private void toggleFullScreen() {
        Camera current = camera;
        if (current == null) {
            return;
        }
        if (!isFullScreen) {
            if (!current.getIsConnected()) {
                ToastUtil.showToast(R.string.live_video_conn_device);
                return;
            }
            if (camera.getAlexaState() == EAlexaState.SLEEP) {
                ToastUtil.showToast(R.string.live_video_alexa_sleep_mode_des);
                return;
            }
        }
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Uses the state from before the rotation: leaving full screen clears the cutout, and
        // entering sets it.
        updateFullScreenLayout(isFullScreen);
    }

    /**
     * 显示全屏view
     */
    private void showFullScreenViews() {

        Logger.error("LiveVideoActivity", "触发  showFullScreenViews");
        // Sets the flag and the 16:9 ratio first, because the layout code below and later frame
        // callbacks size the video from them.
        isFullScreen = true;
        aspectRatio = 1.7777777777777777;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (ll_live_video_menu_layout != null) {
            ll_live_video_menu_layout.setVisibility(View.GONE);
        }

        // The operation bar becomes a 70 dp strip along the long side at the bottom, matching the
        // 70 dp bottom margin given to the video frame below.
        if (rl_live_video_oper_layout != null) {
            rl_live_video_oper_layout.setVisibility(View.GONE);
            rl_live_video_oper_layout.setAlpha((float) 1.0);
            // 调整rl_live_video_oper_layout的layoutParams
            FrameLayout.LayoutParams operLayoutParams = new FrameLayout.LayoutParams(AppState.longSide,
                    DensityUtils.dpToPx(70, BinocularLiveVideoActivity.this));
            operLayoutParams.gravity = Gravity.BOTTOM;
            rl_live_video_oper_layout.setLayoutParams(operLayoutParams);
            rl_live_video_oper_layout.setAlpha((float) 0.6);
        }

        // The title bar is hidden 100 ms later, after the window flags have taken effect.
        keepAliveHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.ly_include).setVisibility(View.GONE);
            }
        }, 100L);

        // In full screen this call makes the return button, menu and operation bar visible at
        // once.
        updateFullScreenControls(false);
        delayHandler.removeCallbacks(autoHideTask);

        if (ll_vertical_side_layout != null) {
            ll_vertical_side_layout.setVisibility(View.GONE);
        }

        if (ly_bottom_menu != null) {
            ly_bottom_menu.setVisibility(View.GONE);
        }

        if (resolutionPopup != null) {
            resolutionPopup.hide();
        }
        if (imgv_cameraframe != null && imgv_cameraframe.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams camImgVwParams = new FrameLayout.LayoutParams(AppState.longSide,
                    AppState.shortSide);
            imgv_cameraframe.setLayoutParams(camImgVwParams);
        }

        // The video window fills the screen (long side x short side) in landscape.
        RelativeLayout.LayoutParams videoWindowParams = new RelativeLayout.LayoutParams(AppState.longSide,
                AppState.shortSide);
        live_video_window.setLayoutParams(videoWindowParams);

        if (live_video_frame_parent != null) {
            // The video area is the short side minus 140 dp, with 70 dp top and bottom margins for
            // the bars. On a 2400 x 1080 screen at density 3 that is 2400 x 660 px.
            FrameLayout.LayoutParams videoFrameParentParams = new FrameLayout.LayoutParams(AppState.longSide,
                    AppState.shortSide
                            - DensityUtils.dpToPx(140, BinocularLiveVideoActivity.this));
            videoFrameParentParams.topMargin = DensityUtils.dpToPx(70,
                    BinocularLiveVideoActivity.this);
            videoFrameParentParams.bottomMargin = DensityUtils.dpToPx(70,
                    BinocularLiveVideoActivity.this);
            live_video_frame_parent.setLayoutParams(videoFrameParentParams);

            // The same LayoutParams object, now centred, is shared by the frame and the surface
            // view, so the parent, frame and surface all use identical bounds.
            videoFrameParentParams.gravity = Gravity.CENTER;
            live_video_frame.setLayoutParams(videoFrameParentParams);
            live_surface_view.setLayoutParams(videoFrameParentParams);
            live_video_frame.resize(aspectRatio, AppState.longSide,
                    AppState.shortSide
                            - DensityUtils.dpToPx(140, BinocularLiveVideoActivity.this));
            live_video_frame.setFullScreenState(isFullScreen);
        }
    }

    /**
     * cancelCount is the value returned by getUpgradeRemindState (0 to 3), desc is the localized
     * text, and latestVer is the version stored when the user cancels.
     */
    private void showNormalUpgradeDialog(int cancelCount, String des, String latestVer) {
        if (cancelDialog == null) {
            CustomDialog.CustomDialogBuilder mBuilder = new CustomDialog.CustomDialogBuilder(this);
            mBuilder.setLayout(R.layout.dialog_firmware_upgrade);
            mBuilder.setSize((int) (getResources().getDisplayMetrics().density * 320.0F),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mBuilder.setText(R.id.tv_normal_upgrade_dia_desc, des);
            mBuilder.setCancelable(false);

            cancelDialog = mBuilder.build();
            cancelDialog.setOnClickListener(R.id.tv_normal_upgrade_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (camera != null) {
                        // Stores the cancel count plus one, capped at 3, with the current time and
                        // version: a count of 1 is stored as 2, and 3 stays 3. The stored count
                        // sets how many days the reminder waits next time.
                        String jsonUpgrade = "{\"cancelCount\":"
                                + (cancelCount < 3 ? (cancelCount + 1) : cancelCount)
                                + ",\"lastTime\":" + System.currentTimeMillis() + ",\"version\":"
                                + "\"" + latestVer + "\"" + "}";

                        // 备份字符串
                        AppPrefs appPrefs = new AppPrefs(BinocularLiveVideoActivity.this);
                        appPrefs.setFirmwareUpgradeStr(jsonUpgrade, camera.getMacAddr());
                    }
                    // Nulled after dismiss, so the next reminder builds a dialog with its own
                    // cancel count.
                    cancelDialog.dismiss();
                    cancelDialog = null;
                }
            });
            cancelDialog.setOnClickListener(R.id.tv_normal_upgrade_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    cancelDialog = null;
                    startFirmwareUpgrade();
                }
            });
        }
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }

    /**
     * 非全屏显示view
     */
    private void showNotFullScreenViews() {
        Logger.error("LiveVideoActivity", "触发  showNotFullScreenViews");
        // Both full-screen flags are cleared, so a later return to landscape starts outside
        // edge-to-edge mode.
        isFullScreen = false;
        fullScreen = false;
        // Portrait ratio 9:8; for a 1080 px short side the video height is (int) (1080 * 1.125) =
        // 1215 px.
        aspectRatio = 1.125;

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        if (ll_live_video_menu_layout != null) {
            ll_live_video_menu_layout.setVisibility(View.VISIBLE);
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
            rl_live_video_oper_layout.findViewById(R.id.ib_full_screen).setVisibility(View.VISIBLE);
            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            // 调整rl_live_video_oper_layout的layoutParams
            FrameLayout.LayoutParams operLayoutParams = new FrameLayout.LayoutParams(AppState.shortSide,
                    DensityUtils.dpToPx(50, BinocularLiveVideoActivity.this));
            operLayoutParams.gravity = Gravity.BOTTOM;
            rl_live_video_oper_layout.setLayoutParams(operLayoutParams);
            rl_live_video_oper_layout.setAlpha((float) 0.6);
        }
        if (ly_bottom_menu != null) {
            ly_bottom_menu.setVisibility(View.VISIBLE);
        }

        if (resolutionPopup != null) {
            resolutionPopup.hide();
        }

        // Shows the title bar again after 100 ms, once the fullscreen flag has been cleared.
        keepAliveHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.ly_include).setVisibility(View.VISIBLE);
            }
        }, 100L);

        delayHandler.removeCallbacks(hideBottomMenuTask);

        // The cached-frame placeholder is resized only while it is visible, to the same size as
        // the video window.
        if (imgv_cameraframe.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams camImgVwParams = new FrameLayout.LayoutParams(AppState.shortSide,
                    (int) (AppState.shortSide * aspectRatio));
            imgv_cameraframe.setLayoutParams(camImgVwParams);
        }

        // In portrait the window sits below the title bar (ly_include) at short side x short side
        // * aspectRatio.
        RelativeLayout.LayoutParams videoWindowParams = new RelativeLayout.LayoutParams(AppState.shortSide,
                (int) (AppState.shortSide * aspectRatio));
        videoWindowParams.addRule(RelativeLayout.BELOW, R.id.ly_include);
        live_video_window.setLayoutParams(videoWindowParams);
        Logger.debug("LiveVideoActivity", "showNotFullScreenViews width=" + AppState.shortSide + " height="
                + (int) (AppState.shortSide * aspectRatio));
        if (live_video_frame_parent != null) {
            FrameLayout.LayoutParams videoFrameParentParams = new FrameLayout.LayoutParams(
                    AppState.shortSide, (int) (AppState.shortSide * aspectRatio));

            live_video_frame.setLayoutParams(videoFrameParentParams);
            live_surface_view.setLayoutParams(videoFrameParentParams);
            live_video_frame.resize(aspectRatio, AppState.shortSide,
                    (int) (AppState.shortSide * aspectRatio));
            live_video_frame_parent.setLayoutParams(videoFrameParentParams);
        }

        live_video_frame.setFullScreen(isFullScreen);
        live_video_frame.setFullScreenState(isFullScreen);
        // Portrait controls appear without animation and auto-hide after 5 s; the removeCallbacks
        // first avoids a second pending hide.
        showControls(false);

        delayHandler.removeCallbacks(autoHideTask);
        // Five seconds after rotating back, autoHideTask slides the side bar and operation bar
        // away.
        delayHandler.postDelayed(autoHideTask, 5000L);
        if (rl_live_menu_fragment != null) {
            rl_live_menu_fragment.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A linear interpolator keeps the spinner's rotation speed constant instead of easing at each
     * turn.
     */
    private void startLoadingAnimation() {
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        LinearInterpolator lirInterpolator = new LinearInterpolator();
        hyperspaceJumpAnimation.setInterpolator(lirInterpolator);
        if (imgv_loading != null) {
            imgv_loading.startAnimation(hyperspaceJumpAnimation);
        }
    }

    /**
     * Hide full screen function menu
     *
     * @return whether the menu is being shown
     */
    private boolean toggleFullScreenMenu() {
        // Returns true when the menu was hidden at the time of the tap; onFrameReady uses that
        // value to decide whether to restart the 5-second hide.
        if (ll_full_screen_func_menu != null && ib_full_screen_return != null) {
            boolean visibility = false;
            if (ll_full_screen_func_menu.isShown()) {
                delayHandler.removeCallbacks(hideBottomMenuTask);
                updateFullScreenControls(false);
                visibility = false;
            } else {
                updateFullScreenControls(true);
                visibility = true;
            }
            return visibility;
        }
        return false;
    }

    private void activateFreePermission(Camera device, String content) {
        if (device == null) {
            return;
        }
        // Needs both a MAC address and a non-empty activity code; otherwise nothing is sent and no
        // progress dialog appears.
        if (!TextUtils.isEmpty(device.getMacAddr()) && !TextUtils.isEmpty(content)) {
            showProgressDialog();
            ActivateFreePermission request = new ActivateFreePermission(device, content);
            RequestManager.getInstance().enqueue(RequestManager.createTask(new RequestCallback() {
                @Override
                public void onSuccess(Request req, Object result) {
                    // On success the device and cloud info are both reloaded. On failure only
                    // onPtzEnabled(false) is reported.
                    livePresenter.reloadDeviceInfo(device);
                    livePresenter.reloadCloudInfo(device);
                }

                @Override
                public void onFailure(Request req, int errorCode, String errorMsg) {
                    BinocularLiveVideoActivity.this.onPtzEnabled(false);
                }
            }, request).build());
        }
    }

    private void handleStreamEvent(int position, String eventMsg) {
        Logger.debug("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + eventMsg);
        // Ignored while a definition switch is running, or when the cached stream JSON, the camera
        // or the position is missing.
        if (livePresenter.isSwitchingDefinition() || TextUtils.isEmpty(eventMsg) || camera == null
                || position < 0) {
            return;
        }
        try {
            org.json.JSONObject jsObject = new org.json.JSONObject(eventMsg);
            if (!jsObject.isNull("param")) {
                org.json.JSONArray jsonArray = jsObject.getJSONArray("param");
                // Each array holds one value per "param" entry; missing fields stay 0.
                int[] bitRate = new int[jsonArray.length()];
                int[] resolution = new int[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    org.json.JSONObject paramEntry = jsonArray.getJSONObject(i);
                    if (!paramEntry.isNull("bitRate")) {
                        bitRate[i] = paramEntry.getInt("bitRate");
                    }
                    if (!paramEntry.isNull("resolution")) {
                        resolution[i] = paramEntry.getInt("resolution");
                    }
                }
                // Example: param [{"bitRate":2048,"resolution":0},{"bitRate":512,"resolution":2}]
                // with position 1 calls changeDefinition(handle, 512, 2).
                livePresenter.changeDefinition(camera.getHandlerNO(), bitRate[position], resolution[position]);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the playback and location radios so they act like buttons; showPtzMenu calls it
     * before showing the PTZ fragment.
     */
    private void uncheckMenuRadios() {
        if (rb_menu_playback != null) {
            rb_menu_playback.setChecked(false);
        }
        if (rb_menu_location != null) {
            rb_menu_location.setChecked(false);
        }
    }

    private void updateMenuVisibility() {
        if (camera == null) {
            return;
        }
        boolean shouldShowMenu = false;
        boolean shouldShowTool = false;
        // && binds tighter than ||, so siren support alone shows the lightning menu. Otherwise it
        // needs white light, spotlight or NVR UID, together with a white light present and auto
        // full-colour night mode off.
        if ((CommonUtils.isWhiteLightEnabled(camera)
                || CommonUtils.isSpotlightUid(camera.getIpcUid())
                || CommonUtils.isNvrUid(camera.getIpcUid()))
                && !CommonUtils.isAutoFullColorNightModeZendevo(camera)
                && CommonUtils.hasWhiteLight(camera)
                || CommonUtils.supportsSiren(camera)) {
            if (ly_menu_lightning != null) {
                ly_menu_lightning.setVisibility(View.VISIBLE);
                shouldShowMenu = true;
            }
        } else if (ly_menu_lightning != null) {
            ly_menu_lightning.setVisibility(View.GONE);
        }
        // PTZ tools appear for zoom, auto-focus, Amba or PT-capable cameras.
        if (CommonUtils.hasZoom(camera.getProductAllInfo())
                || CommonUtils.supportsAutoFocus(camera.getProductAllInfo())
                || CommonUtils.isAmbaCamera(camera.getProductAllInfo())
                || CommonUtils.hasPtFlag(camera.getProductAllInfo())) {
            if (ib_full_screen_ptz != null) {
                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                shouldShowTool = true;
            }
            if (ly_menu_ptz != null) {
                ly_menu_ptz.setVisibility(View.VISIBLE);
                shouldShowTool = true;
            }
            // Re-opens the PTZ fragment when the PTZ box is checked and nothing is shown, except
            // while paused.
            if (currentFragment == null && !isLowPowerLocked && cb_menu_ptz != null && cb_menu_ptz.isChecked()) {
                showPtzMenu();
            }
        } else {
            if (ib_full_screen_ptz != null) {
                ib_full_screen_ptz.setVisibility(View.GONE);
            }
            if (ly_menu_ptz != null) {
                ly_menu_ptz.setVisibility(View.GONE);
            }
        }
        // With neither menu nor tools, the fragment container is made INVISIBLE so it keeps its
        // space but shows nothing.
        if (!shouldShowMenu && !shouldShowTool && rl_live_menu_fragment != null) {
            rl_live_menu_fragment.setVisibility(View.INVISIBLE);
        }
        // Duplex cameras use the tap-to-toggle doorbell talk buttons; the others use the
        // press-and-hold buttons handled in onTouch.
        if (CommonUtils.isDuplexVoiceSupported(camera)
                || CommonUtils.supportsFullDuplex(camera)) {
            if (ly_menu_talk != null) {
                ly_menu_talk.setVisibility(View.GONE);
                ly_doorbell_menu_talk.setVisibility(View.VISIBLE);
                doorbell_full_screen_talk.setVisibility(View.VISIBLE);
                ib_full_screen_talk.setVisibility(View.GONE);
            }
        } else if (ly_menu_talk != null) {
            ly_menu_talk.setVisibility(View.VISIBLE);
            ly_doorbell_menu_talk.setVisibility(View.GONE);
            doorbell_full_screen_talk.setVisibility(View.GONE);
            ib_full_screen_talk.setVisibility(View.VISIBLE);
        }
        if (ly_menu_playback != null) {
            // Playback needs storage support (getSupportStore() == 1) and a camera that is not a
            // hotspot device; location needs preset support under the same hotspot rule.
            ly_menu_playback.setVisibility(camera.getSupportStore() == 1 && !camera.isHotSpotDevice() ? View.VISIBLE : View.GONE);
        }
        if (ly_menu_location != null) {
            ly_menu_location.setVisibility(CommonUtils.isPresetSupported(camera.getProductAllInfo()) && !camera.isHotSpotDevice() ? View.VISIBLE : View.GONE);
        }
        if (rb_menu_cruise != null) {
            rb_menu_cruise.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts the 5-second delay after which the full-screen controls are hidden.
     */
    private void scheduleHideControls() {
        delayHandler.removeCallbacks(hideBottomMenuTask);
        delayHandler.postDelayed(hideBottomMenuTask, 5000L);
    }

    /**
     * Only storage-capable cameras that are not hotspot devices query the cloud service; errors
     * are ignored and leave the tip as it was.
     */
    private void refreshCloudServiceTip() {
        if (camera == null) {
            return;
        }
        if (camera.getSupportStore() != 1 || camera.isHotSpotDevice()) {
            return;
        }
        GetCurrentCloudService request = new GetCurrentCloudService(camera.getMacAddr());
        RequestManager.getInstance().addToQueue(
                RequestManager.createExtendedRequest(new RequestCallback() {
                    @Override
                    public void onResponse(Request request, Object result) {
                        CurrentCloudServcer cloudServcer = (CurrentCloudServcer) result;
                        if (tv_menu_playback_tip != null) {
                            // The playback tip is shown when the camera has a free service or no
                            // service at all.
                            boolean showTip = cloudServcer.getStatus() == ECloudServiceStatus.FREE_SERVICE
                                    || cloudServcer.getStatus() == ECloudServiceStatus.NO_SERVER;
                            tv_menu_playback_tip.setVisibility(showTip ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Request request, int errorCode, String message) {
                    }
                }, request).build());
    }

    /**
     * With animate, only bars that are not on screen slide in and become VISIBLE when the
     * animation ends; bars already shown are just set visible. Without animate, both are set
     * visible at once.
     */
    private void showControls(boolean animate) {
        if (animate) {
            if (ll_vertical_side_layout != null) {
                if (!ll_vertical_side_layout.isShown()) {
                    Animation rightInAnim = AnimationUtils.loadAnimation(BinocularLiveVideoActivity.this, R.anim.right_fade_in);
                    ll_vertical_side_layout.startAnimation(rightInAnim);
                    rightInAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ll_vertical_side_layout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    ll_vertical_side_layout.setVisibility(View.VISIBLE);
                }
            }
            if (rl_live_video_oper_layout != null) {
                if (!rl_live_video_oper_layout.isShown()) {
                    Animation bottomInAnim = AnimationUtils.loadAnimation(BinocularLiveVideoActivity.this, R.anim.bottom_fade_in);
                    rl_live_video_oper_layout.startAnimation(bottomInAnim);
                    bottomInAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        if (ll_vertical_side_layout != null) {
            ll_vertical_side_layout.setVisibility(View.VISIBLE);
        }
        if (rl_live_video_oper_layout != null) {
            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A no-op for cameras without zoom and without the Amba flag, so callers may call it for any
     * camera.
     */
    private void setFullScreenZoomVisible(boolean visible) {
        if (camera == null) {
            return;
        }
        if (live_full_screen_zoom == null) {
            return;
        }
        if (!CommonUtils.hasZoom(camera.getProductAllInfo())
                && !CommonUtils.isAmbaCamera(camera.getProductAllInfo())) {
            return;
        }
        live_full_screen_zoom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateFullScreenControls(boolean visible) {
        // The zoom view is shown on every call, including the hide-less branch below.
        setFullScreenZoomVisible(true);
        if (visible) {
            if (ll_full_screen_func_menu != null && isFullScreen) {
                ll_full_screen_func_menu.setVisibility(View.VISIBLE);
            }
            if (ib_full_screen_return != null) {
                Animation topInAnim = AnimationUtils.loadAnimation(BinocularLiveVideoActivity.this, R.anim.top_fade_in);
                ib_full_screen_return.startAnimation(topInAnim);
                topInAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Visibility is applied at the end of the animation only if still in full
                        // screen, so rotating back mid-animation does not leave landscape controls
                        // on the portrait screen.
                        if (isFullScreen) {
                            ib_full_screen_return.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            if (rl_live_video_oper_layout != null) {
                Animation bottomInAnim = AnimationUtils.loadAnimation(BinocularLiveVideoActivity.this, R.anim.bottom_fade_in);
                rl_live_video_oper_layout.startAnimation(bottomInAnim);
                bottomInAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (isFullScreen) {
                            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } else if (isFullScreen) {
            // The non-animated path applies only in full screen; in portrait it leaves the views
            // as they are.
            if (ib_full_screen_return != null) {
                ib_full_screen_return.setVisibility(View.VISIBLE);
            }
            if (ll_full_screen_func_menu != null) {
                ll_full_screen_func_menu.setVisibility(View.VISIBLE);
            }
            if (rl_live_video_oper_layout != null) {
                rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showCloudServerDialog(final CurrentCloudServcer cloudServcer) {

        final Dialog dialog = new Dialog(BinocularLiveVideoActivity.this, R.style.MyDialogStyle);

        dialog.setContentView(R.layout.common_cloudserver_dialog);

        dialog.show();

        ImageView iv_cancel = dialog.findViewById(R.id.cancel);

        TextView tv_get_for_free = dialog.findViewById(R.id.get_for_free);

        // Runs on AppState.executor as soon as the dialog opens, not when the user accepts the
        // offer. The flag is set before the persist call.
        camera.setFreeCloudSwitch(1);
        AppState.executor.submit(new Runnable() {
            @Override
            public void run() {
                CameraStore.persistCamera(camera);
            }
        });

        // Not cancelable: only the two buttons close it.
        dialog.setCancelable(false);

        tv_get_for_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // Marks that the free-cloud tip has been acted on before starting activation.
                AppState.freeCloudTipShown = true;

                activateFreePermission(camera, cloudServcer.getActivityCode());
            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Asks the server for the new UID of a migrated camera. The request is tagged "getMigratedUid"
     * so releaseResources can cancel it; onCloudLoading calls it 30 s after the user agrees to
     * migrate.
     */
    private void checkMigratedUid(String uid) {
        GetMigratedUid request = new GetMigratedUid(uid);

        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onResponse(Request request, Object result) {
                try {
                    JSONObject jsonRoot = (JSONObject) result;
                    if (jsonRoot.isNull("data")) {
                        return;
                    }
                    JSONArray dataArray = jsonRoot.getJSONArray("data");
                    if (dataArray.length() > 0) {
                        JSONObject item = dataArray.getJSONObject(0);
                        String oldUid = item.isNull("oldUid") ? null : item.getString("oldUid");
                        String migratedUid = item.isNull("migratedUid") ? null : item.getString("migratedUid");
                        // Both UIDs must be non-empty; only the first "data" entry is used.
                        if (!TextUtils.isEmpty(oldUid) && !TextUtils.isEmpty(migratedUid)) {
                            // The UID is compared ignoring case; a match uses the open camera,
                            // otherwise the camera is looked up in the global list.
                            Camera target = oldUid.equalsIgnoreCase(camera.getIpcUid())
                                    ? camera
                                    : CommonUtils.findCameraByUid(oldUid);
                            if (target != null) {
                                target.setMigratedUid(migratedUid);
                                // Release and login run on AppState.executor, after the new UID
                                // has been set, so the reconnect uses it.
                                AppState.executor.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        target.release();
                                        target.login();
                                    }
                                });
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, int errorCode, String message) {
            }
        }, request).build(), "getMigratedUid");
    }

    /**
     * Returns -1 for a null array or no match; value must be non-null, since it is the receiver of
     * equals.
     */
    private int indexOfString(String[] items, String value) {
        if (items == null) {
            return -1;
        }
        for (int i = 0; i < items.length; i++) {
            if (value.equals(items[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Inverse of indexOfFragment: 0 is the PTZ fragment, 1 the preset fragment, and any other
     * index gives null. The saved instance state depends on the two staying in step.
     */
    private Fragment getFragmentAt(int index) {
        if (index == 0) {
            return ptzFragment;
        }
        if (index == 1) {
            return presetFragment;
        }
        return null;
    }

    /**
     * Returns -1 for null or any fragment other than the PTZ and preset fragments.
     */
    private int indexOfFragment(Fragment fragment) {
        if (fragment == ptzFragment) {
            return 0;
        }
        if (fragment == presetFragment) {
            return 1;
        }
        return -1;
    }

    /**
     * Checks RECORD_AUDIO and WRITE_EXTERNAL_STORAGE with request code 1. When both are already
     * granted, talk starts at once through showForCamera(camera, true).
     */
    private void requestRecordPermissions() {
        if (PermissionUtil.checkPermissions(this, new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1)) {
            livePresenter.showForCamera(camera, true);
        }
    }

    private void startKeepAlive(ProductAllInfo info) {
        if (camera == null || info == null) {
            return;
        }
        // Cameras on SDK version 0 get keep-alive unless the UID is 20 alphanumerics, then A, a, 2
        // or 3, then at least one more alphanumeric. Example: a UID whose 21st character is "A"
        // gets none.
        if (IvyIoSdkJni.devSdkVer(camera.getHandlerNO()) == 0) {
            if (!TextUtils.isEmpty(camera.getIpcUid())
                    && !camera.getIpcUid().matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$")) {
                keepAliveHandler.post(keepAliveRunnable);
            }
            return;
        }
        // Newer SDKs get keep-alive only when the product's platType is 4.
        if (net_type != null && keepAliveHandler != null && keepAliveRunnable != null && info != null) {
            if (info.platType == 4) {
                keepAliveHandler.post(keepAliveRunnable);
            }
        }
    }

    /**
     * Slides the portrait side bar right and the operation bar down, setting them GONE when each
     * animation ends.
     */
    private void animateControlsOut() {
        if (ll_vertical_side_layout != null) {
            Animation rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.right_fade_out);
            ll_vertical_side_layout.startAnimation(rightOutAnim);
            rightOutAnim.setAnimationListener(new Animation.AnimationListener() {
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
            Animation bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
            rl_live_video_oper_layout.startAnimation(bottomOutAnim);
            bottomOutAnim.setAnimationListener(new Animation.AnimationListener() {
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
     * Hides the landscape controls with animation; the zoom view is hidden at once, before the
     * animations run.
     */
    private void hideFullScreenControls() {
        setFullScreenZoomVisible(false);
        if (ib_full_screen_return != null) {
            Animation topOutAnim = AnimationUtils.loadAnimation(this, R.anim.top_fade_out);
            ib_full_screen_return.startAnimation(topOutAnim);
            topOutAnim.setAnimationListener(new Animation.AnimationListener() {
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
            Animation bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
            rl_live_video_oper_layout.startAnimation(bottomOutAnim);
            bottomOutAnim.setAnimationListener(new Animation.AnimationListener() {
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
     * Last sensor bucket (0, 90, 180 or 270) from the orientation listener, or UNSPECIFIED when
     * the angle is unknown.
     */
    private int lastOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

	/**
	 * View binding must come first, because every line below uses bound fields and the presenter
	 * calls back into them.
	 */
	private void initLiveVideo() {
        //与控件建立绑定关系
        ButterKnife.bind(this);
        livePresenter = new LiveVideoPresenter();
        livePresenter.attachView(this);

        btn_navigate_right.setVisibility(View.VISIBLE);

        live_surface_view.setVideoSurfaceExtendsListener(this);

        // Rebuilds AppState.sharedCameras from every camera whose share type is not SHARED, then
        // sorts it.
        AppState.sharedCameras.clear();
        for (Camera camera : AppState.cameraList) {
            if (camera.getShareType() != ESharedType.SHARED) AppState.sharedCameras.add(camera);
        }

        Collections.sort(AppState.sharedCameras);
        Log.d("LiveVideoActivity", "iv_down Global.real_camera.size=" + AppState.sharedCameras.size());

        iv_recording_time.setOnChronometerTickListener(chronometer -> {
            long time = SystemClock.elapsedRealtime() - chronometer.getBase();

            // Splits elapsed milliseconds into h:m:s with two-digit padding. Example: 3,725,000 ms
            // gives h=1, m=2, s=5, shown as "01:02:05"; 100 hours or more shows three hour digits.
            int h = (int) (time / 3600000);
            int m = (int) (time - h * 3600000) / (60000);
            int s = (int) (time - h * 3600000 - m * 60000) / 1000;
            String hh = h < 10 ? "0" + h : h + "";
            String mm = m < 10 ? "0" + m : m + "";
            String ss = s < 10 ? "0" + s : s + "";
            chronometer.setText(hh + ":" + mm + ":" + ss);
        });

        // The camera is read here, after the layout is set, and again in startLiveStream on each
        // resume.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);

        // Initial size from the screen height and the portrait ratio, before any real frame size
        // is known.
        live_video_frame.setVideoSize(aspectRatio, AppState.screenHeight, (int) (AppState.screenHeight * aspectRatio));

        if (live_video_frame != null) {
            // UIDs for which hasFiveAtIndex20 is true are stretched in the vertical screen.
            if (camera != null && CommonUtils.hasFiveAtIndex20(camera.getIpcUid())) {
                live_video_frame.setStretchVerticalScreen(true);
            } else {
                live_video_frame.setStretchVerticalScreen(false);
            }
        }


        live_video_frame.setLiveVideoExtendsListener(new BinocularLiveVideoFrame.FrameListener() {

            // Result of the last toggleFullScreenMenu call; onFrameReady restarts the hide timer
            // only when it is true.
            boolean menuToggled = false;

            @Override
            public void onFrameReady() {
                if (isFullScreen && menuToggled &&fullScreen) { // landscape: menus were toggled on
                    scheduleHideControls();
                }
                // Once the frame settles after a swipe, PT and EPT cameras clear the swipe arrows
                // and send EPT mode 0.
                if (CommonUtils.hasPtFlag(camera.getProductAllInfo()) ||
                        1 == camera.getIsSupportEpt()) {
                    iv_swipe_up.clearAnimation();
                    iv_swipe_up.setVisibility(View.GONE);
                    iv_swipe_down.clearAnimation();
                    iv_swipe_down.setVisibility(View.GONE);
                    iv_swipe_left.clearAnimation();
                    iv_swipe_left.setVisibility(View.GONE);
                    iv_swipe_right.clearAnimation();
                    iv_swipe_right.setVisibility(View.GONE);
                    livePresenter.setEptMode(camera, 0x0);
                }

            }

            @Override
            public void onSingleTap() {
                // In landscape a tap first closes an open PTZ overlay (and its zoom view);
                // otherwise it toggles the menu, but only in edge-to-edge mode.
                if (isFullScreen) {
                    if (live_full_screen_ptz_view != null && live_full_screen_ptz_view.isShown()) {
                        live_full_screen_ptz_view.setVisibility(View.GONE);
                        setFullScreenZoomVisible(false);
                    } else if(fullScreen) {
                        menuToggled = toggleFullScreenMenu();
                    }
                } else {
                    // In portrait a tap collapses the expanded night-vision panel first. Otherwise
                    // it hides visible controls, or shows them animated and auto-hides them after
                    // 5 s.
                    if (nc_night_vision != null) {
                        if (nc_night_vision.isExpanded()) {
                            nc_night_vision.collapse();
                        }else if(ll_vertical_side_layout.isShown() || rl_live_video_oper_layout.isShown()){
                            ll_vertical_side_layout.setVisibility(View.GONE);
                            rl_live_video_oper_layout.setVisibility(View.GONE);
                            delayHandler.removeCallbacks(autoHideTask);
                        }else {
                            delayHandler.removeCallbacks(autoHideTask);
                            showControls(true);
                            delayHandler.postDelayed(autoHideTask, 5000);
                        }
                    }
                }
            }

            @Override
            public void onSwipeDirection(BinocularLiveVideoFrame.SwipeDirection swipeDirection) {
                // Each direction shows its arrow animation and sends its EPT mode: up 3, down 2,
                // left 5, right 4.
                switch (swipeDirection) {
                    case UP:
                        iv_swipe_up.setVisibility(View.VISIBLE);
                        iv_swipe_up.setImageResource(R.drawable.live_ptz_up_anim);
                        ((AnimationDrawable) iv_swipe_up.getDrawable()).start();
                        livePresenter.setEptMode(camera, 0x3);
                        break;
                    case DOWN:
                        iv_swipe_down.setVisibility(View.VISIBLE);
                        iv_swipe_down.setImageResource(R.drawable.live_ptz_down_anim);
                        ((AnimationDrawable) iv_swipe_down.getDrawable()).start();
                        livePresenter.setEptMode(camera, 0x2);
                        break;
                    case LEFT:
                        iv_swipe_left.setVisibility(View.VISIBLE);
                        iv_swipe_left.setImageResource(R.drawable.live_ptz_left_anim);
                        ((AnimationDrawable) iv_swipe_left.getDrawable()).start();
                        livePresenter.setEptMode(camera, 0x5);
                        break;
                    case RIGHT:
                        iv_swipe_right.setVisibility(View.VISIBLE);
                        iv_swipe_right.setImageResource(R.drawable.live_ptz_right_anim);
                        ((AnimationDrawable) iv_swipe_right.getDrawable()).start();
                        livePresenter.setEptMode(camera, 0x4);
                        break;
                }
            }

            @Override
            public void onSideSwipe(SwipeGesture.SideSwipe swipeSide) {
                // Side swipes toggle the edge-to-edge mode. Left and right differ in the boolean
                // passed to setStreamOptions and in whether the PTZ button stays visible on
                // entering.
                switch (swipeSide) {
                    case left:
                        // Leaving edge-to-edge: stream option 2, and the frame shrinks to screen
                        // height minus 140 dp with 70 dp bars above and below.
                        if (fullScreen) {
                            fullScreen = false;

                            live_surface_view.setStreamOptions(2, false);
                            if (live_video_frame_parent != null) {
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppState.screenWidth, AppState.screenHeight - DensityUtils.dpToPx(140, BinocularLiveVideoActivity.this));
                                layoutParams.topMargin=DensityUtils.dpToPx(70, BinocularLiveVideoActivity.this);
                                layoutParams.bottomMargin=DensityUtils.dpToPx(70, BinocularLiveVideoActivity.this);
                                live_video_frame_parent.setLayoutParams(layoutParams);
                                layoutParams.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(layoutParams);
                                live_surface_view.setLayoutParams(layoutParams);
                                live_video_frame.setVideoSize(aspectRatio, AppState.screenWidth, AppState.screenHeight - DensityUtils.dpToPx(140, BinocularLiveVideoActivity.this));
                                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                            }

                            delayHandler.removeCallbacks(hideBottomMenuTask);
                            updateFullScreenControls(false);
                        } else {
                            // Entering edge-to-edge: stream option 3, the frame takes the whole
                            // screen, and the controls auto-hide 5 s later.
                            fullScreen = true;

                            live_surface_view.setStreamOptions(3, false);
                            if (live_video_frame_parent != null) {
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppState.screenWidth, AppState.screenHeight);
                                live_video_frame_parent.setLayoutParams(layoutParams);
                                layoutParams.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(layoutParams);
                                live_surface_view.setLayoutParams(layoutParams);
                                live_video_frame.setVideoSize(aspectRatio, AppState.screenWidth, AppState.screenHeight);
                                // A left swipe into edge-to-edge hides the PTZ button; the
                                // right-swipe branch below keeps it visible.
                                ib_full_screen_ptz.setVisibility(View.GONE);
                            }

                            delayHandler.removeCallbacks(hideBottomMenuTask);
                            updateFullScreenControls(false);
                            scheduleHideControls();
                        }
                        break;
                    case right:
                        if (fullScreen) {
                            fullScreen = false;

                            live_surface_view.setStreamOptions(2, true);
                            if (live_video_frame_parent != null) {
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppState.screenWidth, AppState.screenHeight - DensityUtils.dpToPx(140, BinocularLiveVideoActivity.this));
                                layoutParams.topMargin=DensityUtils.dpToPx(70, BinocularLiveVideoActivity.this);
                                layoutParams.bottomMargin=DensityUtils.dpToPx(70, BinocularLiveVideoActivity.this);
                                live_video_frame_parent.setLayoutParams(layoutParams);
                                layoutParams.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(layoutParams);
                                live_surface_view.setLayoutParams(layoutParams);
                                live_video_frame.setVideoSize(aspectRatio, AppState.screenWidth, AppState.screenHeight - DensityUtils.dpToPx(140, BinocularLiveVideoActivity.this));
                                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                            }

                            delayHandler.removeCallbacks(hideBottomMenuTask);
                            updateFullScreenControls(false);
                        } else {
                            fullScreen = true;

                            live_surface_view.setStreamOptions(3, true);
                            if (live_video_frame_parent != null) {
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppState.screenWidth, AppState.screenHeight);
                                live_video_frame_parent.setLayoutParams(layoutParams);
                                layoutParams.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(layoutParams);
                                live_surface_view.setLayoutParams(layoutParams);
                                live_video_frame.setVideoSize(aspectRatio, AppState.screenWidth, AppState.screenHeight);
                                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                            }
                            delayHandler.removeCallbacks(hideBottomMenuTask);
                            updateFullScreenControls(false);
                            scheduleHideControls();
                        }
                        break;

                }

            }

        });

        // Texts that the connecting marquee cycles through when no frame arrives within 3 s.
        connectingMessages = new ArrayList<>();
        connectingMessages.add(getString(R.string.live_video_connecting_des_1));
        connectingMessages.add(getString(R.string.live_video_connecting_des_2));

        nc_night_vision.setNightVisionData(camera);

        rl_live_video_oper_layout.setAlpha(0.6f);

        Intent intent = getIntent();
        if (intent != null) {
            // Read once per creation, so a new intent delivered later does not change it.
            isRecording = intent.getBooleanExtra("isOpenDoubleAudio", false);
        }

        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (!isFinishing() && !CommonUtils.isAutoRotateDisabled() && !isOrientationLocked) {
                    int currentOrientation = lastOrientation;
                    // An unknown angle resets the bucket without requesting anything, so the next
                    // known reading counts as a change.
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        lastOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                        return;
                    }
                    // Readings within 10 degrees of a right angle pick a bucket; angles in the
                    // gaps, such as 45, keep the previous bucket.
                    if (orientation > 350 || orientation < 10) {
                        lastOrientation = 0;
                    } else if (orientation > 80 && orientation < 100) {
                        lastOrientation = 90;
                    } else if (orientation > 170 && orientation < 190) {
                        lastOrientation = 180;
                    } else if (orientation > 260 && orientation < 280) {
                        lastOrientation = 270;
                    }

                    // On a new bucket the requested orientation goes back to UNSPECIFIED,
                    // releasing any orientation forced by toggleFullScreen or the favorites dialog
                    // so the screen follows the sensor again.
                    if (currentOrientation != lastOrientation) {
                        setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }
            }
        };

        // Checking the PTZ box swaps the bottom menus for the PTZ fragment on PTZ-capable cameras;
        // unchecking brings the menus back.
        cb_menu_ptz.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cb_menu_ptz.setChecked(true);
                // 没有云台，不显示云台控制，只显示功能按钮，否则还是选择原来的页面
                if (CommonUtils.hasZoom(camera.getProductAllInfo()) ||
                        CommonUtils.supportsAutoFocus(camera.getProductAllInfo()) ||
                        CommonUtils.isAmbaCamera(camera.getProductAllInfo()) ||
                        CommonUtils.hasPtFlag(camera.getProductAllInfo())) {

                    if (rl_live_menu_fragment != null) {
                        rl_live_menu_fragment.setVisibility(View.VISIBLE);
                        ll_live_video_menu_layout.setVisibility(View.GONE);
                        ly_bottom_menu.setVisibility(View.GONE);
                    }
                    showPtzMenu();
                } else if (rl_live_menu_fragment != null) {
                    rl_live_menu_fragment.setVisibility(View.GONE);
                    ll_live_video_menu_layout.setVisibility(View.VISIBLE);
                    ly_bottom_menu.setVisibility(View.VISIBLE);
                }
            } else {
                if (rl_live_menu_fragment != null) {
                    rl_live_menu_fragment.setVisibility(View.GONE);
                    ll_live_video_menu_layout.setVisibility(View.VISIBLE);
                    ly_bottom_menu.setVisibility(View.VISIBLE);
                }
            }
        });

        RelativeLayout.LayoutParams liveWindow = new RelativeLayout.LayoutParams(AppState.screenHeight, (int) (AppState.screenHeight * aspectRatio));
        liveWindow.addRule(RelativeLayout.BELOW, R.id.ly_include);
        live_video_window.setLayoutParams(liveWindow);
    }
    /**
     * Runs the 30-second migration check; releaseResources clears all of its callbacks.
     */
    private Handler handler = new Handler();

    /*
     * Recover the fragments from the saved instance state
     */
    private void restoreFragments(Bundle savedInstanceState) {
        // After super.onCreate, the fragment manager has recreated the fragments; they are found
        // by the class-name tags used in showMenuFragment.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            ptzFragment = (BinocularPtzFragment) fm.findFragmentByTag(BinocularPtzFragment.class.getName());
            presetFragment = (IVYPresetFragment) fm.findFragmentByTag(IVYPresetFragment.class.getName());
            lightningFragment = (LightningOperFragment) fm.findFragmentByTag(LightningOperFragment.class.getName());
            // A restored lightning fragment gets the camera and this activity re-bound to it.
            if (lightningFragment != null) {
                lightningFragment.setCamera(this, camera);
            }
            // Restore the current fragment based on the index
            currentFragment = getFragmentAt(savedInstanceState.getInt("last_fragment_index"));
        }
    }

    /**
     * Retrieve the firmware upgrade reminder state.
     *
     * @param version Firmware version.
     * @return 0 when the stored version differs, 1 to 3 the stored cancel count once its waiting days
     * have passed, -1 otherwise.
     */
    private int getUpgradeRemindState(String version) {
        AppPrefs appPrefs = new AppPrefs(this);
        String actsStr = appPrefs.getIpcFirmwareUpgradeStr(camera.getMacAddr());
        Logger.debug("", "===========needShowUpgradeDia: " + actsStr);
        int cancelCount = 0;
        String curVersion = "";
        long lastTime = 0;
        // A missing or malformed stored string leaves count 0, time 0 and an empty version, and an
        // empty version returns 0.
        if (!TextUtils.isEmpty(actsStr)) {
            try {
                JSONObject acts = new JSONObject(actsStr);
                if (!acts.isNull("cancelCount"))
                    cancelCount = acts.getInt("cancelCount");
                if (!acts.isNull("lastTime"))
                    lastTime = acts.getLong("lastTime");
                if (!acts.isNull("version"))
                    curVersion = acts.getString("version");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.debug("", "===========needShowUpgradeDia cancelCount: " + cancelCount + " lastTime: " + lastTime + " version: " + curVersion);
        // Example: stored {"cancelCount":2,"lastTime":t,"version":"2.1"} with version "2.1"
        // returns -1 one day after t and 2 once two days have passed. A different version returns
        // 0.
        if (!TextUtils.isEmpty(curVersion) && curVersion.equals(version)) {
            int between = DateUtils.daysBetween(new Date(lastTime), new Date(System.currentTimeMillis()));
            // Count n waits n days before reminding again; a stored count of 0 with the same
            // version returns -1.
            switch (cancelCount) {
                case 1:
                    if (between >= 1)
                        return 1;
                    break;
                case 2:
                    if (between >= 2)
                        return 2;
                    break;
                case 3:
                    if (between >= 3)
                        return 3;
                    break;
                default:
                    return -1;
            }
        } else {
            return 0;
        }
        return -1;
    }

    /**
     * Start the live video stream.
     */
    private void startLiveStream() {
        // The orientation listener is enabled only when the device can report orientation.
        if(orientationListener.canDetectOrientation()){
            orientationListener.enable();
        }else{
            orientationListener.disable();
        }
        // Resets retry, active and low-power lock state on every start, because onPause changed
        // them.
        retryCount = 0;
        isActive = true;
        isLowPowerLocked = false;

        // Current camera of live streaming
        Camera current = (Camera) ZendevoApplication.getInstance().getAttribute(
                "global_current_camera", false);
        // Re-reads the camera so a camera changed on another screen is the one streamed.
        this.camera = current;

        if (current == null)
            return;

        // Once logged in, playback needs a connected Wi-Fi network; otherwise the Wi-Fi-only panel
        // appears, and btn_play clears AppState.loggedIn to skip this check.
        if (AppState.loggedIn) {
            // Only play over a connected Wi-Fi network
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (wifiNetworkInfo != null && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI && wifiNetworkInfo.isConnected()) {
                // After a network loss the old stream is stopped first, and login runs only when
                // that stop succeeds.
                if (isAppForeground) {
                    livePresenter.stopLiveVideo(camera, new CommandCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            isAppForeground = false;
                            livePresenter.loginCamera(camera);
                        }
                        @Override
                        public void onFailure() {
                        }
                        @Override
                        public void onProgress(Object result, final int progress) {
                        }
                    });
                } else {
                    livePresenter.loginCamera(camera);
                }
            } else {
                // No login happens here; the title still shows the device name.
                ly_wifi_only.setVisibility(View.VISIBLE);
                fl_loading.setVisibility(View.GONE);
                navigate_title.setText(camera.getDeviceName());
            }
        } else {
            // No network type is required here
            if (isAppForeground) {
                livePresenter.stopLiveVideo(current, new CommandCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        isAppForeground = false;
                        livePresenter.loginCamera(camera);
                    }
                    @Override
                    public void onFailure() {
                    }
                    @Override
                    public void onProgress(Object result, final int progress) {
                    }
                });
            } else {
                livePresenter.loginCamera(current);
            }
        }

        if (img_reddot != null && camera != null) {
            // When the per-MAC prefs flag is set the firmware state is refreshed; otherwise the
            // red dot follows the cached firmware state.
            if (new AppPrefs(this).isFlag(camera.getMacAddr())) {
                CommonUtils.refreshFirmwareState(camera);
            } else {
                if (camera.getFirmwareState() == EFirmwareVersion.HASNEWVERSION) {
                    img_reddot.setVisibility(View.VISIBLE);
                } else {
                    img_reddot.setVisibility(View.GONE);
                }
            }
        }

        // Full-duplex cameras register the headset receiver once and switch audio to communication
        // mode.
        if (CommonUtils.supportsFullDuplex(camera)) {
            if (headsetReceiver == null) {
                //Register state receiver
                registerHeadsetReceiver();
                AudioManager myAudioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                myAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

                // Routing priority: a connected Bluetooth headset gets SCO with the speaker off, a
                // wired headset gets the speaker off, and otherwise the speaker is on.
                if (BluetoothProfile.STATE_CONNECTED == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    Logger.info("", "蓝牙已连接");
                    myAudioManager.startBluetoothSco();
                    myAudioManager.setBluetoothScoOn(true);
                    myAudioManager.setSpeakerphoneOn(false);
                } else if (myAudioManager.isWiredHeadsetOn()) {
                    Logger.info("", "耳机已连接");
                    myAudioManager.setSpeakerphoneOn(false);
                } else {
                    Logger.info("", "耳机和蓝牙都未连接");
                    myAudioManager.setSpeakerphoneOn(true);
                }
            }
        }
        // Applies the layout for the orientation the screen already has when streaming starts.
        onOrientationChange();
    }

    @Override
    public void onPtzEnabled(boolean isSuc) {
        // Reports the free-cloud activation result: it clears the loading tip, and on success
        // marks the service active and hides the offer banner.
        setLoadingTip("");
        if (isSuc) {
            AppState.freeCloudActivated = true;
            ToastUtil.show(R.string.free_cloud_service_activated_successfully);
            ll_free_cloud_service.setVisibility(View.GONE);
        } else {
            ToastUtil.show(R.string.failed_to_activate_the_free_cloud_service);
        }
    }

    @Override
    public void onCloudStatus(int network) {
        if (net_type == null)
            return;
        net_type.setVisibility(View.VISIBLE);
        // Maps signal strength to icons: up to 25 gives wifi1, 26–50 wifi2, 51–75 wifi3, and
        // anything above 75 wifi4. Example: 60 shows wifi3; negative values show wifi1.
        if (network <= 25) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi1);
        } else if (network <= 50) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi2);
        } else if (network <= 75) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi3);
        } else if (network <= 100) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi4);
        } else {
            net_type.setBackgroundResource(R.drawable.live_video_wifi4);
        }
    }

    @Override
    public void onCloudError(int status) {
        ib_flip.setSelected(status == 1);
        ib_rotation.setSelected(status == 1);
    }

    @Override
    public void onFirmwareLink(IOTFirmwareUpgradeLink item, Camera camera) {
        if (!isActive)
            return;
        Logger.debug("", "===========needShowUpgradeDia  remind: " + item.upgradeModel);
        // Upgrade model 1 is a normal reminder, shown when getUpgradeRemindState is not -1 and no
        // upgrade is running, otherwise migration is checked; model 3 is forced; other models do
        // nothing.
        switch (item.upgradeModel) {
            case 1:
                int remind = getUpgradeRemindState(item.firmwareVersion);
                if (remind > -1 && !this.camera.getIsFirmwareUpgrading()) {
                    // The Chinese description is used only when the locale country is "CN";
                    // everything else gets English.
                    String desc = ZendevoApplication.getInstance().getResources().getConfiguration()
                            .locale.getCountry().equals("CN") ? item.desChinese : item.desEnglish;
                    showNormalUpgradeDialog(remind, desc, item.firmwareVersion);
                } else {
                    livePresenter.checkMigrationStatus(camera);
                }
                break;
            case 3:
                showForceUpgradeDialog(ZendevoApplication.getInstance().getResources().getConfiguration()
                        .locale.getCountry().equals("CN") ? item.desChinese : item.desEnglish);
                break;
        }
    }

    @Override
    public void onControlStart() {
        // Unchecks PTZ and location and brings the bottom menus back in place of the fragment
        // container.
        if (cb_menu_ptz != null) {
            cb_menu_ptz.setChecked(false);
        }
        if (rb_menu_location != null) {
            rb_menu_location.setChecked(false);
        }
        if (rl_live_menu_fragment != null) {
            rl_live_menu_fragment.setVisibility(View.GONE);
            ll_live_video_menu_layout.setVisibility(View.VISIBLE);
            ly_bottom_menu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCloudLoading() {
        // Migration consent dialog: "No" sends value 2 and "Yes" sends value 1; both set the
        // camera's migrated status to 2.
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setLayout(R.layout.dialog_authorize_migrate);
        builder.setSize((int) (320* getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.create();
        dialog.setButtonListener(R.id.tv_migrate_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MigrateUserAuthorizedRequest migrateUserAuthorizedRequest = new MigrateUserAuthorizedRequest(camera.getIpcUid(), 2);
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, migrateUserAuthorizedRequest).build());
                camera.setMigratedStatus(2);
            }
        });
        dialog.setButtonListener(R.id.tv_migrate_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MigrateUserAuthorizedRequest migrateUserAuthorizedRequest = new MigrateUserAuthorizedRequest(camera.getIpcUid(), 1);
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, migrateUserAuthorizedRequest).build());
                livePresenter.resetDeviceState(camera.getHandlerNO());
                camera.setMigratedStatus(2);

                // The UID is captured before the 30 s delay, so the check uses the camera open at
                // the time of consent.
                final String ipcUid = camera.getIpcUid();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkMigratedUid(ipcUid);
                    }
                }, 30000);
            }
        });
        dialog.show();
    }

    @Override
    public void onCloudDone() {
        // Hides the network icon that onCode and onCloudStatus set.
        net_type.setVisibility(View.GONE);
    }

    @Override
    public void onCurrentCloud(CurrentCloudServcer item) {
        if (!isActive)
            return;
        Map<String, Serializable> map = new HashMap<>();
        map.put("current_free_cloud_service", item);
        // Records the popup for this camera's MAC in prefs before opening the free smart push
        // detail screen.
        new AppPrefs(BinocularLiveVideoActivity.this).setInt("freecloudservice_pop_tip_" + camera.getMacAddr(), 1);
        ActivityNavigator.open(this, FreeSmartPushDetailActivity.class, false, map);
    }

    @Override
    public void onCloudNotice(String value) {
        if (camera != null) {
            // Loads <preset dir>/<value>.jpg and pops it over the video; the image is hidden again
            // when the animation ends.
            Bitmap bp = BitmapUtil.decodeFile(FileUtil.getPresetPicDir(camera.getMacAddr()) + File.separator + value + ".jpg");
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bp);
            iv_snap_shot_live.setVisibility(View.VISIBLE);
            iv_snap_shot_live.setBackground(drawable);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.popview_in_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_snap_shot_live.setVisibility(View.GONE);
                }
            });
            iv_snap_shot_live.startAnimation(animation);
        }
    }

    @Override
    public void onCameraInfo(Camera camera) {
        Logger.info("", "fxxxxxx eventMessageRunnable.setConnectionHandler:" + this.camera.getHandlerNO());
        // Binds the service to the camera handle and the event handler, then runs it on a new
        // thread; onPause stops it.
        if (this.camera != null) {
            cameraService.setConnectionHandler(this.camera.getHandlerNO());
            cameraService.setEventHandler(eventHandler);
            new Thread(cameraService).start();
        }
    }

    @Override
    public void onAllProductInfo(ProductAllInfo item) {
        Log.e("dasdsadas", "" + CommonUtils.supportsFullDuplex(camera));
        if (CommonUtils.supportsFullDuplex(camera)) {    //全双工
            // The null check keeps the receiver from registering twice if startLiveStream already
            // did it.
            if (headsetReceiver == null) {
                //注册状态接收器
                registerHeadsetReceiver();
                AudioManager myAudioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                myAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                //判断耳机或者蓝牙状态
                if (BluetoothProfile.STATE_CONNECTED == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    Logger.info("", "蓝牙已连接");
                    myAudioManager.startBluetoothSco();
                    myAudioManager.setBluetoothScoOn(true);
                    myAudioManager.setSpeakerphoneOn(false);

                } else if (myAudioManager.isWiredHeadsetOn()) {
                    Logger.info("", "耳机已连接");
                    myAudioManager.setSpeakerphoneOn(false);
                } else {
                    Logger.info("", "耳机和蓝牙都未连接");
                    myAudioManager.setSpeakerphoneOn(true);
                }
            }
        }
        // After audio setup, the controls are refreshed, quality is reported with
        // resolutionIndex, and keep-alive starts from the product info.
        refreshControlsState();
        onCount(resolutionIndex);
        startKeepAlive(item);
        nc_night_vision.setNightVisionData(camera);

    }

    @Override
    public void onSetupStep(int status) {
        ib_flip.setSelected(status != 1);
        ib_rotation.setSelected(status != 1);
    }

    @Override
    public void onCloudServer(CurrentCloudServcer item) {
        if (item != null) {
            // Kept for btn_activate_free_service, which activates the service with this code.
            cloudServer = item;
            String freeServiceTip = getString(R.string.free_cloud_service_detail_tip, item.getServiceName(), item.getValidity());
            // Languages ending in "zh" take the validity and service name in reverse order for the
            // same format string.
            boolean isZh = ZendevoApplication.getInstance().getResources().getConfiguration().locale.getLanguage().endsWith("zh");
            if (isZh) {
                freeServiceTip = getString(R.string.free_cloud_service_detail_tip, item.getValidity(), item.getServiceName());
            }
            tv_free_cloud_service.setText(freeServiceTip);
        }
        // The banner is shown even for a null item, keeping its previous text.
        ll_free_cloud_service.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCloudReset() {
        // Restore the saved music stream volume
        if (lastState != -1) {
            // Restores the music volume without showing the volume UI (flags 0).
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, lastState, 0);
            lastState = -1;
        }
    }

    @Override
    public void onMirror(int mirror) {
        // Selects the mirror button when mirror is 1.
        ib_mirror.setSelected(mirror == 1);
    }

    @Override
    public void onSettingCamera(FirmwareInfo item, Camera camera) {
        if (!isActive)
            return;
        Logger.debug("", "===========needShowUpgradeDia  remind: " + item.remindType);
        // Remind type 1 is a normal reminder and 2 is forced; unlike onFirmwareLink, the
        // description is not localized here.
        switch (item.remindType) {
            case 1:
                int remind = getUpgradeRemindState(item.firmwareVersion);
                if (remind > -1 && !this.camera.getIsFirmwareUpgrading()) {
                    showNormalUpgradeDialog(remind, item.description, item.firmwareVersion);
                } else {
                    livePresenter.checkMigrationStatus(camera);
                }
                break;
            case 2:
                showForceUpgradeDialog(item.description);
                break;
        }
    }

    @Override
    public void onVersion(int version) {
        // Selects the mirror button unless version is 1.
        ib_mirror.setSelected(version != 1);
    }

    @Override
    public void onAlarmShow() {
        // Hides all battery views; cameras that are not low-power call it after their first frame.
        if (iv_device_batterry_status != null) {
            iv_device_batterry_status.setVisibility(View.GONE);
        }
        if (tv_device_batterry_num != null) {
            tv_device_batterry_num.setVisibility(View.GONE);
        }
        if (iv_device_batterry_chargeType != null) {
            iv_device_batterry_chargeType.setVisibility(View.GONE);
        }
    }

    @Override
    public void onControlStop() {
        if (connectedFlag)
            return;
        // Nothing happens when no bitmap can be captured.
        Bitmap bmp = livePresenter.captureBitmap(camera, live_surface_view);
        if (bmp != null) {
            connectedFlag = true;
            AddFavoritePlacesDialog dialog = new AddFavoritePlacesDialog(BinocularLiveVideoActivity.this,
                    R.style.wifi_dialog, camera, bmp);
            dialog.setCallback(new AddFavoritePlacesDialog.Callback() {

                @Override
                public void onSaveFinished() {
                    if (presetFragment != null) {
                        presetFragment.refreshPresets();
                    }
                    setLoadingTip("");

                }

                @Override
                public void onSaveStarted() {
                    requestDeviceInfo();
                }
            });
            dialog.show();
            // Locks portrait while the dialog is open; the dismiss listener unlocks it and
            // releases the requested orientation.
            isOrientationLocked = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isOrientationLocked = false;
                    connectedFlag = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            });
        }
    }

    private Fragment fragment;
    /**
     * Creation time from initLayout; both frame callbacks log the time to the first frame from it.
     */
    private long createTime = 0L;
    boolean hasStarted = false;

    @Override
    public void onAlarmHide() {
        if (camera == null) {
            return;
        }

        // Face-AI cameras never get the free-cloud offer.
        if (camera.getSupportFaceAi() == 1) {
            return;
        }

        // The first visit only records the click, persisted on AppState.threadPool, so the offer
        // can appear from the second visit on.
        boolean firstClick = camera.getFirstcCick() == 0;
        if (firstClick) {
            camera.setFirstcCick(1);
            AppState.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    CameraStore.updateCamera(camera);
                }
            });
        }
        // Without device info the info is loaded first, and the offer waits for a later call.
        if (camera.getDeviceInfo() == null) {
            livePresenter.loadDevInfo(camera);
        } else if (camera.getFreeCloudSwitch() == 0 && AppState.cloudServiceEnabled && camera.getSupportStore() == 1) {
            // The offer is skipped for products named "P2", "P4" and "P4 V2", and needs the
            // free-cloud switch 0, the global setting and storage support.
            if (!"P2".equals(camera.getDeviceInfo().productName) && !"P4".equals(camera.getDeviceInfo().productName) && !"P4 V2".equals(camera.getDeviceInfo().productName)) {
                if (!firstClick) {
                    GetCurrentCloudService g = new GetCurrentCloudService(camera.getMacAddr());
                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                        @Override
                        public void onSuccess(Request request, Object response) {
                            CurrentCloudServcer des = (CurrentCloudServcer) response;
                            if (des.getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                                if (!BinocularLiveVideoActivity.this.isFinishing()) {
                                    BinocularLiveVideoActivity.this.showCloudServerDialog(des);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Request request, int errorCode, String msg) {
                        }
                    }, g).build());
                }
            }
        }
    }

    @Override
    public void onLoadStart() {
        if (ib_audio != null)
            ib_audio.setSelected(false);
    }

    @Override
    public void onPrivacy(JSONObject jsonObject) {
        try {
            // Mode 0 is "off all". Otherwise bit 1 selects off and bit 2 selects open, with bit 2
            // winning when both are set; example: 6 shows open, and 1 shows auto.
            JSONObject privacyJson = new JSONObject(jsonObject.toString());
            if (!privacyJson.isNull("lightVisionMode")) {
                int checkId;
                if (privacyJson.getInt("lightVisionMode") == 0) {
                    checkId = R.id.rb_nightvision_off_all;
                } else {
                    CommonUtils.getBit(privacyJson.getInt("lightVisionMode"), 0);
                    int offBit = CommonUtils.getBit(privacyJson.getInt("lightVisionMode"), 1);
                    int openBit = CommonUtils.getBit(privacyJson.getInt("lightVisionMode"), 2);
                    checkId = R.id.rb_nightvision_auto;
                    if (offBit == 1) {
                        checkId = R.id.rb_nightvision_off;
                    }
                    if (openBit == 1) {
                        checkId = R.id.rb_nightvision_open;
                    }
                }
                if (nc_night_vision != null) {
                    nc_night_vision.setNightVisionStatus(checkId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBatteryLevel(int batteryLevel) {
        // Picks a talk-level icon in 20-point bands from 1 to 79; any other value, including 0 and
        // negatives, shows speak_voice_5. Example: 45 shows speak_voice_3.
        if (iv_talk_indicator != null) {
            if (batteryLevel > 0 && batteryLevel < 20) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_1);
            } else if (20 <= batteryLevel && batteryLevel < 40) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_2);
            } else if (40 <= batteryLevel && batteryLevel < 60) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_3);
            } else if (60 <= batteryLevel && batteryLevel < 80) {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_4);
            } else {
                iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_5);
            }
        }
    }

    @Override
    public void onCloudTrial() {
        // Selects the audio button; onLoadStart clears it again.
        if (ib_audio != null)
            ib_audio.setSelected(true);
    }

    @Override
    public void onServiceExpired(CloudServiceExpiredInfo info) {
        // Shown at most once per activity, since nothing here resets expiredDialog after it is
        // created.
        if (null != expiredDialog) {
            return;
        }
        if (!isActive) {
            return;
        }
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getIpcMac())) {
            return;
        }
        int leftDays = (int) info.getLeftDays();

        // More than SIX days left resets the stored stage for this MAC to DEFAULT, so a later
        // renewal shows the prompts again.
        if (EExpiredRule.SIX.value() < leftDays) {
            new AppPrefs(this).setInt("service_expired_" + camera.getMacAddr(), EExpiredRule.DEFAULT.value());
            return;
        } else {
            int expiredBefore = new AppPrefs(this).getIntOrDefault("service_expired_" + camera.getMacAddr(), EExpiredRule.DEFAULT.value());
            // Only exact matches for SIX, TWO and ZERO, or any value below ZERO, change the stage;
            // other day counts keep the previous one.
            if (EExpiredRule.SIX.value() == leftDays) {
                expiredRule = EExpiredRule.SIX.value();
            } else if (EExpiredRule.TWO.value() == leftDays) {
                expiredRule = EExpiredRule.TWO.value();
            } else if (EExpiredRule.ZERO.value() == leftDays) {
                expiredRule = EExpiredRule.ZERO.value();
            } else if (EExpiredRule.ZERO.value() > leftDays) {
                expiredRule = EExpiredRule.EXPIRE.value();
            }

            // The dialog appears only when the stage differs from the one stored for this MAC and
            // is not DEFAULT.
            if (expiredBefore != expiredRule && EExpiredRule.DEFAULT.value() != expiredRule) {
                if (expiredDialog == null) {
                    expiredDialog = new CloudServiceExpiredDialog(this, R.style.wifi_dialog, expiredRule, info, camera);
                }
                expiredDialog.show();
            }
        }
    }

    @Override
    public void onCloudCancel() {
        // Resets the recording UI: the chronometer is rewound to now and stopped, and both record
        // boxes are unchecked.
        if (rl_recording_detail != null)
            rl_recording_detail.setVisibility(View.INVISIBLE);
        if (iv_recording_status != null)
            iv_recording_status.setVisibility(View.INVISIBLE);
        if (iv_recording_time != null) {
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.stop();
        }
        if (cb_menu_record != null)
            cb_menu_record.setChecked(false);
        if (cb_full_screen_record != null)
            cb_full_screen_record.setChecked(false);
        if (null == live_video_snap_view) {
            return;
        }
        // The snapshot of the recording path appears one second after the recording stops.
        if (!TextUtils.isEmpty(lastSnapshotPath))
            live_video_snap_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    live_video_snap_view.showSnapshot(lastSnapshotPath, isFullScreen, camera);
                }
            }, 1000);
    }

    @Override
    public void onCameraMode(Camera eventCamera, int type) {
        // Removed first, so repeated disconnects leave only one pending timeout.
        keepAliveHandler.removeCallbacks(connectTimeoutRunnable);

        if (camera == null) {
            return;
        }
        camera.setOnline(false);

        // The timeout is armed when the event names no camera, or names one with the same MAC as
        // the open camera.
        if (eventCamera != null) {
            if (camera.getMacAddr().equals(eventCamera.getMacAddr())) {
                keepAliveHandler.postDelayed(connectTimeoutRunnable, 30000);
            }
        } else {
            keepAliveHandler.postDelayed(connectTimeoutRunnable, 30000);
        }
    }

    @Override
    public void onCloudSwitch() {
        if (iv_recording_status == null) {
            return;
        }
        if (iv_recording_status.isShown()) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        } else {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initLayout() {
        // Sets the layout, then initLiveVideo binds it. The event handler and service are created
        // after the camera is read, and the activity is added to AppState.activityStack, which
        // onDestroy removes it from.
        createTime = System.currentTimeMillis();
        Logger.debug("LiveVideoActivity", "LiveVideoActivity-------------->>>>>>>>>onCreate");
        setContentView(R.layout.binocular_live_video_view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppState.activityStack.add(this);

        initLiveVideo();
        eventHandler = new EventMessageHandler(this);
        cameraService = new CallStateService();
        includeLayout = findViewById(R.id.ly_include);
        if (camera != null) {
            // The definition label starts at the camera's stored stream type.
            resolutionIndex = camera.getStreamType();
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {

                super.onCapabilitiesChanged(network, networkCapabilities);


            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);

                Logger.info("LiveVideoActivity", "网络丢失了");
                // Losing any network marks the stream as stale, so the next startLiveStream stops
                // it before logging in again.
                isAppForeground = true;
            }
        };
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
        }
    }

    /**
     * 直播渲染硬解画面后回调 直播开始逻辑在这里实现
     */
    @Override
    public void onHardwareFrameRendered(FrameData currentFrameInfo) {
        Logger.info("", "直播硬解出画面的时间：" + (System.currentTimeMillis() - createTime));
        AddDeviceLogger.reportLiveLoadTime(new Date().getTime() - startTime, camera);
        // Set before the UI work, so the connecting marquee task scheduled in onMessageText stays
        // hidden.
        firstFrameShown = true;
        if (isActive) {
            if (imgv_loading != null)
                imgv_loading.setVisibility(View.GONE);
            if (iv_net_flow_speed != null)
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            if (isRecording) {
                livePresenter.startLivePlayback(camera);
            }
        }

        if (tv_connect_error_describe != null)
            tv_connect_error_describe.setVisibility(View.GONE);
        if (uv_connecting_describe != null)
            uv_connecting_describe.setVisibility(View.GONE);
        if (imgv_cameraframe != null)
            imgv_cameraframe.setVisibility(View.GONE);
        // The first frame cancels the connect timeout and starts the flow-speed timer.
        keepAliveHandler.removeCallbacks(connectTimeoutRunnable);
        livePresenter.startFlowTimer();
        livePresenter.onCameraConnected(camera);
        live_video_frame.setAllowScaleOperate(true);
        // Cameras in auto full-colour night mode load camera settings; the others load device
        // config.
        livePresenter.fetchDeviceInfo(camera);
        if (CommonUtils.isAutoFullColorNightMode(camera)) {
            livePresenter.fetchCameraSettings(camera);
        } else {
            livePresenter.fetchDeviceConfig(camera);
        }
        // Saves the first frame to the frame cache, from the surface capture or, without frame
        // info, from a device snapshot.
        String imgPath = CommonUtils.getFrameCacheDir() + CommonUtils.getCameraMacOrUid(camera) + ".jpg";
        if (currentFrameInfo != null) {
            Bitmap bitmap = live_surface_view.getCaptureBitmap(false);
            if (bitmap != null) {
                BitmapUtils.saveBitmap(bitmap, imgPath);
            }
        } else {
            livePresenter.takeSnapshot(camera.getHandlerNO(), imgPath, false);

        }
        refreshControlsState();
        onCloudRefresh();
        onAlarmHide();
        // Low-power cameras fetch their battery and stop any running countdown without continuing
        // it; other cameras hide the battery views.
        if (CommonUtils.isIpcUidValid(camera)) {
            livePresenter.fetchBattery(camera);
            CountDownManager.getInstance().setListener(null);
            CountDownManager.getInstance().stopWithContinue(false);
            livePresenter.enableFlip(camera);
        } else {
            onAlarmShow();

        }
    }

    @Override
    public void onCloudEnd() {
        // The presenter reports the sleep timer was reset, so the low-power countdown starts
        // again.
        Logger.debug("LiveVideoActivity", "resetSleepTimerSuccess");
        startLowPowerCountdown();
    }

    @Override
    protected void releaseResources() {
        Logger.debug("LiveVideoActivity", "LiveVideoActivity---------------->>>>>>>onDestroy");
        livePresenter.stopHotSpotLive(camera);
        livePresenter.detachView();
        livePresenter.releaseResources();
        // Cancels pending migration lookups and the delayed migration check, so neither runs
        // against a released presenter.
        RequestManager.getInstance().cancelAll("getMigratedUid");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onFault(String message) {
        if (isActive) {
            if (camera != null && camera.getMacAddr().equals(message)) {
                Map<String, Serializable> map = new HashMap<>();
                // The first matching UID type wins: type 7 gives doorbell, spotlight, NVR gives
                // floodlight, St gives R5, low power, and otherwise IPC.
                if (CommonUtils.isUidType7(camera.getIpcUid())) {
                    map.put("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
                } else if (CommonUtils.isSpotlightUid(camera.getIpcUid())) {
                    map.put("add_camera_type", EAddCameraType.TYPE_SPOTLIGHT.ordinal());
                } else if (CommonUtils.isNvrUid(camera.getIpcUid())) {
                    map.put("add_camera_type", EAddCameraType.TYPE_FLOODLIGHT.ordinal());
                } else if (CommonUtils.isUidTypeSt(camera.getIpcUid())) {
                    map.put("add_camera_type", EAddCameraType.TYPE_IPC_R5.ordinal());
                } else if (CommonUtils.isIpcUidValid(camera)) {
                    map.put("add_camera_type", EAddCameraType.TYPE_LOW_POWER.ordinal());
                } else {
                    map.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                }
                map.put("live_device_type", EDeviceType.CAMERA.getValue());
                ActivityNavigator.startActivity(BinocularLiveVideoActivity.this, LiveAccountConfirmActivity.class, false, map);
            }
        }
    }

    @Override
    public void onFaultClear() {
        // Talk ended: the next doorbell talk tap starts talk again, and the indicator and button
        // selection are cleared.
        isFirstLoad = false;
        if (ll_talk_indicator != null) {
            ll_talk_indicator.setVisibility(View.GONE);
            if (CommonUtils.isDuplexVoiceSupported(camera) || CommonUtils.supportsFullDuplex(camera)) {
                doorbell_menu_talk.setSelected(false);
                doorbell_full_screen_talk.setSelected(false);
            }
        }
    }

    /**
     * 视频渲染软解画面后回调 直播开始逻辑在这里实现
     */
    @Override
    public void onSoftwareFrameRendered(Bitmap bitmap) {
        Logger.info("", "直播软解出画面的时间：" + (System.currentTimeMillis() - createTime));
        AddDeviceLogger.reportLiveLoadTime(new Date().getTime() - startTime, camera);
        firstFrameShown = true;
        if (isActive) {
            if (imgv_loading != null)
                imgv_loading.setVisibility(View.GONE);
            if (iv_net_flow_speed != null)
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            if (isRecording) {
                livePresenter.startLivePlayback(camera);
            }
        }

        if (tv_connect_error_describe != null)
            tv_connect_error_describe.setVisibility(View.GONE);
        if (uv_connecting_describe != null)
            uv_connecting_describe.setVisibility(View.GONE);
        if (imgv_cameraframe != null)
            imgv_cameraframe.setVisibility(View.GONE);
        keepAliveHandler.removeCallbacks(connectTimeoutRunnable);
        livePresenter.startFlowTimer();
        livePresenter.onCameraConnected(camera);
        live_video_frame.setAllowScaleOperate(true);
        livePresenter.fetchDeviceInfo(camera);
        if (CommonUtils.isAutoFullColorNightMode(camera)) {
            livePresenter.fetchCameraSettings(camera);
        } else {
            livePresenter.fetchDeviceConfig(camera);
        }
        String imgPath = CommonUtils.getFrameCacheDir() + CommonUtils.getCameraMacOrUid(camera) + ".jpg";
        // A null bitmap falls back to a device-side snapshot written to the same cache path.
        if (bitmap != null) {
            Logger.error("LiveVideoActivity", "saveBmp2file ");
            BitmapUtils.saveBitmap(bitmap, imgPath);
        } else {
            livePresenter.takeSnapshot(camera.getHandlerNO(), imgPath, false);

        }
        refreshControlsState();
        onCloudRefresh();
        onAlarmHide();
        if (CommonUtils.isIpcUidValid(camera)) {
            livePresenter.fetchBattery(camera);
            CountDownManager.getInstance().setListener(null);
            CountDownManager.getInstance().stopWithContinue(false);
            livePresenter.enableFlip(camera);
        } else {
            onAlarmShow();

        }
    }

    @Override
    public void onCameraReady(Camera lastCamera) {
        // Stops the previous camera before another one is opened: hides stats, dismisses upgrade
        // dialogs, cancels the timeout and closes its video.
        if (lastCamera == null) {
            return;
        }
        if (live_surface_view == null) {
            return;
        }
        if (iv_net_flow_speed != null)
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        if (uv_connecting_describe != null)
            uv_connecting_describe.setVisibility(View.GONE);
        if (imgv_cameraframe != null)
            imgv_cameraframe.setVisibility(View.GONE);
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        if (cancelUpgradeDialog != null && cancelUpgradeDialog.isShowing()) {
            cancelUpgradeDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }


        keepAliveHandler.removeCallbacks(connectTimeoutRunnable);
        livePresenter.stopFlowTimer();
        live_surface_view.stopDraw();
        live_surface_view.clearBitmap();
        livePresenter.closeLiveVideo(lastCamera);
    }

    private static final String TAG = "LiveVideoActivity";
    private boolean stateFlag;

    private Bitmap decodeUri(Uri uri) throws FileNotFoundException {
        // The stream is closed in finally, even when decoding throws; a stream that cannot be
        // decoded returns null.
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    boolean handled = false;
    int lastIndex = -1;

    /**
     * Shows the cached frame for a UID: memory cache first, then <frame cache dir>/<uid>.jpg, as a
     * placeholder while connecting.
     */
    public void loadCachedImage(String uid, ImageView imageview) {
        if (imageview == null) {
            return;
        }
        if (!TextUtils.isEmpty(uid)) {
            Bitmap bmp = BitmapCache.getInstance().get(uid);
            Uri uri = Uri.fromFile(new File(CommonUtils.getFrameCacheDir() + uid + ".jpg"));
            if (bmp == null && uri != null) {
                try {
                    System.currentTimeMillis();
                    // When the file cannot be decoded, nothing is shown and no listener is added.
                    final Bitmap bitmap = decodeUri(uri);
                    if (bitmap == null) {
                        return;
                    }

                    // Show the cached frame once the video window has been laid out
                    live_video_window.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            int width = live_video_window.getWidth();
                            int height = live_video_window.getHeight();
                            // The listener removes itself only after the window has a non-zero
                            // size, so it keeps running until layout finishes.
                            if (width != 0 && height != 0) {

                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                                imageview.setLayoutParams(params);
                                imageview.setVisibility(View.VISIBLE);

                                // The placeholder is sized to the window and drawn with 25-unit
                                // rounded corners.
                                Bitmap b = BitmapUtils.roundBitmap(25.0F, BinocularLiveVideoActivity.this, bitmap);
                                imageview.setImageBitmap(b);
                                live_video_window.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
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
                        if (width != 0 && height != 0) {

                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                            imageview.setLayoutParams(params);
                            imageview.setVisibility(View.VISIBLE);
                            Bitmap b = BitmapUtils.roundBitmap(25.0F, BinocularLiveVideoActivity.this, bmp);
                            imageview.setImageBitmap(b);
                            live_video_window.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取网络流量速度显示
     */
    @Override
    public void getCurrNetFlowSpeed() {

        if (live_surface_view == null) {
            return;
        }
        // Formats the surface view's current flow value for the speed label.
        String currVideoFlowSpeed = FileUtil.formatSpeed(live_surface_view.getCurrFlowValue());

        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setText(currVideoFlowSpeed);
        }
    }

    @Override
    public void onHost(String mac) {
        // Opens the account-change screen only when the MAC matches the open camera.
        if (!isActive) {
            return;
        }
        if (camera != null) {
            if (camera.getMacAddr().equals(mac)) {
                ActivityNavigator.navigateTo(this, LiveModifyAccountActivity.class, false);
            }
        }
    }

    @Override
    public void onCameraOffline(Camera camera) {
        if (!isActive) {
            return;
        }
        if (camera != null) {
            if (live_surface_view != null) {
                live_surface_view.setVisibility(View.VISIBLE);
                live_surface_view.startVideo(camera.getHandlerNO());
                // Schedules connectTimeoutRunnable 30 s (30000 ms) after video starts.
                keepAliveHandler.postDelayed(connectTimeoutRunnable, 30000L);
            }
        }
        // The load-time start is recorded even when camera is null.
        startTime = new Date().getTime();
    }

    @Override
    public void onCloudChanged(CurrentCloudServcer currentCloudServcer) {
        if (!isActive) {
            return;
        }
        AppPrefs appPrefs = new AppPrefs(this);
        // Records the popup for this MAC, as onCurrentCloud does, but opens the free cloud service
        // detail screen.
        appPrefs.setInt("freecloudservice_pop_tip_" + camera.getMacAddr(), 1);
        Map<String, Serializable> infos = new HashMap<String, Serializable>();
        infos.put("current_free_cloud_service", currentCloudServcer);
        ActivityNavigator.navigateWithParams(this, FreeCloudServiceDetailActivity.class, false, infos);
    }

    @Override
    public void onIdle() {
        // Talk started: the device vibrates for 200 ms, and the doorbell buttons show as selected
        // so the next tap stops talk.
        isFirstLoad = true;
        Vibrator vibrator = (Vibrator) BinocularLiveVideoActivity.this
                .getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
        if (ll_talk_indicator != null) {
            ll_talk_indicator.setVisibility(View.VISIBLE);

            if (CommonUtils.isDuplexVoiceSupported(camera) || CommonUtils.supportsFullDuplex(camera)) {
                doorbell_menu_talk.setSelected(true);
                doorbell_full_screen_talk.setSelected(true);
            }

        }
    }

    @Override
    public void onLevel(int level) {
        // The connection succeeded, so retries are reset and all error and connecting views are
        // hidden.
        retryCount = 0;
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
        }
        // A camera still flagged as upgrading has its firmware state reset to UNKNOW.
        if (camera.getIsFirmwareUpgrading()) {
            camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
    }

    @Override
    public void onListenerSet(org.json.JSONObject listenerJson) {
        String msg = listenerJson.toString();

        Logger.debug(TAG, "event message(IRCUT_EVENT_CHG):" + msg);
        int mode = 0;
        int onoff = 0;
        if (!TextUtils.isEmpty(msg)) {
            try {
                org.json.JSONObject object = new org.json.JSONObject(msg);
                mode = !object.isNull("mode") ? object.getInt("mode") : 0;
                onoff = !object.isNull("onoff") ? object.getInt("onoff") : 0;
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        int selectId = R.id.rb_nightvision_auto;
        // Mode 0 is auto, mode 1 uses onoff (0 off, 1 open), and mode 2 is scheduled; unknown
        // modes stay auto. Example: {"mode":1,"onoff":1} selects open.
        switch (mode) {
            case 0:
                break;
            case 1:
                if (onoff == 0) {
                    selectId = R.id.rb_nightvision_off;
                } else if (onoff == 1) {
                    selectId = R.id.rb_nightvision_open;
                }
                break;
            case 2:
                selectId = R.id.rb_nightvision_scheduled;
                break;
        }
        if (nc_night_vision != null) {
            nc_night_vision.setNightVisionStatus(selectId);
        }
    }

    @Override
    public void onMessageText(String msg) {
        if (navigate_title != null) {
            navigate_title.setText(msg);
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            startLoadingAnimation();
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        // Low-power cameras keep the surface hidden until a frame arrives.
        if (CommonUtils.isIpcUidValid(camera)) {
            live_surface_view.setVisibility(View.INVISIBLE);
        }

        ll_alexa_wake_up.setVisibility(View.GONE);

        // Cleared so the marquee below can appear if no frame or error comes within 3 s.
        firstFrameShown = false;

        // Shows the last cached frame for this MAC behind the spinner.
        loadCachedImage(camera.getMacAddr(), imgv_cameraframe);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!firstFrameShown) {
                    if (uv_connecting_describe != null) {
                        uv_connecting_describe.setVisibility(View.VISIBLE);
                        if (connectingMessages != null) {
                            uv_connecting_describe.setMessages(connectingMessages);
                        }
                    }
                }
            }
        }, 3000L);

        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
        refreshControlsState();
    }

    @Override
    public void onModel(String model) {
        if (TextUtils.isEmpty(model)) {
            return;
        }
        if (live_video_snap_view == null) {
            return;
        }
        // Hotspot devices show the snapshot without a camera argument.
        if (camera.isHotSpotDevice()) {
            live_video_snap_view.showSnapshot(model, isFullScreen, false, null);
        } else {
            live_video_snap_view.showSnapshot(model, isFullScreen, false, camera);
        }
    }


    @Override
    public void onNoCamera() {
        // Resetting the sleep timer failed: the countdown stops with continue set, the camera is
        // marked asleep and the wake-up panel is shown.
        Logger.debug(TAG, "resetSleepTimerFail");
        //重置休眠失败
        CountDownManager.getInstance().stopWithContinue(true);
        camera.setAlexaState(EAlexaState.SLEEP);
        onCameraAdded(camera);

    }

    /**
     * 根据设备分辨率获取sd\hd name.
     */
    public String[] getResolutionItems() {
        // Without product info the NORMAL list is used. The checks run in order and the first
        // match wins, so a native St UID gives R5 before the low-power check.
        if (camera.getProductAllInfo() == null) {
            return EDefinitionItem.NORMAL.getResolutionItem(this);
        }
        if (CommonUtils.isNativeUid(camera)) {
            if (CommonUtils.isUidTypeSt(camera.getIpcUid())) {
                return EDefinitionItem.R5.getResolutionItem(this);
            }
            if (CommonUtils.isIpcUidValid(camera)) {
                return EDefinitionItem.LOWPOWER.getResolutionItem(this);
            }
            return EDefinitionItem.IVY_R3.getResolutionItem(this);
        }

        // For other UIDs stream mode wins first, then each chip or sensor family; St UIDs are
        // checked last.
        if (camera.getProductAllInfo().bStreamMode) {
            return EDefinitionItem.LOWEST.getResolutionItem(this);
        }
        if (CommonUtils.isModel9000Series(camera)) {
            return EDefinitionItem.MSTAR_313E.getResolutionItem(this);
        }
        if (CommonUtils.isTargetSensorCamera(camera)) {
            return EDefinitionItem.MSTAR_400W.getResolutionItem(this);
        }
        if (CommonUtils.isSpecialCamera(camera)) {
            return EDefinitionItem.Mstar_337DE_400W.getResolutionItem(this);
        }
        if (CommonUtils.isSensor29Model1052Y(camera)) {
            return EDefinitionItem.Mstar_337DE_500W.getResolutionItem(this);
        }
        if (CommonUtils.isMstar30KDCamera(camera)) {
            return EDefinitionItem.Mstar_30KD_500W.getResolutionItem(this);
        }
        if (CommonUtils.isUidTypeSt(camera.getIpcUid())) {
            return EDefinitionItem.R5.getResolutionItem(this);
        }
        return EDefinitionItem.NORMAL.getResolutionItem(this);
    }

    @Override
    public void onCameraStatus(final Camera camera, int status) {
        // status is a string resource id that showConnectError displays. It applies when the event
        // names no camera or names the same MAC.
        if (this.camera != null) {
            this.camera.setOnline(false);
            if (camera != null) {
                if (this.camera.getMacAddr().equals(camera.getMacAddr())) {
                    showConnectError(status);
                }
            } else {
                showConnectError(status);
            }
        }
    }

    @Override
    public void onFrameSizeChanged(final int width, final int height) {
        if (live_video_frame != null) {
            Logger.debug("", "liveVideoFrameWH" + width + "  " + height);
            // Posted to the frame view so the resize runs on the UI thread after its pending work.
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

        // In full screen back does nothing; the return button leaves full screen instead.
        if (!isFullScreen) {
            // When the app is not in the foreground, back opens MainActivity; otherwise it
            // finishes this screen and the activities closed by finishActivitiesN.
            if (!AppState.inForeground) {
                ActivityNavigator.navigateTo(this, MainActivity.class, true);
            } else {
                finish();
                CommonUtils.finishActivitiesN();
            }
            super.onBackPressed();
        }
    }

    private static boolean liveVideoShown;

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            // "Continue" keeps the stream alive by stopping the countdown with continue set.
            case R.id.bt_play_continue:
                //点击“继续播放”
                CountDownManager.getInstance().stopWithContinue(true);
                livePresenter.enableFlip(camera);
                break;
            case R.id.bt_play_exit:
                //点击“结束播放”
                //这个地方要注意isFullScreen的状态
                CountDownManager.getInstance().stopWithContinue(false);
                // "Exit" in full screen finishes the screen directly, because back is ignored
                // there.
                if (isFullScreen) {
                    if (AppState.inForeground) {
                        finish();
                    } else {
                        ActivityNavigator.start(this, MainActivity.class, true);
                    }
                } else {
                    onBackPressed();
                }
                break;

            case R.id.btn_activate_free_service:
                // Uses the activity code kept by onCloudServer; nothing happens before that
                // callback arrives.
                if (cloudServer != null) {

                    activateFreePermission(camera, cloudServer.getActivityCode());
                }
                break;
            case R.id.btn_alexa_wake_up:
                // Non-low-power cameras wake through the sleep schedule when a plan is enabled, or
                // else by fetching the sleep state.
                if (!CommonUtils.isIpcUidValid(camera)) {
                    if (CommonUtils.isSleepPlanEnabled(camera)) {
                        if (camera.getScheduleSleepConfig() != null) {
                            camera.getScheduleSleepConfig().state = 1;
                            // The schedule is turned on, and mode 1 is switched to mode 2, before
                            // it is sent.
                            if (camera.getScheduleSleepConfig().mode == 1) {
                                camera.getScheduleSleepConfig().mode = 2;
                            }
                            livePresenter.setAlexaSchedule(camera, camera.getScheduleSleepConfig());
                        }
                    } else {
                        livePresenter.fetchAlexaState(camera);
                    }
                } else {
                    // Low-power cameras clear the sleep state and the surface background, then
                    // restart the whole stream start.
                    if (null != camera) {
                        camera.setAlexaState(null);
                        camera.setLowPowerSleeping(false);
                        if (live_surface_view != null) {
                            live_surface_view.setBackgroundResource(0);
                        }

                        startLiveStream();
                    }
                }
                break;
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.btn_navigate_right:
                // 进入设置页面
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                // The camera is stored as an application attribute because the settings screen
                // reads it from there.
                ActivityNavigator.startWithOptions(this, CameraSettingActivity.class, false, true);
                AppState.settingsFromPage = 3;
                EventTracker.getInstance().track("Home_Live_Setup", null, camera);
                break;

            case R.id.btn_play:
                ly_wifi_only.setVisibility(View.GONE);
                fl_loading.setVisibility(View.VISIBLE);
                AppPrefs appPrefs = new AppPrefs(this);
                appPrefs.setWifiOnly(false);
                // The user accepted non-Wi-Fi playback: clearing loggedIn makes startLiveStream
                // skip the Wi-Fi check from now on.
                AppState.loggedIn = false;
                livePresenter.loginCamera(camera);
                break;
            // 开关录像
            case R.id.cb_full_screen_record:
                EventTracker.getInstance().track("video", null, camera);
                livePresenter.toggleRecording(camera);
                break;
            case R.id.cb_menu_record:
                // Recording needs storage permission; when it is granted later, the result for
                // code 3 toggles recording.
                if (PermissionUtil.checkPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3)) {
                    livePresenter.toggleRecording(camera);
                    EventTracker.getInstance().track("video", null, camera);
                }

                break;
            //抓拍
            case R.id.ib_full_screen_capture:
                EventTracker.getInstance().track("shoot", null, camera);
                livePresenter.takeSnapshotToSd(camera, live_surface_view);
                break;
            case R.id.ib_menu_capture:
                EventTracker.getInstance().track("shoot", null, camera);
                if (PermissionUtil.checkPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2)) {
                    livePresenter.takeSnapshotToSd(camera, live_surface_view);
                }
                break;
            //左右水平翻转
            case R.id.ib_mirror:
                // Sleeping cameras get a toast instead of a command.
                if (camera.getIsConnected() && camera.getAlexaState() == EAlexaState.SLEEP) {
                    ToastUtil.show(R.string.live_video_alexa_sleep_mode_des);
                    break;
                }
                delayHandler.removeCallbacks(autoHideTask);
                showControls(true);
                delayHandler.postDelayed(autoHideTask, 5000);

                // Sends the opposite of the current selection; the button itself changes only when
                // the device reports mirror/flip through onPayload or EventMessageHandler.
                livePresenter.setRotation(camera, ib_mirror.isSelected() ? 0 : 1);
                EventTracker.getInstance().track(ib_mirror.isSelected() ? "li_Flip_hor_on" : "li_Flip_hor_off", null, camera);
                break;
            case R.id.ib_audio:
                if (!isFullScreen) {
                    delayHandler.removeCallbacks(autoHideTask);
                    showControls(true);
                    delayHandler.postDelayed(autoHideTask, 5000);
                }
                // Audio playback needs MODIFY_AUDIO_SETTINGS; when it is granted later, the result
                // for code 4 starts it.
                if (PermissionUtil.checkPermissions(this, new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS},
                        4)) {
                    livePresenter.startLivePlayback(camera);
                }
                break;

            //上下翻转
            case R.id.ib_flip:
                if (camera.getIsConnected() && camera.getAlexaState() == EAlexaState.SLEEP) {
                    //休眠状态判断
                    ToastUtil.show(R.string.live_video_alexa_sleep_mode_des);
                    break;
                }
                delayHandler.removeCallbacks(autoHideTask);
                showControls(true);
                delayHandler.postDelayed(autoHideTask, 5000);
                // Vertical flip is sent the same way, as 0 when selected and 1 otherwise.
                livePresenter.sendPtzCommand(camera, ib_flip.isSelected() ? 0 : 1);
                EventTracker.getInstance().track(ib_flip.isSelected() ? "li_Flip_ver_on" : "li_Flip_ver_off", null, camera);
                break;
            //对讲
            case R.id.doorbell_full_screen_talk:
            case R.id.doorbell_menu_talk:
                // No active talk starts it, after a permission check; active talk is stopped and
                // the landscape controls auto-hide after 5 s.
                if (!isFirstLoad) {
                    requestRecordPermissions();
                    if (R.id.doorbell_full_screen_talk == (v.getId())) {
                        delayHandler.removeCallbacks(hideBottomMenuTask);
                        updateFullScreenControls(false);
                    }
                } else {
                    livePresenter.startLiveVideo(camera, false);
                    if (R.id.doorbell_full_screen_talk == (v.getId())) {
                        delayHandler.postDelayed(hideBottomMenuTask, 5000);
                    }
                }
                break;
            //重新连接
            case R.id.tv_connect_error_describe:
            case R.id.imgv_conn_fail:
                if (tv_connect_error_describe != null) {
                    tv_connect_error_describe.setVisibility(View.GONE);
                }
                // Taps 1 and 2 retry the login; from the third tap on (retryCount 2 before
                // increment) troubleshooting opens instead.
                if (retryCount >= 2) {
                    Map<String, Serializable> bundle = new HashMap<>();
                    bundle.put("isLowPower", CommonUtils.isIpcUidValid(camera));
                    ActivityNavigator.startWithExtras(this, TroubleShootingActivity.class, false, bundle, true);
                } else {
                    livePresenter.loginCamera(camera);
                }
                retryCount++;
                break;
            // 多云台设备点击PTZ
            case R.id.ib_full_screen_ptz:
                // The PTZ overlay replaces the full-screen function menu.
                if (null != live_full_screen_ptz_view) {
                    live_full_screen_ptz_view.setCamera(this, camera);
                    live_full_screen_ptz_view.setVisibility(View.VISIBLE);
                }
                if (null != ll_full_screen_func_menu) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }
                break;
            //旋转
            case R.id.ib_rotation:
                delayHandler.removeCallbacks(autoHideTask);
                showControls(true);
                delayHandler.postDelayed(autoHideTask, 5000);
                // Rotation sends 0 when selected and 1 otherwise.
                livePresenter.sendPtzPreset(camera, ib_rotation.isSelected() ? 0 : 1);
                break;
            //码流切换按钮
            case R.id.tv_hdsd:
                if (!isFullScreen) {
                    delayHandler.removeCallbacks(autoHideTask);
                    showControls(true);
                    delayHandler.postDelayed(autoHideTask, 5000);
                }
                showDefinitionPopup();
                break;
            // 全屏模式下按钮
            case R.id.ib_full_screen_return:
                // Leaving full screen resets the stream option to 0; entering sets option 2 before
                // the rotation is requested.
                toggleFullScreen();
                live_surface_view.setStreamOptions(0, false);
                break;
            case R.id.ib_full_screen:
                EventTracker.getInstance().track("full_scr", null, camera);
                live_surface_view.setStreamOptions(2, false);
                toggleFullScreen();
                break;
            // 底部栏按钮
            case R.id.rb_menu_alert:
                // A blocked device leaves the screen unchanged. Otherwise the PTZ fragment is
                // shown before the alert screen opens.
                if (checkDeviceAvailable()) {
                    break;
                }
                showPtzMenu();
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                ActivityNavigator.startWithOptions(this, AlarmDetectionActivity.class, false, true);
                break;
            case R.id.rb_menu_cruise:
                if (checkDeviceAvailable()) {
                    break;
                }
                showPtzMenu();
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                ActivityNavigator.start(this, CruiseSettingsActivity.class, false);
                break;
            case R.id.rb_menu_location:
                if (checkDeviceAvailable()) {
                    rb_menu_location.setChecked(false);
                    break;
                }
                // 优先复用已存在的预置位Fragment
                if (presetFragment == null && (presetFragment = (IVYPresetFragment) getSupportFragmentManager()
                        .findFragmentByTag(IVYPresetFragment.class.getName())) == null) {
                    presetFragment = new IVYPresetFragment();
                }
                // The preset fragment is re-bound to the current camera on every tap, whether new
                // or reused.
                presetFragment.setCameraAndListener(camera, this);
                if (rl_live_menu_fragment != null) {
                    rl_live_menu_fragment.setVisibility(View.VISIBLE);
                    ll_live_video_menu_layout.setVisibility(View.GONE);
                    ly_bottom_menu.setVisibility(View.GONE);
                }
                // Shown only when it is not already the current fragment.
                if (currentFragment != presetFragment) {
                    showMenuFragment(presetFragment);
                }
                break;
            case R.id.rb_menu_playback:
                // The playback screen reads today's date and the camera from application
                // attributes.
                ZendevoApplication.getInstance().putAttribute("current_custom_date", CalendarUtil.getCurrentDate());
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                ActivityNavigator.start(BinocularLiveVideoActivity.this, PlaybackManageActivity.class, false);
                // Unchecked right away so the radio acts like a button.
                rb_menu_playback.setChecked(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Applies the new layout before super.onConfigurationChanged runs.
        onOrientationChange();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute(
                "global_current_camera", false);
        requestDeviceInfo();
        // The camera is read before super.onCreate runs, so it is in place during the base
        // class's creation. Fragments are looked up after it, once the manager has restored them.
        super.onCreate(savedInstanceState);
        restoreFragments(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The network callback is unregistered before super.onDestroy, and the activity is removed
        // from the stack last.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        super.onDestroy();
        AppState.activityStack.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 休眠ipc
        if (CommonUtils.isIpcUidValid(camera)) {
            // Low-power cameras may sleep again once the screen leaves, and the countdown stops
            // without continuing.
            if (null != camera) {
                Logger.debug("LowPowerTime",
                        "LowPowerTime ivyLiveVideo onPause setLowPowerSleepEnable(true)");
                camera.setLowPowerSleepEnable(true);
            }
            CountDownManager.getInstance().stopWithContinue(false);
        }
        // Set before teardown, so a countdown that ends afterwards does not log the camera out
        // again.
        isLowPowerLocked = true;

        if (orientationListener.canDetectOrientation()) {
            orientationListener.disable();
        }
        // 监听耳机开始
        if (CommonUtils.supportsFullDuplex(camera)) {
            // Undoes the full-duplex audio setup: stops SCO if on, goes back to normal mode, and
            // nulls the receiver so the next start registers it again.
            if (headsetReceiver != null) {
                unregisterReceiver(headsetReceiver);
                AudioManager audioManager = (AudioManager) ZendevoApplication
                        .getInstance().getSystemService(Context.AUDIO_SERVICE);
                Logger.debug("", "audioManager.isBluetoothScoOn()="
                        + audioManager.isBluetoothScoOn());
                if (audioManager.isBluetoothScoOn()) {
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                }
                audioManager.setMode(AudioManager.MODE_NORMAL);
                headsetReceiver = null;
            }
        }
        // 监听耳机结束
        onCloudReset();
        // Keep-alive and the event service stop, live state and playback are released, and
        // isActive goes false so late callbacks return early.
        keepAliveHandler.removeCallbacks(keepAliveRunnable);
        cameraService.stop();
        livePresenter.resetLiveState(camera);
        livePresenter.releasePlayback();
        isActive = false;
        retryCount = 0;
        delayHandler.removeCallbacks(autoHideTask);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        } else if (requestCode == 2) {
            // Codes 2, 3 and 4 match the checkPermissions calls for snapshot, recording and audio;
            // only the first result is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                livePresenter.takeSnapshotToSd(camera, live_surface_view);
            }
        } else if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                livePresenter.toggleRecording(camera);
            }
        } else if (requestCode == 4) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                livePresenter.startLivePlayback(camera);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume starts the stream again from login, because onPause tore it down.
        startLiveStream();
        // Low-power sleep is disabled while the screen is shown.
        if (CommonUtils.isIpcUidValid(camera) && null != camera) {
            camera.setLowPowerSleepEnable(false);
        }
        refreshCloudServiceTip();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves -1 when no tracked fragment is current; restoring -1 gives null.
        outState.putInt("last_fragment_index", indexOfFragment(currentFragment));
    }

    @OnTouch
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //按下
                switch (v.getId()) {
                    case R.id.ib_menu_talk:
                    case R.id.ib_full_screen_talk:
                        EventTracker.getInstance().track("intercom", null, camera);
                        //长按0.5秒以上才进行解析
                        talkDelayHandler.postDelayed(delayRunnable, 500);
                        break;
                    // 多云台设备相关
                    case R.id.imgbtn_ptz_zoomadd:
                        // Zoom starts on press (11 in, 12 out) and stops on release or cancel with
                        // 0 and the flag true.
                        livePresenter.setZoom(camera, 11, false);
                        // Returning false leaves zoom events for the view's own handling; every
                        // other event is consumed by returning true.
                        return false;
                    case R.id.imgbtn_ptz_zoomreduce:
                        livePresenter.setZoom(camera, 12, false);
                        return false;
                    default:
                        break;
                }
                break;
            case MotionEvent.ACTION_UP: //抬起
            case MotionEvent.ACTION_CANCEL: //移动消除事件
                switch (v.getId()) {
                    case R.id.ib_menu_talk:
                    case R.id.ib_full_screen_talk:
                        talkDelayHandler.removeCallbacks(delayRunnable);//移除
                        // talkRequested is cleared before the call, so the stop runs once per
                        // press.
                        if (talkRequested) {
                            talkRequested = false;
                            livePresenter.startLiveVideo(camera, false);
                            if (R.id.ib_full_screen_talk == (v.getId())) {
                                delayHandler.postDelayed(hideBottomMenuTask, 5000);
                            }
                        }
                        break;
                    // 多云台设备相关
                    case R.id.imgbtn_ptz_zoomadd:
                    case R.id.imgbtn_ptz_zoomreduce:
                        livePresenter.setZoom(camera, 0, true);
                        return false;
                    default:
                        break;
                }
                break;
        }
        return true;
    }

    @Override
    public void onFirmware(EFirmwareVersion firmwareState) {
        // A new version shows the red dot; otherwise a camera without the prefs flag hides it.
        if (img_reddot != null) {
            if (firmwareState == EFirmwareVersion.HASNEWVERSION) {
                img_reddot.setVisibility(View.VISIBLE);
            } else if (camera != null) {
                AppPrefs appPrefs = new AppPrefs(this);
                if (appPrefs.isFlag(camera.getMacAddr())) {
                    CommonUtils.hasWifi(camera);
                } else {
                    img_reddot.setVisibility(View.GONE);
                }
            }
        }
        if (camera != null) {
            // The state is stored on the camera in every case.
            camera.setFirmwareState(firmwareState);
        }
    }

    @Override
    public void onCameraAdded(Camera camera) {
        // Shows the sleep screen: removes the connect timeout, stops drawing and shows the wake-up
        // panel.
        keepAliveHandler.removeCallbacks(connectTimeoutRunnable);
        if (this.camera == null) {
            return;
        }
        if (live_surface_view == null) {
            return;
        }
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }
        livePresenter.stopFlowTimer();
        live_surface_view.stopDraw();
        live_surface_view.clearBitmap();
        // Low-power cameras also hide the surface and mark the passed camera as disconnected.
        if (CommonUtils.isIpcUidValid(this.camera)) {
            live_surface_view.setVisibility(View.INVISIBLE);
            camera.setIsConnected(false);
        }
        ll_alexa_wake_up.setVisibility(View.VISIBLE);
        // Marks the frame as handled so the connecting marquee does not appear over the sleep
        // screen.
        firstFrameShown = true;
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
            uv_connecting_describe.stopMarquee();
        }
        if (imgv_cameraframe != null) {
            imgv_cameraframe.setVisibility(View.GONE);
        }
        if (imgv_conn_fail != null) {
            imgv_conn_fail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPayload(Object data) {
        String message = data.toString();
        Logger.debug("LiveVideoActivity", "event message(MIRRORFLIP_EVENT_CHG):" + message);
        if (!TextUtils.isEmpty(message)) {
            int flip = 0;
            int mirror = 0;
            try {
                org.json.JSONObject root = new org.json.JSONObject(message);
                if (!root.isNull("flip"))
                    flip = root.getInt("flip");
                if (!root.isNull("mirror"))
                    mirror = root.getInt("mirror");
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            ib_flip.setSelected(1 == flip);
            ib_mirror.setSelected(1 == mirror);
            // Example: {"flip":1,"mirror":0} selects flip and rotation and clears mirror; rotation
            // is selected when either is 1.
            ib_rotation.setSelected(1 == flip || 1 == mirror);
        }
    }

	public void showPtzMenu() {
		// Does nothing for cameras without zoom, auto-focus, Amba or PT support.
		if (CommonUtils.hasZoom(camera.getProductAllInfo())
				|| CommonUtils.supportsAutoFocus(camera.getProductAllInfo())
				|| CommonUtils.isAmbaCamera(camera.getProductAllInfo())
				|| CommonUtils.hasPtFlag(camera.getProductAllInfo())) {
			// Clears the menu radios and the PTZ box before showing the fragment.
			uncheckMenuRadios();
			if (cb_menu_ptz != null) {
				cb_menu_ptz.setChecked(false);
			}
			// Reuses the field, then a fragment the manager already holds under the class-name
			// tag, and creates one only if neither exists.
			if (ptzFragment == null) {
				ptzFragment = (BinocularPtzFragment) getSupportFragmentManager().findFragmentByTag(
						BinocularPtzFragment.class.getName());
				if (ptzFragment == null) {
					ptzFragment = new BinocularPtzFragment();
				}
			}
			// Rebinds the camera on every call, so a reused fragment controls the current camera.
			ptzFragment.bindCamera(camera, this);
			if (currentFragment != ptzFragment) {
				showMenuFragment(ptzFragment);
			}
		}
	}
	
	/**
	 * 重置录像状态
	 */
	@Override
	public void onDone() {
		if (cb_menu_record != null) {
			cb_menu_record.setChecked(false);
		}
		if (cb_full_screen_record != null) {
			cb_full_screen_record.setChecked(false);
		}
	}

	@Override
	public void onCode(int netType) {
		// netType 0 shows the LAN icon and 1 fetches the Wi-Fi signal; other values are ignored.
		if (netType == 0) {
			net_type.setVisibility(View.VISIBLE);
			net_type.setBackgroundResource(R.drawable.live_video_lan);
		}else if(netType == 1){
			livePresenter.fetchWifiSignal(camera);
		}
	}

	@Override
	public void onCount(int index) {
		// Recomputed on every call, because the list depends on product info that may have arrived
		// since.
		resolutionItems = getResolutionItems();
		resolutionIndex = index;
		// For 9000 series models the index is capped at 1, so an index of 2 shows resolutionItems[1].
		if (CommonUtils.isModel9000Series(camera) && resolutionIndex > 1) {
			resolutionIndex = 1;
		}
		if (resolutionItems != null && tv_hdsd != null) {
			tv_hdsd.setText(resolutionItems[resolutionIndex]);
		}
	}

	@Override
	public void onReset() {
		// Stream reset: the speed label is hidden, pinch zoom is disabled until the next frame,
		// and the last bitmap is cleared.
		if (iv_net_flow_speed != null) {
			iv_net_flow_speed.setVisibility(View.INVISIBLE);
		}
		if (live_video_frame != null) {
			live_video_frame.setAllowScaleOperate(false);
		}
		if (live_surface_view != null) {
			live_surface_view.clearBitmap();
		}
		refreshControlsState();
	}

	@Override
	public void onTriple(final int batteryQuantity, final int isCharge, final int chargeType) {
		// -1 means unknown, and nothing changes.
		if (batteryQuantity == -1 || isCharge == -1) {
			return;
		}
		AppState.mainHandler.post(new Runnable() {
			@Override
			public void run() {

				int bt_icon = -1;
				// Maps the battery level to an icon: 100 is 6, 80–99 is 4, 60–79 is 3, 40–59 is 2,
				// 20–39 is 1, 0–19 is 0. Example: 45 gives icon 2 and "45%".
				if (batteryQuantity == 100) {
					bt_icon = 6;
				}
				if (80 <= batteryQuantity && batteryQuantity <= 99) {
					bt_icon = 4;
				}
				if (60 <= batteryQuantity && batteryQuantity <= 79) {
					bt_icon = 3;
				}
				if (40 <= batteryQuantity && batteryQuantity <= 59) {
					bt_icon = 2;
				}
				if (20 <= batteryQuantity && batteryQuantity <= 39) {
					bt_icon = 1;
				}
				if (0 <= batteryQuantity && batteryQuantity <= 19) {
					bt_icon = 0;
				}

				// Charging overrides the level icon. Values outside 0–100 leave the icon
				// unchanged, while the text still shows the number.
				if (isCharge == 1) {
					bt_icon = 5;
					// 充电时显示充电方式：0 插电，1 太阳能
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
				switch (bt_icon) {
				case 0:
					iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_0);
					break;
				case 1:
					iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_1);
					break;
				case 2:
					iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_2);
					break;
				case 3:
					iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_3);
					break;
				case 4:
					iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_4);
					break;
				case 5:
					iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_charging);
					break;
				case 6:
					iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_5);
					break;
				default:
					break;
				}

				// The reading is also stored on the camera, so other screens can reuse it.
				BatteryInfo batteryInfo = new BatteryInfo();
				batteryInfo.quantity = batteryQuantity;
				batteryInfo.isCharge = isCharge;
				batteryInfo.chargeType = chargeType;
				if (camera != null) {
					camera.setBatteryInfo(batteryInfo);
				}
				// 更新界面
				iv_device_batterry_status.setVisibility(View.VISIBLE);
				tv_device_batterry_num.setVisibility(View.VISIBLE);
				tv_device_batterry_num.setText(String.valueOf(batteryQuantity) + "%");

			}
		});

	} 

	@Override
	public void onNamedCamera(int errorCode,String mag, Camera camera) {
		// Works only while active; the request and the dialog go out together once.
		if(!isActive){
			return;
		}
		if(loadingDialog==null){
			PopupSuccessRequest popupRequest= new PopupSuccessRequest(errorCode,2,camera);
			RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null,popupRequest).build());
			loadingDialog = new H5Dialog(this,R.style.myDialog,mag);
			loadingDialog.show();
			
		}
	}

	@Override
	public void onUrl(final String arBytes) {
		// Recording started: the path is kept for the snapshot shown after it stops, and the
		// chronometer counts from now.
		lastSnapshotPath = arBytes;
		if (rl_recording_detail != null) {
			rl_recording_detail.setVisibility(View.VISIBLE);
		}
		if (iv_recording_status != null) {
			iv_recording_status.setVisibility(View.VISIBLE);
		}
		if (iv_recording_time != null) {
			iv_recording_time.setBase(SystemClock.elapsedRealtime());
			iv_recording_time.start();
		}
		if (cb_menu_record != null) {
			cb_menu_record.setChecked(true);
		}
		if (cb_full_screen_record != null) {
			cb_full_screen_record.setChecked(true);
		}
	}

	@Override
	public void onRetry() {

	}

	/**
	 * Empty; both frame-render callbacks still call it after refreshing the controls.
	 */
	@Override
	public void onCloudRefresh() {

	}

	@Override
	public void onCloudProduct(CloudProductInfo cloudProductInfo, boolean isProduct) {

	}

	@Override
	public void onProductInfo(CloudProductInfo rightProductInfo) {

	}

	@Override
	public void onCalendarChanged(CustomDateCalendar currentMonth) {

	}

	@Override
	public void onCalendarSelected(CustomDateCalendar virtualDate, int isPlayBack) {

	}

	@Override
	public void onCloudClear() {

	}

	@Override
	public void onKeepAlive() {

	}

    private boolean modeFlag;

    /**
     * Latest stream-type JSON from events 42033 and 42034; stream events pass it to
     * handleStreamEvent.
     */
    private String currentStreamType;

    private boolean statusFlag = false;
    int selectedIndex = -1;

    /**
     * Static with a weak reference, so messages queued for it do not keep a destroyed activity
     * alive. It is built on the main thread, so it handles messages there.
     */
    private static class EventMessageHandler extends Handler {
        WeakReference<BinocularLiveVideoActivity> activityRef;

        EventMessageHandler(BinocularLiveVideoActivity activity) {
            activityRef = new WeakReference<BinocularLiveVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log("LiveVideoActivity", "eventMsgHandler handleMessage msg.what="+msg.what);
            // Messages that arrive after the activity has been collected are dropped.
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                // Code 90 shows the low-storage toast and stops recording.
                case 90:
                    ToastUtil.show(R.string.live_video_not_enough_sdsize);
                    if(activityRef.get().camera!=null) {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                    }
                    break;

                // Codes 91 and 95 restart recording: stop, then start.
                case 91:
                    if(activityRef.get().camera!=null) {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                        activityRef.get().livePresenter.startRecording(activityRef.get().camera);
                    }
                    break;

                // Codes 92, 93 and 2056 only stop recording.
                case 92:
                    if(activityRef.get().camera!=null) {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                    }
                    break;

                case 93:
                    if(activityRef.get().camera!=null) {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                    }

                    break;
                case 95:
                    if(activityRef.get().camera!=null) {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                        activityRef.get().livePresenter.startRecording(activityRef.get().camera);
                    }
                    break;
                case 2056:
                    if(activityRef.get().camera!=null) {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                    }
                    break;
                // Code 88 tells the presenter the camera disconnected.
                case 88:
                    activityRef.get().livePresenter.onCameraDisconnected(activityRef.get().camera);
                    break;
                case 42021:// mirror / flip changed
                    updateMirrorFlip((String) msg.obj, activityRef.get());
                    break;
                case 42022:// ircut changed
                    updateIrCut((String) msg.obj, activityRef.get());
                    break;
                case 42029:// product info
                    updateHdrEpt((String) msg.obj, activityRef.get());
                    break;
                case 42060:// 设备的夜视模式改变
                    updateLightVision((String) msg.obj, activityRef.get());
                    break;
                case 42026:
                    updateCruiseMapState((String) msg.obj, activityRef.get());
                    break;
                case 42023:
                    updatePresets((String) msg.obj, activityRef.get());
                    break;
                case 42027:
                    ToastUtil.showLayout(R.layout.toast_ptz_to_edge);
                    break;
                case 42059:
                    Logger.log("LiveVideoActivity", "EventID.IVY_CTRL_MSG_BATTERY_QUANTITY_CHG="+(String) msg.obj);

                    updateBattery((String) msg.obj, activityRef.get());
                    break;

                // These three codes carry stream type or mode and go to updateStreamType.
                case 42035:
                case 42036:
                case 42046:
                    updateStreamType((String) msg.obj, activityRef.get());
                    break;
                case 42033:
                case 42034:
                    activityRef.get().currentStreamType = (String) msg.obj;
                    break;
                default:
                    break;
            }
        }

        /**
         * Ignored when the activity or camera is gone, or the camera is asleep.
         */
        private void updateBattery(String data, BinocularLiveVideoActivity activity){
            if(activity==null){
                return;
            }
            if(activity.camera==null){
                return;
            }
            if(activity.camera.getAlexaState()== EAlexaState.SLEEP){
                return;
            }
            int batteryNum=-1;
            int isCharge=-1;
            int chargeType=-1;
            if (!TextUtils.isEmpty(data)) {
                try {
                    // The raw JSON is stored for the current user before it is parsed.
                    CameraStore.saveBatteryInfo(activity.camera, Account.getInstance().getUserName(), data);
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);

                    if (!jsonObject.isNull("quantity")) {
                        batteryNum = jsonObject.getInt("quantity");
                    }
                    if (!jsonObject.isNull("ischarge")) {
                        isCharge = jsonObject.getInt("ischarge");
                    }
                    if (!jsonObject.isNull("chargeType")) {
                        chargeType = jsonObject.getInt("chargeType");
                    }

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
            // The UI updates only when quantity, ischarge and chargeType are all present.
            if(batteryNum!=-1&&isCharge!=-1&&chargeType!=-1) {
                int batteryState = -1;

                // Same bands as onTriple: 100 is 6, 80–99 is 4, and so on down to 0–19 as 0.
                if (batteryNum == 100) {
                    batteryState = 6;
                }
                if (80 <= batteryNum && batteryNum <= 99) {
                    batteryState = 4;
                }
                if (60 <= batteryNum && batteryNum <= 79) {
                    batteryState = 3;
                }
                if (40 <= batteryNum && batteryNum <= 59) {
                    batteryState = 2;
                }
                if (20 <= batteryNum && batteryNum <= 39) {
                    batteryState = 1;
                }
                if (0 <= batteryNum && batteryNum <= 19) {
                    batteryState = 0;
                }
                if (isCharge == 1) {
                    batteryState = 5;
                    if (chargeType == 0) {
                        activity.iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                        // chargeType 0: powered by plug
                        activity.iv_device_batterry_chargeType.setBackgroundResource(R.drawable.home_plug);

                    } else
                    if (chargeType == 1) {
                        // Solar charging on a low-power camera re-fetches the battery after 1 s
                        // and returns without updating icons; other cameras hide the battery
                        // views.
                        if(CommonUtils.isIpcUidValid(activity.camera)){
                            AppState.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.livePresenter.fetchBattery(activity.camera);
                                }
                            }, 1000);

                        }else {
                            activity.onAlarmShow();
                        }
                        return;
                    }
                } else {
                    activity.iv_device_batterry_chargeType.setVisibility(View.GONE);
                }

                switch (batteryState) {
                    case 0:
                        activity.iv_device_batterry_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.home_list_battery_0 : R.drawable.home_list_battery_0);
                        break;
                    case 1:
                        activity.iv_device_batterry_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.home_list_battery_1 : R.drawable.home_list_battery_1
                        );
                        break;
                    case 2:
                        activity.iv_device_batterry_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.home_list_battery_2 : R.drawable.home_list_battery_2
                        );
                        break;
                    case 3:
                        activity.iv_device_batterry_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.home_list_battery_3 : R.drawable.home_list_battery_3
                        );
                        break;
                    case 4:
                        activity.iv_device_batterry_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.home_list_battery_4 : R.drawable.home_list_battery_4
                        );
                        break;
                    case 5:
                        // charging
                        activity.iv_device_batterry_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.home_list_battery_charging : R.drawable.home_list_battery_charging
                        );
                        break;
                    case 6:
                        activity.iv_device_batterry_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.home_list_battery_5 : R.drawable.home_list_battery_5
                        );
                        break;
                    default:
                        break;
                }

                // Stored on the camera, then the icon and the percentage text are shown.
                BatteryInfo batteryInfo = new BatteryInfo();
                batteryInfo.quantity = batteryNum;
                batteryInfo.isCharge = isCharge;
                batteryInfo.chargeType = chargeType;
                if(activity.camera!=null) {
                    activity.camera.setBatteryInfo(batteryInfo);
                }

                activity.iv_device_batterry_status.setVisibility(View.VISIBLE);
                activity.tv_device_batterry_num.setVisibility(View.VISIBLE);
                activity.tv_device_batterry_num.setText(String.valueOf(batteryNum) + "%");
            }
        }

        private void updateHdrEpt(String data, BinocularLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(GET_ALL_PRODUCT_INFO):" + data);
            if(activity.camera==null){
                return;
            }

            if (!TextUtils.isEmpty(data)) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);

                    if(!jsonObject.isNull("ambarellaFlag")){
                        int ambarellaFlag = jsonObject.getInt("ambarellaFlag");
                        // Bit 0 of ambarellaFlag sets HDR support to 1 or 0; a clear bit 2 turns
                        // EPT off. Example: 5 gives HDR 1 and leaves EPT as it is; 2 gives HDR 0
                        // and EPT 0.
                        if(((ambarellaFlag>>0)&1)==0){
                            activity.camera.setIsSupportHdr(0);
                        }else {
                            activity.camera.setIsSupportHdr(1);
                        }

                        if(((ambarellaFlag>>2)&1)==0){
                            activity.camera.setIsSupportEpt(0);
                        }
                    }

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        private void updateLightVision(String data, BinocularLiveVideoActivity activity) {
            try {
                org.json.JSONObject jsonObject= new org.json.JSONObject(data);
                if(!jsonObject.isNull("lightVisionMode")) {

                    int lightVisionSelect;
                    // Mode 0 is off for everything. Otherwise bit 0 means auto, bit 1 off and bit
                    // 2 on, with later bits overriding. Example: 3 sets both to off.
                    if(jsonObject.getInt("lightVisionMode")==0){
                        lightVisionSelect = R.id.rb_nightvision_off_all;
                        activity.irModeId = R.id.rb_ir_off_all;
                    }else {
                        int bit0 = CommonUtils.getBit(jsonObject.getInt("lightVisionMode"), 0);
                        int bit1 = CommonUtils.getBit(jsonObject.getInt("lightVisionMode"), 1);
                        int bit2 = CommonUtils.getBit(jsonObject.getInt("lightVisionMode"), 2);

                        //auto
                        if (bit0 == 1) {
                            activity.irModeId = R.id.rb_ir_auto;
                        }
                        lightVisionSelect = R.id.rb_nightvision_auto;

                        if (bit1 == 1) {
                            activity.irModeId = R.id.rb_ir_off;
                            lightVisionSelect = R.id.rb_nightvision_off;
                        }
                        if (bit2 == 1) {
                            activity.irModeId = R.id.rb_ir_on;
                            lightVisionSelect = R.id.rb_nightvision_open;
                        }
                    }

                    if(activity.nc_night_vision!=null) {
                        activity.nc_night_vision.setNightVisionStatus(lightVisionSelect);
                    }
                }

            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

        }

        private void updateMirrorFlip(String data, BinocularLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(MIRRORFLIP_EVENT_CHG):" + data);
            if (!TextUtils.isEmpty(data)) {
                int isFlip = 0;
                int isMirror = 0;
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);

                    if (!jsonObject.isNull("flip")) {
                        isFlip = jsonObject.getInt("flip");
                    }

                    if (!jsonObject.isNull("mirror")) {
                        isMirror = jsonObject.getInt("mirror");
                    }

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }

                // Rotation is selected when either flip or mirror is 1.
                activity.ib_flip.setSelected(1 == isFlip);
                activity.ib_mirror.setSelected(1 == isMirror);
                activity.ib_rotation.setSelected(1 == isFlip || 1 == isMirror);

            }

        }

        private void updateIrCut(String data, BinocularLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(IRCUT_EVENT_CHG):" + data);
            int mode = 0;
            int onoff = 0;
            if (!TextUtils.isEmpty(data)) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);

                    if (!jsonObject.isNull("mode")) {
                        mode = jsonObject.getInt("mode");
                    }
                    if (!jsonObject.isNull("onoff")) {
                        onoff = jsonObject.getInt("onoff");
                    }

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }

            }

            int nightVision = R.id.rb_nightvision_auto;

            // Mode 0 keeps the auto night-vision selection and sets IR auto; an unknown mode
            // changes only the night-vision selection to auto.
            switch (mode) {
                case 0:// auto
                    activity.irModeId = R.id.rb_ir_auto;
                    break;
                case 1: // manual on / off
                    if (onoff == 0) {
                        activity.irModeId = R.id.rb_ir_off;
                        nightVision = R.id.rb_nightvision_off;
                    } else if (onoff == 1) {
                        activity.irModeId = R.id.rb_ir_on;
                        nightVision = R.id.rb_nightvision_open;
                    }
                    break;
                case 2: //定时模式
                    activity.irModeId = R.id.rb_ir_schedule;
                    nightVision = R.id.rb_nightvision_scheduled;
                    break;
                default:
                    break;
            }
            if (activity.nc_night_vision != null) {
                activity.nc_night_vision.setNightVisionStatus(nightVision);
            }
        }

        /**
         * Builds PresetInfo entries for the camera, skipping the four edge names. The PTZ and
         * preset fragments receive the full list, including those names.
         */
        private void updatePresets(String data, BinocularLiveVideoActivity activity) {
            if(activity==null){
                return;
            }
            if(activity.camera == null){
                return;
            }
            Logger.log("LiveVideoActivity", "event message(PRESET_EVENT_CHG):" + data);
            ArrayList<String> pointList = parsePointList(data);
            ArrayList<PresetInfo> presetInfos = new ArrayList<>();
            for (String p:pointList) {
                boolean isFilterPoint = false;
                if(p.equals("TopMost")||p.equals("BottomMost")||p.equals("LeftMost")||p.equals("RightMost")) {
                    isFilterPoint = true;
                }
                if(!isFilterPoint) {
                    PresetInfo presetInfo = new PresetInfo(p,activity.camera.getMacAddr());
                    presetInfos.add(presetInfo);
                }
            }
            activity.camera.setPresets(presetInfos);
            if (activity.ptzFragment != null) {
                activity.ptzFragment.setPresetPoints(pointList);
            }
            if(activity.presetFragment!=null){
                activity.presetFragment.setPointNames(pointList);
            }

        }

        /**
         * streamType goes to handleStreamEvent together with the cached stream JSON, and
         * streamMode relabels the definition through onCount.
         */
        private void updateStreamType(String data, BinocularLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                    if (!jsonObject.isNull("streamType")) {
                        activity.handleStreamEvent(jsonObject.getInt("streamType"), activity.currentStreamType);
                    }
                    if (!jsonObject.isNull("streamMode")) {
                        activity.onCount(jsonObject.getInt("streamMode"));
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        private void updateCruiseMapState(String data, BinocularLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(PTZ_CURRENT_CRUISE_MAP_STATE):" + data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                    String name = "";
                    int state = 0;
                    if (!jsonObject.isNull("name")) {
                        name = jsonObject.getString("name");
                    }
                    if (!jsonObject.isNull("state")) {
                        state = jsonObject.getInt("state");
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Skips empty names. A parse error returns the names collected before it, or an empty
         * list.
         */
        private ArrayList<String> parsePointList(String data) {
            org.json.JSONObject jsonObject;
            ArrayList<String> pointList = new ArrayList<>();

            try {
                jsonObject = new org.json.JSONObject(data);
                if (!jsonObject.isNull("pointList")) {
                    org.json.JSONArray pointNameArray = jsonObject.getJSONArray("pointList");
                    for (int i = 0; i < pointNameArray.length(); i++) {
                        if(!RandomUtils.isEmpty(pointNameArray.getString(i))) {
                            pointList.add(pointNameArray.getString(i));
                        }
                    }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

            return pointList;
        }
    }

    /**
     * Static and kept apart from the activity. The AudioManager is taken from the application
     * once, when the receiver is created.
     */
    public static class AudioStateReceiver extends BroadcastReceiver {
        private AudioManager mAudioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // SCO state updates are only logged.
            if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                int mSCOHeadsetAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                Logger.log("", " mSCOHeadsetAudioState--->onReceive:" + mSCOHeadsetAudioState);
                if (mSCOHeadsetAudioState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    Logger.log("", "SCO_AUDIO_STATE_CONNECTED--->>" + mAudioManager.isBluetoothScoOn());
                } else if (mSCOHeadsetAudioState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    Logger.log("  ", "SCO_AUDIO_STATE_DISCONNECTED--->>" + mAudioManager.isBluetoothScoOn());
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {

                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                int state = intent.getIntExtra("state", 0);
                Logger.log("", "ACTION_HEADSET_PLUG------------>>>>>>>>>"+state);
                // 0代表拔出，1代表插入,说明连接上了有线耳机，音频从有线耳机出
                if (state == 0 && mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothAdapter.STATE_DISCONNECTED) {
                    mAudioManager.setSpeakerphoneOn(true);
                } else if (state == 1) {
                    mAudioManager.setSpeakerphoneOn(false);
                }
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                Logger.log("", "ACTION_CONNECTION_STATE_CHANGED------------>>>>>>>>>"+mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET));
                //1为通用的无线设备代理，可能是耳机
                if (mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothAdapter.STATE_DISCONNECTED) {
                    Logger.log("", "\u5173\u95ed\u84dd\u7259");
                    // 关闭与蓝牙耳机的连接
                    mAudioManager.stopBluetoothSco();
                    mAudioManager.setBluetoothScoOn(false);
                    //使用扬声器
                    mAudioManager.setSpeakerphoneOn(true);
                } else if (BluetoothAdapter.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    Logger.log("", "\u8fde\u63a5\u84dd\u7259");
                    //开启蓝牙连接
                    mAudioManager.startBluetoothSco();
                    // A connected headset gets SCO on and the speaker off, the same routing
                    // startLiveStream uses.
                    mAudioManager.setBluetoothScoOn(true);
                    //不使用扬声器
                    mAudioManager.setSpeakerphoneOn(false);
                }
            }
        }
    }
}
