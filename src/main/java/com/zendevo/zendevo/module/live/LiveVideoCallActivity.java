/*
 * Runs a two-way video call between the phone and a camera device. initLayout binds views, creates
 * the presenter and calls initCallData, which resolves the device and hooks the local preview
 * surface. onStart then starts the CallStateService thread, logs the device in and arms a
 * 50-second no-answer timer. After camera permission, phone preview frames are queued in the
 * static frameQueue and a VideoEncoder is started for the device's handler number. Presenter
 * callbacks switch the loading, error, recording and menu views, while CallMessageHandler turns
 * device status messages into answer, reject, busy or hang-up handling.
 */
package com.zendevo.zendevo.module.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.encoder.VideoEncoder;
import com.zendevo.zendevo.module.live.fragment.IVYLiveCallPtzFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoCallPresenter;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.util.StatusBarUtils;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.FrameData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 视频呼叫CALL页面
 */
public class LiveVideoCallActivity extends BaseFragmentActivity implements LiveControlCallback, VideoSurfaceView.VideoSurfaceListener {

    /**
     * Static, so all instances share it. Capacity is 1000 frames. enqueueFrame uses offer, which
     * returns false instead of blocking when the queue is full, so frames beyond that are dropped
     * and the preview callback never waits.
     */
    public static ArrayBlockingQueue<byte[]> frameQueue = new ArrayBlockingQueue<>(1000);
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;                               //加载圈圈
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;                   //连接错误描述
    @BindView(R.id.tocuch_call_time)
    TextView tocuch_call_time;                            //Call time
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;             //底部菜单布局
    //底部菜单操作按钮 布局
    @BindView(R.id.ib_menu_audio)
    ImageView ib_audio;                          //声音 按钮
    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;                           //视频流量显示
    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;                        //录制计时器
    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;                   //录制 时间 显示 布局
    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;                        //录制状态显示图标
    @BindView(R.id.live_video_snap_view)
    SnapLiveVideoView live_video_snap_view;               //快照视图
    @BindView(R.id.ib_menu_capture)
    ImageView ib_menu_capture;                            //截图 按钮
    @BindView(R.id.tv_connecting_describe)
    TextView tv_connecting_describe;                      //正在连接描述
    @BindView(R.id.fl_camera_preview)
    View fl_camera_preview;
    @BindView(R.id.cb_menu_close_camera_preview)
    ImageView cb_menu_close_camera_preview;
    @BindView(R.id.ib_menu_talk)
    ImageView ib_menu_talk;            //对讲 按钮
    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;                   //视频 mainview
    @BindView(R.id.sv_camera_preview)
    SurfaceView sv_camera_preview;                        //预览 SurfaceView
    @BindView(R.id.tv_video_call_title)
    TextView tv_video_call_title;
    @BindView(R.id.tv_video_call_device_name)
    TextView tv_video_call_device_name;
    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;
    @BindView(R.id.ll_live_call_ptz_layout)
    LinearLayout ll_live_call_ptz_layout;

    /**
     * The device on the other end of the call. initCallData takes it from the app attribute or by
     * MAC lookup, and it can stay null. The header setup, onStart and onCameraStatus check for
     * null, while presenter calls receive it as it is.
     */
    private Camera camera;
    private LiveVideoCallPresenter presenter;
    private List<String> connectingDescriptions;
    /**
     * Non-null only while a no-answer countdown exists. cancelNoAnswerTimer cancels and nulls it,
     * which is what lets startNoAnswerTimer build a new one on a later onStart.
     */
    private CountDownTimer noAnswerTimer;
    private CallStateService callStateService;//通话状态接收器
    private VideoEncoder videoEncoder;    //预览视频编码器
    private SurfaceHolder previewHolder;  //预览控件Holder
    private boolean isOwnerCall;          //判断是主动还是被动呼叫
    /**
     * Phone camera feeding the local preview, separate from the device field camera. It is opened
     * through openFrontCamera or openBackCamera, closed only by releasePreviewCamera, and null
     * whenever no camera is held.
     */
    private android.hardware.Camera previewCamera;//预览摄像头
    private android.hardware.Camera.Parameters cameraParameters;//预览参数
    private IVYLiveCallPtzFragment ptzFragment;
    /**
     * 自定义Handler
     */
    private CallMessageHandler callHandler;
    /**
     * Created during construction on the main thread with that thread's looper. handleMessage adds
     * nothing, so it only serves CallMessageHandler, which posts hang-up Runnables through it to
     * run on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * hangUpCall clears it because hangUpCall already stops and disconnects the device itself.
     * While it is true, onStop performs that stop and disconnect, as after the back key.
     */
    private boolean releaseOnStop = true;              //是否释放相关资源
    /**
     * Static, so the size setupPreview settles on carries into later instances of this activity
     * and becomes the next request. It starts at 320x240 and is then overwritten with the size the
     * last preview setup chose, which startStream passes to VideoEncoder.
     */
    private static int previewWidth = 320, previewHeight = 240;
    /**
     * Written only after a successful open, so after a failed open it still names the side that
     * last opened. The switch button and the preview toggle read it to choose which camera to open
     * next.
     */
    private boolean isBackCamera = false;  // 是否为后置摄像头
    /**
     * True while the preview runs. setupPreview sets it on each successful start, and the preview
     * toggle flips it.
     */
    private boolean isPreviewOpen = false;

