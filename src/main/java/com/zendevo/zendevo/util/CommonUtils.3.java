package com.zendevo.zendevo.util;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EPedestrianDetectType;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.request.GetCloudServerInfo;
import com.zendevo.zendevo.request.JPushServerLogin;
import com.zendevo.zendevo.request.AccessLoginRequest;
import com.zendevo.zendevo.request.AccessAddressRequest;
import com.zendevo.zendevo.request.AccessAddressFetchRequest;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.module.main.cache.BitmapCache;
import com.zendevo.zendevo.settings.AppPrefs;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.ProductAllInfo;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class  CommonUtils {
    public static NotificationManager notificationManager;

    /**
     * A failed mkdirs is only logged. The path is still returned, and writing to it may then fail.
     */
    public static String getFrameCacheDir(NVR nvr) {
        final String frameCacheRootDirPath = AppState.rootPath + ".FrameCache" + File.separator + CommonUtils.getNvrMacOrUid(nvr) + File.separator;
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
    public static boolean isValidUid2(String uid) {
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
            return AppState.rootPath + "Image" + File.separator + ".default" + File.separator;
        }

        File file = new File(AppState.rootPath + "Image" + File.separator + cameraId + File.separator);
        String mac = camera.getMacAddr();
        String uid = camera.getIpcUid();

        String macFullPath = AppState.rootPath + "Image" + File.separator + mac + File.separator;
        String uidFullPath = AppState.rootPath + "Image" + File.separator + uid + File.separator;
        if (file.exists()) {
            if (!TextUtils.isEmpty(mac)) {
                return macFullPath;
            } else if (!TextUtils.isEmpty(uid)) {
                return uidFullPath;
            } else {
                return AppState.rootPath + "Image" + File.separator + ".default" + File.separator;
            }
        } else {
            if (!TextUtils.isEmpty(uid) && new File(uidFullPath).exists()) {
                return uidFullPath;
            } else {
                if (!TextUtils.isEmpty(mac)) {
                    return macFullPath;
                } else {
                    return AppState.rootPath + "Image" + File.separator + ".default" + File.separator;
                }
            }
        }
    }

    /**
     * Unlike isValidUid2, this requires the length to be exactly 24. Only the character at index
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

        String macFullPath = AppState.rootPath + "Image" + File.separator + mac + File.separator;
        String uidFullPath = AppState.rootPath + "Image" + File.separator + uid + File.separator;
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

        String macFullPath = AppState.rootPath + "Image" + File.separator + mac + File.separator;
        String uidFullPath = AppState.rootPath + "Image" + File.separator + uid + File.separator;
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
}
