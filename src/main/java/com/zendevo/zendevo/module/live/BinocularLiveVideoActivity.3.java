package com.zendevo.zendevo.module.live;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.fragment.BinocularPtzFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.request.GetCurrentCloudService;
import com.zendevo.zendevo.request.GetMigratedUid;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.PermissionUtil;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.IvyIoSdkJni;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live view for binocular cameras. It chooses which menus, PTZ, talk, playback and lighting
 * controls appear from the camera's capabilities, and manages full-screen control fade-out and a
 * periodic keep-alive poll.
 */
public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    @BindView
    View ly_doorbell_menu_talk;

    @BindView
    ImageButton doorbell_full_screen_talk;
    
    @BindView
    View ly_menu_ptz;

    @BindView
    View ly_menu_location;

    @BindView
    View ly_menu_lightning;

    @BindView
    View ly_menu_playback;

    @BindView
    View ly_menu_talk;


    @BindView
    RadioButton rb_menu_playback;

    @BindView
    RadioButton rb_menu_location;

    @BindView
    RadioButton rb_menu_cruise;

    @BindView
    ImageButton net_type;

    @BindView
    ImageButton ib_full_screen_talk;

    @BindView
    ImageButton ib_full_screen_return;

    @BindView
    ImageButton ib_full_screen_ptz;

    @BindView
    TextView tv_menu_playback_tip;

    @BindView
    CheckBox cb_menu_ptz;

    @BindView
    LinearLayout ll_full_screen_func_menu;

    @BindView
    FrameLayout live_full_screen_zoom;

    @BindView
    LinearLayout ll_vertical_side_layout;

    @BindView
    RelativeLayout rl_live_video_oper_layout;

    @BindView
    RelativeLayout rl_live_menu_fragment;


    private Fragment currentFragment;

    private BinocularPtzFragment ptzFragment;

    /**
     * Public flag read by updateMenuVisibility; while true the PTZ menu is not opened
     * automatically.
     */
    public boolean isLowPowerLocked = false;

    private LiveVideoPresenter livePresenter;

    private Camera camera;

    private IVYPresetFragment presetFragment;

    private OrientationEventListener orientationListener;

    private boolean isFirstLoad = false;

    private boolean isFullScreen = false;

    private CustomDialog cancelDialog;

    private List<String> cameraNames;

    /**
     * Both handlers bind to the creating thread's looper. Separate handlers let the hide timer and
     * keep-alive be cancelled independently.
     */
    private Handler delayHandler = new Handler();

    private Handler keepAliveHandler = new Handler();

    Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            livePresenter.fetchBrightness(camera.getHandlerNO());
            // Reposts itself, so the brightness poll repeats every 6 * 10 * 1000 = 60000 ms until
            // keepAliveRunnable is removed from keepAliveHandler. Each run dereferences
            // livePresenter and camera, so both must stay set while it is scheduled.
            keepAliveHandler.postDelayed(keepAliveRunnable, 6 * 10 * 1000); // 60 seconds
        }
    };

    /**
     * Clears only playback and location; the cruise radio is left as is.
     */
    private void uncheckMenuRadios() {
        if (rb_menu_playback != null) {
            rb_menu_playback.setChecked(false);
        }
        if (rb_menu_location != null) {
            rb_menu_location.setChecked(false);
        }
    }

    private void updateMenuVisibility() {
        if (camera == null) {
            return;
        }
        boolean shouldShowMenu = false;
        boolean shouldShowTool = false;
        // && binds tighter than ||, so supportsSiren alone shows the lighting menu. Otherwise the
        // light checks, the non-auto-full-colour check and hasWhiteLight must all hold.
        if ((CommonUtils.isWhiteLightEnabled(camera)
                || CommonUtils.isSpotlightUid(camera.getIpcUid())
                || CommonUtils.isNvrUid(camera.getIpcUid()))
                && !CommonUtils.isAutoFullColorNightModeZendevo(camera)
                && CommonUtils.hasWhiteLight(camera)
                || CommonUtils.supportsSiren(camera)) {
            if (ly_menu_lightning != null) {
                ly_menu_lightning.setVisibility(View.VISIBLE);
                shouldShowMenu = true;
            }
        } else if (ly_menu_lightning != null) {
            ly_menu_lightning.setVisibility(View.GONE);
        }
        if (CommonUtils.hasZoom(camera.getProductAllInfo())
                || CommonUtils.supportsAutoFocus(camera.getProductAllInfo())
                || CommonUtils.isAmbaCamera(camera.getProductAllInfo())
                || CommonUtils.hasPtFlag(camera.getProductAllInfo())) {
            if (ib_full_screen_ptz != null) {
                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                shouldShowTool = true;
            }
            if (ly_menu_ptz != null) {
                ly_menu_ptz.setVisibility(View.VISIBLE);
                shouldShowTool = true;
            }
            // Opens the PTZ menu automatically only when no fragment is shown, the low-power lock
            // is off and the PTZ checkbox is already checked.
            if (currentFragment == null && !isLowPowerLocked && cb_menu_ptz != null && cb_menu_ptz.isChecked()) {
                showPtzMenu();
            }
        } else {
            if (ib_full_screen_ptz != null) {
                ib_full_screen_ptz.setVisibility(View.GONE);
            }
            if (ly_menu_ptz != null) {
                ly_menu_ptz.setVisibility(View.GONE);
            }
        }
        // Hides the menu container only when neither lighting nor PTZ applies. This method never
        // makes the container visible again.
        if (!shouldShowMenu && !shouldShowTool && rl_live_menu_fragment != null) {
            rl_live_menu_fragment.setVisibility(View.INVISIBLE);
        }
        // Duplex-capable cameras get the doorbell talk controls in both layouts instead of the
        // normal talk buttons. All four views switch together, gated on ly_menu_talk.
        if (CommonUtils.isDuplexVoiceSupported(camera)
                || CommonUtils.supportsFullDuplex(camera)) {
            if (ly_menu_talk != null) {
                ly_menu_talk.setVisibility(View.GONE);
                ly_doorbell_menu_talk.setVisibility(View.VISIBLE);
                doorbell_full_screen_talk.setVisibility(View.VISIBLE);
                ib_full_screen_talk.setVisibility(View.GONE);
            }
        } else if (ly_menu_talk != null) {
            ly_menu_talk.setVisibility(View.VISIBLE);
            ly_doorbell_menu_talk.setVisibility(View.GONE);
            doorbell_full_screen_talk.setVisibility(View.GONE);
            ib_full_screen_talk.setVisibility(View.VISIBLE);
        }
        if (ly_menu_playback != null) {
            // Uses the same gate as refreshCloudServiceTip: store support equal to 1 and not a
            // hotspot device.
            ly_menu_playback.setVisibility(camera.getSupportStore() == 1 && !camera.isHotSpotDevice() ? View.VISIBLE : View.GONE);
        }
        if (ly_menu_location != null) {
            ly_menu_location.setVisibility(CommonUtils.isPresetSupported(camera.getProductAllInfo()) && !camera.isHotSpotDevice() ? View.VISIBLE : View.GONE);
        }
        if (rb_menu_cruise != null) {
            rb_menu_cruise.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts the 5-second delay after which the full-screen controls are hidden.
     */
    private void scheduleHideControls() {
        // Removing before posting keeps at most one pending hide, so each call restarts the 5000
        // ms countdown instead of adding another.
        delayHandler.removeCallbacks(hideBottomMenuTask);
        delayHandler.postDelayed(hideBottomMenuTask, 5000L);
    }

    private void refreshCloudServiceTip() {
        if (camera == null) {
            return;
        }
        if (camera.getSupportStore() != 1 || camera.isHotSpotDevice()) {
            return;
        }
        GetCurrentCloudService request = new GetCurrentCloudService(camera.getMacAddr());
        RequestManager.getInstance().addToQueue(
                RequestManager.createExtendedRequest(new RequestCallback() {
                    @Override
                    public void onResponse(Request request, Object result) {
                        CurrentCloudServcer cloudServcer = (CurrentCloudServcer) result;
                        if (tv_menu_playback_tip != null) {
                            // The tip shows only for free service or no server. On error the tip
                            // keeps whatever visibility it had.
                            boolean showTip = cloudServcer.getStatus() == ECloudServiceStatus.FREE_SERVICE
                                    || cloudServcer.getStatus() == ECloudServiceStatus.NO_SERVER;
                            tv_menu_playback_tip.setVisibility(showTip ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Request request, int errorCode, String message) {
                    }
                }, request).build());
    }

    /**
     * Without animation both bars become visible immediately. With animation, a bar that is
     * already shown is just set VISIBLE.
     */
    private void showControls(boolean animate) {
        if (animate) {
            if (ll_vertical_side_layout != null) {
                // isShown also reflects ancestor visibility, so the slide-in runs whenever the
                // view is not on screen. VISIBLE is set only once the animation ends.
                if (!ll_vertical_side_layout.isShown()) {
                    Animation rightInAnim = AnimationUtils.loadAnimation(BinocularLiveVideoActivity.this, R.anim.right_fade_in);
                    ll_vertical_side_layout.startAnimation(rightInAnim);
                    rightInAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ll_vertical_side_layout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    ll_vertical_side_layout.setVisibility(View.VISIBLE);
                }
            }
            if (rl_live_video_oper_layout != null) {
                if (!rl_live_video_oper_layout.isShown()) {
                    Animation bottomInAnim = AnimationUtils.loadAnimation(BinocularLiveVideoActivity.this, R.anim.bottom_fade_in);
                    rl_live_video_oper_layout.startAnimation(bottomInAnim);
                    bottomInAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        if (ll_vertical_side_layout != null) {
            ll_vertical_side_layout.setVisibility(View.VISIBLE);
        }
        if (rl_live_video_oper_layout != null) {
            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
        }
    }

    private void setFullScreenZoomVisible(boolean visible) {
        if (camera == null) {
            return;
        }
        if (live_full_screen_zoom == null) {
            return;
        }
        // Cameras with neither zoom nor the Amba flag are left unchanged, so their zoom panel is
        // never shown or hidden here.
        if (!CommonUtils.hasZoom(camera.getProductAllInfo())
                && !CommonUtils.isAmbaCamera(camera.getProductAllInfo())) {
            return;
        }
        live_full_screen_zoom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateFullScreenControls(boolean visible) {
        // The zoom panel is requested visible on every call, whatever value visible has.
        setFullScreenZoomVisible(true);
        if (visible) {
            if (ll_full_screen_func_menu != null && isFullScreen) {
                ll_full_screen_func_menu.setVisibility(View.VISIBLE);
            }
            if (ib_full_screen_return != null) {
                Animation topInAnim = AnimationUtils.loadAnimation(BinocularLiveVideoActivity.this, R.anim.top_fade_in);
                ib_full_screen_return.startAnimation(topInAnim);
                topInAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Rechecks full screen at animation end, so leaving full screen
                        // mid-animation does not reveal the return button.
                        if (isFullScreen) {
                            ib_full_screen_return.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            if (rl_live_video_oper_layout != null) {
                Animation bottomInAnim = AnimationUtils.loadAnimation(BinocularLiveVideoActivity.this, R.anim.bottom_fade_in);
                rl_live_video_oper_layout.startAnimation(bottomInAnim);
                bottomInAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Same full-screen recheck as for the return button.
                        if (isFullScreen) {
                            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } else if (isFullScreen) {
            if (ib_full_screen_return != null) {
                ib_full_screen_return.setVisibility(View.VISIBLE);
            }
            if (ll_full_screen_func_menu != null) {
                ll_full_screen_func_menu.setVisibility(View.VISIBLE);
            }
            if (rl_live_video_oper_layout != null) {
                rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the free cloud offer. Accepting starts a device-info request with the offer's activity
     * code; cancelling only dismisses.
     */
    private void showCloudServerDialog(final CurrentCloudServcer cloudServcer) {

        final Dialog dialog = new Dialog(BinocularLiveVideoActivity.this, R.style.MyDialogStyle);

        dialog.setContentView(R.layout.common_cloudserver_dialog);

        dialog.show();

        ImageView iv_cancel = dialog.findViewById(R.id.cancel);

        TextView tv_get_for_free = dialog.findViewById(R.id.get_for_free);

        // Runs on AppState.executor as soon as the dialog opens, not when the user accepts the
        // offer. The flag is set after the persist call.
        AppState.executor.submit(new Runnable() {
            @Override
            public void run() {
                CameraStore.persistCamera(camera);
                camera.setFreeCloudSwitch(1);
            }
        });

        // Back and outside taps do not close the dialog; only the two buttons dismiss it.
        dialog.setCancelable(false);

        tv_get_for_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                // The global flag is set before the device-info request starts.
                AppState.freeCloudTipShown = true;

                requestDeviceInfo(camera, cloudServcer.getActivityCode());
            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Asks the server whether this UID moved. A match updates the camera and reconnects it.
     */
    private void checkMigratedUid(String uid) {
        GetMigratedUid request = new GetMigratedUid(uid);

        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onResponse(Request request, Object result) {
                try {
                    JSONObject jsonRoot = (JSONObject) result;
                    // A null "data" field means no migration and nothing changes.
                    if (jsonRoot.isNull("data")) {
                        return;
                    }
                    JSONArray dataArray = jsonRoot.getJSONArray("data");
                    // Only the first entry is used, and both UIDs must be non-empty.
                    if (dataArray.length() > 0) {
                        JSONObject item = dataArray.getJSONObject(0);
                        String oldUid = item.isNull("oldUid") ? null : item.getString("oldUid");
                        String migratedUid = item.isNull("migratedUid") ? null : item.getString("migratedUid");
                        if (!TextUtils.isEmpty(oldUid) && !TextUtils.isEmpty(migratedUid)) {
                            // Matches the current camera case-insensitively, otherwise looks the
                            // old UID up. An unknown UID is ignored.
                            Camera target = oldUid.equalsIgnoreCase(camera.getIpcUid())
                                    ? camera
                                    : CommonUtils.findCameraByUid(oldUid);
                            if (target != null) {
                                target.setMigratedUid(migratedUid);
                                AppState.executor.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Release precedes login so the camera reconnects under
                                        // the migrated UID off the UI thread.
                                        target.release();
                                        target.login();
                                    }
                                });
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, int errorCode, String message) {
            }
        }, request).build(), "getMigratedUid");
    }

    /**
     * Returns -1 for a null array or no match. value must be non-null because equals is called on
     * it; null elements are skipped safely.
     */
    private int indexOfString(String[] items, String value) {
        if (items == null) {
            return -1;
        }
        for (int i = 0; i < items.length; i++) {
            if (value.equals(items[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index 0 is the PTZ fragment and 1 the preset fragment. This must stay the inverse of
     * indexOfFragment.
     */
    private Fragment getFragmentAt(int index) {
        if (index == 0) {
            return ptzFragment;
        }
        if (index == 1) {
            return presetFragment;
        }
        return null;
    }

    /**
     * Returns -1 for any fragment other than the two menu fragments, including null when both are
     * still null.
     */
    private int indexOfFragment(Fragment fragment) {
        if (fragment == ptzFragment) {
            return 0;
        }
        if (fragment == presetFragment) {
            return 1;
        }
        return -1;
    }

    private void requestRecordPermissions() {
        // Request code 1. Live audio starts here only when the permissions are already granted;
        // otherwise nothing starts in this method.
        if (PermissionUtil.checkPermissions(this, new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1)) {
            livePresenter.showForCamera(camera, true);
        }
    }

    private void startKeepAlive(ProductAllInfo info) {
        if (camera == null || info == null) {
            return;
        }
        // On SDK version 0 the keep-alive starts only for a non-empty UID that does not match the
        // pattern: 20 alphanumerics, then one of A, a, 2 or 3, then at least one more
        // alphanumeric. The return skips the platType check for these devices.
        if (IvyIoSdkJni.devSdkVer(camera.getHandlerNO()) == 0) {
            if (!TextUtils.isEmpty(camera.getIpcUid())
                    && !camera.getIpcUid().matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$")) {
                keepAliveHandler.post(keepAliveRunnable);
            }
            return;
        }
        if (net_type != null && keepAliveHandler != null && keepAliveRunnable != null && info != null) {
            // For other SDK versions only platType 4 starts the keep-alive. Each post adds another
            // self-reposting chain, so calling this twice doubles the polling.
            if (info.platType == 4) {
                keepAliveHandler.post(keepAliveRunnable);
            }
        }
    }

    /**
     * Always animates out, even if the views are already hidden. GONE is applied when each
     * animation ends.
     */
    private void animateControlsOut() {
        if (ll_vertical_side_layout != null) {
            Animation rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.right_fade_out);
            ll_vertical_side_layout.startAnimation(rightOutAnim);
            rightOutAnim.setAnimationListener(new Animation.AnimationListener() {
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
            Animation bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
            rl_live_video_oper_layout.startAnimation(bottomOutAnim);
            bottomOutAnim.setAnimationListener(new Animation.AnimationListener() {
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

    /**
     * The zoom panel hides at once; the return button and bottom bar fade out and become GONE at
     * animation end.
     */
    private void hideFullScreenControls() {
        setFullScreenZoomVisible(false);
        if (ib_full_screen_return != null) {
            Animation topOutAnim = AnimationUtils.loadAnimation(this, R.anim.top_fade_out);
            ib_full_screen_return.startAnimation(topOutAnim);
            topOutAnim.setAnimationListener(new Animation.AnimationListener() {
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
            Animation bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_out);
            rl_live_video_oper_layout.startAnimation(bottomOutAnim);
            bottomOutAnim.setAnimationListener(new Animation.AnimationListener() {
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

    /**
     * Posted by scheduleHideControls; runs the full-screen hide, not animateControlsOut.
     */
    Runnable hideBottomMenuTask = new Runnable() {
        @Override
        public void run() {
            hideFullScreenControls();
        }
    };
}
