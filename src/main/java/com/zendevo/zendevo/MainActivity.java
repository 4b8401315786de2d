/*
 * Main screen after login: a bottom bar of radio buttons swaps four tab fragments in one
 * container, and switchFragment hides the old tab and shows or adds the new one. onCreate sends
 * users who are not logged in to the login screen; otherwise it binds views, restores or creates
 * the tabs, and reads navigation extras from the starting intent (onNewIntent does the same
 * later). initMainUi then fires a burst of server requests whose callbacks write global AppState
 * flags, update dialogs and tab tips, and start MQTT. The session lock is split across calls:
 * onStop posts a delayed message, MainHandler sets the static sessionExpired flag, and onResume
 * sends the user to an unlock screen.
 */
package com.zendevo.zendevo;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.acculenz.acculenz.R;
import com.zendevo.apppush.PushService;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.session.DeviceSessionManager;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.common.userwidget.CommonAlertDialog;
import com.zendevo.zendevo.common.userwidget.MainbarRadioButton;
import com.zendevo.zendevo.common.userwidget.SdCardUtils;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.H5Dialog;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.AppVersionInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.ObservableMessage;
import com.zendevo.zendevo.entity.RepeatUidInfo;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.manager.CacheCleaner;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.device.station.BaseStationManager;
import com.zendevo.zendevo.module.about.APPUPDataActivity;
import com.zendevo.zendevo.module.face.FaceDetectionActivity;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.main.DeviceListFragment2;
import com.zendevo.zendevo.module.main.HomePopupActivity;
import com.zendevo.zendevo.module.main.MessageManageFragment;
import com.zendevo.zendevo.module.main.MineFragment;
import com.zendevo.zendevo.module.main.NewSmartFragment;
import com.zendevo.zendevo.module.main.status.ReadStatusManager;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureLockSetActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;
import com.zendevo.zendevo.request.AppVersionRequest;
import com.zendevo.zendevo.request.GetAllRepeatUidRequest;
import com.zendevo.zendevo.request.GetBindRelationRequest;
import com.zendevo.zendevo.request.GetCloudServerInfo;
import com.zendevo.zendevo.request.GetFunctionSwitchStatusRequest;
import com.zendevo.zendevo.request.GetH5Activity;
import com.zendevo.zendevo.request.GetHomePopupByUserRequest;
import com.zendevo.zendevo.request.GetPraiseRequest;
import com.zendevo.zendevo.request.GetSkillEnableStatusRequest;
import com.zendevo.zendevo.request.GetUserReadStatusRequest;
import com.zendevo.zendevo.request.MqttAppClientId;
import com.zendevo.zendevo.request.PopupSuccessRequest;
import com.zendevo.zendevo.request.QueryMacAddressesRequest;
import com.zendevo.zendevo.request.ReportPraiseRequest;
import com.zendevo.zendevo.request.SetTimeZoneRequest;
import com.zendevo.zendevo.request.SyncTimeZoneRequest;
import com.zendevo.zendevo.service.UserBehaviorReportService;
import com.zendevo.zendevo.util.AccountUtils;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.AppObservable;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.Crypto;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.util.LoginHelper;
import com.zendevo.zendevo.util.StatusBarUtils;
import com.zendevo.zendevo.util.permission.AppInitializer;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.UnreadCountCallback;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanrotro.DeviceCaptureActivity;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import com.zendevo.zendevo.iot.mqtt.IotListener;
import com.zendevo.zendevo.iot.mqtt.IotManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The one onClick below serves the bottom-bar buttons and the two message-bar actions by switching
 * on the view id. The Observer side receives AppObservable messages in update.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, Observer {

    private static final String TAG = "MainActivity";

    /**
     * Kept in a field so showFingerprintNotRegisteredDialog can reuse one Dialog instead of
     * creating a new one on each call, and so dismissConfirmDialog can close it from the OK
     * button.
     */
    private Dialog confirmDialog;

    /**
     * The tab now shown in fl_content. switchFragment hides it before showing another,
     * fragmentIndex turns it into 0-3 for saved state, and refreshAlertTipState compares it with
     * messageFragment to decide whether the alert tip may be turned off.
     */
    private Fragment currentFragment;

    /**
     * Static, so the flag survives into a new instance of this activity. MainHandler sets it two
     * minutes after the app goes to the background; onResume reads it and clears it, and onDestroy
     * also clears it.
     */
    private static boolean sessionExpired;

    /**
     * Created in onCreate after the login checks. onResume and onStop switch it active and
     * inactive, and loadUserReadStatus feeds it server data; each of these null-checks it because
     * onCreate can return before it exists.
     */
    private ReadStatusManager readStatusManager;

    /**
     * The four tab fragments are created lazily or found by a tag equal to their class name. That
     * tag lets findFragmentByTag return a copy the FragmentManager re-created after the activity
     * was rebuilt, instead of adding a second copy.
     */
    private DeviceListFragment2 deviceFragment;

    private MessageManageFragment messageFragment;

    private NewSmartFragment smartFragment;

    private MineFragment mineFragment;

    /**
     * 表示h5广告是否正在弹出中。
     */
    public boolean h5DialogShowing = false;

    /**
     * 表示面部识别对话框是否正在弹出中。
     */
    public boolean faceDialogShowing = false;

    /**
     * Starts true. onPause sets it false, and onResume uses the change from false back to true to
     * run the return-from-background steps once per pause. showFaceDialog shows nothing while it
     * is false.
     */
    private boolean resumed = true;

    /**
     * Set when the user leaves for the app market from the update dialog, so onResume shows
     * updateDialog again on return. The dialog's cancel button clears it.
     */
    private boolean updatePending = false;

    private CommonAlertDialog updateDialog;

    /**
     * One Timer shared by initJPush and initPushToken, and initPushServices calls just one of
     * them. Each schedules a task that cancels the timer through this field once its login
     * condition holds; onDestroy also cancels it.
     */
    Timer pushTimer;
    /**
     * Registration id read in initJPush; the timer task created there reads it on each retry.
     */
    private String jpushId;

    private ActionWarningReceiver warningReceiver;

    /** Set by connectMqtt; onDestroy takes it off the IoT manager. */
    private IotListener iotListener;


    /**
     * Static and holding the activity weakly, so a delayed message waiting in the queue does not
     * keep a destroyed activity in memory. Once the activity has been collected, the message is
     * dropped without setting the flag.
     */
    private static class MainHandler extends Handler {

        private WeakReference<MainActivity> activityRef;

        MainHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity == null)
                return;
            // The what code 120000 equals the delay onStop posts it with (2 * 60 * 1000 = 120000
            // ms). The handler only raises the static flag; the unlock screen itself is opened
            // later, in onResume.
            if (120000 == msg.what) {// 进入后台两分钟后会话过期
                sessionExpired = true;
            }
            super.handleMessage(msg);
        }
    }

    private MainHandler handler = new MainHandler(this);


    /**
     * The three handlers run in a fixed order. Each returns at once when its own extra is missing,
     * so when several extras are set the last one to switch wins, and toDevice is checked last.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleAlarmIntent(intent);
        handleSmartIntent(intent);
        handleDeviceIntent(intent);
    }

    /**
     * 处理toDevice参数，切换到设备页面
     *
     * @param intent 传递过来的intent
     */
    public void handleDeviceIntent(Intent intent) {
        // Unlike toAlarm, this extra is left in the intent, so handling the same intent again
        // switches to the device tab again.
        if (!intent.getBooleanExtra("toDevice", false)) {
            return;
        }
        // RadioGroup.check only moves the selection and does not fire the buttons' click
        // listeners, so the fragment switch that onClick would do is done here explicitly.
        this.mBottomBarMenu.check(R.id.rb_bottom_bar_family);
        if (null == deviceFragment) {
            deviceFragment = (DeviceListFragment2) getSupportFragmentManager().findFragmentByTag(DeviceListFragment2.class.getName());
            if (null == deviceFragment)
                deviceFragment = new DeviceListFragment2();
        }
        if (currentFragment != deviceFragment) {
            // The device tab's support flags are refreshed each time the tab comes into view,
            // matching what the family-button branch of onClick does.
            loadCameraSupport();
            switchFragment(deviceFragment);
        }
    }

    /**
     * 处理toSmart参数，切换到智能页面
     *
     * @param intent 传递过来的intent
     */
    public void handleSmartIntent(Intent intent) {
        if (!intent.getBooleanExtra("toSmart", false)) {
            return;
        }
        this.mBottomBarMenu.check(R.id.rb_bottom_bar_smart);

        if (smartFragment == null) {
            smartFragment = (NewSmartFragment) getSupportFragmentManager().findFragmentByTag(NewSmartFragment.class.getName());
            if (smartFragment == null) {
                smartFragment = new NewSmartFragment();
            }
        }
        // Set on every toSmart intent, before the switch. The smart button branch in onClick does
        // not set this flag; it only clears alertTabSelected.
        AppState.smartTabSelected = true;
        if (currentFragment != smartFragment) {
            switchFragment(smartFragment);
        }
    }

    /**
     * 处理toAlarm参数，切换到消息页面
     *
     * @param intent 传递过来的intent
     */
    public void handleAlarmIntent(Intent intent) {
        boolean hasToAlertMessage = intent.getBooleanExtra("toAlarm", false);
        // The extra is read and then overwritten with false, so if the same Intent object is
        // handled again (for example getIntent() after a later call) it does not switch to the
        // message tab a second time.
        intent.putExtra("toAlarm", false);
        if (!hasToAlertMessage) {
            return;
        }

        this.mBottomBarMenu.check(R.id.rb_bottom_bar_alerts);
        if (messageFragment == null) {
            messageFragment = (MessageManageFragment) getSupportFragmentManager().findFragmentByTag(MessageManageFragment.class.getName());
            if (messageFragment == null) {
                messageFragment = new MessageManageFragment();
            }
        }
        // Set before the switch, and also when the tab is already the current one, so other code
        // reading AppState sees the message tab as selected.
        AppState.alertTabSelected = true;
        if (currentFragment != messageFragment) {
            switchFragment(messageFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // fragmentIndex gives -1 when currentFragment is null or is none of the four tabs. On
        // restore, initFragments passes the saved value to fragmentForIndex; for example, a saved
        // 1 restores messageFragment.
        int lastFragmentIndex = fragmentIndex(currentFragment);
        outState.putInt("last_fragment_index", lastFragmentIndex);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to AppInitializer so the PermissionRequest started in onCreate for
        // notifications can run its granted or denied callback.
        AppInitializer.getInstance().handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    /** 根据Index获取Fragment */
    private Fragment fragmentForIndex(int index) {
        switch (index) {
            case 0:
                return deviceFragment;
            case 1:
                return messageFragment;
            case 2:
                return smartFragment;
            case 3:
                return mineFragment;
        }
        return null;
    }

    /** 根据Fragment获取Index */
    private int fragmentIndex(Fragment fragment) {
        if (fragment == deviceFragment) {
            return 0;
        }
        if (fragment == messageFragment) {
            return 1;
        }
        if (fragment == smartFragment) {
            return 2;
        }
        if (fragment == mineFragment) {
            return 3;
        }
        return -1;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is added to ActivityMonitor before super.onCreate, including the
        // early-return login paths below.
        ActivityMonitor.getInstance().addActivity(this);

        super.onCreate(savedInstanceState);

        // Three cases. If not logged in, open the login screen and stop. If the third-party-login
        // flag is set, clear it and the login state, open the login screen and stop. If a
        // promotion file, a popup URL and AppState.showHomePopup are all present, suppress this
        // activity's popups, open HomePopupActivity on top, and continue setting up.
        if (!Account.getInstance().getIsLogin()) {
            ActivityNavigator.startActivity(this, LoginActivity.class, true);
            return;
        } else if (new AppPrefs(this).isThirdPartyLogin()) {
            new AppPrefs(this).setThirdPartyLogin(false);
            new AppPrefs(this).setLogin(false);
            Account.getInstance().setIsLogin(false);
            ActivityNavigator.startActivity(this, LoginActivity.class, true);
            return;
        } else if (FileUtil.getPromotionFile() != null && FileUtil.getPromotionFile().exists() && !TextUtils.isEmpty(Account.getInstance().getHomePopupURL()) && AppState.showHomePopup) {
            // Static and public. This class only ever sets it to true; the update dialog, the H5
            // popup and the face dialog each check it before showing.
            popupsSuppressed = true;
            ActivityNavigator.startActivity(this, HomePopupActivity.class, false);
        }
        AppState.finishedActivities.add(this);
        ActivityNavigator.initWindow(this, true, true);
        StatusBarUtils.setStatusBarStyle(this);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout; until it runs, every @BindView field is null.
        ButterKnife.bind(this);
        // Stores this activity in the application's attribute map under mainActivityKey, so code
        // without a reference to it can still reach it.
        ZendevoApplication.getInstance().putAttribute(Constants.mainActivityKey, this);

        // Created before initMainUi, because initMainUi leads through loadAppVersion to
        // loadUserReadStatus, whose callback hands data to this manager.
        readStatusManager = new ReadStatusManager(this);
        // The tabs are set up before initMainUi and before the intent handlers, because the
        // handlers compare against currentFragment.
        initFragments(savedInstanceState);
        initMainUi();

        // Runs on the shared pool, off the main thread. Each device list is read from CameraStore
        // only when the in-memory list is empty, so returning with lists already loaded skips the
        // disk read. Base stations also have their MACs synced and the camera list refreshed after
        // loading.
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Account account = Account.getInstance();
                if (account.getIsLogin()) {
                    if (AppState.cameraList.size() == 0) {
                        AppState.cameraList = CameraStore.loadCameras(account.getUserName());
                    }
                    if (AppState.baseStations.size() == 0) {
                        AppState.baseStations = CameraStore.loadBaseStations(account.getUserName());
                        CommonUtils.syncStationMacs(AppState.baseStations, Account.getInstance().getUserName());
                        CommonUtils.refreshCameraList();
                    }
                    if (AppState.nvrList.size() == 0) {
                        AppState.nvrList = CameraStore.loadNvrDevices(account.getUserName());
                    }
                }
            }
        });

        AppState.inForeground = true;

        // Same order as in onNewIntent, so a cold start and a delivered intent pick the same tab.
        handleAlarmIntent(getIntent());
        handleSmartIntent(getIntent());
        handleDeviceIntent(getIntent());
        // Paired with deleteObserver in onDestroy, so AppObservable stops calling update on a
        // destroyed activity.
        AppObservable.getInstance().addObserver(this);

        if (!CommonUtils.areNotificationsEnabled()) {
            EventTracker.getInstance().track("TurnOffMessagePush", null, null);
        }

        initFreshchat();

        // On Android 13 (TIRAMISU) and later, notifications need the POST_NOTIFICATIONS runtime
        // permission, so push setup waits for the granted callback, and onDenied starts no push
        // service. On earlier versions push setup starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionRequest permissionRequest = PermissionRequest.getInstance();
            permissionRequest.setRequestCode(1);
            permissionRequest.setRationale(new PermissionRationale(getString(R.string.request_permission_title),
                    "“" + getString(R.string.app_name) + "”" + getString(R.string.request_notify_permission_tip)));
            permissionRequest.setShowRationale(true);
            permissionRequest.addPermission(Manifest.permission.POST_NOTIFICATIONS);
            permissionRequest.setCallback(new PermissionCallback() {
                @Override
                public void onPermissionGranted(int requestCode) {
                    super.onPermissionGranted(requestCode);
                    initPushServices();
                }

                @Override
                public boolean onDenied(int requestCode, @NonNull List<String> deniedList) {
                    return true;
                }
            });
            permissionRequest.request();
        } else {
            initPushServices();
        }

        // Runs last, once the earlier requests are queued, and uses its own cache file and bundled
        // asset for data about repeated UIDs.
        loadRepeatUidData();
    }


    /**
     * The CN zone uses JPush; any other zone, and a null zone, use Firebase. createRingtoneChannel
     * runs after either branch, while the alarm channel is created inside each branch in a
     * different way.
     */
    private void initPushServices() {
        if (Account.getInstance().getZone() != null && EFosCloudZone.CN == Account.getInstance().getZone()) {
            initJPush();
        } else {
            initPushToken();
        }
        createRingtoneChannel();
    }

    /**
     * With Google Play services available, the FCM token is fetched asynchronously; without them,
     * the direct PushService is started instead. Either way, any token already in
     * AppState.pushToken is logged in at once and retried on the shared timer.
     */
    private void initPushToken() {

        // 开启Firebase 推送通道, 并且获取fcmToken。
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        android.util.Log.d(TAG, "isGooglePlayServicesAvailable=" + status + ",SUCCESS=" + ConnectionResult.SUCCESS
                + ",SERVICE_VERSION_UPDATE_REQUIRED=" + ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED + ",SERVICE_DISABLED=" + ConnectionResult.SERVICE_DISABLED + ",SERVICE_INVALID=" + ConnectionResult.SERVICE_INVALID);
        if (status == ConnectionResult.SUCCESS) {
            // The stored token is loaded first. The completion listener runs on the main thread
            // after this method returns, so the check further down only sees this stored value. A
            // token that differs from it (first install, or changed) is sent by the listener.
            AppState.pushToken = new AppPrefs(ZendevoApplication.getInstance()).getPushDeviceToken();
            // Captured so the listener can tell whether the fetched token differs from the one
            // stored when the request began, even after AppState.pushToken has been replaced.
            final String checkedToken = AppState.pushToken;
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                    // The fallback to PushService is used on failure only when there is no token
                    // at all; a stored token is kept and the failure is just logged. From Android
                    // O on, starting a service while the app is in the background throws, hence
                    // the version and foreground check.
                    if (!task.isSuccessful()) {
                        android.util.Log.d(TAG, "----------------------------------------------------------");
                        android.util.Log.d(TAG, "get token(fcm) failed. exception:" + task.getException());
                        if (TextUtils.isEmpty(AppState.pushToken)) {
                            AppState.fcmTokenFailed = true;
                            if (currentapiVersion < android.os.Build.VERSION_CODES.O || CommonUtils.isAppInForeground(MainActivity.this)) {
                                Intent serviceIntent = new Intent(ZendevoApplication.getInstance(), PushService.class);
                                ZendevoApplication.getInstance().startService(serviceIntent);
                            }
                        }
                        return;
                    }

                    // A successful task with a null token gets the same fallback as a failed one:
                    // the failure flag is set and PushService started only when no token exists
                    // yet.
                    if (task.getResult() == null) {
                        android.util.Log.d(TAG, "get token(fcm) failed. task result is null.");
                        if (TextUtils.isEmpty(AppState.pushToken)) {
                            AppState.fcmTokenFailed = true;
                            if (currentapiVersion < android.os.Build.VERSION_CODES.O || CommonUtils.isAppInForeground(MainActivity.this)) {
                                Intent serviceIntent = new Intent(ZendevoApplication.getInstance(), PushService.class);
                                ZendevoApplication.getInstance().startService(serviceIntent);
                            }
                        }
                        return;
                    }

                    if (task.isSuccessful() && task.getResult() != null) {
                        String fcmToken = task.getResult();
                        android.util.Log.d(TAG, "loadPushService. PUSHTOKEN----->" + AppState.pushToken);
                        // Two separate comparisons. Against AppState.pushToken, to decide whether
                        // to save; against checkedToken, to decide whether to register with the
                        // chat SDK and the server. Example: stored "A", fetched "B" gives a save,
                        // and then both registrations use "B".
                        if (!fcmToken.equals(AppState.pushToken)) {
                            // 存入本地
                            new AppPrefs(ZendevoApplication.getInstance()).setPushDeviceToken(fcmToken);
                            AppState.pushToken = fcmToken;
                        }
                        if (!fcmToken.equals(checkedToken)) {
                            Freshchat.getInstance(MainActivity.this).setPushRegistrationToken(fcmToken);
                            CommonUtils.loginWithServerAddress(fcmToken, Account.getInstance().getUserTag());
                        }
                        android.util.Log.d(TAG, "--------------------connect FreshChat And FCM--------------------------------------");
                        android.util.Log.d(TAG, "token(fcm):" + fcmToken);
                    }
                }
            });

        } else {
            // Play services missing or unusable: the app's own PushService is started directly,
            // with the same Android O foreground guard.
            Logger.debug("MainActivity", "开启推送直连服务");
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion < android.os.Build.VERSION_CODES.O || CommonUtils.isAppInForeground(this)) {
                Intent intent = new Intent(ZendevoApplication.getInstance(), PushService.class);
                ZendevoApplication.getInstance().startService(intent);
            }
        }
        if (!TextUtils.isEmpty(AppState.pushToken)) {
            // 登录谷歌服务器
            Logger.debug(TAG, "登录谷歌服务接受消息,PUSHTOKEN=" + AppState.pushToken);
            Logger.debug("", "initFreeChatConfig fcm token:" + AppState.pushToken);
            Freshchat.getInstance(this).setPushRegistrationToken(AppState.pushToken);

            // Runs on the Timer thread at once and then every 30 s (30 * 1000 ms). It retries
            // loginWithServerAddress until ZendevoApplication.isInitialized turns true, and then
            // cancels its own timer.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (ZendevoApplication.isInitialized) {
                        Logger.debug(TAG, "已经登录谷歌FCM服务器");
                        pushTimer.cancel();
                    } else {
                        CommonUtils.loginWithServerAddress(AppState.pushToken, Account.getInstance().getUserTag());
                    }
                }
            };
            // A Timer runs its task on its own background thread, so loginWithServerAddress runs
            // off the main thread here. The first run happens at once (delay 0), then every 30 000
            // ms.
            pushTimer = new Timer();
            pushTimer.schedule(task, 0, 30 * 1000);
        }

        // Creates the high-importance alarm channel only on the Firebase path; the JPush path
        // creates a channel with the same id through createOppoChannel.
        createAlarmChannel();
    }

    /**
     * Wires the button listeners, records the screen size, then decides between the unlock-offer
     * dialogs and the version check. After that it queues the server requests, whose callbacks
     * update AppState, prefs and dialogs as they return.
     */
    private void initMainUi() {
        // Unregistered in onDestroy; it must exist before any warning broadcast can change the
        // alert tip.
        registerWarningReceiver();
        mRbFamily.setOnClickListener(this);
        mRbAlert.setOnClickListener(this);
        mRbSmart.setOnClickListener(this);
        mRbMine.setOnClickListener(this);
        tv_message_delete.setOnClickListener(this);
        tv_message_mark_as_read.setOnClickListener(this);

        // The size reported by SdCardUtils goes into screenWidth and screenHeight, the display
        // metrics in pixels into pixelWidth and pixelHeight, all as globals in AppState for other
        // screens.
        int[] screenWA = SdCardUtils.getScreenSize(this);
        AppState.screenWidth = screenWA[0];
        AppState.screenHeight = screenWA[1];
        WindowManager wm = MainActivity.this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        AppState.pixelWidth = metrics.widthPixels;
        AppState.pixelHeight = metrics.heightPixels;
        Logger.debug(TAG, "当前的分辨率 screenWidth：" + AppState.screenWidth + " screenHeight:" + AppState.screenHeight + "  " + AppState.pixelWidth + "  " + AppState.pixelHeight);
        // The smart button is hidden, but handleSmartIntent can still switch to the smart tab
        // through the toSmart extra.
        mRbSmart.setVisibility(View.GONE);
        // For a non-new-third-party login: if the unlock-help prompt has never been answered,
        // offer fingerprint when the device has a security module and gesture otherwise, skipping
        // the version check. Once it has been answered, check the app version and the gesture
        // lock. A new third-party login only checks the version.
        if (!new AppPrefs(this).isNewThirdPartyLogin()) {
            if (!new AppPrefs(this).isHelpUnlockDialogStatus()) {
                if (CommonUtils.checkSecurityModule()) {
                    showFingerprintEnableDialog();
                } else {
                    showGestureEnableDialog();
                }
            } else {
                loadAppVersion();
                checkGestureLock();
            }
        } else {
            loadAppVersion();
        }

        // 获取云服务器信息
        GetCloudServerInfo serverInfoRequest = new GetCloudServerInfo();
        RequestManager.getInstance().executeWithTag(RequestManager.createExtendedRequest(null, serverInfoRequest).build(), "GetCloudServerInfoEntityTag");
        GetBindRelationRequest getBindRelationRequest = new GetBindRelationRequest();
        RequestManager.getInstance().executeWithTag(RequestManager.createExtendedRequest(null, getBindRelationRequest).build(), "GetBindRelationEntity");
        GetSkillEnableStatusRequest skillStatusRequest = new GetSkillEnableStatusRequest();
        RequestManager.getInstance().execute(RequestManager.createExtendedRequest(null, skillStatusRequest).build());

        GetPraiseRequest praiseRequest = new GetPraiseRequest();
        // The praise dialog needs two launches that each report praise as needed. Example: first
        // launch returns true with the guide flag false, so the flag is set and no dialog appears;
        // on a later launch true with the flag set shows showFavorableDialog.
        RequestManager.getInstance().execute(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                if (result != null) {
                    boolean praiseNeeded = (boolean) result;
                    if (praiseNeeded) {
                        if (new AppPrefs(MainActivity.this).isPraiseGuide()) {
                            showFavorableDialog();
                        } else {
                            new AppPrefs(MainActivity.this).setPraiseGuide(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String ret) {
            }
        }, praiseRequest).build());

        // Switches and camera support load in parallel with the other requests; nothing here waits
        // for the switches before the camera flags are applied.
        loadSwitches();
        loadCameraSupport();
        syncTimeZone();
        // Same Android O background-start guard as for PushService; the service is stopped again
        // in onDestroy.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || CommonUtils.isAppInForeground(this)) {
            startService(new Intent(this, UserBehaviorReportService.class));
        }
        // Cleared so a later onCreate in this process skips the HomePopupActivity branch. The exit
        // dialog sets it back to true.
        AppState.showHomePopup = false;
        GetHomePopupByUserRequest homePopup = new GetHomePopupByUserRequest();
        RequestManager.getInstance().execute(RequestManager.createExtendedRequest(null, homePopup).build());

        // 注册mqtt的接收
        MqttAppClientId mqttAppClientId = new MqttAppClientId();
        // The MQTT client id comes from the server; a null or empty id leaves MQTT unconnected and
        // iotListener null.
        RequestManager.getInstance().execute(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object rsp) {
                String mqttClient = (String) rsp;
                if (!TextUtils.isEmpty(mqttClient)) {
                    connectMqtt(mqttClient);
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMessage) {
            }
        }, mqttAppClientId).build());

        loadH5ActivityPopup();
    }

    /**
     * The dialog cannot be cancelled and backKeyListener swallows back presses, so the user must
     * pick a button. Both buttons record the prompt as answered, so it is not offered again;
     * enable also opens GestureLockSetActivity.
     */
    private void showGestureEnableDialog() {
        Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.gesture_enable_dialog);
        dialog.show();

        dialog.setOnKeyListener(backKeyListener);
        dialog.setCancelable(false);

        Button enableBtn = (Button) dialog.findViewById(R.id.btn_enable_gesture);
        Button skipBtn = (Button) dialog.findViewById(R.id.btn_skip_gesture);

        enableBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new AppPrefs(MainActivity.this).setHelpUnlockDialogStatus(true);
                ActivityNavigator.startActivity(MainActivity.this, GestureLockSetActivity.class, false);
            }
        });
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new AppPrefs(MainActivity.this).setHelpUnlockDialogStatus(true);
            }
        });
    }

    /**
     * Skip records the prompt as answered. Enable records it only when CommonUtils reports a
     * biometric lock is set up; otherwise it shows the not-registered notice and leaves the flag
     * false, so the prompt comes back on a later launch.
     */
    private void showFingerprintEnableDialog() {
        Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.fingerprint_enable_dialog);
        dialog.show();

        dialog.setOnKeyListener(backKeyListener);
        dialog.setCancelable(false);

        Button enableBtn = (Button) dialog.findViewById(R.id.btn_enable_fingerprint);
        Button skipBtn = (Button) dialog.findViewById(R.id.btn_skip_fingerprint);

        enableBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 判断用户手机是否已经设置了生物锁屏
                if (CommonUtils.isSecurityModuleEnabled()) {
                    new AppPrefs(MainActivity.this).setEnableUnlockUser(Account.getInstance().getUserName());
                    new AppPrefs(MainActivity.this).setHelpUnlockDialogStatus(true);
                    Account.getInstance().setEnableUnlock(true);
                } else {
                    showFingerprintNotRegisteredDialog();
                }
            }
        });
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new AppPrefs(MainActivity.this).setHelpUnlockDialogStatus(true);
            }
        });
    }

    /**
     * Runs when unlock is enabled but there is no fingerprint module. The gesture code is stored
     * in prefs under the user name itself as the key, and an empty or missing code sends the user
     * to set one.
     */
    private void checkGestureLock() {
        if (Account.getInstance() != null
                && Account.getInstance().isEnableUnlock() && !CommonUtils.checkSecurityModule()) {
            String userName = Account.getInstance().getUserName();
            if (!TextUtils.isEmpty(userName)) {
                String gestureCode = new AppPrefs(this).getStringOrEmpty(userName);
                if (TextUtils.isEmpty(gestureCode)) {
                    ActivityNavigator.startActivity(this, GestureLockSetActivity.class, false);
                }
            }
        }
    }

    private void dismissConfirmDialog(View view) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Re-shows a pending update dialog, reactivates read-status tracking, shows any pending
     * motion-alarm tip, and restarts device discovery when GetDiscoveryState reports 1. It also
     * runs the return-from-background block and re-registers the chat receivers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (updatePending && updateDialog != null) {
            updateDialog.show();
        }
        if (readStatusManager != null) {
            readStatusManager.setActive(true);
        }
        showMotionAlarmTip();
        int state = EllaRaJNI.GetDiscoveryState();
        Logger.info(TAG, "EllaRaJNI.GetDiscoveryState=" + state);
        if (1 == state) {
            EllaRaJNI.RestartDiscovery();
        }
        // resumed is false only after an onPause, so this block runs once per return, not on the
        // first onResume after onCreate.
        if (!resumed) {
            resumed = true;
            CommonUtils.stopBackgroundTimer(this);
            // 会话超时并且开启生物锁屏，则进入解锁页
            if (sessionExpired) {
                // Cleared before the unlock screen is launched, so one expiry opens the unlock
                // screen once; with unlock disabled the expiry is simply dropped.
                sessionExpired = false;
                if (Account.getInstance() != null && Account.getInstance().isEnableUnlock()) {
                    if (CommonUtils.checkSecurityModule()) {
                        ActivityNavigator.startActivity(this, FingerprintUnlockActivity.class, false);
                    } else {
                        ActivityNavigator.startActivity(this, GestureUnlockActivity.class, false);
                    }
                }
            } else {
                // 当页面重新获得焦点时，清除所有的会话超时信息
                handler.removeMessages(120000);
            }
            if (AppState.baseStations.size() > 0) {
                BaseStationManager.getInstance().onForeground();
            }
        }

        // Registered on each resume; onDestroy unregisters and nulls them.
        registerLiveChatReceiver();
        registerUnreadReceiver();
    }

    /** 显示动态侦测告警提醒框 */
    private void showMotionAlarmTip() {
        if (AppState.motionAlarmTipPending) {
            final Dialog dialog = new Dialog(this, R.style.myDialog);
            dialog.setContentView(R.layout.common_confirm_dialog);
            dialog.show();

            TextView noBtn = (TextView) dialog.findViewById(R.id.delete_cancel);
            TextView yesBtn = (TextView) dialog.findViewById(R.id.delete_ok);
            TextView titleTv = (TextView) dialog.findViewById(R.id.tv_delete_title);

            noBtn.setVisibility(View.GONE);
            dialog.setOnKeyListener(backKeyListener);
            dialog.setCancelable(false);
            yesBtn.setText(R.string.payment_result_motion_alarm_ok);
            titleTv.setText(R.string.payment_result_motion_alarm_tip);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppState.motionAlarmTipPending = false;
                    dialog.dismiss();
                }
            });

        }

    }

    /**
     * With no cache file, a full request (0, 0) is sent; if it succeeds but leaves the map empty,
     * or if it fails, the bundled asset fills the map. With a cache, the cache is parsed and one
     * incremental request is sent from the first non-null entry's total and last update time.
     */
    private void loadRepeatUidData() {

        // 如果本地存储为空，则直接向服务器获取最新的REPEAT UID信息
        if (TextUtils.isEmpty(FileUtil.readCacheFile("fos_repeat_uid.json"))) {
            Logger.debug(TAG, "loadCloudRepeatUID 第一次加载重复uid信息");
            final GetAllRepeatUidRequest request = new GetAllRepeatUidRequest(0, 0);
            RequestManager.getInstance().execute(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object rsp) {
                    if (AppState.repeatUidMap.size() == 0) {
                        Logger.debug(TAG, "loadCloudRepeatUID 第一次加载数据为空从本地获取");
                        AppState.repeatUidMap = parseRepeatUidFromAssets();
                    }
                }

                @Override
                public void onFailure(Request request, int errorCode, String errorMessage) {
                    Logger.debug(TAG, "loadCloudRepeatUID 第一次加载失败从本地获取");
                    AppState.repeatUidMap = parseRepeatUidFromAssets();
                }
            }, request).build());

        } else {
            Logger.debug(TAG, "loadCloudRepeatUID parseRepeatUIDData");
            GetAllRepeatUidRequest.parseRepeatUidData();

            if (AppState.repeatUidMap.size() > 0) {
                Iterator<String> iter = AppState.repeatUidMap.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    RepeatUidInfo info = AppState.repeatUidMap.get(key);
                    if (info != null) {
                        // The break means a single incremental request is sent, however many
                        // entries the map holds.
                        GetAllRepeatUidRequest incrementalRequest = new GetAllRepeatUidRequest(info.getTotal(), info.getLastUpdateTime());
                        RequestManager.getInstance().execute(RequestManager.createExtendedRequest(null, incrementalRequest).build());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Reads the bundled JSON asset and builds one entry per record, each of mac, tuid and suid
     * decrypted through Crypto.decrypt when present. Records without a mac share the empty key, so
     * each overwrites the previous one. Any exception returns whatever was parsed so far, which
     * may be an empty map.
     */
    private HashMap<String, RepeatUidInfo> parseRepeatUidFromAssets() {
        HashMap<String, RepeatUidInfo> uidInfoHashMap = new HashMap<>();
        try {
            // 获取文件流
            InputStream inputStream = getAssets().open("fos_repeat_uid.json");
            // 获取对应的json字符串
            String output = FileUtil.readStream(inputStream);
            JSONObject jsonObject = new JSONObject(output);
            if (!jsonObject.isNull("records")) {
                JSONArray recordsArray = jsonObject.getJSONArray("records");
                if (recordsArray != null && recordsArray.length() > 0) {
                    for (int i1 = 0; i1 < recordsArray.length(); i1++) {
                        RepeatUidInfo repeatUidInfo = new RepeatUidInfo();
                        JSONObject record = recordsArray.getJSONObject(i1);
                        String mac = "";
                        if (!record.isNull("mac")) {
                            mac = Crypto.decrypt("REPEAT_UID_KEY", record.getString("mac"));
                            repeatUidInfo.setMac(mac);
                        }
                        if (!record.isNull("tuid")) {
                            String realUid = Crypto.decrypt("REPEAT_UID_KEY", record.getString("tuid"));
                            repeatUidInfo.setReal_uid(realUid);
                        }
                        if (!record.isNull("suid")) {
                            String stickerUid = Crypto.decrypt("REPEAT_UID_KEY", record.getString("suid"));
                            repeatUidInfo.setSticker_uid(stickerUid);
                        }
                        uidInfoHashMap.put(mac, repeatUidInfo);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uidInfoHashMap;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity as not resumed, so onResume knows to run its return-from-background
        // block and showFaceDialog refuses to show.
        resumed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only when the whole app has left the foreground: start the background timer, queue the
        // two-minute session-expiry message and move base stations to background mode. Switching
        // to another screen of the app leaves all three untouched.
        if (!ZendevoApplication.isForeground) {
            CommonUtils.startBackgroundTimer(this);
            handler.sendEmptyMessageDelayed(120000, 2 * 60 * 1000);
            if (AppState.baseStations.size() > 0) {
                BaseStationManager.getInstance().onBackground();
            }
        }
        if (readStatusManager != null) {
            readStatusManager.setActive(false);
        }
    }

    /**
     * Undoes what onCreate and initMainUi set up: stops the report service, clears the session
     * flag and pending message, cancels the push timer, unregisters receivers, cancels shown
     * notifications, and detaches from AppObservable and IotManager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.finishedActivities.remove(this);
        AppState.inForeground = false;
        stopService(new Intent(this, UserBehaviorReportService.class));
        sessionExpired = false;
        handler.removeMessages(120000);
        if (pushTimer != null) {
            pushTimer.cancel();
            pushTimer = null;
        }

        unregisterWarningReceiver();
        unregisterLiveChatReceiver();
        unregisterUnreadReceiver();

        NotificationManager nm = CommonUtils.notificationManager;
        if (nm != null) {
            nm.cancelAll();
        }
        AppObservable.getInstance().deleteObserver(this);
        IotManager.getInstance().removeListener(iotListener);
    }

    /**
     * A channel must exist before notifications can be posted to it on Android O and later.
     * Creating it again with an existing id leaves its importance and sound as they were.
     */
    private void createAlarmChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getResources().getString(R.string.alarm_message_channel_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("alarm_message_notification_channel_id", channelName, importance);
            android.app.NotificationManager fcmNM = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (null != fcmNM) {
                fcmNM.createNotificationChannel(channel);
            } else {
                Log.e(TAG, "Create notification channel failed. NotificationManager is null.");
            }
        }
    }

    /**
     * Builds a high-importance channel whose sound comes from a raw resource addressed by number
     * in the URI. The sound is tagged as alarm usage, so it plays on the alarm stream.
     */
    private void createRingtoneChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.ringtone5);
            Uri soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/2131820554");
            String channelId = "I_" + "one" + "_key_" + "call";
            int importance = android.app.NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            android.app.NotificationManager fcmNM = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            channel.enableLights(true);
            channel.enableVibration(true);
            // Sound, lights and vibration must be set before createNotificationChannel; once the
            // channel exists, an app cannot change its sound.
            channel.setSound(soundUri, audioAttributes);
            if (null != fcmNM) {
                fcmNM.createNotificationChannel(channel);
            } else {
                Log.e(TAG, "Create notification channel failed. NotificationManager is null.");
            }
        }
    }

    /**
     * The listener only logs events. It is stored in iotListener so onDestroy can detach it from
     * the IotManager singleton, which outlives this activity.
     */
    private void connectMqtt(String mqttClient) {
        iotListener = new IotListener() {
            @Override
            public void connectionLost(Throwable throwable) {
                Logger.info("", "MQTT connectionLost");
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken deliveryToken) {
                Logger.info("", "MQTT  deliveryComplete");
            }

            @Override
            public void connectSuccess(IMqttToken token) {
                // 连接成功
                Logger.info("", "MQTT连接成功!!!");
            }

            @Override
            public void messageArrived(String topic, String result, int code) {
                Logger.info("", "MQTT " + topic + " : " + result);
            }

            @Override
            public void connectFailed(IMqttToken token, Throwable throwables) {
                Logger.error("", "MQTT connectFailed " + token.getException().toString());
            }
        };
        IotManager.getInstance().connect(mqttClient);
        IotManager.getInstance().setListener(iotListener);
    }

    public static boolean popupsSuppressed = false;


    /**
     * Does nothing while popups are suppressed. Update opens the in-app update screen in the China
     * zone; elsewhere it opens the app market and marks the update pending, so onResume shows the
     * dialog again. A necessary update gets no cancel button and cannot be dismissed otherwise.
     */
    private void showUpdateDialog(String info, String info_desc, boolean necessary) {

        if (popupsSuppressed) {
            return;
        }

        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(this);
        builder.setMessage(info_desc);

        builder.setTitle(info);
        builder.setPositiveButton(R.string.app_update, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                if (CommonUtils.isChinaZone()) {
                    ActivityNavigator.startActivity(MainActivity.this, APPUPDataActivity.class, false);
                } else {
                    updatePending = true;
                    LoginHelper.openAppMarket(MainActivity.this);
                }
                dialog.dismiss();
            }
        });
        builder.setOnKeyListener(backKeyListener);
        builder.setCancelable(false);
        if (!necessary) {
            builder.setNegativeButton(R.string.s_cancel, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    updatePending = false;
                    dialog.dismiss();
                }
            });
        }

        updateDialog = builder.create();
        updateDialog.show();
    }

    /**
     * Splits the comma-separated build-version list, skips entries that are not all digits, and on
     * the first entry equal to 48 shows the mine tip and update dialog and returns true. Example:
     * "45,48,x" skips "x", matches 48 and returns true; a null versionInfo returns false.
     */
    private boolean handleAppVersion() {
        AppVersionInfo appVersionInfo = AppState.versionInfo;
        boolean currentDeviceAppVersionSupported = false;
        if (null == appVersionInfo) {
            return false;
        }

        if (null != appVersionInfo) {
            String _buildVersionStr = appVersionInfo.get_buildVersion();
            String[] _buildVersionArray = _buildVersionStr.split(",");
            for (int i = 0; i < _buildVersionArray.length; i++) {
                String version = _buildVersionArray[i];
                if (version.matches("[0-9]+")) {
                    if (48 == Integer.parseInt(version)) {
                        String title = appVersionInfo.get_title();
                        String desc = appVersionInfo.get_desc();
                        // 标记“我”显示更新标识
                        showMineTip();
                        showUpdateDialog(title, desc, appVersionInfo.is_necessary());
                        currentDeviceAppVersionSupported = true;
                        break;
                    }
                }
            }
        }
        return currentDeviceAppVersionSupported;
    }

    /** 启动极光推送相关服务 */
    private void initJPush() {
        Logger.debug(TAG, "登录极光推送接受消息");

        // 调试模式
        JPushInterface.setDebugMode(false);

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion < android.os.Build.VERSION_CODES.O || CommonUtils.isAppInForeground(this)) {
            Intent serviceIntent = new Intent(ZendevoApplication.getInstance(), PushService.class);
            ZendevoApplication.getInstance().startService(serviceIntent);
        }

        // An empty registration id starts no timer, so nothing retries the push login on this
        // path.
        jpushId = JPushInterface.getRegistrationID(this);
        Logger.debug(TAG, "mJPushId==============" + jpushId);
        // 定时检测推送前置服务器状态
        if (!TextUtils.isEmpty(jpushId)) {
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (ZendevoApplication.isNetworkReady) {
                        Logger.debug(TAG, "已经登录极光推送前置服务器成功");
                        pushTimer.cancel();
                    } else {

                        CommonUtils.loginWithPushAddress(jpushId, Account.getInstance().getUserTag());
                    }
                }
            };
            pushTimer = new Timer();
            pushTimer.schedule(task, 0, 30 * 1000);
        }
        // Build.MANUFACTURER is matched with case-sensitive equals, so any other spelling skips
        // the extra channel.
        if (Build.MANUFACTURER.equals("OPPO")) {
            createOppoChannel();
        }
    }

    /**
     * Uses the same channel id as createAlarmChannel but a fixed name; the two are on separate
     * branches of initPushServices, so only one of them runs per call.
     */
    public void createOppoChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationManager manager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (null != manager) {
                NotificationChannel channel = new NotificationChannel("alarm_message_notification_channel_id",
                        "alarm_message_notification", android.app.NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                manager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * On restore, the device, message and mine tabs are found by their class-name tags and the
     * shown tab comes from the saved index; the smart tab is not looked up here. On a fresh start
     * only the device tab is created and added, and becomes current.
     */
    private void initFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            deviceFragment = (DeviceListFragment2) fm.findFragmentByTag(DeviceListFragment2.class.getName());
            messageFragment = (MessageManageFragment) fm.findFragmentByTag(MessageManageFragment.class.getName());
            mineFragment = (MineFragment) fm.findFragmentByTag(MineFragment.class.getName());

            int fragmentIndex = savedInstanceState.getInt("last_fragment_index");
            currentFragment = fragmentForIndex(fragmentIndex);
        } else {
            deviceFragment = new DeviceListFragment2();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, deviceFragment, deviceFragment.getClass().getName()).commit();
            currentFragment = deviceFragment;
        }
    }

    /**
     * Skips the request when a build version is already known. On success, loadUserReadStatus runs
     * only if handleAppVersion showed no update dialog; on failure it runs anyway.
     */
    private void loadAppVersion() {
        if (!TextUtils.isEmpty(AppState.versionInfo.get_buildVersion())) {
            return;
        }

        AppVersionRequest request = new AppVersionRequest();
        RequestManager.getInstance().executeWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object rsp) {
                if (!handleAppVersion()) {
                    loadUserReadStatus();
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMessage) {
                loadUserReadStatus();
            }
        }, request).build(), "getAppVersionEntityTag");
    }

    /**
     * Passes the list to readStatusManager only when it is non-empty; a null or empty list and a
     * failed request leave the tips as they are.
     */
    private void loadUserReadStatus() {
        GetUserReadStatusRequest request = new GetUserReadStatusRequest();
        RequestManager.getInstance().executeWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object rsp) {
                List readStatus = (List) rsp;
                if (readStatus != null && readStatus.size() > 0) {
                    if (readStatusManager != null) {
                        readStatusManager.handleReadStatus(readStatus, MainActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMessage) {

            }
        }, request).build(), "getUserReadStatusEntityTag");
    }

    /**
     * Consumes back-key events whose repeat count is 0, the first down and its up, so together
     * with setCancelable(false) back cannot close the dialogs that use this listener. Other keys
     * pass through.
     */
    DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Joins the MAC addresses into one string with a trailing comma, e.g. "A1,B2,", skipping null
     * cameras and empty MACs; no MACs means no request. In the reply, a missing flag becomes 0, an
     * entry without a MAC is skipped, and an unknown MAC changes nothing.
     */
    private void loadCameraSupport() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < AppState.cameraList.size(); i++) {
            Camera camera = AppState.cameraList.get(i);
            if (camera == null || TextUtils.isEmpty(camera.getMacAddr())) {
                continue;
            }
            sb.append(camera.getMacAddr());
            sb.append(",");
        }
        if (sb.length() == 0) {
            return;
        }
        QueryMacAddressesRequest addressesRequest = new QueryMacAddressesRequest(sb.toString());
        RequestManager.getInstance().execute(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object rsp) {
                if (rsp != null) {
                    JSONObject returnObj = (JSONObject) rsp;
                    try {
                        if (!returnObj.isNull("data")) {
                            JSONArray array = returnObj.getJSONArray("data");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = (JSONObject) array.get(i);
                                final int googleSupport;
                                if (!object.isNull("googleSupport")) {
                                    googleSupport = object.getInt("googleSupport");
                                } else {
                                    googleSupport = 0;
                                }
                                final int alexaSupport;
                                if (!object.isNull("alexaSupport")) {
                                    alexaSupport = object.getInt("alexaSupport");
                                } else {
                                    alexaSupport = 0;
                                }
                                final String mac;
                                if (!object.isNull("mac")) {
                                    mac = object.getString("mac");
                                } else {
                                    mac = null;
                                }
                                final int enable;
                                if (!object.isNull("enable")) {
                                    enable = object.getInt("enable");
                                } else {
                                    enable = 0;
                                }

                                if (!TextUtils.isEmpty(mac)) {
                                    Camera camera = (Camera) CommonUtils.findDeviceByMac(mac);
                                    if (camera != null) {
                                        camera.setGoogleSupport(googleSupport);
                                        camera.setAlexaSupport(alexaSupport);
                                        camera.setGoogleoralexaenable(enable);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMessage) {
            }
        }, addressesRequest).build());
    }

    /**
     * Each key is optional, and a missing key leaves the old AppState value. Switch values compare
     * with 1, so 0 or 2 both mean off. doubleSwitch present and not 2 calls
     * setServerEnvironment(false). A JSONException stops the walk, keeping the keys already
     * applied.
     */
    private void loadSwitches() {
        GetFunctionSwitchStatusRequest request = new GetFunctionSwitchStatusRequest();
        RequestManager.getInstance().execute(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object rsp) {
                if (rsp != null) {
                    JSONObject jObj = (JSONObject) rsp;
                    try {
                        if (!jObj.isNull("doubleSwitch") && jObj.getInt("doubleSwitch") != 2) {
                            CommonUtils.setServerEnvironment(false);
                        }
                        if (!jObj.isNull("alexaSwitch")) {
                            AppState.alexaSwitchOn = jObj.getInt("alexaSwitch") == 1;
                        }
                        if (!jObj.isNull("googleSwitch")) {
                            AppState.googleSwitchOn = jObj.getInt("googleSwitch") == 1;
                        }
                        if (!jObj.isNull("Optimize7DFreeCloud")) {
                            AppState.optimize7DFreeCloud = jObj.getInt("Optimize7DFreeCloud") == 1;
                        }
                        if (!jObj.isNull("qqLoginSwitch")) {
                            AppState.qqLoginEnabled = jObj.getInt("qqLoginSwitch") == 1;
                        }
                        if (!jObj.isNull("twitterLoginSwitch")) {
                            AppState.twitterLoginEnabled = jObj.getInt("twitterLoginSwitch") == 1;
                        }
                        if (!jObj.isNull("weiBoLoginSwitch")) {
                            AppState.weiboLoginEnabled = jObj.getInt("weiBoLoginSwitch") == 1;
                        }
                        if (!jObj.isNull("weChatLoginSwitch")) {
                            AppState.wechatLoginEnabled = jObj.getInt("weChatLoginSwitch") == 1;
                        }
                        if (!jObj.isNull("faceBookLoginSwitch")) {
                            AppState.facebookLoginEnabled = jObj.getInt("faceBookLoginSwitch") == 1;
                        }
                        if (!jObj.isNull("CloudSDCardMerge")) {
                            AppState.cloudSdCardMerge = jObj.getInt("CloudSDCardMerge") == 1;
                        }
                        // richMediaSwitch 1 turns the feature pref on; any other value turns both
                        // the feature pref and its dialog pref off.
                        if (!jObj.isNull("richMediaSwitch")) {
                            // 1-开启 其他-关闭
                            if (jObj.getInt("richMediaSwitch") == 1) {
                                // 记录打开
                                new AppPrefs(MainActivity.this).setNewFuntion(true);

                            } else {
                                new AppPrefs(MainActivity.this).setNewFuntion(false);
                                new AppPrefs(MainActivity.this).setNewFuntionDialog(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMessage) {
            }
        }, request).build());
    }

    /**
     * Copies the chat user's restore id into Account and prefs, so identifyFreshchatUser can pass
     * it on the next launch and reopen the same conversation.
     */
    BroadcastReceiver liveChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FreshchatUser freshchatUser = Freshchat.getInstance(ZendevoApplication.getInstance()).getUser();
            String restoreId = freshchatUser.getRestoreId();
            Logger.debug("", "fix728 livechat registerLiveChatReceiver onReceive restoreId=" + restoreId);
            Account.getInstance().setFreeChatRestoreId(restoreId);
            new AppPrefs(ZendevoApplication.getInstance()).setFreeChatRestoreId(restoreId);
        }
    };

    private void registerLiveChatReceiver() {
        try {
            Logger.debug("", "fix728 livechat registerLiveChatReceiver...");
            IntentFilter filter = new IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated");
            LocalBroadcastManager.getInstance(this).registerReceiver(liveChatReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The receiver field is nulled after unregistering, so a second call finds null and skips the
     * unregister.
     */
    private void unregisterLiveChatReceiver() {
        if (liveChatReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(liveChatReceiver);
            liveChatReceiver = null;
        }
    }

    /**
     * Asks the chat SDK for the unread count on each broadcast. More than 0 raises the mine tip
     * and hasUnreadChat; 0 clears both. The device tab's loading indicator is dismissed either
     * way.
     */
    BroadcastReceiver unreadCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Freshchat.getInstance(ZendevoApplication.getInstance()).getUnreadCountAsync(new UnreadCountCallback() {
                @Override
                public void onResult(FreshchatCallbackStatus status, int unreadCount) {
                    Logger.debug("", "unreadCountChangeReceiver unreadCount:" + unreadCount);
                    if (unreadCount > 0) {
                        AppState.hasUnreadChat = true;
                        showMineTip();
                    } else {
                        clearMineTip();
                        AppState.hasUnreadChat = false;
                    }
                    if (deviceFragment != null) {
                        deviceFragment.dismissLoading();
                    }
                }
            });
        }
    };

    private void registerUnreadReceiver() {
        try {
            IntentFilter filter = new IntentFilter("com.freshchat.consumer.sdk.MessageCountChanged");
            LocalBroadcastManager.getInstance(this).registerReceiver(unreadCountReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterUnreadReceiver() {
        try {
            if (unreadCountReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadCountReceiver);
                unreadCountReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered with the context, not LocalBroadcastManager, for the app's warning action. It
     * sets the alarm red-dot pref before calling refreshAlertTipState, so the alert tip comes on
     * whether or not the message tab is showing.
     */
    private class ActionWarningReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("com.acculenz.acculenz.action_warning_msg_received")) {
                new AppPrefs(ZendevoApplication.getInstance()).setAlarmMessageRedDot(true);
                if (null != messageFragment) {
                    messageFragment.updateWarningTip();
                }
                refreshAlertTipState();
            }
        }

    }

    /**
     * A new receiver is created on each call; unregisterWarningReceiver nulls the field so
     * onDestroy unregisters it just once.
     */
    private void registerWarningReceiver() {
        warningReceiver = new ActionWarningReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.acculenz.acculenz.action_warning_msg_received");
        registerReceiver(warningReceiver, intentFilter);
    }

    private void unregisterWarningReceiver() {
        if (warningReceiver != null) {
            unregisterReceiver(warningReceiver);
            warningReceiver = null;
        }
    }

    /**
     * The SDK is initialised with its config before identifyFreshchatUser, which needs the
     * initialised instance. MethodNotAllowedException from identifying is printed and setup goes
     * on.
     */
    private void initFreshchat() {
        FreshchatConfig freshchatConfig = new FreshchatConfig("FRESHCHAT_APP_ID", "FRESHCHAT_APP_KEY");
        freshchatConfig.setGallerySelectionEnabled(true);
        freshchatConfig.setCameraCaptureEnabled(true);
        Freshchat.getInstance(this).init(freshchatConfig);
        try {
            identifyFreshchatUser();
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The external id is derived from the user name. Without a saved restore id the user is
     * identified with null; liveChatReceiver listens for the restore-id action and stores the id
     * it reads. The user name is also written as first name and email.
     */
    private void identifyFreshchatUser() throws MethodNotAllowedException {

        String externalId = AccountUtils.getExternalId(Account.getInstance().getUserName());

        String restoreId = new AppPrefs(this).getFreeChatRestoreId();
        Logger.debug("", "fix728 externalId：" + externalId + ",restoreId:" + restoreId);
        if (TextUtils.isEmpty(restoreId)) {
            Freshchat.getInstance(ZendevoApplication.getInstance()).identifyUser(externalId, null);
        } else {
            // existing user’s restore ID will be passed to Freshchat SDK
            Freshchat.getInstance(ZendevoApplication.getInstance()).identifyUser(externalId, restoreId);
        }
        // update the user details
        FreshchatUser freshchatUser = Freshchat.getInstance(ZendevoApplication.getInstance()).getUser();
        freshchatUser.setFirstName(Account.getInstance().getUserName());
        freshchatUser.setEmail(Account.getInstance().getUserName());
        Freshchat.getInstance(ZendevoApplication.getInstance()).setUser(freshchatUser);
    }

    /**
     * The local zone is whole hours of raw offset plus DST savings in seconds (3600 while in DST,
     * else 0). Example: UTC+8 without DST gives 28 800 000 / 3 600 000 = 8 and 0, matching a
     * server 8 and 0, so nothing is sent. Integer division drops half hours: +5:30 gives 5. A
     * mismatch or missing data reports the local values.
     */
    private void syncTimeZone() {
        SyncTimeZoneRequest request = new SyncTimeZoneRequest();
        RequestManager.getInstance().execute(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object rsp) {
                boolean needSave = true;
                // Computed before the reply is read, so a reply without "data" still reports real
                // local values through reportTimeZone.
                int localTZ = TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);
                int localDST = TimeZone.getDefault().inDaylightTime(new Date(System.currentTimeMillis())) ? TimeZone.getDefault().getDSTSavings() / 1000 : 0;
                JSONObject jsonObject = (JSONObject) rsp;
                try {
                    if (!jsonObject.isNull("data")) {
                        TimeZone timeZone = TimeZone.getDefault();
                        int timezone = 0;
                        int timeoffset = 0;

                        jsonObject = jsonObject.getJSONObject("data");
                        if (!jsonObject.isNull("timeZone")) {
                            timezone = jsonObject.getInt("timeZone");
                        }
                        if (!jsonObject.isNull("timeOffset")) {
                            timeoffset = jsonObject.getInt("timeOffset");
                        }

                        localTZ = timeZone.getRawOffset() / (1000 * 60 * 60);
                        if (timeZone.inDaylightTime(new Date(System.currentTimeMillis()))) {
                            localDST = timeZone.getDSTSavings() / 1000; // daylight = 3600
                        }

                        if (localTZ == timezone && localDST == timeoffset) {
                            needSave = false;
                        }
                    }
                    if (needSave) {
                        reportTimeZone(localTZ, localDST);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMessage) {
            }
        }, request).build());
    }

    /**
     * Fire-and-forget: the server's answer is not checked.
     */
    private void reportTimeZone(int timezone, int timeoffset) {
        SetTimeZoneRequest request = new SetTimeZoneRequest(timezone, timeoffset);
        RequestManager.getInstance().execute(RequestManager.createExtendedRequest(null, request).build());
    }

    /**
     * Returning true stops the default back action of finishing the activity, so back always goes
     * through the exit dialog; any pending toast is cancelled first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ToastUtil.cancel();
                showExitDialog();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        ok.setText(R.string.s_ok);
        cancel.setText(R.string.s_cancel);
        title.setText(R.string.s_exit_message);
        // Confirming tears down shared device state (base stations, device refresh, cache, event
        // bus, device sessions, discovery) before finish(). It sets showHomePopup back to true, so
        // the next onCreate may show the home popup again.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppState.appExiting = true;
                AppState.appExited = true;
                AppState.showHomePopup = true;
                if (AppState.baseStations.size() > 0) {
                    BaseStationManager.getInstance().disconnectAll();
                    BaseStationManager.getInstance().release();
                }
                CommonUtils.refreshAllDevices(true);
                CacheCleaner.clear();
                if (EventBusManager.isInitialized()) {
                    EventBusManager.getInstance().release();
                }
                if (DeviceSessionManager.isInitialized()) {
                    DeviceSessionManager.getInstance().release();
                }
                AppState.pushMessageDevice = null;
                EllaRaJNI.StopDiscovery();
                dialog.dismiss();
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reports code 1 when the dialog is shown, then 3 when the user accepts and opens the market,
     * or 4 when the user declines.
     */
    private void showFavorableDialog() {
        ReportPraiseRequest request = new ReportPraiseRequest(1);
        RequestManager.getInstance().execute(RequestManager.createExtendedRequest(null, request).build());
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_favorable_guidance_dialog);
        dialog.show();
        TextView okBtn = (TextView) dialog.findViewById(R.id.ok);
        TextView noBtn = (TextView) dialog.findViewById(R.id.no_thanks);

        dialog.setOnKeyListener(backKeyListener);
        dialog.setCancelable(false);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportPraiseRequest request = new ReportPraiseRequest(3);
                RequestManager.getInstance().execute(RequestManager.createExtendedRequest(null, request).build());
                dialog.dismiss();
                LoginHelper.openAppMarket(MainActivity.this);
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportPraiseRequest request = new ReportPraiseRequest(4);
                RequestManager.getInstance().execute(RequestManager.createExtendedRequest(null, request).build());
                dialog.dismiss();

            }
        });
    }

    /**
     * Does nothing until the unlock-help prompt has been answered or when promotion ads are
     * disabled. The reply is checked again for suppression and an open face dialog, because those
     * can change while the request is in flight.
     */
    private void loadH5ActivityPopup() {

        if (!new AppPrefs(this).isHelpUnlockDialogStatus()) {
            return;
        } else {
            Account account = Account.getInstance();
            if (account != null && 1 == account.getDisable_promotion_ad()) {
                Logger.debug("", "用户已经禁用了促销广告 getH5ActivityPop 1");
                return;
            }
        }
        Logger.debug(TAG, "showH5ActivityDialog account.getDisable_promotion_ad()=" + Account.getInstance().getDisable_promotion_ad());
        GetH5Activity h5Activity = new GetH5Activity(null, 1);
        RequestManager.getInstance().execute(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object rsp) throws JSONException {
                if (popupsSuppressed || faceDialogShowing) {
                    return;
                }
                if (rsp == null) {
                    return;
                }
                JSONObject object = (JSONObject) rsp;
                int uploadType = 0;
                int id = 0;
                String promotionUrl = "";
                String activityCode = "";
                if (!object.isNull("uploadType")) {
                    uploadType = object.getInt("uploadType");
                }
                if (!object.isNull("id")) {
                    id = object.getInt("id");
                }
                if (!object.isNull("location")) {
                    promotionUrl = object.getString("location");
                }
                if (!object.isNull("activityCode")) {
                    activityCode = object.getString("activityCode");
                }

                // A type of 0 or an empty location shows nothing. Type 2 builds a short URL from
                // the location and activity code; any other type URL-decodes the location first.
                if (uploadType != 0 && !TextUtils.isEmpty(promotionUrl)) {
                    String url = "";
                    if (uploadType == 2) {
                        url = CommonUtils.buildFreePurchaseUrlShort(promotionUrl, activityCode);
                    } else {
                        // The one-argument URLDecoder.decode uses the platform default charset.
                        url = URLDecoder.decode(promotionUrl);
                        url = CommonUtils.buildFreePurchaseUrl(url, null);
                    }

                    Dialog h5Dialog;
                    // Set before show and cleared in the dismiss listener; showFaceDialog checks
                    // it, so the face and H5 dialogs do not stack.
                    h5DialogShowing = true;
                    h5Dialog = new H5Dialog(MainActivity.this, R.style.myDialog, url);
                    h5Dialog.show();
                    h5Dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            h5DialogShowing = false;
                        }
                    });

                    // 已浏览显示服务器更新
                    PopupSuccessRequest popupRequest = new PopupSuccessRequest(id, 1, null);
                    // The popup's id is reported as viewed once it has been shown.
                    RequestManager.getInstance().execute(RequestManager.createExtendedRequest(null, popupRequest).build());
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMessage) {
            }
        }, h5Activity).build());
    }

    /**
     * 显示面部识别提醒dialog。
     */
    public void showFaceDialog() {
        if (!popupsSuppressed && this.resumed) {
            if (!h5DialogShowing) {
                faceDialogShowing = true;
                Dialog faceDialog;
                faceDialog = new Dialog(this, R.style.myDialog);
                faceDialog.setContentView(R.layout.set_family_face_dialog);
                faceDialog.show();
                ImageView cancelIv = (ImageView) faceDialog.findViewById(R.id.cancel);
                TextView gotoIv = (TextView) faceDialog.findViewById(R.id.go_to_set);

                faceDialog.setOnKeyListener(backKeyListener);
                faceDialog.setCancelable(false);

                new AppPrefs(this).setSetFamilyFaceDialog(true);

                gotoIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        faceDialog.dismiss();
                        Intent intent = new Intent(MainActivity.this, FaceDetectionActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK starts FaceDetectionActivity in a new task rather
                        // than above this one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });

                cancelIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        faceDialog.dismiss();
                    }
                });
                faceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        faceDialogShowing = false;
                    }
                });

            }
        }
    }

    /**
     * 通知{@link MessageManageFragment} 更新活动中心相关的提醒。
     */
    public void clearMessageList() {
        if (null != messageFragment) {
            messageFragment.updateActivityCenterTip();
        }
    }

    /**
     * 点击第二个按钮之后更新提醒信息
     */
    public void refreshAlertTip() {
        boolean clickedActivityOfC = new AppPrefs(ZendevoApplication.getInstance()).isActivityCenterRedDot();
        boolean clickedActivityOfT = new AppPrefs(ZendevoApplication.getInstance()).isSystemMessageRedDot();
        boolean clickedActivityOfS = new AppPrefs(ZendevoApplication.getInstance()).isAlarmMessageRedDot();
        boolean clickedAlert = (clickedActivityOfC || clickedActivityOfT | clickedActivityOfS);

        if (null != mRbAlert) {
            mRbAlert.setTipOn(clickedAlert);
        }
    }

    /**
     * 收到告警消息后刷新消息按钮的提醒；当前不在消息页时总是显示提醒。
     */
    public void refreshAlertTipState() {
        boolean clickedActivityOfC = new AppPrefs(ZendevoApplication.getInstance()).isActivityCenterRedDot();
        boolean clickedActivityOfT = new AppPrefs(ZendevoApplication.getInstance()).isSystemMessageRedDot();
        boolean clickedActivityOfS = new AppPrefs(ZendevoApplication.getInstance()).isAlarmMessageRedDot();
        boolean clickedAlert = true;
        if (currentFragment == messageFragment) {
            if (clickedActivityOfC || clickedActivityOfT || clickedActivityOfS) {
                clickedAlert = true;
            } else {
                clickedAlert = false;
            }
        }
        if (null != mRbAlert) {
            mRbAlert.setTipOn(clickedAlert);
        }
    }

    /**
     * Swaps the message action bar out for the bottom bar. The ly_message check covers calls
     * before views are bound.
     */
    public void hideMessageBar() {
        if (ly_message == null) {
            return;
        }
        ly_message.setVisibility(View.GONE);
        mBottomBarMenu.setVisibility(View.VISIBLE);
        if (messageFragment != null) {
            messageFragment.setMessageBarVisibility(View.VISIBLE);
        }
    }

    /**
     * Both actions start disabled; the message tab turns them on through setMessageBarEnabled once
     * something is selected.
     */
    public void showMessageBar() {
        if (ly_message == null) {
            return;
        }
        setMessageBarEnabled(false);
        ly_message.setVisibility(View.VISIBLE);
        mBottomBarMenu.setVisibility(View.GONE);
        if (messageFragment != null) {
            messageFragment.setMessageBarVisibility(View.GONE);
        }
    }

    public void setMessageBarEnabled(boolean enabled) {
        if (ly_message == null) {
            return;
        }
        tv_message_delete.setEnabled(enabled);
        tv_message_mark_as_read.setEnabled(enabled);
    }

    /** 通知{@link MessageManageFragment} 更新与消息相关的提醒。 */
    public void syncMessageList() {
        if (null != messageFragment) {
            messageFragment.updateMessagesTip();
        }
    }

    /** 展示“我”子模块的提醒 */
    public void showMineTip() {
        if (null != mRbMine) {
            mRbMine.setTipOn(true);
        }
    }

    /** 清除“我”子模块的提醒 */
    public void clearMineTip() {
        if (null != mRbMine) {
            mRbMine.setTipOn(false);
        }
    }

    /**
     * Passes the capture type as the ordinal of CAPTURE_SHARE_CODE, so the receiving screen must
     * map the int back to the enum in the same order.
     */
    public void toScanShareQRCodePage(View view) {
        HashMap<String, Serializable> data = new HashMap<>();
        data.put("capture_type", ECaptureType.CAPTURE_SHARE_CODE.ordinal());
        ActivityNavigator.startActivityWithExtras(this, DeviceCaptureActivity.class, false, data);
    }

    /**
     * Only the "deleteSmokeSensor" key is handled: the sensor is removed from AppState and the
     * device list rows are refreshed. The message is ignored when the device tab does not exist.
     */
    @Override
    public void update(Observable observable, Object data) {
        ObservableMessage message = (ObservableMessage) data;
        if (message == null) {
            return;
        }
        if ("deleteSmokeSensor".equals(message.key) && deviceFragment != null) {
            SmokeSensor smokeSensor = (SmokeSensor) message.object;
            AppState.smokeSensors.remove(smokeSensor);
            deviceFragment.deviceGroupAdapter.notifyRows();
        }
    }

    public void onCameraChanged(Camera currentCamera) {
        if (popupsSuppressed) {
            return;
        }
    }

    /**
     * These package-private fields are filled by MainActivity$$ViewBinder when ButterKnife.bind
     * runs and nulled by its unbind, so the binder in the same package can assign them directly.
     */
    @BindView(R.id.bottom_bar_menu)
    RadioGroup mBottomBarMenu;

    @BindView(R.id.rb_bottom_bar_family)
    MainbarRadioButton mRbFamily;

    @BindView(R.id.rb_bottom_bar_smart)
    MainbarRadioButton mRbSmart;

    @BindView(R.id.rb_bottom_bar_mine)
    MainbarRadioButton mRbMine;

    @BindView(R.id.rb_bottom_bar_alerts)
    MainbarRadioButton mRbAlert;

    @BindView(R.id.ly_message)
    View ly_message;

    @BindView(R.id.tv_message_delete)
    TextView tv_message_delete;

    @BindView(R.id.tv_message_mark_as_read)
    TextView tv_message_mark_as_read;

    /**
     * Each tab button sets alertTabSelected (true only for alerts), gets its fragment lazily, and
     * switches only when it differs from the current one. Family also reloads camera support,
     * alerts refresh the tip, and mine clears its tip. The two message-bar buttons delegate to the
     * message tab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_bottom_bar_family:
                AppState.alertTabSelected = false;
                if (currentFragment != deviceFragment) {
                    switchFragment(deviceFragment);
                    loadCameraSupport();
                }
                break;
            case R.id.rb_bottom_bar_smart:
                AppState.alertTabSelected = false;
                if (smartFragment == null) {
                    smartFragment = (NewSmartFragment) getSupportFragmentManager().findFragmentByTag(NewSmartFragment.class.getName());
                    if (smartFragment == null) {
                        smartFragment = new NewSmartFragment();
                    }
                }
                if (currentFragment != smartFragment) {
                    switchFragment(smartFragment);
                }

                break;
            case R.id.rb_bottom_bar_alerts:
                AppState.alertTabSelected = true;
                if (null == messageFragment) {
                    messageFragment = (MessageManageFragment) getSupportFragmentManager().findFragmentByTag(MessageManageFragment.class.getName());
                    if (messageFragment == null) {
                        messageFragment = new MessageManageFragment();
                    }
                }
                if (currentFragment != messageFragment) {
                    switchFragment(messageFragment);
                }
                // 点击页面之后，更新提示
                refreshAlertTip();
                break;
            case R.id.rb_bottom_bar_mine:
                AppState.alertTabSelected = false;
                if (null == mineFragment) {
                    mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                    }
                }
                if (currentFragment != mineFragment) {
                    switchFragment(mineFragment);
                }
                clearMineTip();
                break;
            case R.id.tv_message_mark_as_read:
                if (null != messageFragment) {
                    messageFragment.refreshAlarmList();
                }
                break;
            case R.id.tv_message_delete:
                if (null != messageFragment) {
                    messageFragment.showDeleteDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A tab not yet added is added with its class-name tag, the old one hidden. An added tab is
     * shown again, and onPause and onResume are called directly because hide and show do not
     * change a fragment's lifecycle state. currentFragment changes before commit, which applies
     * the transaction asynchronously.
     */
    private void switchFragment(Fragment toFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!toFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_content, toFragment, toFragment.getClass().getName());
        } else {
            if (currentFragment != null) {
                currentFragment.onPause();
                transaction.hide(currentFragment);
            }
            toFragment.onResume();
            transaction.show(toFragment);
        }
        currentFragment = toFragment;
        transaction.commit();
    }

    private void showFingerprintNotRegisteredDialog() {
        if (confirmDialog == null) {
            confirmDialog = new Dialog(this, R.style.myDialog);
        }

        // The content view is set on each call, so the buttons found below are fresh views and get
        // a new listener each time the dialog is reused.
        confirmDialog.setContentView(R.layout.common_confirm_dialog);
        confirmDialog.show();

        TextView cancel = (TextView) confirmDialog.findViewById(R.id.delete_cancel);
        TextView ok = (TextView) confirmDialog.findViewById(R.id.delete_ok);
        TextView title = (TextView) confirmDialog.findViewById(R.id.tv_delete_title);
        cancel.setVisibility(View.GONE);
        confirmDialog.setCancelable(false);
        ok.setText(R.string.s_ok);
        title.setText(R.string.fingerprint_not_register);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissConfirmDialog(v);
            }
        });
    }
}