    /**
     * Camera preview fps ranges are scaled by 1000, so the 15 fps target becomes 15000. The first
     * range is the starting choice even if it excludes the target. Any range containing the target
     * replaces it when the summed distance of both ends is smaller. Example with [7000,30000] then
     * [15000,15000]: the start measure is 8000+15000=23000, and the second range contains 15000
     * with measure 0, so it wins. An empty list throws on get(0).
     */
    private static int[] pickClosestFpsRange(int targetFps, List<int[]> fpsRanges) {
        int targetFpsUnit = targetFps * 1000;
        int[] closestRange = fpsRanges.get(0);
        int measure = Math.abs(closestRange[0] - targetFpsUnit) + Math.abs(closestRange[1] - targetFpsUnit);
        Iterator rangeIterator = fpsRanges.iterator();

        while (rangeIterator.hasNext()) {
            int[] range = (int[]) rangeIterator.next();
            if (range[0] <= targetFpsUnit && range[1] >= targetFpsUnit) {
                int curMeasure = Math.abs(range[0] - targetFpsUnit) + Math.abs(range[1] - targetFpsUnit);
                if (curMeasure < measure) {
                    closestRange = range;
                    measure = curMeasure;
                }
            }
        }

        return closestRange;
    }

    /**
     * Looks for an exact width and height match first; ignoreAspectRatio true swaps the two screen
     * arguments before matching. With no exact match, it picks the size whose width/height ratio
     * is nearest the target ratio, keeping the earliest on ties, and returns null for an empty
     * list. Example from setupPreview: the call (true, 240, 320) is swapped to width 320 and
     * height 240, so a listed 320x240 is returned directly; otherwise the size with ratio nearest
     * 320/240≈1.333 wins.
     */
    public static android.hardware.Camera.Size findBestPreviewSize(boolean ignoreAspectRatio, int screenWidth, int screenHeight, List<android.hardware.Camera.Size> supportSizes) {
        if (ignoreAspectRatio) {
            int targetW = screenHeight;
            screenHeight = screenWidth;
            screenWidth = targetW;
        }
        Iterator sizeIterator = supportSizes.iterator();

        android.hardware.Camera.Size size;
        do {
            if (!sizeIterator.hasNext()) {
                float ratio = (float) screenWidth / (float) screenHeight;
                // Starts at Float.MAX_VALUE, so the first size with a finite ratio distance
                // becomes the initial best.
                float minDist = 3.4028235E38F;
                android.hardware.Camera.Size bestSize = null;
                Iterator ratioIterator = supportSizes.iterator();

                while (ratioIterator.hasNext()) {
                    size = (android.hardware.Camera.Size) ratioIterator.next();
                    float dist = Math.abs(ratio - (float) size.width / (float) size.height);
                    if (dist < minDist) {
                        minDist = dist;
                        bestSize = size;
                    }
                }

                return bestSize;
            }

            size = (android.hardware.Camera.Size) sizeIterator.next();
        } while (size.width != screenWidth || size.height != screenHeight);

        return size;
    }

