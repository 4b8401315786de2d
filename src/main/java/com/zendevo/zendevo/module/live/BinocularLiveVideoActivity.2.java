package com.zendevo.zendevo.module.live;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivityListener;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.FullScreenController;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownListener;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownManager;
import com.zendevo.zendevo.request.ActivateFreePermission;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils;
import com.zendevo.zendevo.util.EventTracker;
import java.util.List;

public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback,
        CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    private LiveVideoPresenter livePresenter;
    @BindView(R.id.ly_bottom_menu)
    View ly_bottom_menu;
    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;

    @BindView(R.id.ib_full_screen)
    ImageView ib_full_screen;
    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;
    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;
    @BindView(R.id.rl_lowPower_countdown)
    RelativeLayout rl_lowPower_countdown;
    @BindView(R.id.rl_live_menu_fragment)
    RelativeLayout rl_live_menu_fragment;
    @BindView(R.id.ll_vertical_side_layout)
    LinearLayout ll_vertical_side_layout;

    @BindView(R.id.tv_hdsd)
    TextView tv_hdsd;

    @BindView(R.id.live_video_frame_parent)
    FrameLayout live_video_frame_parent;
    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.imgv_cameraframe)
    ImageView imgv_cameraframe;
    @BindView(R.id.live_video_frame)
    BinocularLiveVideoFrame live_video_frame;

    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;

    @BindView(R.id.tv_time_countdown)
    TextView tv_time_countdown;

    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;

    private CurrentCloudServcer cloudServer;
    private FullScreenController liveFrameView;

    private boolean isFirstLoad = false;
    public boolean isLowPowerLocked = false;
    private List<String> cameraNames;
    private Camera camera;
    private Fragment menuFragment;
    /**
     * This holds the height-to-width factor of the video area: 1.125 in portrait, 16:9 in full
     * screen.
     */
    private double aspectRatio = 1.125;
    private String[] cameraNames2 = null;
    private OrientationEventListener orientationListener;
    private boolean isFullScreen = false;
    private Handler delayHandler = new Handler();
    private CallStateService cameraService;
    private boolean isOrientationLocked;
    private Handler keepAliveHandler = new Handler();
    private long startTime = 0L;
    private boolean fullScreen = false;
    private CustomDialog cancelUpgradeDialog;
    private CustomDialog cancelDialog;

    Runnable keepAliveRunnable = new Runnable() {

        @Override
        public void run() {
            livePresenter.fetchBrightness(camera.getHandlerNO());
            // This re-posts itself every 60000 ms. The loop stops only when keepAliveRunnable is
            // removed from keepAliveHandler.
            keepAliveHandler.postDelayed(keepAliveRunnable, 60000L);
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

    private void startLowPowerCountdown() {
        Camera current = camera;
        if (current == null) {
            return;
        }
        // The countdown is not started for a camera with a valid IPC UID that is already asleep.
        if (CommonUtils.isIpcUidValid(current) && camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }
        CountDownManager.getInstance().start(new CountDownListener() {
            @Override
            public void onTick(long l, long l1) {
            }

            @Override
            public void onWarning() {
                // View changes from countdown callbacks are posted to the shared handler rather
                // than applied inside the callback.
                BaseActivityListener.getHandler().post(() -> rl_lowPower_countdown.setVisibility(View.VISIBLE));
            }

            @Override
            public void onRemainingSeconds(long secondsOnForReal) {
                BaseActivityListener.getHandler().postDelayed(
                        () -> tv_time_countdown.setText(String.valueOf(secondsOnForReal)), 0L);
            }

            @Override
            public void onStopped(boolean isAlive) {
                BaseActivityListener.getHandler().post(() -> {
                    if (rl_lowPower_countdown != null) {
                        rl_lowPower_countdown.setVisibility(View.GONE);
                    }
                    // Teardown runs only when the countdown ends with the camera not alive and the
                    // lock flag is clear. Otherwise only the countdown banner is hidden.
                    if (!isAlive && !isLowPowerLocked) {
                        if (cameraService != null) {
                            cameraService.stop();
                        }
                        if (keepAliveHandler != null) {
                            // Without this, the 60 s brightness poll would keep rescheduling
                            // itself after the camera sleeps.
                            keepAliveHandler.removeCallbacks(keepAliveRunnable);
                        }
                        if (isFullScreen) {
                            camera.setAlexaState(EAlexaState.SLEEP);
                            camera.setLowPowerSleeping(true);
                            BinocularLiveVideoActivity.this.updateCameraState(camera);
                        } else {
                            camera.setAlexaState(EAlexaState.SLEEP);
                            camera.setLowPowerSleeping(true);
                            BinocularLiveVideoActivity.this.updateCameraState(camera);
                        }
                        // The presenter state is reset before logout, while the camera still holds
                        // its handler number.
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
        if (!current.isOnline()) {
            ToastUtil.showToast(R.string.live_video_conn_device);
            return;
        }
        // Both offline and sleeping cameras get a toast instead of the popup.
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.showToast(R.string.live_video_alexa_sleep_mode_des);
            return;
        }
        // The list is cached in cameraNames2, and the current label picks the preselected item.
        String[] definitions = cameraNames2 = getDefinitionNames();
        if (tv_hdsd != null && definitions != null) {
            boolean useStreamSwitch;
            // The switch method is fixed when the popup is built. Either way, the presenter is
            // told afterwards that a definition switch has started.
            if (CommonUtils.supportsStreamSwitch(camera) && !CommonUtils.isStreamSwitchRestricted(camera)) {
                useStreamSwitch = true;
            } else {
                useStreamSwitch = false;
            }
            int selectedIndex = indexOfString(cameraNames2, tv_hdsd.getText().toString());
            liveFrameView = new FullScreenController(this, selectedIndex, cameraNames2,
                    new FullScreenController.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int index) {
                            EventTracker.getInstance().track("swit_clear", null, camera);
                            if (useStreamSwitch) {
                                livePresenter.switchStream(camera, index);
                            } else {
                                livePresenter.switchDefinition(camera, index);
                            }
                            livePresenter.onDefinitionSwitchStarted(camera.getHandlerNO());
                        }
                    });
            liveFrameView.show(tv_hdsd, useStreamSwitch, isFullScreen);
        }
    }

    private void showForceUpgradeDialog(String forceUpgrade) {
        // The dialog is built once and reused while this field is non-null. The text passed in is
        // applied only when it is built. Both buttons clear the field, so the next call builds a
        // fresh dialog.
        if (cancelUpgradeDialog == null) {
            CustomDialog.CustomDialogBuilder mBuilder = new CustomDialog.CustomDialogBuilder(this);
            mBuilder.setLayout(R.layout.dialog_force_firmware_upgrade);
            mBuilder.setSize((int) (getResources().getDisplayMetrics().density * 320.0F),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mBuilder.setText(R.id.tv_force_upgrade_dia_desc, forceUpgrade);
            // Not cancelable, so the user must choose cancel or upgrade.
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

    private void showMenuFragment(Fragment fragment) {
        if (rl_live_menu_fragment != null) {
            rl_live_menu_fragment.setVisibility(View.VISIBLE);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (menuFragment != null) {
                transaction.hide(menuFragment);
            }
            // The tag is the fragment's class name. menuFragment always ends as the last fragment
            // passed in.
            transaction.add(R.id.rl_live_menu_fragment, fragment, fragment.getClass().getName());
        } else {
            if (menuFragment != null) {
                // hide() and show() leave the fragment lifecycle alone, so onPause and onResume
                // are called by hand when switching between fragments that are already added.
                menuFragment.onPause();
                transaction.hide(menuFragment);
            }
            fragment.onResume();
            transaction.show(fragment);
        }
        menuFragment = fragment;
        transaction.commit();
    }

    private void toggleFullScreen() {
        Camera current = camera;
        if (current == null) {
            return;
        }
        // Connection and sleep checks apply only when entering full screen. Leaving is always
        // allowed.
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
        // This receives the state from before the switch. isFullScreen itself changes in
        // showFullScreenViews and showNotFullScreenViews.
        updateFullScreenLayout(isFullScreen);
    }

    /**
     * 显示全屏view
     */
    private void showFullScreenViews() {

        Logger.error("LiveVideoActivity", "触发  showFullScreenViews");
        isFullScreen = true;
        // Full screen uses 16:9 (1.777…). Portrait uses 1.125, which is 9:8 and is restored in
        // showNotFullScreenViews. Every size computed below depends on this value, so it must be
        // set first.
        aspectRatio = 1.7777777777777777;
        // FORCE_NOT_FULLSCREEN is cleared before FULLSCREEN is set, because the two flags
        // conflict. The portrait path does the reverse.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (ll_live_video_menu_layout != null) {
            ll_live_video_menu_layout.setVisibility(View.GONE);
        }

        if (rl_live_video_oper_layout != null) {
            rl_live_video_oper_layout.setVisibility(View.GONE);
            // The bar ends at alpha 0.6. The 1.0 set first is overwritten below.
            rl_live_video_oper_layout.setAlpha((float) 1.0);
            // 调整rl_live_video_oper_layout的layoutParams
            FrameLayout.LayoutParams operLayoutParams = new FrameLayout.LayoutParams(AppState.longSide,
                    (int) DensityUtils.dpToPx(70, BinocularLiveVideoActivity.this));
            operLayoutParams.gravity = Gravity.BOTTOM;
            rl_live_video_oper_layout.setLayoutParams(operLayoutParams);
            rl_live_video_oper_layout.setAlpha((float) 0.6);
        }

        // ly_include is hidden 100 ms later. This is a separate runnable, so removing
        // keepAliveRunnable does not cancel it.
        keepAliveHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.ly_include).setVisibility(View.GONE);
            }
        }, 100L);

        updateFullScreenControls(false);
        // The portrait auto-hide is cancelled so it cannot fire while in full screen.
        delayHandler.removeCallbacks(autoHideTask);

        if (ll_vertical_side_layout != null) {
            ll_vertical_side_layout.setVisibility(View.GONE);
        }

        if (ly_bottom_menu != null) {
            ly_bottom_menu.setVisibility(View.GONE);
        }

        if (liveFrameView != null) {
            liveFrameView.hide();
        }
        if (imgv_cameraframe != null && imgv_cameraframe.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams camImgVwParams = new FrameLayout.LayoutParams(AppState.longSide,
                    AppState.shortSide);
            imgv_cameraframe.setLayoutParams(camImgVwParams);
        }

        RelativeLayout.LayoutParams videoWindowParams = new RelativeLayout.LayoutParams(AppState.longSide,
                AppState.shortSide);
        live_video_window.setLayoutParams(videoWindowParams);

        if (live_video_frame_parent != null) {
            FrameLayout.LayoutParams videoFrameParentParams = new FrameLayout.LayoutParams(AppState.longSide,
                    AppState.shortSide
                            - (int) DensityUtils.dpToPx(140, BinocularLiveVideoActivity.this));
            videoFrameParentParams.topMargin = (int) (DensityUtils.dpToPx(70,
                    BinocularLiveVideoActivity.this));
            videoFrameParentParams.bottomMargin = (int) (DensityUtils.dpToPx(70,
                    BinocularLiveVideoActivity.this));
            live_video_frame_parent.setLayoutParams(videoFrameParentParams);

            // The same params instance is now held by the parent, the frame and the surface view,
            // so this gravity also applies to the parent. A later change to this object affects
            // all three views.
            videoFrameParentParams.gravity = Gravity.CENTER;
            live_video_frame.setLayoutParams(videoFrameParentParams);
            live_surface_view.setLayoutParams(videoFrameParentParams);
            live_video_frame.resize(aspectRatio, AppState.longSide,
                    AppState.shortSide
                            - (int) DensityUtils.dpToPx(140, BinocularLiveVideoActivity.this));
            live_video_frame.setFullScreenState(isFullScreen);
        }
    }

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
                    // With no camera, cancel only dismisses the dialog and nothing is saved.
                    if (camera != null) {
                        // The stored cancel count rises by one per cancel and stops at 3. For
                        // example, 0 → 1, 2 → 3, 3 → 3. It is saved with the time and version
                        // under the camera's MAC address.
                        String jsonUpgrade = "{\"cancelCount\":"
                                + (cancelCount < 3 ? (cancelCount + 1) : cancelCount)
                                + ",\"lastTime\":" + System.currentTimeMillis() + ",\"version\":"
                                + "\"" + latestVer + "\"" + "}";

                        // 备份字符串
                        AppPrefs appPrefs = new AppPrefs(BinocularLiveVideoActivity.this);
                        appPrefs.setFirmwareUpgradeStr(jsonUpgrade, camera.getMacAddr());
                    }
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
        isFullScreen = false;
        fullScreen = false;
        // This must be reset before the portrait sizes below are computed from it.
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
                    (int) DensityUtils.dpToPx(50, BinocularLiveVideoActivity.this));
            operLayoutParams.gravity = Gravity.BOTTOM;
            rl_live_video_oper_layout.setLayoutParams(operLayoutParams);
            rl_live_video_oper_layout.setAlpha((float) 0.6);
        }
        if (ly_bottom_menu != null) {
            ly_bottom_menu.setVisibility(View.VISIBLE);
        }

        if (liveFrameView != null) {
            liveFrameView.hide();
        }

        keepAliveHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.ly_include).setVisibility(View.VISIBLE);
            }
        }, 100L);

        // A pending full-screen menu hide is cancelled so it does not run in portrait.
        delayHandler.removeCallbacks(hideBottomMenuTask);

        if (imgv_cameraframe.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams camImgVwParams = new FrameLayout.LayoutParams(AppState.shortSide,
                    (int) (AppState.shortSide * aspectRatio));
            imgv_cameraframe.setLayoutParams(camImgVwParams);
        }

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
        showControls(false);

        delayHandler.removeCallbacks(autoHideTask);
        // The portrait controls hide themselves 5 s after returning from full screen. Any earlier
        // pending hide is dropped first so only one is scheduled.
        delayHandler.postDelayed(autoHideTask, 5000L);
        if (rl_live_menu_fragment != null) {
            // INVISIBLE rather than GONE, so the menu container keeps its layout space.
            rl_live_menu_fragment.setVisibility(View.INVISIBLE);
        }
    }

    private void startLoadingAnimation() {
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_rotate);
        // A linear interpolator keeps the loading animation at a constant rate instead of easing.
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
        if (ll_full_screen_func_menu != null && ib_full_screen_return != null) {
            boolean visibility = false;
            // Returns true when this call shows the menu. When hiding, the delayed hide task is
            // cancelled first so it cannot act on the next showing.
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
        // Nothing is sent, and no progress dialog is shown, when the MAC address or the content is
        // empty.
        if (!TextUtils.isEmpty(device.getMacAddr()) && !TextUtils.isEmpty(content)) {
            showProgressDialog();
            ActivateFreePermission request = new ActivateFreePermission(device, content);
            RequestManager.getInstance().enqueue(RequestManager.createTask(new RequestCallback() {
                @Override
                public void onSuccess(Request req, Object result) {
                    // On success the device and cloud info are both reloaded. On failure only
                    // onActivateResult(false) is reported.
                    livePresenter.reloadDeviceInfo(device);
                    livePresenter.reloadCloudInfo(device);
                }

                @Override
                public void onFailure(Request req, int errorCode, String errorMsg) {
                    BinocularLiveVideoActivity.this.onActivateResult(false);
                }
            }, request).build());
        }
    }

    private void handleStreamEvent(int position, String eventMsg) {
        Logger.debug("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + eventMsg);
        // Events are ignored while a definition switch is in progress, and when the message is
        // empty, there is no camera, or the position is negative.
        if (livePresenter.isSwitchingDefinition() || TextUtils.isEmpty(eventMsg) || camera == null
                || position < 0) {
            return;
        }
        try {
            org.json.JSONObject jsObject = new org.json.JSONObject(eventMsg);
            if (!jsObject.isNull("param")) {
                org.json.JSONArray jsonArray = jsObject.getJSONArray("param");
                // Entries without bitRate or resolution keep 0 in these arrays.
                int[] bitRate = new int[jsonArray.length()];
                int[] resolution = new int[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    org.json.JSONObject jsObject1 = jsonArray.getJSONObject(i);
                    if (!jsObject1.isNull("bitRate")) {
                        bitRate[i] = jsObject1.getInt("bitRate");
                    }
                    if (!jsObject1.isNull("resolution")) {
                        resolution[i] = jsObject1.getInt("resolution");
                    }
                }
                // Only the entry at position is passed on. The other entries are parsed but not
                // used.
                livePresenter.changeDefinition(camera.getHandlerNO(), bitRate[position], resolution[position]);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

}
