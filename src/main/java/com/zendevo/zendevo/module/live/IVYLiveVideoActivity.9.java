package com.zendevo.zendevo.module.live;

import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnTouch;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.dialog.H5Dialog;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownManager;
import com.zendevo.zendevo.request.PopupSuccessRequest;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.BatteryInfo;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {
    private static boolean liveShowing;
    @BindView(R.id.cb_menu_lightning)
    CheckBox cb_menu_lightning;
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;
    private IVYPtzOperFragment ptzOperFragment;
    private int definitionIndex = 0;
    private String[] definitionNames = null;
    private OrientationEventListener orientationListener;
    private IVYPresetFragment presetFragment;
    @BindView(R.id.img_reddot)
    ImageView img_reddot;
    @BindView(R.id.uv_connecting_describe)
    TextView uv_connecting_describe;
    public LightningOperFragment lightningFragment;

    boolean isPaused = false;
    private Handler hideHandler = new Handler();
    private boolean isActive = false;
    private Handler keepAliveHandler = new Handler();
    public boolean isFragmentShown = false;
    int reconnectCount = 0;

    private int retryCount = 0;
    private int expiredRule = EExpiredRule.DEFAULT.value();
    private Camera camera;
    /**
     * Polls the device state every 60000 ms (60 s) by reposting itself. onPause removes it.
     * Posting it again while one is still queued would run two chains and double the polling rate.
     */
    Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            liveController.pollDeviceState(camera.getHandlerNO());
            keepAliveHandler.postDelayed(keepAliveRunnable, 60000L);
        }
    };
    final Handler mainHandler = new Handler();

    private H5Dialog popupDialog;
    private CallStateService cloudService;
    private String lastDeviceId = "";
    private Fragment currentFragment;
    private LiveVideoPresenter liveController;
    private CountDownTimer countDownTimer;
    ConnectivityManager connectivityManager;

    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.net_type)
    ImageButton net_type;
    @BindView(R.id.ib_rotation)
    ImageButton ib_rotation;
    @BindView(R.id.ib_flip)
    ImageButton ib_flip;
    @BindView(R.id.ib_mirror)
    ImageButton ib_mirror;

    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;
    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;
    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;
    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;
    @BindView(R.id.iv_device_batterry_status)
    ImageView iv_device_batterry_status;
    @BindView(R.id.iv_device_batterry_chargeType)
    ImageView iv_device_batterry_chargeType;

    @BindView(R.id.tv_device_batterry_num)
    TextView tv_device_batterry_num;


    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.ll_alexa_wake_up)
    LinearLayout ll_alexa_wake_up;
    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;
    @BindView(R.id.cb_full_screen_record)
    CheckBox cb_full_screen_record;

    private boolean intercomActive;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        adjustLayoutForOrientation();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The camera and the saved fragment state are set up before super.onCreate, so anything
        // reached from super.onCreate already sees them.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        refreshDeviceStatus();
        restoreFragments(savedInstanceState);


        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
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

        isFragmentShown = true;
        if (orientationListener.canDetectOrientation()) {
            orientationListener.disable();
        }
        onCloudReset();

        // Stop polling and the cloud service, and reset the live state while the screen is hidden.
        // retryCount goes back to 0 so the next resume starts counting fresh.
        this.keepAliveHandler.removeCallbacks(this.keepAliveRunnable);
        this.cloudService.stop();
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
        // The current camera is reloaded before the UID check, so the sleep flag is cleared on the
        // camera actually shown.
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
        // Only the index of the visible fragment is kept across recreation, under
        // "last_fragment_index".
        outState.putInt("last_fragment_index", indexOfFragment(currentFragment));
    }

    @OnTouch({R.id.ib_full_screen_talk, R.id.ib_menu_talk, R.id.imgbtn_ptz_zoomadd, R.id.imgbtn_ptz_zoomreduce})
    public boolean onTouch(View v, MotionEvent event) {
        // Presses and releases are handled separately so that holding a zoom or talk button acts
        // for as long as it is held.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {

                    // The zoom codes 12 and 11 are passed as they stand. Returning false lets the
                    // button's own touch handling see the event too.
                    case R.id.imgbtn_ptz_zoomreduce:
                        this.liveController.setZoom(this.camera, 12, false);
                        return false;
                    case R.id.imgbtn_ptz_zoomadd:
                        this.liveController.setZoom(this.camera, 11, false);
                        return false;
                    case R.id.ib_menu_talk:
                    case R.id.ib_full_screen_talk:
                        EventTracker.getInstance().track("intercom", null, this.camera);
                        // The intercom only starts once the button has been held for 500 ms.
                        // Releasing earlier removes the pending task, so a short tap never starts
                        // it.
                        mainHandler.postDelayed(countdownTask, 500L);
                        break;
                    default:
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL is treated as a release, so zoom stops and the intercom ends even when the
            // gesture is taken away from the button.
            case MotionEvent.ACTION_CANCEL:
                switch (v.getId()) {
                    case R.id.imgbtn_ptz_zoomreduce:
                    case R.id.imgbtn_ptz_zoomadd:
                        // Code 0 with true ends the zoom that was started on press.
                        this.liveController.setZoom(this.camera, 0, true);
                        return false;
                    case R.id.ib_full_screen_talk:
                    case R.id.ib_menu_talk:
                        mainHandler.removeCallbacks(countdownTask);
                        // Live video is restarted only if a talk session actually began. Otherwise
                        // the release just drops the pending start.
                        if (this.intercomActive) {
                            this.intercomActive = false;
                            this.liveController.startLiveVideo(this.camera, false);
                            if (R.id.ib_full_screen_talk == v.getId()) {
                                // On the full-screen button, the full-screen controls hide 5 s
                                // after release.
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
     * Holds the activity through a WeakReference, so a queued message does not keep a finished
     * activity alive.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<IVYLiveVideoActivity> activityRef;

        ActivityHandler(IVYLiveVideoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    public void showLightningControl() {
        // By operator precedence, this reads as (white light or spotlight or NVR) and not auto
        // full-colour night mode, or siren. Siren support alone is enough to show the panel.
        if ((CommonUtils.isWhiteLightEnabled(this.camera) || CommonUtils.isSpotlightUid(this.camera.getIpcUid()) || CommonUtils.isNvrUid(this.camera.getIpcUid())) && !CommonUtils.isAutoFullColorNightModeZendevo(this.camera) || CommonUtils.supportsSiren(this.camera)) {
            // The fragment is reused in this order: the field first, then the one the fragment
            // manager restored under its class-name tag, and only then a new instance. This avoids
            // adding a second copy after recreation.
            if (this.lightningFragment == null && (this.lightningFragment = (LightningOperFragment) getSupportFragmentManager().findFragmentByTag(LightningOperFragment.class.getName())) == null) {
                this.lightningFragment = new LightningOperFragment();
            }
            this.lightningFragment.setCamera(this, this.camera);
            if (this.currentFragment != this.lightningFragment) {
                this.switchFragment(this.lightningFragment);
            }
        }
    }

    Runnable hideMenuRunnable = new Runnable() {
        @Override
        public void run() {
            IVYLiveVideoActivity.this.hideFullScreenControls();
        }
    };

    Runnable controlsHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideControlsWithAnimation();
        }
    };

    public void showPtzControl() {
        // Any one of zoom, auto focus, Amba or the PT flag enables the PTZ panel.
        if (CommonUtils.hasZoom(this.camera.getProductAllInfo()) || CommonUtils.supportsAutoFocus(this.camera.getProductAllInfo()) || CommonUtils.isAmbaCamera(this.camera.getProductAllInfo()) || CommonUtils.hasPtFlag(this.camera.getProductAllInfo())) {
            // Other menu selections are cleared before switching, so only the PTZ entry appears
            // active.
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
        // Code 1 asks for the Wi-Fi signal. Code 0 shows the LAN icon, except on 4G cameras. Other
        // codes are ignored.
        if (prevCode == 1) {
            liveController.fetchWifiSignal(camera);
        } else if (prevCode == 0) {

            if (camera != null && !CommonUtils.is4GIpc(camera.getIpcUid())) {
                net_type.setVisibility(View.VISIBLE);
                net_type.setBackgroundResource(R.drawable.live_video_lan);
            }
        }
    }

    @Override
    public void onCameraAdded(Camera addedCamera) {
        // The connect timeout is cancelled first, so it cannot fire after this callback has run.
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
        // For cameras with a valid IPC UID, the video is hidden and the added camera is marked
        // disconnected.
        if (isIpcUidValid) {
            videoSurfaceView.setVisibility(View.INVISIBLE);
            addedCamera.setIsConnected(false);
        }
        // The wake-up panel is shown and every loading and error indicator is hidden, leaving only
        // the panel visible.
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
        // The menu and full-screen record boxes are always changed together so they stay in step.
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

        // The firmware state is stored on the camera whatever the red dot shows.
        if (this.camera != null) {
            this.camera.setFirmwareState(hasVersion);
        }

    }

    /**
     * Updates the battery icon, the charge-type icon and the percentage text, and stores the
     * reading on the camera. All view changes run inside a runnable posted to AppState.uiHandler.
     */
    @Override
    public void onTriple(int deviceBattery, int nRechargeStatus, int chargeType) {
        // A -1 in either the level or the charge status means there is no reading, and nothing is
        // changed.
        if (deviceBattery == -1 || nRechargeStatus == -1) {
            return;
        }
        AppState.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Mapping: 100 gives 6, 80-99 gives 4, 60-79 gives 3, 40-59 gives 2, 20-39 gives 1
                // and 0-19 gives 0. For example, 85 gives 4 and the battery_4 icon. Outside 0-100
                // the position stays -1, so the icon keeps its old drawable while the text still
                // shows the number.
                int position = -1;
                int battery;
                battery = deviceBattery;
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

                // Charging overrides the level with the charging icon. Charge type 0 shows a plug
                // and 1 shows solar. Any other value leaves the charge-type view as it was.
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
                    // Position 6 (a full battery) uses the battery_5 drawable.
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
        // Ignored unless the activity is active. While popupDialog holds a dialog, later calls
        // neither queue a request nor open another one.
        if (!isActive) {
            return;
        }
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
        // An empty payload leaves all three buttons unchanged.
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject obj = new JSONObject(value);
                // A missing or null key counts as 0. If parsing fails, the values read so far are
                // kept and the buttons are still updated.
                if (!obj.isNull("flip")) {
                    flipInt = obj.getInt("flip");
                }
                if (!obj.isNull("mirror")) {
                    mirrorInt = obj.getInt("mirror");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // For example, {"flip":1,"mirror":0} selects flip, deselects mirror and selects
            // rotation, since rotation is on when either one is 1.
            this.ib_flip.setSelected(1 == flipInt);
            this.ib_mirror.setSelected(1 == mirrorInt);
            this.ib_rotation.setSelected(1 == flipInt || 1 == mirrorInt);
        }
    }

    @Override
    public void onUrl(String url) {
        this.lastDeviceId = url;
        if (this.rl_recording_detail != null) {
            this.rl_recording_detail.setVisibility(View.VISIBLE);
        }
        if (this.iv_recording_status != null) {
            this.iv_recording_status.setVisibility(View.VISIBLE);
        }
        if (this.iv_recording_time != null) {
            // The chronometer restarts from zero each time a recording starts.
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
        // On 9000-series models the index is capped at 1. For example, an index of 2 shows
        // definitionNames[1].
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

    @Override
    public void onReset() {
        if (this.iv_net_flow_speed != null) {
            this.iv_net_flow_speed.setVisibility(View.INVISIBLE);
        }
        // Scaling is turned off while there is no picture to scale.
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
