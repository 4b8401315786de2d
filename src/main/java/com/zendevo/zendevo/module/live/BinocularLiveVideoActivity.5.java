package com.zendevo.zendevo.module.live;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.dialog.AddFavoritePlacesDialog;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.request.MigrateUserAuthorizedRequest;
import com.zendevo.zendevo.service.CallStateService;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.BitmapUtil;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.fragment.BinocularPtzFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.module.pay.FreeSmartPushDetailActivity;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;
import com.ellara.sdk.ipc.ProductAllInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live view screen that receives the presenter, cloud-video and surface callbacks and drives the
 * overlays, dialogs and audio routing.
 */
public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    @BindView
    NightVisionCollapsingView nc_night_vision;

    @BindView
    ImageView iv_snap_shot_live;

    @BindView
    ImageButton net_type, ib_flip, ib_mirror, ib_rotation;

    @BindView
    RadioButton rb_menu_location;
    @BindView
    CheckBox cb_menu_ptz;

    @BindView
    ImageView iv_device_batterry_status;
    @BindView
    TextView tv_device_batterry_num;
    @BindView
    ImageView iv_device_batterry_chargeType;
    @BindView
    TextView navigate_title;
    @BindView
    LinearLayout fl_loading;

    @BindView
    LinearLayout ll_live_video_menu_layout;
    @BindView
    LinearLayout ly_wifi_only;

    @BindView
    ImageView img_reddot;
    @BindView
    VideoSurfaceView live_surface_view;
    @BindView
    RelativeLayout rl_live_menu_fragment;
    @BindView
    View ly_bottom_menu;
    @BindView
    View ll_free_cloud_service;
    @BindView
    TextView tv_free_cloud_service;

    private OrientationEventListener orientationListener;
    /**
     * True while a dialog holds the screen in portrait.
     */
    private boolean isOrientationLocked;
    /**
     * Current opened camera object
     */
    private Camera camera;

    /**
     * When set, the live video is stopped before the camera is logged in again
     */
    private static boolean isAppForeground = false;
    private boolean isFirstLoad = false;
    /**
     * Cleared on every stream start.
     */
    public boolean isLowPowerLocked = false;
    private List<String> cameraNames;

    /**
     * Passed to onQualityChanged when product info arrives.
     */
    private int connectRetryCount = 0;
    /**
     * Set once the live stream has been started
     */
    private boolean isActive = false;
    private int retryCount = 0;
    private Handler handler = new Handler();
    private Fragment currentFragment;

    private LiveVideoPresenter livePresenter;
    private EventMessageHandler eventHandler;
    private CallStateService cameraService;

    private CurrentCloudServcer cloudServer;
    private IVYPresetFragment presetFragment;
    private BinocularPtzFragment ptzFragment;
    private LightningOperFragment lightningFragment;
    private String lastSnapshotPath = "";

    /**
     * Non-null once audio routing has been set up for full duplex.
     */
    AudioStateReceiver headsetReceiver;

    /**
     * Guards against opening a second favorite-places dialog.
     */
    boolean connectedFlag = false;
    /**
     * Saved music stream volume, or -1 when none is saved.
     */
    int lastState = -1;

    /*
     * Recover the fragments from the saved instance state
     */
    private void restoreFragments(Bundle savedInstanceState) {
        // With no saved state nothing changes. Fragments are found by their class-name tags, and
        // only the lightning fragment is given the camera again, so camera should be set before
        // this runs. A missing "last_fragment_index" reads as 0.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            ptzFragment = (BinocularPtzFragment) fm.findFragmentByTag(BinocularPtzFragment.class.getName());
            presetFragment = (IVYPresetFragment) fm.findFragmentByTag(IVYPresetFragment.class.getName());
            lightningFragment = (LightningOperFragment) fm.findFragmentByTag(LightningOperFragment.class.getName());
            if (lightningFragment != null) {
                lightningFragment.setCamera(this, camera);
            }
            // Restore the current fragment based on the index
            currentFragment = getFragmentAt(savedInstanceState.getInt("last_fragment_index"));
        }
    }

    /**
     * Retrieve the firmware upgrade reminder state.
     *
     * @param version Firmware version.
     * @return 0 when the stored version differs, 1 to 3 the stored cancel count once its waiting days
     * have passed, -1 otherwise.
     */
    private int getUpgradeRemindState(String version) {
        AppPrefs appPrefs = new AppPrefs(this);
        String actsStr = appPrefs.getIpcFirmwareUpgradeStr(camera.getMacAddr());
        Logger.debug("", "===========needShowUpgradeDia: " + actsStr);
        int cancelCount = 0;
        String curVersion = "";
        long lastTime = 0;
        // With nothing stored, the defaults (count 0, time 0, empty version) make the method
        // return 0. If parsing fails, fields read before the exception keep their values and the
        // rest keep their defaults.
        if (!TextUtils.isEmpty(actsStr)) {
            try {
                JSONObject acts = new JSONObject(actsStr);
                // The isNull checks let a missing key keep its default instead of throwing from
                // the typed getter.
                if (!acts.isNull("cancelCount"))
                    cancelCount = acts.getInt("cancelCount");
                if (!acts.isNull("lastTime"))
                    lastTime = acts.getLong("lastTime");
                if (!acts.isNull("version"))
                    curVersion = acts.getString("version");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.debug("", "===========needShowUpgradeDia cancelCount: " + cancelCount + " lastTime: " + lastTime + " version: " + curVersion);
        // Reminder timing only applies when the stored version equals the offered one; any other
        // stored version, or none, returns 0 at once. For example, cancelCount 2 with lastTime
        // three days ago gives between = 3 >= 2 and returns 2. The same count with lastTime
        // yesterday gives 1, breaks, and returns -1. A cancelCount of 0 or above 3 always returns
        // -1.
        if (!TextUtils.isEmpty(curVersion) && curVersion.equals(version)) {
            int between = DateUtils.daysBetween(new Date(lastTime), new Date(System.currentTimeMillis()));
            switch (cancelCount) {
                case 1:
                    if (between >= 1)
                        return 1;
                    break;
                case 2:
                    if (between >= 2)
                        return 2;
                    break;
                case 3:
                    if (between >= 3)
                        return 3;
                    break;
                default:
                    return -1;
            }
        } else {
            return 0;
        }
        return -1;
    }

    /**
     * Start the live video stream.
     */
    private void startLiveStream() {
        if(orientationListener.canDetectOrientation()){
            orientationListener.enable();
        }else{
            orientationListener.disable();
        }
        // Reset on every start. isActive gates onFirmwareLink, onCurrentCloud and onSettingCamera,
        // so those callbacks do nothing until this point has run.
        retryCount = 0;
        isActive = true;
        isLowPowerLocked = false;

        // Current camera of live streaming
        Camera current = (Camera) ZendevoApplication.getInstance().getAttribute(
                "global_current_camera", false);
        // this.camera is overwritten even with null. The early return then skips login, the
        // firmware dot, audio routing and the orientation update.
        this.camera = current;

        if (current == null)
            return;

        // When logged in, login needs an active network that is Wi-Fi and connected. Otherwise the
        // Wi-Fi-only notice replaces the loading view, only the title is filled in, and no login
        // is attempted.
        if (AppState.loggedIn) {
            // Only play over a connected Wi-Fi network
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (wifiNetworkInfo != null && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI && wifiNetworkInfo.isConnected()) {
                // isAppForeground is static, so it is shared by every instance of this activity.
                // When it is set, the previous live video is stopped first, and login happens only
                // in onSuccess. On failure no login is attempted and the flag stays set.
                if (isAppForeground) {
                    livePresenter.stopLiveVideo(camera, new CommandCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            isAppForeground = false;
                            livePresenter.loginCamera(camera);
                        }
                        @Override
                        public void onFailure() {
                        }
                        @Override
                        public void onProgress(Object obj, final int progress) {
                        }
                    });
                } else {
                    livePresenter.loginCamera(camera);
                }
            } else {
                ly_wifi_only.setVisibility(View.VISIBLE);
                fl_loading.setVisibility(View.GONE);
                navigate_title.setText(camera.getDeviceName());
            }
        } else {
            // No network type is required here
            if (isAppForeground) {
                livePresenter.stopLiveVideo(current, new CommandCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        isAppForeground = false;
                        livePresenter.loginCamera(camera);
                    }
                    @Override
                    public void onFailure() {
                    }
                    @Override
                    public void onProgress(Object obj, final int progress) {
                    }
                });
            } else {
                livePresenter.loginCamera(current);
            }
        }

        // When the per-MAC flag is set, the firmware state is refreshed. Otherwise the red dot
        // mirrors the cached state on the camera.
        if (img_reddot != null && camera != null) {
            if (new AppPrefs(this).isFlag(camera.getMacAddr())) {
                CommonUtils.refreshFirmwareState(camera);
            } else {
                if (camera.getFirmwareState() == EFirmwareVersion.HASNEWVERSION) {
                    img_reddot.setVisibility(View.VISIBLE);
                } else {
                    img_reddot.setVisibility(View.GONE);
                }
            }
        }

        // The null check on headsetReceiver makes this setup run once: the receiver is not
        // registered twice and the audio mode is not reset. Output priority is Bluetooth headset
        // (SCO on, speaker off), then wired headset (speaker off), else speakerphone.
        if (CommonUtils.supportsFullDuplex(camera)) {
            if (headsetReceiver == null) {
                //Register state receiver
                registerHeadsetReceiver();
                AudioManager myAudioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                myAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

                if (BluetoothProfile.STATE_CONNECTED == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    Logger.info("", "蓝牙已连接");
                    myAudioManager.startBluetoothSco();
                    myAudioManager.setBluetoothScoOn(true);
                    myAudioManager.setSpeakerphoneOn(false);
                } else if (myAudioManager.isWiredHeadsetOn()) {
                    Logger.info("", "耳机已连接");
                    myAudioManager.setSpeakerphoneOn(false);
                } else {
                    Logger.info("", "耳机和蓝牙都未连接");
                    myAudioManager.setSpeakerphoneOn(true);
                }
            }
        }
        onOrientationChanged2();
    }

    @Override
    public void onPtzEnabled(boolean isSuc) {
        setLoadingTip("");
        if (isSuc) {
            AppState.freeCloudActivated = true;
            ToastUtil.show(R.string.free_cloud_service_activated_successfully);
            ll_free_cloud_service.setVisibility(View.GONE);
        } else {
            ToastUtil.show(R.string.failed_to_activate_the_free_cloud_service);
        }
    }

    @Override
    public void onCloudStatus(int network) {
        if (net_type == null)
            return;
        net_type.setVisibility(View.VISIBLE);
        // The signal value maps to four icon levels: up to 25 is level 1 (negatives included), 26
        // to 50 level 2, 51 to 75 level 3, and anything above 75 level 4. For example, 60 shows
        // wifi3.
        if (network <= 25) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi1);
        } else if (network <= 50) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi2);
        } else if (network <= 75) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi3);
        } else if (network <= 100) {
            net_type.setBackgroundResource(R.drawable.live_video_wifi4);
        } else {
            net_type.setBackgroundResource(R.drawable.live_video_wifi4);
        }
    }

    @Override
    public void onCloudError(int status) {
        // Status 1 selects flip and rotation; onSetupStep uses the opposite test.
        ib_flip.setSelected(status == 1);
        ib_rotation.setSelected(status == 1);
    }

    @Override
    public void onFirmwareLink(IOTFirmwareUpgradeLink item, Camera camera) {
        if (!isActive)
            return;
        Logger.debug("", "===========needShowUpgradeDia  remind: " + item.upgradeModel);
        // Only models 1 and 3 are handled; any other value does nothing.
        switch (item.upgradeModel) {
            case 1:
                int remind = getUpgradeRemindState(item.firmwareVersion);
                // A remind value of 0 to 3 shows the normal dialog, unless this.camera is already
                // upgrading. In that case, and for -1, the migration check runs on the camera
                // passed in.
                if (remind > -1 && !this.camera.getIsFirmwareUpgrading()) {
                    // Only the country code "CN" selects the Chinese description; every other
                    // locale gets the English one.
                    String desc = ZendevoApplication.getInstance().getResources().getConfiguration()
                            .locale.getCountry().equals("CN") ? item.desChinese : item.desEnglish;
                    showNormalUpgradeDialog(remind, desc, item.firmwareVersion);
                } else {
                    livePresenter.checkMigrationStatus(camera);
                }
                break;
            case 3:
                showForceUpgradeDialog(ZendevoApplication.getInstance().getResources().getConfiguration()
                        .locale.getCountry().equals("CN") ? item.desChinese : item.desEnglish);
                break;
        }
    }

    @Override
    public void onControlStart() {
        if (cb_menu_ptz != null) {
            cb_menu_ptz.setChecked(false);
        }
        if (rb_menu_location != null) {
            rb_menu_location.setChecked(false);
        }
        if (rl_live_menu_fragment != null) {
            rl_live_menu_fragment.setVisibility(View.GONE);
            ll_live_video_menu_layout.setVisibility(View.VISIBLE);
            ly_bottom_menu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCloudLoading() {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setLayout(R.layout.dialog_authorize_migrate);
        // The width is 320 dp converted to pixels, so density 2.0 gives 640 px.
        builder.setSize((int) (320* getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        final CustomDialog dialog = builder.create();
        // "No" sends the migrate request with 2 and sets migrated status 2.
        dialog.setButtonListener(R.id.tv_migrate_no, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MigrateUserAuthorizedRequest migrateUserAuthorizedRequest = new MigrateUserAuthorizedRequest(camera.getIpcUid(), 2);
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, migrateUserAuthorizedRequest).build());
                camera.setMigratedStatus(2);
            }
        });
        // "Yes" sends 1, resets the device state by handler number, also sets status 2, and checks
        // the UID 30 seconds later.
        dialog.setButtonListener(R.id.tv_migrate_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MigrateUserAuthorizedRequest migrateUserAuthorizedRequest = new MigrateUserAuthorizedRequest(camera.getIpcUid(), 1);
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, migrateUserAuthorizedRequest).build());
                livePresenter.resetDeviceState(camera.getHandlerNO());
                camera.setMigratedStatus(2);

                // The UID is captured now, so the delayed check uses the camera answered for even
                // if this.camera changes within the 30 seconds.
                final String ipcUid = camera.getIpcUid();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkMigratedUid(ipcUid);
                    }
                }, 30000);
            }
        });
        dialog.show();
    }

    @Override
    public void onCloudDone() {
        net_type.setVisibility(View.GONE);
    }

    @Override
    public void onCurrentCloud(CurrentCloudServcer item) {
        if (!isActive)
            return;
        Map<String, Serializable> map = new HashMap<>();
        map.put("current_free_cloud_service", item);
        // Stores 1 under a key built from this camera's MAC before opening the details screen.
        new AppPrefs(BinocularLiveVideoActivity.this).setInt("freecloudservice_pop_tip_" + camera.getMacAddr(), 1);
        ActivityNavigator.open(this, FreeSmartPushDetailActivity.class, false, map);
    }

    @Override
    public void onCloudNotice(String value) {
        if (camera != null) {
            // The path is the preset picture directory for this MAC, then the value plus ".jpg"; a
            // value of "3" reads ".../3.jpg". The preview is hidden again when the pop-in
            // animation ends.
            Bitmap bp = BitmapUtil.decodeFile(FileUtil.getPresetPicDir(camera.getMacAddr()) + File.separator + value + ".jpg");
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bp);
            iv_snap_shot_live.setVisibility(View.VISIBLE);
            iv_snap_shot_live.setBackground(drawable);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.popview_in_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    iv_snap_shot_live.setVisibility(View.GONE);
                }
            });
            iv_snap_shot_live.startAnimation(animation);
        }
    }

    @Override
    public void onCameraInfo(Camera camera) {
        Logger.info("", "fxxxxxx eventMessageRunnable.setConnectionHandler:" + this.camera.getHandlerNO());
        if (this.camera != null) {
            // Each call starts a new thread running cameraService with the current handler number
            // and event handler.
            cameraService.setConnectionHandler(this.camera.getHandlerNO());
            cameraService.setEventHandler(eventHandler);
            new Thread(cameraService).start();
        }
    }

    @Override
    public void onAllProductInfo(ProductAllInfo item) {
        Log.e("dasdsadas", "" + CommonUtils.supportsFullDuplex(camera));
        if (CommonUtils.supportsFullDuplex(camera)) {    //全双工
            if (headsetReceiver == null) {
                //注册状态接收器
                registerHeadsetReceiver();
                AudioManager myAudioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                myAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                //判断耳机或者蓝牙状态
                if (BluetoothProfile.STATE_CONNECTED == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    Logger.info("", "蓝牙已连接");
                    myAudioManager.startBluetoothSco();
                    myAudioManager.setBluetoothScoOn(true);
                    myAudioManager.setSpeakerphoneOn(false);

                } else if (myAudioManager.isWiredHeadsetOn()) {
                    Logger.info("", "耳机已连接");
                    myAudioManager.setSpeakerphoneOn(false);
                } else {
                    Logger.info("", "耳机和蓝牙都未连接");
                    myAudioManager.setSpeakerphoneOn(true);
                }
            }
        }
        // After audio setup, the controls are refreshed, quality is reported with
        // connectRetryCount, and keep-alive starts from the product info.
        refreshControlsState();
        onQualityChanged(connectRetryCount);
        startKeepAlive(item);
        nc_night_vision.setNightVisionData(camera);

    }

    @Override
    public void onSetupStep(int status) {
        ib_flip.setSelected(status != 1);
        ib_rotation.setSelected(status != 1);
    }

    @Override
    public void onCloudServer(CurrentCloudServcer item) {
        if (item != null) {
            cloudServer = item;
            String string = getString(R.string.free_cloud_service_detail_tip, item.getServiceName(), item.getValidity());
            // Languages ending in "zh" swap the format arguments to validity first, then service
            // name. The banner is shown even when item is null, with the previous text left in
            // place.
            boolean isZh = ZendevoApplication.getInstance().getResources().getConfiguration().locale.getLanguage().endsWith("zh");
            if (isZh) {
                string = getString(R.string.free_cloud_service_detail_tip, item.getValidity(), item.getServiceName());
            }
            tv_free_cloud_service.setText(string);
        }
        ll_free_cloud_service.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCloudReset() {
        // Restore the saved music stream volume
        if (lastState != -1) {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, lastState, 0);
            lastState = -1;
        }
    }

    @Override
    public void onTimeout(int step) {
        ib_mirror.setSelected(step == 1);
    }

    @Override
    public void onSettingCamera(FirmwareInfo item, Camera camera) {
        if (!isActive)
            return;
        Logger.debug("", "===========needShowUpgradeDia  remind: " + item.remindType);
        // Here the forced dialog is type 2, unlike upgradeModel 3 in onFirmwareLink.
        switch (item.remindType) {
            case 1:
                int remind = getUpgradeRemindState(item.firmwareVersion);
                if (remind > -1 && !this.camera.getIsFirmwareUpgrading()) {
                    showNormalUpgradeDialog(remind, item.description, item.firmwareVersion);
                } else {
                    livePresenter.checkMigrationStatus(camera);
                }
                break;
            case 2:
                showForceUpgradeDialog(item.description);
                break;
        }
    }

    @Override
    public void onVersion(int version) {
        ib_mirror.setSelected(version != 1);
    }

    @Override
    public void onAlarmShow() {
        if (iv_device_batterry_status != null) {
            iv_device_batterry_status.setVisibility(View.GONE);
        }
        if (tv_device_batterry_num != null) {
            tv_device_batterry_num.setVisibility(View.GONE);
        }
        if (iv_device_batterry_chargeType != null) {
            iv_device_batterry_chargeType.setVisibility(View.GONE);
        }
    }

    @Override
    public void onControlStop() {
        // connectedFlag stops a second favorite-places dialog from opening while one is showing.
        // It is set only when a bitmap was captured, so a null capture allows another attempt.
        if (connectedFlag)
            return;
        Bitmap bmp = livePresenter.captureBitmap(camera, live_surface_view);
        if (bmp != null) {
            connectedFlag = true;
            AddFavoritePlacesDialog dialog = new AddFavoritePlacesDialog(BinocularLiveVideoActivity.this,
                    R.style.wifi_dialog, camera, bmp);
            dialog.setCallback(new AddFavoritePlacesDialog.Callback() {

                @Override
                public void onSaveFinished() {
                    if (presetFragment != null) {
                        presetFragment.refreshPresets();
                    }
                    setLoadingTip("");

                }

                @Override
                public void onSaveStarted() {
                    resumeAfterDialog();
                }
            });
            dialog.show();
            // Portrait is forced while the dialog is up. On dismiss, the lock and connectedFlag
            // are cleared and orientation is handed back to the system.
            isOrientationLocked = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isOrientationLocked = false;
                    connectedFlag = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            });
        }
    }
}
