package com.zendevo.zendevo.module.live;

import android.app.Dialog;
import android.os.CountDownTimer;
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
import com.zendevo.zendevo.entity.BindCardInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.request.ActivateFreePermission;
import com.zendevo.zendevo.request.GetMigratedUid;
import com.zendevo.zendevo.request.GetBindCardDetail;
import com.zendevo.zendevo.request.GetCurrentCloudService;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/// Page: 直播页面

public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    private CustomDialog cloudDialog;

    private CurrentCloudServcer currentCloudServer;

    private BindCardInfo bindCardInfo;

    private boolean isConnecting = false;
    public boolean isFragmentShown = false;
    private boolean isFullScreen = false;
    @BindView(R.id.cb_menu_lightning)
    CheckBox cb_menu_lightning;
    @BindView(R.id.doorbell_full_screen_talk)
    ImageButton doorbell_full_screen_talk;
    @BindView(R.id.ib_full_screen)
    ImageView ib_full_screen;
    @BindView(R.id.ib_full_screen_ptz)
    ImageButton ib_full_screen_ptz;
    @BindView(R.id.ib_full_screen_return)
    ImageButton ib_full_screen_return;
    @BindView(R.id.ib_full_screen_talk)
    ImageButton ib_full_screen_talk;
    @BindView(R.id.ib_screen_stretch)
    ImageButton ib_screen_stretch;
    @BindView(R.id.imgv_loading)
    ImageView imgv_loading;
    @BindView(R.id.iv_traffic_notice_red_dot)
    ImageView iv_traffic_notice_red_dot;
    private Camera camera;
    private OrientationEventListener orientationListener;
    private LiveVideoPresenter liveController;
    @BindView(R.id.live_full_screen_zoom)
    FrameLayout live_full_screen_zoom;
    @BindView(R.id.live_video_fragment)
    FrameLayout live_video_fragment;
    @BindView(R.id.ll_full_screen_func_menu)
    LinearLayout ll_full_screen_func_menu;
    @BindView(R.id.ll_vertical_side_layout)
    LinearLayout ll_vertical_side_layout;
    @BindView(R.id.ly_doorbell_menu_talk)
    View ly_doorbell_menu_talk;
    @BindView(R.id.ly_menu_lightning)
    View ly_menu_lightning;
    @BindView(R.id.ly_menu_location)
    View ly_menu_location;
    @BindView(R.id.ly_menu_playback)
    View ly_menu_playback;
    @BindView(R.id.ly_menu_talk)
    View ly_menu_talk;
    @BindView(R.id.ly_menu_traffic)
    View ly_menu_traffic;
    @BindView(R.id.ly_menu_video_call)
    View ly_menu_video_call;
    @BindView(R.id.ly_video_double_speed)
    View ly_video_double_speed;
    private List<String> stringList;
    private Fragment currentFragment;
    private CountDownTimer countDownTimer;
    @BindView(R.id.rb_menu_cruise)
    RadioButton rb_menu_cruise;
    @BindView(R.id.rb_menu_location)
    RadioButton rb_menu_location;
    @BindView(R.id.rb_menu_playback)
    RadioButton rb_menu_playback;
    @BindView(R.id.rl_live_video_oper_layout)
    RelativeLayout rl_live_video_oper_layout;
    @BindView(R.id.tv_menu_playback_tip)
    TextView tv_menu_playback_tip;
    @BindView(R.id.uv_connecting_describe)
    TextView uv_connecting_describe;
    private void startLoadingProgress(int durationSeconds, int startProgress, int steps) {
        // Only one timer runs at a time; a call while one exists is ignored. onFinish leaves the
        // field set, so a new run needs stopLoadingProgress first.
        if (countDownTimer == null && imgv_loading != null) {
            int duration = durationSeconds * 1000;
            // Integer division, so steps must be above zero. Example: 10 seconds over 100 steps
            // gives a 100 ms tick, and the shown percentage climbs by one per tick from
            // startProgress.
            long countDownInterval = duration / steps;
            // reconnectCount doubles as the tick counter for the progress text, so each run
            // restarts the count from startProgress.
            reconnectCount = 0;
            countDownTimer = new CountDownTimer(duration, countDownInterval) {
                public void onFinish() {
                }

                public void onTick(long millisUntilFinished) {
                    if (imgv_loading != null) {
                        reconnectCount = ++reconnectCount;
                        int loadingProgress = startProgress + reconnectCount;
                        Logger.info("", "LoadingProgress==  " + loadingProgress);
                        uv_connecting_describe.setText(IVYLiveVideoActivity.this.getString(R.string.cloud_video_encryption, loadingProgress + "%"));
                    }
                }
            }.start();
        }

    }

    private void stopLoadingProgress() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Created at field init, so posted hides run on the thread that builds the activity.
     */
    private Handler hideHandler = new Handler();
    private long lastActionTime = 0L;
    Runnable hideMenuRunnable = new Runnable() {
        public void run() {
            hideFullScreenControls();
        }
    };
    int reconnectCount = 0;

    /**
     * Returns true when the menu is now being shown and false when it was hidden. It also returns
     * false if the views are not yet bound.
     */
    private boolean toggleFullScreenMenu() {
        // 如果状态栏没有加载完成，不触发事件
        if (ll_full_screen_func_menu != null && ib_full_screen_return != null) {
            if (ll_full_screen_func_menu.isShown()) {
                // 在这里隐藏
                hideFullScreenControls();
                // Hiding by hand also cancels the pending auto-hide, so it cannot fire later on a
                // menu shown again.
                hideHandler.removeCallbacks(hideMenuRunnable);
                return false;
            } else {
                // 在这里展示
                showFullScreenMenu(true);
                return true;
            }
        } else {
            // 状态栏没有加载完成，不触发事件
            return false;
        }
    }

    private void activateCloudService(Camera camera, String activityCode) {
        if (camera != null) {
            // No request is sent unless both the MAC address and the activity code are non-empty.
            if (!TextUtils.isEmpty(camera.getMacAddr()) && !TextUtils.isEmpty(activityCode)) {
                showLoading();
                ActivateFreePermission activateFreeService = new ActivateFreePermission(camera, activityCode);
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                    @Override
                    public void onError(Request request, int errorCode, String message) {
                        // On failure PTZ is reported as disabled. On success the rich-media and
                        // record grants are synced again for this camera.
                        IVYLiveVideoActivity.this.onPtzEnabled(false);
                    }

                    @Override
                    public void onSuccess(Request request, Object result) {
                        IVYLiveVideoActivity.this.liveController.syncRichMediaGrants(camera);
                        IVYLiveVideoActivity.this.liveController.syncRecordServiceGrants(camera);
                    }
                }, activateFreeService).build());
            }
        }
    }


    private void applyVideoStreamMode(int mode, String value) {
        Logger.debug("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + value + "  streamType:" + mode);
        // Stream-type events are ignored while a definition switch is still in progress, so they
        // cannot start a second change.
        if (!liveController.isSwitchingDefinition()) {
            if (!TextUtils.isEmpty(value) && camera != null && mode >= 0) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    if (!jsonObject.isNull("param")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("param");
                        int[] bitRates = new int[jsonArray.length()];
                        int[] resolutions = new int[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            if (!jsonObj.isNull("bitRate")) {
                                bitRates[i] = jsonObj.getInt("bitRate");
                            }
                            if (!jsonObj.isNull("resolution")) {
                                resolutions[i] = jsonObj.getInt("resolution");
                            }
                        }
                        // mode indexes the "param" array and must be below its length. Only
                        // JSONException is caught here. Entries missing bitRate or resolution keep
                        // 0.
                        Logger.debug("", "liveVideoPresentor getVideoStreamMode bitRate:" + bitRates[mode] + " resolution:" + resolutions[mode]);
                        liveController.changeDefinition(camera.getHandlerNO(), bitRates[mode], resolutions[mode]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 请求绑定流量卡信息
     */
    private void loadBindCardInfo(Camera camera) {
        if (camera == null) return;
        // Only 4G devices are queried. On error nothing changes, so the traffic menu keeps
        // whatever updateMenuVisibility set.
        if (CommonUtils.is4GIpc(camera.getIpcUid())) {
            GetBindCardDetail getBindCardDetail = new GetBindCardDetail(camera.getIpcUid());
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onError(Request request, int errorCode, String message) {
                }

                @Override
                public void onSuccess(Request request, Object result) {
                    bindCardInfo = (BindCardInfo) result;
                    if (bindCardInfo != null) {
                        if (ly_menu_traffic != null) {
                            ly_menu_traffic.setVisibility(View.VISIBLE);
                        }
                        if (iv_traffic_notice_red_dot != null) {
                            // The red dot follows the card's mark flag and is hidden when
                            // unmarked.
                            iv_traffic_notice_red_dot.setVisibility(bindCardInfo.isMark() ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }, getBindCardDetail).build());
        }
    }

    /**
     * 更新界面操作功能按钮的显示和隐藏
     */
    private void updateMenuVisibility() {
        if (camera == null) return;

        boolean isHasLightning = false;
        // Java binds && tighter than ||, so siren support alone shows the lightning menu; the
        // white-light conditions only matter when there is no siren.
        if ((CommonUtils.isWhiteLightEnabled(camera) || CommonUtils.isSpotlightUid(camera.getIpcUid()) ||
                CommonUtils.isNvrUid(camera.getIpcUid())) && !CommonUtils.isAutoFullColorNightMode(camera) && CommonUtils
                .hasWhiteLight(camera) || CommonUtils.supportsSiren(camera)) {
            if (ly_menu_lightning != null) {
                ly_menu_lightning.setVisibility(View.VISIBLE);
                isHasLightning = true;
            }
        } else {
            if (ly_menu_lightning != null) {
                ly_menu_lightning.setVisibility(View.GONE);
            }
        }

        if (CommonUtils.isSpecialProduct(camera)) {
            ly_menu_video_call.setVisibility(View.VISIBLE);
        } else {
            ly_menu_video_call.setVisibility(View.GONE);
        }

        boolean isHasPtz = false;
        // isHasPtz only turns true when the PTZ button is bound, so a missing view counts as no
        // PTZ for the next check.
        if (CommonUtils.hasZoom(camera.getProductAllInfo()) || CommonUtils.supportsAutoFocus(camera.getProductAllInfo()) || CommonUtils
                .isAmbaCamera(camera.getProductAllInfo()) || CommonUtils.hasPtFlag(camera.getProductAllInfo())) {
            if (ib_full_screen_ptz != null) {
                ib_full_screen_ptz.setVisibility(View.VISIBLE);
                isHasPtz = true;
            }

            // The direction pad is only shown when no fragment is on screen and the lightning
            // checkbox is unchecked.
            if (currentFragment == null && !isFragmentShown) {
                if (cb_menu_lightning != null && !cb_menu_lightning.isChecked()) {
                    // 显示上下左右的界面
                    showPtzControl();
                }
            }

        } else {
            if (ib_full_screen_ptz != null) {
                ib_full_screen_ptz.setVisibility(View.GONE);
            }
        }
        // 既没有灯光也没有预置就隐藏即可
        if (!isHasLightning && !isHasPtz) {
            if (live_video_fragment != null) {
                live_video_fragment.setVisibility(View.INVISIBLE);
            }
        }
        // 对讲
        if (CommonUtils.isDuplexVoiceSupported(camera) || CommonUtils.supportsFullDuplex(camera)) {
            if (ly_menu_talk != null) {
                ly_menu_talk.setVisibility(View.GONE);
                ly_doorbell_menu_talk.setVisibility(View.VISIBLE);
                doorbell_full_screen_talk.setVisibility(View.VISIBLE);
                ib_full_screen_talk.setVisibility(View.GONE);
            }
        } else {
            if (ly_menu_talk != null) {
                ly_menu_talk.setVisibility(View.VISIBLE);
                ly_doorbell_menu_talk.setVisibility(View.GONE);
                doorbell_full_screen_talk.setVisibility(View.GONE);
                ib_full_screen_talk.setVisibility(View.VISIBLE);
            }
        }
        // 云存储
        if (ly_menu_playback != null) {
            // Playback needs storage support equal to 1 and a device that is not a hotspot;
            // queryCurrentCloudServer uses the same rule.
            ly_menu_playback.setVisibility((camera.getSupportStore() == 1) && !camera
                    .isHotSpotDevice() ? View.VISIBLE : View.GONE);
        }
        if (ly_menu_traffic != null) {
            // This sets the traffic menu from the device type; loadBindCardInfo may later show it
            // again when card details arrive.
            ly_menu_traffic.setVisibility(CommonUtils.is4GIpc(camera.getIpcUid()) ? View.VISIBLE : View.GONE);
        }
        if (ly_menu_location != null) {
            ly_menu_location.setVisibility(CommonUtils.isPresetSupported(camera.getProductAllInfo()) && !camera
                    .isHotSpotDevice() ? View.VISIBLE : View.GONE);
        }
        // Cruise is always hidden here, whatever the camera supports.
        if (rb_menu_cruise != null) {
            rb_menu_cruise.setVisibility(View.GONE);
        }
        if (ly_video_double_speed != null) {
            ly_video_double_speed.setVisibility(CommonUtils.isVideoStreamSourceSupported(camera) ? View.VISIBLE : View.GONE);
        }
    }

    private void clearMenuRadioChecks() {
        if (rb_menu_playback != null) {
            rb_menu_playback.setChecked(false);
        }
        if (rb_menu_location != null) {
            rb_menu_location.setChecked(false);
        }

    }

    private void queryCurrentCloudServer() {
        // Cloud service is only queried under the same rule that shows the playback menu.
        if (camera != null && (camera.getSupportStore() == 1) && !camera.isHotSpotDevice()) {
            GetCurrentCloudService getCurrentCloudService = new GetCurrentCloudService(camera.getMacAddr());
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onError(Request request, int errorCode, String message) {
                }

                @Override
                public void onSuccess(Request request, Object result) {
                    CurrentCloudServcer cloudServer = (CurrentCloudServcer) result;
                    TextView playbackTip = tv_menu_playback_tip;
                }
            }, getCurrentCloudService).build());
        }
    }

    private void scheduleHideMenu() {
        // Removing before posting keeps at most one pending hide, so the menu hides 5 seconds
        // after the last call.
        hideHandler.removeCallbacks(hideMenuRunnable);
        hideHandler.postDelayed(hideMenuRunnable, 5000L);
    }

    private void setFullScreenZoomVisible(boolean visible) {
        // Only zoom-capable or Amba cameras touch the zoom panel; for others its visibility is
        // left as is.
        if (camera != null && live_full_screen_zoom != null && (CommonUtils.hasZoom(camera.getProductAllInfo())
                || CommonUtils.isAmbaCamera(camera.getProductAllInfo()))) {
            live_full_screen_zoom.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void showOperationLayouts() {
        if (this.ll_vertical_side_layout != null) {
            // The slide-in runs only for a hidden layout, and the view is set visible when the
            // animation ends. An already shown layout is just set visible.
            if (!this.ll_vertical_side_layout.isShown()) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_fade_in);
                this.ll_vertical_side_layout.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        ll_vertical_side_layout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                this.ll_vertical_side_layout.setVisibility(View.VISIBLE);
            }
        }
        if (this.rl_live_video_oper_layout != null) {
            if (!this.rl_live_video_oper_layout.isShown()) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_in);
                // The stretch button is hidden in this layout and only shown by
                // showFullScreenMenu.
                this.rl_live_video_oper_layout.findViewById(R.id.ib_screen_stretch).setVisibility(View.GONE);
                this.rl_live_video_oper_layout.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                this.rl_live_video_oper_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showFreeCloudDialog(final CurrentCloudServcer currentCloudServcer) {
        // This local dialog hides the cloudDialog field, so the field never holds it.
        final Dialog cloudDialog = new Dialog(this, R.style.MyDialogStyle);
        cloudDialog.setContentView(R.layout.common_cloudserver_dialog);
        cloudDialog.show();
        ImageView cancel = (ImageView) cloudDialog.findViewById(R.id.cancel);
        TextView getForFree = (TextView) cloudDialog.findViewById(R.id.get_for_free);
        // The camera is saved on the pool thread first, and the free-cloud switch is set to 1 only
        // after that save.
        AppState.threadPool.submit(new Runnable() {
            public void run() {
                CameraStore.saveCamera(camera);
                camera.setFreeCloudSwitch(1);
            }
        });
        // 默认不消失 单击外面按钮不消失
        cloudDialog.setCancelable(false);
        getForFree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cloudDialog.dismiss();
                // The tip is marked as shown before activation starts, whether or not the request
                // succeeds.
                AppState.freeCloudTipShown = true;
                activateCloudService(camera, currentCloudServcer.getActivityCode());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cloudDialog.dismiss();
            }
        });
    }

    private void showFullScreenMenu(boolean show) {
        // The zoom panel is shown whatever the value of show.
        setFullScreenZoomVisible(true);
        if (show) {
            if (ll_full_screen_func_menu != null) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_fade_in);
                ll_full_screen_func_menu.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        // The menu becomes visible only when the animation ends, and only if still
                        // in full screen, so leaving full screen mid-animation keeps it hidden.
                        if (isFullScreen) {
                            ll_full_screen_func_menu.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            if (ib_full_screen_return != null) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_fade_in);
                ib_full_screen_return.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        if (isFullScreen) {
                            ib_full_screen_return.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            if (rl_live_video_oper_layout != null) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_fade_in);
                rl_live_video_oper_layout.startAnimation(animation);
                // In full screen the full-screen button is made INVISIBLE, keeping its slot, and
                // the stretch button takes its place.
                rl_live_video_oper_layout.findViewById(R.id.ib_full_screen).setVisibility(View.INVISIBLE);
                rl_live_video_oper_layout.findViewById(R.id.ib_screen_stretch).setVisibility(View.VISIBLE);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        if (isFullScreen) {
                            rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                return;
            }
            return;
        } else if (isFullScreen) {
            if (ib_full_screen_return != null) {
                ib_full_screen_return.setVisibility(View.VISIBLE);
            }
            if (ll_full_screen_func_menu != null) {
                ll_full_screen_func_menu.setVisibility(View.VISIBLE);
            }
            if (rl_live_video_oper_layout != null) {
                rl_live_video_oper_layout.setVisibility(View.VISIBLE);
                rl_live_video_oper_layout.findViewById(R.id.ib_full_screen).setVisibility(View.INVISIBLE);
                rl_live_video_oper_layout.findViewById(R.id.ib_screen_stretch).setVisibility(View.VISIBLE);
            }
        }
    }

    private void checkMigratedUid(String ipcUid) {
        GetMigratedUid getHistoryMigratedUid = new GetMigratedUid(ipcUid);
        // Queued under the "getMigratedUid" tag. Errors are ignored and leave the camera as it
        // was.
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onError(Request request, int errorCode, String message) {
            }

            @Override
            public void onSuccess(Request request, Object returnObject) {
                try {
                    JSONObject response = (JSONObject) returnObject;
                    if (!response.isNull("data")) {
                        JSONArray jsonArr = response.getJSONArray("data");
                        if (jsonArr.length() > 0) {
                            // Only the first entry of "data" is used, and both uids must be
                            // non-empty before anything changes.
                            JSONObject obj = jsonArr.getJSONObject(0);
                            String oldUid = null;
                            String migratedUid = null;
                            if (!obj.isNull("oldUid")) {
                                oldUid = obj.getString("oldUid");
                            }
                            if (!obj.isNull("migratedUid")) {
                                migratedUid = obj.getString("migratedUid");
                            }
                            if (!TextUtils.isEmpty(oldUid) && !TextUtils.isEmpty(migratedUid)) {
                                Camera waitLogin = null;
                                // The reply may name the camera on this page or another stored
                                // camera; uids are compared ignoring case.
                                if (oldUid.equalsIgnoreCase(camera.getIpcUid())) {
                                    waitLogin = camera;
                                } else {
                                    waitLogin = com.zendevo.zendevo.util.CommonUtils.findCameraByUid(oldUid);
                                }
                                if (waitLogin != null) {
                                    waitLogin.setMigratedUid(migratedUid);
                                    Camera finalHandleCamera = waitLogin;
                                    // Release and login run off the main thread, in that order, so
                                    // the camera reconnects under the migrated uid just set on it.
                                    AppState.threadPool.submit(new Runnable() {
                                        public void run() {
                                            finalHandleCamera.release();
                                            finalHandleCamera.login();
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, getHistoryMigratedUid).build(), "getMigratedUid");
    }
}
