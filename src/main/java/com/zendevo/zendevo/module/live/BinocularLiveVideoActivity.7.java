package com.zendevo.zendevo.module.live;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EDefinitionItem;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownManager;
import com.zendevo.zendevo.module.main.cache.BitmapCache;
import com.zendevo.zendevo.module.pay.FreeCloudServiceDetailActivity;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    private static final String TAG = "LiveVideoActivity";


    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;
    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;
    @BindView(R.id.live_video_frame)
    BinocularLiveVideoFrame live_video_frame;
    @BindView(R.id.ll_alexa_wake_up)
    LinearLayout ll_alexa_wake_up;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.imgv_conn_fail)
    ImageView imgv_conn_fail;
    @BindView(R.id.uv_connecting_describe)
    VerticalMarqueeView uv_connecting_describe;
    @BindView(R.id.tv_connect_error_describe)
    TextView tv_connect_error_describe;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.live_video_snap_view)
    SnapLiveVideoView live_video_snap_view;
    @BindView(R.id.nc_night_vision)
    NightVisionCollapsingView nc_night_vision;

    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk;
    @BindView(R.id.doorbell_menu_talk)
    ImageView doorbell_menu_talk;

    @BindView(R.id.iv_net_flow_speed)
    TextView iv_net_flow_speed;

    private Camera camera;
    private List<String> cameraNames;
    private boolean stateFlag;
    private boolean isFirstLoad = false;
    private boolean firstFrameShown = false;
    private boolean isFullScreen = false;
    private boolean isActive = false;
    private Handler keepAliveHandler = new Handler();
    private int retryCount = 0;
    private long startTime = 0L;
    Runnable scheduledUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            handleScheduledUpdate();
        }
    };
    Runnable scheduledRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            handleScheduledRefresh();
        }
    };
    boolean handled = false;
    int lastIndex = -1;

    @BindView(R.id.ll_talk_indicator)
    LinearLayout ll_talk_indicator;

    /**
     * Shows the last saved frame for a camera, sized to the video window with rounded corners. A
     * null view or an empty uid does nothing. The memory cache is checked first, and the file on
     * disk is read only on a miss.
     */
    public void loadCachedImage(String uid, ImageView imageview) {
        if (imageview == null) {
            return;
        }
        if (!TextUtils.isEmpty(uid)) {
            Bitmap bmp = BitmapCache.getInstance().get(uid);
            // The path is plain concatenation with no separator added, e.g. uid "A1" gives
            // "<frameCacheDir>A1.jpg".
            Uri uri = Uri.fromFile(new File(CommonUtils.getFrameCacheDir() + uid + ".jpg"));
            if (bmp == null && uri != null) {
                try {
                    System.currentTimeMillis();
                    // A missing file is caught and only logged. A file that does not decode
                    // returns null and nothing is shown.
                    final Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                    if (bitmap == null) {
                        return;
                    }

                    // Show the cached frame once the video window has been laid out
                    live_video_window.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            int width = live_video_window.getWidth();
                            int height = live_video_window.getHeight();
                            // This listener fires on every layout pass. It only acts once the
                            // window has a non-zero size and then removes itself, so a window that
                            // stays 0x0 never shows the image and the listener stays registered.
                            if (width != 0 && height != 0) {

                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                                imageview.setLayoutParams(params);
                                imageview.setVisibility(View.VISIBLE);

                                // 25.0F is the corner radius passed to the rounding helper, for
                                // both the cached and the decoded bitmap.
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
        String currVideoFlowSpeed = FileUtil.formatSpeed(live_surface_view.getCurrFlowValue());

        if (iv_net_flow_speed != null) {
            iv_net_flow_speed.setText(currVideoFlowSpeed);
        }
    }

    @Override
    public void onHost(String mac) {
        // Callbacks that arrive while the screen is inactive are dropped, so they cause no
        // navigation.
        if (!isActive) {
            return;
        }
        if (camera != null) {
            // Only a message for the camera on this screen, matched by MAC, opens the account
            // page.
            if (camera.getMacAddr().equals(mac)) {
                ActivityNavigator.navigateTo(this, LiveModifyAccountActivity.class, false);
            }
        }
    }

    @Override
    public void onPlayStarted(Camera camera) {
        if (!isActive) {
            return;
        }
        if (camera != null) {
            if (live_surface_view != null) {
                live_surface_view.setVisibility(View.VISIBLE);
                live_surface_view.startVideo(camera.getHandlerNO());
                // Schedules playTimeoutRunnable 30 s (30000 ms) after video starts.
                keepAliveHandler.postDelayed(playTimeoutRunnable, 30000L);
            }
        }
        // Recorded even when camera is null or the surface view is gone.
        startTime = new Date().getTime();
    }

    @Override
    public void onCloudChanged(CurrentCloudServcer currentCloudServcer) {
        if (!isActive) {
            return;
        }
        AppPrefs appPrefs = new AppPrefs(this);
        // The per-MAC tip flag is stored as 1 before navigating, so it is set even if the detail
        // screen is left at once.
        appPrefs.setInt("freecloudservice_pop_tip_" + camera.getMacAddr(), 1);
        Map<String, Serializable> infos = new HashMap<String, Serializable>();
        infos.put("current_free_cloud_service", currentCloudServcer);
        ActivityNavigator.navigateWithParams(this, FreeCloudServiceDetailActivity.class, false, infos);
    }

    @Override
    public void onIdle() {
        isFirstLoad = true;
        Vibrator vibrator = (Vibrator) BinocularLiveVideoActivity.this
                .getSystemService(Context.VIBRATOR_SERVICE);
        // Short 200 ms buzz as tactile feedback that talk is available.
        vibrator.vibrate(200L);
        if (ll_talk_indicator != null) {
            ll_talk_indicator.setVisibility(View.VISIBLE);

            // Both talk buttons are marked selected only for duplex-capable cameras. Other cameras
            // just show the indicator.
            if (CommonUtils.isDuplexVoiceSupported(camera) || CommonUtils.supportsFullDuplex(camera)) {
                doorbell_menu_talk.setSelected(true);
                doorbell_full_screen_talk.setSelected(true);
            }

        }
    }

    @Override
    public void onLevel(int level) {
        // Any level report counts as a live connection, so the retry count and the error views are
        // cleared.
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
        // An upgrade flag still set at this point is reset to UNKNOW.
        if (camera.getIsFirmwareUpgrading()) {
            camera.setFirmwareState(EFirmwareVersion.UNKNOW);
        }
    }

    @Override
    public void onListenerSet(org.json.JSONObject obj) {
        String msg = obj.toString();

        Logger.debug(TAG, "event message(IRCUT_EVENT_CHG):" + msg);
        int mode = 0;
        int onoff = 0;
        if (!TextUtils.isEmpty(msg)) {
            try {
                org.json.JSONObject object = new org.json.JSONObject(msg);
                // A missing key, or a message that fails to parse, leaves the value at 0, so bad
                // input shows the auto night-vision option.
                mode = !object.isNull("mode") ? object.getInt("mode") : 0;
                onoff = !object.isNull("onoff") ? object.getInt("onoff") : 0;
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        // Mapping: mode 0 gives auto, mode 1 with onoff 0 gives off, mode 1 with onoff 1 gives
        // open, and mode 2 gives scheduled. Any other mode, or mode 1 with any other onoff value,
        // falls back to auto.
        int selectId = R.id.rb_nightvision_auto;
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
        // For cameras with a valid IPC UID the surface is hidden, but it keeps its layout space
        // until the first frame arrives.
        if (CommonUtils.isIpcUidValid(camera)) {
            live_surface_view.setVisibility(View.INVISIBLE);
        }

        ll_alexa_wake_up.setVisibility(View.GONE);

        // Reset before the delayed check below, so that check measures only this connection
        // attempt.
        firstFrameShown = false;

        loadCachedImage(camera.getMacAddr(), imgv_cameraframe);

        // This uses a new Handler, not keepAliveHandler, and nothing here removes it. After 3 s
        // (3000 ms) it shows the connecting messages only if no first frame has arrived by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!firstFrameShown) {
                    if (uv_connecting_describe != null) {
                        uv_connecting_describe.setVisibility(View.VISIBLE);
                        if (cameraNames != null) {
                            uv_connecting_describe.setMessages(cameraNames);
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
        // Hotspot devices get a null camera, so the snapshot is shown without camera context.
        if (camera.isHotSpotDevice()) {
            live_video_snap_view.showSnapshot(model, isFullScreen, false, null);
        } else {
            live_video_snap_view.showSnapshot(model, isFullScreen, false, camera);
        }
    }


    @Override
    public void onNoCamera() {
        Logger.debug(TAG, "resetSleepTimerFail");
        //重置休眠失败
        CountDownManager.getInstance().stopWithContinue(true);
        // The sleep-timer reset failed, so the camera is put into SLEEP and treated as newly
        // added.
        camera.setAlexaState(EAlexaState.SLEEP);
        onCameraAdded(camera);

    }

    /**
     * 根据设备分辨率获取sd\hd name.
     */
    public String[] getResolutionItems() {
        // The first matching rule wins, so the order sets which definition set a camera gets.
        // Native-UID cameras are decided before stream mode is checked, and the ST UID check
        // appears in both branches.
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
        if (CommonUtils.isSpecialSensorModel2(camera)) {
            return EDefinitionItem.Mstar_30KD_500W.getResolutionItem(this);
        }
        if (CommonUtils.isUidTypeSt(camera.getIpcUid())) {
            return EDefinitionItem.R5.getResolutionItem(this);
        }
        return EDefinitionItem.NORMAL.getResolutionItem(this);
    }

    @Override
    public void onCameraStatus(final Camera camera, int status) {
        // The current camera is marked offline before the MAC comparison, even when the status is
        // for another camera. A null camera argument is treated as a match.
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
            // Posted so the size is applied on the frame view's own queue, after the current pass.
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

        // In full screen, back does nothing here.
        if (!isFullScreen) {
            // When the app is not in the foreground, back opens MainActivity instead of finishing.
            // In both branches super.onBackPressed still runs afterwards.
            if (!AppState.inForeground) {
                ActivityNavigator.navigateTo(this, MainActivity.class, true);
            } else {
                finish();
                CommonUtils.finishActivitiesN();
            }
            super.onBackPressed();
        }
    }

}
