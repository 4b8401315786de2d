/*
 * Application subclass that sets up process-wide state at launch. It sets the storage root and
 * logger first. Next, loadData fills AppState's device lists, API base URL, push URL and device id
 * from preferences and the local CameraStore, and reads theme settings from an asset. Only then
 * does initSdk start the crypt library and the camera SDK. The class also keeps an extras
 * key-value map, reached through several alias get and put methods, and the static instance that
 * other classes read through getInstance. A foreground/background listener records isForeground;
 * on each move to the background it asks qualifying offline IoT cameras to reboot.
 */
package com.zendevo.zendevo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.fos.crypt.FosCryptJNI;
import com.zendevo.apppush.TimeZoneReceiver;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.util.AppFrontBackHelper;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.util.permission.AppInitializer;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.ellara.sdk.ipc.EllaRaJNI;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZendevoApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, before the rest of start-up runs.
     */
    private static ZendevoApplication instance;
    public static boolean isDebugMode;
    public static boolean isForeground=true;
    public static boolean isNetworkReady = false;
    public static boolean isInitialized = false;
    /**
     * Created in onCreate, so every attribute method below requires onCreate to have run first.
     */
    private Map<String, Object> extras;

    public static ZendevoApplication getInstance() {
        if (instance == null) {
            instance = new ZendevoApplication();
        }
        return instance;
    }


    // 初始化sdk
    private void initSdk(){
        initCrypt();
        Log.e("GlobalApp", "EllaRa Version=" + EllaRaJNI.GetSdkVersion());
        Account account = Account.getInstance();
        // EllaRaJNI.Init runs if the locale is not Chinese, or the privacy agreement flag in
        // AppPrefs is set, or an account is already logged in. For example, with a Chinese locale,
        // the flag false and no login, Init is skipped at this launch.
        if (!CommonUtils.isChineseLocale() || new AppPrefs(this).isPrivacyAgreementDialog() || account.getIsLogin()) {
            EllaRaJNI.Init();
        }
    }

    public void initCrypt(){
        // The result is kept in AppState.cryptInitResult as well as being logged.
        AppState.cryptInitResult = FosCryptJNI.FosCryptInit(this);
        Log.e("GlobalApp", "FosCryptInit result=" + AppState.cryptInitResult);
    }

    public void putAttribute(String key, Object value) {
        extras.put(key, value);
    }

    public Object getAttribute(String key) {
        // The one-argument form removes the entry, so a second read of the same key returns null.
        return getAttribute(key, true);
    }

    /**
     * Null is returned both for a missing key and for a key stored with a null value. With remove
     * true, the entry is taken out of the map.
     */
    public Object getAttribute(String key, boolean remove) {
        if (extras.containsKey(key)) {
            if (remove)
                return extras.remove(key);
            else
                return extras.get(key);
        }
        return null;
    }

    public Object getObject(String key, boolean remove) {
        return getAttribute(key, remove);
    }

    public Object readAttribute(String key, boolean remove) {
        return getAttribute(key, remove);
    }

    public Object fetchAttribute(String key, boolean remove) {
        return getAttribute(key, remove);
    }

    public void putGlobal(String key, Object value) {
        putAttribute(key, value);
    }

    public void setAttribute(String key, Object value) {
        putAttribute(key, value);
    }

    public void removeAttribute(String key) {
        // The removed value is discarded; removing a missing key does nothing.
        getAttribute(key, true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during start-up.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CommonUtils.isLedOnOffEnabled(null);
        // The instance is assigned right after super.onCreate, so code reached from AppInitializer
        // and the loaders below already gets this object from getInstance.
        instance = this;
        extras = new HashMap<>();
        AppInitializer.getInstance().init(this);
        // Above API 29 the root lies under the app-specific external files directory, which needs
        // no storage permission. On 29 and below it lies under shared external storage. Either way
        // it ends in "AccuLenz/".
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File file = getExternalFilesDir(null);
            AppState.storageRootPath = file.getPath() + "/" + "AccuLenz" + "/";
        } else {
            AppState.storageRootPath = Environment.getExternalStorageDirectory() + "/" + "AccuLenz" + "/";
        }

        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Logger.init(ZendevoApplication.this);
        } else {
            // On API 29 and below, Logger is set up only if WRITE_EXTERNAL_STORAGE is already
            // granted; otherwise it stays uninitialised for this launch.
            if (PermissionRequest.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Logger.init(ZendevoApplication.this);
            }
        }
        Log.d("ZendevoApplication", "onCreate-----loadData------>");
        // loadData must run before initSdk, because the login state it reads decides whether
        // EllaRaJNI.Init runs.
        loadData();
        initSdk();
        // Cloud playback reloads its day when the time zone changes.
        registerReceiver(new TimeZoneReceiver(), new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));

        /**
         * 程序启动进行前后台切换监听
         */
        AppFrontBackHelper helper = new AppFrontBackHelper();
        //注册监听
        helper.register(this, new AppFrontBackHelper.FrontBackListener() {
            //前后台切换回调
            @Override
            public void onBack() {
                isForeground=false;
                Logger.info("AppFrontBackHelper", "onBack");
                // The reconnect attempt runs on every move to the background, not only the first.
                reconnectIotCameras();
            }
            @Override
            public void onFront() {
                Logger.info("AppFrontBackHelper", "onFront");
                isForeground=true;
            }
        });

    }

    /**
     * APP过后台时，IOT设备与服务器连接断开时，调用重连接口
     */
    private void reconnectIotCameras() {
        Account account = Account.getInstance();
        EllaRaMethodImpl ellaRaMethod=new EllaRaMethodImpl();
        // The list comes from loadData. An empty list, or an account that is not logged in, means
        // no command is sent.
        if (account != null && account.getIsLogin() && AppState.cameraList.size() > 0) {
            for (Camera camera : AppState.cameraList) {
                // A camera qualifies only if it is on the new IoT platform, reported offline, and
                // has reboot state 0. After a successful reboot the state becomes 1 and is stored,
                // so while it stays 1 the camera is skipped on later moves to the background.
                if (camera.isNewIOTPlatform() && !camera.isIOTonline() && camera.getIOTDEVICERebootState() == 0) {
                    if (camera.checkHandle(true)) {
                        // Only UIDs accepted by isUidType7, isNvrUid or isSpotlightUid get the
                        // reboot command.
                        if (CommonUtils.isUidType7(camera.getIpcUid()) || CommonUtils.isNvrUid(camera.getIpcUid()) || CommonUtils.isSpotlightUid(camera.getIpcUid())) {
                            ellaRaMethod.rebootSystem(camera, new CommandCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    camera.setIOTDEVICERebootState(1);
                                    CameraStore.updateCamera(camera);
                                }

                                @Override
                                public void onFailure() {

                                }

                                @Override
                                public void onProgress(Object result, int code) {

                                }
                            });
                        }
                    }
                }
            }
        }
    }

    // 读取各种偏好
    private void loadData() {
        //刷新已保存的设备信息
        AppState.cameraList.clear();
        // Lists are cleared before loadPreferences, so a launch with no login leaves them empty
        // instead of holding entries from earlier in the process.
        AppState.baseStations.clear();
        AppState.bpiInfos.clear();
        AppState.nvrList.clear();
        loadPreferences();
        loadSecuritySettings();
    }

    private void loadPreferences() {
        Log.d("ZendevoApplication", "loadPreferenceFileData----------->");
        AppPrefs appPrefs = new AppPrefs(this);
        AppState.isDataReady = false;

        AppState.delHisFile = appPrefs.isDelHisFile();
        AppState.hasLoginApp = appPrefs.hasLoginApp();
        Account account = Account.getInstance();
        account.readSharePreference(appPrefs);
        // A null zone leaves ApiUrlBuilder.baseUrl at whatever value it already had; CN selects
        // cnApiHost and any other zone selects apiHost.
        if (account.getZone() != null) {
            if (account.getZone() == EFosCloudZone.CN) {
                ApiUrlBuilder.baseUrl = ApiUrlBuilder.cnApiHost;
            } else {
                ApiUrlBuilder.baseUrl = ApiUrlBuilder.apiHost;
            }
        }

        // 更新push url
        if (account.getIsLogin()) {
            // The push URL changes only for a logged-in account.
            ApiUrlBuilder.pushBaseUrl = account.getUrl();
        }

        //读取mobile_id
        AppState.deviceUnique = appPrefs.getDeviceUnique();

        // A stored id that equals Constants.defaultDeviceUnique or is empty is replaced by a new
        // UUID. That UUID is saved, so later launches reuse it.
        if (AppState.deviceUnique.equals(Constants.defaultDeviceUnique) || AppState.deviceUnique.equals("")) {
            AppState.deviceUnique = CommonUtils.newUuid();

            appPrefs.setDeviceUnique(AppState.deviceUnique);
        }
        if (account.getIsLogin()) {
            // These three queries replace the cleared lists with the logged-in user's stored
            // cameras, base stations and NVRs.
            AppState.cameraList = CameraStore.queryCameras(account.getUserName());
            Logger.info("", "当前查询到本地数据库列表数据：" + AppState.cameraList.size());
            //查询网关
            AppState.baseStations = CameraStore.queryBaseStations(account.getUserName());
            //查询nvr
            AppState.nvrList = CameraStore.queryNvrs(account.getUserName());
        }
    }

    private void loadSecuritySettings() {
        try {
            // Any failure, such as a missing asset, bad JSON or a wrong value type, is caught at
            // the end and printed. Settings assigned before the failure keep their new values.
            String src = FileUtil.readStreamAsString(getAssets().open("setting.security"));
            JSONObject netData = new JSONObject(src);

            if (!netData.isNull("addDeviceType")) {
                // addDeviceType is overwritten only when the asset has the key; otherwise the
                // existing value stays.
                AppState.appSetting.addDeviceType = netData.getInt("addDeviceType");
            }
            // 是否跟随系统
            AppState.appSetting.appThemeMode = new AppPrefs(ZendevoApplication.this).getThemeMode();

            AppState.appSetting.essentialColorMode = new AppPrefs(ZendevoApplication.this).getEssentialColorMode();

            // Mode 0 means follow the system. On API 28 and below it is turned into mode 1, so the
            // light style is chosen below.
            if (AppState.appSetting.appThemeMode == 0 && android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                AppState.appSetting.appThemeMode = 1;
            }

            if (!netData.isNull("themeStyle")) {
                JSONObject themeObj = netData.getJSONObject("themeStyle");
                //关闭/打开时，直接设置主题
                if (AppState.appSetting.appThemeMode == 1) {
                    AppState.appSetting.themeStyle = 0;
                } else if (AppState.appSetting.appThemeMode == 2) {
                    AppState.appSetting.themeStyle = 1;
                } else {
                    //跟随系统
                    switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_YES:
                            AppState.appSetting.themeStyle = 1;
                            break;
                        case Configuration.UI_MODE_NIGHT_NO:
                            AppState.appSetting.themeStyle = 0;
                            break;
                    }
                }
                if (!themeObj.isNull("variableColor")) {
                    JSONArray colorArray = themeObj.getJSONArray("variableColor");
                    // An empty array returns from the whole method before blocks is replaced or
                    // resetVariableColor is called.
                    if (colorArray.length() == 0) return;
                    AppState.appSetting.blocks = new ArrayList<>();
                    for (int i = 0; i < colorArray.length(); i++) {
                        JSONObject colorEntry = (JSONObject) colorArray.get(i);
                        if (!colorEntry.isNull("block")) {
                            JSONArray blocksArr = colorEntry.getJSONArray("block");
                            // Each item takes three slots: normal, pressed and disabled. Two items
                            // give length 6, with the second item's pressed colour at index 4. A
                            // missing key leaves its slot null.
                            String[] block = new String[blocksArr.length() * 3];
                            for (int j = 0; j < blocksArr.length(); j++) {
                                JSONObject subObj = (JSONObject) blocksArr.get(j);
                                if (!subObj.isNull("variableColorNor")) {
                                    block[j * 3] = subObj.getString("variableColorNor");
                                }
                                if (!subObj.isNull("variableColorPress")) {
                                    block[j * 3 + 1] = subObj.getString("variableColorPress");
                                }
                                if (!subObj.isNull("variableColorDisable")) {
                                    block[j * 3 + 2] = subObj.getString("variableColorDisable");
                                }
                            }
                            // Entries without "block" add nothing, so blocks can be shorter than
                            // variableColor.
                            AppState.appSetting.blocks.add(block);
                        }
                    }
                    // Runs once, after every block has been collected.
                    AppState.appSetting.resetVariableColor();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
