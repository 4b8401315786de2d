package com.zendevo.zendevo.module.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.gesture.SwipeGesture;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    private LiveVideoPresenter livePresenter;

    /**
     * 比例大小
     */
    private double aspectRatio = 9d / 8d;
    /**
     * Made at construction, so it posts to the looper of the thread that builds the activity.
     */
    private Handler delayHandler = new Handler();

    /**
     * 是否全屏幕
     */
    private boolean isFullScreen = false;

    private boolean isRecording = false;

    private OrientationEventListener orientationListener;

    private boolean isOrientationLocked;

    /**
     * Holds either SCREEN_ORIENTATION_UNSPECIFIED or a degree value of 0, 90, 180 or 270, as set
     * by the orientation listener.
     */
    private int lastOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    private boolean fullScreen = false;

    private EventMessageHandler eventHandler;

    int irModeId;

    private Camera camera;

    @BindView(R.id.nc_night_vision)
    NightVisionCollapsingView nc_night_vision;
    @BindView(R.id.ib_full_screen_ptz)
    ImageButton ib_full_screen_ptz;
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;
    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;
    @BindView(R.id.ly_bottom_menu)
    View ly_bottom_menu;
    @BindView(R.id.rl_live_menu_fragment)
    RelativeLayout rl_live_menu_fragment;
    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;
    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;
    @BindView(R.id.ll_vertical_side_layout)
    LinearLayout ll_vertical_side_layout;
    @BindView(R.id.live_video_frame_parent)
    FrameLayout live_video_frame_parent;
    @BindView(R.id.live_video_frame)
    BinocularLiveVideoFrame live_video_frame;
    @BindView(R.id.cb_menu_ptz)
    CheckBox cb_menu_ptz;
    @BindView(R.id.ll_live_video_menu_layout)
    LinearLayout ll_live_video_menu_layout;
    @BindView(R.id.iv_swipe_up)
    ImageView iv_swipe_up;
    @BindView(R.id.iv_swipe_down)
    ImageView iv_swipe_down;
    @BindView(R.id.iv_swipe_left)
    ImageView iv_swipe_left;
    @BindView(R.id.iv_swipe_right)
    ImageView iv_swipe_right;
    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;
    private List<String> cameraNames;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    private Fragment menuFragment;

	private void initLiveVideo() {
        //与控件建立绑定关系
        ButterKnife.bind(this);
        livePresenter = new LiveVideoPresenter();
        livePresenter.attachView(this);

        btn_navigate_right.setVisibility(View.VISIBLE);

        live_surface_view.setVideoSurfaceExtendsListener(this);

        // Rebuilt from scratch on each call, so repeat calls don't duplicate entries. It keeps
        // every camera whose share type is not SHARED.
        AppState.sharedCameras.clear();
        for (Camera camera : AppState.cameraList) {
            if (camera.getShareType() != ESharedType.SHARED) AppState.sharedCameras.add(camera);
        }

        // Sorts the shared list in place, so every reader of AppState.sharedCameras sees the
        // sorted order. Camera must be Comparable.
        Collections.sort(AppState.sharedCameras);
        Log.d("LiveVideoActivity", "iv_down Global.real_camera.size=" + AppState.sharedCameras.size());

        iv_recording_time.setOnChronometerTickListener(chronometer -> {
            long time = SystemClock.elapsedRealtime() - chronometer.getBase();

            // Example: 3,725,000 ms gives h=1, m=2, s=5 and shows "01:02:05". Hours don't wrap at
            // 24, so 100 hours or more prints three digits.
            int h = (int) (time / 3600000);
            int m = (int) (time - h * 3600000) / (60000);
            int s = (int) (time - h * 3600000 - m * 60000) / 1000;
            String hh = h < 10 ? "0" + h : h + "";
            String mm = m < 10 ? "0" + m : m + "";
            String ss = s < 10 ? "0" + s : s + "";
            chronometer.setText(hh + ":" + mm + ":" + ss);
        });

        // Only the stretch check below tolerates a null camera. The listeners, setNightVisionData
        // and the PTZ checkbox read it without a check, so they assume a camera was stored.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);

        // Width is screenHeight and height is screenHeight * 1.125. Example: 1920 gives 2160.
        live_video_frame.setVideoSize(aspectRatio, AppState.screenHeight, (int) (AppState.screenHeight * aspectRatio));

        if (live_video_frame != null) {
            if (camera != null && CommonUtils.hasFiveAtIndex20(camera.getIpcUid())) {
                live_video_frame.setStretchVerticalScreen(true);
            } else {
                live_video_frame.setStretchVerticalScreen(false);
            }
        }


        live_video_frame.setLiveVideoExtendsListener(new BinocularLiveVideoFrame.FrameListener() {

            // Keeps the result of the last toggleFullScreenMenu call across callbacks of this one
            // listener.
            boolean menuToggled = false;

            @Override
            public void onFrameReady() {
                // Needs both isFullScreen and fullScreen (set by side swipes), plus the last menu
                // toggle having shown the menus.
                if (isFullScreen && menuToggled &&fullScreen) { // landscape: menus were toggled on
                    scheduleHideControls();
                }
                // For PT or EPT cameras, each ready frame clears the swipe arrows and sends EPT
                // mode 0x0. The swipe cases below send 0x2 to 0x5.
                if (CommonUtils.hasPtFlag(camera.getProductAllInfo()) ||
                        1 == camera.getIsSupportEpt()) {
                    iv_swipe_up.clearAnimation();
                    iv_swipe_up.setVisibility(View.GONE);
                    iv_swipe_down.clearAnimation();
                    iv_swipe_down.setVisibility(View.GONE);
                    iv_swipe_left.clearAnimation();
                    iv_swipe_left.setVisibility(View.GONE);
                    iv_swipe_right.clearAnimation();
                    iv_swipe_right.setVisibility(View.GONE);
                    livePresenter.setEptMode(camera, 0x0);
                }

            }

            @Override
            public void onSingleTap() {
                if (isFullScreen) {
                    if (live_full_screen_ptz_view != null && live_full_screen_ptz_view.isShown()) {
                        live_full_screen_ptz_view.setVisibility(View.GONE);
                        setFullScreenZoomVisible(false);
                    } else if(fullScreen) {
                        menuToggled = toggleFullScreenMenu();
                    }
                } else {
                    // A portrait tap first collapses night vision. Otherwise it hides both control
                    // layouts if either shows, or else shows the controls and hides them again
                    // after 5000 ms.
                    if (nc_night_vision != null) {
                        if (nc_night_vision.isExpanded()) {
                            nc_night_vision.collapse();
                        }else if(ll_vertical_side_layout.isShown() || rl_live_video_oper_layout.isShown()){
                            ll_vertical_side_layout.setVisibility(View.GONE);
                            rl_live_video_oper_layout.setVisibility(View.GONE);
                            delayHandler.removeCallbacks(autoHideTask);
                        }else {
                            // Removing before posting keeps at most one autoHideTask pending and
                            // restarts its 5 s timer.
                            delayHandler.removeCallbacks(autoHideTask);
                            showControls(true);
                            delayHandler.postDelayed(autoHideTask, 5000);
                        }
                    }
                }
            }

            @Override
            public void onSwipeDirection(BinocularLiveVideoFrame.SwipeDirection swipeDirection) {
                // There is no default case, so any other direction does nothing.
                switch (swipeDirection) {
                    case UP:
                        iv_swipe_up.setVisibility(View.VISIBLE);
                        iv_swipe_up.setImageResource(R.drawable.live_ptz_up_anim);
                        ((AnimationDrawable) iv_swipe_up.getDrawable()).start();
                        livePresenter.setEptMode(camera, 0x3);
                        break;
                    case DOWN:
                        iv_swipe_down.setVisibility(View.VISIBLE);
                        iv_swipe_down.setImageResource(R.drawable.live_ptz_down_anim);
                        ((AnimationDrawable) iv_swipe_down.getDrawable()).start();
                        livePresenter.setEptMode(camera, 0x2);
                        break;
                    case LEFT:
                        iv_swipe_left.setVisibility(View.VISIBLE);
                        iv_swipe_left.setImageResource(R.drawable.live_ptz_left_anim);
                        ((AnimationDrawable) iv_swipe_left.getDrawable()).start();
                        livePresenter.setEptMode(camera, 0x5);
                        break;
                    case RIGHT:
                        iv_swipe_right.setVisibility(View.VISIBLE);
                        iv_swipe_right.setImageResource(R.drawable.live_ptz_right_anim);
                        ((AnimationDrawable) iv_swipe_right.getDrawable()).start();
                        livePresenter.setEptMode(camera, 0x4);
                        break;
                }
            }

            @Override
            public void onSideSwipe(SwipeGesture.SideSwipe swipeSide) {
                // Both sides toggle fullScreen. They differ only in the second setStreamOptions
                // argument (false for left, true for right). Entering full screen from the right
                // also keeps ib_full_screen_ptz visible, while the left hides it.
                switch (swipeSide) {
                    case left:
                        if (fullScreen) {
                            fullScreen = false;

                            live_surface_view.setStreamOptions(2, false);
                            if (live_video_frame_parent != null) {
                                // Leaves 70dp above and below the video. Example: a 1920 px screen
                                // at density 3 gives a 1500 px height with 210 px margins.
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppState.screenWidth, AppState.screenHeight - (int) DensityUtils.dpToPx(140, BinocularLiveVideoActivity.this));
                                layoutParams.topMargin=(int) DensityUtils.dpToPx(70, BinocularLiveVideoActivity.this);
                                layoutParams.bottomMargin=(int) DensityUtils.dpToPx(70, BinocularLiveVideoActivity.this);
                                live_video_frame_parent.setLayoutParams(layoutParams);
                                // One LayoutParams object is shared by all three views. Android's
                                // setLayoutParams keeps the reference, so this gravity also lands
                                // on the parent's params.
                                layoutParams.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(layoutParams);
                                live_surface_view.setLayoutParams(layoutParams);
                                live_video_frame.setVideoSize(aspectRatio, AppState.screenWidth, AppState.screenHeight - (int) DensityUtils.dpToPx(140, BinocularLiveVideoActivity.this));
                                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                            }

                            // Cancels any pending hide so it can't fire after the mode flips. Only
                            // entering full screen schedules a new one.
                            delayHandler.removeCallbacks(hideBottomMenuTask);
                            updateFullScreenControls(false);
                        } else {
                            fullScreen = true;

                            live_surface_view.setStreamOptions(3, false);
                            if (live_video_frame_parent != null) {
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppState.screenWidth, AppState.screenHeight);
                                live_video_frame_parent.setLayoutParams(layoutParams);
                                layoutParams.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(layoutParams);
                                live_surface_view.setLayoutParams(layoutParams);
                                live_video_frame.setVideoSize(aspectRatio, AppState.screenWidth, AppState.screenHeight);
                                ib_full_screen_ptz.setVisibility(View.GONE);
                            }

                            delayHandler.removeCallbacks(hideBottomMenuTask);
                            updateFullScreenControls(false);
                            scheduleHideControls();
                        }
                        break;
                    case right:
                        if (fullScreen) {
                            fullScreen = false;

                            live_surface_view.setStreamOptions(2, true);
                            if (live_video_frame_parent != null) {
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppState.screenWidth, AppState.screenHeight - (int) DensityUtils.dpToPx(140, BinocularLiveVideoActivity.this));
                                layoutParams.topMargin=(int) DensityUtils.dpToPx(70, BinocularLiveVideoActivity.this);
                                layoutParams.bottomMargin=(int) DensityUtils.dpToPx(70, BinocularLiveVideoActivity.this);
                                live_video_frame_parent.setLayoutParams(layoutParams);
                                layoutParams.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(layoutParams);
                                live_surface_view.setLayoutParams(layoutParams);
                                live_video_frame.setVideoSize(aspectRatio, AppState.screenWidth, AppState.screenHeight - (int) DensityUtils.dpToPx(140, BinocularLiveVideoActivity.this));
                                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                            }

                            delayHandler.removeCallbacks(hideBottomMenuTask);
                            updateFullScreenControls(false);
                        } else {
                            fullScreen = true;

                            live_surface_view.setStreamOptions(3, true);
                            if (live_video_frame_parent != null) {
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppState.screenWidth, AppState.screenHeight);
                                live_video_frame_parent.setLayoutParams(layoutParams);
                                layoutParams.gravity = Gravity.CENTER;
                                live_video_frame.setLayoutParams(layoutParams);
                                live_surface_view.setLayoutParams(layoutParams);
                                live_video_frame.setVideoSize(aspectRatio, AppState.screenWidth, AppState.screenHeight);
                                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                            }
                            delayHandler.removeCallbacks(hideBottomMenuTask);
                            updateFullScreenControls(false);
                            scheduleHideControls();
                        }
                        break;

                }

            }

        });

        cameraNames = new ArrayList<>();
        cameraNames.add(getString(R.string.live_video_connecting_des_1));
        cameraNames.add(getString(R.string.live_video_connecting_des_2));

        nc_night_vision.setNightVisionData(camera);

        rl_live_video_oper_layout.setAlpha(0.6f);

        Intent intent = getIntent();
        if (intent != null) {
            // Absent extras leave isRecording false.
            isRecording = intent.getBooleanExtra("isOpenDoubleAudio", false);
        }

        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Rotation is ignored while finishing, with system auto-rotate off, or while
                // isOrientationLocked is set.
                if (!isFinishing() && !CommonUtils.isAutoRotateDisabled() && !isOrientationLocked) {
                    int currentOrientation = lastOrientation;
                    // -1 is the value OrientationEventListener reports when the angle can't be
                    // known, such as a device lying flat; it resets lastOrientation and returns
                    // without requesting any orientation.
                    if (orientation == -1) {
                        lastOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                        return;
                    }
                    // Only readings within 10 degrees of 0, 90, 180 or 270 update lastOrientation,
                    // and the bounds themselves don't count. Readings between bands leave the old
                    // value, so small wobbles never trigger a change.
                    if (orientation > 350 || orientation < 10) {
                        lastOrientation = 0;
                    } else if (orientation > 80 && orientation < 100) {
                        lastOrientation = 90;
                    } else if (orientation > 170 && orientation < 190) {
                        lastOrientation = 180;
                    } else if (orientation > 260 && orientation < 280) {
                        lastOrientation = 270;
                    }

                    // A new band only re-requests SCREEN_ORIENTATION_UNSPECIFIED. After an unknown
                    // reading, the first band reading always counts as a change.
                    if (currentOrientation != lastOrientation) {
                        setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }
            }
        };

        cb_menu_ptz.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Setting the state it already has doesn't fire this listener again.
                cb_menu_ptz.setChecked(true);
                // 没有云台，不显示云台控制，只显示功能按钮，否则还是选择原来的页面
                if (CommonUtils.hasZoom(camera.getProductAllInfo()) ||
                        CommonUtils.supportsAutoFocus(camera.getProductAllInfo()) ||
                        CommonUtils.isAmbaCamera(camera.getProductAllInfo()) ||
                        CommonUtils.hasPtFlag(camera.getProductAllInfo())) {

                    if (rl_live_menu_fragment != null) {
                        rl_live_menu_fragment.setVisibility(View.VISIBLE);
                        ll_live_video_menu_layout.setVisibility(View.GONE);
                        ly_bottom_menu.setVisibility(View.GONE);
                    }
                    // Runs even when rl_live_menu_fragment is null; the null check covers only the
                    // visibility changes.
                    showPtzMenu();
                } else if (rl_live_menu_fragment != null) {
                    rl_live_menu_fragment.setVisibility(View.GONE);
                    ll_live_video_menu_layout.setVisibility(View.VISIBLE);
                    ly_bottom_menu.setVisibility(View.VISIBLE);
                }
            } else {
                if (rl_live_menu_fragment != null) {
                    rl_live_menu_fragment.setVisibility(View.GONE);
                    ll_live_video_menu_layout.setVisibility(View.VISIBLE);
                    ly_bottom_menu.setVisibility(View.VISIBLE);
                }
            }
        });

        // Sized like the video frame: screenHeight wide and screenHeight * 1.125 tall, placed
        // below R.id.ly_include.
        RelativeLayout.LayoutParams liveWindow = new RelativeLayout.LayoutParams(AppState.screenHeight, (int) (AppState.screenHeight * aspectRatio));
        liveWindow.addRule(RelativeLayout.BELOW, R.id.ly_include);
        live_video_window.setLayoutParams(liveWindow);
    }

    /**
     * Cancelled on every side swipe before full-screen controls are updated.
     */
    Runnable hideBottomMenuTask = new Runnable() {
        @Override
        public void run() {
            hideFullScreenControls();
        }
    };

    /**
     * Posted 5000 ms after a portrait tap shows the controls, and removed when a tap hides them
     * first.
     */
    Runnable autoHideTask = new Runnable() {
        @Override
        public void run() {
            animateControlsOut();
        }
    };

}