    /**
     * 显示底部菜单布局
     */
    private void showOperLayout() {
        // isShown is also false when an ancestor is hidden. When not shown, the fade-in runs and
        // VISIBLE is set only in onAnimationEnd. The listener is attached in the same call as
        // startAnimation, before any frame is drawn, so the end callback is not missed. When
        // already shown, visibility is simply set again.
        if (rl_live_video_oper_layout != null) {
            if (!rl_live_video_oper_layout.isShown()) {
                Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_in);
                rl_live_video_oper_layout.startAnimation(showAnimation);
                showAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens camera id 0. Any exception from open is printed and null is returned with isBackCamera
     * left as it was. Callers pass that null on to startStream, where setupPreview skips it.
     */
    @TargetApi(9)
    private android.hardware.Camera openBackCamera() {
        android.hardware.Camera camera = null;
        try {
            int backCameraId = 0;
            camera = android.hardware.Camera.open(backCameraId);
            isBackCamera = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * Same as openBackCamera but with camera id 1, and it clears isBackCamera. The permission
     * grant in initCallData always starts with this one.
     */
    private android.hardware.Camera openFrontCamera() {
        android.hardware.Camera camera = null;
        try {
            int frontCameraId = 1;
            camera = android.hardware.Camera.open(frontCameraId);
            isBackCamera = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * 退出到 MAIN
     */
    private void exitToMain() {
        //清除来电的设备mac
        AppState.pendingCallMac = "";
        // When AppState.inForeground is false, MainActivity is started through ActivityNavigator;
        // otherwise the activity only finishes. The relogin flag is cleared before the relogin is
        // queued, so each time it is set leads to one relogin of the current device on the thread
        // pool.
        if (!AppState.inForeground) {
            ActivityNavigator.startActivity(LiveVideoCallActivity.this, MainActivity.class, true);
        } else {
            finish();
        }
        //判断并处理重新登录的相机都在这里
        if (AppState.needRelogin) {
            AppState.needRelogin = false;
            reloginCamera(camera);
        }

        ZendevoApplication.getInstance().getAttribute(Constants.KEY_MESSAGE_ALARM, true);
    }

    /**
     * 延时执行Runnable
     */
    Runnable hideMenuRunnable = new Runnable() {
        // Hides the menu. It is posted on callHandler 5 seconds after a single tap shows the menu,
        // and every tap removes any pending copy first, so at most one hide is waiting.
        @Override
        public void run() {
            hideOperLayout();
        }
    };

    /**
     * 隐藏布局
     */
    private void hideOperLayout() {
        // Unlike showOperLayout it does not check isShown, so the fade-out plays even on a hidden
        // layout. GONE is applied only when the animation ends.
        if (rl_live_video_oper_layout != null) {
            Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
            rl_live_video_oper_layout.startAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 配置预览
     */

    private void setupPreview(android.hardware.Camera currentCamera) {
        // Steps stay in this order: frame callback, then parameters applied with setParameters,
        // then the display holder, then startPreview. Frames reach enqueueFrame in the NV21 format
        // set here. The 15 fps target goes through pickClosestFpsRange and the size through
        // findBestPreviewSize. The chosen size is written into the static previewWidth and
        // previewHeight that startStream hands to VideoEncoder. A null camera skips everything,
        // and only IOException, thrown by setPreviewDisplay, is caught.
        if (currentCamera != null) {
            try {
                currentCamera.setPreviewCallback(new android.hardware.Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, android.hardware.Camera camera) {
                        // Runs once per preview frame and passes on the callback's own array; the
                        // size argument equals the array length.
                        enqueueFrame(data, data.length);//放入队列
                    }
                });

                cameraParameters = currentCamera.getParameters();
                cameraParameters.setPreviewFormat(ImageFormat.NV21);
                // Only modes the camera lists are set; setParameters throws on any other.
                List<String> flashModes = cameraParameters.getSupportedFlashModes();
                if (flashModes != null && flashModes.contains(android.hardware.Camera.Parameters.FLASH_MODE_OFF)) {
                    cameraParameters.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_OFF);
                }
                if (cameraParameters.getSupportedFocusModes().contains(android.hardware.Camera.Parameters.FOCUS_MODE_FIXED)) {
                    cameraParameters.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_FIXED);
                }
                // Rotates only the on-screen preview by 90 degrees; frames delivered to the
                // callback keep the sensor orientation.
                currentCamera.setDisplayOrientation(90);
                int fps = 15;
                int[] range = pickClosestFpsRange(fps, cameraParameters.getSupportedPreviewFpsRange());
                cameraParameters.setPreviewFpsRange(range[0], range[1]);
                cameraParameters.getPreviewFrameRate();
                List<android.hardware.Camera.Size> supportedSizes = cameraParameters.getSupportedPreviewSizes();
                // Height is passed before width and the true flag swaps them back, so matching
                // targets previewWidth x previewHeight as stored, which is 320x240 on the first
                // run.
                android.hardware.Camera.Size optimalSize = findBestPreviewSize(true, previewHeight, previewWidth, supportedSizes);
                // Compares with the previous height before it is overwritten, so the device MAC is
                // reported when the phone could not supply the requested height. No report is made
                // without a device.
                if (camera != null && previewHeight != optimalSize.height) {
                    AddDeviceLogger.reportPreviewSize(camera.getMacAddr());
                }
                previewHeight = optimalSize.height;
                previewWidth = optimalSize.width;
                cameraParameters.setPreviewSize(previewWidth, previewHeight);
                currentCamera.setParameters(cameraParameters);
                currentCamera.setPreviewDisplay(previewHolder);
                currentCamera.startPreview();
                isPreviewOpen = true;
                cb_menu_close_camera_preview.setSelected(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化传递参数
     */

    private void initCallData() {
        // Runs from initLayout after ButterKnife.bind, because it uses bound views, and before
        // onStart, which relies on camera, callHandler and callStateService created here.
        live_surface_view.setVideoSurfaceExtendsListener(this);//设置视频监听器
        connectingDescriptions = new ArrayList<>();
        connectingDescriptions.add(getString(R.string.live_video_connecting_des_1));
        connectingDescriptions.add(getString(R.string.live_video_connecting_des_2));
        //获取当前的相机
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // When the app attribute yields no device, the intent's MAC is stored as the pending call
        // MAC and matched against AppState.cameraList, with the first equal MAC winning. An empty
        // MAC, or an empty or null list, leaves camera null.
        if (camera == null) {
            Intent intent = getIntent();
            if (intent != null) {
                String macAddr = intent.getStringExtra(Constants.EXTRA_MAC);
                AppState.pendingCallMac = macAddr;
                intent.getStringExtra(Constants.EXTRA_MESSAGE_ID);
                if (!TextUtils.isEmpty(macAddr) && AppState.cameraList != null && AppState.cameraList.size() > 0) {
                    for (Camera temp : AppState.cameraList) {
                        if (temp.getMacAddr().equals(macAddr)) {
                            camera = temp;
                            break;
                        }
                    }
                }
            }
        }

        // 初始化预览
        previewHolder = sv_camera_preview.getHolder();
        // The camera is opened in surfaceChanged rather than surfaceCreated. Every size or format
        // change of the preview surface therefore repeats the permission check and reopens the
        // front camera, and surfaceDestroyed frees it when the surface goes away.
        previewHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                PermissionRequest request = PermissionRequest.getInstance();
                request.setRequestCode(4);
                request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_camera_permission_tip)));
                request.setShowRationale(true);
                request.setPermission(Manifest.permission.CAMERA);
                request.setCallback(new PermissionCallback() {
                    @Override
                    public boolean onDenied(int requestCode, @NonNull List<String> denyPermissions) {
                        if (request != null) {
                            request.showDeniedDialog(new PermissionRationale(getString(R.string.request_camera_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_camera_no_permission_des)));
                        }

                        return true;
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        super.onPermissionGranted(requestCode);
                        // 打开预览
                        // A camera opened by an earlier surfaceChanged is released first.
                        releasePreviewCamera();
                        // Always starts with the front camera, whatever isBackCamera holds, and
                        // marks the preview as open in the UI before starting the stream.
                        previewCamera = openFrontCamera();
                        cb_menu_close_camera_preview.setSelected(true);
                        fl_camera_preview.setVisibility(View.VISIBLE);
                        startStream(previewCamera);
                        // The microphone request follows only a camera grant, so a denied camera
                        // permission also skips the automatic startLive that request leads to.
                        requestMicPermission();
                    }
                });
                request.execute();
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                releasePreviewCamera();
            }
        });

        //设置头部显示
        if (camera != null) {
            tv_video_call_device_name.setText(camera.getDeviceName());
        }
        // An incoming call shows the answered title at once; an outgoing one waits for stat 2 in
        // CallMessageHandler to set it.
        if (!isOwnerCall) {
            tv_video_call_title.setText(R.string.live_video_call_already_answer);
        }
        // Built here on the main thread, so messages that CallStateService sends run handleMessage
        // there. It refers to the activity only weakly.
        callHandler = new CallMessageHandler(this);
        callStateService = new CallStateService();
    }

    /**
     * 获取麦克风权限
     */
    private void requestMicPermission() {
        // Uses request code 1, the same as the talk button. On grant it calls startLive with true
        // only when presenter.isOpening() is false. A denial only shows the explanation dialog.
        PermissionRequest request = PermissionRequest.getInstance();
        request.setRequestCode(1);
        request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_permission_tip)));
        request.setShowRationale(true);
        request.setPermission(Manifest.permission.RECORD_AUDIO);
        request.setCallback(new PermissionCallback() {
            @Override
            public boolean onDenied(int requestCode, @NonNull List<String> denyPermissions) {
                if (request != null) {
                    request.showDeniedDialog(new PermissionRationale(getString(R.string.request_mic_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_no_permission_des)));
                }

                return true;
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                super.onPermissionGranted(requestCode);
                if (!presenter.isOpening()) {
                    presenter.startLive(camera, true);
                }
            }
        });
        request.execute();
    }

    /**
     * 重新登录相机
     */
    private void reloginCamera(final Camera camera) {
        // Queued on AppState.threadPool, so release and login run off the calling thread, with
        // release strictly before login. The device is the one captured when the task is
        // submitted.
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.log("LiveVideoCallActivity", "局域网中搜索到Camera mac:" + camera.getMacAddr() + " relogin");
                camera.release();
                camera.login();
            }
        });
    }

    /**
     * Call 错误显示
     *
     * @param stringId 描述语句
     */
    private void showConnectError(int stringId) {
        // Switches from the connecting state to the error state: the spinner stops and hides, the
        // connecting text hides and the error text shows. stringId goes to getString, so callers
        // such as onCameraStatus must pass a string resource id.
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.GONE);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
            tv_connect_error_describe.setText(getString(stringId));
        }
    }

    /**
     * 显示Fragment
     */
    private void showFragment(Fragment fragment) {
        // Swaps the menu row for the PTZ container, which onControlStart reverses. The fragment is
        // added on the first call, tagged with its class name, and only shown on later calls, so
        // one instance is reused.
        ll_live_video_menu_layout.setVisibility(View.GONE);
        ll_live_call_ptz_layout.setVisibility(View.VISIBLE);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.ll_live_call_ptz_layout, fragment, fragment.getClass().getName());
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }

    /**
     * 显示PTZ控制
     */
    private void showPtzControl() {
        // The fragment is created lazily, once per activity. setCamera is called right after
        // commit, and the commit itself is applied later on the main thread.
        if (ptzFragment == null) {
            ptzFragment = new IVYLiveCallPtzFragment();
        }
        showFragment(ptzFragment);
        ptzFragment.setCamera(camera);
    }

    /**
     * 开始流
     */

    private void startStream(android.hardware.Camera currentCamera) {
        // Without a device, only the local preview runs. With one, a new VideoEncoder is built
        // from the size setupPreview just chose and the device handler number, and is told whether
        // the front camera is active (!isBackCamera). Callers release the previous camera first,
        // which stops the old encoder whenever a camera was open.
        setupPreview(currentCamera);
        if (camera != null) {
            videoEncoder = new VideoEncoder(previewWidth, previewHeight, camera.getHandlerNO());

            videoEncoder.startEncoding(!isBackCamera);
        }
    }

    /**
     * 开始加载动画
     */
    private void startLoadingAnimation() {
        Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        animRotate.setInterpolator(lin);
        if (imgv_loading != null) {
            imgv_loading.startAnimation(animRotate);
        }
    }

    /**
     * 启动无人接听定时器 主动呼叫才会有
     */
    private void startNoAnswerTimer(long millisInFuture) {

        // Only outgoing calls get a timer, and an existing one is not replaced. With 50 000 ms
        // from onStart and a 1000 ms interval, it ticks each second without effect. It then shows
        // the no-answer toast and hangs up, unless stat 2 or a hang-up cancels it earlier.
        if (!isOwnerCall) {
            return;
        }
        long countDownInterval = 1000;
        if (noAnswerTimer == null) {
            noAnswerTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int time = (int) (millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    ToastUtil.show(R.string.live_video_call_nobody_accept);
                    hangUpCall();
                }
            }.start();
        }
    }

    /**
     * The frame callback is removed before stopPreview and release, so no frame is queued from a
     * released camera. The encoder is stopped only when a camera was open. With none open the call
     * does nothing, so several paths can call it.
     */
    private void releasePreviewCamera() {
        if (previewCamera != null) {
            previewCamera.setPreviewCallback(null);
            previewCamera.stopPreview();
            previewCamera.release();
            previewCamera = null;
            if (videoEncoder != null) {
                videoEncoder.stopEncoding();
            }
        }
    }

    /**
     * 挂断通话
     */
    private void hangUpCall() {
        // exitToMain can call finish, which only schedules destruction, so the steps after it
        // still run. releaseOnStop is cleared before the coming onStop so the device is stopped
        // and disconnected once, here.
        cancelNoAnswerTimer();
        exitToMain();
        releaseOnStop = false;
        releasePreviewCamera();
        presenter.stopCamera(camera);
        presenter.disconnectCamera(camera);
    }

    /**
     * 取消定时器
     */
    private void cancelNoAnswerTimer() {
        if (noAnswerTimer != null) {
            noAnswerTimer.cancel();
            noAnswerTimer = null;
        }
    }

    /**
     * Reverses showFragment: hides the PTZ container and shows the menu row again.
     */
    @Override
    public void onControlStart() {
        ll_live_call_ptz_layout.setVisibility(View.GONE);
        ll_live_video_menu_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onControlStop() {
        return;
    }

    public void enqueueFrame(byte[] frame, int size) {
        frameQueue.offer(frame);
    }

    @Override
    public void onAlarmShow() {
    }

    @Override
    public void onAlarmHide() {
    }

    /**
     * ib_audio's selected state is cleared here and set by onCloudTrial.
     */
    @Override
    public void onLoadStart() {
        if (ib_audio != null) {
            ib_audio.setSelected(false);
        }
    }

    @Override
    public void onCloudRefresh() {
        return;
    }

    @Override
    public void onFault(String message) {
        return;
    }

    /**
     * The talk button is deselected here and selected by onIdle. The talk click reads this state
     * to pick the startLive flag.
     */
    @Override
    public void onFaultClear() {
        if (ib_menu_talk != null) {
            ib_menu_talk.setSelected(false);
        }
    }

    @Override
    public void onIdle() {
        if (ib_menu_talk != null) {
            ib_menu_talk.setSelected(true);
        }
    }

    @Override
    public void onBatteryLevel(int level) {
        return;
    }

    @Override
    public void onPtzEnabled(boolean enabled) {
    }

    @Override
    public void onCloudClear() {
        return;
    }

    @Override
    public void onCloudLoading() {
    }

    @Override
    public void onCloudServer(CurrentCloudServcer currentCloudServcer) {

    }

    @Override
    public void onHost(String status) {
        return;
    }

    @Override
    public void onCloudStatus(int status) {
    }

    @Override
    public void onCloudError(int result) {
    }

    @Override
    public void onCloudProduct(CloudProductInfo productList, boolean success) {
    }

    @Override
    public void onCloudTrial() {
        if (ib_audio != null) {
            ib_audio.setSelected(true);
        }
    }

    @Override
    public void onCloudEnd() {
    }

    @Override
    public void onCloudDone() {
    }

    /**
     * Undoes onUrl: hides the recording row and marker, resets the chronometer base to now and
     * stops it.
     */
    @Override
    public void onCloudCancel() {
        if (rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.INVISIBLE);
        }
        if (iv_recording_status != null) {
            //隐藏录制标志
            iv_recording_status.setVisibility(View.INVISIBLE);
        }
        if (iv_recording_time != null) {
            //重置计时
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            //关闭计时
            iv_recording_time.stop();
        }
    }

    /**
     * Toggles the recording marker between INVISIBLE and VISIBLE, keeping its layout space.
     * isShown is also false when an ancestor is hidden, and in that case the marker is set
     * VISIBLE.
     */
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
    public void onCurrentCloud(CurrentCloudServcer currentCloudServcer) {
    }

    @Override
    public void onCloudChanged(CurrentCloudServcer currentCloudServcer) {
    }

    @Override
    public void onServiceExpired(CloudServiceExpiredInfo expiredInfo) {

    }

    @Override
    public void onNoCamera() {

    }

    @Override
    public void onCameraAdded(Camera currentCamera) {

    }

    @Override
    public void onCameraInfo(Camera currentCamera) {

    }

    @Override
    public void onCameraMode(Camera currentCamera, int mode) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onFirmware(EFirmwareVersion firmwareVersion) {

    }

    @Override
    public void onFirmwareLink(IOTFirmwareUpgradeLink firmwareUpgradeLink, Camera camera) {

    }

    @Override
    public void onCloudNotice(String notice) {

    }

    @Override
    public void onListenerSet(JSONObject listenerJson) {

    }

    @Override
    public void onSettingCamera(FirmwareInfo firmwareInfo, Camera device) {

    }

    @Override
    public void onKeepAlive() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onVersion(int version) {

    }

    @Override
    public void onPayload(Object payload) {

    }

    /**
     * Arriving video hides all three status views and starts the flow-speed ticker;
     * onSoftwareFrameRendered does the same steps for rendered bitmaps.
     */
    @Override
    public void onFrameData(FrameData frameData) {
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.GONE);
        }
        //开始计算流量
        presenter.startFlowSpeedTicker();
    }

    @Override
    public void onDone() {
        return;
    }

    @Override
    public void onProductInfo(CloudProductInfo productInfo) {

    }

    @Override
    public void onAllProductInfo(ProductAllInfo productInfo) {

    }

    @Override
    public void onCount(int count) {

    }

    @Override
    public void onSetupStep(int step) {

    }

    @Override
    public void onCode(int code) {

    }

    @Override
    public void onPrivacy(JSONObject privacyJson) {

    }

    @Override
    public void onTriple(int batteryQuantity, int isCharge, int chargeType) {

    }

    @Override
    public void onNamedCamera(int paramsType, String paramsValue, Camera currentCamera) {

    }

    @Override
    public void onFrameSizeChanged(int width, int height) {
        return;
    }

    @Override
    public void onMirror(int mirror) {

    }

    @Override
    public void onSoftwareFrameRendered(Bitmap bitmap) {
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
        }
        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.GONE);
        }
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.GONE);
        }
        //开始计算流量
        presenter.startFlowSpeedTicker();
    }

    @Override
    public void onCloudReset() {

    }

    /**
     * A null device is ignored. Otherwise the ticker stops, the presenter closes live video for
     * that device, and the surface stops playing and clears its last frame.
     */
    @Override
    public void onCameraReady(Camera device) {
        if (device == null) {
            return;
        }
        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.GONE);
        }
        //停止流量显示计算
        presenter.stopFlowSpeedTicker();
        presenter.closeLiveVideo(device);
        live_surface_view.stopPlay();
        live_surface_view.clearFrame();
    }

    /**
     * Reads the surface's current flow value, formats it with FileUtil.formatSpeed and shows it.
     * It returns early once the views are unbound.
     */
    @Override
    public void getCurrNetFlowSpeed() {
        if (live_surface_view == null) {
            return;
        }
        //得到当前视频的流量
        String flowSpeed = FileUtil.formatSpeed(live_surface_view.getCurrFlowValue());
        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setText(flowSpeed);
        }
    }

    /**
     * With a device and a bound surface, it makes the surface visible and starts playback on the
     * device's handler number.
     */
    @Override
    public void onCameraOffline(Camera camera) {
        if (camera != null && live_surface_view != null) {
            live_surface_view.setVisibility(View.VISIBLE);
            live_surface_view.startPlay(camera.getHandlerNO());
        }
    }

    /**
     * Hides the connecting text, then stops and toggles live for the current device. It calls
     * startLive with true only when microphone permission is already held and
     * presenter.isOpening() is false. Last, it installs the single-tap handler that shows and
     * hides the menu.
     */
    @Override
    public void onLevel(int level) {
        if (tv_connecting_describe != null) {
            tv_connecting_describe.setVisibility(View.GONE);
        }
        presenter.stopLiveVideo(camera);
        presenter.toggleLive(camera);
        //判断麦克风权限
        if (PermissionRequest.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO) && !presenter.isOpening()) {
            presenter.startLive(camera, true);
        }
        live_video_frame.setLiveVideoExtendsListener(new LiveVideoFrame.LiveVideoExtendsListener() {
            @Override
            public void onSingleTap() {
                // Example: with the menu hidden, a tap removes any pending hide, fades the menu in
                // and schedules hideMenuRunnable at 5000 ms. A second tap within that time hides
                // it at once without animation and cancels the pending hide.
                if (rl_live_video_oper_layout.isShown()) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                    callHandler.removeCallbacks(hideMenuRunnable);
                } else {
                    callHandler.removeCallbacks(hideMenuRunnable);
                    showOperLayout();
                    callHandler.postDelayed(hideMenuRunnable, 5 * 1000);
                }
            }

            @Override
            public void onLongPress() {
            }

            @Override
            public void onDoubleTap(String doubleTag) {
            }

            @Override
            public void onFrameStateChanged(LiveVideoFrame.FrameState state) {
            }
        });
    }

    /**
     * Returns the screen to the connecting state: spinner shown and rotating, connecting text
     * shown, error text hidden.
     */
    @Override
    public void onMessageText(String message) {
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
     * A non-empty model flashes the video surface from full to 40% opacity over 100 ms. fillAfter
     * is not set, so the surface returns to full opacity afterwards.
     */
    @Override
    public void onModel(String model) {
        //添加动画效果
        if (TextUtils.isEmpty(model)) {
            return;
        }
        if (live_surface_view == null) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.4F);
        alphaAnimation.setDuration(100);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        live_surface_view.startAnimation(alphaAnimation);
    }

    /**
     * Shows the recording row and marker and restarts the chronometer from zero; onCloudCancel
     * undoes all three.
     */
    @Override
    public void onUrl(String url) {
        if (rl_recording_detail != null) {
            rl_recording_detail.setVisibility(View.VISIBLE);
        }
        if (iv_recording_status != null) {
            //存储标志显示
            iv_recording_status.setVisibility(View.VISIBLE);
        }
        if (iv_recording_time != null) {
            //开始计时
            iv_recording_time.setBase(SystemClock.elapsedRealtime());
            iv_recording_time.start();
        }
    }

    /**
     * Shows the error only when a current device exists. With a null argument it always shows;
     * otherwise it shows only when the MACs match, so statuses of other devices are ignored.
     * status is passed on as a string resource id.
     */
    @Override
    public void onCameraStatus(Camera camera, int status) {
        if (this.camera != null) {
            if (camera != null) {
                if (this.camera.getMacAddr().equals(camera.getMacAddr())) {
                    showConnectError(status);
                }
            } else {
                showConnectError(status);
            }

        }
    }

    /**
     * 返回键监听
     */
    @Override
    public void onBackPressed() {
        // Leaves without hangUpCall, so releaseOnStop stays true and onStop later stops and
        // disconnects the device. The no-answer timer is cancelled in onDestroy.
        if (!AppState.inForeground) {
            ActivityNavigator.startActivity(LiveVideoCallActivity.this, MainActivity.class, true);
        } else {
            finish();
        }
        super.onBackPressed();
    }

    /**
     * 点击事件
     *
     * @param v 控件view
     */
    @OnClick({R.id.cb_menu_close_camera_preview, R.id.image_call_refuse, R.id.ib_menu_audio, R.id.ib_menu_capture, R.id.ib_menu_talk, R.id.iv_cam_preview_change, R.id.ib_call_ptz})
    public void onClick(View v) {
        // Dispatches all seven bound buttons, and every click first sets
        // AlarmMessageFragment.resumeUpdateFlag.
        AlarmMessageFragment.resumeUpdateFlag = true;
        switch (v.getId()) {
            case R.id.image_call_refuse:
                hangUpCall();
                break;
            case R.id.ib_menu_audio:
                presenter.toggleLive(camera);
                break;
            case R.id.ib_menu_capture:
                // On API levels above Q, the snapshot is taken directly. On Q and below, storage
                // write permission is requested first with request code 2, and the snapshot runs
                // only on grant.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    presenter.snapshot(camera, live_surface_view);
                } else {
                    PermissionRequest request = PermissionRequest.getInstance();
                    request.setRequestCode(2);
                    request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_write_external_storage_permission_tip)));
                    request.setShowRationale(true);
                    request.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    request.setCallback(new PermissionCallback() {
                        @Override
                        public boolean onDenied(int requestCode, @NonNull List<String> denyPermissions) {
                            if (request != null) {
                                request.showDeniedDialog(new PermissionRationale(getString(R.string.request_storage_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_storage_no_permission_des)));
                            }

                            return true;
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            super.onPermissionGranted(requestCode);
                            presenter.snapshot(camera, live_surface_view);
                        }
                    });
                    request.execute();
                }
                break;
            case R.id.ib_menu_talk:
                // Requests the microphone on every press. On grant, a selected talk button (set by
                // onIdle) calls startLive with false, and an unselected one with true.
                PermissionRequest request = PermissionRequest.getInstance();
                request.setRequestCode(1);
                request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_permission_tip)));
                request.setShowRationale(true);
                request.setPermission(Manifest.permission.RECORD_AUDIO);
                request.setCallback(new PermissionCallback() {
                    @Override
                    public boolean onDenied(int requestCode, @NonNull List<String> denyPermissions) {
                        if (request != null) {
                            request.showDeniedDialog(new PermissionRationale(getString(R.string.request_mic_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_no_permission_des)));
                        }

                        return true;
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        super.onPermissionGranted(requestCode);
                        if (ib_menu_talk.isSelected()) {
                            presenter.startLive(camera, false);
                        } else {
                            presenter.startLive(camera, true);
                        }
                    }
                });
                request.execute();
                break;
            case R.id.iv_cam_preview_change:
                // The open camera is released before the other side opens. isBackCamera, read
                // after release and before opening, picks the opposite side. A failed open leaves
                // previewCamera null, and startStream then skips the preview.
                releasePreviewCamera();
                if (isBackCamera) {
                    previewCamera = openFrontCamera();
                } else {
                    previewCamera = openBackCamera();
                }

                startStream(previewCamera);
                break;
            case R.id.cb_menu_close_camera_preview:
                // Camera permission is rechecked on each toggle. Closing makes the preview area
                // INVISIBLE, keeping its space, and releases the camera. Reopening uses the side
                // that last opened successfully.
                PermissionRequest permissionRequest = PermissionRequest.getInstance();
                permissionRequest.setRequestCode(4);
                permissionRequest.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_camera_permission_tip)));
                permissionRequest.setShowRationale(true);
                permissionRequest.setPermission(Manifest.permission.CAMERA);
                permissionRequest.setCallback(new PermissionCallback() {
                    @Override
                    public boolean onDenied(int requestCode, @NonNull List<String> denyPermissions) {
                        if (permissionRequest != null) {
                            permissionRequest.showDeniedDialog(new PermissionRationale(getString(R.string.request_camera_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_camera_no_permission_des)));
                        }

                        return true;
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        super.onPermissionGranted(requestCode);
                        if (isPreviewOpen) {
                            isPreviewOpen = false;
                            cb_menu_close_camera_preview.setSelected(false);
                            fl_camera_preview.setVisibility(View.INVISIBLE);
                            releasePreviewCamera();
                        } else {
                            isPreviewOpen = true;
                            cb_menu_close_camera_preview.setSelected(true);
                            fl_camera_preview.setVisibility(View.VISIBLE);
                            if (isBackCamera) {
                                previewCamera = openBackCamera();
                            } else {
                                previewCamera = openFrontCamera();
                            }

                            startStream(previewCamera);
                        }
                    }
                });
                permissionRequest.execute();
                break;
            case R.id.ib_call_ptz:
                showPtzControl();
                break;
        }
    }

    /**
     * Order matters: intent data are read before setContentView, ButterKnife.bind must come before
     * any view use, and the presenter needs its view set before initCallData and onStart call it.
     * A missing isOwnerCallVideo extra reads as false, so the call is treated as incoming and no
     * no-answer timer runs.
     */
    @Override
    public void initLayout() {
        //常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //状态栏
        StatusBarUtils.setStatusBarColor(this, false, R.color.main_bg);
        //获取传递的设备mac值 然后保存到全局变量中
        String macAddr = getIntent().getStringExtra(Constants.EXTRA_MAC);
        //保存当前来电的设备mac值
        AppState.pendingCallMac = macAddr;
        isOwnerCall = getIntent().getExtras().getBoolean("isOwnerCallVideo");
        //layout
        setContentView(R.layout.live_video_call_view);
        ButterKnife.bind(this);
        ZendevoApplication.getInstance().getAttribute(Constants.KEY_MESSAGE_ALARM, false);
        //初始化Presenter
        presenter = new LiveVideoCallPresenter();
        presenter.setView(this);
        initCallData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 音量键控制
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream with the system volume UI shown and are reported
        // handled; every other key, back among them, goes to the default onKeyDown.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // 提高音量
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * A new call intent replaces the stored one, and recreate rebuilds the activity so initLayout
     * reads the new MAC and owner flag. This instance first goes through onStop, which stops and
     * disconnects the device while releaseOnStop is true.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 强制刷新
        setIntent(intent);
        recreate();
    }

    /**
     * Clears the pending call MAC and any countdown. The device itself was already stopped in
     * onStop or hangUpCall.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.pendingCallMac = "";
        cancelNoAnswerTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Each start runs callStateService on a new thread, pointed at the device handler number and
     * callHandler, until onStop stops it. loginCamera is called even when camera is null. The
     * timer starts only for outgoing calls, only if none exists yet, with 50 000 ms.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //接收呼叫的注册 启动数据接收
        if (camera != null) {
            callStateService.setHandlerNO(camera.getHandlerNO());
            callStateService.setHandler(callHandler);
            new Thread(callStateService).start();
        }
        presenter.loginCamera(camera);
        //启动无人接听定时器
        startNoAnswerTimer(50 * 1000);
    }

    /**
     * Stops the status thread on every stop. It stops and disconnects the device only when
     * hangUpCall has not already done so.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (callStateService != null) {
            callStateService.stop();
        }
        if (releaseOnStop) {
            //SDK停止
            presenter.stopCamera(camera);
            //释放连接
            presenter.disconnectCamera(camera);
        }
    }

    /**
     * Hands cleanup to the presenter and then detaches this view from it.
     */
    @Override
    protected void releaseResources() {
        presenter.release();
        presenter.detachView();
    }

    /**
     * Static with a WeakReference, so queued messages do not keep a finished activity reachable.
     * activityRef.get() can return null, which each branch checks before touching the activity.
     */
    private static class CallMessageHandler extends Handler {
        WeakReference<LiveVideoCallActivity> activityRef;

        CallMessageHandler(LiveVideoCallActivity activity) {
            activityRef = new WeakReference<LiveVideoCallActivity>(activity);
        }

        /**
         * Parses a JSON body such as {"stat":4}; an empty string, or a missing or null stat, is
         * ignored. stat 4 always hangs up and stat 3 hangs up only for outgoing calls, both posted
         * to mainHandler. stat 2 sets the title and cancels the timer directly. Unparseable JSON
         * only prints a trace.
         */
        public void handleStatus(String data, final LiveVideoCallActivity activity) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject bodyObj = new JSONObject(data);
                if (bodyObj.isNull("stat")) {
                    return;
                }
                int statValue = bodyObj.getInt("stat");
                //设备挂断
                if (statValue == 4 && activity != null) {
                    activity.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                ToastUtil.show(R.string.one_touch_call_device_hung_up);
                                activity.hangUpCall();
                            }
                        }
                    });
                }
                //接通
                if (statValue == 2 && activity != null) {
                    activity.tv_video_call_title.setText(R.string.live_video_call_already_answer);
                    //取消无人接通定时器
                    activity.cancelNoAnswerTimer();
                }
                //来电被拒绝
                if (statValue == 3 && activity != null && activity.isOwnerCall) {
                    activity.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(R.string.live_video_call_device_reject_call);
                            if (activity != null) {
                                activity.hangUpCall();
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Any non-zero ret, for example {"ret":1}, shows the busy toast and hangs up through
         * mainHandler. ret 0, a missing ret or empty data does nothing.
         */
        public void handleBusy(String data, final LiveVideoCallActivity activity) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject bodyObj = new JSONObject(data);
                if (!bodyObj.isNull("ret")) {
                    int statValue = bodyObj.getInt("ret");
                    if (statValue != 0 && activity != null) {
                        activity.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (activity != null) {
                                    ToastUtil.show(R.string.live_video_call_is_busy);
                                    activity.hangUpCall();
                                }
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Routes by what: 2074 goes to handleBusy, 42062 to handleStatus, and anything else is
         * ignored. msg.obj is cast to String before the switch, so every message sent here must
         * carry a String or null.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("handleMessage", (String) msg.obj);
            switch (msg.what) {
                case 2074:
                    Log.e("handleMessage", (String) msg.obj);
                    handleBusy((String) msg.obj, activityRef.get());
                    break;
                case 42062:
                    Log.e("handleMessage", (String) msg.obj);
                    handleStatus((String) msg.obj, activityRef.get());
                    break;
                default:
                    break;
            }
        }
    }
}
