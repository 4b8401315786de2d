/*
 * Launch screen that can hold startup behind a privacy agreement, sets up the storage folder and
 * logging, and restores the signed-in user's devices and starts their logins in the background. It
 * hands push-notification launches to the push handler, and after a fixed delay it opens login, an
 * unlock screen or the ad screen. initLayout either shows the terms dialog or calls
 * checkLaunchState directly. Agreeing in either dialog also leads to checkLaunchState, which ends
 * in startMainFlow unless it finishes the activity early. createStorageDirs must run before
 * startMainFlow's file migrations, because they build paths on AppState.storageRootPath; a
 * background folder copy it starts reaches the migrations through storageCopyThread.
 */
package com.zendevo.zendevo;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.SdCardUtils;
import com.zendevo.zendevo.common.userwidget.dialog.PrivacyAgreementAgainDialog;
import com.zendevo.zendevo.common.userwidget.dialog.PrivacyAgreementDialog;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.device.station.BaseStationManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.util.LoginTaskQueue;
import com.zendevo.zendevo.util.MacUtil;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.module.about.AlexaAccountLinkActivity;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;
import com.ellara.sdk.ipc.EllaRaJNI;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LoadActivity extends BaseActivity
{


    /**
     * Set by showLoadingLayout so setContentView runs at most once, because the layout is
     * requested both before the terms dialog and again from startMainFlow after agreement.
     */
    private boolean viewInitialized;

    /**
     * Last stored version, read from AppPrefs in startMainFlow. A value below 258 triggers the
     * file migrations, and navigateRunnable reads it later on the main thread.
     */
    int configVersion;

    /**
     * Thread copying the old shared-storage folder into app-specific storage, or null when no copy
     * was started. startMainFlow waits on it before migrating files, so the migrations see the
     * copied tree.
     */
    private Thread storageCopyThread;



    /**
     * Chooses AppState.storageRootPath. Above API 29 the root lives under getExternalFilesDir. If
     * the old shared folder exists and the new one does not, the old contents are copied over on a
     * background thread and the old tree is deleted; otherwise the new folder is only created. At
     * API 29 and below the shared-storage folder itself is the root.
     */
    private void createStorageDirs()
    {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
        {
            String filePath = getExternalFilesDir(null).getPath();
            final String oldPath = Environment.getExternalStorageDirectory() + "/AccuLenz/";
            String newDirPath = filePath + "/AccuLenz/";
            File file = new File(oldPath);
            File fileNewDir = new File(newDirPath);
            if (file.exists())
            {
                // The copy starts only when the new folder is absent, so a launch that finds the
                // new folder already present does not copy again.
                if (!fileNewDir.exists())
                {
//                    拷贝老目录数据到新目录
                    Thread thread = new Thread()
                    {
                        @Override
                        public void run()
                        {
                            Long startQuest = System.currentTimeMillis();
                            FileUtil.copyDirectory(oldPath, newDirPath);
                            // Alarm pictures go to the public Pictures folder rather than to the
                            // new app-specific root.
                            FileUtil.copyDirectory(oldPath+"MyAlarmPic"+File.separator,
                                    Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + "/AccuLenz/MyAlarmPic" + File.separator);
                            // The old tree is deleted only after both copies return, so its files
                            // stay in place while they are being read.
                            FileUtil.deleteFileTree(new File(oldPath));
                            Log.e("dsadasdasd", "" + (System.currentTimeMillis() - startQuest));
                        }
                    };
                    thread.start();
                    // Kept so startMainFlow can join it before migrating; it is assigned right
                    // after start, on the thread that later reads it.
                    storageCopyThread = thread;
                }
            }
            else
            {
                if (!fileNewDir.exists())
                {
                    fileNewDir.mkdirs();
                }
            }
            // Set immediately, before the background copy finishes; the migrations wait for the
            // copy through storageCopyThread.
            AppState.storageRootPath = newDirPath;
        }
        else
        {
            // At API 29 and below the shared-storage folder is used directly and is created if it
            // is absent.
            AppState.storageRootPath = Environment.getExternalStorageDirectory() + "/AccuLenz/";
            File storageDir = new File(AppState.storageRootPath);
            if (!storageDir.exists())
                storageDir.mkdirs();
        }
    }

    /**
     * Inflates the loading layout once and picks the background by theme: themeStyle 0 uses the
     * light drawable, and any other value uses the dark one.
     */
    private void showLoadingLayout()
    {
        if (this.viewInitialized)
        {
            return;
        }
        this.viewInitialized = true;
        setContentView(R.layout.loadactivity);
        // The image is set only if the inflated layout contains that view.
        if (((ImageView) findViewById(R.id.iv_app_loading_bg)) != null)
        {
            ((ImageView) findViewById(R.id.iv_app_loading_bg)).setImageResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_loading : R.drawable.dm_loading);
        }
    }



    /**
     * Reached from checkLaunchState, or from initLayout when a push payload fails to parse as
     * JSON. It shows the loading screen, schedules navigation, restarts discovery, runs any needed
     * migrations and clears the alarm table in the background.
     */
    private void startMainFlow()
    {
        showLoadingLayout();
        configVersion = new AppPrefs(this).getLastVersion();
        // Navigation runs 3000 ms later on the main thread. The migrations below run synchronously
        // before that delay ends, unless they must wait for the storage copy, in which case they
        // run on a background thread once the copy is done.
        this.handler.postDelayed(this.navigateRunnable, 3000);
        EllaRaJNI.RestartDiscovery();
        // File migrations run only when the stored version is below 258. They build paths on
        // AppState.storageRootPath, which createStorageDirs sets.
        if (configVersion < 258)
        {
            // Captured in a final local so the Runnable uses the thread as it was when the flow
            // started.
            final Thread copyThread = this.storageCopyThread;
            Runnable migrate = new Runnable()
            {
                @Override
                public void run()
                {
                    // join blocks until the copy ends. That is why a copy still in progress moves
                    // the migrations to a new thread instead of blocking the main thread.
                    if (copyThread != null)
                    {
                        try
                        {
                            copyThread.join();
                        }
                        catch (InterruptedException e)
                        {
                            // Restores the interrupt flag and skips all three migrations rather
                            // than running them on a partly copied tree.
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                    // Runs the image/video, alarm picture and frame cache moves in that order;
                    // each one works on its own snapshot of AppState.cameraList.
                    migrateImageVideoCache();
                    migrateAlarmPics();
                    migrateFrameCache();
                }
            };
            // With no copy in flight the migrations run right here on the main thread, before
            // navigation fires 3000 ms later.
            if (copyThread == null)
                migrate.run();
            else
                new Thread(migrate).start();
        }
        // Runs on every launch, whatever configVersion is.
        refreshAlarmTab();
    }

    /**
     * Renames each camera's cached frame from its id to its MAC under .FrameCache in the storage
     * root. Example: id 7 with MAC A1B2 moves .FrameCache/7.jpg to .FrameCache/A1B2.jpg. It
     * iterates a copy of AppState.cameraList, and it skips cameras with an empty MAC, whose target
     * name would be just .jpg.
     */
    private void migrateFrameCache()
    {
        ArrayList<Camera> cameraList = new ArrayList<>();
        if (AppState.cameraList != null)
            cameraList.addAll(AppState.cameraList);
        Iterator<Camera> iterator = cameraList.iterator();
        while (iterator.hasNext())
        {
            Camera cam = iterator.next();
            if (TextUtils.isEmpty(cam.getMacAddr()))
                continue;
            FileUtil.moveFileWithJpgName(AppState.storageRootPath + ".FrameCache" + File.separator + cam.getId() + ".jpg", AppState.storageRootPath + ".FrameCache" + File.separator + cam.getMacAddr() + ".jpg");
        }
    }


    /**
     * Opens the in-app web activity at the given url, passing the title and an isFinish extra set
     * to true. The calling dialog is not dismissed, so it is still shown when the user returns.
     */
    private void openWebPage(String url, String title)
    {
        Intent intent = new Intent();
        intent.setClass(this, ThirdWebActivity.class);
        intent.putExtra("redirectUrl", url);
        intent.putExtra("isFinish", true);
        intent.putExtra("extar_third_web_tittle", title);
        startActivity(intent);
    }


    /**
     * Sets up storage and logging. For a signed-in user it then loads cameras from the local
     * database if none are in memory, starts device logins when AppState.inForeground is false,
     * and checks the launch intent for a redirect extra or a push payload that ends this screen
     * early. Otherwise it turns collection consent on and continues to startMainFlow. It throws
     * JSONException when a push payload is not the expected nested JSON.
     */
    private void checkLaunchState() throws JSONException
    {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
        {
            createStorageDirs();
            Logger.init(this);
        }
        else
        {
            // Below API 30 the shared root is written to, so storage and logging are set up only
            // with write permission. Without it AppState.storageRootPath keeps its previous value.
            if (PermissionRequest.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                createStorageDirs();
                Logger.init(this);
            }
        }
        if (Account.getInstance().getIsLogin())
        {
            // Only an empty in-memory list is replaced from the database, so cameras already held
            // in AppState are kept.
            if (AppState.cameraList.size() == 0)
            {
                AppState.cameraList = CameraStore.queryCameras(Account.getInstance().getUserName());
                Logger.info("", "当前查询到本地数据库列表数据：" + AppState.cameraList.size());
            }

            //登录所有设备，包括base station
            if (!AppState.inForeground)
                AppState.threadPool.submit(new LoginAllDevicesTask());

            Intent intent = getIntent();
            // The same intent, with its extras, is redirected to the account-link activity and
            // this screen finishes. startMainFlow is never reached, so no delayed navigation is
            // posted.
            if (intent.getBooleanExtra("alexa", false))
            {
                intent.setClass(this, AlexaAccountLinkActivity.class);
                startActivity(intent);
                finish();
                return;
            }

            if (CommonUtils.isFcmPushMode())
            {
                // In FCM mode the payload is a Base64 "msg" extra.
                // An empty decoded text falls through to the normal launch.
                if (intent.getExtras() != null && intent.getExtras().containsKey("msg"))
                {
                    String msg = (String) getIntent().getExtras().get("msg");
                    // Base64.DEFAULT decoding; the decoded bytes become a String in the platform
                    // default charset.
                    String content = new String(Base64.decode(msg, Base64.DEFAULT));
                    Logger.info("LoadActivity", content);

                    if (!TextUtils.isEmpty(content))
                    {
                        CommonUtils.handlePushMessage(content, true, this);
                        // Finishing here skips startMainFlow, so the delayed navigation is never
                        // posted.
                        finish();
                        return;
                    }
                }
            }
            else
            {
                Logger.info("LoadActivity", "FosCryptInit result=" + AppState.cryptInitResult);
                // In the other push mode the payload can arrive in the intent data as JSON with an
                // n_extras string that is itself JSON holding a Base64 msg. Example: data
                // {"n_extras":"{\"msg\":\"aGk=\"}"} decodes to "hi".
                if (intent.getData() != null && intent.getData().toString().contains("n_extras"))
                {
                    String payload = intent.getData().toString();
                    // A missing key or malformed JSON throws JSONException. initLayout catches it
                    // and starts the normal flow; from the dialog buttons it is rethrown as a
                    // RuntimeException.
                    JSONObject obj = new JSONObject(payload);
                    String n_extras = obj.getString("n_extras");
                    obj = new JSONObject(n_extras);
                    String msg = obj.getString("msg");
                    String content = new String(Base64.decode(msg, Base64.DEFAULT));
                    Logger.info("LoadActivity", content);
                    CommonUtils.handlePushMessage(content, true, this);
                    finish();
                    return;
                }
                if (intent.getExtras() != null)
                {
                    // Same nested layout, carried in the JMessageExtra string extra instead of the
                    // data URI. Unlike the FCM branch, the decoded text is handled even when it is
                    // empty.
                    if (intent.getExtras().containsKey("JMessageExtra"))
                    {
                        String payload = getIntent().getExtras().getString("JMessageExtra");
                        JSONObject obj = new JSONObject(payload);
                        String n_extras = obj.getString("n_extras");
                        obj = new JSONObject(n_extras);
                        String msg = obj.getString("msg");
                        String content = new String(Base64.decode(msg, Base64.DEFAULT));
                        Logger.info("LoadActivity", content);

                        CommonUtils.handlePushMessage(content, true, this);
                        finish();
                        return;
                    }
                }
            }
        }

        // 应用已在运行时，从桌面再次启动则直接关闭
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN))
        {
            // This check comes after the push checks, so a push launch is still handled even when
            // the task is already running.
            finish();
            return;
        }

        // Collection consent is switched on only here, after all early exits; initLayout sets it
        // to false first.
        JCollectionAuth.setAuth(this, true);
        startMainFlow();
    }


    /**
     * Picks the next screen. A signed-out user goes to login. A signed-in user with unlock enabled
     * gets fingerprint unlock if that is on, else gesture unlock if a gesture password is stored
     * for the user, else the ad screen. A signed-in user without unlock goes straight to the ad
     * screen. If unlock is on, fingerprint is off and the user name is empty, no screen is
     * started.
     */
    private void navigateNextScreen()
    {
        // Passed as FROM_LOAD = true to both unlock screens.
        boolean fromLoad = true;
        if (Account.getInstance().getIsLogin())
        {
            if (Account.getInstance().isEnableUnlock())
            {
                if (CommonUtils.isFingerprintUnlockEnabled())
                {
                    Map<String, Serializable> extras = new HashMap<>();
                    extras.put(Constants.FROM_LOAD, fromLoad);
                    ActivityNavigator.startWithExtras(this, FingerprintUnlockActivity.class, true, extras);
                }
                else
                {
                    String username = Account.getInstance().getUserName();
                    if (!TextUtils.isEmpty(username))
                    {
                        AppPrefs appSP = new AppPrefs(this);
                        String gesturePwd = appSP.getGesturePassword(username);
                        if (TextUtils.isEmpty(gesturePwd))
                        {
                            ActivityNavigator.start(this, FullScreenAdActivity.class, true);
                        }
                        else
                        {
                            Map<String, Serializable> extras = new HashMap<>();
                            extras.put(Constants.FROM_LOAD, fromLoad);
                            ActivityNavigator.startWithExtras(this, GestureUnlockActivity.class, true, extras);
                        }
                    }
                }
            }
            else
            {
                ActivityNavigator.start(this, FullScreenAdActivity.class, true);
            }
        }
        else
        {
            ActivityNavigator.start(this, LoginActivity.class, true);
        }
    }


    /**
     * Handler() binds to the looper of the thread that constructs the activity, which is the main
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Posted by startMainFlow with a 3000 ms delay. Both branches of the version check call
     * navigateNextScreen, so the target screen does not depend on configVersion.
     */
    private Runnable navigateRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (48 > configVersion)
            {
                navigateNextScreen();
            }
            else
            {
                navigateNextScreen();
            }
        }
    };

    /**
     * Sets collection consent to false first. When the privacy dialog is required and not yet
     * agreed, it shows the loading layout and the terms dialog, and the launch waits for a button.
     * Otherwise checkLaunchState runs at once, and a JSONException from a push payload falls back
     * to startMainFlow.
     */
    @Override
    public void initLayout()
    {
        setTheme(android.R.style.Theme_Light_NoTitleBar);
        JCollectionAuth.setAuth(this, false);
        if (CommonUtils.isPrivacyDialogRequired())
        {
            AppPrefs appPrefs = new AppPrefs(this);
            if (!appPrefs.isPrivacyAgreed())
            {
                showLoadingLayout();
                showTermsDialog();
                return;
            }
        }
        try
        {
            checkLaunchState();
        }
        catch (JSONException e)
        {
            Logger.info("", e.toString());
            startMainFlow();
        }
    }


    /**
     * Second dialog, shown after the first one is declined. Agree stores consent, initializes the
     * native library and resumes checkLaunchState, rethrowing JSON errors unchecked. Disagree
     * clears any signed-in session and finishes the activity.
     */
    public void showPrivacyDialog()
    {
        final PrivacyAgreementAgainDialog privacyAgreementAgainDialog = new PrivacyAgreementAgainDialog(this, R.style.wifi_dialog);
        privacyAgreementAgainDialog.show();

        // Back presses are consumed, so the dialog closes only through its buttons.
        privacyAgreementAgainDialog.setOnKeyListener(keyBlocker);


        privacyAgreementAgainDialog.btnAgree.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                privacyAgreementAgainDialog.dismiss();

                AppPrefs appPrefs = new AppPrefs(LoadActivity.this);
                appPrefs.setPrivacyAgreed(true);
                EllaRaJNI.Init();
                try
                {
                    checkLaunchState();
                }
                catch (JSONException e)
                {
                    throw new RuntimeException(e);
                }
            }
        });

        privacyAgreementAgainDialog.btnDisagree.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                privacyAgreementAgainDialog.dismiss();

                // Only a signed-in user's session is cleared. The logout is queued on the pool and
                // can still be running after finish() returns.
                if (Account.getInstance().getIsLogin())
                {
                    clearAccountSession();
                }

                finish();
            }
        });


        privacyAgreementAgainDialog.tvPrivacyNotice.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // hasMapKey is false here, so the URL is built for the case without a map key.
                boolean hasMapKey = false;
                String url = ApiUrlBuilder.getPrivacyNoticeUrl(hasMapKey);
                openWebPage(url, getString(R.string.privacy_notices_tittle));
            }
        });
        privacyAgreementAgainDialog.tvTermsOfService.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean hasMapKey = false;
                String url = ApiUrlBuilder.getTermsOfServiceUrl(hasMapKey);
                openWebPage(url, getString(R.string.terms_of_service_tittle));
            }
        });
    }


    /**
     * First privacy dialog. Agree has the same effect as in showPrivacyDialog. Disagree does not
     * exit; it opens the second dialog, so leaving the app takes two refusals.
     */
    public void showTermsDialog()
    {
        final PrivacyAgreementDialog privacyAgreementDialog = new PrivacyAgreementDialog(this, R.style.wifi_dialog);
        privacyAgreementDialog.show();

        privacyAgreementDialog.setOnKeyListener(keyBlocker);


        privacyAgreementDialog.btnAgree.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                privacyAgreementDialog.dismiss();

                AppPrefs appPrefs = new AppPrefs(LoadActivity.this);
                appPrefs.setPrivacyAgreed(true);
                try
                {
                    EllaRaJNI.Init();
                    checkLaunchState();
                }
                catch (JSONException e)
                {
                    throw new RuntimeException(e);
                }
            }
        });

        privacyAgreementDialog.btnDisagree.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                privacyAgreementDialog.dismiss();

                showPrivacyDialog();
            }
        });


        privacyAgreementDialog.tvPrivacyNotice.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean hasMapKey = false;
                String url = ApiUrlBuilder.getPrivacyNoticeUrl(hasMapKey);
                openWebPage(url, getString(R.string.privacy_notices_tittle));
            }
        });
        privacyAgreementDialog.tvTermsOfService.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean hasMapKey = false;
                String url = ApiUrlBuilder.getTermsOfServiceUrl(hasMapKey);
                openWebPage(url, getString(R.string.terms_of_service_tittle));
            }
        });
    }

    /**
     * Consumes BACK events whose repeat count is 0, which covers both the down and the up of a
     * single press, so a back tap never reaches the dialog's cancel handling.
     */
    DialogInterface.OnKeyListener keyBlocker = new DialogInterface.OnKeyListener()
    {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    /**
     * The monitor mode and the SD card helper are set up before super.onCreate, and only when
     * AppState.inForeground is false; afterwards the window is made full screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        if (!AppState.inForeground)
        {
            ActivityMonitor.getInstance().setMode(1);
            SdCardUtils.init(this);
        }
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Replaces getIntent() so later reads of extras and data see the newest launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Marks login inactive at once, then logs out all devices on the pool and posts the UI-side
     * cleanup back to the main thread. That cleanup disconnects base stations and stops their
     * login loop when any stations exist, clears notifications, wipes the account info, and
     * finishes every tracked activity before emptying the list.
     */
    public void clearAccountSession()
    {
        AppState.loginActive = false;
        AppState.threadPool.submit(new Runnable()
        {

            @Override
            public void run()
            {
                synchronized (this)
                {
                    CommonUtils.logoutAllDevices();
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (AppState.baseStations.size() > 0)
                            {
                                BaseStationManager.getInstance().disconnectAll();
                                BaseStationManager.getInstance().stopLoopLogin();
                            }
                            // 清除所有通知栏消息
                            NotificationManager notificationManager = CommonUtils.notificationManager;
                            if (notificationManager != null)
                                notificationManager.cancelAll();
                            Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
                            // The tracked activities are finished and the list is cleared on the
                            // main thread, in that order.
                            for (Activity activity : AppState.finishedActivities)
                            {
                                activity.finish();
                            }
                            AppState.finishedActivities.clear();
                        }
                    });

                }
            }
        });

    }


    /**
     * Moves each camera's Image/<id>/ and Video/<id>/ folders under the storage root to the
     * folders CommonUtils returns for that camera. It works on a snapshot of AppState.cameraList,
     * and unlike the other two migrations it does not skip cameras with an empty MAC.
     */
    private void migrateImageVideoCache()
    {
        ArrayList<Camera> cameraList = new ArrayList<Camera>();
        if (AppState.cameraList != null)
            cameraList.addAll(AppState.cameraList);
        Iterator<Camera> iterator = cameraList.iterator();
        while (iterator.hasNext())
        {
            Camera cam = iterator.next();
            FileUtil.moveDirRecursive(AppState.storageRootPath + "Image" + File.separator + cam.getId() + File.separator, CommonUtils.getImageDir(cam));
            FileUtil.moveDirRecursive(AppState.storageRootPath + "Video" + File.separator + cam.getId() + File.separator, CommonUtils.getVideoDir(cam));
        }
    }


    /**
     * Renames AlarmPic/<encoded MAC>/ to AlarmPic/<MAC>/ for each camera that has a MAC;
     * MacUtil.encode produces the old folder name.
     */
    private void migrateAlarmPics()
    {
        ArrayList<Camera> cameraList = new ArrayList<>();
        if (AppState.cameraList != null)
            cameraList.addAll(AppState.cameraList);
        Iterator<Camera> iterator = cameraList.iterator();
        while (iterator.hasNext())
        {
            BaseDevice device = iterator.next();
            if (TextUtils.isEmpty(device.getMacAddr()))
                continue;
            FileUtil.renameDirectory(AppState.storageRootPath + "AlarmPic" + File.separator + MacUtil.encode(device.getMacAddr()) + File.separator, AppState.storageRootPath + "AlarmPic" + File.separator + device.getMacAddr() + File.separator);
        }
    }


    /**
     * Clears the tab_alarmmsg table on the shared pool, keeping the database work off the main
     * thread.
     */
    private void refreshAlarmTab()
    {
        AppState.threadPool.submit(new Runnable()
        {
            @Override
            public void run()
            {
                CameraStore.cleanTable("tab_alarmmsg");
            }
        });
    }


    /**
     * Runs on AppState.threadPool. For a signed-in account it queues a login for each camera,
     * reloads BPI info for each base station, and queues the station logins. It then saves the
     * stations for the user and syncs devices, and finally queues the NVR logins.
     */
    private static class LoginAllDevicesTask implements Runnable
    {

        @Override
        public void run()
        {
            Account acc = Account.getInstance();

            LoginTaskQueue loginTaskQueue = new LoginTaskQueue();
            // Checked again here because the task runs later on the pool, after it was submitted.
            if (acc.getIsLogin())
            {
                for (final Camera camera : AppState.cameraList)
                {
                    loginTaskQueue.enqueue(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Logger.debug("LoadActivity", "Camera预登录:ip=" + camera.getIp() + ":" + camera.getIpPort()
                                    + ",,mac=" + camera.getMacAddr()
                                    + ",,ddns=" + camera.getDdns()
                                    + ",,uid=" + camera.getIpcUid());
                            // A camera that is already logged in is not logged in again; the final
                            // log line is written in both cases.
                            if (!CommonUtils.isCameraLoggedIn(camera))
                            {
                                Logger.debug("", "Camera预登录成功  login");
                                camera.login();
                            }
                            Logger.debug("LoadActivity", "Camera预登录成功");
                        }
                    });
                }
                // Station channel info is reloaded from the database before the station logins are
                // queued.
                updateBpiInfos();
                for (final BaseStation station : AppState.baseStations)
                {
                    loginTaskQueue.enqueue(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Logger.debug("LoadActivity", "BPI预登录:ip=" + station.getIp() + ":" + station.getPort()
                                    + ",,mac=" + station.getMacAddr()
                                    + ",,ddns=" + station.getDdns()
                                    + ",,uid=" + station.getUid());
                            station.login();
                        }
                    });

                }
                // Called after the station logins are queued and before the NVR logins are queued.
                CommonUtils.updateBaseStations(AppState.baseStations, Account.getInstance().getUserName());
                CommonUtils.syncDevices();

                for (final NVR nvr : AppState.nvrList)
                {
                    loginTaskQueue.enqueue(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Logger.debug("LoadActivity", "NVR预登录:ip=" + nvr.getIp() + ":" + nvr.getIpPort()
                                    + "  ConnectType=" + nvr.getConnectType()
                                    + ",,mac=" + nvr.getMacAddr()
                                    + ",,ddns=" + nvr.getDdns()
                                    + ",,uid=" + nvr.getUid());
                            nvr.login();
                        }
                    });
                }

            }
        }

        /**
         * For each base station, loads its stored BPI entries for the current user. Each entry is
         * placed in the station's array at its channel index, and entries whose online value is
         * not -1 are counted as the device count. Example: channels 0, 1 and 3 with online values
         * 1, -1 and 0 give a count of 2. A station with no stored entries keeps its previous array
         * and count. A channel at or past the array length throws ArrayIndexOutOfBoundsException.
         */
        private void updateBpiInfos()
        {
            for (BaseStation station : AppState.baseStations)
            {
                ArrayList<BpiInfo> bpiInfoList = CameraStore.queryBpiInfos(station.getMacAddr(), Account.getInstance().getUserName());
                int nAlarmCount = 0;
                if (bpiInfoList.size() > 0)
                {
                    for (BpiInfo bpiInfo : bpiInfoList)
                    {
                        if (bpiInfo.isOnline() != -1)
                        {
                            nAlarmCount++;
                        }
                        station.getBpiInfos()[bpiInfo.getChannel()] = bpiInfo;
                    }
                    station.setDeviceCount(nAlarmCount);
                }
            }
        }
    }

    /**
     * Nothing is released; the override has an empty body.
     */
    @Override
    protected void releaseResources()
    {

    }


    /**
     * Returns true for every key, so back and all other key presses are consumed while this screen
     * is shown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return true;
    }
}
