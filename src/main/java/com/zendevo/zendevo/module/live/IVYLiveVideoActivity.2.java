package com.zendevo.zendevo.module.live;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivityListener;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.FullScreenController;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.FreeCloudServiceDialog;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownListener;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownManager;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

/**
 * Live video screen for one camera. It switches between portrait and full-screen landscape
 * layouts, runs the low-power countdown and shows the firmware upgrade and SD card dialogs.
 */
public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    @BindView
    TextView full_video_double_speed;
    @BindView
    ListView full_speed_listview;
    @BindView
    View ly_bottom_menu;
    @BindView
    LinearLayout ll_live_video_menu_layout;
    @BindView
    LinearLayout ll_vertical_side_layout;
    @BindView
    RelativeLayout rl_live_video_oper_layout;
    @BindView
    ImageView ib_full_screen;
    @BindView
    LiveVideoFrame live_video_frame;
    @BindView
    FrameLayout live_video_fragment;
    @BindView
    ImageView imgv_loading;
    @BindView
    ImageButton ib_full_screen_return;
    @BindView
    LinearLayout ll_full_screen_func_menu;
    @BindView
    TextView tv_hdsd;

    private boolean isConnecting = false;
    @BindView
    ImageView imgv_conn_fail;

    public boolean isFragmentShown = false;

    @BindView
    ImageView imgv_cameraframe;
    @BindView
    TextView tv_connect_error_describe;

    /**
     * 视频比例
     */
    private double aspectRatio = 9d / 16d;
    @BindView
    TextView uv_connecting_describe;
    @BindView
    RelativeLayout rl_lowPower_countdown;
    @BindView
    TextView tv_time_countdown;
    private Camera camera;
    private LiveVideoPresenter liveController;
    private String[] definitionNames = null; // 分辨率名称列表

    private boolean isFullScreen = false;
    private FullScreenController hdSdPopup;
    private Handler hideHandler = new Handler();
    private Handler keepAliveHandler = new Handler();
    private CustomDialog connectDialog;
    private CustomDialog cloudDialog;
    private CustomDialog cancelDialog;
    private CustomDialog alertDialog;
    private int retryCount = 0;
    private Fragment currentFragment;
    private CallStateService cloudService;
    private CountDownTimer countDownTimer;
    @BindView
    LiveVideoPtzOperView live_full_screen_ptz_view;
    private FreeCloudServiceDialog cloudServiceDialog;
    /**
     * Repeats every 60000 ms (60 s) until keepAliveHandler.removeCallbacks(keepAliveRunnable) is
     * called, fetching brightness on the camera's handler number each time.
     */
    Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            liveController.fetchBrightness(camera.getHandlerNO());
            // Reposts itself, so a single post keeps the loop running.
            keepAliveHandler.postDelayed(keepAliveRunnable, 60000);
        }
    };
    Runnable hideMenuRunnable = new Runnable() {
        @Override
        public void run() {
            hideFullScreenControls();
        }
    };
    Runnable controlsHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideControlsWithAnimation();
        }
    };
    int lastOrientation = 0;
    private OrientationEventListener orientationListener;
    private boolean orientationLocked;

    /**
     * 停止播放之后显示以下的内容
     */
    private void showConnectFailView(int resId) {
        // A low-power camera that is already asleep gets no failure view at all.
        if (CommonUtils.isIpcUidValid(camera)) {
            if (camera.getAlexaState() == EAlexaState.SLEEP) {
                return;
            }
        }
        if (imgv_loading != null) {
            imgv_loading.setVisibility(View.GONE);
            imgv_loading.clearAnimation();
        }
        stopLoadingProgress();
        if (tv_connect_error_describe != null) {
            tv_connect_error_describe.setVisibility(View.VISIBLE);
            if (retryCount >= 2 && TextUtils.isEmpty("6536")) {
                tv_connect_error_describe.setText(getString(R.string.live_video_fail_help));
            } else if (CommonUtils.isIpcUidValid(camera)) {
                tv_connect_error_describe.setText(R.string.connect_error_describe_low_power);
            } else if (R.string.connect_fail_reset_note == resId) {
                tv_connect_error_describe.setText(getString(resId));
            } else {
                tv_connect_error_describe.setText(getString(resId) + getString(R.string.live_video_connect_try_again));
            }
        }
        if (uv_connecting_describe != null) {
            uv_connecting_describe.setVisibility(View.GONE);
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

    private void showCancelUpgradeDialog() {
        if (alertDialog == null) {
            CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);
            mBuilder.setLayout(R.layout.dialog_cancel_firmware_upgrade);
            // 320 dp converted to pixels; at density 3.0 this gives 960 px.
            int width = (int) (320 * getResources().getDisplayMetrics().density);
            mBuilder.setSize(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mBuilder.setCancelable(false);
            alertDialog = mBuilder.build();
            // This dialog is never set back to null, so later calls reuse the same instance. "No"
            // closes the whole activity.
            alertDialog.setClickListener(R.id.tv_upgrade_cancel_no, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    finish();
                }
            });

            alertDialog.setClickListener(R.id.tv_upgrade_cancel_yes, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    startFirmwareUpgrade();
                }
            });

        }

        // Shown only if it is not already visible, so repeated calls do not stack dialogs.
        if (!alertDialog.isShowing()) {

            alertDialog.show();
        }

    }

    /**
     * 开始低功耗IPC倒计时
     */
    private void startLowPowerCountdown() {
        if (camera == null) {
            return;
        }
        if (CommonUtils.isIpcUidValid(camera)) {
            if (camera.getAlexaState() == EAlexaState.SLEEP) {
                return;
            }
        }
        // Every callback posts to the main handler before it touches views, so the UI work always
        // runs on the main thread.
        CountDownManager.getInstance().start(new CountDownListener() {
            @Override
            public void onStopped(final boolean isOperating) {  // 定时结束
                BaseActivityListener.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (rl_lowPower_countdown != null)
                            rl_lowPower_countdown.setVisibility(View.GONE);
                        // The camera is put to sleep only when the countdown ran out with no user
                        // operation and no fragment is shown over the video.
                        if (!isOperating) {  // 退出并结束连接
                            if (!isFragmentShown) {
                                if (cloudService != null) {
                                    cloudService.stop();
                                }
                                // The brightness loop is removed before logout, so it stops
                                // polling a camera that is being logged out.
                                if (keepAliveHandler != null) {
                                    keepAliveHandler.removeCallbacks(keepAliveRunnable);
                                }
                                if (isFullScreen) {
                                    camera.setAlexaState(EAlexaState.SLEEP);
                                    camera.setLowPowerSleeping(true);
                                    onCameraAdded(camera);
                                } else {
                                    camera.setAlexaState(EAlexaState.SLEEP);
                                    camera.setLowPowerSleeping(true);
                                    onCameraAdded(camera);
                                }
                                // The camera is marked sleeping and redrawn through onCameraAdded
                                // before the presenter state is reset and the session logged out.
                                liveController.resetLiveState(camera);
                                camera.logout();
                            }
                        }
                    }
                });
            }

            @Override
            public void onWarning() {   // 进入警告
                BaseActivityListener.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        rl_lowPower_countdown.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onRemainingSeconds(final long remainingSeconds) {   // 剩余秒
                // A delay of 0 just queues the update on the main thread.
                BaseActivityListener.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_time_countdown.setText(String.valueOf(remainingSeconds));
                    }
                }, 0);
            }

            @Override
            public void onTick(long millisRemaining, long millisInFuture) {

            }
        });
    }

    /**
     * 显示清晰度选择
     */
    private void showHdSdPicker() {
        if (camera == null) {
            return;
        }
        if (!camera.isOnline()) {
            ToastUtil.show(R.string.live_video_conn_device);
            return;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            ToastUtil.show(R.string.live_video_alexa_sleep_mode_des);
            return;
        }
        definitionNames = getResolutionItems();
        if (tv_hdsd == null || definitionNames == null) return;
        // True only for B-stream mode cameras outside the 9000 series. It decides whether a pick
        // changes the stream type or the definition, and how the popup is drawn.
        boolean streamType9000 = CommonUtils.isBStreamMode(camera) && !CommonUtils.isModel9000Series(camera);
        // The preselected row is found by matching the label currently shown in tv_hdsd.
        int current = indexOfString(definitionNames, tv_hdsd.getText().toString());
        hdSdPopup = new FullScreenController(this, current, definitionNames,
                new FullScreenController.OnResolutionSelectedListener() {
                    @Override
                    public void onResolutionSelected(int position) {
                        EventTracker.getInstance().track("swit_clear", null, camera);
                        if (streamType9000) {
                            liveController.changeStreamType(camera,
                                    position);
                        } else {
                            liveController.switchDefinition(camera, position);
                        }
                        // Any running recording is stopped after every resolution change.
                        liveController.stopRecording(camera.getHandlerNO());
                    }
                });
        hdSdPopup.show(tv_hdsd,
                streamType9000, isFullScreen);
    }

    private void showForceUpgradeDialog(String upgradeDesc) {
        // The description is set only when the dialog is built. Both buttons null the field, so
        // the next call builds a new dialog with the new text.
        if (cloudDialog == null) {
            CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);
            mBuilder.setLayout(R.layout.dialog_force_firmware_upgrade);
            int width = (int) (320 * getResources().getDisplayMetrics().density);
            mBuilder.setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBuilder.setText(R.id.tv_force_upgrade_dia_desc, upgradeDesc);
            mBuilder.setCancelable(false);
            cloudDialog = mBuilder.build();
            cloudDialog.setClickListener(R.id.tv_force_upgrade_cancel, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cloudDialog.dismiss();
                    cloudDialog = null;
                    // Declining the forced upgrade leads to the cancel confirmation, which either
                    // finishes the activity or starts the upgrade.
                    showCancelUpgradeDialog();
                }
            });
            cloudDialog.setClickListener(R.id.tv_force_upgrade_confirm, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cloudDialog.dismiss();
                    cloudDialog = null;
                    startFirmwareUpgrade();
                }
            });
        }
        if (!cloudDialog.isShowing()) {
            cloudDialog.show();
        }
    }

    /**
     * Only one fragment is visible in live_video_fragment at a time. The fragment is added on
     * first use, tagged with its class name, and only shown after that.
     */
    private void switchFragment(Fragment fragment) {
        if (live_video_fragment != null && live_video_fragment.getVisibility() != View.VISIBLE) {
            live_video_fragment.setVisibility(View.VISIBLE);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            // 隐藏当前的fragment，add下一个到Activity中
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            fragmentTransaction.add(R.id.live_video_fragment, fragment, fragment.getClass().getName());
        } else {
            // 隐藏当前的fragment，显示下一个
            if (currentFragment != null) {
                // hide() and show() do not change the fragment lifecycle, so onPause and onResume
                // are called by hand to mark which fragment is active.
                currentFragment.onPause();
                fragmentTransaction.hide(currentFragment);
            }
            fragment.onResume();
            fragmentTransaction.show(fragment);
        }
        // currentFragment is set before commit(), and commit() runs asynchronously, so the field
        // can point to a fragment that is not yet attached.
        currentFragment = fragment;
        fragmentTransaction.commit();
    }

    /**
     * 显示全屏或者关闭全屏
     */
    private void toggleFullScreen() {
        if (camera == null) {
            return;
        }
        // Only entering full screen needs a connected, awake camera; leaving it is always allowed.
        if (!isFullScreen) {
            if (!camera.getIsConnected()) {
                ToastUtil.show(R.string.live_video_conn_device);
                return;
            }
            if (camera.getAlexaState() == EAlexaState.SLEEP) {
                ToastUtil.show(R.string.live_video_alexa_sleep_mode_des);
                return;
            }
        }

        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // isFullScreen still holds the state from before the switch at this point. enterFullScreen
        // and exitFullScreen are the methods that flip it.
        updateFullScreenLayout(isFullScreen);
    }

    /**
     * 显示全屏的视图
     */
    private void enterFullScreen() {
        Logger.error("LiveVideoActivity", "触发  showFullScreenViews");
        isFullScreen = true;
        // FORCE_NOT_FULLSCREEN is cleared before FULLSCREEN is set. exitFullScreen does the
        // reverse, so the two flags are never both set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (ll_live_video_menu_layout != null) {
            ll_live_video_menu_layout.setVisibility(View.GONE);
        }
        if (rl_live_video_oper_layout != null) {
            rl_live_video_oper_layout.setVisibility(View.GONE);
        }
        if (full_video_double_speed != null) {
            full_video_double_speed.setVisibility(CommonUtils.isVideoStreamSourceSupported(camera) ? View.VISIBLE : View.GONE);
        }
        // The 100 ms delay lets the layout change apply first. This runnable is separate from
        // keepAliveRunnable, so removing that one does not cancel it.
        keepAliveHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.ly_include).setVisibility(View.GONE);
            }
        }, 100);
        showFullScreenMenu(false);
        scheduleHideMenu();
        // The portrait controls timer is cancelled; only the full-screen menu timer scheduled just
        // above stays active.
        hideHandler.removeCallbacks(controlsHideRunnable);
        if (ll_vertical_side_layout != null) {
            ll_vertical_side_layout.setVisibility(View.GONE);
        }
        if (ly_bottom_menu != null) {
            ly_bottom_menu.setVisibility(View.GONE);
        }
        if (hdSdPopup != null) {
            hdSdPopup.refresh();
        }
        if (imgv_cameraframe != null && imgv_cameraframe.getVisibility() == View.VISIBLE) {
            // In landscape the screen sizes swap roles: AppState.screenHeight is the width and
            // AppState.screenWidth is the height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppState.screenHeight, AppState.screenWidth);
            imgv_cameraframe.setLayoutParams(layoutParams);
        }
        if (cloudServiceDialog != null) {
            cloudServiceDialog.dismiss();
        }
        updateScreenStretch();
    }

    /**
     * 显示更新提示的dialog
     */
    private void showNormalUpgradeDialog(final int cancelCount, final String upgradeDesc, final String version) {
        // Built once and reused while non-null. Each button sets it back to null, so the next call
        // rebuilds it with the new cancelCount, description and version.
        if (connectDialog == null) {
            CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);
            mBuilder.setLayout(R.layout.dialog_firmware_upgrade);
            int width = (int) (320 * getResources().getDisplayMetrics().density);
            mBuilder.setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBuilder.setText(R.id.tv_normal_upgrade_dia_desc, upgradeDesc);
            mBuilder.setCancelable(false);
            connectDialog = mBuilder.build();
            connectDialog.setClickListener(R.id.tv_normal_upgrade_cancel,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The stored cancel count goes up by one and stops at 3: 0 becomes 1,
                            // 2 becomes 3, and 3 stays 3. The record is kept per camera MAC
                            // address.
                            if (camera != null) {
                                // 取消过更新，存储相应的cancelCount标志
                                String firmWareUpgradeStr = "{\"cancelCount\":"
                                        + (cancelCount < 3 ? (cancelCount + 1)
                                        : cancelCount)
                                        + ",\"lastTime\":"
                                        + System.currentTimeMillis()
                                        + ",\"version\":" + "\"" + version
                                        + "\"" + "}";
                                new AppPrefs(
                                        IVYLiveVideoActivity.this)
                                        .setIpcFirmwareUpgradeStr(
                                                firmWareUpgradeStr,
                                                camera.getMacAddr());
                            }
                            connectDialog.dismiss();
                            connectDialog = null;
                        }
                    });
            connectDialog.setClickListener(R.id.tv_normal_upgrade_confirm,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            connectDialog.dismiss();
                            connectDialog = null;
                            startFirmwareUpgrade();
                        }
                    });
        }
        if (!connectDialog.isShowing()) {
            connectDialog.show();
        }

    }

    /**
     * 显示非全屏的视图
     */
    private void exitFullScreen() {
        Logger.error("LiveVideoActivity", "触发  showNotFullScreenViews");
        isFullScreen = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        if (ll_live_video_menu_layout != null) {
            ll_live_video_menu_layout.setVisibility(View.VISIBLE);
        }
        if (full_video_double_speed != null) {
            full_video_double_speed.setVisibility(View.GONE);
        }
        if (full_speed_listview != null) {
            full_speed_listview.setVisibility(View.GONE);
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
            rl_live_video_oper_layout.findViewById(R.id.ib_full_screen)
                    .setVisibility(View.VISIBLE);
            rl_live_video_oper_layout.setVisibility(View.GONE);
        }
        if (ly_bottom_menu != null) {
            ly_bottom_menu.setVisibility(View.VISIBLE);
        }
        if (hdSdPopup != null) {
            hdSdPopup.refresh();
        }
        keepAliveHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.ly_include).setVisibility(View.VISIBLE);
            }
        }, 100);
        // Stops the pending full-screen menu hide, since that menu is gone in portrait.
        hideHandler.removeCallbacks(hideMenuRunnable);
        if (imgv_cameraframe.getVisibility() == View.VISIBLE) {
            // With a screen width of 1080 px the frame is 1080 x 607, because 1080 * 0.5625 =
            // 607.5 is truncated to 607.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppState.screenWidth,
                    (int) (AppState.screenWidth * aspectRatio));
            imgv_cameraframe.setLayoutParams(layoutParams);
        }
        Logger.debug("LiveVideoActivity", "showNotFullScreenViews width=" + AppState.screenWidth + " height=" + (int) (AppState.screenWidth * aspectRatio));
        live_video_frame.setFullScreen(isFullScreen);
        // The free cloud dialog is dismissed on entering full screen. It is checked again through
        // the presenter only if it was created before.
        if (cloudServiceDialog != null) {
            liveController.checkFreeCloudService(camera);
        }
    }

    private void showSdCardAbnormalDialog() {
        // Returns silently once "no more remind" has been saved for this camera's MAC address.
        if (new AppPrefs(this).isSdCardAbnormalRemind(camera.getMacAddr())) {
            return;
        }
        if (cancelDialog == null) {
            CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);
            mBuilder.setLayout(R.layout.dialog_sd_card_abnormal_remind);
            // 270 dp in pixels; at density 2.0 this gives 540 px.
            int width = (int) (270 * getResources().getDisplayMetrics().density);
            mBuilder.setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBuilder.setText(R.id.tv_dialog_title, getString(R.string.sdcard_abnormal_remind));
            mBuilder.setCancelable(false);
            cancelDialog = mBuilder.build();
            cancelDialog.setClickListener(R.id.tv_no_more_remind,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (camera != null) {
                                // 不再提醒存储相应的标志
                                new AppPrefs(IVYLiveVideoActivity.this).setSdCardAbnormalRemind(camera.getMacAddr(), true);
                            }
                            cancelDialog.dismiss();
                            cancelDialog = null;
                        }
                    });
            cancelDialog.setClickListener(R.id.tv_i_know,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                            cancelDialog = null;
                        }
                    });
        }
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }
}
