package com.zendevo.zendevo.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import androidx.core.app.NotificationManagerCompat;
import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.ConnectProgressDialog;
import com.zendevo.zendevo.api.db.MessageDatabase;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ECameraPlatform;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.security.biometric.BiometricAuthHelper;
import com.zendevo.zendevo.module.security.fingerprint.FingerprintCallbackHolder;
import com.ellara.sdk.ipc.ProductAllInfo;
import java.io.File;
import java.util.Locale;
import java.util.Timer;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Environment;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.BaseDevice2;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.module.about.AboutActivity;
import com.zendevo.zendevo.module.pay.MyCouponActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.zendevo.zendevo.module.support.SupportActivity;
import com.zendevo.zendevo.navigation.NavigationState;
import com.ivyio.sdk.IvyIoSdkJni;
import java.util.ArrayList;
import java.util.List;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.EPedestrianDetectType;
import com.zendevo.zendevo.request.GetCloudServerInfo;
import com.zendevo.zendevo.request.JPushServerLogin;
import com.zendevo.zendevo.request.AccessLoginRequest;
import com.zendevo.zendevo.request.AccessAddressRequest;
import com.zendevo.zendevo.request.AccessAddressFetchRequest;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.module.main.HomeAndDeviceSharingActivity;
import com.zendevo.zendevo.module.main.cache.BitmapCache;
import com.zendevo.zendevo.settings.AppPrefs;
import com.ellara.sdk.ipc.MotionDetectConfig;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.core.app.NotificationCompat;
import com.zendevo.apppush.PushService;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.request.PushServerLogoutRequest;
import com.zendevo.zendevo.device.station.BaseStationManager;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.Semaphore;
import javax.net.ssl.HttpsURLConnection;
import android.net.Uri;
import android.widget.TextView;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.module.main.tasks.TaskCallback;
import com.zendevo.zendevo.entity.DSTTime;
import com.zendevo.zendevo.entity.EPhoneResolutionMode;
import com.zendevo.zendevo.entity.RepeatUidInfo;
import com.ellara.sdk.ipc.DevSystemTime;
import java.util.Calendar;
import java.util.TimeZone;
import android.content.ContentValues;
import com.zendevo.zendevo.api.db.AlarmDeleteEvent;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.gson.Gson;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import com.zendevo.zendevo.OneTouchCallActivity;
import com.zendevo.zendevo.module.doorbell.DoorbellCallActivity;
import java.util.Collections;
import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.entity.EDefinitionMode;
import com.zendevo.zendevo.entity.ESensorType;
import com.zendevo.zendevo.entity.ESharedType;
import android.app.NotificationChannelGroup;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.request.AddBpiRequest;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;
import android.app.Dialog;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.entity.AppVersionInfo;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.ivyio.sdk.DiscoveryNode;
import java.util.Iterator;
import android.text.Html;
import androidx.core.content.FileProvider;
import com.zendevo.zendevo.entity.EFirmwareVersion;

public class CommonUtils extends PathUtil {
    public static final int NUMBER_OF_BITS_IN_FOUR_BYTES = 32;
    public static NotificationManager notificationManager;
    private static MessageDatabase database;
    private static boolean initialized = false;
    public static String lastMac = "";
    public static String lastUid = "";
    public static String hintText = "";
    private static ConnectProgressDialog alertDialog;
    private static Timer timer;
    private static long lastClickTime;
    private static boolean isBusy;

