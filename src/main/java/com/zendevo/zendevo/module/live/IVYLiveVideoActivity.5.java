package com.zendevo.zendevo.module.live;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.FullScreenController;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.AddFavoritePlacesDialog;
import com.zendevo.zendevo.common.userwidget.dialog.CloudServiceExpiredDialog;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.FreeCloudServiceDialog;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;
import com.zendevo.zendevo.request.GetCurrentCloudService;
import com.zendevo.zendevo.request.MigrateUserAuthorizedRequest;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.FileUtil;
import com.ellara.sdk.ipc.ProductAllInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * 视频播放页面
 */
public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    private ActivityHandler eventHandler;
    private CallStateService cloudService;
    private FullScreenController fullScreenController;
    private CurrentCloudServcer currentCloudServer;
    private CloudServiceExpiredDialog cloudExpiredDialog;
    private Fragment currentFragment;
    private IVYPtzOperFragment ptzOperFragment;
    public LightningOperFragment lightningFragment;
    private IVYPresetFragment presetFragment;
    private boolean orientationLocked;

    @BindView(R.id.btn_audio)
    ImageView ib_audio;

    @BindView(R.id.btn_flip)
    ImageButton ib_flip;

    @BindView(R.id.btn_mirror)
    ImageButton ib_mirror;

    @BindView(R.id.btn_rotation)
    ImageButton ib_rotation;

    @BindView(R.id.btn_screen_stretch)
    ImageButton ib_screen_stretch;

    @BindView(R.id.iv_device_batterry_chargeType)
    ImageView iv_device_batterry_chargeType;

    @BindView(R.id.iv_device_batterry_status)
    ImageView iv_device_batterry_status;

    @BindView(R.id.btn_snap_shot_live)
    ImageView iv_snap_shot_live;

    @BindView(R.id.iv_talk_indicator)
    ImageView iv_talk_indicator;

    private Camera camera;
    private LiveVideoPresenter liveController;

    @BindView(R.id.live_surface_view)
    VideoSurfaceView live_surface_view;

    @BindView(R.id.live_video_frame)
    LiveVideoFrame live_video_frame;

    @BindView(R.id.live_video_window)
    FrameLayout live_video_window;

    @BindView(R.id.ll_free_cloud_service)
    View ll_free_cloud_service;

    private List<String> stringList;

    @BindView(R.id.nc_night_vision)
    NightVisionCollapsingView nc_night_vision;

    @BindView(R.id.btn_net_type)
    ImageButton net_type;

    private FreeCloudServiceDialog cloudServiceDialog;

    @BindView(R.id.tv_device_batterry_num)
    TextView tv_device_batterry_num;

    @BindView(R.id.tv_free_cloud_service)
    TextView tv_free_cloud_service;

    private boolean isConnecting = false;
    private int definitionIndex = 0;
    private boolean isFullScreen = false;
    private boolean isActive = false;
    /**
     * Created with the activity, so its delayed tasks run on the main thread.
     */
    private Handler connectHandler = new Handler();
    /**
     * Holds the last matched expiry rule across calls to onServiceExpired.
     */
    private int expiredRule = EExpiredRule.DEFAULT.value();

    Runnable scheduledTaskRunnable = new Runnable() {
        @Override
        public void run() {
            runScheduledTask();
        }
    };

    // Set while the add-preset dialog is open, so only one is shown at a time.
    boolean isPaused = false;

    /**
     * This only runs when restoring from saved state. Fragments are found by their class-name
     * tags, and the lightning fragment is given the camera again because a restored instance does
     * not get it from setup.
     */
    private void restoreFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();

            ptzOperFragment = (IVYPtzOperFragment) fm.findFragmentByTag(IVYPtzOperFragment.class.getName());
            presetFragment = (IVYPresetFragment) fm.findFragmentByTag(IVYPresetFragment.class.getName());
            lightningFragment = (LightningOperFragment) fm.findFragmentByTag(LightningOperFragment.class.getName());
            if (lightningFragment != null) {
                lightningFragment.setCamera(this, camera);
            }

            // Bundle.getInt returns 0 when the key is absent.
            int index = savedInstanceState.getInt("last_fragment_index");
            currentFragment = getFragmentByIndex(index);
        }
    }

    /**
     * This only acts in full screen, where the stretch button's selected state decides whether the
     * frame stretches.
     */
    private void updateScreenStretch() {
        if (isFullScreen) {
            if (ib_screen_stretch.isSelected()) {
                if (live_video_frame != null) {
                    live_video_frame.setIs_screen_stretch(true);
                    live_video_frame.setFullScreen(isFullScreen);
                }
            } else {
                if (live_video_frame != null) {
                    live_video_frame.setIs_screen_stretch(false);
                    live_video_frame.setFullScreen(isFullScreen);
                }
            }
        }
    }

    @Override
    public void onPtzEnabled(boolean enable) {
        // On success the global free-cloud flag is set and the offer banner is hidden. On failure
        // only a toast is shown.
        showProgress("");
        if (enable) {
            AppState.freeCloudActivated = true;
            ToastUtil.show(R.string.free_cloud_service_activated_successfully);
            ll_free_cloud_service.setVisibility(View.GONE);
        } else {
            ToastUtil.show(R.string.failed_to_activate_the_free_cloud_service);
        }
    }

    @Override
    public void onCloudStatus(int level) {
        if (net_type == null) {
            return;
        }
        net_type.setVisibility(View.VISIBLE);
        // Any value below 20, negatives included, shows wifi1. Anything at or above 60 shows
        // wifi4, including values above 100.
        if (level < 20) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi1);
        } else if (level < 40) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi2);
        } else if (level < 60) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi3);
        } else if (level <= 100) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi4);
        } else {
            net_type.setBackgroundResource(R.drawable.live_video_wifi4);
        }
    }

    @Override
    public void onCloudError(int status) {
        // Status 1 selects flip and rotation. onSetupStep applies the reverse mapping.
        if (status == 1) {
            ib_flip.setSelected(true);
            ib_rotation.setSelected(true);
        } else {
            ib_flip.setSelected(false);
            ib_rotation.setSelected(false);
        }
    }

    @Override
    public void onFirmwareLink(IOTFirmwareUpgradeLink firmwareUpgradeLink, Camera camera) {
        // No upgrade prompt is shown while the screen is inactive or the free-cloud dialog is
        // visible.
        if (!isActive) return;

        if (cloudServiceDialog != null && cloudServiceDialog.isShowing()) {
            return;
        }
        Logger.info("", "===========needShowUpgradeDia  remind: " + firmwareUpgradeLink.upgradeModel);

        // Model 1 shows the optional dialog when the state is at least 0 and no upgrade is
        // running; otherwise it falls back to the migration check. Model 3 forces the upgrade, and
        // other models do nothing.
        switch (firmwareUpgradeLink.upgradeModel) {
            case 1:
                int s = getUpgradeDialogState(firmwareUpgradeLink.firmwareVersion);
                if (s > -1 && !this.camera.getIsFirmwareUpgrading()) {
                    // The Chinese description is used only when the locale country is CN.
                    showNormalUpgradeDialog(s, ZendevoApplication.e().getResources().getConfiguration().locale.getCountry().equals("CN") ? firmwareUpgradeLink.desChinese : firmwareUpgradeLink.desEnglish, firmwareUpgradeLink.firmwareVersion);
                } else {
                    liveController.checkMigrationStatus(camera);
                }
                break;
            case 3:
                showForceUpgradeDialog(ZendevoApplication.e().getResources().getConfiguration().locale.getCountry().equals("CN") ? firmwareUpgradeLink.desChinese : firmwareUpgradeLink.desEnglish);
                break;
        }
    }

    @Override
    public void onControlStart() {
        showPtzControl();
    }

    @Override
    public void onCloudLoading() {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setContentLayout(R.layout.dialog_authorize_migrate);
        // Converts 320 dp to pixels, e.g. 640 px at density 2.0. The height of -2 matches
        // ViewGroup.LayoutParams.WRAP_CONTENT.
        builder.setSize((int) (320 * getResources().getDisplayMetrics().density), -2);
        CustomDialog dialog = builder.create();
        dialog.setViewClickListener(R.id.tv_migrate_no, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Both answers set the migrated status to 2 locally, so the prompt's outcome is
                // recorded whichever button is pressed.
                MigrateUserAuthorizedRequest authorizedRequest = new MigrateUserAuthorizedRequest(camera.getIpcUid(), 2);
                RequestManager.getInstance().enqueue(RequestManager.createTask(null, authorizedRequest).build());
                camera.setMigratedStatus(2);
            }
        });
        dialog.setViewClickListener(R.id.tv_migrate_yes, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                MigrateUserAuthorizedRequest authorizedRequest = new MigrateUserAuthorizedRequest(camera.getIpcUid(), 1);
                RequestManager.getInstance().enqueue(RequestManager.createTask(null, authorizedRequest).build());
                liveController.resetDeviceState(camera.getHandlerNO());
                camera.setMigratedStatus(2);

                // The UID is read before the delay, so the check 30 000 ms later uses this
                // camera's UID even if the field changes.
                String uid = camera.getIpcUid();
				connectHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						checkMigratedUid(uid);
					}
				}, 30 * 1000);
            }
        });
        dialog.show();
    }

    @Override
    public void onCloudDone() {
        net_type.setVisibility(View.GONE);
    }

    @Override
    public void onCurrentCloud(CurrentCloudServcer data) {
        if (!isActive) return;
        // The dialog is built once from the first data received, and later data does not rebuild
        // it.
        if (cloudServiceDialog == null) {
            cloudServiceDialog = new FreeCloudServiceDialog(this, R.style.myDialog, data);
        }
        // In full screen the dialog is dismissed instead of shown.
        if (!isFullScreen) {
            if (live_video_window != null) {
                cloudServiceDialog.show();
            }
        } else {
            cloudServiceDialog.dismiss();
        }
    }

    @Override
    public void onCloudNotice(String data) {
        if (camera != null) {
            // The snapshot file is <snapshot dir of MAC>/<data>.jpg. The preview hides itself when
            // the animation ends.
            Bitmap bMap = BitmapUtils.decodeFile(FileUtil.getSnapshotDir(camera.getMacAddr()) + File.separator + data + ".jpg");
            BitmapDrawable bd = new BitmapDrawable(getResources(), bMap);
            iv_snap_shot_live.setVisibility(View.VISIBLE);
            iv_snap_shot_live.setBackground(bd);
            Animation alphaAnimation = AnimationUtils.loadAnimation(IVYLiveVideoActivity.this, R.anim.popview_in_anim);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_snap_shot_live.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            iv_snap_shot_live.startAnimation(alphaAnimation);
        }
    }

    @Override
    public void onCameraInfo(Camera cam) {
        // This reads the camera field, not the cam argument. Each call starts a new thread running
        // cloudService.
        if (camera != null) {
            Logger.debug("", "fxxxxxx eventMessageRunnable.setConnectionHandler:" + camera.getHandlerNO());
            cloudService.setConnectionHandler(camera.getHandlerNO());
            cloudService.setHandler(eventHandler);
            new Thread(cloudService).start();
        }
    }

    @Override
    public void onAllProductInfo(ProductAllInfo productAllInfo) {
        Log.e("dasdsadas", "" + CommonUtils.describeCamera(camera));
        updateMenuState();
        Logger.debug("", "fixbug721 changeDefinitionSucc index0:" + definitionIndex);
        // Menu state is refreshed before the definition count is applied and the keep-alive is
        // scheduled.
        onCount(definitionIndex);

        scheduleKeepAlive(productAllInfo);

        nc_night_vision.setNightVisionData(camera);
    }

    @Override
    public void onSetupStep(int needSetup) {
        if (needSetup == 1) {
            ib_flip.setSelected(false);
            ib_rotation.setSelected(false);
        } else {
            ib_flip.setSelected(true);
            ib_rotation.setSelected(true);
        }
    }

    @Override
    public void onCloudServer(CurrentCloudServcer data) {
        if (data != null) {
            currentCloudServer = data;
            String str = ZendevoApplication.e().getResources().getConfiguration().locale.getLanguage();
            String freeService = "";
            // Chinese locales take validity and service name in the opposite order for the same
            // format string.
            if (str.endsWith("zh")) {
                freeService = getString(R.string.free_cloud_service_detail_tip, data.getValidity(), data.getServiceName());
            } else {
                freeService = getString(R.string.free_cloud_service_detail_tip, data.getServiceName(), data.getValidity());
            }
            tv_free_cloud_service.setText(freeService);
        }
        // The banner is made visible even when data is null, keeping any earlier text.
        ll_free_cloud_service.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTimeout(int status) {
        // Status 1 selects mirror. onVersion applies the reverse mapping.
        if (status == 1) {
            ib_mirror.setSelected(true);
        } else {
            ib_mirror.setSelected(false);
        }
    }

    @Override
    public void onSettingCamera(FirmwareInfo firmwareInfo, Camera camera) {
        if (!isActive) return;
        if (cloudServiceDialog != null && cloudServiceDialog.isShowing()) {
            return;
        }
        Logger.info("", "===========needShowUpgradeDia  remind: " + firmwareInfo.upgradeModel);

        // Here the forced model is 2, not 3 as in onFirmwareLink.
        switch (firmwareInfo.upgradeModel) {
            case 1:
                int s = getUpgradeDialogState(firmwareInfo.firmwareVersion);
                if (s > -1 && !this.camera.getIsFirmwareUpgrading()) {
                    showNormalUpgradeDialog(s, firmwareInfo.description, firmwareInfo.firmwareVersion);
                } else {
                    liveController.checkMigrationStatus(camera);
                }
                break;
            case 2:
                showForceUpgradeDialog(firmwareInfo.description);
                break;
        }
    }

    @Override
    public void onVersion(int status) {
        if (status == 1) {
            ib_mirror.setSelected(false);
        } else {
            ib_mirror.setSelected(true);
        }
    }

    @Override
    public void onAlarmShow() {
        if (null != iv_device_batterry_status) {
            iv_device_batterry_status.setVisibility(View.GONE);
        }
        if (null != tv_device_batterry_num) {
            tv_device_batterry_num.setVisibility(View.GONE);
        }
        if (null != iv_device_batterry_chargeType) {
            iv_device_batterry_chargeType.setVisibility(View.GONE);
        }
    }

    /**
     * isPaused blocks a second dialog while one is open. It is set only when a bitmap was
     * captured, so a failed capture can be retried.
     */
    @Override
    public void onControlStop() {
        if (isPaused) return;
        Bitmap bitmap = liveController.captureBitmap(camera, live_surface_view);
        if (bitmap != null) {
            isPaused = true;
            AddFavoritePlacesDialog dialog = new AddFavoritePlacesDialog(this, R.style.wifi_dialog, camera, bitmap);
            dialog.setCallback(new AddFavoritePlacesDialog.Callback() {
                @Override
                public void onSaveFinished() {
                    if (null != presetFragment) {
                        presetFragment.refreshPresets();
                    }
                    showProgress("");
                }

                @Override
                public void onSaveStarted() {
                    reconnectCamera();
                }
            });
            dialog.show();
            // Orientation is held in portrait while the dialog is up. Dismissal releases it and
            // clears isPaused, and both must happen together or the next capture is blocked.
            orientationLocked = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    orientationLocked = false;
                    isPaused = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            });
        }
    }

    /**
     * Returns early for no camera or a face-AI camera. Without device info it requests the info
     * and stops, leaving the free-cloud check for a later call.
     */
    @Override
    public void onAlarmHide() {
        if (camera == null) {
            return;
        }
        if (camera.getSupportFaceAi() == 1) {
            return;
        }
        if (camera.getFirstcCick() == 0) {
            // The flag is written on a pool thread, so the getFirstcCick() != 0 check below may
            // still see 0 during this same call.
            AppState.threadPool.submit(new Runnable() {

                @Override
                public void run() {
                    CameraStore.updateCamera(camera);
                    camera.setFirstcCick(1);
                }
            });
        }
        if (camera.getDeviceInfo() == null) {
            liveController.loadDevInfo(camera);
            return;
        }

        // Free-cloud offers are skipped for the product names P2, P4 and P4 V2.
        if (camera.getFreeCloudSwitch() == 0 && AppState.freeCloudEnabled && camera.getSupportStore() == 1
                && !"P2".equals(camera.getDeviceInfo().productName)
                && !"P4".equals(camera.getDeviceInfo().productName)
                && !"P4 V2".equals(camera.getDeviceInfo().productName)) {
            if (camera.getFirstcCick() != 0) {

                GetCurrentCloudService cloudRequest = new GetCurrentCloudService(camera.getMacAddr());
                RequestManager.getInstance().enqueue(RequestManager.createTask(new RequestCallback() {
                    @Override
                    public void onSuccess(Request r, Object data) {
                        CurrentCloudServcer result = (CurrentCloudServcer) data;
                        if (result.getStatus() == ECloudServiceStatus.FREE_SERVICE) {
                            // The reply can arrive after the activity is closing, so the dialog is
                            // shown only while it is not finishing.
                            if (!isFinishing()) {
                                showFreeCloudDialog(result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, int errorNo, String errorMsg) {

                    }
                }, cloudRequest).build());
            }
        }
    }

    @Override
    public void onLoadStart() {
        if (null != ib_audio) {
            ib_audio.setSelected(false);
        }
    }

    /**
     * Bit 0 of lightVisionMode is auto, bit 1 is off and bit 2 is open, and open wins over off.
     * For example 1 gives auto, 2 gives off, and 6 gives open. Zero means off_all. A missing or
     * null key leaves the view unchanged.
     */
    @Override
    public void onPrivacy(JSONObject obj) {
        try {
            JSONObject jsonObj = new JSONObject(obj.toString());
            if (!jsonObj.isNull("lightVisionMode")) {
                int nightVisionType = 0;
                if (jsonObj.getInt("lightVisionMode") == 0) {
                    nightVisionType = R.id.rb_nightvision_off_all;
                } else {
                    int tempAuto = CommonUtils.getBit(jsonObj.getInt("lightVisionMode"), 0);
                    int tempOff = CommonUtils.getBit(jsonObj.getInt("lightVisionMode"), 1);
                    int tempOpen = CommonUtils.getBit(jsonObj.getInt("lightVisionMode"), 2);
                    nightVisionType = R.id.rb_nightvision_auto;
                    if (tempOff == 1) {
                        nightVisionType = R.id.rb_nightvision_off;
                    }
                    if (tempOpen == 1) {
                        nightVisionType = R.id.rb_nightvision_open;
                    }
                }
                if (nc_night_vision != null) {
                    nc_night_vision.setNightVisionStatus(nightVisionType);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bands are 1–19, 20–39, 40–59 and 60–79 for speak_voice_1 to speak_voice_4. Zero, negative
     * values and 80 or more all fall through to speak_voice_5.
     */
    @Override
    public void onBatteryLevel(int wifiLvl) {
        if (null != iv_talk_indicator) {
            if (wifiLvl > 0 && wifiLvl < 20) {
                if (null != iv_talk_indicator)
                    iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_1);
            } else if (20 <= wifiLvl && wifiLvl < 40) {
                if (null != iv_talk_indicator)
                    iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_2);
            } else if (40 <= wifiLvl && wifiLvl < 60) {
                if (null != iv_talk_indicator)
                    iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_3);
            } else if (60 <= wifiLvl && wifiLvl < 80) {
                if (null != iv_talk_indicator)
                    iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_4);
            } else {
                if (null != iv_talk_indicator)
                    iv_talk_indicator.setBackgroundResource(R.drawable.speak_voice_5);
            }
        }
    }

    @Override
    public void onCloudTrial() {
        if (null != ib_audio) {
            ib_audio.setSelected(true);
        }
    }

    /**
     * Checks run in order: a dialog already created, an inactive screen, no info, or an empty MAC
     * each end the call with nothing shown.
     */
    @Override
    public void onServiceExpired(CloudServiceExpiredInfo info) {
        if (cloudExpiredDialog != null) {
            return;
        }

        if (!isActive) return;
        if (info == null) {
            return;

        }
        if (TextUtils.isEmpty(info.getIpcMac())) {
            return;
        }


        // Only the exact day counts matched below change the rule. Any other count keeps whatever
        // expiredRule held from an earlier call, which starts as DEFAULT.
        int ruleD = (int) info.getLeftDays();
        // Above the SIX threshold the stored rule for this MAC is reset to DEFAULT and no dialog
        // is shown.
        if (EExpiredRule.SIX.value() < ruleD) {

            AppPrefs appPrefs = new AppPrefs(this);
            appPrefs.setInt("service_expired_" + camera.getMacAddr(), EExpiredRule.DEFAULT.value());
            return;
        }
        AppPrefs appPrefs = new AppPrefs(this);
        int time = appPrefs.getIntOrDefault("service_expired_" + camera.getMacAddr(), EExpiredRule.DEFAULT.value());
        if (EExpiredRule.SIX.value() == ruleD) {
            expiredRule = EExpiredRule.SIX.value();
        } else if (EExpiredRule.TWO.value() == ruleD) {
            expiredRule = EExpiredRule.TWO.value();
        } else if (EExpiredRule.ZERO.value() == ruleD) {
            expiredRule = EExpiredRule.ZERO.value();
        } else if (EExpiredRule.ZERO.value() > ruleD) {
            expiredRule = EExpiredRule.EXPIRE.value();
        }


        // The dialog is shown only when the current rule differs from the one stored under this
        // MAC's key and is not DEFAULT.
        if (time != expiredRule && EExpiredRule.DEFAULT.value() != expiredRule) {
            cloudExpiredDialog = new CloudServiceExpiredDialog(this, R.style.wifi_dialog, expiredRule, info, camera);
            cloudExpiredDialog.show();
        }
    }
}
