package com.zendevo.zendevo.module.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.FreeCloudServiceDialog;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownManager;
import com.zendevo.zendevo.module.main.cache.BitmapCache;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.FileUtil;
import com.google.gson.Gson;
import com.ivyio.sdk.FrameData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    @BindView
    LiveVideoFrame live_video_frame;

    @BindView
    ImageView imgv_conn_fail;

    @BindView
    RelativeLayout rl_recording_detail;

    @BindView
    ImageButton doorbell_full_screen_talk;
    @BindView
    ImageView doorbell_menu_talk;

    @BindView
    ImageView iv_recording_status;
    @BindView
    CheckBox cb_menu_record;
    @BindView
    CheckBox cb_full_screen_record;
    @BindView
    Chronometer iv_recording_time;

    
    @BindView
    ImageView imgv_cameraframe;
    
    @BindView
    TextView tv_connect_error_describe;

    @BindView
    LinearLayout ll_talk_indicator;

    @BindView
    TextView uv_connecting_describe;

    private Camera camera;
    private LiveVideoPresenter liveController;

    @BindView
    TextView iv_net_flow_speed;

    @BindView
    LinearLayout ll_vertical_side_layout;
    @BindView
    VideoSurfaceView live_surface_view;
    @BindView
    SnapLiveVideoView live_video_snap_view;

    @BindView
    ImageView imgv_loading;
    @BindView
    FrameLayout live_video_window;

    int currentMode;

    private boolean isConnecting = false;
    /**
     * 0.5625 equals 9/16.
     */
    private double aspectRatio = 0.5625;

    private CustomDialog connectDialog;
    private CustomDialog cloudDialog;
    private CustomDialog alertDialog;
    private FreeCloudServiceDialog cloudServiceDialog;

    private int definitionIndex = 0;
    private boolean isFullScreen = false;
    private boolean isActive = false;
    private Handler keepAliveHandler = new Handler();

    private int retryCount = 0;
    private Handler connectHandler = new Handler();
    private boolean doubleAudioEnabled = false;
    private long lastActionTime = 0L;

    private Fragment fragment;
    private long createTime = 0L;

    /**
     * Asks for brightness, then reposts itself every 60000 ms (one minute), so it keeps running
     * until its callbacks are removed from keepAliveHandler.
     */
    Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            liveController.fetchBrightness(camera.getHandlerNO());
            keepAliveHandler.postDelayed(keepAliveRunnable, 60000L);
        }
    };

    private String lastDeviceId = "";

    final Handler mainHandler = new Handler();


    ConnectivityManager connectivityManager;

    /**
     * Keeps the screen on for the whole live view. definitionIndex takes the camera's stream type
     * only when camera is already set at this point. The network callback is registered with a
     * default-built NetworkRequest.
     */
    @Override
    public void setupActivity() {
        createTime = System.currentTimeMillis();
        Logger.debug("LiveVideoActivity", "LiveVideoActivity-------------->>>>>>>>>onCreate");
        setContentView(com.acculenz.acculenz.R.layout.ivy_live_video_view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppState.activityStack.add(this);

        initLiveVideo();

        eventHandler = new ActivityHandler(this);
        cloudService = new CallStateService();

        includeView = findViewById(com.acculenz.acculenz.R.id.ly_include);

        if (camera != null)
            definitionIndex = camera.getStreamType();


        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null)
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    /**
     * Runs on the first hardware-decoded frame. Two load times are logged: since the activity was
     * created, and since lastActionTime, set when onCameraOffline starts a connection attempt.
     */
    @Override
    public void onHardwareFrame(FrameData data) {
        Logger.info("", "直播硬解出画面的时间：" + (System.currentTimeMillis() - createTime));
        AddDeviceLogger.reportLiveLoadTime(new Date().getTime() - lastActionTime, camera);
        
        // Loading UI and dual-audio playback are touched only while active; the overlay views
        // below are hidden either way.
        if (isActive) {
            // 8 is View.GONE.
            if (imgv_loading != null) imgv_loading.setVisibility(8);

            stopLoadingProgress();

            if (iv_net_flow_speed != null) iv_net_flow_speed.setVisibility(View.VISIBLE);
            if (doubleAudioEnabled) {
                liveController.startLivePlayback(camera);
            }
        }
        if (tv_connect_error_describe != null) tv_connect_error_describe.setVisibility(8);

        if (uv_connecting_describe != null) uv_connecting_describe.setVisibility(8);

        if (imgv_cameraframe != null) imgv_cameraframe.setVisibility(8);


        // A frame means the connection succeeded, so the pending 30000 ms connect timeout is
        // dropped.
        keepAliveHandler.removeCallbacks(connectTimeoutTask);
        liveController.startFlowTimer();
        liveController.onCameraConnected(camera);
        live_video_frame.setAllowScaleOperate(true);
        liveController.fetchDeviceInfo(camera);

        if (CommonUtils.isAutoFullColorNightMode(camera)) {
            liveController.fetchCameraSettings(camera);
        } else {
            liveController.fetchDeviceConfig(camera);
        }

        // Frame cache file named after the camera, e.g. frame cache dir + "<mac or uid>.jpg", the
        // same dir + id + ".jpg" pattern that loadSnapshot reads.
        String picPath = CommonUtils.getFrameCacheDir() + CommonUtils.getCameraMacOrUid(camera) + ".jpg";

        // With frame data the current picture is captured from the surface; without it the
        // controller is asked to write a snapshot to the same path.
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

        // Low-power cameras get a battery read, the sleep countdown stopped with its listener
        // cleared, and flip enabled; other cameras show the alarm control instead.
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
     * Resets the recording UI: the chronometer base is set to now and then stopped so it reads
     * zero, and both record checkboxes are unchecked.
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

        // The snapshot overlay is shown after 1000 ms and only when a device id has been recorded.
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
     * when camera1 is null or has the same MAC address as the shown camera; events for other
     * cameras just cancel it.
     */
    @Override
    public void onCameraMode(Camera camera1, int modeType) {
        // Removing first keeps at most one connect timeout pending, since postDelayed would
        // otherwise queue a second copy next to the old one.
        keepAliveHandler.removeCallbacks(connectTimeoutTask);
        if (null != camera) {
            camera.setOnline(false);
            if (null != camera1) {

                if (camera.getMacAddr().equals(camera1.getMacAddr()))
                    keepAliveHandler.postDelayed(connectTimeoutTask, 30000L);
            } else {

                keepAliveHandler.postDelayed(connectTimeoutTask, 30000L);

            }

        }
    }

    private ActivityHandler eventHandler;

    /**
     * Each call flips the recording dot, so repeated calls make it blink.
     */
    @Override
    public void onCloudSwitch() {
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
        startLowPowerCountdown();
    }


    /**
     * Live hotspot streaming is stopped before the controller is detached and released. Pending
     * "getMigratedUid" requests are cancelled and every queued connectHandler message is dropped,
     * so none of that work runs after this point.
     */
    @Override
    protected void cleanup() {
        Logger.debug("LiveVideoActivity", "LiveVideoActivity---------------->>>>>>>onDestroy");
        liveController.stopHotSpotLive(camera);
        liveController.detachView();
        liveController.releaseResources();
        RequestManager.getInstance().cancelAll("getMigratedUid");
        if (connectHandler != null) {
            connectHandler.removeCallbacksAndMessages(null);
        }
    }


    private CallStateService cloudService;

    /**
     * Reacts only while active and when content equals the shown camera's MAC address; opens
     * account confirmation with the camera type and the device type.
     */
    @Override
    public void onFault(String content) {
        if (!isActive) return;
        if (null != camera && camera.getMacAddr().equals(content)) {
            Map<String, Serializable> data = new HashMap<>();
            if (CommonUtils.isUidType7(camera.getIpcUid())) {

                data.put("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
            } else if (CommonUtils.isSpotlightUid(camera.getIpcUid())) {
                data.put("add_camera_type", EAddCameraType.TYPE_SPOTLIGHT.ordinal());
            }
            if (CommonUtils.isNvrUid(camera.getIpcUid())) {
                data.put("add_camera_type", EAddCameraType.TYPE_FLOODLIGHT.ordinal());
            }
            if (CommonUtils.isUidTypeSt(camera.getIpcUid())) {
                data.put("add_camera_type", EAddCameraType.TYPE_IPC_R5.ordinal());
            }
            if (CommonUtils.isIpcUidValid(camera)) {
                data.put("add_camera_type", EAddCameraType.TYPE_LOW_POWER.ordinal());
            } else {
                data.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
            }
            data.put("live_device_type", EDeviceType.CAMERA.getValue());
            ActivityNavigator.startActivityWithParams(this, LiveAccountConfirmActivity.class, false, data);
        }



    }

    /**
     * Same guard as onFault: only while active and only for the shown camera's MAC address.
     */
    @Override
    public void onHost(String content) {
        if (!isActive) return;
        if (null != camera && camera.getMacAddr().equals(content)) {
            ActivityNavigator.startActivity(this, LiveModifyAccountActivity.class, false);
        }
    }

    /**
     * Clears isConnecting and hides the talk indicator; onIdle does the reverse. The duplex talk
     * buttons follow the indicator and are only updated when it is bound.
     */
    @Override
    public void onFaultClear() {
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
        isConnecting = true;
        if (ll_talk_indicator != null) {
            ll_talk_indicator.setVisibility(View.VISIBLE);
            if (CommonUtils.isDuplexVoiceSupported(camera) || CommonUtils.supportsFullDuplex(camera)) {
                doorbell_menu_talk.setSelected(true);
                doorbell_full_screen_talk.setSelected(true);
            }
        }
    }

    /**
     * Software-decoded counterpart of onHardwareFrame with the same steps, except the frame bitmap
     * itself is saved to the cache file.
     */
    @Override
    public void onSoftwareFrame(Bitmap frameBitmap) {


        Logger.info("", "直播软解出画面的时间：" + (System.currentTimeMillis() - createTime));
        AddDeviceLogger.reportLiveLoadTime(new Date().getTime() - lastActionTime, camera);
        if (isActive) {
            if (imgv_loading != null) imgv_loading.setVisibility(8);
            stopLoadingProgress();
            if (iv_net_flow_speed != null)
                iv_net_flow_speed.setVisibility(View.VISIBLE);
            if (doubleAudioEnabled) {
                liveController.startLivePlayback(camera);
            }
        }
        if (tv_connect_error_describe != null) tv_connect_error_describe.setVisibility(8);

        if (uv_connecting_describe != null) uv_connecting_describe.setVisibility(8);

        if (imgv_cameraframe != null) imgv_cameraframe.setVisibility(8);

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
     * A null camera or an unbound surface makes this a no-op.
     */
    @Override
    public void onLiveReconnect(Camera camera2) {
        if (camera2 == null) {
            return;
        }
        if (live_surface_view == null) {
            return;
        }
        if (iv_net_flow_speed != null) iv_net_flow_speed.setVisibility(View.INVISIBLE);

        if (uv_connecting_describe != null) uv_connecting_describe.setVisibility(8);

        if (imgv_cameraframe != null) imgv_cameraframe.setVisibility(8);

        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
        }
        if (cloudDialog != null && cloudDialog.isShowing()) {
            cloudDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // The timeout and flow timer are stopped and the old frame is cleared before reconnecting,
        // so neither the old picture nor the old timeout carries into the new attempt.
        keepAliveHandler.removeCallbacks(connectTimeoutTask);
        liveController.stopFlowTimer();
        live_surface_view.stopDraw();
        live_surface_view.clearBitmap();
        liveController.reconnectLiveVideo(camera2);
    }

    /**
     * Starts a new connection attempt, only while active: progress restarts, the surface draws
     * from the camera's handler and a 30 * 1000 = 30000 ms connect timeout is armed.
     */
    @Override
    public void onCameraOffline(Camera camera2) {
        if (!isActive) return;
        stopLoadingProgress();
        startLoadingProgress(30, 60, 39);
        if (camera2 != null) {
            if (live_surface_view != null) {
                live_surface_view.setVisibility(View.VISIBLE);
                live_surface_view.startDraw(camera2.getHandlerNO());
                keepAliveHandler.postDelayed(connectTimeoutTask, 30 * 1000);
            }
        }
        // Start time for the load-time log written when the first frame arrives.
        lastActionTime = new Date().getTime();
    }

    /**
     * The dialog is built once and reused, so later calls keep the first currentCloudServcer;
     * onKeepAlive discards it so the next call builds a new one. It is shown only outside full
     * screen with the video window bound, and dismissed in full screen.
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
        if (cloudServiceDialog != null) {
            cloudServiceDialog.dismiss();
            cloudServiceDialog = null;
        }
    }

    /**
     * Any level report shows the link works: the retry count and error views are reset, and an
     * upgrading camera's firmware state goes back to UNKNOW.
     */
    @Override
    public void onLevel(int level) {
        retryCount = 0;
        if (imgv_conn_fail != null) imgv_conn_fail.setVisibility(8);

        if (tv_connect_error_describe != null) tv_connect_error_describe.setVisibility(8);

        if (camera.getIsFirmwareUpgrading()) {
            camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
    }

    /**
     * Shows a blurred last frame over the video window, taken from the in-memory cache first and
     * otherwise from frame cache dir + tutkUid + ".jpg". An empty uid, a missing file or a file
     * that fails to decode shows nothing.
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
                    final Bitmap decodeStream = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                    if (decodeStream == null) {
                        return;
                    }

                    // Waits for a layout pass in which the window has a size; a zero width or
                    // height returns early and leaves the listener registered for the next pass.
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
                            iv_cameraframe.setImageBitmap(BitmapUtils.blurBitmap(25.0F, IVYLiveVideoActivity.this, decodeStream));
                            // Removed after the first pass that applies the image, so the blur is
                            // set only once.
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




    /**
     * Shows the surface's current flow value as text; a no-op while the surface is unbound.
     */
    @Override
    public void getCurrNetFlowSpeed() {
        if (live_surface_view == null) return;
        String netFlowSpeak = FileUtil.formatSpeed(live_surface_view.getCurrFlowValue());
        if (iv_net_flow_speed != null) iv_net_flow_speed.setText(netFlowSpeak);
    }

}
