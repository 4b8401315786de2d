/*
 * Runs the incoming doorbell call screen. It finds the ringing camera from the intent's MAC, may
 * show an alarm snapshot while the presenter connects, and lets the user accept, refuse, record,
 * capture, toggle sound or go full screen. The presenter reports through the CallView callbacks,
 * which switch between the connecting, error, waiting and connected layouts. Before the call is
 * accepted, a 30-second countdown ends it and a handler-posted retry keeps reconnecting; accepting
 * cancels both. Orientation changes swap the windowed and full-screen layouts, and onResume and
 * onPause route call audio to Bluetooth, a wired headset or the speaker.
 */
package com.zendevo.zendevo.module.doorbell;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.db.AlarmDeleteEvent;
import com.zendevo.zendevo.api.db.MessageDatabase;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.DoorbellVideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.doorbell.presenter.DoorbellCallPresenter;
import com.zendevo.zendevo.module.doorbell.view.CallView;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;
import com.zendevo.zendevo.request.GetCloudServerToken;
import com.zendevo.zendevo.request.GetSharedDevicePermissionRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.util.StatusBarUtils;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.ivyio.sdk.FrameData;

import java.util.ArrayList;
import java.util.List;

/**
 * 门铃来电界面
 */
public class DoorbellCallActivity extends BaseActivity implements CallView, DoorbellVideoSurfaceView.VideoSurfaceExtendsListener {

    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;                         //摄像机在连接状态下的加载动画
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;             //在连接失败状态下的详细文字描述
    @BindView(R.id.tv_name)
    TextView tv_name;                               //摄像机名称
    @BindView(R.id.tocuch_call_time)
    TextView tocuch_call_time;                      //呼叫计时
    @BindView(R.id.stat_tv)
    TextView stat_tv;                               //呼叫结束提示
    @BindView(R.id.ib_call_accept)
    TextView ibCallAccept;                          //接听
    @BindView(R.id.ib_call_refuse)
    TextView ibCallRefuse;                          //挂断
    @BindView(R.id.richmedia_pic)
    ImageView richmedia_pic;
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;
    @BindView(R.id.ib_audio)
    ImageView ib_audio;
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;                     //网速
    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;                  //录制时长
    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;
    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;                  //录制状态
    @BindView(R.id.ly_call_doorbell)
    RelativeLayout ly_call_doorbell;           //未接听时的接听/挂断菜单
    @BindView(R.id.ib_menu_capture)
    ImageView ib_menu_capture;
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;
    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;         //接听之后的菜单
    @BindView(R.id.tv_connecting_describe)
    TextView tv_connecting_describe;                //在连接状态下的详细文字描述
    @BindView(R.id.s_drop_out)
    TextView s_drop_out;
    @BindView(R.id.device_share_permission)
    TextView device_share_permission;
    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;
    @BindView(R.id.iv_swipe_left)
    ImageView iv_swipe_left;
    @BindView(R.id.iv_swipe_right)
    ImageView iv_swipe_right;
    @BindView(R.id.iv_swipe_up)
    ImageView iv_swipe_up;
    @BindView(R.id.iv_swipe_down)
    ImageView iv_swipe_down;
    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;
    @BindView(R.id.ib_full_screen)
    ImageButton ib_full_screen;

    @BindView(R.id.ll_full_screen_func_menu)
    View ll_full_screen_func_menu;
    @BindView(R.id.ll_full_screen_call_func_menu)
    View ll_full_screen_call_func_menu;
    @BindView(R.id.cb_full_screen_record)
    CheckBox cb_full_screen_record;
    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;                //视频窗口层
    @BindView(R.id.live_surface_view)
    DoorbellVideoSurfaceView live_surface_view;

    /**
     * Set here in initLayout or by RichMediaRequestCallback. It is cancelled and nulled when the
     * first video frame renders or the call ends, so a late snapshot does not land after live
     * video starts.
     */
    RichMediaTask richMediaTask;            //多媒体检索任务
    /**
     * Stays null until initLiveVideo finds a camera in AppState.cameraList with the intent's MAC.
     * Most handlers pass it to the presenter as it is; updateSharePermission and toggleFullScreen
     * do nothing while it is null.
     */
    private Camera currentCamera;
    private DoorbellCallPresenter presenter;
    /**
     * Message ID from the intent. When it is non-empty, onCallConnected issues an alarm delete
     * event for it.
     */
    private String callId;
    private OrientationEventListener orientationListener;
    /**
     * Written only by showFullScreenViews and showWindowedViews. handleOrientationChange and the
     * share-permission callback read it to choose which menus to show.
     */
    private boolean isFullScreen;
    /**
     * True between onResume and onStop. handleOrientationChange ignores configuration changes
     * while it is false.
     */
    private boolean isResumed = false;
    /**
     * 视频高宽比 9 : 16
     */
    private double aspectRatio = 9.0 / 16.0;
    private List<String> connectingTexts;
    /**
     * Non-null only while the unanswered-call countdown runs. cancelCallTimer nulls it so that a
     * later startCallTimeout can build a new one.
     */
    private CountDownTimer callTimer;
    /**
     * Set by onCallConnected and never cleared. Both layout methods use it to show either the live
     * controls or the accept/refuse controls.
     */
    private boolean isCallConnected;
    /**
     * Retry step for an unanswered call. onCallWaiting posts it at once and onConnectionChanged
     * posts it again one second after each non-zero status. It is removed on accept, on status 0
     * and in onPause.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.retryConnect(currentCamera);
        }
    };
    /**
     * Set by the accept buttons and never reset. Once true, connection changes neither retry nor
     * end the call, and startCallTimeout asks for audio permissions instead of starting a
     * countdown.
     */
    private boolean isCallAccepted = false;

