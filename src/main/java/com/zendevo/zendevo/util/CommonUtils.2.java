package com.zendevo.zendevo.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.BaseDevice2;
import com.zendevo.zendevo.api.db.MessageDatabase;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.about.AboutActivity;
import com.zendevo.zendevo.module.pay.MyCouponActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.zendevo.zendevo.module.support.SupportActivity;
import com.zendevo.zendevo.navigation.NavigationState;
import com.ivyio.sdk.IvyIoSdkJni;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * Sits between methods but is public static state; nothing in this class assigns or reads it.
 */
public class CommonUtils {

    /**
     * Follows the user's system 12/24-hour setting rather than the locale default, so a US locale
     * set to 24-hour gives false.
     */
    public static boolean isUse12HourFormat() {
        return !android.text.format.DateFormat.is24HourFormat( ZendevoApplication.getInstance() );
    }

    public static NotificationManager notificationManager;

    /**
     * Compares the fully qualified class name exactly. Since Android 8 getRunningServices reports
     * only this app's own services, so this can only detect services of this app.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(android.content.Context.ACTIVITY_SERVICE);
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
            if (isValidDeviceId(uid)) {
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
                break;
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
    public static boolean isSpecialCamera2(Camera camera) {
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

    private static Timer timer;
    private static boolean isBusy = false;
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
                            // rects replace countG with the bottom inset, and one rect replaces
                            // countH with the top inset.
                            AppState.countG = 30;
                            AppState.countH = 20;
                            if (rects.size() >= 2) {
                                AppState.countG = bottom;
                            } else if (rects.size() == 1) {
                                AppState.countH = top;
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

    private static MessageDatabase database;

}
