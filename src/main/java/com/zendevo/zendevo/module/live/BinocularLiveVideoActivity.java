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

public class BinocularLiveVideoActivity extends BaseFragmentActivity
        implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    private static boolean isAppForeground = false;

    private boolean isFirstLoad2;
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

    int irModeId;

    private Camera camera;

    private CurrentCloudServcer cloudServer;

    private boolean isOrientationLocked;
    private OrientationEventListener orientationListener;

    private Fragment currentFragment;
    private BinocularPtzFragment ptzFragment;
    private LightningOperFragment lightningFragment;

    @BindView(R.id.ll_alexa_wake_up)
    LinearLayout ll_alexa_wake_up;
    @BindView(R.id.im_navigate_right)
    ImageView im_navigate_right;
    @BindView(R.id.btn_alexa_wake_up)
    View btn_alexa_wake_up;

    private H5Dialog loadingDialog;
    private LiveVideoPresenter livePresenter;
    private FullScreenController liveFrameView;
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


    private boolean isFirstLoad = false;

    public boolean isLowPowerLocked = false;
    private CustomDialog customDialog;
    private CustomDialog promptDialog;
    private CustomDialog alertDialog;
    // 默认是宽大于长
    private double aspectRatio = 9 / 8.0d;
    private FullScreenHelper liveMenuController;
    private boolean firstFrameShown = false;
    private int connectRetryCount = 0;
    private String[] cameraNames2 = null;
    private boolean isFullScreen = false;
    private Handler delayHandler = new Handler();
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;

    private boolean isActive = false;
    private Handler keepAliveHandler = new Handler();
    private int retryCount = 0;
    private Handler taskHandler = new Handler();
    private int expiredRule = EExpiredRule.DEFAULT.value();
    private boolean isRecording = false;
    private long lastSnapTime = 0;
    private long lastClickTime = 0;
    private int lastRotation = -1;
    private boolean isStopped = false;
    private EventMessageHandler eventHandler;


    // Refreshes the device state once a minute
    Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            livePresenter.fetchBrightness(camera.getHandlerNO());
            // The task re-posts itself after 60 * 1000 = 60,000 ms, so it keeps running until it
            // is removed from keepAliveHandler. Posting it a second time starts a second loop and
            // doubles the refresh rate.
            keepAliveHandler.postDelayed(keepAliveRunnable, 60 * 1000);
        }
    };
    private String lastSnapshotPath = "";

    Runnable connectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing once the screen is inactive. The error is shown before the camera and
            // surface checks, so it still appears when either one is null.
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
                // Stops the flow timer and clears the last bitmap before stopDraw, so no old frame
                // or speed reading stays on screen after the timeout.
                livePresenter.stopFlowTimer();
                live_surface_view.clearBitmap();
                live_surface_view.stopDraw();

            }
        }
    };

    final Handler handler2 = new Handler();
    final Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            isFirstLoad2 = true;
            requestRecordPermissions();
            // In full screen, the pending hide task is removed first so it cannot fire after the
            // controls have been refreshed here.
            if (isFullScreen) {
                delayHandler.removeCallbacks(hideBottomMenuTask);
                updateFullScreenControls(false);
            }
        }
    };

    Runnable hideBottomMenuTask = new Runnable() {
        @Override
        public void run() {
            hideFullScreenControls();
        }
    };

    Runnable autoHideTask = new Runnable() {
        @Override
        public void run() {
            animateControlsOut();
        }
    };

    AudioStateReceiver headsetReceiver;
    boolean connectedFlag = false;
    int lastState = -1;

    private void onOrientationChanged2() {

        // Orientation changes are ignored while the screen is inactive.
        if (!isActive) {
            return;
        }
        Logger.debug("LiveVideoActivity", "orientationChg isFullScreen=" + isFullScreen + " orientation=" + getResources().getConfiguration().orientation);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Only switches views when the full-screen flag disagrees with the new orientation, so
            // repeated landscape events do not rebuild the layout.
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
        // This passes the inverse of isFullScreen. While isFullScreen is true the parameter is
        // false, so the cutout is set and the return button gets the notch-side margin.
        updateFullScreenLayout(!isFullScreen);

    }


    private void startFirmwareUpgrade() {
        // Nothing starts when camera is null. The new-IOT check comes first, so it wins even when
        // an ivid is present. Otherwise an empty ivid selects the generic upgrade screen and a
        // non-empty one selects the doorbell screen.
        if (camera != null) {
            if (camera.isNewIOTPlatform()) {
                Intent intent3 = new Intent(this, IOTDoorbellFirmwareUpgradeActivity.class);
                // Every target activity receives this same extra key with the value true.
                intent3.putExtra("extar_upgrade_immediate", true);
                startActivity(intent3);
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

    private void requestDeviceInfo() {
        // Native-UID cameras and a null camera are skipped. The SDK is only called when
        // checkHandle() passes.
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
        // With no camera nothing is updated, not even the menu visibility.
        if (camera == null)
            return;
        // Controls change only while active, but updateMenuVisibility at the end runs either way.
        if (isActive) {
            // Each bound view is null-checked on its own, so a missing view skips only its own
            // control.
            if (ib_audio != null) {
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
                // HD/SD stays disabled for the Ylc02 model even when the camera is online.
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
                // 62xx models show rotation in place of flip and mirror. Other models show flip
                // and mirror per capability and never show rotation.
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
                // Swiping drives PTZ when the PT flag is set or getIsSupportEpt() returns exactly
                // 1.
                live_video_frame.setSupportPtzSwipe(CommonUtils.hasPtFlag(camera.getProductAllInfo()) || 1 == camera.getIsSupportEpt());
            }
            if (null != nc_night_vision) {
                // The night-vision view is visible if any one of schedule-off, auto full-colour or
                // dual lamp source holds. It becomes INVISIBLE only when all three are false, so
                // its space in the layout is kept.
                nc_night_vision.setVisibility((!CommonUtils.isNightVisionScheduleOff(camera)) && (!CommonUtils.isAutoFullColorNightMode(camera)) && (!CommonUtils.isDualLampSourceEnabled(camera)) ? View.INVISIBLE : View.VISIBLE);
            }
        }
        updateMenuVisibility();
    }

    private void registerHeadsetReceiver() {
        headsetReceiver = new AudioStateReceiver();
        // Listens for wired headset plug, Bluetooth headset connection and SCO audio state
        // changes. Each call replaces headsetReceiver with a new instance.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        registerReceiver(headsetReceiver, filter);
    }


    /**
     * Returns true when the device cannot be used yet and shows a toast saying why. false means
     * the caller may proceed. camera must be non-null.
     */
    private boolean checkDeviceAvailable() {
        // Any handle state other than 2 counts as not connected.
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

    private void updateFullScreenLayout(boolean isFullScreen) {

            // The cutout mode is set or cleared for every screen. Notch screens repeat it below
            // and also move the return button.
            if (isFullScreen) {
                CommonUtils.clearFullScreenCutout(this);
            } else {
                CommonUtils.setFullScreenCutout(this);
            }

        if (CommonUtils.detectNotchScreen(this)) {
            if (isFullScreen) {
                CommonUtils.clearFullScreenCutout(this);
                // New LayoutParams replace the button's previous params entirely, including any
                // gravity.
                FrameLayout.LayoutParams mLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                mLp.rightMargin = (int) DensityUtils.dp2px(10, this);
                mLp.topMargin = (int) DensityUtils.dp2px(10, this);
                ib_full_screen_return.setLayoutParams(mLp);
            } else {
                CommonUtils.setFullScreenCutout(this);
                Logger.debug("", "当前的分辨率 Global.norchHeight：" + AppState.notchHeight);
                Logger.debug("", "当前的分辨率 Global.norchTop：" + AppState.notchTop);
                FrameLayout.LayoutParams mLl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Half of Global.norchTop is used as the left margin in dp, so a norchTop of 80
                // gives 40 dp.
                mLl.leftMargin = (int) DensityUtils.dp2px((AppState.notchTop / 2), this);
                mLl.topMargin = (int) DensityUtils.dp2px(20, this);
                ib_full_screen_return.setLayoutParams(mLl);
            }

        }
    }

    private void showCancelUpgradeDialog() {
        // The dialog is built once and reused on later calls.
        if (alertDialog == null) {
            CustomDialog.CustomDialogBuilder customBuilder = new CustomDialog.CustomDialogBuilder(this);
            customBuilder.setContentLayout(R.layout.dialog_cancel_firmware_upgrade);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Width is 320 dp converted to pixels, so a density of 3.0 gives 960 px.
            int width = (int) (320 * this.getResources().getDisplayMetrics().density);
            customBuilder.setSize(width,height);
            // Not cancelable, so the user must choose one of the two buttons.
            customBuilder.setCancelable(false);
            alertDialog = customBuilder.build();
            alertDialog.setViewClickListener(R.id.tv_upgrade_cancel_no, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing "no" closes the whole activity, not just the dialog.
                    alertDialog.dismiss();
                    finish();
                }
            });
            alertDialog.setViewClickListener(R.id.tv_upgrade_cancel_yes, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing "yes" starts the upgrade but leaves this activity open.
                    alertDialog.dismiss();
                    startFirmwareUpgrade();
                }
            });
        }
        // Guards against showing the reused dialog twice.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }

    }

    private void showConnectError(int errMsgId) {
        // This is set before the sleep check, so a sleeping low-power camera is still marked as
        // past the first frame even though no error is shown.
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
}
