package com.zendevo.zendevo.module.live;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.FullScreenController;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.dialog.CloudServiceExpiredDialog;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownManager;
import com.zendevo.zendevo.request.GetCurrentCloudService;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.ivyio.sdk.FrameData;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {


    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    private LiveVideoPresenter livePresenter;

    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;

    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;

    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;

    @BindView(R.id.rl_recording_detail)
    RelativeLayout rl_recording_detail;

    @BindView(R.id.iv_recording_status)
    ImageView iv_recording_status;

    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;

    @BindView(R.id.uv_connecting_describe)
    VerticalMarqueeView uv_connecting_describe;
    /**
     * 摄像机
     */
    private Camera camera;

    @BindView(R.id.live_video_snap_view)
    SnapLiveVideoView live_video_snap_view;
    @BindView(R.id.ll_talk_indicator)
    LinearLayout ll_talk_indicator;
    @BindView(R.id.live_video_frame)
    BinocularLiveVideoFrame live_video_frame;

    @BindView(R.id.live_surface_view) VideoSurfaceView live_surface_view;

    private List<String> cameraNames;

    private boolean isFirstLoad = false;

    private double aspectRatio = 9f / 8f;

    private boolean firstFrameShown = false;

    /**
     * 门铃对讲
     */
    @BindView(R.id.doorbell_menu_talk)
    ImageView doorbell_menu_talk;
    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk;
    private int connectRetryCount = 0;
    private com.zendevo.zendevo.common.userwidget.dialog.CustomDialog cancelDialog;
    private com.zendevo.zendevo.common.userwidget.dialog.CustomDialog cancelUpgradeDialog;
    private com.zendevo.zendevo.common.userwidget.dialog.CustomDialog alertDialog;

    @BindView(R.id.ib_audio)
    ImageView ib_audio;

    @BindView(R.id.iv_talk_indicator)
    ImageView iv_talk_indicator;

    //夜视相关
    @BindView(R.id.nc_night_vision)
    NightVisionCollapsingView nc_night_vision;

    @BindView(R.id.cb_full_screen_record)
    CheckBox cb_full_screen_record;
    @BindView(R.id.cb_menu_record)
    CheckBox cb_menu_record;
    private FullScreenController liveFrameView;
    private boolean isFullScreen = false;
    private boolean isActive = false;
    /**
     * 保持心跳
     **/
    private Handler keepAliveHandler = new Handler();
    private Handler handler = new Handler();

    private CallStateService cameraService;

    private Fragment fragment;

    private CloudServiceExpiredDialog expiredDialog;
    private int expiredRule = EExpiredRule.DEFAULT.value();
    private EventMessageHandler eventHandler;

    private static boolean isAppForeground = false;
    private boolean isRecording = false;
    private long startTime = 0l;
    private long createTime = 0L;

    // Sends a keep-alive every minute
    Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            livePresenter.sendKeepAlive(camera.getHandlerNO());
            keepAliveHandler.postDelayed(BinocularLiveVideoActivity.this.keepAliveRunnable, 60000L);
        }
    };

    private String lastSnapshotPath = "";
    boolean hasStarted = false;

    @Override
    public void onAlarmHide() {
        if (camera == null) {
            return;
        }

        if (camera.getSupportFaceAi() == 1) {
            return;
        }

        if (camera.getFirstcCick() == 0) {
            AppState.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    CameraStore.updateCamera(camera);
                    camera.setFirstcCick(1);
                }
            });
        }
        if (camera.getDeviceInfo() == null) {
            livePresenter.loadDevInfo(camera);
        } else if (camera.getFreeCloudSwitch() == 0 && AppState.cloudServiceEnabled && camera.getSupportStore() == 1) {
            if (!"P2".equals(camera.getDeviceInfo().productName) && !"P4".equals(camera.getDeviceInfo().productName) && !"P4 V2".equals(camera.getDeviceInfo().productName)) {
                if (camera.getFirstcCick() != 0) {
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
            JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
            if (!jsonObject1.isNull("lightVisionMode")) {
                int checkId;
                if (jsonObject1.getInt("lightVisionMode") == 0) {
                    checkId = R.id.rb_nightvision_off_all;
                } else {
                    CommonUtils.getBit(jsonObject1.getInt("lightVisionMode"), 0);
                    int v11 = CommonUtils.getBit(jsonObject1.getInt("lightVisionMode"), 1);
                    int v22 = CommonUtils.getBit(jsonObject1.getInt("lightVisionMode"), 2);
                    checkId = R.id.rb_nightvision_auto;
                    if (v11 == 1) {
                        checkId = R.id.rb_nightvision_off;
                    }
                    if (v22 == 1) {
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
        if (ib_audio != null)
            ib_audio.setSelected(true);
    }

    @Override
    public void onServiceExpired(CloudServiceExpiredInfo info) {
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

        if (EExpiredRule.SIX.value() < leftDays) {
            new AppPrefs(this).setInt("service_expired_" + camera.getMacAddr(), EExpiredRule.DEFAULT.value());
            return;
        } else {
            int expiredBefore = new AppPrefs(this).getIntOrDefault("service_expired_" + camera.getMacAddr(), EExpiredRule.DEFAULT.value());
            if (EExpiredRule.SIX.value() == leftDays) {
                expiredRule = EExpiredRule.SIX.value();
            } else if (EExpiredRule.TWO.value() == leftDays) {
                expiredRule = EExpiredRule.TWO.value();
            } else if (EExpiredRule.ZERO.value() == leftDays) {
                expiredRule = EExpiredRule.ZERO.value();
            } else if (EExpiredRule.ZERO.value() > leftDays) {
                expiredRule = EExpiredRule.EXPIRE.value();
            }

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
        if (!TextUtils.isEmpty(lastSnapshotPath))
            live_video_snap_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    live_video_snap_view.showSnapshot(lastSnapshotPath, isFullScreen, camera);
                }
            }, 1000);
    }

    @Override
    public void onCameraMode(Camera camera1, int type) {
        keepAliveHandler.removeCallbacks(connectTimeoutRunnable);

        if (camera == null) {
            return;
        }
        camera.setOnline(false);

        if (camera1 != null) {
            if (camera.getMacAddr().equals(camera1.getMacAddr())) {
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
    public void initViews() {
        createTime = System.currentTimeMillis();
        Logger.debug("LiveVideoActivity", "LiveVideoActivity-------------->>>>>>>>>onCreate");
        setContentView(R.layout.binocular_live_video_view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppState.activityStack.add(this);

        initLiveVideo();
        eventHandler = new EventMessageHandler(this);
        cameraService = new CallStateService();
        includeView = findViewById(R.id.ly_include);
        if (camera != null) {
            connectRetryCount = camera.getStreamType();
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {

                super.onCapabilitiesChanged(network, networkCapabilities);


            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);

                Logger.info("LiveVideoActivity", "网络丢失了");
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
        if (currentFrameInfo != null) {
            Bitmap bitmap = live_surface_view.getCaptureBitmap(false);
            if (bitmap != null) {
                BitmapUtils.saveBitmap(bitmap, imgPath);
            }
        } else {
            livePresenter.takeSnapshot(camera.getHandlerNO(), imgPath, false);

        }
        refreshControlsState();
        onCloudStateB();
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
    public void onCloudEnd() {
        Logger.debug("LiveVideoActivity", "resetSleepTimerSuccess");
        startLowPowerCountdown();
    }

    @Override
    protected void onDestroy2() {
        Logger.debug("LiveVideoActivity", "LiveVideoActivity---------------->>>>>>>onDestroy");
        livePresenter.stopHotSpotLive(camera);
        livePresenter.detachView();
        livePresenter.releaseResources();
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
                if (CommonUtils.isUidType7(camera.getIpcUid())) {
                    map.put("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
                } else if (CommonUtils.isSpotlightUid(camera.getIpcUid())) {
                    map.put("add_camera_type", EAddCameraType.TYPE_SPOTLIGHT.ordinal());
                }
                if (CommonUtils.isNvrUid(camera.getIpcUid())) {
                    map.put("add_camera_type", EAddCameraType.TYPE_FLOODLIGHT.ordinal());
                }
                if (CommonUtils.isUidTypeSt(camera.getIpcUid())) {
                    map.put("add_camera_type", EAddCameraType.TYPE_IPC_R5.ordinal());
                }
                if (CommonUtils.isIpcUidValid(camera)) {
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
        if (bitmap != null) {
            Logger.error("LiveVideoActivity", "saveBmp2file ");
            BitmapUtils.saveBitmap(bitmap, imgPath);
        } else {
            livePresenter.takeSnapshot(camera.getHandlerNO(), imgPath, false);

        }
        refreshControlsState();
        onCloudStateB();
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

}
