package com.zendevo.zendevo.module.live;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.IvyIoSdkJni;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    private Fragment currentFragment;
    private IVYPtzOperFragment ptzOperFragment;
    private IVYPresetFragment presetFragment;
    private OrientationEventListener orientationListener;
    // when set, sensor-driven orientation changes are ignored
    private boolean orientationLocked;

    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.cb_menu_lightning)
    CheckBox cb_menu_lightning;

	@BindView(R.id.full_speed_listview)
	ListView full_speed_listview;

    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;

    @BindView(R.id.iv_recording_time)
    Chronometer iv_recording_time;

    @BindView(R.id.iv_swipe_down)
    ImageView iv_swipe_down;

    @BindView(R.id.iv_swipe_left)
    ImageView iv_swipe_left;

    @BindView(R.id.iv_swipe_right)
    ImageView iv_swipe_right;

    @BindView(R.id.iv_swipe_up)
    ImageView iv_swipe_up;

    private Camera camera;
    private LiveVideoPresenter liveController;

    @BindView(R.id.live_full_screen_ptz_view)
    LiveVideoPtzOperView live_full_screen_ptz_view;

    @BindView(R.id.live_surface_view)
	VideoSurfaceView live_surface_view;

    @BindView(R.id.live_video_fragment)
	FrameLayout live_video_fragment;

    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;

    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;

    @BindView(R.id.ll_vertical_side_layout)
    LinearLayout ll_vertical_side_layout;

    private List<String> stringList;

    @BindView(R.id.nightVisionCollapsingView)
    NightVisionCollapsingView nc_night_vision;

    @BindView(R.id.net_type)
    ImageButton net_type;

    private String liveStatusText;

    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;

    int currentState;

    @BindView(R.id.tv_video_scale_rate)
    TextView tv_video_scale_rate;

    private boolean isConnecting = false;

    /**
     * 0.5625 is 9/16, the height-to-width ratio of a 16:9 frame.
     */
    private double aspectRatio = 0.5625;

    private boolean isFullScreen = false;

    /**
     * Both handlers are created on the activity's thread, so their runnables touch views on that
     * same thread.
     */
    private Handler hideHandler = new Handler();
    private Handler keepAliveHandler = new Handler();

	private boolean doubleAudioEnabled = false;

	private long lastActionTime = 0L;

    /**
     * Starts as unknown, so the first valid reading is always treated as an orientation change.
     */
    private int currentOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;

    Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
			// camera must still be set whenever this runs, because it is dereferenced on every
			// tick.
			liveController.fetchBrightness(camera.getHandlerNO());
            // The runnable re-posts itself every 60 seconds. It stops only when removed from
            // keepAliveHandler.
            keepAliveHandler.postDelayed(this, 60 * 1000);
        }
    };

	Runnable controlsHideRunnable = new Runnable() {
		@Override
		public void run() {
			hideControlsWithAnimation();
		}
	};

	/**
	 * Returns -1 for a null array or when there is no match. destStr must be non-null.
	 */
	private int indexOfString(String[] strings, String destStr) {
		if (strings == null) {
			return -1;
		}
		for (int i = 0; i < strings.length; ++i) {
			if (destStr.equals(strings[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Index 0 is the PTZ fragment and 1 is the preset fragment. This mapping must stay in step
	 * with indexOfFragment.
	 */
	private Fragment getFragmentByIndex(int index) {
		switch (index) {
			case 0:
				return ptzOperFragment;
			case 1:
				return presetFragment;
			default:
				return null;
		}
	}

	/**
	 * Inverse of getFragmentByIndex. Any other fragment, including null, gives -1.
	 */
	private int indexOfFragment(Fragment fragment) {
		if (fragment == ptzOperFragment) {
			return 0;
		} else if (fragment == presetFragment) {
			return 1;
		} else {
			return -1;
		}
	}

    private void requestRecordAudioPermission() {
        PermissionRequest request = PermissionRequest.getInstance();
        request.setRequestCode(1);
        request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_permission_tip)));
        request.setShowRationale(true);
        request.setPermissions(Manifest.permission.RECORD_AUDIO);
        request.setCallback(new PermissionCallback() {
            @Override
            public boolean onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                if (request != null) {
                    // Replaces the rationale with the denied-permission message before returning.
                    request.setDeniedRationale(new PermissionRationale(getString(R.string.request_mic_no_permission_title), "“" + getString(R.string.app_name) + "”" + getString(R.string.request_mic_no_permission_des)));
                }
                return true;
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                super.onPermissionGranted(requestCode);
                // Live video is started only after the microphone permission is granted, with the
                // flag set to true.
                liveController.startLiveVideo(camera, true);
            }
        });
        request.request();
    }

    private void scheduleKeepAlive(ProductAllInfo productAllInfo) {
        // With no camera or no product info, nothing is scheduled.
        if ((null == camera) || (null == productAllInfo))
            return;
        if (IvyIoSdkJni.devSdkVer(camera.getHandlerNO()) == 0) {
            // For devSdkVer 0, the keep-alive starts only for a non-empty UID that does not match
            // this pattern. An empty or null UID never starts it.
            if (!TextUtils.isEmpty(camera.getIpcUid()) && !camera.getIpcUid().matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$")) {
                keepAliveHandler.post(keepAliveRunnable);
            }
        } else if ((null != net_type) && (null != keepAliveHandler) && (null != keepAliveRunnable) && (null != productAllInfo)) {
            // For other SDK versions, only platType 4 starts the keep-alive.
            if (productAllInfo.platType == 4) {
                keepAliveHandler.post(keepAliveRunnable);
            }
        }
    }

    private void hideControlsWithAnimation() {

        if (ll_vertical_side_layout != null) {
            Animation hide = AnimationUtils.loadAnimation(this, R.anim.right_fade_out);
            ll_vertical_side_layout.startAnimation(hide);
            // The view stays VISIBLE during the fade and becomes GONE only in onAnimationEnd.
            hide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_vertical_side_layout.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        if (rl_live_video_oper_layout != null) {
            Animation hide = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
            rl_live_video_oper_layout.startAnimation(hide);
            hide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_live_video_oper_layout.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

    }

    private void hideFullScreenControls() {

        if (ll_full_screen_func_menu != null) {
            Animation hide = AnimationUtils.loadAnimation(this, R.anim.right_fade_out);
            ll_full_screen_func_menu.startAnimation(hide);
            hide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_full_screen_func_menu.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        setFullScreenZoomVisible(false);
        if (ib_full_screen_return != null) {
            Animation hide = AnimationUtils.loadAnimation(this, R.anim.top_fade_out);
            ib_full_screen_return.startAnimation(hide);
            hide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    ib_full_screen_return.setVisibility(View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        if (rl_live_video_oper_layout != null) {
            // If the layout is already shown, it is hidden at once. Otherwise the fade-out runs
            // and sets GONE when it ends.
            if (rl_live_video_oper_layout.isShown()) {
                rl_live_video_oper_layout.setVisibility(View.GONE);
            } else {
                Animation hide = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
                rl_live_video_oper_layout.startAnimation(hide);
                hide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rl_live_video_oper_layout.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }
    }

    private void initLiveVideo() {
        ButterKnife.bind(this);

        liveController = new LiveVideoPresenter();
        liveController.attachView(this);

		btn_navigate_right.setVisibility(View.VISIBLE);

        live_surface_view.setVideoSurfaceExtendsListener(this);

        // Cleared first so repeated calls do not duplicate entries. Every camera whose share type
        // is not SHARED is kept, and the list is then sorted by Camera's natural ordering.
        AppState.sharedCameras.clear();
        for (Camera c : AppState.cameraList) {
            if (c.getShareType() != ESharedType.SHARED) {
                AppState.sharedCameras.add(c);
            }
        }

        Collections.sort(AppState.sharedCameras);
        Log.d("LiveVideoActivity", "iv_down Global.real_camera.size=" + AppState.sharedCameras.size());

        iv_recording_time.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                int h = (int) (time / 3600000);
                // The cast applies to the difference before the division, so this is integer
                // minutes. For example, 3,725,000 ms gives h = 1, m = 125,000 / 60,000 = 2, s =
                // 5,000 / 1000 = 5, which displays as "01:02:05". Hours above 99 are printed with
                // more digits.
                int m = (int) (time - h * 3600000) / 60000;
                int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                String hh = h < 10 ? "0" + h : h + "";
                String mm = m < 10 ? "0" + m : m + "";
                String ss = s < 10 ? "0" + s : s + "";
                chronometer.setText(hh + ":" + mm + ":" + ss);
            }
        });

        // camera must be non-null here, because its MAC address is read immediately below.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
        // Counts live-view openings per MAC address, starting from 0, so the first opening stores
        // 1.
        int count = prefs.getIntOrDefault("sp_device_live_open_mac" + camera.getMacAddr(), 0) + 1;
        prefs.setInt("sp_device_live_open_mac" + camera.getMacAddr(), count);

        live_video_frame.setLiveVideoExtendsListener(new LiveVideoFrame.LiveVideoExtendsListener() {
			// Holds the result of the last toggleFullScreenMenu call. It starts false, so no
			// auto-hide runs before the first tap.
			boolean fullScreenMenuShown = false;
            @Override
            public void onFrameReady() {
                if (tv_video_scale_rate != null) {
                    tv_video_scale_rate.setVisibility(View.GONE);
                }
                // The auto-hide is re-armed only when the last full-screen toggle left the menu
                // shown.
                if (isFullScreen && fullScreenMenuShown) {
                    scheduleHideMenu();
                }

                // On each new frame, for PT or EPT devices, the swipe arrows are stopped and
                // hidden and EPT mode is reset to 0.
                if (CommonUtils.hasPtFlag(camera.getProductAllInfo()) || 1 == camera.getIsSupportEpt()) {
                    iv_swipe_up.clearAnimation();
                    iv_swipe_up.setVisibility(View.GONE);
                    iv_swipe_down.clearAnimation();
                    iv_swipe_down.setVisibility(View.GONE);
                    iv_swipe_left.clearAnimation();
                    iv_swipe_left.setVisibility(View.GONE);
                    iv_swipe_right.clearAnimation();
                    iv_swipe_right.setVisibility(View.GONE);
                    liveController.setEptMode(camera, 0);
                }
            }

            @Override
            public void onScaleChanged(String rate) {
                if (tv_video_scale_rate != null) {
                    tv_video_scale_rate.setVisibility(View.VISIBLE);
                    tv_video_scale_rate.setText("x" + rate);
                }
            }

            @Override
            public void onSwipe(LiveVideoFrame.FrameState frameState) {
                // Each swipe shows its arrow and sends a direction mode: UP 3, DOWN 2, LEFT 5,
                // RIGHT 4. onFrameReady later clears the arrows and sends mode 0.
                switch (frameState) {
                    case UP:
                        iv_swipe_up.setVisibility(View.VISIBLE);
                        iv_swipe_up.setImageResource(R.drawable.live_ptz_up_anim);
                        // The swipe drawables must be AnimationDrawable resources, or this cast
                        // throws.
                        AnimationDrawable anim6 = (AnimationDrawable) iv_swipe_up.getDrawable();
                        anim6.start();
                        liveController.setEptMode(camera, 3);
                        break;
                    case DOWN:
                        iv_swipe_down.setVisibility(View.VISIBLE);
                        iv_swipe_down.setImageResource(R.drawable.live_ptz_down_anim);
                        AnimationDrawable anim2 = (AnimationDrawable) iv_swipe_down.getDrawable();
                        anim2.start();
                        liveController.setEptMode(camera, 2);
                        break;
                    case LEFT:
                        iv_swipe_left.setVisibility(View.VISIBLE);
                        iv_swipe_left.setImageResource(R.drawable.live_ptz_left_anim);
                        AnimationDrawable anim4 = (AnimationDrawable) iv_swipe_left.getDrawable();
                        anim4.start();
                        liveController.setEptMode(camera, 5);
                        break;
                    case RIGHT:
                        iv_swipe_right.setVisibility(View.VISIBLE);
                        iv_swipe_right.setImageResource(R.drawable.live_ptz_right_anim);
                        AnimationDrawable anim8 = (AnimationDrawable) iv_swipe_right.getDrawable();
                        anim8.start();
                        liveController.setEptMode(camera, 4);
                        break;
					default:
						break;
                }
            }

            @Override
            public void onTap() {
                // Full-screen taps close things in a fixed priority: the PTZ and zoom panel first,
                // then the speed list, and only then the menu toggle.
                if (isFullScreen) {
                    // 如果全屏是PTZ和zoom状态下
                    if (live_full_screen_ptz_view != null && live_full_screen_ptz_view.isShown()) {
                        live_full_screen_ptz_view.setVisibility(View.GONE);
                        setFullScreenZoomVisible(false);
                    } else if (full_speed_listview.getVisibility() == View.VISIBLE) {
                        full_speed_listview.setVisibility(View.GONE);
                    } else {
                        fullScreenMenuShown = toggleFullScreenMenu();
                    }
                } else {
                    // In portrait mode, nothing happens on tap unless the night-vision view is
                    // bound.
                    if (nc_night_vision != null) {
                        if (nc_night_vision.isExpanded()) {
                            nc_night_vision.collapse();
						} else if (!ll_vertical_side_layout.isShown() && !rl_live_video_oper_layout.isShown()) {
                        	// The pending hide is removed before posting, so at most one delayed
                        	// hide is queued.
                        	hideHandler.removeCallbacks(controlsHideRunnable);
							showOperationLayouts();
							// 点击视频画面之后有5s后自动隐藏控制布局的按钮
							hideHandler.postDelayed(controlsHideRunnable, 5000);
						} else {
							ll_vertical_side_layout.setVisibility(View.GONE);
							rl_live_video_oper_layout.setVisibility(View.GONE);
							// Hiding by tap also cancels the pending auto-hide, so it cannot fire
							// on an already hidden layout.
							hideHandler.removeCallbacks(controlsHideRunnable);
						}
                    }
                }
            }
        });

        stringList = new ArrayList<>();
        stringList.add(getString(R.string.live_video_connecting_des_1));
        stringList.add(getString(R.string.live_video_connecting_des_2));

        nc_night_vision.setNightVisionData(camera);

        // The operation layout is drawn at 60% opacity over the video.
        rl_live_video_oper_layout.setAlpha(0.6f);
        if (null != getIntent()) {
            // Double audio defaults to false when the extra is absent.
            doubleAudioEnabled = getIntent().getBooleanExtra("isOpenDoubleAudio", false);
        }

        orientationListener = new OrientationEventListener(this){

            @Override
            public void onOrientationChanged(int orientation) {
                // Sensor events are ignored while finishing, when orientation is fixed app-wide,
                // or when orientationLocked is set. These checks come before any state update.
                if (isFinishing())
                    return;
                if (CommonUtils.isOrientationFixed()) {
                    return;
                }
                if (orientationLocked) {
                    return;
                }

                // This is captured before snapping, so the orientation request below fires only
                // when the snapped bucket actually changes.
                int lastOrientation = currentOrientation;

                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    // After an unknown reading, the next valid reading always counts as a change,
                    // because no bucket equals ORIENTATION_UNKNOWN.
                    currentOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
                    return;
                }
                // Readings from 0 to 9 and from 351 to 359 snap to 0. Inside 10 to 350, only the
                // windows (80,100), (170,190) and (260,280) snap to 90, 180 and 270. Other angles,
                // such as 45, leave currentOrientation unchanged, which acts as hysteresis between
                // buckets.
                if ((orientation <= 350) && (orientation >= 10)){
                    if ((orientation > 80) && (orientation < 100)) {
                        currentOrientation = 90;
                    } else if ((orientation > 170) && (orientation < 190)) {
                        currentOrientation = 180;
                    } else if (orientation > 260 && orientation < 280) {
                        currentOrientation = 270;
                    }
                } else {
                    currentOrientation = 0;
                }
                if (lastOrientation != currentOrientation)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        };

		cb_menu_lightning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {
					// Setting the same checked state again does not re-enter this listener,
					// because CompoundButton only notifies on a change.
					cb_menu_lightning.setChecked(true);
					// The lighting panel is shown when the camera counts as a light camera (by
					// type, light UID or spotlight UID) and is not excluded, or when it has light
					// control. Otherwise the fragment container is made invisible.
					if ((!CommonUtils.isLightCamera(camera) && !CommonUtils.isLightUid(camera.getIpcUid()) && !CommonUtils.isSpotlightUid(camera.getIpcUid())
							|| CommonUtils.isLightExcluded(camera)) && !CommonUtils.hasLightControl(camera)) {
						if (null != live_video_fragment) {
							live_video_fragment.setVisibility(View.INVISIBLE);
						}
					} else {
						if (null != live_video_fragment) {
							live_video_fragment.setVisibility(View.VISIBLE);
						}
						showLightningControl();
					}
				} else {
					cb_menu_lightning.setChecked(false);
					//云台
					if (CommonUtils.supportsPtz(camera.getProductAllInfo()) || CommonUtils.supportsPan(camera.getProductAllInfo()) || CommonUtils.supportsTilt(camera.getProductAllInfo())
							|| CommonUtils.hasPtFlag(camera.getProductAllInfo())) {
						if (null != live_video_fragment) {
							live_video_fragment.setVisibility(View.VISIBLE);
						}
						showPtzControl();
					} else {
						if (null != live_video_fragment) {
							live_video_fragment.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		});
    }
}