    /**
     * 隐藏输入法
     */
    public static void hideKeyboard(Activity activity) {
        // peekDecorView returns null before the window has a decor view and does not create one.
        // In that case there is no token, so nothing is hidden.
        View root_view = activity.getWindow().peekDecorView();
        if (null != root_view) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(root_view.getWindowToken(), 0);
            }
        }
    }



    /**
     * 添加安装教程的放到URL
     */
    public static String getInstallCameraStepsUrl() {
        String host;
        // A null zone, or any zone other than COM, selects the second host.
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            host = "https://www.cloud-global.example/mobile";
        } else {
            host = "https://www.cloud-cn.example/mobile";
        }
        // Country and language values are concatenated into the query as they are.
        String url = host + "/faq/faq_template?title=how_install_camera&content=install_camera_steps" +
                "&country=" + Account.getInstance().getCountryCode() + "" +
                "&os=android" +
                "&appName=brandapp" +
                "&packageName=com.example.brandapp" +
                "&language=" + CommonUtils.getLanguageCode() + "" +
                "&hideTit=1" +
                "&oemCode=OEM_CODE_PLACEHOLDER";
        Logger.debug("", "getInstallCameraStepsURL=" + url);
        return url;
    }

    /**
     * 型号在7001-8000或10000-10200之间，且传感器类型是21、27、28的摄像机
     */
    public static boolean isTargetSensorCamera(Camera camera) {
        if (null == camera || null == camera.getProductAllInfo()) {
            return false;
        }
        ProductAllInfo info = camera.getProductAllInfo();
        int model = info.model;

        // The model ranges are 7001 to 7999 and 10000 to 10199; each upper bound is exclusive.
        return ((7001 <= model && 8000 > model) || (10000 <= model && 10200 > model)) && (21 == info.sensorType
                || 27 == info.sensorType
                || 28 == info.sensorType);
    }

    public static boolean isValidUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        // The UID must be exactly 24 alphanumeric characters, and the character at index 20 must
        // be one of 5, 9, P, p, S or s. The length check runs first so the regex only sees
        // 24-character input.
        return uid.length() == 24 && uid.matches("^[0-9A-Za-z]{20}[59PpSs][0-9A-Za-z]+$");
    }

    /**
     * NVR Channel通道是Amba平台
     */
    public static boolean isNvrChannelAmba(NVR nvr, int channel) {
        if (null == nvr) {
            return false;
        }
        // Any missing NVR, channel info or product info yields false rather than a platform
        // lookup.
        if (null == nvr.getNVRIPCInfo(channel)) {
            return false;
        }
        if (null == nvr.getNVRIPCInfo(channel).mProductAllInfo) {
            return false;
        }
        if (CommonUtils.getPlatform(nvr.getNVRIPCInfo(channel).mProductAllInfo, true) == ECameraPlatform.Amba) {
            return true;
        }
        return false;
    }

    /**
     * android pie 显示刘海区域
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static void setFullScreenCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = activity.getWindow().getDecorView();
            // The layout flags let content sit behind the bars, and the hide flags with
            // IMMERSIVE_STICKY keep the bars hidden until the user swipes.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(option);
            final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // SHORT_EDGES lets content extend into the display cutout. The attributes object takes
            // effect only once it is passed back through setAttributes.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(attributes);
        }
    }

    /**
     * map 到接口值
     * "motion_detec: 1;
     * sound_detec: 2;
     * temperature_detec: 3;
     * humidity_detec: 4;
     * io_detec: 5;
     * human_detec: 7;
     * low_battery_alarm: 8;
     * video_call: 18;
     * face_detec: 19;
     * video_message: 20;
     * device_face_detec: 21;
     * linkage_alarm: 24;
     * animal_detec: 26;
     * vehicle_detec: 27;
     * package_detec: 28;
     * device_vehicle_detec: 30;"
     *
     * @param msgDetectType
     * @return 100:表示非法的检测类型,不能携带到功能设置那边
     */
    public static int getDetectTypeId(String msgDetectType) {
        // 100 is returned for an empty string and for any name not listed. Matching is exact and
        // case-sensitive, so "Motion_detec" also yields 100.
        int id = 100;
        if (TextUtils.isEmpty(msgDetectType)) {
            return id;
        }
        if (msgDetectType.equals("motion_detec")) {
            id = 1;
        } else if (msgDetectType.equals("human_detec")) {
            id = 7;
        } else if (msgDetectType.equals("face_detec")) {
            id = 19;
        } else if (msgDetectType.equals("package_detec")) {
            id = 28;
        } else if (msgDetectType.equals("vehicle_detec")) {
            id = 27;
        } else if (msgDetectType.equals("animal_detec")) {
            id = 26;
        } else if (msgDetectType.equals("sound_detec")) {
            id = 2;
        } else if (msgDetectType.equals("video_call")) {
            id = 18;
        } else if (msgDetectType.equals("video_message")) {
            id = 20;
        } else if (msgDetectType.equals("device_face_detec")) {
            id = 21;
        } else if (msgDetectType.equals("device_vehicle_detec")) {
            id = 30;
        } else if (msgDetectType.equals("io_detec")) {
            id = 5;
        } else if (msgDetectType.equals("temperature_detec")) {
            id = 3;
        } else if (msgDetectType.equals("humidity_detec")) {
            id = 4;
        } else if (msgDetectType.equals("linkage_alarm")) {
            id = 24;
        } else if (msgDetectType.equals("low_battery_alarm")) {
            id = 8;
        }
        return id;

    }

    /**
     * 传感器类型29，型号是10519或10520的摄像机
     */
    public static boolean isSensor29Model1052X(Camera camera) {
        if (null == camera || null == camera.getProductAllInfo()) {
            return false;
        }
        ProductAllInfo info = camera.getProductAllInfo();
        if ((29 == info.sensorType && 10519 == info.model)
                || (29 == info.sensorType && 10520 == info.model)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * android 版本通知权限是打开的
     */
    public static boolean isNotificationEnabled() {
        boolean isOpened = NotificationManagerCompat.from(ZendevoApplication.getInstance()).areNotificationsEnabled();
        return isOpened;
    }



    /**
     * 是否是AMBA 摄像头
     */
    public static boolean isAmbaCamera(ProductAllInfo info) {
        if (info == null) {
            return false;
        }
        if (ECameraPlatform.Amba == CommonUtils.getPlatform(info, true)) {
            return true;
        }
        return false;
    }

    /**
     * 是否有无线功能
     */
    public static boolean hasWifi(Camera camera) {
        if (null != camera) {
            ProductAllInfo info = camera.getProductAllInfo();
            if (null != info) {
                int wifi = info.wifiType;
                Logger.info("CommonUtils", camera.getDeviceName() + " wifiType = " + wifi);
                // Any non-zero wifiType counts as having Wi-Fi.
                return 0 != wifi;
            }
        }
        return false;
    }

    /**
     * 清除刘海屏全屏模式状态
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static void clearFullScreenCutout(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_VISIBLE;

            decorView.setSystemUiVisibility(option);

            final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // This reverses setFullScreenCutout. The system bar background flag is needed for the
            // navigation bar colour set below to be drawn.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            activity.getWindow().setAttributes(attributes);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Theme style 0 uses the light navigation bar colour; any other value uses the dark
            // one.
            if (AppState.appSetting.themeStyle == 0) {
                StatusBarUtils.setNavigationBar(activity, true, R.color.light_navigate_bar_bg);
            } else {
                StatusBarUtils.setNavigationBar(activity, false, R.color.dark_navigate_bar_bg);
            }
        }

    }


    /**
     * 获取系统语言
     */
    public static String getSystemLanguage() {
        ZendevoApplication app = ZendevoApplication.getInstance();
        Locale locale = app.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Any Chinese locale whose country is not TW or HK, including one with no country, maps to
        // zh-CN. All other languages are returned unchanged.
        if (language.endsWith("zh")) {
            if ("TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry())) {
                return "zh-TW";
            }
            return "zh-CN";
        }
        return language;

    }

    /**
     * 是否11900-12000型号的设备
     */
    public static boolean isModelRange11900(Camera camera) {
        if (null == camera || null == camera.getProductAllInfo()) {
            return false;
        }
        int model = camera.getProductAllInfo().model;
        // Both bounds are exclusive, so only models 11901 to 11999 match.
        return model > 11900 && model < 12000;
    }

    public static boolean isValidNewUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        return uid.length() == 24
                && uid.matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$")
                && uid.matches("^[0-9A-Za-z]{22}[468AaCcEeGgIi][0-9A-Za-z]+$");
    }

    /**
     * 是否有次级语言功能
     */
    public static boolean hasMinorLanguage(Camera camera) {
        if (null == camera || null == camera.getProductAllInfo()) {
            return false;
        }
        return 1 == camera.getProductAllInfo().isEnableMinorLanguage;
    }

    /**
     * 是否有泛光灯
     */
    public static boolean hasWhiteLight(Camera camera) {

        if (null != camera && null != camera.getProductAllInfo()) {
            // Both the white-light feature value 1 and the switch flag must be set.
            return 1 == camera.getProductAllInfo().isEnableWhiteLight && camera.getProductAllInfo().isEnableWhiteLightSwitch;
        } else {
            return false;
        }
    }

    /**
     * nvr的channel 是否有zoom功能
     */
    public static boolean nvrChannelHasZoom(NVR nvr, int channelNumber) {

        // Each null check calls getNVRIPCInfo again, so the channel lookup runs up to three times.
        if (null == nvr || null == nvr.getNVRIPCInfo(channelNumber) || null == nvr.getNVRIPCInfo(channelNumber).mProductAllInfo) {
            return false;
        }

        return 1 == nvr.getNVRIPCInfo(channelNumber).mProductAllInfo.zoomFlag;
    }

    public static String getLanguageCode() {
        // With no application instance, or with a language not listed, the code falls back to
        // "ENU".
        if (null != ZendevoApplication.getInstance()) {
            ZendevoApplication app = ZendevoApplication.getInstance();
            Locale locale = app.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            // Taiwan and Hong Kong map to "CHT"; every other Chinese locale maps to "CHS".
            if (language.endsWith("zh")) {
                if ("TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry())) {
                    return "CHT";
                }
                return "CHS";
            } else if (language.endsWith("en")) {
                return "ENU";
            } else if (language.endsWith("de")) {
                return "GER";
            } else if (language.endsWith("fr")) {
                return "FRA";
            } else if (language.endsWith("es")) {
                return "ESP";
            } else if (language.endsWith("nl")) {
                return "NLD";
            } else if (language.endsWith("it")) {
                return "ITL";
            } else if (language.endsWith("cs")) {
                return "CSY";
            } else if (language.endsWith("sk")) {
                return "SKY";
            } else if (language.endsWith("hu")) {
                return "HUN";
            } else if (language.endsWith("ko")) {
                return "KOR";
            }
        }
        return "ENU";
    }

    /**
     * 是否是特殊摄像机 : 32-10514/10515、31(除10702/10703)及29型号10000-11000(除10504/10505)的摄像机
     */
    public static boolean isSpecialCamera(Camera camera) {
        if (null == camera || null == camera.getProductAllInfo()) {
            return false;
        }

        ProductAllInfo info = camera.getProductAllInfo();
        int sensorType = info.sensorType;
        if ((32 == sensorType && 10515 == info.model)
                || (32 == sensorType && 10514 == info.model)
                || (31 == sensorType && 10702 != info.model && 10703 != info.model)) {
            return true;
        } else if (29 == sensorType) {
            int model = info.model;
            if (10504 == model || 10505 == model || model <= 10000 || model >= 11000) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否是低端设备
     */
    public static boolean isLowModelRange(ProductAllInfo info) {
        if (null == info) {
            return false;
        }
        int low = 1;
        int up = 1000;
        // The upper bound is exclusive, so only models 1 to 999 match. Model 0 does not count.
        return (info.model >= low && info.model < up);
    }

    public static boolean isMirrorEnabled(Camera camera) {
        if (null == camera || null == camera.getProductAllInfo()) {
            return false;
        }
        return 1 == camera.getProductAllInfo().isEnableMirror;
    }

    /**
     * 是否有zoom功能
     */
    public static boolean hasZoom(ProductAllInfo productAllInfo) {
        if (null == productAllInfo) {
            return false;
        }

        return 1 == productAllInfo.zoomFlag;
    }

    public static Bitmap loadBitmap(String imagePath, int requisedWidth) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        // Null is returned for an empty path or a file that does not exist. Otherwise the result
        // is whatever BitmapUtil.decodeFile returns for the requested width.
        File file = new File(imagePath);
        Bitmap bitmap = null;
        if (!file.exists()) {
            return bitmap;
        }
        bitmap = BitmapUtil.decodeFile(imagePath, requisedWidth);
        return bitmap;
    }

    /**
     * 语言代码，捷克语、斯洛伐克语、匈牙利语使用两位代码，不区分韩语
     */
    public static String getLanguageCodeShort(boolean flag) {
        if (null != ZendevoApplication.getInstance()) {
            ZendevoApplication app = ZendevoApplication.getInstance();
            Locale locale = app.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            if (language.endsWith("zh")) {
                if ("TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry())) {
                    return "CHT";
                }
                return "CHS";
            } else if (language.endsWith("en")) {
                return "ENU";
            } else if (language.endsWith("de")) {
                return "GER";
            } else if (language.endsWith("fr")) {
                return "FRA";
            } else if (language.endsWith("es")) {
                return "ESP";
            } else if (language.endsWith("nl")) {
                return "NLD";
            } else if (language.endsWith("it")) {
                return "ITL";
            } else if (language.endsWith("cs")) {
                return "CS";
            } else if (language.endsWith("sk")) {
                return "SK";
            } else if (language.endsWith("hu")) {
                return "HU";
            }
        }
        return "ENU";
    }

    /**
     * 是否是传感器35的摄像机,型号是12000到12100之间
     */
    public static boolean isSensor35Camera(Camera camera) {
        if (null == camera || null == camera.getProductAllInfo()) {
            return false;
        }
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        int model = productAllInfo.model;
        if (35 == productAllInfo.sensorType
                && model > 12000 && model < 12100) {
            return true;
        }

        return false;
    }

    public static boolean hasFiveAtIndex20(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        if (uid.length() != 24) {
            return false;
        }
        // Only a literal '5' at index 20 counts. Unlike isValidUid, no other character is checked.
        if (uid.charAt(20) == '5') {
            return true;
        }
        return false;
    }

    public static boolean isMotionAreaEnabled(Camera camera) {
        if (null == camera || null == camera.getProductAllInfo()) {
            return false;
        }
        return camera.getProductAllInfo().isEnableMotionDetectArea;
    }



    public static boolean hasAlarmRecording(Camera camera) {
        if (null == camera || null == camera.getProductAllInfo()) {
            return false;
        }
        ProductAllInfo info = camera.getProductAllInfo();

        // The duration flag alone is enough. Otherwise the UID must pass isNativeUid, and PIR v1
        // plus the duration-detect flag must also be set. Reordering these checks changes which
        // cameras qualify.
        if (info.isEnableAlarmRecordingDuration) {
            return true;
        } else if (!CommonUtils.isNativeUid(camera)) {
            return false;
        } else if (info.isEnablePIRDetect == 1 && info.isAlarmRecrordDurationDetec) {
            return true;
        }
        return false;
    }

    /**
     * 关闭并清空列表中的Activity
     */
    public static void finishActivitiesO() {
        for (Activity activity : AppState.visibleActivities) {
            // The list is cleared after every activity has been told to finish, so no later call
            // finishes the same activity again.
            activity.finish();
        }
        AppState.visibleActivities.clear();
    }

    public static boolean hasPirV1(Camera camera) {

        if (null == camera || null == camera.getProductAllInfo()) {
            return false;
        }

        return 1 == camera.getProductAllInfo().isEnablelV1PIR;
    }

    /**
     * 返回调用指定类的代码所在的类、方法和行号
     */
    public static String getCallerLocation(String className) {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        StackTraceElement traceElement = traceElements[2];
        int pos = 1;
        for (pos = 1; pos < traceElements.length; pos++) {
            if (traceElements[pos].getClassName().equals(className)) {
                break;
            }
        }
        if (pos >= traceElements.length) {
            pos = 0;
        }
        // The search starts at index 1 and stops at the first frame whose class equals className,
        // so the frame just after it is that class's caller. If no frame matches, pos becomes 0
        // and frame 1 is used. If the matching frame is the last one, pos + 1 runs past the array
        // and throws.
        StackTraceElement caller = traceElements[pos + 1];
        // Class, method and line number are each wrapped in double angle brackets and joined with
        // dots.
        String result = "\u300a" + caller.getClassName() + "\u300b" + "." + "\u300a" + caller.getMethodName() + "\u300b" + "." + "\u300a" + caller.getLineNumber() + "\u300b";
        if (result == null) {
            result = traceElement.getClassName() + "." + traceElement.getMethodName() + "." + traceElement.getFileName() + "." + traceElement.getLineNumber();
        }
        return result;
    }

    public static boolean isSensor29Model1052Y(Camera camera) {
        if (null == camera || null == camera.getProductAllInfo()) {
            return false;
        }
        ProductAllInfo info = camera.getProductAllInfo();
        if ((29 == info.sensorType && 10521 == info.model)
                || (29 == info.sensorType && 10522 == info.model)) {
            return true;
        }
        return false;
    }

    public static boolean isRefocusEnabled(ProductAllInfo productAllInfo) {
        if (null == productAllInfo) {
            return false;
        }

        return 1 == productAllInfo.isRefocus;
    }

    /**
     * 是否支持移动侦测间隔设置
     */
    public static boolean isMotionIntervalsEnabled(Camera camera) {
        if (null == camera || null == camera.getProductAllInfo()) {
            return false;
        }
        return camera.getProductAllInfo().isEnableMotionDetectIntervals;
    }

    public static boolean hasPirV3(Camera camera) {
        if (null == camera || null == camera.getProductAllInfo()) {
            return false;
        }

        return 1 == camera.getProductAllInfo().isEnablelV3PIR;
    }

    public static void finishActivitiesN() {
        // This does the same as finishActivitiesO, but for the activity stack.
        for (Activity activity : AppState.activityStack) {
            activity.finish();
        }
        AppState.activityStack.clear();
    }

    public static NVR getNvrByMac(String mac) {
        if (AppState.nvrList != null && AppState.nvrList.size() > 0 && !TextUtils.isEmpty(mac)) {
            for (NVR nvr : AppState.nvrList) {
                // Comparison is exact and case-sensitive, and the first NVR in list order wins.
                // Null is returned for an empty MAC or when there is no match.
                if (nvr.getMacAddr().equals(mac)) {
                    return nvr;
                }
            }
        }
        return null;
    }

    /**
     * 二进制串不足32位时在前面补零到33位，然后反转
     */
    public static StringBuilder toReversedBinary(long gpio) {
        // Padding happens only when the binary string is shorter than 32 digits, and it then pads
        // to 33. For example, gpio = 5 gives "101", so 30 zeros are added, making 33 digits. After
        // reversing, index 0 holds bit 0: "1010000…".
        StringBuilder gpioString = new StringBuilder(Long.toBinaryString(gpio));
        if (gpioString.length() < NUMBER_OF_BITS_IN_FOUR_BYTES) {
            // Strings of 32 or more digits are left unpadded, so the result length can be anywhere
            // from 32 to 64. Callers that index by bit position must not assume a fixed length.
            int bitAddedCount = NUMBER_OF_BITS_IN_FOUR_BYTES + 1 - gpioString.length();
            for (int i = 0; i < bitAddedCount; i++) {
                gpioString.insert(0, "0");
            }
        }
        gpioString.reverse();
        return new StringBuilder(gpioString.toString());
    }

    public static String getDeviceNameByMac(String mac) {
        String deviceName = "";
        if (!TextUtils.isEmpty(mac) && AppState.cameraList != null && AppState.cameraList.size() > 0) {
            for (Camera camera : AppState.cameraList) {
                // Cameras match on the exact MAC (case-sensitive) or on the UID. Ringbells and
                // photo doorbells below match on the MAC ignoring case. The first match wins in
                // the order cameras, then ringbells, then doorbells.
                if (camera.getMacAddr().equals(mac) || mac.equals(camera.getIpcUid())) {
                    deviceName = camera.getDeviceName();
                    return deviceName;
                }
            }
        }
        if (AppState.ringbells != null && AppState.ringbells.size() > 0) {
            for (Ringbell ringbell : AppState.ringbells) {
                if (ringbell.getMacAddr().equalsIgnoreCase(mac)) {
                    deviceName = ringbell.getDeviceName();
                    return deviceName;
                }
            }
        }

        if (AppState.photoDoorbells != null && AppState.photoDoorbells.size() > 0) {
            for (PhotoDoorbell photoDoorbell : AppState.photoDoorbells) {
                if (photoDoorbell.getMacAddr().equalsIgnoreCase(mac)) {
                    deviceName = photoDoorbell.getDeviceName();
                    return deviceName;
                }
            }
        }
        // An empty string is returned when nothing matches.
        return deviceName;
    }


    public static boolean isSensor33ModelRange(Camera camera) {
        if (null != camera && null != camera.getProductAllInfo()) {
            ProductAllInfo productAllInfo = camera.getProductAllInfo();
            int model = productAllInfo.model;
            // Both bounds are exclusive, so only models 12601 to 12699 match.
            if (33 == productAllInfo.sensorType && model > 12600 && model < 12700) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSensor34Camera(Camera camera) {
        if (null != camera && null != camera.getProductAllInfo()) {
            ProductAllInfo productAllInfo = camera.getProductAllInfo();
            int model = productAllInfo.model;
            // True only for sensor type 34 with a model from 11501 to 11699 inclusive.
            if (model < 11501 || model >= 11700 || 34 != productAllInfo.sensorType) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }



    public static boolean hasCameraNotOnline() {
        // Any camera that fails isIpcUidValid makes this true. An empty list gives false.
        for (Camera camera : AppState.cameraList) {
            if (!CommonUtils.isIpcUidValid(camera)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSensor33Camera(Camera camera) {
        if (null != camera && null != camera.getProductAllInfo()) {
            ProductAllInfo productAllInfo = camera.getProductAllInfo();
            int model = productAllInfo.model;
            // && binds tighter than ||, so this is true only for sensor type 33 with a model from
            // 12101 to 12199, or a model of exactly 10523 or 10524.
            if (33 != productAllInfo.sensorType
                    || (model <= 12100 || model >= 12200)
                    && 10523 != model
                    && 10524 != model) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持指纹或人脸录入
     */
    public static boolean isSecurityModuleEnabled() {
        // A new helper is built on each call. Errors are only logged, and the return value comes
        // from isSupported alone.
        BiometricAuthHelper biometricAuthHelper = new BiometricAuthHelper(ZendevoApplication.getInstance(), new FingerprintCallbackHolder.SecurityErrorListener() {
            @Override
            public void onError(Throwable throwable) {
                Logger.debug("CommonUtils", "Exception：" + throwable.getLocalizedMessage());
            }
        });

        return biometricAuthHelper.isSupported();
    }




    /**
     * 是否支持移动侦测计划
     */
    public static boolean isMotionPlanEnabled(Camera camera) {
        if (null == camera || null == camera.getProductAllInfo()) {
            return false;
        }
        return camera.getProductAllInfo().isEnableMotionDetectPlan;
    }

    public static int getZendevoStorageFlag(Camera camera) {
        if (null == camera || null == camera.getProductAllInfo()) {
            return 0;
        }
        // The boolean capability is returned as 1 or 0; missing camera or product info gives 0.
        return (camera.getProductAllInfo().enableZendevoStorage) ? 1 : 0;
    }

    /**
     * Follows the user's system 12/24-hour setting rather than the locale default, so a US locale
     * set to 24-hour gives false.
     */
    public static boolean isUse12HourFormat() {
        return !android.text.format.DateFormat.is24HourFormat( ZendevoApplication.getInstance() );
    }

    /**
     * Compares the fully qualified class name exactly. Since Android 8 getRunningServices reports
     * only this app's own services, so this can only detect services of this app.
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Checks run in order and the first match wins. Among the fallback patterns, a uid with "AA"
     * at index 18-19 also matches the C5M and SD8P patterns, so the V5P check must stay first.
     */
    public static EAddCameraType getAddCameraType(String uid) {
        if (isValidUidFormat(uid)) {
            if (isUidType7(uid)) {
                return EAddCameraType.TYPE_DOORBELL;
            }
            if (isSpotlightUid(uid)) {
                return EAddCameraType.TYPE_SPOTLIGHT;
            }
            if (isNvrUid(uid)) {
                return EAddCameraType.TYPE_FLOODLIGHT;
            }
            if (is4GIpc(uid)) {
                return EAddCameraType.TYPE_4G_IPC;
            }
            if (isQrDeviceId(uid)) {
                return EAddCameraType.TYPE_LOW_POWER;
            }
            if (isValidNewUid(uid)) {
                return EAddCameraType.TYPE_OUT_DOOR_WIRED_IPC;
            }
            if (supportsSoundWaveConfig(uid)) {
                return EAddCameraType.TYPE_IN_DOOR_WIRED_IPC;
            }
            return EAddCameraType.TYPE_IPC;
        }
        // The fallbacks key on the two characters at index 18-19. This one and the next accept
        // either case; the C5M and SD8P patterns accept only upper case.
        if (uid.matches("^[0-9A-Za-z]{18}[Aa][Aa][0-9A-Za-z]+$")) {
            return EAddCameraType.TYPE_IPC_V5P;
        }
        if (uid.matches("^[0-9A-Za-z]{18}[Aa][Bb][0-9A-Za-z]+$")) {
            return EAddCameraType.TYPE_IPC_SDH;
        }
        if (uid.matches("^[0-9A-Za-z]{18}[BA][AD][0-9A-Za-z]+$")) {
            return EAddCameraType.TYPE_C5M_IPC;
        }
        if (uid.matches("^[0-9A-Za-z]{18}[BA][AC][0-9A-Za-z]+$")) {
            return EAddCameraType.TYPE_SD8P_IPC;
        }
        return EAddCameraType.TYPE_IPC;
    }

    /**
     * Search order is cameras, base station channels, NVRs, gateways, smoke sensors (by uid), then
     * photo doorbells (by device id); the first hit wins. Returns "" when nothing matches,
     * including when mac is null.
     */
    public static String getDeviceName(String mac, String stationMac) {
        ArrayList<Camera> cameras = AppState.cameraList;
        if (cameras != null && cameras.size() > 0) {
            for (Camera device : AppState.cameraList) {
                if (device.getMacAddr().equals(mac)) {
                    return device.getDeviceName();
                }
            }
        }
        ArrayList<BaseStation> baseStations = AppState.baseStations;
        if (baseStations != null && baseStations.size() > 0) {
            for (BaseStation baseStation : AppState.baseStations) {
                for (int i = 0; i < baseStation.getChannelCount(); i++) {
                    // A channel matches only when its own mac and its parent station's mac both
                    // match, so the same channel mac under another station is not taken.
                    if (baseStation.getBpiInfos()[i] != null && baseStation.getBpiInfos()[i].getMacAddr().equals(mac)
                            && baseStation.getMacAddr().equals(stationMac)) {
                        return baseStation.getBpiInfos()[i].getDeviceName();
                    }
                }
            }
        }
        ArrayList<NVR> nvrs = AppState.nvrList;
        if (nvrs != null && nvrs.size() > 0) {
            for (NVR nvr : AppState.nvrList) {
                if (nvr.getMacAddr().equals(mac)) {
                    return nvr.getDeviceName();
                }
            }
        }
        ArrayList<Gateway> gateways = AppState.gateways;
        if (gateways != null && gateways.size() > 0) {
            for (Gateway device : AppState.gateways) {
                if (device.getMacAddr().equals(mac)) {
                    return device.getDeviceName();
                }
            }
        }
        ArrayList<SmokeSensor> smokeSensors = AppState.smokeSensors;
        if (smokeSensors != null && smokeSensors.size() > 0) {
            for (SmokeSensor sensor : AppState.smokeSensors) {
                if (sensor.getUid().equals(mac)) {
                    return sensor.getDeviceName();
                }
            }
        }
        ArrayList<PhotoDoorbell> photoDoorbells = AppState.photoDoorbells;
        if (photoDoorbells != null && photoDoorbells.size() > 0) {
            for (PhotoDoorbell photoDoorbell : AppState.photoDoorbells) {
                if (photoDoorbell.getDeviceId().equals(mac)) {
                    return photoDoorbell.getDeviceName();
                }
            }
        }
        return "";
    }

    /**
     * Needs at least 22 characters: 20 alphanumerics, then L or M at index 20, then one or more
     * alphanumerics.
     */
    public static boolean is4GIpc(String id) {
        return !TextUtils.isEmpty(id) && id.matches("^[0-9A-Za-z]{20}[LlMm][0-9A-Za-z]+$");
    }

    /**
     * Requires exactly 24 characters with K or k at index 20.
     */
    public static boolean isSpotlightUid(String id) {
        return !TextUtils.isEmpty(id) && id.length() == 24 &&
                (id.charAt(20) == 'K' || id.charAt(20) == 'k');
    }


    /**
     * Expects at least one type, since the last character is dropped as the trailing comma. For
     * [1, 3] this gives "type in(1,3)".
     */
    public static String buildTypeInClause(List<Integer> types) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("type in(");
        for (Integer integer : types) {
            stringBuilder.append(integer).append(",");
        }
        String result = stringBuilder.deleteCharAt(stringBuilder.length() - 1).append(")").toString();
        Logger.debug("", "getAlert  " + result);
        return result;
    }

    /**
     * 根据页面名称设置跳转的目标页面
     */
    public static boolean setupIntentForPage(String page, Intent intent) {
        String pageName = page.toLowerCase();
        switch (pageName) {
            case "cloudservice": {
                String url = getSmartRecognitionUrl();
                intent.putExtra("extar_third_web_tittle",
                        ZendevoApplication.getInstance().getString(R.string.s_smart_recognition_service));
                intent.setClass(ZendevoApplication.getInstance(), ThirdWebActivity.class);
                intent.putExtra("redirectUrl", url);
                return true;
            }
            case "support":
                intent.setClass(ZendevoApplication.getInstance(), SupportActivity.class);
                return true;
            case "family":
                intent.setClass(ZendevoApplication.getInstance(), HomeAndDeviceSharingActivity.class);
                return true;
            case "mycoupon":
                intent.setClass(ZendevoApplication.getInstance(), MyCouponActivity.class);
                break;
            case "faq":
                intent.putExtra("redirectUrl", "http://www.vendor.example/appfaq?hideTit=1");
                intent.setClass(ZendevoApplication.getInstance(), ThirdWebActivity.class);
                return true;
            case "home":
                NavigationState.pageFlag = false;
                // Opening home clears the task stack, and both navigation flags are reset before
                // the intent is used.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
                NavigationState.jumpFlag = false;
                return true;
            case "mall": {
                String url = getCompanyWebsiteUrl();
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("redirectUrl", url);
                    intent.setClass(ZendevoApplication.getInstance(), ThirdWebActivity.class);
                }
                return true;
            }
            case "album":
                intent.setClass(ZendevoApplication.getInstance(), RollActivity.class);
                return true;
            case "appsettings":
                intent.setClass(ZendevoApplication.getInstance(), AboutActivity.class);
                return true;
            default:
                return false;
        }
        return true;
    }

    /**
     * Walks every AppState device list, so none of them may be null. Base station channels with no
     * mac are skipped. The final deleteCharAt removes the trailing comma, e.g. "('a','b')".
     */
    public static String buildMacListSql() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(");
        for (Camera device : AppState.cameraList) {
            String mac = AccountUtils.encode(device.getMacAddr());
            stringBuilder.append("'").append(mac).append("',");
        }
        for (Gateway device : AppState.gateways) {
            String mac = AccountUtils.encode(device.getMacAddr());
            stringBuilder.append("'").append(mac).append("',");
        }
        for (PhotoDoorbell device : AppState.photoDoorbells) {
            String mac = AccountUtils.encode(device.getDeviceId());
            stringBuilder.append("'").append(mac).append("',");
        }
        for (BaseStation baseStation : AppState.baseStations) {
            for (int i = 0; i < baseStation.getChannelCount(); i++) {
                if (baseStation.getBpiInfos()[i] != null &&
                        !TextUtils.isEmpty(baseStation.getBpiInfos()[i].getMacAddr())) {
                    String mac = AccountUtils.encode(baseStation.getBpiInfos()[i].getMacAddr());
                    stringBuilder.append("'").append(mac).append("',");
                }
            }
        }
        for (NVR nvr : AppState.nvrList) {
            String mac = AccountUtils.encode(nvr.getMacAddr());
            stringBuilder.append("'").append(mac).append("',");
        }
        return stringBuilder.deleteCharAt(stringBuilder.length() - 1).append(")").toString();
    }

    /**
     * When no entry is checked, every entry is used; otherwise only the checked ones are. The
     * result ORs up to three groups: plain devices by mac, BPI channels by mac AND stationMac, and
     * smoke sensors by parent mac AND subId. Returns "" for an empty list.
     */
    public static String buildDeviceMacSql(List<CommenEntry> entries) {
        StringBuilder devBuilder = new StringBuilder();
        devBuilder.append("mac in(");
        StringBuilder bpiMacBuilder = new StringBuilder();
        bpiMacBuilder.append("mac in(");
        StringBuilder bpiStationMacBuilder = new StringBuilder();
        bpiStationMacBuilder.append("stationMac in(");

        StringBuilder smokeMacBuilder = new StringBuilder();
        smokeMacBuilder.append("mac in(");
        StringBuilder smokeSubIdBuilder = new StringBuilder();
        smokeSubIdBuilder.append("subId in(");

        boolean isAllNoCheck = true;
        for (CommenEntry entry : entries) {
            if (entry.isCheck()) {
                isAllNoCheck = false;
                break;
            }
        }
        if (isAllNoCheck) {
            for (CommenEntry entry : entries) {
                // Every entry's data must be a BaseDevice, and each type branch casts to the
                // matching subclass.
                BaseDevice device = (BaseDevice) entry.getData();
                String mac = AccountUtils.encode(device.getMacAddr());
                if (device.getType() == EDeviceType.BPI) {
                    BpiInfo bpiInfo = (BpiInfo) device;
                    bpiMacBuilder.append("'").append(mac).append("',");
                    String bpiStationMac = AccountUtils.encode(bpiInfo.getStation_mac());
                    bpiStationMacBuilder.append("'").append(bpiStationMac).append("',");
                } else if (device.getType() == EDeviceType.SMOKESENSOR) {
                    SmokeSensor sensor = (SmokeSensor) device;
                    String parentMac = AccountUtils.encode(sensor.getParentDeviceMac());
                    smokeMacBuilder.append("'").append(parentMac).append("',");
                    // The subId is the raw uid, while every mac value goes through
                    // AccountUtils.encode.
                    smokeSubIdBuilder.append("'").append(sensor.getUid()).append("',");
                } else if (device.getType() == EDeviceType.PHOTODOORBELL) {
                    PhotoDoorbell photoDoorbell = (PhotoDoorbell) device;
                    String deviceId = AccountUtils.encode(photoDoorbell.getDeviceId());
                    devBuilder.append("'").append(deviceId).append("',");
                } else {
                    devBuilder.append("'").append(mac).append("',");
                }
            }
        } else {
            for (CommenEntry entry : entries) {
                BaseDevice device = (BaseDevice) entry.getData();
                if (entry.isCheck()) {
                    String mac = AccountUtils.encode(device.getMacAddr());
                    if (device.getType() == EDeviceType.BPI) {
                        BpiInfo bpiInfo = (BpiInfo) device;
                        bpiMacBuilder.append("'").append(mac).append("',");
                        String bpiStationMac = AccountUtils.encode(bpiInfo.getStation_mac());
                        bpiStationMacBuilder.append("'").append(bpiStationMac).append("',");
                    } else if (device.getType() == EDeviceType.SMOKESENSOR) {
                        SmokeSensor sensor = (SmokeSensor) device;
                        String parentMac = AccountUtils.encode(sensor.getParentDeviceMac());
                        smokeMacBuilder.append("'").append(parentMac).append("',");
                        smokeSubIdBuilder.append("'").append(sensor.getUid()).append("',");
                    } else if (device.getType() == EDeviceType.PHOTODOORBELL) {
                        PhotoDoorbell photoDoorbell = (PhotoDoorbell) device;
                        String deviceId = AccountUtils.encode(photoDoorbell.getDeviceId());
                        devBuilder.append("'").append(deviceId).append("',");
                    } else {
                        devBuilder.append("'").append(mac).append("',");
                    }
                }
            }
        }
        String sqlWhere = "";
        // 条件1,设备
        String deviceStr = devBuilder.toString();
        // If the text still equals the bare prefix, nothing was appended. Otherwise the trailing
        // comma is cut before closing. One camera plus one BPI gives "mac in('c') or  ( mac
        // in('b') and stationMac in('s'))".
        if (!deviceStr.equals("mac in(")) {
            deviceStr = deviceStr.substring(0, deviceStr.length() - 1);
            sqlWhere = deviceStr + ")";
        }
        // 条件2,BPI
        String bipStr = bpiMacBuilder.toString();
        if (!bipStr.equals("mac in(")) {
            // 判断sqlWhere不为空
            if (!TextUtils.isEmpty(sqlWhere)) {
                sqlWhere = sqlWhere + " or ";
            }
            bipStr = bipStr.substring(0, bipStr.length() - 1);
            String bipMac = bipStr + ")";
            String bipStationStr = bpiStationMacBuilder.toString();
            // The station builder gets one value for every BPI mac, so it is never empty when this
            // branch runs.
            bipStationStr = bipStationStr.substring(0, bipStationStr.length() - 1);
            String bipStationMac = bipStationStr + ")";
            sqlWhere = sqlWhere + " ( " + bipMac + " and " + bipStationMac + ")";
        }
        // 条件3，烟感
        String smokeStr = smokeMacBuilder.toString();
        if (!smokeStr.equals("mac in(")) {
            // 判断sqlWhere不为空
            if (!TextUtils.isEmpty(sqlWhere)) {
                sqlWhere = sqlWhere + " or ";
            }
            smokeStr = smokeStr.substring(0, smokeStr.length() - 1);
            String SmokeMac = smokeStr + ")";
            String smokeSubId = smokeSubIdBuilder.toString();
            // Filled in step with the smoke mac builder, so it holds a trailing comma here as
            // well.
            smokeSubId = smokeSubId.substring(0, smokeSubId.length() - 1);
            smokeSubId = smokeSubId + ")";
            sqlWhere = sqlWhere + " ( " + SmokeMac + " and " + smokeSubId + ")";
        }
        Logger.debug("", "getAllDevMacSet  " + sqlWhere);
        return sqlWhere;
    }

    public static boolean isSpecialProduct(Camera camera) {
        if (null == camera) {
            return false;
        }
        // The product name prefix is matched case-insensitively under Locale.US. This gives the
        // same result on any device locale.
        boolean flag = !TextUtils.isEmpty(camera.getProductName())
                && (camera.getProductName().toUpperCase(Locale.US).startsWith("E3P")
                || camera.getProductName().toUpperCase(Locale.US).startsWith("JC")
                || camera.getProductName().toUpperCase(Locale.US).startsWith("WAD"));
        if (!flag) {
            // Device type is consulted only when the name check fails and the SDK reports uid type
            // 0 for the IPC uid.
            if (!TextUtils.isEmpty(camera.getIpcUid())
                    && IvyIoSdkJni.getDeviceUidType(camera.getIpcUid()) == 0) {
                flag = (6 == camera.getDeviceType());
            }
        }
        return flag;
    }

    /**
     * Returns distinct product ids in first-seen order, cameras before BaseDevice2 entries. Null
     * or empty lists add nothing, and the result is never null.
     */
    public static List<String> getProductIds(ArrayList<BaseDevice> baseDevices,
            ArrayList<BaseDevice2> baseDevices2) {
        List<String> resultList = new ArrayList<>();
        if (baseDevices != null && baseDevices.size() > 0) {
            for (BaseDevice device : baseDevices) {
                if (EDeviceType.CAMERA == device.getType()) {
                    Camera camera = (Camera) device;
                    if (camera.getIvyTSLMode() != null && !TextUtils.isEmpty(camera.getIvyTSLMode().getProductId())) {
                        if (!resultList.contains(camera.getIvyTSLMode().getProductId())) {
                            resultList.add(camera.getIvyTSLMode().getProductId());
                        }
                    }
                }
            }
        }
        if (baseDevices2 != null && baseDevices2.size() > 0) {
            for (BaseDevice2 baseDevice2 : baseDevices2) {
                if (!TextUtils.isEmpty(baseDevice2.getProductId())) {
                    if (!resultList.contains(baseDevice2.getProductId())) {
                        resultList.add(baseDevice2.getProductId());
                    }
                }
            }
        }
        return resultList;
    }

    public static boolean isSpecialModel(Camera camera) {
        boolean flag = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            int model = camera.getProductAllInfo().model;
            if (8002 == model || 8010 == model) {
                flag = true;
            }
        }
        return flag;
    }

    public static boolean isAlarmPushIntervalOn(Camera camera) {
        boolean flag = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            // A hotspot device reports false even when its product info enables the interval.
            if (camera.isHotSpotDevice()) {
                return false;
            }
            flag = camera.getProductAllInfo().isAlarmPushInterval;
        }
        return flag;
    }

    public static boolean isBStreamMode(Camera camera) {
        boolean flag = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            flag = camera.getProductAllInfo().bStreamMode;
        }
        return flag;
    }

    /**
     * 是否开启时间校准
     */
    public static boolean isNtpEnabled(Camera camera) {
        boolean flag = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            flag = camera.getProductAllInfo().isEnableNTP;
        }
        return flag;
    }

    /**
     * 是否支持24小时存储
     */
    public static boolean isEnable24HStorage(Camera camera) {
        boolean flag = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            flag = camera.getProductAllInfo().enable24HStorage;
        }
        return flag;
    }

    /**
     * 是否支持夜视编程功能
     */
    public static boolean isNightVisionProgramEnabled(Camera camera) {
        boolean flag = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            flag = camera.getProductAllInfo().isEnableNightVisionProgram;
        }
        return flag;
    }

    /**
     * 是否支持宝宝音乐
     */
    public static boolean isBabyMusicEnabled(Camera camera) {
        boolean flag = false;
        if (camera != null && camera.getProductAllInfo() != null) {
            flag = camera.getProductAllInfo().enableBabyMusic;
        }
        return flag;
    }

    /**
     * True when the camera has any one of the five listed capabilities.
     */
    public static boolean hasExtraDetection(Camera camera) {
        boolean ret = false;
        if (isAudioDetectEnabled(camera)
                || isTemperatureDetectEnabled(camera)
                || isHumidityDetectEnabled(camera)
                || hasIoAlarm(camera)
                || isIvDetectEnabled(camera)) {
            ret = true;
        }
        return ret;
    }

    /**
     * 获取默认下载路径
     */
    public static String getDeviceCacheDir(BaseDevice device) {
        // Returns null when external storage is not mounted. Otherwise the path ends with a
        // separator and its directories are created first.
        String savePath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String rootDir = String.valueOf(CommonUtils.getPictureDirectory("/CamApp/"));
            savePath = rootDir + File.separator + device.getMacAddr() + File.separator;
            FileUtil.mkdirsIfAbsent(savePath);
        }
        return savePath;
    }

    /**
     * Gives 1 or 0 instead of a boolean; a missing camera or missing product info counts as 0.
     */
    public static int getRichPushFlag(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null
                ? (camera.getProductAllInfo().enableZendevoRichPush ? 1 : 0)
                : 0;
    }
    @TargetApi(Build.VERSION_CODES.P)
    public static boolean detectNotchScreen(Activity activity) {
        if(isBusy){
            return true;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            final View decorView = activity.getWindow().getDecorView();
            // The cutout insets are only available once the decor view is attached
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if (windowInsets != null) {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            List<Rect> rects = displayCutout.getBoundingRects();
                            Logger.debug("TAG", "刘海屏数量:" + rects.size());
                            if (rects == null || !(rects.size() >= 0)) {
                                return;
                            }
                            isBusy = true;
                            int bottom = displayCutout.getSafeInsetBottom();
                            int top = displayCutout.getSafeInsetTop();
                            Logger.debug("TAG", "bottom:" + bottom);
                            Logger.debug("TAG", "top:" + top);
                            Logger.debug("TAG", "刘海屏区域：" + rects);
                            // Defaults used when the cutout reports no matching rects. Two or more
                            // rects replace cutoutBottomInset with the bottom inset, and one rect replaces
                            // cutoutTopInset with the top inset.
                            AppState.cutoutBottomInset = 30;
                            AppState.cutoutTopInset = 20;
                            if (rects.size() >= 2) {
                                AppState.cutoutBottomInset = bottom;
                            } else if (rects.size() == 1) {
                                AppState.cutoutTopInset = top;
                            }
                            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                            Point point = new Point();
                            display.getRealSize(point);
                            // Takes the longer side of the real display size so the value does not
                            // depend on orientation, e.g. 1080x2340 gives 2340.
                            AppState.screenHeight = point.x > point.y ? point.x : point.y;

                            Logger.info("", "当前的分辨率 point.x：" + point.x + " point.y：" +
                                    point.y);
                            Logger.info("", "当前的分辨率 Global.screenHeight：" +
                                    AppState.screenHeight);
                        }
                    }
                }
            });
        }
        // Logs before the posted runnable has run, so it shows the earlier value.
        Logger.info("CommonUtils", "rects.size()------isNorchScreen--------->" + isBusy);
        return isBusy;
    }

    /**
     * A failed mkdirs is only logged. The path is still returned, and writing to it may then fail.
     */
    public static String getFrameCacheDir(NVR nvr) {
        final String frameCacheRootDirPath = AppState.storageRootPath + ".FrameCache" + File.separator + CommonUtils.getNvrMacOrUid(nvr) + File.separator;
        File f = new File(frameCacheRootDirPath);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                Logger.log("CommonUtils", "文件夹创建失败：" + frameCacheRootDirPath);
            }
        }
        return frameCacheRootDirPath;
    }

    public static boolean isValidBase64Text(String stringBase64) {
        // The format check runs before any decoding. The length must be a multiple of 4, and '='
        // may appear only as one or two trailing pad characters. An empty string fails because the
        // last group is mandatory, and null throws. Example: "QUJD" passes and decodes to "ABC".
        Boolean isValidFormat = stringBase64.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$");
        if (isValidFormat) {
            try {
                String decodeString;
                // java.util.Base64 exists only from API 26 (O). Older devices must use
                // android.util.Base64.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    decodeString = new String(Base64.getDecoder().decode(stringBase64.getBytes()), StandardCharsets.UTF_8);
                } else {
                    decodeString = new String(android.util.Base64.decode(stringBase64, android.util.Base64.DEFAULT));
                }
                char[] chars = decodeString.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    // Every decoded character must give a charToByte value from 32 to 126. One
                    // control or out-of-range character rejects the whole text, so valid Base64 of
                    // binary data returns false.
                    if (charToByte(chars[i]) < 32 || charToByte(chars[i]) > 126) {
                        return false;
                    }
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    // uid校验规则
    public static boolean supports5GWifi(String uid) {
        boolean isUid = false;
        if (!TextUtils.isEmpty(uid)) {
            if (uid.length() >= 24) {
                // These are the characters at index 20 and index 23. The first rule needs Z/z at
                // index 20 and d/D at index 23, and ignores every other character.
                String ZHexString = uid.substring(20, 21);
                String dHexString = uid.substring(23, 24);
                if ("Z".equals(ZHexString) || "z".equals(ZHexString)) {
                    if ("d".equals(dHexString) || "D".equals(dHexString)) {
                        isUid = true;
                    }
                }
            }
        }
        // This is a second, independent rule that can also accept the uid. It needs 20
        // alphanumerics, then one of H I N K 7 O P U in either case at index 20, then at least one
        // more alphanumeric. Unlike the first rule, it accepts any length of 22 or more.
        if (!TextUtils.isEmpty(uid) && uid.matches("^[0-9A-Za-z]{20}[HhIiNnkK7OoPpUu][0-9A-Za-z]+$")) {
            isUid = true;
        }
        return isUid;
    }

    public static boolean isNightVisionScheduleSupported(Camera camera) {
        if (null != camera && null != camera.getProductAllInfo()) {
            return camera.getProductAllInfo().isEnableNightVisionSchedules;
        } else {
            return false;
        }
    }

    // 判断是否为YLC-02设备
    public static boolean isYlc02Model(Camera camera) {
        // Both the product name and the OEM code must match exactly, including case.
        boolean isYlc02 = false;
        if (camera != null) {
            if (null != camera.getDeviceInfo()) {
                String ylc02productName = "YLC-02";
                String ylc02OemCode = "7713";
                if (ylc02productName.equals(camera.getDeviceInfo().productName)
                        && ylc02OemCode.equals(camera.getDeviceInfo().oemCode)) {
                    isYlc02 = true;
                }
            }
        }
        return isYlc02;
    }

    public static int getFirstActiveAreaIndex(MotionDetectConfig config) {
        if (config == null) {
            return 0;
        }
        if (config.area_object == null) {
            return 0;
        }
        // Only an array of exactly three areas is scanned. A null config, any other length and the
        // case where no area is active all return 0, the same as when area 0 is the first active
        // one.
        if (config.area_object.length != 3) {
            return 0;
        }
        for (int i = 0; i < config.area_object.length; i++) {
            MotionDetectConfig.AreaInfo areaInfo = config.area_object[i];
            // 返回第一个有宽高且已启用的区域下标
            if (areaInfo.width > 0 && areaInfo.height > 0 && areaInfo.enable == 1) {
                return i;
            }
        }
        return 0;
    }

    /**
     * If a directory named after the camera id exists, mac is preferred over uid without checking
     * that either directory exists. Otherwise an existing uid directory wins over mac. The id
     * directory itself is never returned. A null camera gives "", which callers treat as "no
     * directory".
     */
    public static String getCameraImageDir(Camera camera) {
        if (camera == null) {
            return "";
        }

        String cameraId = camera.getId();
        if (TextUtils.isEmpty(cameraId)) {
            // Cameras without an id share the ".default" directory.
            return AppState.storageRootPath + "Image" + File.separator + ".default" + File.separator;
        }

        File file = new File(AppState.storageRootPath + "Image" + File.separator + cameraId + File.separator);
        String mac = camera.getMacAddr();
        String uid = camera.getIpcUid();

        String macFullPath = AppState.storageRootPath + "Image" + File.separator + mac + File.separator;
        String uidFullPath = AppState.storageRootPath + "Image" + File.separator + uid + File.separator;
        if (file.exists()) {
            if (!TextUtils.isEmpty(mac)) {
                return macFullPath;
            } else if (!TextUtils.isEmpty(uid)) {
                return uidFullPath;
            } else {
                return AppState.storageRootPath + "Image" + File.separator + ".default" + File.separator;
            }
        } else {
            if (!TextUtils.isEmpty(uid) && new File(uidFullPath).exists()) {
                return uidFullPath;
            } else {
                if (!TextUtils.isEmpty(mac)) {
                    return macFullPath;
                } else {
                    return AppState.storageRootPath + "Image" + File.separator + ".default" + File.separator;
                }
            }
        }
    }

    /**
     * Unlike supports5GWifi, this requires the length to be exactly 24. Only the character at index
     * 20 is compared with '8'.
     */
    public static boolean isEightAtIndex20(String Uid) {
        boolean isEightAtIndex20 = false;
        if (!TextUtils.isEmpty(Uid)) {
            if (Uid.length() == 24) {
                String number = "8";
                char eightAtIndex20 = number.charAt(0);
                char charAtIndex20 = Uid.charAt(20);
                if (eightAtIndex20 == charAtIndex20) {
                    isEightAtIndex20 = true;
                }
            }
        }
        return isEightAtIndex20;
    }

    // 判断是否支持设置警戒区域V2版本
    public static boolean isAlarmAreaV2Supported(Camera camera) {
        if (null != camera && null != camera.getProductAllInfo()) {
            return camera.getProductAllInfo().isEnableAlarmArea_2;
        } else {
            return false;
        }
    }

    // 判断红外灯改成多少途径强灯光灯的设备
    public static boolean isNightvisionLedSupported(Camera camera) {
        if (null != camera && null != camera.getProductAllInfo()) {
            return camera.getProductAllInfo().isEnableNightvisionLed;
        } else {
            return false;
        }
    }

    /**
     * The value must be all digits, exactly 11 long and begin with '1', for example '1' followed
     * by ten digits.
     */
    public static boolean isPhoneNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(value);
        if (!isNum.matches()) {
            return false;
        }
        if (value.length() != 11) {
            return false;
        }
        if ('1' != value.toCharArray()[0]) {
            return false;
        }
        return true;
    }

    /**
     * This is the same rule as getFirstActiveAreaIndex, applied to the NVR config type.
     */
    public static int getFirstActiveAreaIndexOfNvr(com.ellara.sdk.nvr.MotionDetectConfig config) {
        if (config == null) {
            return 0;
        }
        if (config.area_object == null) {
            return 0;
        }
        if (config.area_object.length != 3) {
            return 0;
        }
        for (int i = 0; i < config.area_object.length; i++) {
            com.ellara.sdk.nvr.MotionDetectConfig.AreaInfo areaInfo = config.area_object[i];
            // 返回第一个有宽高且已启用的区域下标
            if (areaInfo.width > 0 && areaInfo.height > 0 && areaInfo.enable == 1) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The mac is preferred over the uid, and neither directory's existence is checked. When both
     * are empty the result is "", and getBpiSnapshotPath then returns "" as well.
     */
    static String getBpiImageDir(BpiInfo bpiInfo) {
        if (bpiInfo == null) {
            return "";
        }

        String mac = bpiInfo.getMacAddr();
        String uid = bpiInfo.getUid();

        String macFullPath = AppState.storageRootPath + "Image" + File.separator + mac + File.separator;
        String uidFullPath = AppState.storageRootPath + "Image" + File.separator + uid + File.separator;
        if (!TextUtils.isEmpty(mac)) {
            return macFullPath;
        } else if (!TextUtils.isEmpty(uid)) {
            return uidFullPath;
        } else {
            return "";
        }
    }

    public static boolean isAlarmRecordAudioSupported(Camera camera) {
        // YLC-02设备不生效
        if (null != camera && null != camera.getProductAllInfo()) {
            return camera.getProductAllInfo().isEnableAlarmRecordAudio && !isYlc02Model(camera);
        } else {
            return false;
        }
    }

    public static boolean isSwitchH264H265Supported(Camera camera) {
        if (null != camera && null != camera.getProductAllInfo()) {
            return camera.getProductAllInfo().isEnableSwitchH264H265;
        } else {
            return false;
        }
    }

    public static boolean isVideoStreamSourceSupported(Camera camera) {
        if (null != camera && null != camera.getProductAllInfo()) {
            return camera.getProductAllInfo().isEnableVideoStreamSource;
        } else {
            return false;
        }
    }

    public static String getDateFormatPattern() {
        final AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        String defaultUsername = Account.getInstance().getUserName();
        int mode = appPrefs.getDateFormatMode(defaultUsername);
        // A stored -1 is treated as mode 0. Every value other than 1 or 2 ends up in the
        // year-first branch.
        if (mode == -1) {
            mode = 0;
        }
        if (mode == 1) {
            return DateUtil.format("dd/MM/yyyy");
        } else if (mode == 2) {
            return DateUtil.format("MM/dd/yyyy");
        } else {
            return DateUtil.format("yyyy/MM/dd");
        }
    }

    /**
     * This follows the same mac-then-uid order as getBpiImageDir, and returns "" when both are
     * empty.
     */
    static String getNvrImageDir(NVR nvr) {
        if (nvr == null) {
            return "";
        }

        String mac = nvr.getMacAddr();
        String uid = nvr.getUid();

        String macFullPath = AppState.storageRootPath + "Image" + File.separator + mac + File.separator;
        String uidFullPath = AppState.storageRootPath + "Image" + File.separator + uid + File.separator;
        if (!TextUtils.isEmpty(mac)) {
            return macFullPath;
        } else if (!TextUtils.isEmpty(uid)) {
            return uidFullPath;
        } else {
            return "";
        }
    }

    /**
     * The match ignores case, and null returns false.
     */
    public static boolean isBooleanString(String value) {
        return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value);
    }

    // 警戒灵敏度是否支持3挡
    public static boolean isAlertSensitivity3Supported(Camera camera) {
        if (null != camera && null != camera.getProductAllInfo()) {
            return camera.getProductAllInfo().isEnableAlertSensitivity_3;
        } else {
            return false;
        }
    }

    // 是否为敏捷固件版本（版本格式为：2.x.2.57...）
    public static boolean isAiwinnVersion(String softareVersion) {
        if (!TextUtils.isEmpty(softareVersion)) {
            // The dot is escaped because split takes a regex. A bare "." would match every
            // character and leave no parts.
            String regex = "\\.";
            String[] versions = softareVersion.split(regex);
            if (versions.length > 3) {
                String aiwinnFirstDigity = "2";
                String aiwinnThirdDigity = "2";
                String aiwinnFouthDigity = "57";
                if (aiwinnFirstDigity.equals(versions[0]) && aiwinnThirdDigity.equals(versions[2])
                        && aiwinnFouthDigity.equals(versions[3])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Login goes through up to three stages, depending on which addresses are already cached. Only
     * the last request in the chain performs the login. A failed address request ends the chain
     * silently, with no retry.
     */
    public static void loginWithPushAddress(final String pushServerUid, final String userPassword) {
        if (TextUtils.isEmpty(pushServerUid) || TextUtils.isEmpty(userPassword)) {
            return;
        }
        String pushBaseUrl;
        // Constant.serverSwitch decides which cached base URL counts as the push front address.
        // The same choice is repeated inside the callback.
        if (AppState.serverSwitch) {
            pushBaseUrl = ApiUrlBuilder.iotBaseUrl;
        } else {
            pushBaseUrl = ApiUrlBuilder.ilksBaseUrl;
        }
        if (!TextUtils.isEmpty(pushBaseUrl)) {
            Logger.log("", "已经获取到推送前置地址，可以直接login");
            JPushServerLogin login = new JPushServerLogin(pushBaseUrl, pushServerUid, userPassword);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, login).build());
        } else if (!TextUtils.isEmpty(ApiUrlBuilder.pushBaseUrl)) {
            Logger.log("", "已经获取过access服务器地址，但未获取到推送前置地址，所以先获取前置地址，再login");
            AccessAddressRequest addressRequst = new AccessAddressRequest(ApiUrlBuilder.pushBaseUrl, userPassword);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    Logger.log("", "获取前置地址OK，准备login");
                    // The URL is read again here, when the callback runs, instead of being
                    // captured earlier. It was still empty when this branch queued the address
                    // request.
                    String login3rdBaseUrl;
                    if (AppState.serverSwitch) {
                        login3rdBaseUrl = ApiUrlBuilder.iotBaseUrl;
                    } else {
                        login3rdBaseUrl = ApiUrlBuilder.ilksBaseUrl;
                    }
                    JPushServerLogin login = new JPushServerLogin(login3rdBaseUrl, pushServerUid, userPassword);
                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, login).build());
                }

                @Override
                public void onFailure(Request request, int errorCode, String errorMsg) {

                }
            }, addressRequst).build());
        } else {
            Logger.log("", "先获取access地址，再根据access地址获取推送前置地址，最后根据推送前置地址进行login");
            GetCloudServerInfo serverInfo = new GetCloudServerInfo();
            // With no addresses cached at all, the chain starts from the cloud server info. The
            // rest of the chain is handed to PushAddressLogin.
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new CommonUtils.PushAddressLogin(userPassword, pushServerUid), serverInfo).build());
        }
    }

    /**
     * This uses the same mode mapping as getDateFormatPattern but returns the raw pattern string.
     */
    public static String getShortDateFormatPattern() {
        final AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        String defaultUsername = Account.getInstance().getUserName();
        int mode = appPrefs.getDateFormatMode(defaultUsername);
        if (mode == -1) {
            mode = 0;
        }
        if (mode == 1) {
            return "dd/MM/yyyy";
        } else if (mode == 2) {
            return "MM/dd/yyyy";
        } else {
            return "yyyy/MM/dd";
        }
    }

    private static String getTimestampFileName() {
        // Locale.US keeps the digits ASCII in file names whatever the device locale is. Two
        // snapshots taken within the same second get the same name.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
        Date curDate = new Date();
        return formatter.format(curDate) + ".jpg";
    }

    public static boolean isModel62xx(ProductAllInfo productAllInfo) {
        boolean is62xx = false;
        if (null == productAllInfo) {
            return false;
        }
        // Both bounds are inclusive, so 6200 and 6299 both count.
        if (productAllInfo.model >= 6200 && productAllInfo.model <= 6299) {
            is62xx = true;
        }
        return is62xx;
    }

    public static boolean isAlexaEnabled(Camera camera) {
        boolean enableAlexa = false;
        if (null != camera && null != camera.getProductAllInfo()) {
            enableAlexa = camera.getProductAllInfo().enableAlexa;
        }
        return enableAlexa;
    }

    /**
     * The result is an enum ordinal, so reordering EPedestrianDetectType constants changes the
     * numbers callers receive. platType 3, 4 or 5 always maps to OML. platType 2 maps to OML only
     * with the OML flag or a matching firmware version, and otherwise to AHYT. Every other case
     * maps to UNKNOW.
     */
    public static int getPedestrianDetectType(Camera camera) {
        if (null == camera) {
            return EPedestrianDetectType.UNKNOW.ordinal();
        }
        if (null == camera.getProductAllInfo()) {
            return EPedestrianDetectType.UNKNOW.ordinal();
        }
        if (!camera.getProductAllInfo().enableHumanDetect_aiwinn) {
            return EPedestrianDetectType.UNKNOW.ordinal();
        } else {
            if (camera.getProductAllInfo().platType == 3
                    || camera.getProductAllInfo().platType == 4
                    || camera.getProductAllInfo().platType == 5) {
                return EPedestrianDetectType.OML.ordinal();
            } else if (camera.getProductAllInfo().platType == 2) {
                if (camera.getProductAllInfo().enableOMLPedestrianDetect || isAiwinnVersion(camera.getProductAllInfo().appVer)) {
                    return EPedestrianDetectType.OML.ordinal();
                } else {
                    return EPedestrianDetectType.AHYT.ordinal();
                }
            } else {
                return EPedestrianDetectType.UNKNOW.ordinal();
            }
        }
    }

    /**
     * This follows the same three-stage order as loginWithPushAddress, but uses alarmBaseUrl or
     * storeBaseUrl and the access login request.
     */
    public static void loginWithServerAddress(String serverUid, String userPassword) {
        if (TextUtils.isEmpty(serverUid) || TextUtils.isEmpty(userPassword)) {
            return;
        }
        String loginUrl;
        if (AppState.serverSwitch) {
            loginUrl = ApiUrlBuilder.alarmBaseUrl;
        } else {
            loginUrl = ApiUrlBuilder.storeBaseUrl;
        }
        if (!TextUtils.isEmpty(loginUrl)) {
            Logger.log("", "已经获取到推送前置地址，可以直接login");
            AccessLoginRequest loginRequest = new AccessLoginRequest(loginUrl, serverUid, userPassword);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, loginRequest).build());
        } else if (!TextUtils.isEmpty(ApiUrlBuilder.pushBaseUrl)) {
            Logger.log("", "已经获取过access服务器地址，但未获取到推送前置地址，所以先获取前置地址，再login");
            AccessAddressFetchRequest addressRequest = new AccessAddressFetchRequest(ApiUrlBuilder.pushBaseUrl, userPassword);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    Logger.log("", "获取前置地址OK，准备login");
                    String loginUrlLocal;
                    if (AppState.serverSwitch) {
                        loginUrlLocal = ApiUrlBuilder.alarmBaseUrl;
                    } else {
                        loginUrlLocal = ApiUrlBuilder.storeBaseUrl;
                    }
                    AccessLoginRequest loginRequest = new AccessLoginRequest(loginUrlLocal, serverUid, userPassword);
                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, loginRequest).build());
                }

                @Override
                public void onFailure(Request request, int errorCode, String errorMsg) {

                }
            }, addressRequest).build());
        } else {
            Logger.log("", "先获取access地址，再根据access地址获取推送前置地址，最后根据推送前置地址进行login");
            GetCloudServerInfo serverInfo = new GetCloudServerInfo();
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new CommonUtils.ServerAddressLogin(userPassword, serverUid), serverInfo).build());
        }
    }

    /**
     * The keys are matched exactly and are case-sensitive. Any other input gives "" in every mode.
     * For "MM-DD", mode 2 and the default mode give the same "MM/dd". For "YYYY-MM", modes 1 and 2
     * give the same "MM/yyyy".
     */
    public static String getDateFormatForMode(String DataFormat) {
        final AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        String defaultUsername = Account.getInstance().getUserName();
        int mode = appPrefs.getDateFormatMode(defaultUsername);
        if (mode == -1) {
            mode = 0;
        }
        if (mode == 1) {
            if ("YYYY-MM-DD".equals(DataFormat)) {
                return "dd/MM/yyyy";
            } else if ("YYYY-MM".equals(DataFormat)) {
                return "MM/yyyy";
            } else if ("MM-DD".equals(DataFormat)) {
                return "dd/MM";
            } else return "";
        } else if (mode == 2) {
            if ("YYYY-MM-DD".equals(DataFormat)) {
                return "MM/dd/yyyy";
            } else if ("YYYY-MM".equals(DataFormat)) {
                return "MM/yyyy";
            } else if ("MM-DD".equals(DataFormat)) {
                return "MM/dd";
            } else return "";
        } else {
            if ("YYYY-MM-DD".equals(DataFormat)) {
                return "yyyy/MM/dd";
            } else if ("YYYY-MM".equals(DataFormat)) {
                return "yyyy/MM";
            } else if ("MM-DD".equals(DataFormat)) {
                return "MM/dd";
            } else return "";
        }

    }

    /**
     * An empty directory means no usable path, so "" is returned and no directory is created.
     */
    public static String getCameraSnapshotPath(Camera camera) {
        if (camera == null) {
            return "";
        }

        String imageDir = getCameraImageDir(camera);
        if (TextUtils.isEmpty(imageDir)) {
            return "";
        }

        // The directory is created before the path is returned, so the caller can write the file
        // straight away.
        FileUtil.mkdirsIfAbsent(imageDir);
        return imageDir + getTimestampFileName();
    }

    public static boolean isChineseLocale() {
        Locale locale = ZendevoApplication.getInstance().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language.endsWith("zh");
    }

    public static boolean isAudioFlagSet(ProductAllInfo productAllInfo) {
        boolean isFlagSet = false;
        if (null == productAllInfo) {
            return false;
        }
        if (1 == productAllInfo.audioFlag) {
            isFlagSet = true;
        }
        return isFlagSet;
    }

    /**
     * This needs both the ONVIF flag equal to 1 and the H264/H265 switch capability.
     */
    public static boolean isOnvifH264H265Supported(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null && 1 == camera.getProductAllInfo().onvifFlag
                && camera.getProductAllInfo().isEnableSwitchH264H265;
    }

    private static void resetLoginState() {
        setLoginState(false);
    }

    private static void setLoginState(boolean loggedIn) {
        Account.getInstance().setIsLogin(loggedIn);
    }

    public static String getBpiSnapshotPath(BpiInfo bpiInfo) {
        if (bpiInfo == null) {
            return "";
        }

        String imageDir = getBpiImageDir(bpiInfo);
        if (TextUtils.isEmpty(imageDir)) {
            return "";
        }

        FileUtil.mkdirsIfAbsent(imageDir);
        return imageDir + getTimestampFileName();
    }

    /**
     * Only the value 1 counts as enabled. Any other number reads as off.
     */
    public static boolean isAudioDetectEnabled(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null &&
                camera.getProductAllInfo().isEnableAudioDetect == 1;
    }

    public static boolean isPirDetectEnabled(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null
                && camera.getProductAllInfo().isEnablePIRDetect == 1;
    }

    /**
     * The account is cleared before the logout screen starts. FLAG_ACTIVITY_NEW_TASK is needed
     * because the activity is started from the application context, not from an Activity.
     */
    private static void logout() {
        if (null != notificationManager) {
            notificationManager.cancelAll();
        }
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        Intent intent = new Intent();
        intent.setAction("com.acculenz.acculenz.logout");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ZendevoApplication.getInstance().startActivity(intent);

        Activity lastActivity = (Activity) ZendevoApplication.getInstance().getAttribute(Constants.mainActivityKey);
        if (null != lastActivity) {
            lastActivity.finish();
        }
        // The tracked activities are finished first and the list is cleared afterwards, so it
        // holds no references to finished activities.
        for (Activity activity : AppState.finishedActivities) {
            activity.finish();
        }
        AppState.finishedActivities.clear();
        AppState.messageSystems.clear();
        BitmapCache.getInstance().getCache().evictAll();
    }


    @TargetApi(28)
    public static void applyNavigationBarTheme(Activity activity) {

        detectNotchScreen(activity);

        // Theme style 0 gets the light navigation bar; every other value gets the dark one.
        if (AppState.appSetting.themeStyle == 0) {
            StatusBarUtils.setNavigationBarColor(activity, true, R.color.light_navigate_bar_bg);
        } else {
            StatusBarUtils.setNavigationBarColor(activity, false, R.color.dark_navigate_bar_bg);
        }
    }

    /**
     * Returns "" for a null camera or when no video dir is available; otherwise the dir is created
     * first and a timestamp is appended as the file name.
     */
    public static String getCameraPath(Camera camera) {
        if (camera == null) {
            return "";
        } else {
            String targetDir = getCameraVideoDir(camera);
            if (!TextUtils.isEmpty(targetDir)) {
                FileUtil.mkdirsIfAbsent(targetDir);
                return targetDir + getCurrentTimestamp();
            } else {
                return "";
            }
        }
    }

    public static String getNvrPath(NVR nvr) {
        if (nvr == null) {
            return "";
        } else {
            String targetDir = getNvrVideoDir(nvr);
            if (!TextUtils.isEmpty(targetDir)) {
                FileUtil.mkdirsIfAbsent(targetDir);
                return targetDir + getCurrentTimestamp();
            } else {
                return "";
            }
        }
    }

    /**
     * Same contract as getNvrPath, but it uses the NVR image dir and a timestamped file name.
     */
    public static String getNvrBaseUrl(NVR nvr) {
        if (nvr == null) {
            return "";
        } else {
            String targetDir = getNvrImageDir(nvr);
            if (!TextUtils.isEmpty(targetDir)) {
                FileUtil.mkdirsIfAbsent(targetDir);
                return targetDir + getTimestampFileName();
            } else {
                return "";
            }
        }
    }

    public static String createVideoDir(String camera_mac_addr) {

        if (TextUtils.isEmpty(camera_mac_addr)) {
            return "";
        }
        String base_path = "";
        // With external storage mounted the path is built from AppState.storageRootPath. Otherwise,
        // from API 30 on (greater than Q) it goes under the app's external files dir when that is
        // available, and else under internal storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            base_path = AppState.storageRootPath + "Video" + File.separator + camera_mac_addr +
                    File.separator;
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                    && ZendevoApplication.getInstance().getExternalFilesDir("/ExampleApp/") != null) {
                base_path = ZendevoApplication.getInstance().getExternalFilesDir("/ExampleApp/").getPath() + File
                        .separator + "Video" + File.separator + camera_mac_addr + File.separator;
            } else {
                base_path = ZendevoApplication.getInstance().getFilesDir().getAbsolutePath() + "/ExampleApp/Video" + File
                        .separator + camera_mac_addr + File.separator;
            }

        }
        File dirFile = new File(base_path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The returned path ends with a separator, so callers can append a file name directly. An
        // empty MAC gives "" and creates nothing.
        return base_path;
    }


    public static Bitmap downloadBitmap(String url) {

        HttpsURLConnection urlConnection = null;
        InputStream in = null;
        try {
            java.net.URL httpurl = new java.net.URL(url);
            // The cast only succeeds for https URLs; an http URL throws ClassCastException, which
            // the catch turns into a null result.
            urlConnection = (HttpsURLConnection)httpurl.openConnection();
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setRequestMethod("GET");
            Logger.debug("CommonUtils", "请求富媒体图片 resposeCode=" + urlConnection.getResponseCode());
            // Any status other than 200 falls through to the null return; the finally block still
            // closes the stream and disconnects.
            if (urlConnection.getResponseCode() == 200){

                in = urlConnection.getInputStream();
                // The whole body is buffered in memory before decoding, so memory use grows with
                // the image size.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int i = 0;
                while ((i = in.read(buf)) !=-1) {
                    out.write(buf, 0, i);
                }
                byte[] content = out.toByteArray();

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                // RGB_565 uses 2 bytes per pixel instead of 4. A 1920x1080 picture takes about 4.1
                // MB instead of 8.3 MB, and it has no alpha.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap bitmap = BitmapFactory.decodeByteArray(content, 0, content.length, options);
                int imageSize = FileUtil.getBitmapSize(bitmap);
                // A failed decode or an empty bitmap is reported as null, the same as a network
                // failure.
                if (imageSize <= 0) {
                    bitmap = null;
                }

                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("CommonUtils", "富媒体图片下载失败:" + e.getMessage());
        }finally {
            try{
                if (in != null) {
                    in.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }


    /** 添加推送信息到本地通知栏 */
    public static void sendNotification(Context context, Intent intent, String msgTitle,
                                        String msgText, Bitmap bitmap) {
        // The static manager is lazily taken from the application context and is the one that
        // posts. The local manager below, from the caller's context, is only used for the channel
        // check.
        if (null == CommonUtils.notificationManager) {
            CommonUtils.notificationManager = (NotificationManager) ZendevoApplication.getInstance().getSystemService
                    (Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder builder = null;
        Notification notification = null;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // From O on nothing is posted when the alarm channel is missing or its importance is NONE;
        // the call just returns without logging.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel
                    ("alarm_message_notification_channel_id");
            if (null == notificationChannel
                    || notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                // 通知渠道不存在或通知栏关闭了，不能发
                return;
            }
        }
        // Limits the tap intent to this package so no other app can resolve it.
        intent.setPackage(context.getPackageName());
        // The request code changes with each call, so each notification keeps its own
        // PendingIntent instead of replacing the intent of an earlier one. The long is cast to
        // int.
        int requestCode = (int) SystemClock.uptimeMillis();
        PendingIntent pendingIntent;
        // From M on the PendingIntent is immutable; below M the extras of any PendingIntent with
        // the same request code are replaced.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, "alarm_message_notification_channel_id");
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        // 点击后自动销毁通知
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(2131232649);
        } else {
            builder.setSmallIcon(R.drawable.my_plan_cloud_logo);//设置状态栏图标
        }
        // 状态栏的标题
        builder.setTicker(msgTitle);
        // 状态栏显示的时间
        builder.setWhen(System.currentTimeMillis());

        builder.setContentTitle(msgTitle);
        // 通知内容
        builder.setContentText(msgText);

        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            // Passing null to bigLargeIcon hides the large icon while the notification is
            // expanded, so only the big picture shows.
            bigPictureStyle.bigPicture(bitmap).bigLargeIcon((Bitmap) null);
            builder.setStyle(bigPictureStyle);
        }

        notification = builder.build();

        // 判断当前手机的模式
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Logger.debug("CommonUtils", "当前手机的模式是：" + audioManager.getRingerMode());
        // Vibrate mode clears the vibrate pattern, normal mode keeps only the default sound, and
        // any other mode sets all defaults.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_VIBRATE:// 1
                // 震动模式
                notification.vibrate = null;
                break;

            case AudioManager.RINGER_MODE_NORMAL:// 2
                // 响铃模式
                notification.defaults = Notification.DEFAULT_SOUND;
                break;

            default:
                notification.defaults = Notification.DEFAULT_ALL;
                break;
        }

        // Each post uses a new id from the shared counter, so earlier alarm notifications stay in
        // the shade instead of being replaced.
        CommonUtils.notificationManager.notify(AppState.notificationId++, notification);
        Logger.verbose("CommonUtils", "send notification succ , msgTitle = " + msgTitle + " ,  " + "msgText = " + msgText);
    }

    /**
     * A device matches only against the list for its own runtime type, by exact MAC. Types not
     * listed and a null MAC return false.
     */
    public static boolean isDeviceRegistered(BaseDevice baseDevice) {

        if (baseDevice == null || baseDevice.getMacAddr() == null) {
            return false;
        } else {
            if (baseDevice instanceof BaseStation) {
                for (BaseStation baseStation : AppState.baseStations) {
                    if (baseStation.getMacAddr().equals(baseDevice.getMacAddr())) {
                        return true;
                    }
                }
            } else if (baseDevice instanceof Camera) {

                for (Camera camera : AppState.cameraList) {
                    if (camera.getMacAddr().equals(baseDevice.getMacAddr())) {
                        return true;
                    }
                }
            } else if (baseDevice instanceof BpiInfo) {

                for (BpiInfo bpiInfo : AppState.bpiInfos) {
                    if (bpiInfo.getMacAddr().equals(baseDevice.getMacAddr())) {
                        return true;
                    }
                }
            } else if (baseDevice instanceof NVR) {
                for (NVR nvr : AppState.nvrList) {
                    if (nvr.getMacAddr().equals(baseDevice.getMacAddr())) {
                        return true;
                    }
                }
            }

        }


        return false;
    }

    /**
     * 判断是否是ST类型设备的UID
     */
    public static boolean isUidTypeSt(String uid) {

        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        // Only a 24-character UID is checked; index 20 is its 21st character, compared
        // case-insensitively against S or T. A UID of any other length is never ST.
        if (uid.length() == 24) {
            Character deviceType = uid.charAt(20);
            if (deviceType == 'S' || deviceType == 's' || deviceType == 'T' || deviceType == 't') {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否是 7 类型设备的UID
     */
    public static boolean isUidType7(String uid) {

        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        // Same layout as isUidTypeSt: only 24-character UIDs, with index 20 compared against '7'.
        if (uid.length() == 24) {
            Character deviceType = uid.charAt(20);
            if (deviceType == '7') {
                return true;
            }
        }

        return false;
    }

    public static void logoutAndReset(final Context context, final boolean showDialog) {
        if (showDialog) {
            showLoadingDialog(context);
        }

        AppState.loggingOut = false;

        // The logout work runs on a pool thread because logoutAll can block; the dialog and base
        // station follow-up are posted back to the main looper.
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    logoutAll();

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (showDialog) {
                                dismissAlertDialog();
                            }
                            // Base station connections are only torn down when at least one base
                            // station is known.
                            if (AppState.baseStations.size() > 0) {
                                BaseStationManager.getInstance().disconnectAll();
                                BaseStationManager.getInstance().release();
                            }
                            logout();
                        }
                    });
                }
            }
        });
    }

    public static void logoutAll() {
        // Starts with zero permits, so the acquire at the end blocks this thread until some caller
        // releases one; call this off the main thread, as logoutAndReset does through the thread
        // pool.
        final Semaphore logoutSemaphore = new Semaphore(0);
        // 网络连接服务器退出
        RequestManager.getInstance().reset();
        releaseSemaphore(logoutSemaphore);
        refreshAllDevices(true);
        ApiUrlBuilder.pushBaseUrl = "";
        ApiUrlBuilder.alarmBaseUrl = "";
        ApiUrlBuilder.storeBaseUrl = "";
        try {
            // Waits for a permit on logoutSemaphore before logoutAll returns; the three base URLs
            // are already cleared by then.
            logoutSemaphore.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logoutFcmAndStopPush(final Semaphore semaphore) {
        String url;
        if (AppState.useAlarmPushUrl) {
            url = ApiUrlBuilder.alarmBaseUrl;
        } else {
            url = ApiUrlBuilder.storeBaseUrl;
        }
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(AppState.pushToken)) {
            try {
                Logger.debug("CommonUtils", "登出FCM服务器");
                PushServerLogoutRequest request = new PushServerLogoutRequest(url, AppState.pushToken);
                // Success and failure each release exactly one permit, so a thread waiting on the
                // semaphore wakes once whatever the server answers.
                RequestCallback callback = new RequestCallback() {
                    @Override
                    public void onSuccess(Request request, Object data) {
                        if (semaphore != null) {
                            semaphore.release();
                        }
                    }

                    @Override
                    public void onFailure(Request request, int failCode, String msg) {
                        if (semaphore != null) {
                            semaphore.release();
                        }
                    }
                };
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(callback, request).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else { // url 或 token 为空，则跳过
            if (semaphore != null) {
                semaphore.release();
            }
        }

        // 停止PUSH Service
        Intent alarmNotifyIntent = new Intent(ZendevoApplication.getInstance(), PushService.class);
        ZendevoApplication.getInstance().stopService(alarmNotifyIntent);
    }

    /**
     * The parameters are appended with '&', so the incoming URL must already contain a query part.
     */
    public static String buildFreePurchaseUrl(String freePurchaseUrl, Camera camera) {
        if (camera != null) {
            freePurchaseUrl = freePurchaseUrl + "&clientId=YOUR_CLIENT_ID" + "&openId=" + Account.getInstance().getOpenID() +
                    "&accessToken=" + Account.getInstance().getAccessToken() + "&os=android" + "&ipcName=" +
                    camera.getDeviceName() + "&ipcMac=" + camera.getMacAddr() + "&oemCode=" + camera
                    .getOemCode() + "&appName=exampleapp" + "&packageName=" +
                    "com.exampleapp.exampleapp" + "&language=" + getLanguageCode() + "&hideTit=1";
        } else {
            freePurchaseUrl = freePurchaseUrl + "&clientId=YOUR_CLIENT_ID" + "&openId=" + Account.getInstance().getOpenID() + "&accessToken="
                    + Account.getInstance().getAccessToken() + "&os=android" + "&appName=exampleapp" + "&packageName=" +
                    "com.exampleapp.exampleapp" + "&language=" + getLanguageCode() + "&hideTit=1";

        }

        // 日志中隐藏 accessToken
        Logger.info("", "getFreePurchaseURL=" + freePurchaseUrl.replaceAll("accessToken=[^&]*", "accessToken=***"));
        return freePurchaseUrl;
    }

    /**
     * PT(ptz_reset) 转向归位
     */

    public static boolean isPtzResetSupported(Camera device) {

        if (device == null || device.getProductAllInfo() == null) {
            return false;
        }
        return device.getProductAllInfo().isEnablePTZRESET;

    }


    /**
     * 夜视模式切换为Auto模式，自动开启全彩夜视
     */

    public static boolean isAutoFullColorNightMode(Camera device) {

        if (device == null || device.getProductAllInfo() == null) {
            return false;
        }
        return device.getProductAllInfo().isAutoFullColorBackNightMode;

    }

    /**
     * 夜视模式切换为Auto模式，自动开启全彩夜视
     */

    public static boolean isAutoFullColorNightModeZendevo(Camera device) {

        if (device == null || device.getProductAllInfo() == null) {
            return false;
        }
        return device.getProductAllInfo().isAutoFullColorBackNightModeZendevo;

    }

    /**
     * 夜视模式切换 NVR
     */
    public static boolean isNvrChannelAutoFullColor(NVR nvr, int channelIndex) {

        // The channel info is looked up again for each check, so a null at any level gives false
        // rather than an exception.
        if (nvr == null || nvr.getNVRIPCInfo(channelIndex) == null || nvr.getNVRIPCInfo(channelIndex).mProductAllInfo == null) {
            return false;
        }
        return nvr.getNVRIPCInfo(channelIndex).mProductAllInfo.isAutoFullColorBackNightModeZendevo;

    }

    /**
     * 人型侦测的支持
     */
    public static boolean isHumanDetectSupported(Camera device) {

        if (device == null || device.getProductAllInfo() == null) {
            return false;
        }
        return device.getProductAllInfo().enableHumanDetect_aiwinn;
    }

    public static boolean hasActiveSession(){
        return isChinaZone();
    }

    public static boolean isPresetSupported(ProductAllInfo info){
        if(info == null) return false;
        return info.isEnablePreset;
    }

    public static boolean isPowerFrequencySupported(Camera camera) {

        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        return camera.getProductAllInfo().isEnablePowerFrequency;

    }

    public static boolean hasNetworkAdapter(Camera device) {
        if (device != null && device.getProductAllInfo() != null) {
            return device.getProductAllInfo().bNetworkAdapter;
        }
        return false;
    }

    //仅仅处理model的值
    public static ECameraPlatform getCameraPlatform(ProductAllInfo info) {
        if (info == null) {
            return ECameraPlatform.Unknow;
        }
        int modelId = info.model;
        // Hisi covers models 1–3999 and 6000–19999, Amba covers 4000–5999 and 20000–29999.
        // Anything else, such as 0, negatives or 30000 and up, also falls back to Hisi. For
        // example, model 5000 gives Amba and 30000 gives Hisi.
        if ((modelId >= 1 && modelId < 4000) || (modelId >= 6000 && modelId < 7000) ||
                (modelId >= 7000 && modelId < 8000) || (modelId >= 8000 && modelId < 20000)) {
            return ECameraPlatform.Hisi;
        } else if ((modelId >= 4000 && modelId < 6000) || (modelId >= 20000 && modelId < 30000)) {
            return ECameraPlatform.Amba;
        }

        //未知设备全部走海思分支解决
        return ECameraPlatform.Hisi;
    }

    public static boolean isSpecialSensorModel(Camera camera) {
        boolean flag = false;
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        ProductAllInfo info = camera.getProductAllInfo();

        // Both bounds are strict, so only models 4001–5999 with sensorType 11 qualify; model 4000
        // is Amba in getCameraPlatform but is excluded here.
        if (4000 < info.model && info.model < 6000 && 11 == info.sensorType) {
            flag = true;
        }

        return flag;

    }

    public static boolean supportsCloudPlanVideo(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        ProductAllInfo info = camera.getProductAllInfo();
        return info.isEnablePlanVideo && !isYlc02Model(camera);
    }

    /**
     * A null context gives an empty map. Every region uses the "com" domain except CN, which uses
     * "cn".
     */
    public static HashMap<String, RegisterCountry> buildRegisterCountryMap(Context context) {
        HashMap<String, RegisterCountry> countryMap = new HashMap<>();

        if (context != null) {
            countryMap.put("US", new RegisterCountry("US", context.getString(R.string.america),
                    "com"));
            countryMap.put("NL", new RegisterCountry("NL", context.getString(R.string
                    .netherlands), "com"));
            countryMap.put("DE", new RegisterCountry("DE", context.getString(R.string.germany),
                    "com"));
            countryMap.put("FR", new RegisterCountry("FR", context.getString(R.string.french),
                    "com"));
            countryMap.put("UK", new RegisterCountry("UK", context.getString(R.string
                    .united_kingdom), "com"));
            countryMap.put("ES", new RegisterCountry("ES", context.getString(R.string.spain),
                    "com"));
            countryMap.put("IT", new RegisterCountry("IT", context.getString(R.string.italy),
                    "com"));
            countryMap.put("IR", new RegisterCountry("IR", context.getString(R.string.iran),
                    "com"));
            countryMap.put("JP", new RegisterCountry("JP", context.getString(R.string.japan),
                    "com"));
            countryMap.put("KR", new RegisterCountry("KR", context.getString(R.string.korea),
                    "com"));
            countryMap.put("BR", new RegisterCountry("BR", context.getString(R.string.brazil),
                    "com"));
            countryMap.put("CA", new RegisterCountry("CA", context.getString(R.string.canada),
                    "com"));
            countryMap.put("AU", new RegisterCountry("AU", context.getString(R.string.australia),
                    "com"));
            countryMap.put("GR", new RegisterCountry("GR", context.getString(R.string.greece),
                    "com"));
            countryMap.put("AR", new RegisterCountry("AR", context.getString(R.string.argentina),
                    "com"));
            countryMap.put("SG", new RegisterCountry("SG", context.getString(R.string.singapore),
                    "com"));
            countryMap.put("CL", new RegisterCountry("CL", context.getString(R.string.chile), "com"));
            countryMap.put("HK", new RegisterCountry("HK", context.getString(R.string.hong_kong), "com"));
            countryMap.put("MY", new RegisterCountry("MY", context.getString(R.string.malaysia), "com"));
            countryMap.put("IL", new RegisterCountry("IL", context.getString(R.string.israel), "com"));
            countryMap.put("MX", new RegisterCountry("MX", context.getString(R.string.mexico), "com"));
            countryMap.put("PL", new RegisterCountry("PL", context.getString(R.string.poland), "com"));
            countryMap.put("VN", new RegisterCountry("VN", context.getString(R.string.vietnam), "com"));
            countryMap.put("CO", new RegisterCountry("CO", context.getString(R.string.colombia), "com"));
            countryMap.put("HU", new RegisterCountry("HU", context.getString(R.string.hungary), "com"));
            countryMap.put("RO", new RegisterCountry("RO", context.getString(R.string.romania), "com"));
            countryMap.put("BE", new RegisterCountry("BE", context.getString(R.string.belgium), "com"));
            countryMap.put("AE", new RegisterCountry("AE", context.getString(R.string.united_arab_emirates), "com"));
            countryMap.put("PH", new RegisterCountry("PH", context.getString(R.string.philippines), "com"));
            countryMap.put("ID", new RegisterCountry("ID", context.getString(R.string.indonesia), "com"));
            countryMap.put("TH", new RegisterCountry("TH", context.getString(R.string.thailand), "com"));
            countryMap.put("SI", new RegisterCountry("SI", context.getString(R.string.slovenia), "com"));
            countryMap.put("BY", new RegisterCountry("BY", context.getString(R.string.russia), "com"));
            countryMap.put("CN", new RegisterCountry("CN", context.getString(R.string.china), "cn"));
            countryMap.put("OTH", new RegisterCountry("OTH", context.getString(R.string.other), "com"));
        }

        return countryMap;
    }

    /**
     * The MAC comparison is exact and case-sensitive. An empty MAC or an empty camera list gives
     * null.
     */
    public static Camera findCameraByMac(String cameraMac) {

        if (!TextUtils.isEmpty(cameraMac) && AppState.cameraList != null && AppState.cameraList.size() > 0) {
            for (Camera camera : AppState.cameraList) {
                if (camera.getMacAddr().equals(cameraMac)) {
                    return camera;
                }
            }
        }
        return null;
    }

    /**
     * The argument is uppercased with Locale.US so the device locale cannot change the letters.
     * Stored UIDs therefore have to be uppercase for a match.
     */
    public static Camera findCameraByUid(String cameraUid) {

        if (!TextUtils.isEmpty(cameraUid) && AppState.cameraList != null && AppState.cameraList.size() > 0) {
            for (Camera camera : AppState.cameraList) {
                if (camera.getIpcUid().equals(cameraUid.toUpperCase(Locale.US))) {
                    return camera;
                }
            }
        }
        return null;
    }

    /**
     * Sends a share notification, optionally with a preview bitmap fetched first. The context,
     * intent, title and content are captured by the callback and used later.
     */
    public static void shareWithThumbnail(final Context context, final Intent intent, boolean needThumbnail, final String title, final String content, String fileUrl, final String previewUrl) {
        // The notification path runs whenever needThumbnail is true. A call with needThumbnail
        // false sends nothing itself; it only sets the flag.
        if (needThumbnail) {
            if (TextUtils.isEmpty(previewUrl)) {
                // A null or empty preview URL skips the load and sends the notification without an
                // image.
                sendNotification(context, intent, title, content, null);
            } else {
                BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(new TaskCallback() {
                    @Override
                    public void onTaskResult(Object result) {
                        Bitmap bmReturn;
                        // A null result still sends the notification, just without an image.
                        if (result == null) {
                            bmReturn = null;
                        } else {
                            bmReturn = (Bitmap) result;
                        }
                        sendNotification(context, intent, title, content, bmReturn);
                    }

                    @Override
                    public void onTaskStart() {
                    }

                    // A cancelled load sends nothing either.
                    @Override
                    public void onTaskCancelled() {
                    }
                });
                // The load runs in the background, so the notification is sent from the callback
                // after this method has returned.
                bitmapLoadTask.execute(previewUrl);
            }
        } else {
            // Any call that skips the thumbnail path sets this flag. The flag does not decide
            // whether later calls send a notification.
            initialized = true;
        }
    }

    /**
     * Maps the numeric model in the device info to a chip platform by fixed ranges. Only a null
     * info yields Unknow.
     */
    public static ECameraPlatform getPlatform(ProductAllInfo info, boolean isCamera) {
        if (info == null) return ECameraPlatform.Unknow;
        int productType = info.model;
        // This range lies inside the Hisi range 9000 to 19999 below, so it must stay checked first
        // or those models would come back as Hisi. For example, 10500 gives SigMstar, while 9500
        // and 15000 give Hisi.
        if (productType >= 10001 && productType <= 10999)
            return ECameraPlatform.SigMstar;
        if ((productType >= 1 && productType < 4000)
                || (productType >= 6000 && productType < 7000)
                || (productType >= 9000 && productType < 20000))
            return ECameraPlatform.Hisi;
        // Upper bounds here and below are exclusive, so 7999 is Mstar and 8000 is not.
        if (productType >= 7000 && productType < 8000)
            return ECameraPlatform.Mstar;
        // This range starts at 8001, so a model of exactly 8000 matches no range and falls to the
        // Hisi default.
        if (productType >= 8001 && productType < 9000)
            return ECameraPlatform.Jzheng;
        // For example, 4500 and 25000 both give Amba.
        if ((productType >= 4000 && productType < 6000)
                || (productType >= 20000 && productType < 30000))
            return ECameraPlatform.Amba;
        else {
            // Every model outside the listed ranges falls through to Hisi rather than Unknow. That
            // includes 0, negatives, 8000 and anything from 30000 up.
            return ECameraPlatform.Hisi;
        }
    }

    /**
     * Builds a new list on every call, so a caller can change its copy without affecting other
     * callers. Entries keep this insertion order, which is not alphabetical. Codes are not all two
     * letters long.
     */
    public static ArrayList<RegisterCountry> getRegisterCountries() {
        ArrayList<RegisterCountry> countries = new ArrayList<RegisterCountry>();
        countries.add(new RegisterCountry("AL", "Albania", "com"));
        countries.add(new RegisterCountry("DZ", "Algeria", "com"));
        countries.add(new RegisterCountry("AF", "Afghanistan", "com"));
        countries.add(new RegisterCountry("AR", "Argentina", "com"));
        countries.add(new RegisterCountry("AE", "United Arab Emirates", "com"));
        countries.add(new RegisterCountry("AW", "Aruba", "com"));
        countries.add(new RegisterCountry("OM", "Oman", "com"));
        countries.add(new RegisterCountry("AZ", "Azerbaijan", "com"));
        countries.add(new RegisterCountry("EG", "Egypt", "com"));
        countries.add(new RegisterCountry("ET", "Ethiopia", "com"));
        countries.add(new RegisterCountry("IE", "Ireland", "com"));
        countries.add(new RegisterCountry("EE", "Estonia", "com"));
        countries.add(new RegisterCountry("AD", "Andorra", "com"));
        countries.add(new RegisterCountry("AO", "Angola", "com"));
        countries.add(new RegisterCountry("AI", "Anguilla", "com"));
        countries.add(new RegisterCountry("AG", "Antigua and barbuda", "com"));
        countries.add(new RegisterCountry("AT", "Austria", "com"));
        countries.add(new RegisterCountry("AU", "Australia", "com"));
        countries.add(new RegisterCountry("MAC", "Macau", "com"));
        countries.add(new RegisterCountry("BB", "Barbados", "com"));
        countries.add(new RegisterCountry("PG", "Papua New Guinea", "com"));
        countries.add(new RegisterCountry("BS", "Bahamas", "com"));
        countries.add(new RegisterCountry("PK", "Pakistan", "com"));
        countries.add(new RegisterCountry("PY", "Paraguay", "com"));
        countries.add(new RegisterCountry("PS", "Palestine", "com"));
        countries.add(new RegisterCountry("PA", "Panama", "com"));
        countries.add(new RegisterCountry("BR", "Brazil", "com"));
        countries.add(new RegisterCountry("BY", "Belarus", "com"));
        countries.add(new RegisterCountry("BM", "Bermuda", "com"));
        countries.add(new RegisterCountry("BG", "Bulgaria", "com"));
        countries.add(new RegisterCountry("MP", "Northern Marianas Islands", "com"));
        countries.add(new RegisterCountry("BJ", "Benin", "com"));
        countries.add(new RegisterCountry("BE", "Belgium", "com"));
        countries.add(new RegisterCountry("IS", "Iceland", "com"));
        countries.add(new RegisterCountry("PR", "Puerto Rico", "com"));
        countries.add(new RegisterCountry("BA", "Bosnia and Herzegovina", "com"));
        countries.add(new RegisterCountry("PL", "Poland", "com"));
        countries.add(new RegisterCountry("BO", "Bolivia", "com"));
        countries.add(new RegisterCountry("BZ", "Belize", "com"));
        countries.add(new RegisterCountry("BW", "Botswana", "com"));
        countries.add(new RegisterCountry("BT", "Bhutan", "com"));
        countries.add(new RegisterCountry("BF", "Burkina Faso", "com"));
        countries.add(new RegisterCountry("BI", "Burundi", "com"));
        countries.add(new RegisterCountry("BVI", "Bouvet Island", "com"));
        countries.add(new RegisterCountry("KP", "Korea, Democratic People\u2019s Republic of", "com"));
        countries.add(new RegisterCountry("GQ", "Equatorial Guinea", "com"));
        countries.add(new RegisterCountry("DK", "Denmark", "com"));
        countries.add(new RegisterCountry("DE", "Germany", "com"));
        countries.add(new RegisterCountry("TP", "East Timor", "com"));
        countries.add(new RegisterCountry("TG", "Togo", "com"));
        countries.add(new RegisterCountry("DO", "Dominican Republic", "com"));
        countries.add(new RegisterCountry("DM", "Dominica", "com"));
        countries.add(new RegisterCountry("RU", "Russia", "com"));
        countries.add(new RegisterCountry("EC", "Ecuador", "com"));
        countries.add(new RegisterCountry("ER", "Eritrea", "com"));
        countries.add(new RegisterCountry("FR", "France", "com"));
        countries.add(new RegisterCountry("FO", "Faroe Islands", "com"));
        countries.add(new RegisterCountry("PF", "French Polynesia", "com"));
        countries.add(new RegisterCountry("GF", "French Guiana", "com"));
        countries.add(new RegisterCountry("TF", "French Southern Territories", "com"));
        countries.add(new RegisterCountry("VAT", "Vatican", "com"));
        countries.add(new RegisterCountry("PH", "Philippines", "com"));
        countries.add(new RegisterCountry("FJ", "Fiji", "com"));
        countries.add(new RegisterCountry("FI", "Finland", "com"));
        countries.add(new RegisterCountry("CV", "Cape Verde", "com"));
        countries.add(new RegisterCountry("FK", "Falkland Islands (Malvinas)", "com"));
        countries.add(new RegisterCountry("GM", "Gambia", "com"));
        countries.add(new RegisterCountry("CG", "Congo", "com"));
        countries.add(new RegisterCountry("CD", "Congo, the democratic republic of the", "com"));
        countries.add(new RegisterCountry("CO", "Columbia", "com"));
        countries.add(new RegisterCountry("CR", "Costa Rica", "com"));
        countries.add(new RegisterCountry("GD", "Grenada", "com"));
        countries.add(new RegisterCountry("GL", "Greenland", "com"));
        countries.add(new RegisterCountry("GEO", "Georgia", "com"));
        countries.add(new RegisterCountry("CU", "Cuba", "com"));
        countries.add(new RegisterCountry("GP", "Guadeloupe", "com"));
        countries.add(new RegisterCountry("GU", "Guam", "com"));
        countries.add(new RegisterCountry("GY", "Guyana", "com"));
        countries.add(new RegisterCountry("KZ", "Kazakstan", "com"));
        countries.add(new RegisterCountry("HT", "Haiti", "com"));
        countries.add(new RegisterCountry("KR", "Korea,Republic of", "com"));
        countries.add(new RegisterCountry("NL", "Netherlands", "com"));
        countries.add(new RegisterCountry("ANN", "Netherlands Antilles", "com"));
        countries.add(new RegisterCountry("HM", "Heard Islands and McDonald Islands", "com"));
        countries.add(new RegisterCountry("HN", "Honduras", "com"));
        countries.add(new RegisterCountry("KI", "Kiribati", "com"));
        countries.add(new RegisterCountry("DJ", "Djibouti", "com"));
        countries.add(new RegisterCountry("KG", "Kyrgyzstan", "com"));
        countries.add(new RegisterCountry("GN", "Guinea", "com"));
        countries.add(new RegisterCountry("GW", "Guinea-bissau", "com"));
        countries.add(new RegisterCountry("CA", "Canada", "com"));
        countries.add(new RegisterCountry("GH", "Ghana", "com"));
        countries.add(new RegisterCountry("GA", "Gabon", "com"));
        countries.add(new RegisterCountry("KH", "Cambodia", "com"));
        countries.add(new RegisterCountry("CZ", "Czech Republic", "com"));
        countries.add(new RegisterCountry("ZW", "Zimbabwe", "com"));
        countries.add(new RegisterCountry("CM", "Cameroon", "com"));
        countries.add(new RegisterCountry("QA", "Qatar", "com"));
        countries.add(new RegisterCountry("KY", "Cayman Islands", "com"));
        countries.add(new RegisterCountry("CCI", "Coccs\uff08Keeling\uff09 Islands", "com"));
        countries.add(new RegisterCountry("KM", "Comoros", "com"));
        countries.add(new RegisterCountry("CI", "Cote d\u2019Ivoire", "com"));
        countries.add(new RegisterCountry("KW", "Kuwait", "com"));
        countries.add(new RegisterCountry("HR", "Croatia", "com"));
        countries.add(new RegisterCountry("KE", "Kenya", "com"));
        countries.add(new RegisterCountry("CK", "Cook Islands", "com"));
        countries.add(new RegisterCountry("LV", "Latvia", "com"));
        countries.add(new RegisterCountry("LS", "Lesotho", "com"));
        countries.add(new RegisterCountry("LA", "Lao", "com"));
        countries.add(new RegisterCountry("LB", "Lebanon", "com"));
        countries.add(new RegisterCountry("LT", "Lithuania", "com"));
        countries.add(new RegisterCountry("LR", "Liberia", "com"));
        countries.add(new RegisterCountry("LY", "Libya", "com"));
        countries.add(new RegisterCountry("LI", "Liechtenstein", "com"));
        countries.add(new RegisterCountry("RE", "Reunion", "com"));
        countries.add(new RegisterCountry("LU", "Luxembourg", "com"));
        countries.add(new RegisterCountry("MX", "Mexico", "com"));
        countries.add(new RegisterCountry("MZ", "Mozambique", "com"));
        countries.add(new RegisterCountry("MC", "Monaco", "com"));
        countries.add(new RegisterCountry("MA", "Morocco", "com"));
        countries.add(new RegisterCountry("MD", "Moldova", "com"));
        countries.add(new RegisterCountry("MM", "Myanmar", "com"));
        countries.add(new RegisterCountry("FM", "Micronesia", "com"));
        countries.add(new RegisterCountry("PE", "Peru", "com"));
        countries.add(new RegisterCountry("BD", "Bangladesh", "com"));
        countries.add(new RegisterCountry("MST", "Montserrat", "com"));
        countries.add(new RegisterCountry("MN", "Mongolia", "com"));
        countries.add(new RegisterCountry("VI", "Virgin Islands, U.S.", "com"));
        countries.add(new RegisterCountry("ASA", "American Samoa", "com"));
        countries.add(new RegisterCountry("UM", "United States Minor outlying Islands", "com"));
        countries.add(new RegisterCountry("US", "United States", "com"));
        countries.add(new RegisterCountry("MR", "Mauritania", "com"));
        countries.add(new RegisterCountry("MU", "Mauritius", "com"));
        countries.add(new RegisterCountry("YT", "Mayotte", "com"));
        countries.add(new RegisterCountry("MQ", "Martinique", "com"));
        countries.add(new RegisterCountry("MH", "Marshall Islands", "com"));
        countries.add(new RegisterCountry("ML", "Mali", "com"));
        countries.add(new RegisterCountry("MY", "Malaysia", "com"));
        countries.add(new RegisterCountry("MW", "Malawi", "com"));
        countries.add(new RegisterCountry("MT", "Malta", "com"));
        countries.add(new RegisterCountry("MV", "Maldives", "com"));
        countries.add(new RegisterCountry("MG", "Madagascar", "com"));
        countries.add(new RegisterCountry("RO", "Romania", "com"));
        countries.add(new RegisterCountry("RW", "Rwanda", "com"));
        countries.add(new RegisterCountry("SE", "Sweden", "com"));
        countries.add(new RegisterCountry("JP", "Japan", "com"));
        countries.add(new RegisterCountry("MK", "Macedonia", "com"));
        countries.add(new RegisterCountry("PT", "Portugal", "com"));
        countries.add(new RegisterCountry("PIT", "Pitcairn", "com"));
        countries.add(new RegisterCountry("PW", "Palau", "com"));
        countries.add(new RegisterCountry("NF", "Norfolk Island", "com"));
        countries.add(new RegisterCountry("NO", "Norway", "com"));
        countries.add(new RegisterCountry("NU", "Niue", "com"));
        countries.add(new RegisterCountry("NG", "Nigeria", "com"));
        countries.add(new RegisterCountry("NE", "Niger", "com"));
        countries.add(new RegisterCountry("NI", "Nicaragua", "com"));
        countries.add(new RegisterCountry("NP", "Nepal", "com"));
        countries.add(new RegisterCountry("NR", "Nauru", "com"));
        countries.add(new RegisterCountry("YU", "Yugoslavia", "com"));
        countries.add(new RegisterCountry("GSI", "South Georgia and the South Sandwich Islands", "com"));
        countries.add(new RegisterCountry("AQ", "Antarctica", "com"));
        countries.add(new RegisterCountry("NA", "Namibia", "com"));
        countries.add(new RegisterCountry("ZA", "South Africa", "com"));
        countries.add(new RegisterCountry("TO", "Tonga", "com"));
        countries.add(new RegisterCountry("TZ", "Tanzania", "com"));
        countries.add(new RegisterCountry("TH", "Thailand", "com"));
        countries.add(new RegisterCountry("TW", "Taiwan China", "com"));
        countries.add(new RegisterCountry("TJ", "Tajikistan", "com"));
        countries.add(new RegisterCountry("SO", "Somalia", "com"));
        countries.add(new RegisterCountry("SB", "Solomon Islands", "com"));
        countries.add(new RegisterCountry("SR", "Suriname", "com"));
        countries.add(new RegisterCountry("SD", "Sudan", "com"));
        countries.add(new RegisterCountry("SZ", "Swaziland", "com"));
        countries.add(new RegisterCountry("SJM", "Svalbard and Jan Mayen", "com"));
        countries.add(new RegisterCountry("SI", "Slovenia", "com"));
        countries.add(new RegisterCountry("SK", "Slovakia", "com"));
        countries.add(new RegisterCountry("LK", "Sri Lanka", "com"));
        countries.add(new RegisterCountry("VC", "Saint Vincent and Grenadines", "com"));
        countries.add(new RegisterCountry("PM", "Saint Pierre and Miquelon", "com"));
        countries.add(new RegisterCountry("CH", "Switzerland", "com"));
        countries.add(new RegisterCountry("SC", "Seychelles", "com"));
        countries.add(new RegisterCountry("SA", "Saudi Arabia", "com"));
        countries.add(new RegisterCountry("CX", "Christmas Island", "com"));
        countries.add(new RegisterCountry("ST", "Sao Tome and Principe", "com"));
        countries.add(new RegisterCountry("STH", "Saint Helena", "com"));
        countries.add(new RegisterCountry("KN", "Saint Kitts and Nevis", "com"));
        countries.add(new RegisterCountry("LC", "Saint Lucia", "com"));
        countries.add(new RegisterCountry("SV", "El Salvador", "com"));
        countries.add(new RegisterCountry("WS", "Samoa", "com"));
        countries.add(new RegisterCountry("SL", "Sierra Leone", "com"));
        countries.add(new RegisterCountry("SN", "Senegal", "com"));
        countries.add(new RegisterCountry("CY", "Cyprus", "com"));
        countries.add(new RegisterCountry("SM", "San Marino", "com"));
        countries.add(new RegisterCountry("TC", "Turks and Caicos Islands", "com"));
        countries.add(new RegisterCountry("TT", "Trinidad and Tobago", "com"));
        countries.add(new RegisterCountry("TN", "Tunisia", "com"));
        countries.add(new RegisterCountry("TV", "Tuvalu", "com"));
        countries.add(new RegisterCountry("TR", "Turkey", "com"));
        countries.add(new RegisterCountry("TM", "Turkmenstan", "com"));
        countries.add(new RegisterCountry("TK", "Tokelau", "com"));
        countries.add(new RegisterCountry("WF", "Wallis and Futuna", "com"));
        countries.add(new RegisterCountry("VU", "Vanuatu", "com"));
        countries.add(new RegisterCountry("GT", "Guatemala", "com"));
        countries.add(new RegisterCountry("VE", "Venezuela", "com"));
        countries.add(new RegisterCountry("BN", "Brunei", "com"));
        countries.add(new RegisterCountry("UG", "Uganda", "com"));
        countries.add(new RegisterCountry("UA", "Ukraine", "com"));
        countries.add(new RegisterCountry("UY", "Uruguay", "com"));
        countries.add(new RegisterCountry("UZ", "Uzbekistan", "com"));
        countries.add(new RegisterCountry("ES", "Spain", "com"));
        countries.add(new RegisterCountry("EH", "Western Sahara", "com"));
        countries.add(new RegisterCountry("GR", "Greece", "com"));
        countries.add(new RegisterCountry("HK", "Hong Kong", "com"));
        countries.add(new RegisterCountry("SG", "Singapore", "com"));
        countries.add(new RegisterCountry("NC", "New Caledonia", "com"));
        countries.add(new RegisterCountry("NZ", "New Zealand", "com"));
        countries.add(new RegisterCountry("HU", "Hungary", "com"));
        countries.add(new RegisterCountry("SY", "Syria", "com"));
        countries.add(new RegisterCountry("JM", "Jamaica", "com"));
        countries.add(new RegisterCountry("AM", "Armenia", "com"));
        countries.add(new RegisterCountry("YE", "Yemen", "com"));
        countries.add(new RegisterCountry("IQ", "Iraq", "com"));
        countries.add(new RegisterCountry("IR", "Iran", "com"));
        countries.add(new RegisterCountry("IL", "Israel", "com"));
        countries.add(new RegisterCountry("IT", "Italy", "com"));
        countries.add(new RegisterCountry("IN", "India", "com"));
        countries.add(new RegisterCountry("ID", "Indonesia", "com"));
        countries.add(new RegisterCountry("UK", "United Kingdom", "com"));
        countries.add(new RegisterCountry("VG", "Virgin Islands, British", "com"));
        countries.add(new RegisterCountry("IO", "British Indian Ocean Territory", "com"));
        countries.add(new RegisterCountry("JO", "Jordan", "com"));
        countries.add(new RegisterCountry("VN", "Vietnam", "com"));
        countries.add(new RegisterCountry("ZM", "Zambia", "com"));
        countries.add(new RegisterCountry("TD", "Chad", "com"));
        countries.add(new RegisterCountry("GI", "Gibraltar", "com"));
        countries.add(new RegisterCountry("CL", "Chile", "com"));
        countries.add(new RegisterCountry("CF", "Central Africa Republic", "com"));

        // This is the only entry whose third value is "cn"; every other country uses "com".
        countries.add(new RegisterCountry("CN", "China", "cn"));
        countries.add(new RegisterCountry("BH", "Bahrain", "com"));
        return countries;
    }

    public static boolean isPromotionAdAllowed() {
        String area = Account.getInstance().getArea();
        int disablePA = Account.getInstance().getDisable_promotion_ad();
        // Ads are refused only when this flag is exactly 1 and the area is exactly "EU". Any other
        // flag value, another area or a null area allows them.
        if (disablePA == 1) {
            if ("EU".equals(area)) return false;
        }
        return true;
    }

    /**
     * Returns false when the camera or its product info is null; otherwise returns the product
     * info's cruise flag.
     */
    public static boolean isCruiseEnabled(Camera camera) {
        boolean enabled = false;
        if (camera != null) {
            if (camera.getProductAllInfo() != null)
                enabled = camera.getProductAllInfo().isEnableCruise;
        }
        return enabled;
    }

    /**
     * Returns false for a null info.
     */
    public static boolean isPresetCruiseEnabled(ProductAllInfo productAllInfo) {
        boolean enabled = false;
        if (productAllInfo != null) {
            enabled = productAllInfo.isEnablePresetCruise;
        }
        return enabled;
    }

    /**
     * Asks the media scanner, through the application context, to add this one file to the media
     * database. Uri.fromFile needs a non-null file.
     */
    public static void scanMediaFile(File file) {
        Uri uri = Uri.fromFile(file);
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        ZendevoApplication.getInstance().sendBroadcast(scanFileIntent);
    }

    /**
     * Parses the date text in the view using the date layout saved for the current user name. Text
     * too short for the chosen layout throws StringIndexOutOfBoundsException or
     * NumberFormatException. Non-digit characters in a field throw NumberFormatException.
     */
    public static CustomDateCalendar parseDateFromView(TextView dateView) {
        CustomDateCalendar date = null;

        // Only slashes and surrounding whitespace are removed. Any other separator stays in the
        // string and shifts the fixed positions used below.
        String dateString = dateView.getText().toString().trim().replace("/", "");
        date = new CustomDateCalendar();
        int dateModeSetting = new AppPrefs(ZendevoApplication.getInstance()).getDateFormatMode(Account.getInstance().getUserName());
        // A stored -1 is read as layout 0.
        if (dateModeSetting == -1) dateModeSetting = 0;
        // 0: yyyyMMdd, 1: ddMMyyyy, 2: MMddyyyy
        switch (dateModeSetting) {
            // Default shares the case 0 layout, so any unrecognized mode parses as yyyyMMdd, not
            // just -1.
            default:
            case 0:
                // After slash removal the positions are: year 0 to 3, month 4 to 5, and day from 6
                // to the end. A day longer than two digits is therefore read whole.
                date.year = Integer.parseInt(dateString.substring(0, 4));
                date.month = Integer.parseInt(dateString.substring(4, 6));
                date.day = Integer.parseInt(dateString.substring(6));
                break;
            case 2:
                // For MMddyyyy, month is 0 to 1, day is 2 to 3, and year runs from index 4 to the
                // end. The year is not limited to four digits.
                date.year = Integer.parseInt(dateString.substring(4));
                date.month = Integer.parseInt(dateString.substring(0, 2));
                date.day = Integer.parseInt(dateString.substring(2, 4));
                break;
            case 1:
                // For ddMMyyyy, day is 0 to 1, month is 2 to 3, and year runs from index 4 to the
                // end.
                date.year = Integer.parseInt(dateString.substring(4));
                date.month = Integer.parseInt(dateString.substring(2, 4));
                date.day = Integer.parseInt(dateString.substring(0, 2));
                break;
        }

        return date;
    }

    /**
     * 注册的国家
     */
    public static ArrayList<RegisterCountry> getLocalizedRegisterCountries() {
        ArrayList<RegisterCountry> registerCountries = new ArrayList<RegisterCountry>();
        // List order is the display order, and "OTH" is kept last. Only China carries "cn" as the
        // third argument; every other entry carries "com".
        RegisterCountry registerCountry = new RegisterCountry("US", ZendevoApplication.getInstance().getString(R.string.america), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("NL", ZendevoApplication.getInstance().getString(R.string.netherlands), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("DE", ZendevoApplication.getInstance().getString(R.string.germany), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("ES", ZendevoApplication.getInstance().getString(R.string.spain), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("IT", ZendevoApplication.getInstance().getString(R.string.italy), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("FR", ZendevoApplication.getInstance().getString(R.string.french), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("UK", ZendevoApplication.getInstance().getString(R.string.united_kingdom), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("CN", ZendevoApplication.getInstance().getString(R.string.china), "cn");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("AR", ZendevoApplication.getInstance().getString(R.string.argentina), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("AU", ZendevoApplication.getInstance().getString(R.string.australia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("BE", ZendevoApplication.getInstance().getString(R.string.belgium), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("BR", ZendevoApplication.getInstance().getString(R.string.brazil), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("BG", ZendevoApplication.getInstance().getString(R.string.bulgaria), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("CA", ZendevoApplication.getInstance().getString(R.string.canada), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("CL", ZendevoApplication.getInstance().getString(R.string.chile), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("CO", ZendevoApplication.getInstance().getString(R.string.colombia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("HR", ZendevoApplication.getInstance().getString(R.string.croatia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("GR", ZendevoApplication.getInstance().getString(R.string.greece), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("HK", ZendevoApplication.getInstance().getString(R.string.hong_kong), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("HU", ZendevoApplication.getInstance().getString(R.string.hungary), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("IN", ZendevoApplication.getInstance().getString(R.string.india), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("ID", ZendevoApplication.getInstance().getString(R.string.indonesia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("IR", ZendevoApplication.getInstance().getString(R.string.iran), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("IL", ZendevoApplication.getInstance().getString(R.string.israel), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("JP", ZendevoApplication.getInstance().getString(R.string.japan), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("KR", ZendevoApplication.getInstance().getString(R.string.korea), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("MY", ZendevoApplication.getInstance().getString(R.string.malaysia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("MX", ZendevoApplication.getInstance().getString(R.string.mexico), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("NZ", ZendevoApplication.getInstance().getString(R.string.new_zealand), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("PK", ZendevoApplication.getInstance().getString(R.string.pakistan), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("PE", ZendevoApplication.getInstance().getString(R.string.peru), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("PH", ZendevoApplication.getInstance().getString(R.string.philippines), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("PL", ZendevoApplication.getInstance().getString(R.string.poland), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("PT", ZendevoApplication.getInstance().getString(R.string.portugal), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("RO", ZendevoApplication.getInstance().getString(R.string.romania), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("BY", ZendevoApplication.getInstance().getString(R.string.russia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("SA", ZendevoApplication.getInstance().getString(R.string.saudi_arabia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("SG", ZendevoApplication.getInstance().getString(R.string.singapore), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("SK", ZendevoApplication.getInstance().getString(R.string.slovak), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("SI", ZendevoApplication.getInstance().getString(R.string.slovenia), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("ZA", ZendevoApplication.getInstance().getString(R.string.south_africa), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("CH", ZendevoApplication.getInstance().getString(R.string.swiss), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("TH", ZendevoApplication.getInstance().getString(R.string.thailand), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("TR", ZendevoApplication.getInstance().getString(R.string.turkey), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("UA", ZendevoApplication.getInstance().getString(R.string.ukraine), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("AE", ZendevoApplication.getInstance().getString(R.string.united_arab_emirates), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("VN", ZendevoApplication.getInstance().getString(R.string.vietnam), "com");
        registerCountries.add(registerCountry);
        registerCountry = new RegisterCountry("OTH", ZendevoApplication.getInstance().getString(R.string.other), "com");
        registerCountries.add(registerCountry);
        return registerCountries;
    }

    /**
     * 判断当前设备是否有照明灯开关功能
     *
     * @param camera
     * @return boolean
     * @Title: isLedOnOffEnabled
     */
    public static boolean isLedOnOffEnabled(Camera camera) {
        // This flag is an int and counts as on only when it equals 1. The neighbouring flags are
        // booleans.
        if (camera != null && camera.getProductAllInfo() != null
                && camera.getProductAllInfo().isEnableLedOnOff == 1) {
            return true;
        }
        return false;
    }

    /**
     * 当前设备是否有自定义报警音
     *
     * @param camera
     * @return boolean
     * @Title: isCustomAlarmToneEnabled
     */
    public static boolean isCustomAlarmToneEnabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null) {
            return camera.getProductAllInfo().isEnableCustomAlarmTone;
        }
        return false;
    }

    /**
     * 当前设备是否有隐私遮挡
     *
     * @param camera
     * @return boolean
     * @Title: isPrivacyMaskEnabled
     */
    public static boolean isPrivacyMaskEnabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null) {
            return camera.getProductAllInfo().isEnablePrivacyMask;
        }
        return false;
    }

    /**
     * 将设备的ip或url转换为域名或者ip和端口
     *
     * @param hostOrUrl   ip或域名，p2p连接时为空
     * @param isHostOfly
     * @return Object[]
     * @Title: parseHostAndPort
     */
    public static Object[] parseHostAndPort(String hostOrUrl, boolean isHostOfly) {
        // Returns null for null or empty input, so callers must check the result before indexing
        // it.
        if (TextUtils.isEmpty(hostOrUrl)) {
            return null;
        }
        Object[] objects = null;
        try {
            boolean isHttps = true;
            if (hostOrUrl.contains("https://")) {
                int startIndex = hostOrUrl.indexOf("https://");
                // Everything up to and including the scheme is cut off, not just a leading scheme.
                // The https check runs first, so a string holding both markers ends up handled as
                // http.
                hostOrUrl = hostOrUrl.substring(startIndex + "https://".length());
            }
            // 处理不规范的用户填写
            if (hostOrUrl.contains("http://")) {
                int startIndex = hostOrUrl.indexOf("http://");
                hostOrUrl = hostOrUrl.substring(startIndex + "http://".length());
                isHttps = false;
            }
            if (hostOrUrl.contains(":")) {//得到主机和端口
                objects = new Object[2];
                String[] strings = hostOrUrl.split(":");
                if (!isHostOfly) {
                    if (isHttps) {
                        objects[0] = "https://" + strings[0];
                    } else {
                        objects[0] = "http://" + strings[0];
                    }
                }
                // A port that is not a number throws here and the catch returns the array with
                // slot 1 still null, and slot 0 already set unless isHostOfly is true. Anything
                // after a second colon is dropped.
                objects[1] = Integer.parseInt(strings[1]);
            } else {//得到url和默认端口
                if (!isHostOfly) {
                    if (isHttps) {
                        objects = new Object[2];
                        objects[0] = "https://" + hostOrUrl;
                        objects[1] = ApiUrlBuilder.httpsPort;
                    } else {
                        objects = new Object[2];
                        objects[0] = "http://" + hostOrUrl;
                        objects[1] = ApiUrlBuilder.httpPort;
                    }
                } else {
                    if (isHttps) {
                        objects = new Object[2];
                        objects[0] = hostOrUrl;
                        objects[1] = ApiUrlBuilder.httpsPort;
                    } else {
                        objects = new Object[2];
                        objects[0] = hostOrUrl;
                        objects[1] = ApiUrlBuilder.httpPort;
                    }

                }
            }
        } catch (Exception e) {
            Logger.error("CommonUtils", "methodName:parseHostAndPort\r\n" + e.getMessage());
            e.printStackTrace();
        }
        return objects;
    }

    /**
     * 将本地时区和夏令时信息传给设备
     *
     * @param devSystemTime
     */
    public static void fillDeviceDstTime(DevSystemTime devSystemTime) {

        // The raw offset is turned from milliseconds into seconds and the sign is flipped. For
        // example, UTC+8 gives 28800000 ms, which becomes -28800.
        devSystemTime.timeZone = -(TimeZone.getDefault().getRawOffset() / 1000);
        Calendar calendar = Calendar.getInstance();
        int millisecond = calendar.get(Calendar.DST_OFFSET);
        // DST_OFFSET is read at the current moment, so this is 0 when the phone is outside
        // daylight time right now. During daylight time 3600000 ms gives 60.
        devSystemTime.aheadOfTime = millisecond / 1000 / 60;//时差变为分钟
        // Set to 1 here; a zone without daylight time gets 0 just below.
        devSystemTime.isDst = 1;// 手机默认开启了夏令时
        TimeZone tzone = TimeZone.getDefault();
        if (!tzone.useDaylightTime()) {
            devSystemTime.isDst = 0;
            return;
        }
        // Only month and day are changed, so the year and the time of day stay as they were when
        // the calendar was created. The start and end hours read later are that time of day.
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // 从年初向后找到夏令时开始的那一天
        while (!tzone.inDaylightTime(calendar.getTime())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        int startMonth = calendar.get(Calendar.MONTH) + 1;
        int startWeek = calendar.get(Calendar.WEEK_OF_MONTH);
        int startDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1 through Saturday as 7. This maps it to Monday 1 through
        // Sunday 7 and moves Sunday into the previous week. A Sunday in week 2 becomes day 7 of
        // week 1, and a Sunday in week 1 becomes week 0.
        if (startDay == 1) {
            startWeek = startWeek - 1;
            startDay = 7;
        } else {
            startDay = startDay - 1;
        }
        int startHour = calendar.get(Calendar.HOUR_OF_DAY);
        String work = calendar.getTime().toString();
        System.out.println("Start of DST: " + work);
        System.out.println("Starts DST on month " + startMonth + ", week " + startWeek+", day "+startDay+", hour "+startHour);
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        // 从年末向前找到夏令时结束的那一天
        while (!tzone.inDaylightTime(calendar.getTime())) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        int endMonth = calendar.get(Calendar.MONTH) + 1;
        int endWeek = calendar.get(Calendar.WEEK_OF_MONTH);
        int endHour = calendar.get(Calendar.HOUR_OF_DAY);
        work = calendar.getTime().toString();
        int endDay = calendar.get(Calendar.DAY_OF_WEEK);
        // The same Sunday remapping as for the start day, so start and end use one numbering.
        if (endDay == 1) {
            endWeek = endWeek - 1;
            endDay = 7;
        } else {
            endDay = endDay - 1;
        }
        System.out.println("End of DST: " + work);
        System.out.println("Ends DST on month " + endMonth + ", week " + endWeek+", day "+endDay+", hour "+endHour);

        // In each bean S holds the start value and E the end value. The month is 1 to 12 and the
        // day is Monday 1 to Sunday 7.
        DSTTime dstTime = new DSTTime();
        DSTTime.DayBean dayBean = new DSTTime.DayBean();
        DSTTime.HourBean hourBean = new DSTTime.HourBean();
        DSTTime.WeekBean weekBean = new DSTTime.WeekBean();
        DSTTime.MonthBean monthBean = new DSTTime.MonthBean();

        dayBean.setE(endDay);
        dayBean.setS(startDay);
        dstTime.setDay(dayBean);

        hourBean.setS(startHour);
        hourBean.setE(endHour);
        dstTime.setHour(hourBean);

        weekBean.setS(startWeek);
        weekBean.setE(endWeek);
        dstTime.setWeek(weekBean);

        monthBean.setS(startMonth);
        monthBean.setE(endMonth);
        dstTime.setMonth(monthBean);
        devSystemTime.dstTime = dstTime;

        System.out.println("Current DST info:");
        System.out.println("Starts on month " + startMonth + ", week " + startWeek+", day "+startDay+", hour "+startHour);
        System.out.println("Ends on month " + endMonth + ", week " + endWeek+", day "+endDay+", hour "+endHour);
    }


    /**
     * 获取暂时离实际的分辨率值最近的 分辨率
     *
     * @param diff
     * @return
     */
    public static EPhoneResolutionMode getNearestPhoneResolutionMode(int diff) {

        // Candidate values in the same order as EPhoneResolutionMode's constants. The returned
        // constant is picked by index, so both must stay aligned and the enum needs at least four
        // constants.
        int[] arrs = new int[]{480, 720, 1080, 1440};

        int nearestIndex = 0;
        int minDiff = Math.abs(diff - arrs[0]);
        for (int i = 0; i < arrs.length; i++) {
            int temp = Math.abs(diff - arrs[i]);
            // The strict comparison keeps the earlier candidate on a tie. For example, 900 is 180
            // away from both 720 and 1080 and yields index 1.
            if (minDiff > temp) {
                minDiff = temp;
                nearestIndex = i;
            }
        }
        return EPhoneResolutionMode.values()[nearestIndex];
    }

    /**
     * 通过 StickerUid 获取对应的真实 uid
     *
     * @param StickerUid
     * @return
     */
    public static HashMap<String, String> getRealUidsByStickerUid(String StickerUid) {
        HashMap<String, String> result = new HashMap<String, String>();
        // Gives back an empty map, never null, when the input is empty, the shared map is empty,
        // or nothing matches.
        if (!TextUtils.isEmpty(StickerUid) && AppState.repeatUidMap.size() > 0) {

            for (String realUid : AppState.repeatUidMap.keySet()) {
                RepeatUidInfo repeatUidInfo = AppState.repeatUidMap.get(realUid);
                if (repeatUidInfo != null && !TextUtils.isEmpty(repeatUidInfo.getSticker_uid())) {
                    // Only the part before the first '@' is compared, without regard to case,
                    // using Locale.US so that locale-specific case rules do not change the match.
                    String stickerUidComp = repeatUidInfo.getSticker_uid().split("@")[0];

                    if (!TextUtils.isEmpty(stickerUidComp)
                            && stickerUidComp.toUpperCase(Locale.US).equals(StickerUid.toUpperCase(Locale.US))) {
                        String realUidComp = repeatUidInfo.getReal_uid();

                        if (!TextUtils.isEmpty(realUidComp)) {
                            realUidComp = realUidComp.split("@")[0];
                            // Keyed by the map key, with the real uid cut at '@' as the value.
                            // Several entries may match one sticker uid.
                            result.put(realUid, realUidComp);
                        }
                    }
                }
            }

        }

        return result;
    }

    /**
     * 设备是否有夜灯灯功能
     *
     * @param camera
     * @return
     */
    public static boolean isNightLightEnabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null
                && camera.getProductAllInfo().isEnableNightLight == 1) {
            return true;
        }
        return false;
    }


    /**
     * 当前设备是否开始了夏令时
     *
     * @param camera
     * @return
     */
    public static boolean isDstEnabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null) {
            return camera.getProductAllInfo().isEnableDST;
        }
        return false;
    }

    /**
     * NVR 的某个通道是否支持云台
     */
    public static boolean isNvrChannelPtEnabled(NVR nvr, int index) {
        // A channel counts as supporting pan/tilt only when ptFlag equals 1. A missing NVR,
        // channel info or product info gives false.
        return nvr != null && nvr.getNVRIPCInfo(index) != null
                && nvr.getNVRIPCInfo(index).mProductAllInfo != null
                && 1 == nvr.getNVRIPCInfo(index).mProductAllInfo.ptFlag;
    }

    /**
     * Synchronized because every call shares the static database handle and closes it in the
     * finally block. A concurrent call could otherwise close it during another call's insert.
     * Returns null for empty content, or when parsing fails before the alarm object is built.
     */
    public static synchronized MessageAlarm parseOfflinePushMessage(String content, long alertRecord, int alertRecord1) {
        MessageAlarm msgAlarm = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                String msgDate;
                // The date comes from msgTime2 first, then from msgTime as given, and otherwise
                // from the current time. msgTime2 is in seconds and is scaled to milliseconds, so
                // 1700000000 becomes 1700000000000.
                if (!jsonObject.isNull("msgTime2")) {
                    msgDate = DateUtils.formatTime("yyyy-MM-dd HH:mm:ss", jsonObject.getLong("msgTime2") * 1000L);
                } else if (!jsonObject.isNull("msgTime")) {
                    msgDate = jsonObject.getString("msgTime");
                } else {
                    msgDate = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
                }
                String msgID = "";
                if (!jsonObject.isNull("msgId")) {
                    msgID = jsonObject.getString("msgId");
                }
                // The payload fields sit in a second JSON document stored as a string under
                // "content". If that key is absent, this throws and the method returns null.
                jsonObject = new JSONObject(jsonObject.getString("content"));
                int msgType = 0;
                if (!jsonObject.isNull("msg_type")) {
                    msgType = jsonObject.getInt("msg_type");
                }
                String modelId = "";
                if (!jsonObject.isNull("modelId")) {
                    modelId = jsonObject.getString("modelId");
                }

                String msgTimes = "";
                if (!jsonObject.isNull("times")) {
                    msgTimes = jsonObject.getString("times");
                }
                String title = "";
                if (!jsonObject.isNull("title")) {
                    title = jsonObject.getString("title");
                }
                String mulitLangContents = "";
                if (!jsonObject.isNull("mulitLangContents")) {
                    mulitLangContents = jsonObject.getString("mulitLangContents");
                }
                String message = "";
                if (!jsonObject.isNull("description")) {
                    message = jsonObject.getString("description");
                }
                String mac = "";
                if (!jsonObject.isNull("mac")) {
                    mac = jsonObject.getString("mac");
                }
                String baseMac = "";
                String imageBaseInfoId = "";
                if (!jsonObject.isNull("imageBaseInfoId")) {
                    imageBaseInfoId = jsonObject.getString("imageBaseInfoId");
                }
                String subId = "";
                if (!jsonObject.isNull("subId")) {
                    subId = jsonObject.getString("subId");
                }

                String multiDetectType = "";
                if (!jsonObject.isNull("multi_detect_type")) {
                    multiDetectType = jsonObject.getString("multi_detect_type");
                }
                int cut = 0;
                String mediaId = "";
                int mediaSize = 0;
                String mediaRes = "";
                String mediaPre = "";
                String media = "";
                if (!jsonObject.isNull("media")) {
                    media = jsonObject.getString("media");
                    if (!TextUtils.isEmpty(media)) {
                        JSONObject mediaJsonObject = new JSONObject(media);
                        if (!mediaJsonObject.isNull("cut")) {
                            cut = mediaJsonObject.getInt("cut");
                        }

                        if (!mediaJsonObject.isNull("id")) {
                            mediaId = mediaJsonObject.getString("id");
                            Logger.debug("CommonUtils", "push message mediaId-->" + mediaId);
                        }

                        if (!mediaJsonObject.isNull("size")) {
                            mediaSize = mediaJsonObject.getInt("size");
                            Logger.debug("CommonUtils", "push message mediaSize-->" + mediaSize);
                        }

                        if (!mediaJsonObject.isNull("res")) {
                            Object object = mediaJsonObject.get("res");
                            if (object instanceof String) {
                                mediaRes = mediaJsonObject.getString("res");
                            } else if (object instanceof JSONArray) {
                                // Flatten the array text into a plain comma separated list
                                mediaRes = mediaJsonObject.getJSONArray("res").toString();
                                // For example, array text ["720p","1080p"] becomes 720p,1080p.
                                // Brackets and quotes inside the elements are stripped as well.
                                if (mediaRes.contains("[")) {
                                    mediaRes = mediaRes.replace("[", "");
                                }
                                if (mediaRes.contains("]")) {
                                    mediaRes = mediaRes.replace("]", "");
                                }
                                if (mediaRes.contains("\"")) {
                                    mediaRes = mediaRes.replace("\"", "");
                                }
                            }
                            Logger.debug("CommonUtils", "push message mediaRes-->" + mediaRes);
                        }

                        if (!mediaJsonObject.isNull("pre")) {
                            // pre is read as an int but kept as its decimal text. It stays "" when
                            // absent.
                            mediaPre = "" + mediaJsonObject.getInt("pre");
                            Logger.debug("CommonUtils", "push message mediaPre-->" + mediaPre);
                        }
                    }
                }

                int msgDeviceType = 0;
                if (!jsonObject.isNull("devType")) {
                    msgDeviceType = jsonObject.getInt("devType");
                }
                String stationMac = "";
                if (!jsonObject.isNull("stationMac")) {
                    stationMac = jsonObject.getString("stationMac");
                }
                int chn = 0;
                if (!jsonObject.isNull("chn")) {
                    chn = jsonObject.getInt("chn");
                }
                // baseMac is stationMac unless devType is 2 and nvrMac is present.
                baseMac = stationMac;
                if (2 == msgDeviceType) {
                    if (!jsonObject.isNull("nvrMac")) {
                        baseMac = jsonObject.getString("nvrMac");
                    }
                }

                Logger.debug("CommonUtils", "push message mac-->" + mac
                        + " msgId-->" + msgID
                        + "  cloudPushDate-->" + msgDate
                        + "  timesIPC-->" + msgTimes
                        + "=====" + message + " msgType-->" + msgType);
                msgAlarm = new MessageAlarm();
                msgAlarm.setType(msgType);
                msgAlarm.setMac(mac);
                msgAlarm.setTitle(title);
                msgAlarm.setMessage(message);
                msgAlarm.setCloudDate(msgDate);
                msgAlarm.setIPCTimes(msgTimes);
                msgAlarm.setMsgId(msgID);
                msgAlarm.setMedia(media);
                msgAlarm.setMediaId(mediaId);
                msgAlarm.setMediaRes(mediaRes);
                msgAlarm.setMediaPre(mediaPre);
                msgAlarm.setChn(chn);
                msgAlarm.setDeviceType(msgDeviceType);
                msgAlarm.setMediaSize(mediaSize);
                msgAlarm.setMulitLangContents(mulitLangContents);
                msgAlarm.setCut(cut);

                // Type 100 defaults to PHOTODOORBELL. A modelId that maps to a known detect type
                // (neither 0 nor 100) replaces both the type and the device type, with CAMERA as
                // the device type.
                // The locals are updated too, so the stored row uses the mapped values.
                if (msgAlarm.getType() == 100) {
                    //IOT报警
                    msgDeviceType = EDeviceType.PHOTODOORBELL.getValue();
                    if (!TextUtils.isEmpty(modelId)) {
                        int detectTypeId = CommonUtils.getDetectTypeId(modelId);
                        if (0 != detectTypeId && 100 != detectTypeId) {
                            Logger.debug("CommonUtils", "push message iot msgId------------------------> modelId=" + modelId + " iotMsgType=" + detectTypeId);
                            msgType = detectTypeId;
                            msgAlarm.setType(detectTypeId);
                            msgDeviceType = EDeviceType.CAMERA.getValue();
                        }
                    }

                    msgAlarm.setDeviceType(msgDeviceType);
                    Logger.debug("CommonUtils", "msgDeviceType=" + msgDeviceType + " mulitLangContents=" + mulitLangContents);
                    // The payload title is replaced only when the JSON has an entry for the
                    // current short language code and that entry has a title.
                    if (!TextUtils.isEmpty(mulitLangContents)) {
                        String languageCode = CommonUtils.getShortLanguageCode(true);
                        Logger.debug("CommonUtils", "msgDeviceType  languageCode=" + languageCode);
                        JSONObject mulitLangJsonObject = new JSONObject(mulitLangContents);
                        if (!mulitLangJsonObject.isNull(languageCode)) {
                            mulitLangJsonObject = mulitLangJsonObject.getJSONObject(languageCode);
                            if (!mulitLangJsonObject.isNull("title")) {
                                title = mulitLangJsonObject.getString("title");
                                msgAlarm.setTitle(title);
                            }
                        }
                    }
                }

                // baseMac is kept on the alarm only for BPI and device type 2.
                if (EDeviceType.BPI.getValue() == msgAlarm.getDeviceType() || 2 == msgAlarm.getDeviceType()) {
                    msgAlarm.setBaseMac(baseMac);
                }
                AlarmDeleteEvent.handle(msgAlarm);
                msgAlarm.setRead(false);
                msgAlarm.setAnswer(false);
                Logger.debug("CommonUtils", "记录的消息日期为:" + msgDate);
                AppPrefs sharedPreUtil = new AppPrefs(ZendevoApplication.getInstance());
                // The stored value is the highest message id already recorded for this mac. A
                // message whose id is not above it, or not above alertRecord, is returned without
                // being stored. A missing or non-numeric msgId makes parseLong throw, and the
                // catch then returns the alarm unstored.
                long couldPushMaxId = sharedPreUtil.getUserLong(mac);
                if (couldPushMaxId >= Long.parseLong(msgID)) {
                    return msgAlarm;
                }

                if (alertRecord >= Long.parseLong(msgID)) {
                    return msgAlarm;
                }

                // Opened lazily. The finally block closes it on every exit after this point,
                // including the early returns above.
                if (database == null) {
                    database = MessageDatabase.getInstance();
                }

                // A message whose type is 0, because msg_type is missing and there is no mapping,
                // is returned but not stored.
                if (msgType != 0) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("type", msgType);
                    // Rows for device type 2 are keyed by the base mac rather than the device mac.
                    // Mac, user tag and media columns are encoded; the other columns are stored as
                    // plain text.
                    if (2 == msgDeviceType) {
                        contentValues.put("mac", AccountUtils.encode(baseMac));
                    } else {
                        contentValues.put("mac", AccountUtils.encode(mac));
                    }

                    if (EDeviceType.BPI.getValue() == msgDeviceType || 2 == msgDeviceType) {
                        contentValues.put("stationMac", AccountUtils.encode(baseMac));
                        contentValues.put("chn", chn);
                    }

                    contentValues.put("title", title);
                    contentValues.put("message", message);
                    contentValues.put("date", msgDate);
                    contentValues.put("times", msgTimes);
                    if (!TextUtils.isEmpty(msgID)) {
                        contentValues.put("msgId", msgID.toString());
                    }

                    contentValues.put("usertag", AccountUtils.encode(Account.getInstance().getUserTag()));
                    contentValues.put("media", AccountUtils.encode(media));
                    contentValues.put("mediaId", mediaId);
                    contentValues.put("mediaRes", mediaRes);
                    contentValues.put("mediaPre", mediaPre);
                    contentValues.put("mediaSize", mediaSize);
                    contentValues.put("mulitLangContents", mulitLangContents);
                    contentValues.put("devType", msgDeviceType);
                    contentValues.put("subId", subId);
                    contentValues.put("multi_detect_type", multiDetectType);
                    contentValues.put("cut", cut);

                    long savePos;
                    if (2 == msgDeviceType) {
                        savePos = database.insertMessage(contentValues, msgID, baseMac);
                    } else {
                        savePos = database.insertMessage(contentValues, msgID, mac);
                    }

                    Logger.debug(CommonUtils.class.getSimpleName(), "insert warning msg isSucc? = " + (savePos >= 0?true:false));
                    // A negative position means the insert did not happen. The unique id is the
                    // position followed by the times text, so position 42 and times "3" give
                    // "423".
                    if (savePos >= 0L) {
                        msgAlarm.setUniqueID(savePos + msgTimes);
                        BaseDevice device = AppState.pushMessageDevice;
                        // Marks the currently open BPI station as having unread messages.
                        if (device != null && device.getType() == EDeviceType.BPI) {
                            ((BpiInfo) AppState.pushMessageDevice).setExistUnreadMsg(-1);
                        }
                        // Type 19 pictures are downloaded right away. No separator is added
                        // between storageRootPath and "AlarmPic". For mac "A1", times "2" and pre "0",
                        // the path ends in AlarmPic/A1/20.jpg.
                        if (msgType == 19) {
                            String savePath = AppState.storageRootPath + "AlarmPic" + File.separator + mac +File.separator+msgTimes+mediaPre+".jpg";
                            FileUtil.downloadAlarmPicture(imageBaseInfoId, mac, msgID, savePath, msgDate);
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse or storage failure ends here. The caller still gets whatever alarm was
                // built before the failure.
                Logger.error("CommonUtils", "parseOfflinePushMessage Exception");
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            return msgAlarm;
        }
        return msgAlarm;
    }

    public static void openSupportChat(Context context, String oemCode) {
        AppPrefs sharedPreUtil = new AppPrefs(ZendevoApplication.getInstance());
        // The greeting is sent once per user name. The flag is cleared before sending, so a failed
        // send is not retried on a later call.
        if (sharedPreUtil.isFirstClickLiveChat(Account.getInstance().getUserName())) {
            sharedPreUtil.setFirstClickLiveChat(Account.getInstance().getUserName(), false);
            FreshchatMessage firstMessage = new FreshchatMessage().setTag("ExampleCam").setMessage("Hi");
            Freshchat.sendMessage(context, firstMessage);
        }
        String customer_id = "";
        Map<String, String> userMeta = new HashMap<>();
        // An explicit OEM code wins. Otherwise the first camera with a non-empty OEM code is used,
        // then the fixed default.
        if (TextUtils.isEmpty(oemCode)) {
            for (Camera element : AppState.cameraList) {
                if (!TextUtils.isEmpty(element.getOemCode())) {
                    customer_id = element.getOemCode();
                    break;
                }
            }
            if (TextUtils.isEmpty(customer_id)) {
                customer_id = "6536";
            }
        } else {
            customer_id = oemCode;
        }
        userMeta.put("cf_customer_id", customer_id);
        Logger.debug("", "FreshchatSendMessage userMeta:" + new Gson().toJson(userMeta));
        try {
            Freshchat.getInstance(ZendevoApplication.getInstance()).setUserProperties(userMeta);
        } catch (MethodNotAllowedException e) {
            // Rethrown unchecked, so the conversation screen is not shown when the properties are
            // refused.
            throw new RuntimeException(e);
        }
        Freshchat.showConversations(context);
    }

    /**
     * url must already contain a query part, because every parameter is joined with "&". Values
     * are appended as they are.
     */
    public static String buildCloudAdUrl(String url) {
        String clientId = "YOUR_CLIENT_ID";
        String openId = Account.getInstance().getOpenID();
        String accessToken = Account.getInstance().getAccessToken();
        String os = "android";
        String systemLanguage = CommonUtils.getSystemLanguage();
        String hideTit = "1";
        String appName = "examplecam";
        String packageName = "com.examplecam.examplecam";
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("&clientId=").append(clientId).append("&openId=").append(openId)
                .append("&accessToken=").append(accessToken).append("&os=").append(os)
                .append("&appName=").append(appName).append("&packageName=").append(packageName)
                .append("&language=").append(systemLanguage).append("&hideTit=").append(hideTit);
        String cloudAdURL = builder.toString();
        // The full URL carries the access token, so only the base URL is logged
        Logger.info("", "getCloudAdURL=" + url);
        return cloudAdURL;
    }

    public static Bitmap loadAlarmBitmap(MessageAlarm alarm) {
        // isPic 0 gives null. Only 1 (single picture) and 2 (multiple pictures) start a download;
        // any other value returns null.
        if (alarm.getIsPic() != 0) {
            Logger.error("CommonUtils", "doInBackground  _alarm.getMac()-->" + alarm.getMac() + "  _alarm.getDeviceType()-->" + alarm.getDeviceType());
            Bitmap bitmap = null;
            String richMediaSecurityUrl = "";
            // BPI alarms use the base mac, and photo doorbells also pass the media size. Other
            // device types leave the URL empty.
            if (EDeviceType.CAMERA.getValue() == alarm.getDeviceType()) {
                richMediaSecurityUrl = ApiUrlBuilder.getRichMediaSecurityUrl(alarm.getMac(), alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre());
            } else if (EDeviceType.BPI.getValue() == alarm.getDeviceType()) {
                richMediaSecurityUrl = ApiUrlBuilder.getRichMediaSecurityUrl(alarm.getBaseMac(), alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre());
            } else if (EDeviceType.PHOTODOORBELL.getValue() == alarm.getDeviceType()) {
                richMediaSecurityUrl = ApiUrlBuilder.getRichMediaSecurityUrlWithSize(alarm.getMac(), alarm.getMediaRes(), alarm.getMediaId(), alarm.getMediaPre(), alarm.getMediaSize());
            }
            Logger.debug("CommonUtils", " get_richmedia_pic_url url=" + richMediaSecurityUrl + " isPic=" + alarm.getIsPic() + " _alarm=" + new Gson().toJson(alarm));
            if (alarm.getIsPic() == 1) {
                Logger.info("CommonUtils", "图片下载单张图--- " + alarm.getType());
                if (AppState.flagI) {
                    bitmap = FileUtil.getSinglePictureDirect(richMediaSecurityUrl, alarm);
                } else {
                    bitmap = FileUtil.getSinglePicture(richMediaSecurityUrl, alarm);
                }
            } else if (alarm.getIsPic() == 2) {
                Logger.info("CommonUtils", "图片下载多张张图--- " + alarm.getType());
                // Type 100 waits 1200 ms before fetching, which blocks the calling thread. An
                // interrupt only cuts the wait short; the download still runs.
                if (100 == alarm.getType()) {
                    try {
                        Thread.sleep(1200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (AppState.flagI) {
                    bitmap = FileUtil.getMultiPictureDirect(richMediaSecurityUrl, alarm);
                } else {
                    bitmap = FileUtil.getMultiPicture(richMediaSecurityUrl, alarm);
                }
            }
            return bitmap;
        }
        return null;
    }

    public static boolean supportsSpeakVolume(Camera camera) {
        // Null-safe. Only the value 1 counts as supported.
        return camera != null && camera.getProductAllInfo() != null && 1 == camera.getProductAllInfo().isEnableSpeakVolume;
    }

    public static boolean isBlank(String supportedDeviceId) {
        return isBlankValue(supportedDeviceId);
    }

    /**
     * Whether the value is a supported device id: a UID as the scan reads it (DeviceCaptureActivity
     * parseUid), 20 or more letters and digits, which takes in the QR, NVR and 4G forms.
     */
    private static boolean isBlankValue(String value) {
        return value != null && value.matches("[a-zA-Z0-9]{20,}");
    }

    /**
     * Null gives false, and only a ptFlag of exactly 1 gives true.
     */
    public static boolean hasPtFlag(ProductAllInfo productAllInfo) {
        if (productAllInfo == null) {
            return false;
        }
        if (1 == productAllInfo.ptFlag) {
            return true;
        }
        return false;
    }

  private static ConnectProgressDialog progressDialog;

  public static synchronized boolean parsePushMessage(String pushMessage, boolean isCSPush, Context context) {
    boolean returnFlag = false;
    if (!TextUtils.isEmpty(pushMessage)) {
      try {
        long rowId = 0;
        JSONObject cloudJO = new JSONObject(pushMessage);
        long msgTime = 0;
        String cloudPushDate = null;
        String msgId = "";
        if (isCSPush) {
          if (!cloudJO.isNull("msgTime")) {
            // Push times arrive in seconds and are scaled to milliseconds. msgTime is set only
            // here, so non-CS pushes, and CS pushes without "msgTime", keep 0.
            cloudPushDate = DateUtil.formatTime("yyyy-MM-dd HH:mm:ss", cloudJO.getLong("msgTime") * 1000L);
            msgTime = cloudJO.getLong("msgTime") * 1000L;
          }else {
            cloudPushDate = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
          }

          if (!cloudJO.isNull("msgId")) {
            msgId = cloudJO.getLong("msgId") + "";
          }
        } else {
          if (!cloudJO.isNull("msgTime2")) {
            cloudPushDate = DateUtil.formatTime("yyyy-MM-dd HH:mm:ss", cloudJO.getLong("msgTime2") * 1000L);
          } else if (!cloudJO.isNull("msgTime")) {
            cloudPushDate = cloudJO.getString("msgTime");
          }else {
            cloudPushDate = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
          }
          if (!cloudJO.isNull("msgId")) {
            msgId = cloudJO.getString("msgId");
          }
          // Non-CS pushes wrap the payload as a JSON string under "content". All fields below are
          // read from that inner object, and a missing "content" ends in the catch.
          cloudJO = new JSONObject(cloudJO.getString("content"));
        }
        int msgType = 0;
        if (!cloudJO.isNull("msg_type")) {
          msgType = cloudJO.getInt("msg_type");
        }
        String times = "";
        if (!cloudJO.isNull("times")) {
          times = cloudJO.getString("times");
        }
        String modelId = "";
        if (!cloudJO.isNull("modelId")) {
          modelId = cloudJO.getString("modelId");
        }
        String title = "";
        if (!cloudJO.isNull("title")) {
          title = cloudJO.getString("title");
        }
        String mulitLangContents = "";
        if (!cloudJO.isNull("mulitLangContents")) {
          mulitLangContents = cloudJO.getString("mulitLangContents");
        }
        String description = "";
        if (!cloudJO.isNull("description")) {
          description = cloudJO.getString("description");
        }
        String mac = "";
        if (!cloudJO.isNull("mac")) {
          mac = cloudJO.getString("mac");
        }
        String subId = "";
        if (!cloudJO.isNull("subId")) {
          subId = cloudJO.getString("subId");
        }
        String multiDetectType = "";
        if (!cloudJO.isNull("multi_detect_type")) {
          multiDetectType = cloudJO.getString("multi_detect_type");
        }
        String media = "";
        String mediaId = "";
        String mediaRes = "";
        String mediaPre = "";
        int mediaSize = 0;
        int cut = 0;
        if (!cloudJO.isNull("media")) {
          media = cloudJO.getString("media");
          if(!TextUtils.isEmpty(media)){
            JSONObject mediaObj = new JSONObject(media);
            if (!mediaObj.isNull("cut")) {
              cut = mediaObj.getInt("cut");
            }
            if (!mediaObj.isNull("id")) {
              mediaId = mediaObj.getString("id");
              Logger.debug("CommonUtils","push message mediaId-->" + mediaId );
            }

            if (!mediaObj.isNull("size")) {
              mediaSize = mediaObj.getInt("size");
              Logger.debug("CommonUtils","push message mediaSize-->" + mediaSize );
            }
            if (!mediaObj.isNull("res")) {
              if (mediaObj.get("res") instanceof String) {
                mediaRes = mediaObj.getString("res");
              } else if (mediaObj.get("res") instanceof JSONArray) {
                // An array is flattened to a plain list, e.g. ["720p","1080p"] becomes 720p,1080p.
                mediaRes = mediaObj.getJSONArray("res").toString();
                if (mediaRes.contains("[")) {
                  mediaRes = mediaRes.replace("[", "");
                }
                if (mediaRes.contains("]")) {
                  mediaRes = mediaRes.replace("]", "");
                }
                if (mediaRes.contains("\"")) {
                  mediaRes = mediaRes.replace("\"", "");
                }
              }
              Logger.debug("CommonUtils","push message mediaRes-->" + mediaRes );
            }
            if (!mediaObj.isNull("pre")) {
              // "pre" must be an integer; it is stored as its decimal string.
              mediaPre = mediaObj.getInt("pre") + "";
              Logger.debug("CommonUtils","push message mediaPre-->" + mediaPre );
            }
          }
        }
        int deviceType = 0;
        if (!cloudJO.isNull("devType")) {
          deviceType = cloudJO.getInt("devType");
        }

        String stationMac = "";
        if (!cloudJO.isNull("stationMac")) {
          stationMac = cloudJO.getString("stationMac");
        }
        int chn = 0;
        if (!cloudJO.isNull("chn")) {
          chn = cloudJO.getInt("chn");
        }

        // devType 2 carries its own MAC in "nvrMac"; otherwise the station MAC is used
        String commonMac = stationMac;
        if (2 == deviceType && !cloudJO.isNull("nvrMac")) {
          commonMac = cloudJO.getString("nvrMac");
        }

        int msgDeviceType = deviceType;
        // Type 100 defaults to a photo doorbell message. If getDetectTypeId maps modelId to a
        // known id (neither 0 nor 100), the message is stored as a camera message with that id as
        // its type.
        if (msgType == 100) {
          msgDeviceType = EDeviceType.PHOTODOORBELL.getValue();
          if (!TextUtils.isEmpty(modelId)) {
            int iotMsgType = getDetectTypeId(modelId);
            if (iotMsgType != 0 && iotMsgType != 100) {
              msgDeviceType = EDeviceType.CAMERA.getValue();
              msgType = iotMsgType;
              Logger.debug("CommonUtils",
                      "push message iot msgId------------------------> modelId=" + modelId + " iotMsgType=" + iotMsgType);
            }
          }
          Logger.debug("CommonUtils", "msgDeviceType=" + msgDeviceType + " mulitLangContents=" + mulitLangContents);
          if (!TextUtils.isEmpty(mulitLangContents)) {
            // The title is replaced only when mulitLangContents has an entry for the current short
            // language code and that entry has a "title".
            String languageCode = getShortLanguageCode(true);
            Logger.debug("CommonUtils", "msgDeviceType  languageCode=" + languageCode);
            JSONObject jsonObject = new JSONObject(mulitLangContents);
            if (!jsonObject.isNull(languageCode)) {
              JSONObject itemObject = jsonObject.getJSONObject(languageCode);
              if (!itemObject.isNull("title")) {
                title = itemObject.getString("title");
              }
            }
          }
        }

        Logger.debug("CommonUtils", "push message mac-->" + mac + " msgId-->" + msgId + "  cloudPushDate-->" + cloudPushDate + "  timesIPC-->" + times + "=====" + description);
        Logger.info("CommonUtils", "当前设备的记录个数-->" + AppState.cameraList.size() + "+" + AppState.baseStations.size());
        AppState.pushMessageDevice = null;

        long pushMsgId = ((new AppPrefs(ZendevoApplication.getInstance())).getUserLong(mac));
        // Only a message whose MAC already has a stored id, or whose date falls on today, gets
        // through. The first 8 characters of the date with dashes removed are compared with
        // "yyyyMMdd". A raw non-CS "msgTime" string in another format, or shorter than 8
        // characters, either fails this test or throws into the catch, which returns false.
        if (pushMsgId == 0 && !cloudPushDate.replace("-", "").subSequence(0, 8).equals(DateUtil.getCurrentTime("yyyyMMdd"))) {
          return false;
        }
        Logger.debug("CommonUtils", "记录的消息日期为:" + cloudPushDate);
        // Messages whose id is not greater than the last id stored for this MAC are dropped. An
        // empty or non-numeric msgId throws here, so this path needs a numeric id despite the
        // empty check further down.
        if (pushMsgId >= Long.parseLong(msgId)) {
          return false;
        }
        if (database == null) {
          database = MessageDatabase.getInstance();
        }
        // Messages with no type are neither stored nor opened.
        if (msgType == 0) {
          return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("type", msgType);
        // For devType 2 the row, and the insert key below, use commonMac, which is "nvrMac" if
        // present and the station MAC otherwise. Other types use "mac".
        if(2 == msgDeviceType){
          cv.put("mac", AccountUtils.encodeValue(commonMac));
        }else {
          cv.put("mac", AccountUtils.encodeValue(mac));
        }
        // Only BPI and devType 2 rows carry a station MAC and a channel.
        if (EDeviceType.BPI.getValue() == msgDeviceType || 2 == msgDeviceType) {
          cv.put("stationMac", AccountUtils.encodeValue(commonMac));
          cv.put("chn", chn);
        }
        cv.put("title", title);
        cv.put("message", description);
        cv.put("date", cloudPushDate);
        cv.put("times", times);
        if (!TextUtils.isEmpty(msgId)) {
          cv.put("msgId", msgId);
        }
        cv.put("usertag",AccountUtils.encodeValue(Account.getInstance().getUserTag()));
        cv.put("media", AccountUtils.encodeValue(media));
        cv.put("mediaId", mediaId);
        cv.put("mediaRes", mediaRes);
        cv.put("mediaPre", mediaPre);
        cv.put("mediaSize", mediaSize);
        cv.put("mulitLangContents", mulitLangContents);
        cv.put("devType", msgDeviceType);
        cv.put("subId", subId);
        cv.put("multi_detect_type", multiDetectType);
        cv.put("cut", cut);
        if (2 == msgDeviceType) {
          rowId = database.insertMessage(cv, msgId, commonMac);
        } else {
          rowId = database.insertMessage(cv, msgId, mac);
        }
        // A negative row id from the insert counts as failure, but the screen below is still
        // opened.
        if (rowId >= 0) {
          returnFlag = true;
        } else {
          returnFlag = false;
        }
        Logger.debug("CommonUtils", "insert warning msg isSucc? = " + returnFlag);
        Intent intent = new Intent();
        intent.putExtra(Constants.EXTRA_MESSAGE_ID, rowId + "");
        intent.putExtra(Constants.EXTRA_MSG_TIME, msgTime);
        if (msgType == 0) {
          intent.putExtra("toAlarm", true);
          intent.setClass(context, MainActivity.class);
        } else if (msgType == 17) {
          // only a call younger than 30 seconds opens the call screen
          if ((System.currentTimeMillis() - msgTime) < 30 * 1000) {
            intent.putExtra(Constants.EXTRA_MAC, mac);
            intent.setClass(context, OneTouchCallActivity.class);
          } else {
            intent.putExtra("toAlarm", true);
            intent.setClass(context, MainActivity.class);
          }
        } else if (msgType == 18) {
          if ((System.currentTimeMillis() - msgTime) < 30 * 1000) {
            intent.putExtra(Constants.EXTRA_MAC, mac);
            intent.setClass(context, DoorbellCallActivity.class);
          } else {
            intent.putExtra("toAlarm", true);
            intent.setClass(context, MainActivity.class);
          }
        } else {
          intent.putExtra("toAlarm", true);
          intent.setClass(context, MainActivity.class);
        }

        context.startActivity(intent);
      } catch (Exception ignored) {
        Logger.error("CommonUtils", "parsePushMessage Exception");
      } finally {
        // Runs on every exit, including the early returns above. The static instance stays set and
        // is reused by the next call.
        if (database != null) {
          database.close();
        }
      }
    }
    return returnFlag;
  }

  /**
   * Branch order matters. With a listener set, a message that is neither alarm nor call opens the
   * alarm tab. A call opens the call screen only for a CS push while the app is in the foreground;
   * otherwise it clears the task and opens the main screen. An alarm clears the task and opens the
   * alarm tab. The last branch is reached only when the listener is null.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  static void launchPushIntent(boolean isCSPush, boolean isNotifyMsg, String title, String body, String mac,
                                       boolean isAlarmMsg, boolean isCallMsg, long pushMsgId, String lk) {
    Intent intent = new Intent();
    BaseDevice pushDevice = AppState.pushMessageDevice;
    if (pushDevice != null && (!isAlarmMsg) && (!isCallMsg)) {
      intent.putExtra("toAlarm", true);
      intent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    } else if (isCallMsg) {
      if (isAppInForeground(ZendevoApplication.getInstance()) && isCSPush){
        intent.putExtra(Constants.EXTRA_MAC, mac);
        intent.putExtra(Constants.EXTRA_MESSAGE_ID,pushMsgId);
        intent.setClass(ZendevoApplication.getInstance(), OneTouchCallActivity.class);
      }else {
        AppState.pendingAlarm = false;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
        AppState.pendingCall = false;
      }
    } else if (isAlarmMsg) {
      AppState.pendingAlarm = false;
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.putExtra("toAlarm", true);
      intent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
      AppState.pendingCall = false;
    } else if (pushDevice == null) {
      intent.putExtra("toDevice", true);
      intent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("tabSelection", "MyCamera");
    shareWithThumbnail(ZendevoApplication.getInstance(), intent, isNotifyMsg, title, body, mac, lk);
  }


  /**
   * 取得公共图片目录下的子目录
   *
   * @param type
   * @return File
   */
  public static File getPictureDirectory(String type) {
    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), type);
    // mkdirs also returns false when the directory already exists, so this is logged then too. The
    // File is returned either way.
    if (!mediaStorageDir.mkdirs()) {
      Logger.info("CommonUtils", "Directory not created");
    }
    return mediaStorageDir;
  }

  /**
   * 判断设备是否有SD卡
   *
   * @return boolean
   */
  public static boolean hasSdCard(Camera camera) {
    boolean myFlag = false;
    if (null != camera) {
      if (camera.getDeviceState() != null) {
        if (camera.getDeviceState().sdState == 1) {
          myFlag = true;
        }
      }
    }
    return myFlag;
  }

  public static boolean isWdrEnabled(Camera camera) {
    if (null == camera || camera.getProductAllInfo() == null) {
      return false;
    }
    return camera.getProductAllInfo().isEnableWdr == 1;
  }

  public static boolean isAnimalDetectEnabled(Camera camera) {
    if (camera != null && camera.getProductAllInfo() != null) {
      return camera.getProductAllInfo().isEnableDeviceAnimal;
    } else {
      return false;
    }
  }

  public static boolean isZendevoPushEnabled(Camera camera) {
    if (null == camera || camera.getProductAllInfo() == null) {
      return false;
    } else {
      ProductAllInfo productAllInfo = camera.getProductAllInfo();
      try {
        String appVer = productAllInfo.appVer;
        String[] appVers;
        String appVerSub = "";
        if (!TextUtils.isEmpty(appVer)) {
          appVers = appVer.split("\\.");
          if (appVers.length == 4) {
            appVerSub = appVers[0] + "." + appVers[2] + "." + appVers[3];
          }
        }
        // Versions are compared as plain strings, character by character. The device passes when
        // its version sorts at or after the threshold, including when it is equal. "2.2.6" passes
        // the Hisi threshold "2.2.5".
        if (ECameraPlatform.Amba == getCameraPlatform(productAllInfo)) {
          ArrayList<String> appVerList = new ArrayList<String>(2);
          appVerList.add("2.1.5");
          appVerList.add(appVerSub);
          Collections.sort(appVerList);
          if (appVerList.get(1).equals(appVerSub)) {
            return true;
          }
        } else if (ECameraPlatform.Hisi == getCameraPlatform(productAllInfo)) {
          ArrayList<String> appVerList = new ArrayList<String>(2);
          appVerList.add("2.2.5");
          appVerList.add(appVerSub);
          Collections.sort(appVerList);
          if (appVerList.get(1).equals(appVerSub)) {
            return true;
          }
        }
      } catch (Exception e) {
        // On any error, and whenever the version check does not pass, the device's own
        // enableZendevoPush flag decides.
        return productAllInfo.enableZendevoPush;
      }
      return productAllInfo.enableZendevoPush;
    }
  }

    private static final String TAG = "CommonUtils";

    private static MessageDatabase messageDatabase;

    private static boolean isLoading;

    private static long lastTime;

    /**
     * 解析push消息，保存告警记录并打开对应的页面
     */
    public static boolean parsePushMessage(String pushMsg, boolean isBackground, boolean isNew, Context context) {
        // Read once; it only chooses the PendingIntent flags further down.
        int sdkVersion = Build.VERSION.SDK_INT;
        // The whole parse, duplicate check and save runs under the class lock. This keeps
        // concurrent pushes from racing on the shared AppState flags, on pushMessageDevice and on the
        // static messageDatabase that the finally block closes.
        synchronized (CommonUtils.class) {
            // An empty payload returns false before any state is touched.
            if (TextUtils.isEmpty(pushMsg))
                return false;

            JSONObject json = null;
            boolean isInsertSucc = false;
            String mac = "", msgId = "", cloudPushDate = "", notificationTitle = "",
                    times = "", image = "", noDescription = "", media = "", modelId = "", mulitLangContents = "";
            long pushTime = 0L;
            int msgType = 0, devType = 0, chn = 0;
            int size = 0;
            String mediaId = "", mediaRes = "", mediaPre = "";
            String imageBaseInfoId = "";
            String detectType = "";
            String subbID = ""; // 子设备ID
            String stationMac = "";
            int cut = 0;
            try {
                json = new JSONObject(pushMsg);
                // Foreground and background payloads differ. The foreground one wraps the fields
                // in "content" and carries msgTime2 in seconds or msgTime as text. The background
                // one has the fields at the top level with msgTime in seconds.
                if (!isBackground) {
                    if (json.isNull("msgTime2")) {
                        if (json.isNull("msgTime")) {
                            cloudPushDate = DateUtil.getCurrentTime(
                                    "yyyy-MM-dd HH:mm:ss");
                        } else {
                            cloudPushDate = json
                                    .getString("msgTime");
                        }
                    } else {
                        // msgTime2 is in seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms
                        // before formatting.
                        cloudPushDate = DateUtil.formatTime(
                                "yyyy-MM-dd HH:mm:ss", json.getLong("msgTime2") * 1000);
                    }
                    if (!json.isNull("msgId")) {
                        msgId = "" + json.getString("msgId");
                    }
                    // From here on, json refers to the inner content, so every later field is read
                    // from it.
                    json = new JSONObject(json.getString("content"));
                } else {
                    if (!json.isNull("msgTime")) {
                        pushTime = json.getLong("msgTime") * 1000;
                        cloudPushDate = DateUtil.formatTime(
                                "yyyy-MM-dd HH:mm:ss", pushTime);
                    } else {
                        cloudPushDate = DateUtil.getCurrentTime(
                                "yyyy-MM-dd HH:mm:ss");
                    }
                    if (!json.isNull("msgId")) {
                        // The background msgId is read as a number and turned into text, so the
                        // later parseLong sees digits only.
                        msgId = "" + json.getLong("msgId");
                    }
                }

                if (!json.isNull("image")) {
                    image = json.getString("image");
                }
                if (!json.isNull("msg_type")) {
                    msgType = json.getInt("msg_type");
                }
                if (!json.isNull("times")) {
                    times = json.getString("times");
                }
                if (!json.isNull("modelId")) {
                    modelId = json.getString("modelId");
                }
                if (!json.isNull("title")) {
                    notificationTitle = json.getString("title");
                }
                if (!json.isNull("mulitLangContents")) {
                    mulitLangContents = json.getString("mulitLangContents");
                }
                if (!json.isNull("description")) {
                    noDescription = json.getString("description");
                }
                if (!json.isNull("mac")) {
                    mac = json.getString("mac");
                }
                if (!json.isNull("imageBaseInfoId")) {
                    imageBaseInfoId = json.getString("imageBaseInfoId");
                }
                if (!json.isNull("subId")) {
                    subbID = json.getString("subId");
                }
                if (!json.isNull("multi_detect_type")) {// 多算法检测类型
                    detectType = json.getString("multi_detect_type");
                }
                if (!json.isNull("media")) {
                    media = json.getString("media");
                    if (!TextUtils.isEmpty(media)) {
                        JSONObject mediaJson = new JSONObject(media);
                        if (!mediaJson.isNull("cut")) {
                            cut = mediaJson.getInt("cut");
                        }
                        if (!mediaJson.isNull("id")) {
                            mediaId = mediaJson.getString("id");
                            Logger.debug(TAG,
                                    "push message mediaId-->" + mediaId);
                        }
                        if (!mediaJson.isNull("size")) {
                            size = mediaJson.getInt("size");
                            Logger.debug(TAG,
                                    "push message mediaSize-->" + size);
                        }

                        if (!mediaJson.isNull("res")) {
                            // res comes either as text or as a list. The list form is turned into
                            // text with its brackets and quotes removed, so ["a","b"] is stored as
                            // a,b.
                            Object resValue = mediaJson.get("res");
                            if (resValue instanceof String) {
                                mediaRes = mediaJson.getString("res");
                            } else if (resValue instanceof JSONArray) {
                                mediaRes = mediaJson.getJSONArray("res")
                                        .toString();
                                if (mediaRes.contains("[")) {
                                    mediaRes = mediaRes.replace("[", "");
                                }
                                if (mediaRes.contains("]")) {
                                    mediaRes = mediaRes.replace("]", "");
                                }
                                if (mediaRes.contains("\"")) {
                                    mediaRes = mediaRes.replace("\"", "");
                                }
                            }
                            Logger.debug(TAG,
                                    "push message mediaRes-->" + mediaRes);
                        }
                        if (!mediaJson.isNull("pre")) {
                            mediaPre = "" + mediaJson.getInt("pre");
                            Logger.debug(TAG,
                                    "push message mediaPre-->" + mediaPre);
                        }
                    }
                }
                if (!json.isNull("devType")) {
                    devType = json.getInt("devType");
                }
                if (!json.isNull("stationMac")) {
                    stationMac = json.getString("stationMac");
                }
                if (!json.isNull("chn")) {
                    chn = json.getInt("chn");
                }
                // For devType 2, nvrMac replaces stationMac. That value then keys the NVR lookup,
                // the saved row, the database call and the broadcast.
                if (2 == devType) {
                    if (!json.isNull("nvrMac")) {
                        stationMac = json.getString("nvrMac");
                    }
                }

                // 推送中原始的消息类型
                int pushMsgType = msgType;
                // Type 100 defaults to a photo doorbell. If modelId maps to a known type (neither 0
                // nor 100), the message is treated as a camera message of that type instead.
                if (msgType == 100) {
                    devType = EDeviceType.PHOTODOORBELL.getValue();
                    if (!TextUtils.isEmpty(modelId)) {
                        int iotMsgType = getDetectTypeId(modelId);
                        if (iotMsgType != 0 && iotMsgType != 100) {
                            msgType = iotMsgType;
                            devType = EDeviceType.CAMERA.getValue();
                            Logger.debug(TAG, "push message iot msgId------------------------> modelId=" + modelId + " iotMsgType=" + iotMsgType);
                        }

                    }
                    Logger.debug(TAG, "msgDeviceType=" + devType + " mulitLangContents=" + mulitLangContents);
                    // The title is replaced only when the payload has an entry for the phone's
                    // language with a title. Otherwise the plain title is kept.
                    if (!TextUtils.isEmpty(mulitLangContents)) {
                        //取手机当前语言
                        String languageCode = CommonUtils.getShortLanguageCode(true);
                        Logger.debug(TAG, "msgDeviceType  languageCode=" + languageCode);
                        // 解析多语言
                        JSONObject mulitLangJson = new JSONObject(mulitLangContents);
                        if (!mulitLangJson.isNull(languageCode)) {
                            JSONObject langCodeJson = mulitLangJson.getJSONObject(languageCode);
                            if (!langCodeJson.isNull("title")) {
                                notificationTitle = langCodeJson.getString("title");
                            }

                        }
                    }
                }
                Logger.debug(TAG, "push message online mac-->" + mac + " msgId-->" + msgId
                        + "  cloudPushDate-->" + cloudPushDate + "  timesIPC-->"
                        + times + "=====" + noDescription + " imageBaseInfoId:" + imageBaseInfoId
                        + " msgType：" + msgType);
                // Types 101 and 102 skip device matching and saving; they take the jumpType branch
                // below.
                if (msgType != 101 && msgType != 102) {
                    Logger.info(TAG, "当前设备的记录个数-->" + AppState.cameraList.size()
                            + "+"
                            + AppState.baseStations.size());
                    // Cleared for every device message so a match left over from an earlier push
                    // is never reused.
                    AppState.pushMessageDevice = null;

                    // With no devices at all, the message is only broadcast and possibly notified.
                    // pushMessageDevice stays null, so the method then returns false without saving.
                    if (AppState.cameraList.size() == 0
                            && AppState.baseStations.size() == 0
                            && AppState.nvrList.size() == 0
                            && AppState.gateways.size() == 0 && AppState.photoDoorbells.size() == 0) {
                        if (102 != msgType || pushMsgType != 100) {
                            Intent intent = new Intent();
                            intent.setAction("com.acculenz.acculenz.action_warning_msg_received");
                            intent.putExtra(Constants.EXTRA_MAC, mac);
                            ZendevoApplication.getInstance().sendBroadcast(intent);
                            if (!isNew) {
                                sendPushMessage(isBackground, notificationTitle, noDescription, mac, false, false, 0, image);
                            }
                        }
                    } else {
                        boolean flag = false;
                        // Only a camera match sets flag. Matches in the later lists assign
                        // pushMessageDevice without stopping the remaining searches, so the last list
                        // that matches decides pushMessageDevice.
                        for (Camera camera : AppState.cameraList) {
                            //判断当前是哪个设备的消息推送
                            if (camera.getMacAddr().equals(mac)) {
                                AppState.pushMessageDevice = camera;
                                Logger.debug(TAG, "查找到Global.pushCamera=" + AppState.pushMessageDevice.getMacAddr());
                                flag = true;
                                break;
                            }
                        }
                        if (!flag && AppState.baseStations.size() != 0) {
                            for (BaseStation station : AppState.baseStations) {
                                // Only the first getChannelCount slots are read, and empty slots
                                // are skipped.
                                for (int i = 0; i < station.getChannelCount(); i++) {
                                    BpiInfo bpiInfo = station.getBpiInfos()[i];
                                    if (bpiInfo == null) {
                                        continue;
                                    }
                                    if (bpiInfo.getMacAddr() != null
                                            && bpiInfo.getMacAddr().equals(mac)) {
                                        AppState.pushMessageDevice = bpiInfo;
                                        Logger.debug(TAG, "查找到Global.pushBpi=" + AppState.pushMessageDevice.getMacAddr());
                                        // This break leaves only the channel loop; the remaining
                                        // base stations are still scanned.
                                        break;
                                    }
                                }
                            }
                        }
                        if (!flag && AppState.nvrList.size() != 0) {
                            for (NVR nvr : AppState.nvrList) {
                                //判断当前是哪个设备的消息推送
                                if (nvr.getMacAddr().equals(stationMac)) {
                                    AppState.pushMessageDevice = nvr;
                                    Logger.debug(TAG, "查找到Global.pushNVR=" + AppState.pushMessageDevice.getMacAddr());
                                    break;
                                }
                            }
                        }
                        if (!flag && AppState.gateways.size() != 0) {
                            for (Gateway gateway : AppState.gateways) {
                                //判断当前是哪个设备的消息推送
                                if (gateway.getMacAddr().equals(mac)) {
                                    AppState.pushMessageDevice = gateway;
                                    Logger.debug(TAG, "查找到Global.pushIotDevice=" + AppState.pushMessageDevice.getMacAddr());
                                    break;
                                }
                            }
                        }
                        if (!flag && AppState.photoDoorbells.size() != 0) {
                            for (PhotoDoorbell p : AppState.photoDoorbells) {
                                //判断当前是哪个设备的消息推送
                                if (p.getDeviceId().equals(mac) || p.getMacAddr().equals(mac)) {
                                    AppState.pushMessageDevice = p;
                                    Logger.debug(TAG, "查找到Global.pushIotDevice=" + AppState.pushMessageDevice.getMacAddr());
                                    break;
                                }
                            }
                        }
                    }

                    // A push for a device not in any list is never saved; it returns false.
                    if (AppState.pushMessageDevice == null) {
                        Logger.debug(TAG, "Global.pushDevice == null&& Global.pushIotDevice == null");
                        if (102 == msgType) {
                            if (AppState.notificationClicked || isNew) {
                                AppState.notificationClicked = false;
                                Intent activityIntent = new Intent();
                                activityIntent.setClass(context, MainActivity.class);
                                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(activityIntent);

                            } else {
                                sendPushMessage(isBackground, notificationTitle, noDescription, mac, false, false, 0, image);
                            }
                        }
                        return false;
                    }

                    long uid = new AppPrefs(ZendevoApplication.getInstance())
                            .getUserLong(mac);
                    // 和服务器上的消息Id比较，只保存新的消息
                    if (uid == 0L) {
                        // 只接受当天的消息
                        if (!cloudPushDate.replace("-", "").subSequence(0, 8)
                                .equals(DateUtil.getCurrentTime("yyyyMMdd"))) {
                            return false;
                        }
                    }
                    Logger.debug(TAG,
                            "记录的消息日期为:" + cloudPushDate);
                    // A message is saved only if its msgId is numerically greater than the last
                    // one stored for this mac. An empty or non-numeric msgId makes parseLong
                    // throw, and the catch then returns false.
                    if ((uid < Long.parseLong(msgId))) {
                        if (messageDatabase == null) {
                            messageDatabase = MessageDatabase.getInstance();
                        }
                        // A message whose type is still 0 is dropped. This happens when msg_type
                        // is absent and type 100 was not remapped.
                        if (msgType == 0)
                            return false;
                        ContentValues cvLastMsg = new ContentValues();
                        cvLastMsg.put("type", msgType);
                        // devType 2 rows are keyed by the station mac. BPI and devType 2 rows also
                        // store stationMac and chn so the channel can be found again.
                        if (2 == devType) {
                            cvLastMsg.put("mac", AccountUtils.encode(stationMac));
                        } else {
                            cvLastMsg.put("mac", AccountUtils.encode(mac));
                        }
                        if (EDeviceType.BPI.getValue() == devType
                                || 2 == devType) {
                            cvLastMsg.put("stationMac", AccountUtils.encode(stationMac));
                            cvLastMsg.put("chn", chn);
                        }
                        cvLastMsg.put("title", notificationTitle);
                        cvLastMsg.put("message", noDescription);
                        cvLastMsg.put("date", cloudPushDate);
                        cvLastMsg.put("times", times);
                        if (!TextUtils.isEmpty(msgId)) {
                            cvLastMsg.put("msgId", msgId);
                        }
                        cvLastMsg.put("usertag",
                                AccountUtils.encode(Account.getInstance().getUserTag()));
                        cvLastMsg.put("media", AccountUtils.encode(media));
                        cvLastMsg.put("mediaId", mediaId);
                        cvLastMsg.put("mediaRes", mediaRes);
                        cvLastMsg.put("mediaPre", mediaPre);
                        cvLastMsg.put("mediaSize", size);
                        cvLastMsg.put("mulitLangContents", mulitLangContents);//多语言
                        cvLastMsg.put("devType", devType);
                        cvLastMsg.put("subId", subbID);//子设备ID
                        cvLastMsg.put("multi_detect_type", detectType);//多算法类型
                        cvLastMsg.put("cut", cut);

                        // saveMessage returns a negative value on failure. On success the value
                        // becomes the alarm id passed to the doorbell screens.
                        long updateUid = -1;
                        if (2 == devType) {
                            updateUid = messageDatabase.saveMessage(cvLastMsg, msgId, stationMac);
                        } else {
                            updateUid = messageDatabase.saveMessage(cvLastMsg, msgId, mac);
                        }
                        if (updateUid >= 0L) {
                            isInsertSucc = true;
                        } else {
                            isInsertSucc = false;
                        }
                        Logger.debug(TAG,
                                "insert warning msg isSucc? = " + isInsertSucc);
                        // Even when the save fails, a user who opened the app from the push or
                        // tapped the notification is still taken to the alarm list or the start
                        // screen.
                        if (!isInsertSucc) {
                            if (AppState.openFromPush) {
                                AppState.openFromPush = false;
                                Intent activityIntent = new Intent();
                                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (AppState.inForeground) {
                                    activityIntent.putExtra("toAlarm", true);
                                    activityIntent.setClass(context,
                                            MainActivity.class);
                                } else {
                                    activityIntent.putExtra("jpush", true);
                                    activityIntent.setClass(context,
                                            LoadActivity.class);
                                }
                                context.startActivity(activityIntent);
                            } else if (AppState.notificationClicked) {
                                AppState.notificationClicked = false;
                                Intent activityIntent = new Intent();
                                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activityIntent.putExtra("toAlarm", true);
                                activityIntent.setClass(context,
                                        MainActivity.class);
                                context.startActivity(activityIntent);
                            }
                            return isInsertSucc;
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("com.acculenz.acculenz.action_warning_msg_received");
                            // The broadcast carries the same mac the row was saved under: the
                            // station mac for devType 2, the device mac otherwise.
                            if (2 != devType)
                                intent.putExtra(
                                        Constants.EXTRA_MAC,
                                        mac);
                            else
                                intent.putExtra(
                                        Constants.EXTRA_MAC, stationMac);
                            intent.putExtra(Constants.EXTRA_MSG_TYPE,
                                    msgType);
                            ZendevoApplication.getInstance().sendBroadcast(
                                    intent);
                            if (AppState.pushMessageDevice != null) {
                                // Marks the matched BPI as having unread messages.
                                if (AppState.pushMessageDevice.getType() == EDeviceType.BPI) {
                                    ((BpiInfo) (AppState.pushMessageDevice))
                                            .setExistUnreadMsg(-1);
                                }
                            }
                        }
                        // The picture goes to AlarmPic/<mac>/<times><mediaPre>.jpg under
                        // storagePath. For example, times "123" and mediaPre "1" give 1231.jpg.
                        if (msgType == 19) {
                            FileUtil.downloadAlarmPicture(
                                    imageBaseInfoId,
                                    mac,
                                    msgId,
                                    AppState.storageRootPath
                                            + "AlarmPic"
                                            + File.separator
                                            + mac
                                            + File.separator
                                            + times
                                            + mediaPre
                                            + ".jpg", cloudPushDate);
                        }

                        // The doorbell call flow runs only for background pushes. A foreground
                        // type 17 falls through to the normal notification.
                        if (msgType == 17) {// 门铃
                            if (isBackground) {
                                String alarmId = ""
                                        + updateUid;

                                if (AppState.notificationClicked || isNew) {
                                    AppState.notificationClicked = false;
                                    Intent activityIntent = new Intent();
                                    long curTime = System
                                            .currentTimeMillis();
                                    // pushTime is the push time in ms and is set only from a
                                    // background msgTime. For example, msgTime 1000 gives pushTime
                                    // 1,000,000, and a current time of 1,025,000 is 25,000 ms
                                    // later, which is inside the 30 s window, so the call screen
                                    // opens. Without msgTime, pushTime stays 0 and the window is
                                    // always missed.
                                    if (curTime - pushTime < 30 * 1000) {
                                        activityIntent.putExtra(
                                                Constants.EXTRA_MAC,
                                                mac);
                                        activityIntent.putExtra(
                                                Constants.EXTRA_MESSAGE_ID,
                                                alarmId);

                                        // When the app was started from the push and MainActivity
                                        // is not alive, the flow goes through LoadActivity. The
                                        // jpush and msgType extras tell it to continue to the call
                                        // after start-up.
                                        if (AppState.openFromPush && !AppState.inForeground) {
                                            AppState.openFromPush = false;
                                            activityIntent.putExtra("jpush", true);
                                            activityIntent.putExtra("msgType", 17);
                                            activityIntent.setClass(
                                                    context,
                                                    LoadActivity.class);
                                        } else {
                                            activityIntent.setClass(context,
                                                    OneTouchCallActivity.class);
                                        }

                                    } else {
                                        if (AppState.openFromPush && !AppState.inForeground) {
                                            AppState.openFromPush = false;
                                            activityIntent.putExtra("jpush", true);
                                            activityIntent.setClass(context,
                                                    LoadActivity.class);
                                        } else {
                                            activityIntent.putExtra("toAlarm",
                                                    true);
                                            activityIntent.setClass(context,
                                                    MainActivity.class);
                                        }
                                    }
                                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(activityIntent);

                                } else {
                                    // The push was not tapped, so the call screen is opened at
                                    // once through a PendingIntent.
                                    Intent intentfilte = new Intent(
                                            ZendevoApplication.getInstance(),
                                            OneTouchCallActivity.class);
                                    intentfilte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intentfilte.putExtra(Constants.EXTRA_MESSAGE_ID,
                                            alarmId);
                                    intentfilte.putExtra(Constants.EXTRA_MAC,
                                            mac);
                                    intentfilte.setPackage(ZendevoApplication.getInstance().getPackageName());
                                    // A fresh request code per call stops this PendingIntent from
                                    // matching an earlier one. The cast keeps only the low 32 bits
                                    // of uptime.
                                    int id = (int) SystemClock.uptimeMillis();
                                    PendingIntent pendingIntent = null;
                                    // FLAG_IMMUTABLE is only available from API 23; older versions
                                    // use FLAG_UPDATE_CURRENT.
                                    if (sdkVersion >= 23) {
                                        pendingIntent = PendingIntent.getActivity(ZendevoApplication.getInstance(), id, intentfilte, PendingIntent.FLAG_IMMUTABLE);
                                    } else {
                                        pendingIntent = PendingIntent.getActivity(ZendevoApplication.getInstance(), id, intentfilte, PendingIntent.FLAG_UPDATE_CURRENT);
                                    }
                                    try {
                                        pendingIntent.send();
                                    } catch (PendingIntent.CanceledException e) {
                                        e.printStackTrace();
                                    }
                                }
                                return isInsertSucc;
                            }
                        } else if (msgType == 18) { // 门铃
                            // Type 18 starts a call flow only in the background and only when no
                            // call is already in progress. Otherwise it clears both flags and ends
                            // with the normal notification.
                            if (isBackground && TextUtils.isEmpty(AppState.pendingCallMac)) {
                                String alarmId = "" + updateUid;


                                MessageAlarm alram = new MessageAlarm();
                                if (AppState.notificationClicked || isNew) {
                                    AppState.notificationClicked = false;
                                    Intent activityIntent = new Intent();
                                    long curTime = System
                                            .currentTimeMillis();
                                    // 如果当前时间距离来电时间大于60s，仍然打开主页面
                                    if (curTime - pushTime < 60 * 1000) {
                                        activityIntent.putExtra(
                                                Constants.EXTRA_MAC,
                                                mac);
                                        alram.setMediaId(mediaId);
                                        alram.setMediaRes(mediaRes);
                                        alram.setMediaPre(mediaPre);
                                        alram.setMac(mac);
                                        // The alarm with its media fields is stored before the
                                        // call activity starts so the new screen can read it.
                                        AlarmDeleteEvent.setAlarm(alram);
                                        ZendevoApplication.getInstance().putAttribute(Constants.KEY_MESSAGE_ALARM, alram);
                                        activityIntent.putExtra(
                                                Constants.EXTRA_MESSAGE_ID,
                                                alarmId);

                                        if (AppState.openFromPush && !AppState.inForeground) {
                                            AppState.openFromPush = false;
                                            activityIntent.putExtra("jpush", true);
                                            activityIntent.putExtra("msgType", 18);
                                            activityIntent.setClass(
                                                    context,
                                                    LoadActivity.class);
                                        } else {
                                            activityIntent.setClass(context,
                                                    DoorbellCallActivity.class);
                                        }

                                    } else {
                                        if (AppState.openFromPush && !AppState.inForeground) {
                                            AppState.openFromPush = false;
                                            activityIntent.putExtra("jpush", true);
                                            activityIntent.setClass(context,
                                                    LoadActivity.class);
                                        } else {
                                            activityIntent.putExtra("toAlarm",
                                                    true);
                                            activityIntent.setClass(context,
                                                    MainActivity.class);
                                        }
                                    }
                                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(activityIntent);

                                } else {
                                    alram.setMediaId(mediaId);
                                    alram.setMediaRes(mediaRes);
                                    alram.setMediaPre(mediaPre);
                                    alram.setMac(mac);
                                    AlarmDeleteEvent.setAlarm(alram);
                                    ZendevoApplication.getInstance().putAttribute(Constants.KEY_MESSAGE_ALARM, alram);

                                    Intent intentfilte = new Intent(
                                            ZendevoApplication.getInstance(),
                                            DoorbellCallActivity.class);
                                    intentfilte.setPackage(ZendevoApplication.getInstance().getPackageName());
                                    intentfilte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intentfilte.putExtra(Constants.EXTRA_MESSAGE_ID,
                                            alarmId);
                                    intentfilte.putExtra(Constants.EXTRA_MAC,
                                            mac);

                                    int id = (int) SystemClock.uptimeMillis();
                                    PendingIntent pendingIntent = null;
                                    if (sdkVersion >= 23) {
                                        pendingIntent = PendingIntent.getActivity(ZendevoApplication.getInstance(), id, intentfilte, PendingIntent.FLAG_IMMUTABLE);
                                    } else {
                                        pendingIntent = PendingIntent.getActivity(ZendevoApplication.getInstance(), id, intentfilte, PendingIntent.FLAG_UPDATE_CURRENT);
                                    }
                                    try {
                                        pendingIntent.send();
                                    } catch (PendingIntent.CanceledException e) {
                                        e.printStackTrace();
                                    }
                                }
                                return isInsertSucc;
                            }
                            AppState.notificationClicked = false;
                            AppState.openFromPush = false;
                        } else {
                            // A tapped notification goes straight to the alarm list and returns
                            // without posting a new notification.
                            if (AppState.notificationClicked) {
                                AppState.notificationClicked = false;
                                Intent activityIntent = new Intent();
                                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activityIntent.putExtra("toAlarm", true);
                                activityIntent.setClass(context,
                                        MainActivity.class);
                                context.startActivity(activityIntent);
                                return isInsertSucc;
                            } else if (AppState.openFromPush) {
                                AppState.openFromPush = false;
                                Intent activityIntent = new Intent();
                                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (AppState.inForeground) {
                                    activityIntent.putExtra("toAlarm", true);
                                    activityIntent.setClass(context,
                                            MainActivity.class);
                                } else {
                                    activityIntent.putExtra("jpush", true);
                                    activityIntent.setClass(context,
                                            LoadActivity.class);
                                }
                                context.startActivity(activityIntent);
                                return isInsertSucc;
                            }
                        }
                        // isNew suppresses the system notification; the saved row and the
                        // broadcast still happen.
                        if (!isNew) {
                            sendPushMessage(isBackground, notificationTitle, noDescription, mac, false, false, 0, image);
                        }
                        return isInsertSucc;
                    }
                    return false;
                } else {
                    // 根据jumpType跳转到h5页面、应用内页面或商城
                    JSONObject params = null;
                    if (!json.isNull("jumpType")) {
                        String jumpType = json.getString("jumpType");
                        if (!json.isNull("params")) {
                            params = json.getJSONObject("params");
                        }
                        // h5 and store need params.url, and nav needs params.page. Anything
                        // missing, or an unknown jumpType, is ignored. This branch always returns
                        // true.
                        switch (jumpType) {
                            case "h5":
                                if (params != null && !params.isNull("url")) {
                                    handlePushMessage(notificationTitle, noDescription, jumpType, params.getString("url"), context, image, msgType);
                                }
                                break;
                            case "nav":
                                if (params != null && !params.isNull("page")) {
                                    handlePushMessage(notificationTitle, noDescription, jumpType, params.getString("page"), context, image, msgType);
                                }
                                break;
                            case "store":
                                if (params != null && !params.isNull("url")) {
                                    handlePushMessage(notificationTitle, noDescription, jumpType, params.getString("url"), context, image, msgType);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    return true;
                }
            } catch (Exception e) {
                Logger.error(TAG, "parsePushMessage Exception");
                e.printStackTrace();
                return isInsertSucc;
            } finally {
                // Runs on every exit, including the early returns before the database was
                // obtained. messageDatabase stays assigned after close, so later calls reuse the
                // same instance.
                if (messageDatabase != null) {
                    messageDatabase.close();
                }
            }
        }
    }

    static void resetState() {
        clearEventFlag();
    }

    /**
     * @param codecType     类型： 0：H264      1：265
     * @param videoData     视频帧
     * @return
     */
    public static boolean isParameterSetNal(int codecType,byte[] videoData){
        if(codecType ==0){
            //获取 H264 nal-type
            int nalType = videoData[4]&0x1F;
            Logger.debug("","nalType=== "+nalType);
            // SPS 或 PPS
            if(7==nalType || 8==nalType){
                return true;
            }
        }else if(codecType == 1){
            //获取 H265 nal-type
            int nalType = (videoData[4]&0x7E)>>1;
            Logger.debug("","nalType=== "+nalType);
            // VPS、SPS 或 PPS
            if(32==nalType||33==nalType|| 34==nalType){
                return true;
            }
        }
        return false;

    }

    /**
     * 获取H5 的url
     * @param sceneType
     * @return
     */
    public static String getCommonH5Url(String sceneType){
        String language  =  getLanguageCode();

        String host = "";
        // A null zone selects the second host.
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            host = "https://www.cloud.example/mobile";
        } else {
            host = "https://www.cloud-cn.example/mobile";
        }
        host += "/free_purchase";

        String url = String.format("%s?clientId=%s&openId=%s&accessToken=%s&country=%s&os=%s&appName=%s&operationCode=%s&packageName=%s&language=%s&hideTit=1", host,
                "YOUR_CLIENT_ID", Account.getInstance().getOpenID(), Account.getInstance().getAccessToken(), Account.getInstance().getCountryCode(), "android", "camviewer",
                sceneType,"com.example.camviewer",language);
        // Only the host is logged. The full URL carries the access token.
        Logger.debug("","getCommonH5URL="+host);
        return url;
    }


    public static String getScheduleModeText(Context context ,long[] schedule){

        if(schedule == null){
            return context.getString(R.string.schedule_close);
        }
        // All entries are summed and only the total is compared. An exact match gives full-time
        // mode, any total between 0 and that value gives schedule mode, and zero, negative or
        // larger totals read as closed.
        long repeatCount = 0;
        for(long l:schedule){
            repeatCount += l;
        }
        if(repeatCount == 1970324836974585L){
            return context.getString(R.string.full_time_mode);
        }else if(repeatCount <1970324836974585L&&repeatCount > 0 ){
            return context.getString(R.string.schedule_mode);
        }else{
            return context.getString(R.string.schedule_close);
        }
    }

    public static boolean isRapidRepeat(){
        boolean isRapid = false;
        long currentTime = System.currentTimeMillis();
        // The first call never counts as rapid, because lastClickTime starts at 0. The time is
        // updated even on a rapid call, so taps spaced under 500 ms apart keep returning true.
        if (currentTime - lastClickTime  < 500){// 快速
            isRapid = true;
        }
        lastClickTime = currentTime;
        return isRapid;
    }

    /**
     * 是否支持  双灯源
     * @param deviceInfo
     * @return
     */
    public static boolean isDualLampSourceEnabled(Camera deviceInfo){
        if(deviceInfo!=null && deviceInfo.getProductAllInfo()!=null){
            return deviceInfo.getProductAllInfo().isEnableDualLampSource;
        }
        return false;
    }

    /**
     * 是否支持  RingBell
     * @param deviceInfo
     * @return
     */
    public static  boolean isRingBellEnabled(Camera deviceInfo){
        if(deviceInfo!=null && deviceInfo.getProductAllInfo()!=null){
            return deviceInfo.getProductAllInfo().isEnableRingBell==1;
        }
        return false;
    }

    /**
     * 是否支持设备智能检测 的总开关
     * @param deviceInfo
     * @return
     */
    public static  boolean isDeviceIntelligentDetectEnabled(Camera deviceInfo){
        if(deviceInfo!=null && deviceInfo.getProductAllInfo()!=null){
            return deviceInfo.getProductAllInfo().isEnableDeviceIntelligentDetect;
        }
        return false;
    }


    /**
     * 是否支持动态录像时长
     * @param deviceInfo
     * @return
     */
    public static  boolean isDynamicRecordDurationEnabled(Camera deviceInfo){
        if(deviceInfo!=null && deviceInfo.getProductAllInfo()!=null){
            return deviceInfo.getProductAllInfo().isEnableDynamicRecordDuration;
        }
        return false;
    }

    /** 是否支持dropbox */
    public static  boolean isDropboxStorageEnabled(Camera deviceInfo){
        if(deviceInfo!=null && deviceInfo.getProductAllInfo()!=null){
            return deviceInfo.getProductAllInfo().isEnableDropboxStorage==1;
        }
        return false;
    }

    /** 是否支持双向语音 */
    public static boolean isDuplexVoiceSupported(Camera camera) {
        // isYlc02Model devices report no duplex voice even when bDuplexVoice is set.
        return camera != null && camera.getProductAllInfo() != null && camera.getProductAllInfo().bDuplexVoice && !isYlc02Model(camera);
    }

    /** 是否支持SD卡视频流 */
    public static boolean isSdCardStorageStreamEnabled(Camera camera) {
        if (camera != null && camera.getProductAllInfo() != null) {
            return camera.getProductAllInfo().isEnableSDCardStorageStream;
        }
        return false;
    }

    /**
     * 是否支持sd卡是否可用
     * @param deviceInfo
     * @return
     */
    public static boolean isSdAvailable(Camera deviceInfo) {
        if(deviceInfo!=null && deviceInfo.getProductAllInfo()!=null){
            return deviceInfo.getProductAllInfo().isEnableSDAvailable;
        }
        return false;
    }

    /** 是否支持SD卡录像时间轴 */
    public static boolean isSdCardTimeLineEnabled(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null && 1 == camera.getProductAllInfo().isEnableSDCardTimeLine;
    }

    /** 是不是双SD卡设备 */ // flag：1：product拥有两张卡内存
    public static boolean supportsSdCard(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null && camera.getProductAllInfo().sdFlag == 1;
    }

    /**
     * 检查 摄像机连接ID 是否合法
     *
     * @return
     */
    public static boolean isValidCloudUid(String uid) {
        if (RandomUtils.isNullOrEmpty(uid)) {
            return false;
        }
        if (!uid.matches("[a-zA-Z0-9]{24}")) {
            return false;
        }
        // Length is already fixed at 24, so this only requires an uppercase 'Y' at index 21, the
        // 22nd character. A lowercase 'y' fails.
        if (!uid.matches("^[0-9A-Za-z]{21}[Y][0-9A-Za-z]+$")) {
            return false;
        }
        return true;
    }

    /**
     * uid 第17~20位为 ACCU 或第17~18位为 BB 时返回 true
     * @param uid
     * @return
     */
    public static boolean isUidPrefixMatched(String uid) {
        if (TextUtils.isEmpty("ACCU,BB")) {
            return true;
        }
        // Positions 17 to 20 are indexes 16 to 19. The first listed prefix is compared with that
        // 4-character slice, and the second with the 2-character slice at indexes 16 to 17. UIDs
        // shorter than 20 characters return false.
        if (!TextUtils.isEmpty(uid) && uid.length() >= 20) {
            String longPrefix = uid.substring(16, 20);
            String shortPrefix = uid.substring(16, 18);
            String[] prefixes = "ACCU,BB".split(",");
            if (prefixes.length > 0 && prefixes[0].equals(longPrefix)) {
                return true;
            }
            if (prefixes.length > 1 && prefixes[1].equals(shortPrefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 二维数据描述如下：
     * 1，1，0，1
     * 0，1，1，1
     * 0，0，1，0
     *
     * 下面算法返回一个二维数据如下：
     * 2，1，0，1
     * 0，3，2，1
     * 0，0，1，0
     * 表示当前数组的各个维度上共有多少个连续1
     */
    public static int[][] computeRunLengths(int[][] rects) {
        // Requires at least one row, and every row at least as long as row 0. Each cell gets the
        // count of consecutive 1s from its column rightward in the same row. Any value other than
        // 1 ends the run, so row 1,1,0,1 gives 2,1,0,1.
        int[][] result = new int[rects.length][rects[0].length];
        for (int i = 0; i < rects.length; i++) {
            for (int j = 0; j < rects[0].length; j++) {
                int runLength = 0;
                for (int k = j; k < rects[0].length; k++) {
                    if (rects[i][k] != 1) break;
                    runLength++;
                }
                result[i][j] = runLength;
            }
        }
        return result;
    }
    /**
     * 判断当前区域数组是不是一个满长方形，也就是111111,1111111,11111这么一个形状
     * @param block
     * @param height
     * @param width
     * @return
     */
    public static  boolean isFullRectangle(int[] block,int height,int width){
        // Each block entry is one row of the grid, read as a bit mask with the lowest bit as
        // column 0. For example, 5 with width 4 gives 1,0,1,0. Sizes over 1024 are rejected before
        // any allocation.
        if(block==null||height>1024||width>1024){
            return false;
        }
        // Any exception here returns false. That covers a negative size, a block shorter than
        // height, and height 0, where computeRunLengths reads row 0 of an empty array.
        try {
            int[][] buffer = new  int[height][width];  //高，宽
            for(int iBlock=0;iBlock<height;iBlock++){
                int remainingNum = block[iBlock];
                for(int iBuffer=0;iBuffer<width;iBuffer++){
                    // For a negative entry the remainder is -1. That is not 1, so
                    // computeRunLengths treats it like 0.
                    buffer[iBlock][iBuffer] = remainingNum%2;
                    remainingNum = remainingNum/2;
                }
            }

            buffer = computeRunLengths(buffer);

            //先求出第一个段的坐标和长度（段内为1 的个数）
            int maxValue = 0,maxX = 0,maxY = 0;
            boolean hasFound = false;
            // Finds the first cell, in row-major order, that starts a run of 1s, along with that
            // run's length.
            for(int i=0;i<buffer.length;i++){
                for(int j=0;j<buffer[0].length;j++){
                    if(buffer[i][j]>0){
                        maxX = j;
                        maxY = i;
                        maxValue =buffer[i][j];

                        hasFound = true;
                        break;
                    }
                }
                if(hasFound){
                    break;
                }
            }

            /*
            从这个点开始，往下搜索，看是不是每一行都是由连（ (int>=maxValue)  个1构成的，
            如果是说明该区域肯定是一个长方形
             */
            int countSize = 0;
            if(hasFound){
                for(int newX=maxY;newX< buffer.length;newX++){
                   for(int newY = maxX;newY<buffer[0].length;newY++){
                       if(buffer[newX][newY]>=maxValue&&buffer[newX][newY]!=0){
                           countSize++;
                           break;
                       }
                   }
                }
            }else{
                maxX = 0;
                maxY = 0;
            }

            // With maxX and maxY at 0 and maxValue equal to width, a row is counted only when
            // column 0 starts a run of the whole width. So this is true only when every bit of
            // every row is set.
            if((maxY ==0&& maxX ==0&&maxValue==width&&countSize ==height)){
                return true;
            }else{
                return false;
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }


    public static String getSmartRecognitionUrl(){
        String host = "";
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            host = "https://www.cloud.example";
        } else {
            host = "https://www.cloud-cn.example";
        }
        //查询是否已经订阅云存储，未订阅的给空
        String supportCvrMacs = "";

//传递进去的的是所有的，需要区别处理
        if(Account.getInstance().getIsSupport24H()==1) {  //已经支持云存储
            // Only cameras that are not shared and have 24H storage are listed, and only when the
            // account supports 24H. Otherwise the parameter is empty.
            for (Camera camera : AppState.cameraList) {
                //只有是自己的设备的时候才添加进去
                if ((camera.getShareType() != ESharedType.SHARED) && isEnable24HStorage(camera)) {
                    supportCvrMacs += (","+camera.getMacAddr());
                }
            }
            if(!TextUtils.isEmpty(supportCvrMacs)){
                // Removes the leading comma, so ",A,B" becomes "A,B".
                supportCvrMacs =supportCvrMacs.replaceFirst(",","");
            }
        }
        String url = host + "/cloud_service/v1/index?"  //
                + "clientId=" + "YOUR_CLIENT_ID" //
                + "&openId=" + Account.getInstance().getOpenID() //
                + "&accessToken=" + Account.getInstance().getAccessToken()
                + "&country=" + Account.getInstance().getCountryCode()
                + "&os=" + "android"
                + "&appName=" + "camviewer"
                + "&supportCvrMacs=" + supportCvrMacs
                + "&oemCode=" + 6536 + "&packageName=" + "com.example.camviewer"
                + "&language=" + CommonUtils.getLanguageCode()
                +"&hideTit=1";




        Logger.debug("","getSmartRecognitionURL="+host);
        return url;
    }

    /**
     * 判断是否为已知型号
     * @return
     */
    public static boolean isKnownModel(String currentModel) {
        String[] knownModels = {"MBS4010"
                , "ICS2030"
                , "ICS2031"
                , "ICS2032"
                , "IPS2020"
                , "IPS2021"
                , "IPS2040"
                , "IPS2022"
                , "IBS4030"
                ,"VD1"
        };

        for (int i = 0; i < knownModels.length; i++) {
            if (knownModels[i].equals(currentModel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询录像日期-解析 year mouth
     *
     * @param tv
     * @return
     */
    public static CustomDateCalendar parseCalendarDate(TextView tv) {
        CustomDateCalendar resultCalendar = new CustomDateCalendar();
        String dateText = tv.getText().toString().trim().replace("/", "").replace("-", "");
        Context context = ZendevoApplication.getInstance();

        // -1 is treated as mode 0. In mode 0, "2023/05" becomes "202305", which gives year 2023
        // and month 5. Any other mode takes the first two characters as the month. Short or
        // non-numeric text throws.
        int dateFormatMode = new AppPrefs(context).getDateFormatMode(Account.getInstance().getUserName());
        if (dateFormatMode == -1)
            dateFormatMode = 0;
        if (dateFormatMode == 0) {
            //年月日格式
            resultCalendar.year = Integer.parseInt(dateText.substring(0, 4));
            resultCalendar.month = Integer.parseInt(dateText.substring(4));
        } else {
            resultCalendar.month = Integer.parseInt(dateText.substring(0, 2));
            resultCalendar.year = Integer.parseInt(dateText.substring(2));
        }

        return resultCalendar;
    }

    /**
     * 获取设备的屏幕密度
     *
     * @param context
     * @return
     */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 获取云服务URL
     * @param camera
     * @return
     */
    public static  String getSmartServiceUrlForCamera(Camera camera){
        String host = "";
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            host = "https://www.cloud.example";
        } else {
            host = "https://www.cloud-cn.example";
        }

        //cvr
        int isSupportCvr = 0;
        // supportCvr is 1 only when both the camera and the account support 24H storage. The
        // camera must be non-null, because it is read for the URL below.
        if(isEnable24HStorage(camera)&&(Account.getInstance().getIsSupport24H()==1)) {  //已经支持云存储
            isSupportCvr = 1;
        }

        String url = host + "/cloud_service/v1/index?goto=product&"  //
                + "clientId=" + "YOUR_CLIENT_ID" //
                + "&openId=" + Account.getInstance().getOpenID() //
                + "&accessToken=" + Account.getInstance().getAccessToken()
                + "&country=" + Account.getInstance().getCountryCode()
                + "&os=" + "android"
                + "&appName=" + "camviewer"
                + "&packageName=" + "com.example.camviewer"
                + "&language=" + CommonUtils.getLanguageCode()
                + "&oemCode=" + 6536 // 固定
                + "&ipcOemCode="+camera.getOemCode()
                + "&ipcMac=" + camera.getMacAddr()
                + "&supportCvr=" + isSupportCvr
                + "&ipcName="+camera.getDeviceName()
                +"&hideTit=1";
        Logger.debug("","getSmartServiceURL="+host);
        return url;

    }

    /**
     * 获取云服务UR
     * @param camera
     * @return
     */
    public static  String getSmartServiceUrl(Camera camera){

        String host = "";
        if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
            host = "https://www.cloud.example";
        } else {
            host = "https://www.cloud-cn.example";
        }

        //cvr
        int isSupportCvr = 0;
        // Same rule as getSmartServiceUrlForCamera. The camera must be non-null.
        if(isEnable24HStorage(camera)&&(Account.getInstance().getIsSupport24H()==1)) {  //已经支持云存储
            isSupportCvr = 1;
        }

        String url = host + "/cloud_service/v1/index?goto=product&"  //
                + "clientId=" + "YOUR_CLIENT_ID" //
                + "&openId=" + Account.getInstance().getOpenID() //
                + "&accessToken=" + Account.getInstance().getAccessToken()
                + "&country=" + Account.getInstance().getCountryCode()
                + "&os=" + "android"
                + "&appName=" + "camviewer"
                + "&packageName=" + "com.example.camviewer"
                + "&language=" + CommonUtils.getLanguageCode()
                + "&oemCode=" + 6536 // 固定
                + "&ipcOemCode="+camera.getOemCode()
                + "&ipcMac=" + camera.getMacAddr()
                + "&supportCvr=" + isSupportCvr
                + "&ipcName="+camera.getDeviceName()
                +"&hideTit=1";
        Logger.debug("","getSmartServiceURL="+host);
        return url;

    }

    /**
     * 获取描述 表示 周一到周天重复
     * @param schedule
     * @return
     */
    public static ArrayList<String> getRepeatDayNames(long[] schedule){
        if(schedule == null){    //关闭模式
            return null;
        }

        long beginTime = 0;
        // Reads exactly indexes 0 to 6, so the array must have at least 7 entries. The first
        // non-zero day becomes the reference value.
        for(int i =0;i<7;i++){
            if(schedule[i]!=0){
                beginTime = schedule[i];
                break;
            }
        }

        boolean hasRepeatSettings = true;
        if(beginTime != 0){
            // Zero days are skipped. The result is parsed only when every non-zero day holds the
            // same value. If all seven are zero, parseSchedule receives 0.
            for(int i =0;i<7;i++){
                if(schedule[i]==0){
                    continue;
                }
                if(beginTime !=schedule[i]){
                    hasRepeatSettings = false;
                    break;
                }
            }
        }

        if(hasRepeatSettings){
            return ScheduleUtils.parseSchedule(beginTime);
        }else{
            return null;
        }
    }

    /**
     * 是否支持 nvr 的uid: 验证uid为24位 且 第21位必须是 N
     * @param uid
     * @return
     */
    public static boolean isNvrUid(String uid){
        if(!TextUtils.isEmpty(uid)&&uid.length()==24){
            // The 21st character is index 20 and is matched in either case. Any length other than
            // 24 returns false.
            if(uid.charAt(20)=='N'||uid.charAt(20)=='n'){
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新所有设备 的连接状态
     */
    public static void refreshAllDevices(final boolean isOfflineCleanAllDevice) {
        try {
            // Runs on the pool, so the lists change after this method returns. A failure to submit
            // is only printed.
            AppState.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // Online state is read from checkHandle before release. Each list is released
                    // before any list is cleared.
                    for (Camera item : AppState.cameraList) {
                        item.setOnline(item.checkHandle());
                        item.release();

                    }

                    for (BaseStation item : AppState.baseStations) {
                        item.release();
                    }

                    for (NVR item : AppState.nvrList) {
                        item.release();
                    }

                    if (isOfflineCleanAllDevice) {
                        AppState.cameraList.clear();
                        AppState.baseStations.clear();
                        AppState.bpiInfos.clear();
                        AppState.nvrList.clear();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 句柄状态不为2时，在线程池中重新登录设备
     * @param camera
     * @return 是否发起了重新登录
     */
    public static boolean reloginCamera(final Camera camera) {
        // Any handle state other than 2 queues a login on the pool and returns true. The camera
        // must be non-null.
        if (2 != camera.getcheckHandle()) {
            Logger.info("CommonUtils", "CommonUtils reloginCamera");
            AppState.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    camera.login();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 获取对应model对应的清晰度模式
     * @param productAllInfo
     * @return
     */
    public static EDefinitionMode getDefinitionMode(ProductAllInfo productAllInfo){
        if(productAllInfo==null){
            return null;
        }
        int model = productAllInfo.model;
        // Bounds are inclusive below and exclusive above, except 8000, which is exclusive on both
        // sides. So model 8000 falls through to the sensor check in the last branch.
        if(model>=1000&&model<2000){
            return EDefinitionMode.HISI_3518C;
        }else if(model>=6200&&model<6400){
            return EDefinitionMode.HISI_3518E_200_1080;
        }else if((model>=6000&&model<6200)||(model>=6400&&model<7000)){
            return EDefinitionMode.HISI_3518E_200;
        }else if(model>=3000&&model<4000){
            return EDefinitionMode.HISI_3518E_100;
        }else if(model>8000&&model<9000){
            return EDefinitionMode.JZHENG;
        }else if((model>=4000&&model<6000)||(model>=7000&&model<8000)||(model>=20000&&model<30000)){
            if(ESensorType.SENSOR_OMNI_OV4689_DC_QHD_25FPS.ordinal() == productAllInfo.sensorType){
                return EDefinitionMode.Anba_400;
            }else{
                return EDefinitionMode.Anba_200;
            }
        }else{
            // Models outside every range default to HISI_3518C unless the sensor matches.
            if(productAllInfo.sensorType == ESensorType.SENSOR_APTINA_AR0130_DC_960P_30FPS.ordinal() ){
                return EDefinitionMode.HISI_3518A;
            }
            return EDefinitionMode.HISI_3518C; //异常的情况默认走3518c
        }
    }

    public static String createAppDirectory(String type) {
        String filepath = null;
        // Returns null when external storage is not mounted. Otherwise the path ends with a
        // separator.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filepath = getPictureDirectory("/CamViewer/") + File.separator + type + File.separator;
            FileUtil.mkdirsIfAbsent(filepath);//创建目录
        }
        return filepath;
    }

    /**
     * 判断app是否在前台
     * @param context
     * @return  当 应用程序处于前台时, 任务栈返回 true
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        boolean result = false;
        String packageName = context.getPackageName();
        // Only the process whose name equals the package name is checked, so other processes of
        // the app are ignored. If no such process is listed, the result is false.
        for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
            if (process.processName.equals(packageName)) {
                Logger.verbose("CommonUtils","此appimportace ="
                        +process.importance+",context.getClass().getName()="+context.getClass().getName());
                if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    result = false;
                    Logger.verbose("CommonUtils", "处于后台"
                            +process.processName);
                } else {
                    result = true;
                    Logger.verbose("CommonUtils", "处于前台"
                            +process.processName);
                }
                break;
            }
        }
        return result;
    }

    /**
     * 功能描述: 通过mac查询设备
     * @param mac 设备mac
     * @return 查询到的设备
     */
    public static BaseDevice findDeviceByMac(String mac) {
        // Lists are searched in a fixed order and the first match wins. Cameras, base stations and
        // bpiInfos compare MACs case-sensitively. The later lists ignore case. A null or empty mac
        // returns null.
        if (!TextUtils.isEmpty(mac)) {
            if (AppState.cameraList != null && AppState.cameraList.size() > 0) {
                for (BaseDevice temp : AppState.cameraList) {
                    if (temp.getMacAddr().equals(mac)) {
                        return temp;
                    }
                }
            }

            if (AppState.baseStations != null && AppState.baseStations.size() > 0) {
                for (BaseDevice temp : AppState.baseStations) {
                    if (temp.getMacAddr().equals(mac)) {
                        return temp;
                    }
                }
            }

            if (AppState.bpiInfos != null && AppState.bpiInfos.size() > 0) {
                for (BaseDevice temp : AppState.bpiInfos) {
                    if (temp.getMacAddr().equals(mac)) {
                        return temp;
                    }
                }
            }

            if (AppState.nvrList != null && AppState.nvrList.size() > 0) {
                for (BaseDevice temp : AppState.nvrList) {
                    if (temp.getMacAddr().equalsIgnoreCase(mac)) {
                        return temp;
                    }
                }
            }

            if (AppState.ringbells != null && AppState.ringbells.size() > 0) {
                for (BaseDevice temp : AppState.ringbells) {
                    if (temp.getMacAddr().equalsIgnoreCase(mac)) {
                        return temp;
                    }
                }
            }

            if (AppState.gateways != null && AppState.gateways.size() > 0) {
                for (BaseDevice temp : AppState.gateways) {
                    if (temp.getMacAddr().equalsIgnoreCase(mac)) {
                        return temp;
                    }
                }
            }

            if (AppState.smokeSensors != null && AppState.smokeSensors.size() > 0) {
                // 目前烟感没有mac，用uid替代mac
                for (SmokeSensor temp : AppState.smokeSensors) {
                    // Smoke sensors are matched on uid, not MAC.
                    if (temp.getUid().equalsIgnoreCase(mac)) {
                        return temp;
                    }
                }
            }

            if (AppState.photoDoorbells != null && AppState.photoDoorbells.size() > 0) {
                for (BaseDevice temp : AppState.photoDoorbells) {
                    if (temp.getMacAddr().equalsIgnoreCase(mac)) {
                        return temp;
                    }
                }
            }
        }

        return null;
    }

    public static String replaceAppName(String text) {
        // Null gives an empty string. Every "XXXXX" is replaced, not just the first.
        if (text == null) return "";

        return text.replace("XXXXX", ZendevoApplication.getInstance().getString(R.string.app_name));
    }



    public static String replaceAppNameWith(String text,String replaceAppName) {
        if (text == null) return "";

        return text.replace("XXXXX", replaceAppName);
    }

    public static boolean isSleepPlanEnabled(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null) ? false : camera.getProductAllInfo().isEnableSleepPlan;
    }

    public static byte[] shortsToLittleEndianBytes(short[] data) {
        if (data == null) {
            return null;
        }
        byte[] buffer = new byte[(data.length * 2)];
        // Each short becomes two bytes, low byte first; for example 0x0102 becomes 0x02, 0x01. The
        // output is always twice the input length.
        ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(data);
        return buffer;
    }

    public static String getCameraMacOrUid(Camera camera) {
        if (camera == null) {
            return "";
        }
        String macAddr = camera.getMacAddr();
        String uid = camera.getIpcUid();
        if (!TextUtils.isEmpty(macAddr)) {
            return macAddr;
        }
        return !TextUtils.isEmpty(uid) ? uid : "";
    }

    public static String getCameraVideoDir(Camera camera) {
        if (camera == null) {
            return "";
        }
        String id = camera.getId();
        if (TextUtils.isEmpty(id)) {
            return new StringBuilder(String.valueOf(AppState.storageRootPath)).append("Video").append(File.separator).append(".default").append(File.separator).toString();
        }
        boolean idDirExists = false;
        boolean uidDirExists = false;
        // Only the existence of this id-named directory is tested; the path returned comes from
        // the MAC or UID below. Nothing here creates a directory.
        File idDir = new File(new StringBuilder(String.valueOf(AppState.storageRootPath)).append("Video").append(File.separator).append(id).append(File.separator).toString());
        if (idDir.exists()) {
            idDirExists = true;
        }
        String macAddr = camera.getMacAddr();
        String uid = camera.getIpcUid();
        String macDirPath = new StringBuilder(String.valueOf(AppState.storageRootPath)).append("Video").append(File.separator).append(macAddr).append(File.separator).toString();
        String uidDirPath = new StringBuilder(String.valueOf(AppState.storageRootPath)).append("Video").append(File.separator).append(uid).append(File.separator).toString();
        if (new File(uidDirPath).exists()) {
            uidDirExists = true;
        }
        // When the id directory exists, the MAC path wins over the UID path. Otherwise the UID
        // path is used only if that directory already exists, then the MAC path. For example, with
        // no id or UID directory and MAC "AA", the result ends in "Video/AA/". With neither MAC
        // nor UID, ".default" is used.
        if (idDirExists) {
            if (!TextUtils.isEmpty(macAddr)) {
                return macDirPath;
            }
            if (!TextUtils.isEmpty(uid)) {
                return uidDirPath;
            }
        } else if (!TextUtils.isEmpty(uid) && uidDirExists) {
            return uidDirPath;
        } else if (!TextUtils.isEmpty(macAddr)) {
            return macDirPath;
        }
        return new StringBuilder(String.valueOf(AppState.storageRootPath)).append("Video").append(File.separator).append(".default").append(File.separator).toString();
    }

    public static boolean isAutoRotateDisabled() {
        try {
            // A value of 1 means auto-rotate is on. A missing setting is reported as not disabled.
            return Settings.System.getInt(ZendevoApplication.getInstance().getContentResolver(), "accelerometer_rotation") != 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isHdrEnabled(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null) ? false : camera.getProductAllInfo().isEnableHDR;
    }

    public static boolean supportsSoundWaveConfig(String deviceId) {
        if (!TextUtils.isEmpty(deviceId) && deviceId.length() >= 24) {
            // A 24+ character id with 'Z' or 'z' at index 20 and 'd' or 'D' at index 23 is
            // accepted without the pattern check below.
            boolean isCloudDeviceId = ("Z".equals(deviceId.substring(20, 21)) || "z".equals(deviceId.substring(20, 21))) && ("d".equals(deviceId.substring(23, 24)) || "D".equals(deviceId.substring(23, 24)));
            if (isCloudDeviceId) {
                return true;
            }
        }
        // Otherwise the id needs 20 alphanumerics, then one of 5, 9, F, I, J, P, S or T at index
        // 20, then at least one more alphanumeric, so 22 characters is the minimum.
        if (TextUtils.isEmpty(deviceId) || !deviceId.matches("^[0-9A-Za-z]{20}[59FfIiJjPpSsTt][0-9A-Za-z]+$")) {
            return false;
        }
        return true;
    }

    private static void showLoadingDialog(Context context) {
        try {
            alertDialog = new ConnectProgressDialog(context, false);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning false leaves every key, including Back, to the dialog's default
                    // handling.
                    return false;
                }
            });
            alertDialog.showSpinnerOnly();
            // The cast fails for a non-Activity context; the catch below then swallows it and no
            // dialog is shown.
            if (!((Activity) context).isFinishing()) {
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasNavigationBar(Context context) {
        boolean hasBar = false;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId > 0) {
            hasBar = resources.getBoolean(resourceId);
        }
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            // SystemProperties is a hidden platform class, so it is reached by reflection. "1"
            // forces no bar and "0" forces a bar. Any other value, or a reflection failure, keeps
            // the framework resource value.
            String navBarOverride = (String) systemProperties.getMethod("get", new Class[]{String.class}).invoke(systemProperties, new Object[]{"qemu.hw.mainkeys"});
            if ("1".equals(navBarOverride)) {
                hasBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasBar = true;
            }
            return hasBar;
        } catch (Exception e) {
            return hasBar;
        }
    }

    public static String getBpiMacOrUid(BpiInfo bpiInfo) {
        if (bpiInfo == null) {
            return "";
        }
        String macAddr = bpiInfo.getMacAddr();
        String uid = bpiInfo.getUid();
        if (!TextUtils.isEmpty(macAddr)) {
            return macAddr;
        }
        return !TextUtils.isEmpty(uid) ? uid : "";
    }

    public static String getNvrVideoDir(NVR nvr) {
        if (nvr == null) {
            return "";
        }
        String id = nvr.getNVRId();
        if (TextUtils.isEmpty(id)) {
            return new StringBuilder(String.valueOf(AppState.storageRootPath)).append("Video").append(File.separator).append(".default").append(File.separator).toString();
        }
        boolean idDirExists = false;
        boolean uidDirExists = false;
        // Same choice rules as getCameraVideoDir, keyed on the NVR id.
        File idDir = new File(new StringBuilder(String.valueOf(AppState.storageRootPath)).append("Video").append(File.separator).append(id).append(File.separator).toString());
        if (idDir.exists()) {
            idDirExists = true;
        }
        String macAddr = nvr.getMacAddr();
        String uid = nvr.getUid();
        String macDirPath = new StringBuilder(String.valueOf(AppState.storageRootPath)).append("Video").append(File.separator).append(macAddr).append(File.separator).toString();
        String uidDirPath = new StringBuilder(String.valueOf(AppState.storageRootPath)).append("Video").append(File.separator).append(uid).append(File.separator).toString();
        if (new File(uidDirPath).exists()) {
            uidDirExists = true;
        }
        if (idDirExists) {
            if (!TextUtils.isEmpty(macAddr)) {
                return macDirPath;
            }
            if (!TextUtils.isEmpty(uid)) {
                return uidDirPath;
            }
        } else if (!TextUtils.isEmpty(uid) && uidDirExists) {
            return uidDirPath;
        } else if (!TextUtils.isEmpty(macAddr)) {
            return macDirPath;
        }
        return new StringBuilder(String.valueOf(AppState.storageRootPath)).append("Video").append(File.separator).append(".default").append(File.separator).toString();
    }

    public static boolean isQrDeviceId(String deviceId) {
        if (RandomUtils.isEmpty(deviceId)) {
            return false;
        }
        // Exactly 24 alphanumerics with 'Q' or 'q' at index 20.
        if (deviceId.matches("[a-zA-Z0-9]{24}") && deviceId.matches("^[0-9A-Za-z]{20}[Qq][0-9A-Za-z]+$")) {
            return true;
        }
        return false;
    }

    public static boolean isIvDetectEnabled(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        // Hotspot devices always report this as off.
        return !camera.isHotSpotDevice() ? camera.getProductAllInfo().enableIVDetect : false;
    }

    public static boolean isTalkEnabled(ProductAllInfo productAllInfo) {
        if (productAllInfo == null) {
            return false;
        }
        // Only a talkFlag of exactly 1 counts as enabled.
        return 1 == productAllInfo.talkFlag;
    }

    public static void releaseSemaphore(Semaphore semaphore) {
        // In the COM zone the semaphore is handed to logoutFcmAndStopPush instead of being
        // released here. The password screens pass none.
        if (isComZone()) {
            logoutFcmAndStopPush(semaphore);
        } else if (semaphore != null) {
            semaphore.release();
        }
    }

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(ZendevoApplication.getInstance()).areNotificationsEnabled();
    }

    public static String getNvrMacOrUid(NVR nvr) {
        if (nvr == null) {
            return "";
        }
        String macAddr = nvr.getMacAddr();
        String uid = nvr.getUid();
        if (!TextUtils.isEmpty(macAddr)) {
            return macAddr;
        }
        return !TextUtils.isEmpty(uid) ? uid : "";
    }

    public static String getCurrentTimestamp() {
        // Locale.US keeps the digits ASCII. The dashes keep the stamp free of colons, so it can be
        // used in file names.
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
    }

    public static boolean isIpcUidValid(Camera camera) {
        if (camera == null) {
            return false;
        }
        String ipcUid = camera.getIpcUid();
        if (RandomUtils.isEmpty(ipcUid)) {
            return false;
        }
        if (ipcUid.matches("[a-zA-Z0-9]{24}") && ipcUid.matches("^[0-9A-Za-z]{20}[Qq][0-9A-Za-z]+$")) {
            return true;
        }
        return false;
    }

    public static boolean isHumanRecognitionEnabled(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null) ? false : camera.getProductAllInfo().isEnableHumanRecognition;
    }

    public static boolean isTemperatureDetectEnabled(Camera camera) {
        // Only a flag value of exactly 1 counts as enabled.
        return camera != null && camera.getProductAllInfo() != null && camera.getProductAllInfo().isEnableTemperatureDetect == 1;
    }

    public static void sendBaseStationRequest(BaseStation bpi) {
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, new AddBpiRequest(bpi)).build());
    }

    public static boolean isRepeatUidMismatch(String device_uid, String repeatUid) {
        if (TextUtils.isEmpty(repeatUid)) {
            return false;
        }
        // With no mapping, or no real UID in it, this reports no mismatch. device_uid must be
        // non-null once a real UID is found.
        RepeatUidInfo rUidInfo = AppState.repeatUidMap.get(repeatUid);
        if (rUidInfo == null) {
            return false;
        }
        String realUid = rUidInfo.getReal_uid();
        if (TextUtils.isEmpty(realUid)) {
            return false;
        }
        String uid = device_uid;
        // Only the part before the first '@' is compared, upper-cased. For example, real UID
        // "abc1@x" gives "ABC1", which matches device_uid "ABC1" but not "abc1".
        String uidTail = realUid.split("@")[0];
        if (!uid.equals(uidTail.toUpperCase(Locale.US))) {
            return true;
        }
        return false;
    }

    public static String getStationBpiMacOrUid(BaseStation bs, int channel) {
        if (bs == null) {
            return "";
        }
        // channel must be a valid index into the station's BPI array, and that entry must be
        // non-null. The MAC comes from the channel, but the UID fallback is the station's own.
        String macAddr = bs.getBpiInfos()[channel].getMacAddr();
        String uid = bs.getUid();
        if (!TextUtils.isEmpty(macAddr)) {
            return macAddr;
        }
        return !TextUtils.isEmpty(uid) ? uid : "";
    }

    public static boolean isCameraOnline(Camera camera) {
        if (camera == null) {
            return false;
        }
        if (!camera.getIsConnected()) {
            return false;
        }
        // Online means connected and with product info already loaded.
        return camera.getProductAllInfo() != null;
    }

    public static boolean isMstar30KDCamera(Camera camera) {
        boolean isSpecial = false;
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        // True when sensorType is 33 and the model is either strictly between 11000 and 11500 or
        // exactly 10005.
        if ((productAllInfo.model > 11000 && productAllInfo.model < 11500 && 33 == productAllInfo.sensorType) || (productAllInfo.model == 10005 && 33 == productAllInfo.sensorType)) {
            isSpecial = true;
        }
        return isSpecial;
    }

    public static boolean isHumanoidTrackingEnabled(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null) ? false : camera.getProductAllInfo().isEnableHumanoidTracking;
    }

    public static boolean isTimingRebootEnabled(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null) ? false : camera.getProductAllInfo().isEnableTimingReboot;
    }

    public static void refreshCameraList() {
        // The shared list is refilled in place, so holders of the same list reference see the new
        // contents.
        AppState.bpiInfos.clear();
        AppState.bpiInfos.addAll(CameraStore.queryBpiInfos(Account.getInstance().getUserName()));
    }

    public static void syncStationMacs(ArrayList<BaseStation> baseStations, String fusedMac) {
        ArrayList<String> macs = new ArrayList<>();
        // One entry per station, in list order, including null MACs.
        for (BaseStation station : baseStations) {
            macs.add(station.getMacAddr());
        }
        CameraStore.saveStationMacs(macs, fusedMac);
    }

    public static String getFrameCacheDir() {
        String cachePath = new StringBuilder(String.valueOf(AppState.storageRootPath)).append(".FrameCache").append(File.separator).toString();
        File cacheFolder = new File(cachePath);
        // A failed mkdirs is only logged; the path is returned either way.
        if (!cacheFolder.exists() && !cacheFolder.mkdirs()) {
            Logger.log("CommonUtils", "文件夹创建失败：" + cachePath);
        }
        return cachePath;
    }

    public static boolean isBpiOnline(BpiInfo bpiInfo) {
        if (bpiInfo == null) {
            return false;
        }
        return bpiInfo.getIsConnected();
    }

    public static boolean isSensor34Model(Camera camera) {
        boolean isSensor34 = false;
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        // Model bounds are exclusive: 12801 through 12899 with sensorType 34.
        if (productAllInfo.sensorType == 34 && productAllInfo.model > 12800 && productAllInfo.model < 12900) {
            isSensor34 = true;
        }
        return isSensor34;
    }

    public static boolean isHumidityOrTempDetectEnabled(Camera camera) {
        // The -1 defaults make a missing camera or product info yield false.
        int humidityFlag = -1;
        int temperatureFlg = -1;
        if (!(camera == null || camera.getProductAllInfo() == null)) {
            humidityFlag = camera.getProductAllInfo().isEnableHumidityDetect;
            temperatureFlg = camera.getProductAllInfo().isEnableTemperatureDetect;
        }
        if (humidityFlag == 1 || temperatureFlg == 1) {
            return true;
        }
        return false;
    }

    public static boolean isVehicleRecognitionEnabled(Camera camera) {
        return (camera == null || camera.getProductAllInfo() == null) ? false : camera.getProductAllInfo().isEnableVehicleRecognition;
    }

    public static void setCloudZone(EFosCloudZone zone) {
        if (zone != null) {
            // A null zone leaves both URLs untouched. Any zone other than CN gets the default host
            // and "ENU".
            if (zone == EFosCloudZone.CN) {
                ApiUrlBuilder.baseUrl = ApiUrlBuilder.cnApiHost;
                ApiUrlBuilder.languageCode = "CHS";
                return;
            }
            ApiUrlBuilder.baseUrl = ApiUrlBuilder.apiHost;
            ApiUrlBuilder.languageCode = "ENU";
        }
    }

    public static void createDoorbellChannels() {
        // These three arrays are parallel: index i pairs a channel id, a raw sound and a display
        // name. They must keep the same order and length, because the loop below runs over exactly
        // five entries.
        String[] dingdongIds = new String[]{"ding_dong", "bell_ring", "barking", "telephone_ringtone", "piano"};
        int[] dingdongResIds = new int[]{R.raw.ding_dong, R.raw.bell_ring, R.raw.barking, R.raw.telephone_ringtone, R.raw.piano};
        int[] dingdongNames = new int[]{R.string.ringtone1, R.string.ringtone2, R.string.ringtone3, R.string.ringtone4, R.string.ringtone5};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) ZendevoApplication.getInstance().getSystemService("notification");
            // On API 28 and above the group and its channels are built only when the group does
            // not exist yet; below 28 the group lookup is unavailable, so everything is recreated
            // on each call. Recreating an existing channel does not change its sound, which stays
            // as first set.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || notificationManager.getNotificationChannelGroup("DOORBELLALARMMESSAGENOTIFICATION") == null) {
                notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("DOORBELLALARMMESSAGENOTIFICATION", ZendevoApplication.getInstance().getString(R.string.s_notificationchannelgroup_tip)));
                for (int i = 0; i < 5; i++) {
                    // Each channel id is the ringtone key prefixed with "I_", for example
                    // "I_ding_dong".
                    String channelId = "I_" + dingdongIds[i];
                    String channelName = ZendevoApplication.getInstance().getString(dingdongNames[i]);
                    int importance = 4;
                    // Content type 4 is sonification and usage 4 is alarm, so the ringtone plays
                    // on the alarm stream.
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(4).setUsage(4).build();
                    Uri soundUri = Uri.parse(new StringBuilder("android.resource://").append(ZendevoApplication.getInstance().getApplicationContext().getPackageName()).append("/").append(dingdongResIds[i]).toString());
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                    notificationChannel.setSound(soundUri, audioAttributes);
                    notificationChannel.setGroup("DOORBELLALARMMESSAGENOTIFICATION");
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    } else {
                        Log.e("CommonUtils", "Create notification channel failed. NotificationManager is null.");
                    }
                }
            }
        }
    }

    public static String buildFreePurchaseUrl(Camera camera, String advertCode, String vpPlanCode) {
        if (camera == null) {
            return "";
        }
        String freePurchaseUrl;
        // A null zone and every zone other than COM use the cloud-b host. Only COM uses cloud-a.
        if (Account.getInstance().getZone() == null || Account.getInstance().getZone() != EFosCloudZone.COM) {
            // The query values are appended as they are, without URL encoding. The literal always
            // contains '?', which the logging line below relies on.
            freePurchaseUrl = new StringBuilder("https://www.cloud-b.example/mobile/free_purchase?clientId=CLIENT_ID&openId=").append(Account.getInstance().getOpenID()).append("&accessToken=").append(Account.getInstance().getAccessToken()).append("&ipcName=").append(camera.getDeviceName()).append("&ipcMac=").append(camera.getMacAddr()).append("&country=").append(Account.getInstance().getCountryCode()).append("&oemCode=").append(camera.getOemCode()).append("&os=android&appName=sampleapp&location=").append(advertCode).append("&advertCode=").append(vpPlanCode).append("&showLocation=2&operationCode=PG-H5-ADVERT&from=h5_advert&packageName=com.sampleapp.app&language=").append(getLanguageCode()).append("&hideTit=1").toString();
        } else {
            freePurchaseUrl = new StringBuilder("https://www.cloud-a.example/mobile/free_purchase?clientId=CLIENT_ID&openId=").append(Account.getInstance().getOpenID()).append("&accessToken=").append(Account.getInstance().getAccessToken()).append("&ipcName=").append(camera.getDeviceName()).append("&ipcMac=").append(camera.getMacAddr()).append("&country=").append(Account.getInstance().getCountryCode()).append("&oemCode=").append(camera.getOemCode()).append("&os=android&appName=sampleapp&location=").append(advertCode).append("&advertCode=").append(vpPlanCode).append("&showLocation=2&operationCode=PG-H5-ADVERT&from=h5_advert&packageName=com.sampleapp.app&language=").append(getLanguageCode()).append("&hideTit=1").toString();
        }
        // Only the part before the query is logged, so the access token stays out of the log
        Logger.log("", "getFreePurchaseURL=" + freePurchaseUrl.substring(0, freePurchaseUrl.indexOf('?')));
        return freePurchaseUrl;
    }

    public static boolean isChinaZone() {
        // A null zone counts as not China.
        if (Account.getInstance().getZone() == null || Account.getInstance().getZone() != EFosCloudZone.CN) {
            return false;
        }
        return true;
    }

    public static boolean isSpecialUidFormat(String deviceUid) {
        // Requires exactly 24 characters. "42" at index 20 already implies '4' there, so the
        // result depends only on index 20 being '4'.
        return !TextUtils.isEmpty(deviceUid) && deviceUid.length() == 24 && ("42".equals(deviceUid.toUpperCase().substring(20, 22)) || deviceUid.charAt(20) == '4');
    }

    public static boolean isHumidityDetectEnabled(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null && camera.getProductAllInfo().isEnableHumidityDetect == 1;
    }

    public static boolean isWhiteLightEnabled(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null && camera.getProductAllInfo().isEnableWhiteLight == 1;
    }

    public static boolean uploadImageFile(String content, String filePath) {
        boolean success = false;
        try {
            Map<String, String> httpHeaderMap = new HashMap();
            httpHeaderMap.put("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.88 Safari/537.36");
            MultipartUploader multipart = new MultipartUploader(content, "utf-8", httpHeaderMap);
            multipart.addFilePart("image", new File(filePath));
            String response = multipart.finish();
            Logger.log("", "uploadFile=" + response);
            // Success requires a non-empty JSON reply whose "data" field is present and true. Any
            // exception yields false.
            if (!TextUtils.isEmpty(response)) {
                JSONObject responseJson = new JSONObject(response);
                if (!responseJson.isNull("data")) {
                    success = responseJson.getBoolean("data");
                }
            }
            return success;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String randomAlphanumeric(int count) {
        char[] specified_chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
        Random random = new Random();
        StringBuffer rtnStr = new StringBuffer();
        for (int i = 0; i < count; i++) {
            // Each character is drawn uniformly from the 62 letters and digits. A count of zero or
            // less gives "".
            rtnStr.append(specified_chars[random.nextInt(specified_chars.length)]);
        }
        return rtnStr.toString();
    }

    public static String buildFreePurchaseUrlShort(String advertCode, String vpPlanCode) {
        String freePurchaseUrl;
        if (Account.getInstance().getZone() == null || Account.getInstance().getZone() != EFosCloudZone.COM) {
            // Same as buildFreePurchaseUrl but without device fields, and with showLocation=1
            // instead of 2.
            freePurchaseUrl = new StringBuilder("https://www.cloud-b.example/mobile/free_purchase?clientId=CLIENT_ID&openId=").append(Account.getInstance().getOpenID()).append("&accessToken=").append(Account.getInstance().getAccessToken()).append("&country=").append(Account.getInstance().getCountryCode()).append("&os=android&appName=sampleapp&location=").append(advertCode).append("&advertCode=").append(vpPlanCode).append("&showLocation=1&operationCode=PG-H5-ADVERT&from=h5_advert&packageName=com.sampleapp.app&language=").append(getLanguageCode()).append("&hideTit=1").toString();
        } else {
            freePurchaseUrl = new StringBuilder("https://www.cloud-a.example/mobile/free_purchase?clientId=CLIENT_ID&openId=").append(Account.getInstance().getOpenID()).append("&accessToken=").append(Account.getInstance().getAccessToken()).append("&country=").append(Account.getInstance().getCountryCode()).append("&os=android&appName=sampleapp&location=").append(advertCode).append("&advertCode=").append(vpPlanCode).append("&showLocation=1&operationCode=PG-H5-ADVERT&from=h5_advert&packageName=com.sampleapp.app&language=").append(getLanguageCode()).append("&hideTit=1").toString();
        }
        // Only the part before the query is logged, so the access token stays out of the log
        Logger.log("", "getFreePurchaseURL=" + freePurchaseUrl.substring(0, freePurchaseUrl.indexOf('?')));
        return freePurchaseUrl;
    }

    public static boolean isComZone() {
        // A null zone counts as not COM.
        if (Account.getInstance().getZone() == null || Account.getInstance().getZone() != EFosCloudZone.COM) {
            return false;
        }
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // Requires an active network that is both connected and in the CONNECTED state. A
                // missing service or any exception gives false.
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

  private static LoadingDialog loadingDialog;

  public static byte charToByte(char c) {
    // The cast keeps only the low 8 bits. For example, (char) 0x141 becomes 0x41.
    return (byte) c;
  }

  public static String getCompanyWebsiteUrl() {
    return "https://www.vendor.example/";
  }

  public static void dialPhone(Context context, String number) {
    try {
      // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
      // needed. A missing dialer app is swallowed.
      Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void openNotificationSettings(Context context) {
    try {
      Intent intent = new Intent();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
      } else {
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
      }
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
      // 出现异常则跳转到应用设置界面
      Intent intent = new Intent();

      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      Uri uri = Uri.fromParts("package", context.getPackageName(), null);
      intent.setData(uri);
      context.startActivity(intent);
    }

  }

  public static boolean isSpecialErrorCode(int code) {
    return code == 30010 || code == 30020 || code == 30091 || code == 30030 || code == 30031
        || code == 30040 || code == 30041 || code == 30050 || code == 30051;
  }

  public static boolean isSpecialStatusCode(int code) {
    return code == 6 || code == 99 || code == 9999;
  }

  /**
   * A negative i gives -1 instead of a bit, so callers must tell -1 apart from 0 and 1. For
   * example, getBit(5, 2) = (5 & 4) >> 2 = 1.
   */
  public static int getBit(int i, int n) {
    if (i < 0) {
      return -1;
    }
    return (i & (1 << n)) >> n;
  }

  public static boolean isDigits(String text) {
    // An empty string also matches, because * allows zero digits. A null string throws.
    Pattern pattern = Pattern.compile("[0-9]*");
    return pattern.matcher(text).matches();
  }

  public static boolean isValidUidFormat(String uid) {
    // The length must be exactly 24. The first pattern therefore means 16 alphanumerics, then A,
    // a, Z or z, then 7 more. The second means 21 alphanumerics, then Z or z, then 2 more.
    return !TextUtils.isEmpty(uid) && uid.length() == 24
        && (uid.matches("^[0-9A-Za-z]{16}[AaZz][0-9A-Za-z]+$") || uid
            .matches("^[0-9A-Za-z]{21}[Zz][0-9A-Za-z]+$"));
  }

  public static boolean isBluetoothConfigUid(String uid) {
    // The length check comes before the substrings so they cannot run out of range. Index 20 must
    // be Z or z and index 23 B or b.
    return !TextUtils.isEmpty(uid) && uid.length() >= 24
        && ("Z".equals(uid.substring(20, 21)) || "z".equals(uid.substring(20, 21)))
        && ("B".equals(uid.substring(23, 24)) || "b".equals(uid.substring(23, 24)));
  }

  // 24位uid，第21、22位为"42"
  public static boolean isValidDeviceUid(String uid) {
    return !TextUtils.isEmpty(uid) && uid.length() == 24
        && "42".equals(uid.toUpperCase().substring(20, 22));
  }

  public static void copyDiscoveryNodeToCamera(Camera dstCamera, DiscoveryNode srcNode) {
    if ((dstCamera == null) || (srcNode == null)) {
      return;
    }
    dstCamera.setIpcUid(srcNode.uid);
    dstCamera.setDeviceName(srcNode.name);
    dstCamera.setIp(srcNode.ip);
    // The discovered port is used for the IP, media and DDNS ports alike.
    dstCamera.setIpPort(srcNode.port);
    dstCamera.setIpMediaPort(srcNode.port);
    dstCamera.setDdnsPort(srcNode.port);
    dstCamera.setMacAddr(srcNode.mac);
    dstCamera.setDeviceType(srcNode.type);
    // When devId is present, MacAddr ends up holding devId and MacId the real MAC. Otherwise both
    // hold the MAC.
    if (!TextUtils.isEmpty(srcNode.devId)) {
      dstCamera.setMacAddr(srcNode.devId);
      dstCamera.setMacId(srcNode.mac);
    } else {
      dstCamera.setMacId(srcNode.mac);
      dstCamera.setMacAddr(srcNode.mac);
    }
  }

  /**
   * Returns 0 both for a null dstCamera and when no MAC matches, exactly as for a match at the
   * first position. Every list entry must have a non-null MAC address.
   */
  public static int indexOfCameraByMac(ArrayList<BaseDevice> cameraList, BaseDevice dstCamera) {
    if (dstCamera == null) {
      return 0;
    }
    for (int i = 0; i < cameraList.size(); i++) {
      String mac = cameraList.get(i).getMacAddr();
      if (mac.equals(dstCamera.getMacAddr())) {
        return i;
      }
    }
    return 0;
  }

  public static boolean hasUnreadAlarm(ArrayList<MessageAlarms> list) {
    // An empty list, or groups with no alarms, give false. The loop stops at the first unread
    // alarm.
    Iterator<MessageAlarms> iterator = list.iterator();
    while (iterator.hasNext()) {
      for (MessageAlarm alarm : iterator.next().getMessageAlarms()) {
        if (!alarm.getRead()) {
          return true;
        }
      }
    }
    return false;
  }

  public static boolean isNightVisionScheduleOff(Camera camera) {
    // camera must be non-null. Missing product info reports the schedule as not off.
    ProductAllInfo productAllInfo = camera.getProductAllInfo();
    if (productAllInfo == null)
      return false;
    return !productAllInfo.bNightVisionSchedule;
  }

  // ipc有嘀噔音
  public static boolean isIpcTipVoiceEnabled(Camera camera) {
    if (camera == null)
      return false;
    if (camera.getProductAllInfo() == null)
      return false;
    // Only the value 1 counts as enabled. Any other value, including other non-zero ones, gives
    // false.
    return 1 == camera.getProductAllInfo().isEnableIpcTipVoice
        ? true
        : false;
  }

  // 有音频播放设备，摄像机自带播放设备
  public static boolean hasAudio(Camera camera) {
    // 判断是否有音频 1-有音频
    if (camera == null)
      return false;
    if (camera.getProductAllInfo() == null)
      return false;
    return 1 == camera.getProductAllInfo().audioFlag ? true
        : false;
  }

  // 有无IO端口
  public static boolean hasIoAlarm(Camera camera) {
    if (camera == null)
      return false;
    if (camera.getProductAllInfo() == null)
      return false;
    return 1 == camera.getProductAllInfo().ioAlarmFlag
        ? true
        : false;
  }

  // 白光灯声音检测报警
  public static boolean isWhiteLightSoundDetectionEnabled(Camera camera) {
    if (null == camera || camera.getProductAllInfo() == null)
      return false;
    return camera.getProductAllInfo().isEnableWhiteLightSoundDetection;
  }

  // 白光灯快捷设置
  public static boolean isWhiteLightSettingEnabled(Camera camera) {
    if ((null == camera) || null == camera.getProductAllInfo()) {
      return false;
    }
    // UIDs accepted by isSpotlightUid report no white-light setting even when the device flag is
    // set.
    if (isSpotlightUid(camera.getIpcUid()))
      return false;
    return camera.getProductAllInfo().isEnableWhiteLightSetting;
  }

  // 是否有白光灯联动
  public static boolean isWhiteLightLinkageEnabled(Camera camera) {
    if ((null == camera) || null == camera.getProductAllInfo()) {
      return false;
    }
    return camera.getProductAllInfo().isEnableWhiteLightLinkage;
  }

  public static boolean isNvrWhiteLightSettingEnabled(NVR nvr, int position) {
    if (null == nvr || null == nvr.getNVRIPCInfo(position)
        || null == nvr.getNVRIPCInfo(position).mProductAllInfo) {
      return false;
    }
    return nvr.getNVRIPCInfo(position).mProductAllInfo.isEnableWhiteLightSetting;
  }

  // nvr通道是否支持白光灯
  public static boolean isNvrWhiteLightEnabled(NVR nvr, int position) {
    if (null == nvr || null == nvr.getNVRIPCInfo(position)
        || null == nvr.getNVRIPCInfo(position).mProductAllInfo) {
      return false;
    }
    return 1 == nvr.getNVRIPCInfo(position).mProductAllInfo.isEnableWhiteLight
        ? true
        : false;
  }

  public static boolean isUnsupportedCamera(Camera camera) {
    return false;
  }

  public static boolean isFeatureEnabled() {
    return true;
  }

  public static boolean isModel9000Series(Camera camera) {
    if (null == camera) {
      return false;
    }
    if (camera.getProductAllInfo() == null)
      return false;
    int model = camera.getProductAllInfo().model;

    return (9001 == model || 9002 == model || 9003 == model) ? true : false;
  }

  public static boolean isNvrLiveVideoSupported(NVRIPCInfo nvrIPCInfo) {
    if ((nvrIPCInfo != null) && (nvrIPCInfo.mProductAllInfo != null)) {
      Logger.log("", " openNVRLiveVideo mNvripcinfo.mProductAllInfo.model:"
          + nvrIPCInfo.mProductAllInfo.model);
      // True only for models in the range [6000, 7000).
      if (nvrIPCInfo.mProductAllInfo.model < 7000 && nvrIPCInfo.mProductAllInfo.model >= 6000) {
        return true;
      }
    } else {
      Logger.log("", " openNVRLiveVideo mNvripcinfo.mProductAllInfo.model: null");
    }
    return false;
  }

  /**
   * 处理消息推送
   */
  public static void handlePushMessage(String title, String content, String messageType,
      String content_link, Context callPendingContext, String pic_url, int aps_category_id) {
    Intent aIntent = new Intent();
    if (!isPromotionAdAllowed() && aps_category_id == 101) {
      return;
    }
    // When a call is pending, the page opens at once through callPendingContext instead of posting
    // a notification. callPending is cleared only after messageType was handled, so an unknown
    // type or a failed "nav" page leaves it set.
    if (AppState.callPending && callPendingContext != null) {
      // A null messageType throws NullPointerException, since a switch on a String dereferences
      // it.
      switch (messageType) {
      case "nav":
        if (!setupIntentForPage(content_link, aIntent))
          return;
        break;
      case "h5":
        String url = "";
        // An empty link is passed on unchanged. Otherwise the marker is appended with "&", so it
        // joins a query string the link already carries.
        if (TextUtils.isEmpty(content_link)) {
          url = content_link;
        } else {
          url = content_link + "&msgPosition=1";
        }
        aIntent.putExtra("redirectUrl", url);
        aIntent.putExtra("extra_desktop_push", true);
        aIntent.setClass(ZendevoApplication.getInstance(), ThirdWebActivity.class);
        break;
      case "store":
        // content_link must be non-null here, or trim throws.
        aIntent.setData(Uri.parse(content_link.trim()));
        aIntent.setAction(Intent.ACTION_VIEW);
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        break;
      default:
        return;
      }
      AppState.callPending = false;
      aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      callPendingContext.startActivity(aIntent);
    } else {
      if (CommonUtils.notificationManager == null) {
        CommonUtils.notificationManager = (NotificationManager) ZendevoApplication.getInstance()
            .getSystemService(Context.NOTIFICATION_SERVICE);
      }
      // While the app is in the background and needs a relaunch or has no tracked activity, every
      // push opens MainActivity on a cleared task, and messageType is not checked on this path.
      if (!isAppInForeground(ZendevoApplication.getInstance()) && (AppState.needRelaunch
          || ActivityMonitor.getInstance().getTopActivityIndex() == -1)) {
        AppState.restoreSession = false;
        aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        aIntent.setClass(ZendevoApplication.getInstance(), MainActivity.class);
        AppState.restoreHome = false;
      } else {
        switch (messageType) {
        case "nav":
          if (!setupIntentForPage(content_link, aIntent)) {
            return;
          }
          break;
        case "h5":
          String url = "";
          if (TextUtils.isEmpty(content_link)) {
            url = content_link;
          } else {
            url = content_link + "&msgPosition=1";
          }
          aIntent.putExtra("redirectUrl", url);
          aIntent.putExtra("extra_desktop_push", true);
          aIntent.setClass(ZendevoApplication.getInstance(), ThirdWebActivity.class);
          break;
        case "store":
          aIntent.setData(Uri.parse(content_link.trim()));
          aIntent.setAction(Intent.ACTION_VIEW);
          aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          break;
        default:
          return;
        }
      }
      shareWithThumbnail(ZendevoApplication.getInstance(), aIntent, true, title, content, null,
          pic_url);

    }
  }

  // 删除门铃报警消息的通知渠道组
  public static void deleteDoorbellNotificationChannelGroup() {
    NotificationManager manager = (NotificationManager) ZendevoApplication.getInstance()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    int sdkInt = Build.VERSION.SDK_INT;
    // Notification channel groups exist from API 26, but getNotificationChannelGroup is only
    // available from API 28, so on 26 and 27 the group is deleted without checking that it exists.
    if (sdkInt >= 26) {
      if (sdkInt >= 28
          && manager.getNotificationChannelGroup("DOORBELLALARMMESSAGENOTIFICATION") == null) {
        return;
      }
      manager.deleteNotificationChannelGroup("DOORBELLALARMMESSAGENOTIFICATION");
    }
  }

  public static String getHotspotImagePath() {
    String rootPath = AppState.storageRootPath;
    String separator = File.separator;
    String path = rootPath + "Image" + separator + "hotspot" + separator;
    if (TextUtils.isEmpty(path)) {
      return "";
    }
    // The directory is created before the file path inside it is returned.
    FileUtil.createDir(path);
    return path + getTimestampFileName();
  }

  public static String getHotspotVideoPath() {
    String rootPath = AppState.storageRootPath;
    String separator = File.separator;
    String path = rootPath + "Video" + separator + "hotspot" + separator;
    if (TextUtils.isEmpty(path)) {
      return "";
    }
    FileUtil.createDir(path);
    return path + getVideoFileName();
  }

  private static void dismissAlertDialog() {
    if (alertDialog != null && alertDialog.isShowing()) {
      alertDialog.dismiss();
    }
    alertDialog = null;
  }

  private static String getVideoFileName() {
    return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date()) + ".mp4";
  }

  private static void dismissLoadingDialog() {
    try {
      Dialog dialog = loadingDialog;
      // The dialog gets a key listener that returns false, so key events are no longer consumed.
      // The static reference is cleared so a later show creates a new dialog. Exceptions, for
      // example when the window is already gone, are swallowed.
      if (dialog != null) {
        dialog.setOnKeyListener(null);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
          @Override
          public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
            return false;
          }
        });
        loadingDialog.dismiss();
        loadingDialog = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static int dpToPx(Context context, float dp) {
    float density = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5
    // = 28.
    return (int) (dp * density + 0.5f);
  }

  // 构建版本列表中是否包含48
  public static boolean hasZeroBuildVersion() {
    boolean hasZeroBuildVerison = false;

    AppVersionInfo versionInfo = AppState.versionInfo;
    if (null != versionInfo && !TextUtils.isEmpty(versionInfo.get_buildVersion())) {
      String buildVerison = versionInfo.get_buildVersion();

      String buildVerisonStr[] = buildVerison.split(",");

      for (String versionEntry : buildVerisonStr) {
        // Only all-digit entries are parsed, so " 48" with a space is skipped. For example,
        // "47,48" gives true.
        if (versionEntry.matches("[0-9]*")) {
          int buildNumber = Integer.parseInt(versionEntry);

          if (48 == buildNumber) {
            hasZeroBuildVerison = true;
            break;
          }
        }
      }
    }
    return hasZeroBuildVerison;
  }

    // ---- Names the screens call for the members above ----

    /** The schedule given as text (the day masks as numbers, e.g. "[0,281474976710655,...]"). */
    public static String getScheduleModeText(Context context, String schedule) {
        if (TextUtils.isEmpty(schedule)) {
            return getScheduleModeText(context, (long[]) null);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+").matcher(schedule);
        ArrayList<Long> days = new ArrayList<>();
        while (m.find()) {
            days.add(Long.parseLong(m.group()));
        }
        long[] masks = new long[days.size()];
        for (int i = 0; i < masks.length; i++) {
            masks[i] = days.get(i);
        }
        return getScheduleModeText(context, masks);
    }

    /** A push payload from the launch screen: parsed and stored like any push (see parsePushMessage). */
    public static boolean handlePushMessage(String pushMessage, boolean isCSPush, Context context) {
        return parsePushMessage(pushMessage, isCSPush, context);
    }

    /**
     * The name of the device an alarm came from: the device with the mac, else the base station
     * channel with the mac under the station baseMac, else the station itself.
     */
    public static String getDeviceNameByMac(String mac, String baseMac) {
        String name = getDeviceNameByMac(mac);
        if (!TextUtils.isEmpty(name) || TextUtils.isEmpty(baseMac)) {
            return name;
        }
        for (BaseStation station : AppState.baseStations) {
            if (baseMac.equals(station.getMacAddr()) && station.getBpiInfos() != null) {
                for (BpiInfo bpi : station.getBpiInfos()) {
                    if (bpi != null && !TextUtils.isEmpty(mac) && mac.equals(bpi.getMacAddr())) {
                        return bpi.getDeviceName();
                    }
                }
                return station.getDeviceName();
            }
        }
        return getDeviceNameByMac(baseMac);
    }

    /** Continues loginWithPushAddress once the cloud server info has been fetched. */
    public static class PushAddressLogin implements RequestCallback {
        private final String userPassword;
        private final String pushServerUid;

        public PushAddressLogin(String userPassword, String pushServerUid) {
            this.userPassword = userPassword;
            this.pushServerUid = pushServerUid;
        }

        @Override
        public void onSuccess(Request request, Object result) {
            // Only with the access address now known, so the chain cannot loop.
            if (!TextUtils.isEmpty(ApiUrlBuilder.pushBaseUrl)) {
                loginWithPushAddress(pushServerUid, userPassword);
            }
        }

        @Override
        public void onFailure(Request request, int errorCode, String errorMsg) {
        }
    }

    /** Continues loginWithServerAddress once the cloud server info has been fetched. */
    public static class ServerAddressLogin implements RequestCallback {
        private final String userPassword;
        private final String serverUid;

        public ServerAddressLogin(String userPassword, String serverUid) {
            this.userPassword = userPassword;
            this.serverUid = serverUid;
        }

        @Override
        public void onSuccess(Request request, Object result) {
            if (!TextUtils.isEmpty(ApiUrlBuilder.pushBaseUrl)) {
                loginWithServerAddress(serverUid, userPassword);
            }
        }

        @Override
        public void onFailure(Request request, int errorCode, String errorMsg) {
        }
    }

    public static void applyLandscapeWindow(Activity activity) {
        setFullScreenCutout(activity);
    }

    public static void applyPortraitWindow(Activity activity) {
        clearFullScreenCutout(activity);
    }

    public static short[] bytesToShorts(byte[] bytes) {
        return bytesToShortsLE(bytes);
    }

    public static byte[] shortsToBytes(short[] data) {
        return shortsToLittleEndianBytes(data);
    }

    public static void deleteDoorbellNotificationGroup() {
        deleteDoorbellNotificationChannelGroup();
    }

    /** The camera's identity and model, for the log. */
    public static String describeCamera(Camera camera) {
        if (camera == null) {
            return "camera=null";
        }
        ProductAllInfo info = camera.getProductAllInfo();
        return "camera mac=" + camera.getMacAddr() + " uid=" + camera.getIpcUid() + " name=" + camera.getDeviceName()
                + (info == null ? "" : " model=" + info.model + " sensor=" + info.sensorType);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float getDensity(Context context) {
        return getScreenDensity(context);
    }

    /** Closes the screens tracked in AppState.finishedActivities (the base screens register there). */
    public static void finishActivities() {
        for (Activity activity : new ArrayList<>(AppState.finishedActivities)) {
            activity.finish();
        }
        AppState.finishedActivities.clear();
    }

    /** After a login: the login screens are closed. */
    public static void onUserLoggedIn() {
        finishActivitiesO();
    }

    /** A day title "yyyy-MM-dd" in the given order of YYYY, MM and DD, e.g. "MM-DD-YYYY". */
    public static String formatDateTitle(String title, String pattern) {
        if (title == null || !title.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return title;
        }
        if (isChineseLocale()) {
            return title.substring(0, 10);
        }
        return pattern.replace("YYYY", title.substring(0, 4)).replace("MM", title.substring(5, 7))
                .replace("DD", title.substring(8, 10));
    }

    public static String formatSchedule(Context context, long[] schedule) {
        return getScheduleModeText(context, schedule);
    }

    /** String resource text with the app name filled in, with its HTML marks applied. */
    public static CharSequence formatText(String text) {
        return Html.fromHtml(replaceAppName(text));
    }

    public static String getAnyDeviceMac() {
        return getFirstDeviceMac();
    }

    public static String getAppDir(String type) {
        return getPictureDirectory(type).getPath();
    }

    /** The snapshot of one channel of a base station, "" when the channel has no device. */
    public static String getBpiSnapPath(BaseStation station, int channel) {
        BpiInfo[] infos = station.getBpiInfos();
        if (infos == null || channel < 0 || channel >= infos.length || infos[channel] == null) {
            return "";
        }
        return getBpiSnapshotPath(infos[channel]);
    }

    public static String getSnapPath(Camera camera) {
        return getCameraSnapshotPath(camera);
    }

    public static String getImageDir(Camera camera) {
        return getCameraImageDir(camera);
    }

    public static String getVideoDir(Camera camera) {
        return getCameraVideoDir(camera);
    }

    /** The key of the camera's frame in the bitmap cache. */
    public static String getCameraKey(Camera camera) {
        return getCameraMacOrUid(camera);
    }

    public static String getCloudServiceUrl(Camera camera) {
        return getSmartServiceUrlForCamera(camera);
    }

    public static String getDatePattern() {
        return getDateFormatPattern();
    }

    /** Random characters put in front of a logged key, so each record differs. */
    public static String getLogPrefix(int length) {
        return randomAlphanumeric(length);
    }

    public static String getQueryParam(String key, String url) {
        return getUrlParamValue(key, url);
    }

    public static String getUrlParameter(String key, String url) {
        return getUrlParamValue(key, url);
    }

    public static String getShortLanguageCode(boolean flag) {
        return getLanguageCodeShort(flag);
    }

    /** The simple name of a class name, for log tags. */
    public static String getTag(String className) {
        return className == null ? "" : className.substring(className.lastIndexOf('.') + 1);
    }

    public static String getUserToken() {
        return Account.getInstance().getAccessToken();
    }

    public static String getViewText(TextView view) {
        return view.getText().toString();
    }

    public static boolean hasNotch(Activity activity) {
        return detectNotchScreen(activity);
    }

    public static boolean isNotchScreenSupport(Activity activity) {
        return detectNotchScreen(activity);
    }

    public static boolean hasUnreadAlarms(ArrayList<MessageAlarms> groups) {
        return hasUnreadAlarm(groups);
    }

    public static boolean is5GUid(String uid) {
        return hasFiveAtIndex20(uid);
    }

    /** Battery (low-power) cameras, known by their UID, sleep between uses. */
    public static boolean isBatteryCamera(Camera camera) {
        return isIpcUidValid(camera) && camera.isLowPowerSleepEnable();
    }

    public static boolean isLowPowerCamera(Camera camera) {
        return isBatteryCamera(camera);
    }

    /** The camera's session is connected (handle state 2 or 11). */
    public static boolean isCameraLoggedIn(Camera camera) {
        int state = camera.getcheckHandle();
        return state == 2 || state == 11;
    }

    /** The camera's session is still connecting (handle state 1). */
    public static boolean isLoggingIn(Camera camera) {
        return camera != null && camera.getcheckHandle() == 1;
    }

    public static boolean isDualLens(Camera camera) {
        return isUnsupportedCamera(camera);
    }

    /** Pushes come through FCM everywhere but the CN zone (JPush). */
    public static boolean isFcmPushMode() {
        return !isChinaZone();
    }

    public static boolean isFingerprintUnlockEnabled() {
        String user = new AppPrefs(ZendevoApplication.getInstance()).getEnableUnlockUser();
        return isSecurityModuleEnabled() && user != null && user.equals(Account.getInstance().getUserName());
    }

    /** The privacy agreement is asked for on the first launch (until agreed). */
    public static boolean isPrivacyDialogRequired() {
        return true;
    }

    public static boolean isHumanDetectEnabled(Camera camera) {
        return isHumanDetectSupported(camera);
    }

    /** Devices reached through the UID (IVY) SDK. */
    public static boolean isIvyDevice(Camera camera) {
        return isIpcUidValid(camera);
    }

    // ---- lights ----

    public static boolean isLightCamera(Camera camera) {
        return isWhiteLightEnabled(camera);
    }

    /** A light UID has 'L' at index 20 (24 characters). */
    public static boolean isLightUid(String uid) {
        return !TextUtils.isEmpty(uid) && uid.length() == 24 && Character.toUpperCase(uid.charAt(20)) == 'L';
    }

    /** A floodlight camera behind an NVR: a light or spotlight UID. */
    public static boolean isFloodlightDevice(String uid) {
        return isLightUid(uid) || isSpotlightUid(uid);
    }

    /** A light camera whose light has no switch. */
    public static boolean isLightExcluded(Camera camera) {
        return isWhiteLightEnabled(camera) && !isWhiteLightSettingEnabled(camera);
    }

    public static boolean hasLightControl(Camera camera) {
        return hasWhiteLight(camera);
    }

    public static boolean isLightSupported(NVR nvr, int channel) {
        return isNvrWhiteLightEnabled(nvr, channel);
    }

    public static boolean isLightHidden(NVR nvr, int channel) {
        return !isNvrWhiteLightSettingEnabled(nvr, channel);
    }

    public static boolean isSpotlightSupported(NVR nvr, int channel) {
        return nvr != null && nvr.getNVRIPCInfo(channel) != null && isSpotlightUid(nvr.getNVRIPCInfo(channel).uid);
    }

    // ---- NVR channel abilities ----

    public static boolean isPtzSupported(NVR nvr, int channel) {
        return isNvrChannelPtEnabled(nvr, channel);
    }

    public static boolean isZoomSupported(NVR nvr, int channel) {
        return nvrChannelHasZoom(nvr, channel);
    }

    public static boolean isFocusSupported(NVR nvr, int channel) {
        return isNVRChannelSupportAutoFocus(nvr, channel);
    }

    public static boolean nvrChannelSupportsAutoFocus(NVR nvr, int channel) {
        return isNVRChannelSupportAutoFocus(nvr, channel);
    }

    public static boolean nvrChannelSupportsSiren(NVR nvr, int channel) {
        return isNVRChannelSupportSiren(nvr, channel);
    }

    public static boolean isNvrSirenSupported(NVR nvr, int channel) {
        return isNVRChannelSupportSiren(nvr, channel);
    }

    public static boolean isCruiseSupported(NVR nvr, int channel) {
        return nvr != null && nvr.getNVRIPCInfo(channel) != null && nvr.getNVRIPCInfo(channel).mProductAllInfo != null
                && nvr.getNVRIPCInfo(channel).mProductAllInfo.isEnableCruise;
    }

    /** A channel camera without a second (sub) stream. */
    public static boolean isSingleStream(NVRIPCInfo info) {
        return info == null || info.mProductAllInfo == null || !info.mProductAllInfo.bStreamMode;
    }

    // ---- motion areas ----

    /** Every cell of the rows x cols area grid is set. */
    public static boolean isFullScreenArea(int[] area, int rows, int cols) {
        if (area == null || area.length < rows) {
            return false;
        }
        int full = cols >= 32 ? -1 : (1 << cols) - 1;
        for (int i = 0; i < rows; i++) {
            if ((area[i] & full) != full) {
                return false;
            }
        }
        return true;
    }

    public static boolean isFullScreenAreaObject(com.ellara.sdk.nvr.MotionDetectConfig config) {
        return isNvrFullFrameArea(config);
    }

    // ---- camera abilities ----

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isOrientationFixed() {
        return isAutoRotateDisabled();
    }

    public static boolean isRecordingSupported(Camera camera) {
        return isSdAvailable(camera);
    }

    public static boolean supportsStreamSwitch(Camera camera) {
        return isBStreamMode(camera);
    }

    /** Cameras of the Amba platform keep their stream while it plays. */
    public static boolean isStreamSwitchRestricted(Camera camera) {
        return camera != null && getCameraPlatform(camera.getProductAllInfo()) == ECameraPlatform.Amba;
    }

    public static boolean isStreamParamSupported(Camera camera) {
        return isBStreamMode(camera);
    }

    public static boolean isStreamParamIgnored(Camera camera) {
        return isStreamSwitchRestricted(camera);
    }

    /** Voice messages are offered by doorbell UIDs ('D' at index 20). */
    public static boolean isSupportLeaveMessage(String uid) {
        return !TextUtils.isEmpty(uid) && uid.length() == 24 && Character.toUpperCase(uid.charAt(20)) == 'D';
    }

    /** Device names with any characters are kept by cameras that report a device name ability. */
    public static boolean isSupportUnicodeName(Camera camera) {
        return camera != null && camera.getProductAllInfo() != null && camera.getProductAllInfo().isEnableSHowDeviceName == 1;
    }

    /** UIDs of devices reached over TCP ('T' at index 20). */
    public static boolean isTcpUid(String uid) {
        return !TextUtils.isEmpty(uid) && uid.length() == 24 && Character.toUpperCase(uid.charAt(20)) == 'T';
    }

    public static boolean isValidPhoneNumber(String text) {
        return isPhoneNumber(text);
    }

    public static boolean supportsAutoFocus(ProductAllInfo info) {
        return isSupportAutoFocus(info);
    }

    public static boolean supportsSdCardFormat(ProductAllInfo info) {
        return isSupportSDFormat(info);
    }

    public static boolean supportsFlip(Camera camera) {
        return isSupportFlip(camera);
    }

    public static boolean supportsOmlFaceAlgorithm(Camera camera) {
        return isSupportOML(camera);
    }

    public static boolean supportsSiren(Camera camera) {
        return isSupportSiren(camera);
    }

    public static boolean supportsSleepMode(Camera camera) {
        return isSupportSleepMode(camera);
    }

    public static boolean supportsScheduleSleep(Camera camera) {
        return isSleepPlanEnabled(camera);
    }

    /** Pan and tilt motors (ptFlag bit 0 pan, bit 1 tilt); PTZ when both. */
    public static boolean supportsPtz(ProductAllInfo info) {
        return info != null && (info.ptFlag & 3) == 3;
    }

    public static boolean supportsPan(ProductAllInfo info) {
        return info != null && (info.ptFlag & 1) != 0;
    }

    public static boolean supportsTilt(ProductAllInfo info) {
        return info != null && (info.ptFlag & 2) != 0;
    }

    /** Asks the firmware check again for the camera: its state goes back to unknown. */
    public static void refreshFirmwareState(Camera camera) {
        camera.setFirmwareState(EFirmwareVersion.UNKNOW);
    }

    // ---- sessions and lists ----

    /** Releases the device sessions (cameras, base stations, NVRs) on this thread. */
    public static void logoutAllDevices() {
        for (Camera camera : AppState.cameraList) {
            camera.release();
        }
        for (BaseStation station : AppState.baseStations) {
            station.release();
        }
        for (NVR nvr : AppState.nvrList) {
            nvr.release();
        }
    }

    public static void updateBaseStations(ArrayList<BaseStation> stations, String userName) {
        syncStationMacs(stations, userName);
    }

    public static void syncDevices() {
        refreshCameraList();
    }

    public static void setServerEnvironment(boolean useSecurityApi) {
        switchApiHost(useSecurityApi);
    }

    public static void startBackgroundTimer(Context context) {
        openTimer(context);
    }

    public static void stopBackgroundTimer(Context context) {
        closeTimer(context);
    }

    /** Shares the files at the paths (through the app's file provider). */
    public static void shareFiles(Context context, ArrayList<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(FileProvider.getUriForFile(context, "com.acculenz.acculenz.provider", new File(path)));
        }
        shareImages(context, uris);
    }

    /** The value as binary digits, bit 0 first (see toReversedBinary). */
    public static String toBinaryString(long value) {
        return toReversedBinary(value).toString();
    }
}
