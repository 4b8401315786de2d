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

public class CommonUtils {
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
            for (Ringbell camera : AppState.ringbells) {
                if (camera.getMacAddr().equalsIgnoreCase(mac)) {
                    deviceName = camera.getDeviceName();
                    return deviceName;
                }
            }
        }

        if (AppState.photoDoorbells != null && AppState.photoDoorbells.size() > 0) {
            for (PhotoDoorbell camera : AppState.photoDoorbells) {
                if (camera.getMacAddr().equalsIgnoreCase(mac)) {
                    deviceName = camera.getDeviceName();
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
}