    /**
     * Loads the rotate animation anew on each call and gives it a linear interpolator so the
     * spinner turns at a constant speed. Nothing starts if the view is unbound.
     */
    private void startLoadingAnimation() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        operatingAnim.setInterpolator(new LinearInterpolator());
        if (imgv_loading != null) {
            imgv_loading.startAnimation(operatingAnim);
        }
    }

    /**
     * Branches on isCallAccepted. After acceptance it asks for the audio-settings permission (code
     * 3, which turns sound on when granted) and then for the record-audio permission (code 1,
     * which turns the mic on). Before acceptance it starts a countdown of millisInFuture that
     * calls endCall when it runs out. An existing countdown is kept, so repeated calls do not
     * restart it.
     */
    private void startCallTimeout(long millisInFuture) {
        if (isCallAccepted) {
            PermissionRequest request = PermissionRequest.getInstance();
            request.setRequestCode(3);
            request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_audio_permission_tip)));
            request.setShowRationale(true);
            request.addPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            request.setCallback(new PermissionCallback() {
                @Override
                public boolean onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                    if (request != null) {
                        request.showDeniedRationale(new PermissionRationale(getString(R.string.request_audio_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_audio_no_permission_des)));
                    }
                    return true;
                }

                @Override
                public void onPermissionGranted(int requestCode) {
                    super.onPermissionGranted(requestCode);
                    presenter.setAudioEnabled(currentCamera, true);
                }
            });
            request.request();


            PermissionRequest micRequest = PermissionRequest.getInstance();
            micRequest.setRequestCode(1);
            micRequest.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_permission_tip)));
            micRequest.setShowRationale(true);
            micRequest.addPermission(Manifest.permission.RECORD_AUDIO);
            micRequest.setCallback(new PermissionCallback() {
                @Override
                public boolean onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                    if (micRequest != null) {
                        micRequest.showDeniedRationale(new PermissionRationale(getString(R.string.request_mic_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_no_permission_des)));
                    }
                    return true;
                }

                @Override
                public void onPermissionGranted(int requestCode) {
                    super.onPermissionGranted(requestCode);
                    presenter.setMicEnabled(currentCamera, true);
                }
            });
            micRequest.request();
        } else {
            if (callTimer == null) {
                // Ticks every 1000 ms. With the 30000 passed by onCallWaiting, onFinish runs about
                // 30 s after the first wait report.
                callTimer = new CountDownTimer(millisInFuture, 1000) {

                    public void onTick(long millisUntilFinished) {
                        int seconds = (int) (millisUntilFinished / 1000);
                    }

                    public void onFinish() {
                        endCall();
                    }
                }.start();
            }
        }
    }

    /**
     * Does nothing when no countdown is running. Nulling the field lets startCallTimeout create a
     * fresh timer later.
     */
    private void cancelCallTimer() {
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    /**
     * Defaults to true, so cameras that are not shared keep full control. Only a shared-permission
     * response can set it to false.
     */
    private boolean canControl = true;       //是否可操作，分享的设备由权限决定

    /**
     * Acts only for shared cameras. It first hides every call control, then asks for the device
     * permission and shows the controls again if the JSON field controlDev is true. If the field
     * is absent or null, the request fails, or the response is not valid JSON, the controls stay
     * hidden and canControl keeps its earlier value.
     */
    private void updateSharePermission(Camera currentCamera) {

        if (currentCamera == null) {
            return;
        }

        if (currentCamera.getShareType() == ESharedType.SHARED) {
            // A null ly_call_doorbell means the views are not bound; the other views used here are
            // taken to be bound along with it.
            if (ly_call_doorbell != null) {
                ll_full_screen_call_func_menu.setVisibility(View.GONE);
                ly_call_doorbell.setVisibility(View.GONE);
                device_share_permission.setVisibility(View.GONE);
                s_drop_out.setVisibility(View.GONE);
            }

            GetSharedDevicePermissionRequest getSharedDevicePermissionRequest = new GetSharedDevicePermissionRequest(currentCamera.getMacAddr(), "");

            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(
                    new RequestCallback() {
                        @Override
                        public void onResult(Request request, Object result) {
                            // The response can arrive after unbind, when the bound views are null.
                            // Returning here keeps the callback from touching them.
                            if (ly_call_doorbell == null) {
                                return;
                            }
                            if (result != null) {
                                try {
                                    // The result is expected to be a JSON string. A non-string
                                    // result or malformed JSON ends up in the catch and leaves the
                                    // controls hidden.
                                    org.json.JSONObject jsonObject = new org.json.JSONObject((String) result);

                                    if (!jsonObject.isNull("controlDev")) { //读取设备控制权限
                                        canControl = jsonObject.getBoolean("controlDev");
                                        if (canControl) {//有可操作权限
                                            if (isFullScreen) {//全屏
                                                ll_full_screen_call_func_menu.setVisibility(View.VISIBLE);
                                            } else {
                                                ly_call_doorbell.setVisibility(View.VISIBLE);
                                            }

                                            device_share_permission.setVisibility(View.GONE);
                                            s_drop_out.setVisibility(View.GONE);

                                        } else {
                                            // Without control, the no-permission text and the
                                            // drop-out button appear only in windowed mode;
                                            // showWindowedViews shows them again when the screen
                                            // leaves full screen.
                                            if (isFullScreen) {
                                                ll_full_screen_call_func_menu.setVisibility(View.GONE);
                                            } else {
                                                ly_call_doorbell.setVisibility(View.GONE);
                                                device_share_permission.setVisibility(View.VISIBLE);
                                                s_drop_out.setVisibility(View.VISIBLE);
                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onRequestError(Request request, int errorCode, String desc) {
                        }
                    },
                    getSharedDevicePermissionRequest
            ).build());


        }
    }


    /**
     * Shared exit for refuse, drop-out, countdown expiry and the delayed end after showCallEnded.
     * When the app is not in the foreground it goes to MainActivity, otherwise it only finishes.
     * It then runs any pending camera re-login, stops the countdown and cancels the snapshot task.
     * The final attribute read passes true, unlike the false used in initLayout, and its result is
     * ignored.
     */
    private void endCall() {
        AppState.pendingCallMac = "";
        if (!AppState.inForeground) {
            ActivityNavigator.navigate(this, MainActivity.class, true);
        } else {
            finish();
        }
        if (AppState.needRelogin) {
            AppState.needRelogin = false;
            reloginCamera(currentCamera);
        }
        cancelCallTimer();
        if (richMediaTask != null) {
            richMediaTask.cancel(true);
            richMediaTask = null;
        }
        //资源清空
        ZendevoApplication.getInstance().getAttribute(Constants.KEY_MESSAGE_ALARM, true);
    }

    /**
     * Must run after the views are bound and after the presenter exists. It sets the surface
     * listener, resolves currentCamera from the intent MAC, connects swipe-to-pan, applies share
     * permissions, and creates the orientation listener without enabling it; onResume enables it.
     */
    private void initLiveVideo() {

        live_surface_view.setVideoSurfaceExtendsListener(this);

        connectingTexts = new ArrayList<>();
        connectingTexts.add(getString(R.string.live_video_connecting_des_1));
        connectingTexts.add(getString(R.string.live_video_connecting_des_2));

        Intent intent = getIntent();
        if (intent != null) {
            String mac = intent.getStringExtra(Constants.EXTRA_MAC);
            // pendingCallMac is cleared again by endCall and onDestroy.
            AppState.pendingCallMac = mac;
            callId = intent.getStringExtra(Constants.EXTRA_MESSAGE_ID);

            // With an empty MAC or an empty camera list, currentCamera stays null. Otherwise the
            // first camera with an equal MAC is used and the search stops.
            if (!TextUtils.isEmpty(mac) && AppState.cameraList != null && AppState.cameraList.size() > 0) {
                for (Camera camera : AppState.cameraList) {
                    if (camera.getMacAddr().equals(mac)) {
                        this.currentCamera = camera;
                        tv_name.setText(camera.getDeviceName()); //显示摄像机名称
                        break;
                    }
                }
            }

        }

        live_video_frame.setLiveVideoExtendsListener(new LiveVideoFrame.LiveVideoExtendsListener() {
            // Only cameras with either pan-tilt flag get their arrows cleared and command 0 sent
            // on release; the existing comment ties that command to stopping. Other cameras ignore
            // the release.
            @Override
            public void onTouchRelease() {
                // 支持云台时，松开后停止转动
                if (currentCamera != null && (CommonUtils.hasPtFlag(currentCamera.getProductAllInfo()) || 1 == currentCamera.getIsSupportEpt())) {
                    iv_swipe_up.clearAnimation();
                    iv_swipe_up.setVisibility(View.GONE);
                    iv_swipe_down.clearAnimation();
                    iv_swipe_down.setVisibility(View.GONE);
                    iv_swipe_left.clearAnimation();
                    iv_swipe_left.setVisibility(View.GONE);
                    iv_swipe_right.clearAnimation();
                    iv_swipe_right.setVisibility(View.GONE);

                    presenter.sendPtzCommand(currentCamera, 0);

                    return;
                }


            }

            // Each direction shows its arrow animation and sends a direction command: UP 3, DOWN
            // 2, LEFT 5, RIGHT 4. Unlike release, swipes are not limited to pan-tilt cameras. The
            // cast expects each drawable resource to be an animation list.
            @Override
            public void onSwipe(LiveVideoFrame.FrameState state) {

                switch (state) {
                    case UP: {
                        iv_swipe_up.setVisibility(View.VISIBLE);
                        iv_swipe_up.setImageResource(R.drawable.live_ptz_up_anim);
                        ((AnimationDrawable) iv_swipe_up.getDrawable()).start();

                        presenter.sendPtzCommand(currentCamera, 3);

                        return;
                    }
                    case DOWN: {
                        iv_swipe_down.setVisibility(View.VISIBLE);
                        iv_swipe_down.setImageResource(R.drawable.live_ptz_down_anim);
                        ((AnimationDrawable) iv_swipe_down.getDrawable()).start();
                        presenter.sendPtzCommand(currentCamera, 2);
                        return;
                    }
                    case LEFT: {

                        iv_swipe_left.setVisibility(View.VISIBLE);
                        iv_swipe_left.setImageResource(R.drawable.live_ptz_left_anim);
                        ((AnimationDrawable) iv_swipe_left.getDrawable()).start();
                        presenter.sendPtzCommand(currentCamera, 5);
                        return;
                    }
                    case RIGHT: {
                        iv_swipe_right.setVisibility(View.VISIBLE);
                        iv_swipe_right.setImageResource(R.drawable.live_ptz_right_anim);
                        ((AnimationDrawable) iv_swipe_right.getDrawable()).start();
                        presenter.sendPtzCommand(currentCamera, 4);
                        return;
                    }
                }
            }

            @Override
            public void onFrameReset() {

            }

            @Override
            public void onStatusText(String text) {

            }
        });

        // Runs after currentCamera is resolved, so when no camera matched, the null check inside
        // returns at once.
        updateSharePermission(currentCamera);

        // Maps sensor degrees to a right angle only within about ±10°; for example, 95 becomes 90
        // and 352 becomes 0. Readings in between, such as 45, keep the last value. When the value
        // changes, the requested orientation is set to UNSPECIFIED, which releases the portrait or
        // landscape lock set by toggleFullScreen.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {

                if(isFinishing()){
                    return;
                }

                //如果关闭了自动旋转，那就不自动旋屏
                if (isAutoRotateOff()) {
                    return;
                }

                int originalOrientation = screenOrientation;

                // An unknown reading is stored without releasing the lock. The next valid reading
                // therefore differs from it and counts as a change.
                if (rotation == ORIENTATION_UNKNOWN) {
                    screenOrientation = ORIENTATION_UNKNOWN;
                    return;
                }

                if (rotation > 350 || rotation < 10) {

                    screenOrientation = 0;
                } else if (rotation > 80 && rotation < 100) {

                    screenOrientation = 90;
                } else if (rotation > 170 && rotation < 190) {

                    screenOrientation = 180;
                } else if (rotation > 260 && rotation < 280) {

                    screenOrientation = 270;
                }

                if (originalOrientation != screenOrientation) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        };


    }

    /**
     * Last right-angle value from the sensor (0, 90, 180 or 270) or ORIENTATION_UNKNOWN. Only the
     * orientation listener reads and writes it.
     */
    private int screenOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;

    /**
     * Reads the system auto-rotate setting. A value of 1 means on and any other value counts as
     * off; if the setting is missing it is treated as on.
     */
    private boolean isAutoRotateOff() {
        int autoRotate = 0;
        try {
            autoRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return autoRotate != 1;
    }

    /**
     * Applies the layout that matches the current configuration, and only when it differs from
     * isFullScreen, so repeated calls change nothing. After showFullScreenViews sets isFullScreen
     * to true, applyFullScreenLayout receives !true = false; after showWindowedViews it receives
     * true.
     */
    private void handleOrientationChange() {
        Logger.info("DoorbellCallActivity", "orientationChg isFullScreen=" + isFullScreen + " orientation="
                + getResources().getConfiguration().orientation);

        // While stopped, the change is skipped; onResume calls this again once isResumed is true.
        if (!isResumed) {
            return;
        }

        //横屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isFullScreen) {
                showFullScreenViews();
                applyFullScreenLayout(!isFullScreen);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.error("DoorbellCallActivity", "触发竖屏");
            if (isFullScreen) {
                showWindowedViews();
                applyFullScreenLayout(!isFullScreen);
            }
        }
        Logger.info("DoorbellCallActivity", "liveVideo isFullScreen" + isFullScreen);
    }

    /**
     * 在线程池中重新登录摄像机
     */
    private void reloginCamera(Camera camera) {
        // Runs release and then login on the shared thread pool, away from the main thread. The
        // captured camera must be non-null because the task reads its MAC first.
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.info("DoorbellCallActivity", "局域网中搜索到Camera mac:" + camera.getMacAddr() + " relogin");
                camera.release();
                camera.login();
            }
        });
    }

    /**
     * A new receiver is created by each registerBluetoothReceiver call in onResume and
     * unregistered in onPause.
     */
    private BluetoothReceiver bluetoothReceiver;

    /**
     * 注册蓝牙监听广播
     */
    private void registerBluetoothReceiver() {

        //注册广播
        bluetoothReceiver = new BluetoothReceiver();
        // Wired headset plugs, Bluetooth headset connection changes and SCO audio state updates
        // all reach BluetoothReceiver, which reroutes audio during the call.
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        mediaFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        mediaFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        registerReceiver(bluetoothReceiver, mediaFilter);
    }

    /**
     * Acts only on notch screens. With true it clears the cutout and sets 10 dp margins for
     * the return button and 15 dp for the audio button. With false it enables cutout drawing and
     * offsets both buttons by half of AppState.notchTop.
     */
    private void applyFullScreenLayout(boolean isFullScreen) {
        if (CommonUtils.detectNotchScreen(this)) {
            //设置刘海屏
            if (isFullScreen) {

                int padding = DensityUtils.dpToPx(10, this);

                CommonUtils.clearFullScreenCutout(this);

                StatusBarUtils.setColor(this, false, R.color.main_bg);

                //返回键边距设置
                FrameLayout.LayoutParams paramsfull = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsfull.rightMargin = padding;
                paramsfull.topMargin = padding;
                ib_full_screen_return.setLayoutParams(paramsfull);

                //音频按钮
                RelativeLayout.LayoutParams paramsboth = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsboth.leftMargin = DensityUtils.dpToPx(15, this);
                ib_audio.setLayoutParams(paramsboth);

            } else {
                CommonUtils.setFullScreenCutout(this);

                Logger.info("", "当前的分辨率 Global.norchHeight：" + AppState.notchHeight);
                Logger.info("", "当前的分辨率 Global.norchTop：" + AppState.notchTop);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DensityUtils.dpToPx(AppState.notchTop / 2, this);             //返回键左边距
                params.topMargin = DensityUtils.dpToPx(20, this); //20 dp
                ib_full_screen_return.setLayoutParams(params);


                RelativeLayout.LayoutParams paramsBoth = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsBoth.leftMargin = DensityUtils.dpToPx(AppState.notchTop / 2, this); //音频
                ib_audio.setLayoutParams(paramsBoth);


            }
        }
    }


    /**
     * descId must be a string resource ID because it goes straight to getString; onConnectError
     * passes its error code here. The spinner is stopped and the connecting text is replaced by
     * the error text.
     */
    private void showConnectError(int descId) {
        // 设置对话框的文字描述，以及显示/隐藏
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }

        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.GONE);
        }

        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
            tv_connect_error_describe.setText(getString(descId));
        }
    }

    /**
     * Changes no layout itself; it only locks the requested orientation. The layouts follow when
     * handleOrientationChange sees the new configuration, and the lock lasts until the orientation
     * listener detects a new angle and sets UNSPECIFIED.
     */
    private void toggleFullScreen() {
        if (currentCamera == null) {
            return;
        }
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Sets isFullScreen first so later checks see the new mode. It then switches the window flags,
     * hides the windowed menus and permission hints, and picks the overlay menu: live controls
     * when connected, accept/refuse while waiting, and neither without control.
     */
    private void showFullScreenViews() {
        Logger.error("DoorbellCallActivity", "触发  showFullScreenViews");
        isFullScreen = true;

        // FORCE_NOT_FULLSCREEN is cleared before FULLSCREEN is set, and showWindowedViews does the
        // reverse, so only one of the two flags is left set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 隐藏图标区域
        if (ll_live_video_menu_layout != null) {
            ll_live_video_menu_layout.setVisibility(View.GONE);
        }


        if (ib_full_screen_return != null) {

            ib_full_screen_return.setVisibility(View.VISIBLE);  //全屏时显示
        }

        // 全屏，隐藏呼叫菜单
        if (ly_call_doorbell != null) {
            ly_call_doorbell.setVisibility(View.GONE);
        }
        ib_full_screen.setVisibility(View.INVISIBLE);

        //隐藏权限提示
        if (s_drop_out != null) {
            s_drop_out.setVisibility(View.GONE);
        }

        if (device_share_permission != null) {
            device_share_permission.setVisibility(View.GONE);
        }


        live_video_frame.setIs_screen_stretch(true);

        // Without control, a shared camera gets no overlay menu in full screen.
        if (canControl) {
            if (isCallConnected) {
                // 全屏控制菜单 接听挂断放到了视频上
                ll_full_screen_call_func_menu.setVisibility(View.GONE);
                ll_full_screen_func_menu.setVisibility(View.VISIBLE);
            } else {
                ll_full_screen_call_func_menu.setVisibility(View.VISIBLE);
                ll_full_screen_func_menu.setVisibility(View.GONE);
            }
        } else {
            ll_full_screen_call_func_menu.setVisibility(View.GONE);
            ll_full_screen_func_menu.setVisibility(View.GONE);
        }


        //宽高设置
        RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(
                AppState.screenHeight, AppState.screenWidth
        );

        // Width and height come from AppState.screenHeight and screenWidth, the reverse order of
        // the windowed layout.
        live_video_window.setLayoutParams(videoLayoutParams);
        live_video_frame.setFullScreen(true);
    }

    /**
     * Mirror of showFullScreenViews for portrait. It restores the non-fullscreen flag, hides both
     * overlay menus, and shows the live menu, the accept/refuse bar, or, without control, the
     * no-permission hint with the drop-out button.
     */
    private void showWindowedViews() {
        Logger.error("DoorbellCallActivity", "触发  showNotFullScreenViews");
        isFullScreen = false;

        // Clears FULLSCREEN before forcing non-fullscreen, the reverse of the order in
        // showFullScreenViews.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);


        if (ib_full_screen_return != null) {
            ib_full_screen_return.setVisibility(View.GONE);
            ib_full_screen_return.clearAnimation();
        }

        if (ib_full_screen_return != null) {
            ib_full_screen_return.setVisibility(View.GONE);
        }

        // 显示全屏按钮
        ib_full_screen.setVisibility(View.VISIBLE);

        // 隐藏全屏控制菜单
        ll_full_screen_call_func_menu.setVisibility(View.GONE);
        ll_full_screen_func_menu.setVisibility(View.GONE);

        // 显示顶部菜单
        if (canControl) {
            // Connection state decides which bar is shown, in the same way as in full screen.
            if (isCallConnected) {
                ll_live_video_menu_layout.setVisibility(View.VISIBLE);
                ly_call_doorbell.setVisibility(View.GONE);
            } else {
                // 显示接听挂断菜单
                ll_live_video_menu_layout.setVisibility(View.GONE);
                ly_call_doorbell.setVisibility(View.VISIBLE);
            }
            // 隐藏无权限提示
            device_share_permission.setVisibility(View.GONE);
            s_drop_out.setVisibility(View.GONE);
        } else {
            ll_live_video_menu_layout.setVisibility(View.GONE);
            ly_call_doorbell.setVisibility(View.GONE);

            device_share_permission.setVisibility(View.VISIBLE);
            s_drop_out.setVisibility(View.VISIBLE);
        }

        //宽高设置
        RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(
                AppState.screenWidth, (int) (AppState.screenWidth * aspectRatio));

        // Places the 9:16 video box 64 dp below tv_name, with its height taken from aspectRatio.
        videoLayoutParams.topMargin = CommonUtils.dpToPx(this, 64.0f);
        videoLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_name);
        live_video_window.setLayoutParams(videoLayoutParams);
        live_video_frame.setFullScreen(false);
    }

    /**
     * Starts the 30 s countdown, or the audio permission requests if the call is already accepted.
     * While the call is unanswered it also posts the first retry immediately.
     */
    @Override
    public void onCallWaiting(int cameraMode) {
        // 开启呼叫超时倒计时，超时挂断
        startCallTimeout(30000L);
        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.GONE);
        }

        if (!isCallAccepted) {
            // Skipped after acceptance, so retries run only while the call is ringing.
            handler.post(timeoutRunnable);
        }
    }

    /**
     * Marks the call connected, stops the countdown and switches to the live controls for the
     * current mode. The flag also steers later orientation switches.
     */
    @Override
    public void onCallConnected() {
        isCallConnected = true;

        tocuch_call_time.setVisibility(View.GONE);

        // Without this, endCall would still fire 30 s after waiting began, even though the call is
        // connected.
        cancelCallTimer();
        //显示
        if (isFullScreen) {
            // 全屏控制菜单 接听挂断放到了视频上
            ll_full_screen_call_func_menu.setVisibility(View.GONE);
            ll_full_screen_func_menu.setVisibility(View.VISIBLE);
        } else {
            // 显示图标区域
            ll_live_video_menu_layout.setVisibility(View.VISIBLE);
            ly_call_doorbell.setVisibility(View.GONE);
        }

        //通话接听，消除对应通知
        if (!TextUtils.isEmpty(callId)) {
            // The describe call sits inside the log argument, so it runs only when callId is
            // non-empty.
            Logger.debug("isSuccTextUtils", MessageDatabase.getInstance().describe(AlarmDeleteEvent.create(callId)) + "  " + callId);
        }

    }

    /**
     * 初始化界面
     */
    @Override
    public void initLayout() {

        // Order matters. The content view comes before ButterKnife.bind, and the presenter is
        // created before initLiveVideo because the retry runnable, swipe handlers and permission
        // callbacks call it. initLiveVideo runs before the audio request so currentCamera is set
        // when the grant arrives.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //刘海屏填充颜色
        StatusBarUtils.setColor(this, false, R.color.main_bg);

        AppState.pendingCallMac = getIntent().getStringExtra(Constants.EXTRA_MAC);
        setContentView(R.layout.one_doorbell_call_view);

        //使用ButterKnife替代findViewById
        ButterKnife.bind(this);

        //多媒体检索任务，图片预览查询
        Object attribute = ZendevoApplication.getInstance().getAttribute(Constants.KEY_MESSAGE_ALARM, false);
        // When an alarm is stored, its snapshot loads at once if the account already has a
        // rich-media URL and a subsign. Otherwise a cloud token request runs first and
        // AlarmRequestCallback continues the chain.
        if (attribute != null) {
            final MessageAlarm alarm = (MessageAlarm) attribute;
            if (TextUtils.isEmpty(Account.getInstance().getRichMediaUrl())
                    || TextUtils.isEmpty(Account.getInstance().getSubsign())) {
                GetCloudServerToken getCloudServerTokenRequest = new GetCloudServerToken();
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(
                        new AlarmRequestCallback(this, alarm),
                        getCloudServerTokenRequest
                ).build());
            } else {
                // Direct path when both credentials are already present.
                richMediaTask = new RichMediaTask(alarm);
                richMediaTask.execute();
            }
        }

        presenter = new DoorbellCallPresenter();
        presenter.attachView(this);

        initLiveVideo();

        PermissionRequest audioRequest = PermissionRequest.getInstance();
        audioRequest.setRequestCode(3);
        audioRequest.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_audio_permission_tip)));
        audioRequest.setShowRationale(true);
        audioRequest.addPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        audioRequest.setCallback(new PermissionCallback() {
            @Override
            public boolean onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                if (audioRequest != null) {
                    audioRequest.showDeniedRationale(new PermissionRationale(getString(R.string.request_audio_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_audio_no_permission_des)));
                }
                return true;
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                super.onPermissionGranted(requestCode);
                // 打开声音
                presenter.setAudioEnabled(currentCamera, true);
            }
        });
        audioRequest.request();
    }

    @Override
    protected void releaseResources() {
        presenter.stopStream();
        presenter.release();
    }

    /**
     * Follows the presenter's last mute report. The audio button asks for the opposite state when
     * its permission is granted.
     */
    private boolean isAudioOn = false;

    /**
     * Ignored once the call is accepted. Before that, status 0 cancels pending retries and shows
     * the end notice, with endCall 2 s later. Any other status schedules another retry in 1 s; for
     * example, status 1 reported at t=0 retries at t=1 s.
     */
    @Override
    public void onConnectionChanged(int status) {

        if (!isCallAccepted) {
            if (status == 0) {  //连接断开，走挂断策略
                // Removing the retry first keeps a queued attempt from running during the 2 s wait
                // before endCall.
                handler.removeCallbacks(timeoutRunnable);
                showCallEnded();
            } else {    //一秒后重试
                // postDelayed adds a callback and does not replace one already queued, so two
                // quick reports queue two retries.
                handler.postDelayed(timeoutRunnable, 1000);
            }
        }
    }

    @Override
    public void onCallStateChanged(int newState) {
    }

    @Override
    public void onTextUpdate(String text) {
    }

    /**
     * Unchecks both record toggles, windowed and full screen, so they stay in step.
     */
    @Override
    public void resetRecordCheckboxes() {
        if (cb_menu_record != null) {
            cb_menu_record.setChecked(false);
        }

        if (cb_full_screen_record != null) {
            cb_full_screen_record.setChecked(false);
        }
    }

    /**
     * The selected state of ib_audio means sound is on; onAudioUnmuted sets it back.
     */
    @Override
    public void onAudioMuted() {
        isAudioOn = false;
        if (ib_audio != null) {
            ib_audio.setSelected(isAudioOn);
        }
    }

    @Override
    public void onAudioUnmuted() {
        isAudioOn = true;
        if (ib_audio != null) {
            ib_audio.setSelected(isAudioOn);
        }
    }

    /**
     * Setting the chronometer base to now restarts the shown time from zero. The method also shows
     * the indicator and checks both record toggles.
     */
    @Override
    public void onRecordingStarted() {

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
    public void onRecordingEnded() {

    }

    /**
     * INVISIBLE rather than GONE keeps the space of the recording row in the layout.
     */
    @Override
    public void onRecordingStopped() {

        if (rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.INVISIBLE);
        }

        if (iv_recording_status != null) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        }

        if (iv_recording_time != null) {
            // The base is reset before stopping, so the shown time drops back to zero.
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.stop();
        }

        if (cb_menu_record != null) {
            cb_menu_record.setChecked(false);
        }

        if (cb_full_screen_record != null) {
            cb_full_screen_record.setChecked(false);
        }
    }

    /**
     * Flips the indicator's visibility on each call, so repeated calls make it blink. It returns
     * early when the view is unbound.
     */
    @Override
    public void toggleRecordingStatus() {
        if (iv_recording_status == null) {
            return;
        }
        if (iv_recording_status.isShown()) {
            iv_recording_status.setVisibility(View.INVISIBLE);
        } else {
            iv_recording_status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the first rendered frame. It hides the snapshot and all connecting and error UI,
     * cancels the snapshot task so its result is never drawn, tells the presenter, and allows
     * scaling on the video frame.
     */
    @Override
    public void onHardwareFrameRendered(FrameData frameData) {
        //清除背景图，展示视频
        richmedia_pic.setVisibility(View.GONE);
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
        }

        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }

        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.GONE);
        }

        if (richMediaTask != null) {
            richMediaTask.cancel(true);
            richMediaTask = null;
        }

        presenter.onFirstFrame();
        live_video_frame.setAllowScaleOperate(true);

    }

    /**
     * Same steps as the hardware path, for frames delivered as bitmaps.
     */
    @Override
    public void onSoftwareFrameRendered(Bitmap bitmap) {
        richmedia_pic.setVisibility(View.GONE);

        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
        }

        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.GONE);
        }

        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }

        if (richMediaTask != null) {
            richMediaTask.cancel(true);
            richMediaTask = null;
        }

        presenter.onFirstFrame();
        live_video_frame.setAllowScaleOperate(true);
    }

    /**
     * Ignores a null camera. Otherwise it hides the connecting text and starts and stops the
     * surface renderer before asking the presenter to stream.
     */
    @Override
    public void onCameraReady(Camera camera) {
        if (null == camera) {
            return;
        }

        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.GONE);
        }

        live_surface_view.startRender();
        live_surface_view.stopRender();

        presenter.startStream(camera);
    }

    /**
     * 刷新网速显示
     */
    @Override
    public void getCurrNetFlowSpeed() {
        // Reads the surface's current flow value and formats it with FileUtil.formatSpeed for
        // display; the method returns nothing.
        if (null == live_surface_view) {
            return;
        }
        String flow = FileUtil.formatSpeed(live_surface_view.getCurrFlowValue());
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setText(flow);
        }
    }

    /**
     * Shows the surface and attaches the camera's handler number to it; a null camera or an
     * unbound surface is skipped.
     */
    @Override
    public void onVideoStarted(Camera camera) {
        if (null != camera && live_surface_view != null) {
            live_surface_view.setVisibility(View.VISIBLE);
            live_surface_view.attachHandler(camera.getHandlerNO());
        }
    }

    @Override
    public void onStreamEnded() {

    }

    /**
     * 异步加载告警多媒体图片
     */
    class RichMediaTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Returned after the cancel check; it stays null when no picture is fetched.
         */
        private Bitmap bitmap = null;
        private MessageAlarm alarm;

        RichMediaTask(MessageAlarm alarm) {
            this.alarm = alarm;
        }

        /**
         * Only isPic == 1 downloads. Other non-zero values build the URL but fetch nothing, and 0
         * skips both. Camera alarms use the device MAC and BPI alarms use the base MAC; any other
         * type leaves the URL empty. HTTPS is used unless AppState.isHttpMode is set.
         */
        @Override
        protected Bitmap doInBackground(String... strings) {
            String urlTarget = "";
            if (alarm.getIsPic() != 0) {
                //本地设备 or 基站
                if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
                    urlTarget = ApiUrlBuilder.getRichMediaSecurityUrl(alarm.getMac(), alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre());
                } else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
                    urlTarget = ApiUrlBuilder.getRichMediaSecurityUrl(alarm.getBaseMac(), alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre());
                }

                if (alarm.getIsPic() == 1) {
                    if (!AppState.isHttpMode) {
                        bitmap = FileUtil.fetchRichMediaBitmapHttps(urlTarget, alarm);
                    } else {
                        bitmap = FileUtil.fetchRichMediaBitmap(urlTarget, alarm);

                    }
                }
            }

            // A task cancelled during the download returns null, and AsyncTask then runs
            // onCancelled instead of onPostExecute.
            if (isCancelled()) {
                return null;
            }

            return bitmap;
        }

        /**
         * Runs on the main thread. A null bitmap leaves the current background of richmedia_pic
         * unchanged.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                richmedia_pic.setBackground(drawable);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Shows the spinner and the connecting text and hides any earlier error, so a retry after a
     * failure resets the display.
     */
    @Override
    public void showConnecting(String statisticsInfo) {
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.VISIBLE);
            startLoadingAnimation();
        }

        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.VISIBLE);
        }

        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the end notice, then runs endCall 2000 ms later through the activity's handler.
     */
    @Override
    public void showCallEnded() {

        stat_tv.setVisibility(View.VISIBLE);
        // 两秒后挂断
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                endCall();
            }
        }, 2000);
    }


    /**
     * Fades the surface from full to 40% opacity over 100 ms. The text is used only to decide
     * whether the flash runs.
     */
    @Override
    public void flashSurface(String connectingText) {
        if (TextUtils.isEmpty(connectingText)) {
            return;
        }
        if (live_surface_view == null) {
            return;
        }

        AlphaAnimation animation = new AlphaAnimation(1f, 0.4f);
        animation.setDuration(100);
        animation.setInterpolator(new LinearInterpolator());
        live_surface_view.startAnimation(animation);
    }

    /**
     * Shows the error only while a current camera exists. A null camera counts as a match;
     * otherwise the MACs must be equal, so errors from other cameras are ignored.
     */
    @Override
    public void onConnectError(Camera camera, int errCode) {
        //连接失败，显示错误描述
        if (currentCamera != null) {
            if (camera != null) {
                if (currentCamera.getMacAddr().equals(camera.getMacAddr())) {
                    showConnectError(errCode);
                }
            } else {
                showConnectError(errCode);
            }
        }
    }

    /**
     * Every click sets AlarmMessageFragment.resumeUpdateFlag. Record and capture request the
     * storage permission (code 2) on API levels up to Q and skip it above. Accept stops retries
     * and the countdown before asking for the microphone (code 1). All refuse buttons and drop-out
     * end the call. The audio button toggles sound after the audio-settings permission (code 3) is
     * granted.
     */
    @OnClick({R.id.cb_full_screen_record, R.id.cb_menu_record, R.id.full_call_accept, R.id.ib_call_accept,
            R.id.full_call_refuse, R.id.ib_call_refuse, R.id.image_full_screen_call_refuse, R.id.s_drop_out,
            R.id.ib_audio, R.id.ib_full_screen, R.id.ib_full_screen_capture, R.id.ib_menu_capture,
            R.id.ib_full_screen_return, R.id.image_call_refuse})
    public void onClick(View view) {
        int api = Build.VERSION.SDK_INT;
        AlarmMessageFragment.resumeUpdateFlag = true;

        switch (view.getId()) {
            case R.id.cb_full_screen_record:
            case R.id.cb_menu_record: {
                // Above Q means API level 30 or higher; there the toggle runs without a storage
                // permission request.
                if (api > Build.VERSION_CODES.Q) {
                    presenter.toggleRecord(currentCamera);
                    break;
                }
                PermissionRequest req = PermissionRequest.getInstance();
                req.setRequestCode(2);
                req.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_write_external_storage_permission_tip)));
                req.setShowRationale(true);
                req.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                req.setCallback(new PermissionCallback() {
                    @Override
                    public boolean onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (req != null) {
                            req.showDeniedRationale(new PermissionRationale(getString(R.string.request_storage_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_storage_no_permission_des)));
                        }
                        return true;
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        super.onPermissionGranted(requestCode);
                        presenter.toggleRecord(currentCamera);
                    }
                });
                req.request();
                break;
            }
            case R.id.full_call_accept:
            case R.id.ib_call_accept: {
                handler.removeCallbacks(timeoutRunnable);
                // Set before the permission prompt, so a refused microphone still counts as
                // accepted and stops the countdown and retries.
                isCallAccepted = true;
                cancelCallTimer();
                PermissionRequest req = PermissionRequest.getInstance();
                req.setRequestCode(1);
                req.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_permission_tip)));
                req.setShowRationale(true);
                req.addPermission(Manifest.permission.RECORD_AUDIO);
                req.setCallback(new PermissionCallback() {
                    @Override
                    public boolean onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (req != null) {
                            req.showDeniedRationale(new PermissionRationale(getString(R.string.request_mic_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_no_permission_des)));
                        }
                        return true;
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        super.onPermissionGranted(requestCode);

                        // 打开麦克风
                        presenter.setMicEnabled(currentCamera, true);
                    }
                });
                req.request();
                break;
            }
            case R.id.full_call_refuse:
            case R.id.ib_call_refuse:
            case R.id.image_full_screen_call_refuse:
            case R.id.s_drop_out:
                endCall();
                break;
            case R.id.ib_audio: {
                PermissionRequest req = PermissionRequest.getInstance();
                req.setRequestCode(3);
                req.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_audio_permission_tip)));
                req.setShowRationale(true);
                req.addPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS);
                req.setCallback(new PermissionCallback() {
                    @Override
                    public boolean onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (req != null) {
                            req.showDeniedRationale(new PermissionRationale(getString(R.string.request_audio_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_audio_no_permission_des)));
                        }
                        return true;
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        super.onPermissionGranted(requestCode);
                        // isAudioOn is read when the grant arrives, not at click time.
                        presenter.setAudioEnabled(currentCamera, !isAudioOn);
                    }
                });
                req.request();
                break;
            }
            case R.id.ib_full_screen:
                toggleFullScreen();
                break;
            case R.id.ib_full_screen_capture:
            case R.id.ib_menu_capture: {
                if (api > Build.VERSION_CODES.Q) {
                    presenter.capturePicture(currentCamera, live_surface_view);
                    break;
                }
                PermissionRequest req = PermissionRequest.getInstance();
                req.setRequestCode(2);
                req.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_write_external_storage_permission_tip)));
                req.setShowRationale(true);
                req.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                req.setCallback(new PermissionCallback() {
                    @Override
                    public boolean onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (req != null) {
                            req.showDeniedRationale(new PermissionRationale(getString(R.string.request_storage_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_storage_no_permission_des)));
                        }
                        return true;
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        super.onPermissionGranted(requestCode);
                        presenter.capturePicture(currentCamera, live_surface_view);
                    }
                });
                req.request();
                break;
            }
            // Returning from full screen uses the same toggle, which locks portrait because
            // isFullScreen is true.
            case R.id.ib_full_screen_return:
                toggleFullScreen();
                break;
            case R.id.image_call_refuse:
                endCall();
                break;
            default:
                break;
        }
    }

    /**
     * Runs the layout switch before super; handleOrientationChange reads
     * getResources().getConfiguration() rather than newConfig.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        handleOrientationChange();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears pendingCallMac again for the case where the activity is destroyed without going
     * through endCall.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.pendingCallMac = "";
    }

    /**
     * 音量键调节媒体音量，其余按键一律拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream and show the system volume UI. Every key returns
        // true, so none is passed on to super, including back.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
        }
        return true;
    }

    /**
     * A new intent recreates the activity instead of updating the current screen in place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        recreate();
    }

    /**
     * Undoes onResume: disables the sensor, removes a pending retry, pauses the stream and
     * unregisters the audio receiver. It then leaves Bluetooth SCO and returns the audio mode to
     * normal.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // 切换到后台的时候，关闭传感器
        if (orientationListener.canDetectOrientation()) {
            orientationListener.disable();
        }

        handler.removeCallbacks(timeoutRunnable);

        presenter.pauseStream(currentCamera);

        if (null != bluetoothReceiver) {
            unregisterReceiver(bluetoothReceiver);
        }

        AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        Logger.info("", "audioManager.isBluetoothScoOn()=" + audioManager.isBluetoothScoOn());
        // SCO is stopped only when it is on. The mode reset below runs in every case, undoing the
        // communication mode set in onResume.
        if (audioManager.isBluetoothScoOn()) {
            //取消蓝牙耳机
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }

        audioManager.setMode(AudioManager.MODE_NORMAL);

    }

    /**
     * Enables the sensor, marks the activity resumed, resumes the stream and registers the audio
     * receiver, then chooses the audio route. handleOrientationChange runs last because it does
     * nothing until isResumed is true.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //在onResume时才打开传感器，可以配合状态拦截满足自动旋屏
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }

        isResumed = true;

        presenter.resumeStream(currentCamera);

        registerBluetoothReceiver();

        AudioManager audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);

        //设置为通讯模式
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        // Route choice: a connected Bluetooth headset gets SCO with the speaker off, a wired
        // headset gets the speaker off, and with neither the speaker is turned on.
        BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();

        if (BluetoothHeadset.STATE_CONNECTED == btAdapt.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
            Logger.info("", "蓝牙已连接");
            //蓝牙耳机已连接，切换到蓝牙音频
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            audioManager.setSpeakerphoneOn(false);
        } else if (audioManager.isWiredHeadsetOn()) {
            Logger.info("", "耳机已连接");
            audioManager.setSpeakerphoneOn(false);
        } else {
            Logger.info("", "耳机和蓝牙都未连接");
            audioManager.setSpeakerphoneOn(true);
        }

        handleOrientationChange();
    }

    /**
     * Clearing isResumed here makes handleOrientationChange skip changes until the next onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();

        isResumed = false;
    }

    /**
     * 蓝牙连接状态、耳机插拔广播，据此切换声音输出线路
     */
    public static class BluetoothReceiver extends BroadcastReceiver {
        /**
         * Taken from the application in the constructor, so this static receiver holds no
         * reference to the activity.
         */
        private AudioManager audioManager;

        public BluetoothReceiver() {
            audioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        }

        /**
         * Reroutes call audio as devices change. A Bluetooth disconnect switches to the speaker
         * and a connect switches to SCO. A wired unplug turns the speaker on only when no
         * Bluetooth headset is connected, and a plug turns it off. SCO state updates are only
         * logged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {

                BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
                Logger.info("", "ACTION_CONNECTION_STATE_CHANGED------------>>>>>>>>>" + btAdapt.getProfileConnectionState(BluetoothHeadset.HEADSET));
                if (BluetoothHeadset.STATE_DISCONNECTED == btAdapt.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    Logger.info("", "关闭蓝牙");
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                    audioManager.setSpeakerphoneOn(true);   //选择默认线路
                } else if (BluetoothHeadset.STATE_CONNECTED == btAdapt.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    Logger.info("", "连接蓝牙");
                    audioManager.startBluetoothSco();
                    audioManager.setBluetoothScoOn(true);
                    audioManager.setSpeakerphoneOn(false);
                }

            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {

                BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();

                // A missing state extra defaults to 0 and is treated as an unplug.
                int state = intent.getIntExtra("state", 0);
                Logger.info("", "ACTION_HEADSET_PLUG------------>>>>>>>>>" + state);
                if (state == 0 && BluetoothHeadset.STATE_DISCONNECTED == btAdapt.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    audioManager.setSpeakerphoneOn(true);
                } else if (state == 1) {
                    audioManager.setSpeakerphoneOn(false);
                }
            } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {

                // -1 stands for a missing extra and matches neither branch, so only the value is
                // logged.
                int scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                Logger.info("", " mSCOHeadsetAudioState--->onReceive:" + scoState);
                if (scoState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {//蓝牙状态判断
                    Logger.info("", "SCO_AUDIO_STATE_CONNECTED--->>" + audioManager.isBluetoothScoOn());
                } else if (scoState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    Logger.info("  ", "SCO_AUDIO_STATE_DISCONNECTED--->>" + audioManager.isBluetoothScoOn());
                }
            }
        }
    }

    /**
     * Handles no messages of its own. It only runs posted runnables, namely the retry and the
     * delayed endCall, on the looper of the thread that built the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
