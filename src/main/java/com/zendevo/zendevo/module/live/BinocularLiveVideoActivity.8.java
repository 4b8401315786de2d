package com.zendevo.zendevo.module.live;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.PermissionUtil;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownManager;
import com.zendevo.zendevo.module.setting.CameraSettingActivity;
import com.zendevo.zendevo.module.setting.CruiseSettingsActivity;
import com.zendevo.zendevo.module.setting.alert.AlarmDetectionActivity;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Live view screen: handles the control clicks and touches, presenter callbacks, cloud video and
 * surface events for the camera taken from the application attributes.
 */
public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback,
        CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    private static boolean liveVideoShown;

    // region 视图层控件注解
    @BindView
    VideoSurfaceView live_surface_view;
    @BindView
    View ly_bottom_menu;
    @BindView
    RadioButton rb_menu_location;
    @BindView
    RadioButton rb_menu_playback;
    @BindView
    TextView iv_net_flow_speed;
    @BindView
    @Nullable
    VerticalMarqueeView uv_connecting_describe;
    @BindView
    @Nullable
    TextView tv_connect_error_describe;
    @BindView
    @Nullable
    LinearLayout ly_wifi_only;
    @BindView
    @Nullable
    ImageView imgv_conn_fail;
    @BindView
    @Nullable
    ImageView imgv_loading;
    @BindView
    @Nullable
    ImageView imgv_cameraframe;
    @BindView
    @Nullable
    ImageView img_reddot;
    @BindView
    LinearLayout fl_loading;
    @BindView
    LinearLayout ll_live_video_menu_layout;
    @BindView
    RelativeLayout rl_live_menu_fragment;
    @BindView
    LinearLayout ll_full_screen_func_menu;
    @BindView
    ImageButton ib_flip;
    @BindView
    ImageButton ib_mirror;
    @BindView
    ImageButton ib_rotation;
    @BindView
    LinearLayout ll_alexa_wake_up;
    @BindView
    LiveVideoPtzOperView live_full_screen_ptz_view;
    // endregion

    private boolean isFirstLoad = false;
    public boolean isLowPowerLocked = false;
    private boolean firstFrameShown = false;
    private boolean isFullScreen = false;
    private Handler delayHandler = new Handler();
    private boolean isActive = false;
    private Handler keepAliveHandler = new Handler();
    private int retryCount = 0;
    private Fragment currentFragment;
    private Camera camera;
    private LiveVideoPresenter livePresenter;

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_play_continue:
                //点击“继续播放”
                CountDownManager.getInstance().stopWithContinue(true);
                livePresenter.enableFlip(camera);
                break;
            case R.id.bt_play_exit:
                //点击“结束播放”
                //这个地方要注意isFullScreen的状态
                CountDownManager.getInstance().stopWithContinue(false);
                // In full screen the screen is closed directly: finish() while the app is in the
                // foreground, otherwise MainActivity is started. Outside full screen the normal
                // back handling applies.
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
                if (cloudServer != null) {

                    activateFreeCloudService(camera, cloudServer.getActivityCode());
                }
                break;
            case R.id.btn_alexa_wake_up:
                // Without a valid IPC UID, a sleep plan is re-sent with state 1 and mode 1 turned
                // into 2, with other modes kept. Without a sleep plan, the state is fetched. With
                // a valid UID, the sleep markers are cleared and the stream restarts.
                if (!CommonUtils.isIpcUidValid(camera)) {
                    if (CommonUtils.isSleepPlanEnabled(camera)) {
                        if (camera.getScheduleSleepConfig() != null) {
                            camera.getScheduleSleepConfig().state = 1;
                            if (camera.getScheduleSleepConfig().mode == 1) {
                                camera.getScheduleSleepConfig().mode = 2;
                            }
                            livePresenter.setAlexaSchedule(camera, camera.getScheduleSleepConfig());
                        }
                    } else {
                        livePresenter.fetchAlexaState(camera);
                    }
                } else {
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
                ActivityNavigator.startWithOptions(this, CameraSettingActivity.class, false, true);
                AppState.settingsFromPage = 3;
                EventTracker.getInstance().track("Home_Live_Setup", null, camera);
                break;

            case R.id.btn_play:
                // The saved Wi-Fi-only setting is turned off and the global logged-in flag cleared
                // before the login request.
                ly_wifi_only.setVisibility(View.GONE);
                fl_loading.setVisibility(View.VISIBLE);
                AppPrefs appPrefs = new AppPrefs(this);
                appPrefs.setWifiOnly(false);
                AppState.loggedIn = false;
                livePresenter.loginCamera(camera);
                break;
            // 开关录像
            case R.id.cb_full_screen_record:
                EventTracker.getInstance().track("video", null, camera);
                livePresenter.toggleRecording(camera);
                break;
            case R.id.cb_menu_record:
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
                // The sleep check blocks only a connected camera. A disconnected one still goes on
                // to send the command.
                if (camera.getIsConnected() && camera.getAlexaState() == EAlexaState.SLEEP) {
                    ToastUtil.show(R.string.live_video_alexa_sleep_mode_des);
                    break;
                }
                // Removing before posting keeps only one hide pending, so the controls stay for 5
                // s after the last tap.
                delayHandler.removeCallbacks(autoHideTask);
                showControls(true);
                delayHandler.postDelayed(autoHideTask, 5000);

                // The value sent is the opposite of the current selection. The tracking event name
                // reflects the selection before the command.
                livePresenter.setRotation(camera, ib_mirror.isSelected() ? 0 : 1);
                EventTracker.getInstance().track(ib_mirror.isSelected() ? "li_Flip_hor_on" : "li_Flip_hor_off", null, camera);
                break;
            case R.id.ib_audio:
                if (!isFullScreen) {
                    delayHandler.removeCallbacks(autoHideTask);
                    showControls(true);
                    delayHandler.postDelayed(autoHideTask, 5000);
                }
                if (PermissionUtil.checkPermissions(this, new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS},
                        3)) {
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
                livePresenter.sendPtzCommand(camera, ib_flip.isSelected() ? 0 : 1);
                EventTracker.getInstance().track(ib_flip.isSelected() ? "li_Flip_ver_on" : "li_Flip_ver_off", null, camera);
                break;
            //对讲
            case R.id.doorbell_full_screen_talk:
            case R.id.doorbell_menu_talk:
                if (!isFirstLoad) {
                    requestRecordPermissions();
                    if (R.id.ib_full_screen_talk == (v.getId())) {
                        delayHandler.removeCallbacks(hideBottomMenuTask);
                        updateFullScreenControls(false);
                    }
                } else {
                    livePresenter.startLiveVideo(camera, false);
                    if (R.id.ib_full_screen_talk == (v.getId())) {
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
                // retryCount counts taps on the error view and is checked before it is
                // incremented. Taps 1 and 2 (count 0 and 1) retry the login, and tap 3 onward
                // opens troubleshooting. onPause resets it to 0.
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
                livePresenter.sendPtzPreset(camera, ib_rotation.isSelected() ? 0 : 1);
                break;
            //码流切换按钮
            case R.id.tv_hdsd:
                if (!isFullScreen) {
                    delayHandler.removeCallbacks(autoHideTask);
                    showControls(true);
                    delayHandler.postDelayed(autoHideTask, 5000);
                }
                showHdSdMenu();
                break;
            // 全屏模式下按钮
            case R.id.ib_full_screen_return:
                toggleFullScreen();
                live_surface_view.setStreamOptions(0, false);
                break;
            // Stream options are set to 2 before entering full screen. The return button toggles
            // first and then sets 0.
            case R.id.ib_full_screen:
                EventTracker.getInstance().track("full_scr", null, camera);
                live_surface_view.setStreamOptions(2, false);
                toggleFullScreen();
                break;
            // 底部栏按钮
            case R.id.rb_menu_alert:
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
                // A true result from checkDeviceAvailable stops the action. Here the radio button
                // is also unchecked so it does not stay selected.
                if (checkDeviceAvailable()) {
                    rb_menu_location.setChecked(false);
                    break;
                }
                // 优先复用已存在的预置位Fragment
                if (presetFragment == null && (presetFragment = (IVYPresetFragment) getSupportFragmentManager()
                        .findFragmentByTag(IVYPresetFragment.class.getName())) == null) {
                    presetFragment = new IVYPresetFragment();
                }
                presetFragment.setCameraAndListener(camera, this);
                if (rl_live_menu_fragment != null) {
                    rl_live_menu_fragment.setVisibility(View.VISIBLE);
                    ll_live_video_menu_layout.setVisibility(View.GONE);
                    ly_bottom_menu.setVisibility(View.GONE);
                }
                // Showing again only when it differs avoids re-adding the fragment already on
                // screen.
                if (currentFragment != presetFragment) {
                    showMenuFragment(presetFragment);
                }
                break;
            case R.id.rb_menu_playback:
                ZendevoApplication.getInstance().putAttribute("current_custom_date", CalendarUtil.d());
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                ActivityNavigator.start(BinocularLiveVideoActivity.this, PlaybackManageActivity.class, false);
                // Unchecked after navigating so the button is not left selected on return.
                rb_menu_playback.setChecked(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation handling runs before the base class processes the new configuration.
        onOrientationChanged2();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The camera comes from the "global_current_camera" application attribute, the same key
        // this screen sets before opening settings, alerts, cruise and playback.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute(
                "global_current_camera", false);
        requestDeviceInfo();
        // The camera is read and fragments restored before super.onCreate runs, so both are in
        // place during the base class's creation.
        restoreFragments(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.activityStack.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 休眠ipc
        if (CommonUtils.isIpcUidValid(camera)) {
            if (null != camera) {
                Logger.debug("LowPowerTime",
                        "LowPowerTime ivyLiveVideo onPause setLowPowerSleepEnable(true)");
                camera.setLowPowerSleepEnable(true);
            }
            CountDownManager.getInstance().stopWithContinue(false);
        }
        // Set on every pause, whatever the camera type.
        isLowPowerLocked = true;

        if (orientationListener.canDetectOrientation()) {
            orientationListener.disable();
        }
        // 监听耳机开始
        if (CommonUtils.supportsFullDuplex(camera)) {
            // The receiver is unregistered once and then nulled, because unregistering a receiver
            // that is not registered throws IllegalArgumentException. Bluetooth SCO is stopped and
            // the audio mode returned to normal together with it.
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
        // Ends the one-minute keep-alive chain started for the stream.
        keepAliveHandler.removeCallbacks(keepAliveRunnable);
        cameraService.stop();
        livePresenter.resetLiveState(camera);
        livePresenter.releasePlayback();
        isActive = false;
        // Each visit gets two fresh retries before troubleshooting is offered.
        retryCount = 0;
        delayHandler.removeCallbacks(autoHideTask);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes must match those passed to PermissionUtil.checkPermissions in onClick: 2
        // retakes the snapshot and 3 toggles recording. Only the first result is checked.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                livePresenter.takeSnapshotToSd(camera, live_surface_view);
            }
        } else if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                livePresenter.toggleRecording(camera);
            }
        } else if (requestCode == 3) {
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
        startLiveStream();
        // Mirrors onPause: the low-power camera must not sleep while the live view is shown.
        if (CommonUtils.isIpcUidValid(camera) && null != camera) {
            camera.setLowPowerSleepEnable(false);
        }
        refreshCloudServiceTip();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position of the shown menu fragment is saved under "last_fragment_index".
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
                        handler2.postDelayed(delayRunnable, 500);
                        break;
                    // 多云台设备相关
                    case R.id.imgbtn_ptz_zoomadd:
                        // Returning false lets the view's own touch handling still run. Press
                        // sends 11 or 12, and release sends 0 with true.
                        livePresenter.setZoom(camera, 11, false);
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
                        handler2.removeCallbacks(delayRunnable);//移除
                        // isFirstLoad2 is cleared before the call, so the stop runs once per
                        // press.
                        if (isFirstLoad2) {
                            isFirstLoad2 = false;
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
        // All other touches are consumed.
        return true;
    }

    @Override
    public void onFirmware(EFirmwareVersion firmwareState) {
        if (img_reddot != null) {
            // A new version shows the red dot. Otherwise, when a flag is stored for the camera's
            // MAC address, the dot is left as it is; without the flag it is hidden.
            if (firmwareState == EFirmwareVersion.HASNEWVERSION) {
                img_reddot.setVisibility(View.VISIBLE);
            } else if (camera != null) {
                AppPrefs s = new AppPrefs(this);
                if (s.isFlag(camera.getMacAddr())) {
                    CommonUtils.hasWifi(camera);
                } else {
                    img_reddot.setVisibility(View.GONE);
                }
            }
        }
        // The firmware state is stored on the camera even when the red dot view is absent.
        if (camera != null) {
            camera.setFirmwareState(firmwareState);
        }
    }

    @Override
    public void onCameraAdded(Camera camera) {
        // The connect timeout is cancelled before the null checks, so it cannot fire once this
        // callback has arrived, even if the view is already gone.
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
        if (CommonUtils.isIpcUidValid(this.camera)) {
            live_surface_view.setVisibility(View.INVISIBLE);
            // Here camera is the method parameter, which shadows the field, so the connected flag
            // is cleared on the object passed in. The surface is still hidden only when the
            // field's camera has a valid IPC UID.
            camera.setIsConnected(false);
        }
        ll_alexa_wake_up.setVisibility(View.VISIBLE);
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
        // data must not be null, since toString() is called on it before anything else.
        String message = data.toString();
        Logger.debug("LiveVideoActivity", "event message(MIRRORFLIP_EVENT_CHG):" + message);
        // An empty message leaves the flip, mirror and rotation buttons as they were.
        if (!TextUtils.isEmpty(message)) {
            // Both values start at 0, so a key that is absent or null, or a parse error, leaves
            // that button deselected. If parsing fails partway, the value already read is kept.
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
            // Rotation shows selected when either axis is set. For example, flip=0 and mirror=1
            // gives flip off, mirror on and rotation on.
            ib_flip.setSelected(1 == flip);
            ib_mirror.setSelected(1 == mirror);
            ib_rotation.setSelected(1 == flip || 1 == mirror);
        }
    }

    /**
     * Reposts itself every 60000 ms (one minute) until onPause removes it. camera must be non-null
     * whenever it runs.
     */
    Runnable keepAliveRunnable = new Runnable() {

        @Override
        public void run() {
            livePresenter.fetchBrightness(camera.getHandlerNO());
            keepAliveHandler.postDelayed(keepAliveRunnable, 60000);
        }
    };

	/* --------------------------- 横屏按钮控件 开始 ------------------------------- */

    final Handler handler2 = new Handler();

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

    private IVYPresetFragment presetFragment;
    private boolean isFirstLoad2;
    private CurrentCloudServcer cloudServer;
    private CallStateService cameraService;
    private OrientationEventListener orientationListener;

}
