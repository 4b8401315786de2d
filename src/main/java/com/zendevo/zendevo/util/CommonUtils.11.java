package com.zendevo.zendevo.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import androidx.core.app.NotificationManagerCompat;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.common.userwidget.ConnectProgressDialog;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.RepeatUidInfo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.request.AddBpiRequest;
import com.ellara.sdk.ipc.ProductAllInfo;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Semaphore;
import org.json.JSONObject;

/**
 * Static helpers for device ids, storage paths, cloud zone URLs and notification channels. The
 * loading dialog is held in a single static field that each call replaces.
 */
public class CommonUtils {
    private static ConnectProgressDialog alertDialog;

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

    public static String getCameraMacOrUid(Camera mCamera) {
        if (mCamera == null) {
            return "";
        }
        String macAddr = mCamera.getMacAddr();
        String uid = mCamera.getIpcUid();
        if (!TextUtils.isEmpty(macAddr)) {
            return macAddr;
        }
        return !TextUtils.isEmpty(uid) ? uid : "";
    }

    public static String getCameraVideoDir(Camera mCamera) {
        if (mCamera == null) {
            return "";
        }
        String id = mCamera.getId();
        if (TextUtils.isEmpty(id)) {
            return new StringBuilder(String.valueOf(AppState.pendingUid)).append("Video").append(File.separator).append(".default").append(File.separator).toString();
        }
        boolean mDir1IsExisted = false;
        boolean mDir2IsExisted = false;
        // Only the existence of this id-named directory is tested; the path returned comes from
        // the MAC or UID below. Nothing here creates a directory.
        File mDir = new File(new StringBuilder(String.valueOf(AppState.pendingUid)).append("Video").append(File.separator).append(id).append(File.separator).toString());
        if (mDir.exists()) {
            mDir1IsExisted = true;
        }
        String macAddr = mCamera.getMacAddr();
        String uid = mCamera.getIpcUid();
        String macDirPath = new StringBuilder(String.valueOf(AppState.pendingUid)).append("Video").append(File.separator).append(macAddr).append(File.separator).toString();
        String uidDirPath = new StringBuilder(String.valueOf(AppState.pendingUid)).append("Video").append(File.separator).append(uid).append(File.separator).toString();
        if (new File(uidDirPath).exists()) {
            mDir2IsExisted = true;
        }
        // When the id directory exists, the MAC path wins over the UID path. Otherwise the UID
        // path is used only if that directory already exists, then the MAC path. For example, with
        // no id or UID directory and MAC "AA", the result ends in "Video/AA/". With neither MAC
        // nor UID, ".default" is used.
        if (mDir1IsExisted) {
            if (!TextUtils.isEmpty(macAddr)) {
                return macDirPath;
            }
            if (!TextUtils.isEmpty(uid)) {
                return uidDirPath;
            }
        } else if (!TextUtils.isEmpty(uid) && mDir2IsExisted) {
            return uidDirPath;
        } else if (!TextUtils.isEmpty(macAddr)) {
            return macDirPath;
        }
        return new StringBuilder(String.valueOf(AppState.pendingUid)).append("Video").append(File.separator).append(".default").append(File.separator).toString();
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

    public static boolean isValidDeviceId2(String deviceId) {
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

    private static void showLoadingDialog(Context mContext) {
        try {
            alertDialog = new ConnectProgressDialog(mContext, false);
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
            if (!((Activity) mContext).isFinishing()) {
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasNavigationBar(Context mContext) {
        boolean z = false;
        Resources mResources = mContext.getResources();
        int resourceId = mResources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId > 0) {
            z = mResources.getBoolean(resourceId);
        }
        try {
            Class c = Class.forName("android.os.SystemProperties");
            // SystemProperties is a hidden platform class, so it is reached by reflection. "1"
            // forces no bar and "0" forces a bar. Any other value, or a reflection failure, keeps
            // the framework resource value.
            String navBarOverride = (String) c.getMethod("get", new Class[]{String.class}).invoke(c, new Object[]{"qemu.hw.mainkeys"});
            if ("1".equals(navBarOverride)) {
                z = false;
            } else if ("0".equals(navBarOverride)) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            return z;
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

    public static String getNvrVideoDir(NVR mNvr) {
        if (mNvr == null) {
            return "";
        }
        String id = mNvr.getNVRId();
        if (TextUtils.isEmpty(id)) {
            return new StringBuilder(String.valueOf(AppState.pendingUid)).append("Video").append(File.separator).append(".default").append(File.separator).toString();
        }
        boolean mDir1IsExisted = false;
        boolean mDir2IsExisted = false;
        // Same choice rules as getCameraVideoDir, keyed on the NVR id.
        File mDir = new File(new StringBuilder(String.valueOf(AppState.pendingUid)).append("Video").append(File.separator).append(id).append(File.separator).toString());
        if (mDir.exists()) {
            mDir1IsExisted = true;
        }
        String macAddr = mNvr.getMacAddr();
        String uid = mNvr.getUid();
        String macDirPath = new StringBuilder(String.valueOf(AppState.pendingUid)).append("Video").append(File.separator).append(macAddr).append(File.separator).toString();
        String uidDirPath = new StringBuilder(String.valueOf(AppState.pendingUid)).append("Video").append(File.separator).append(uid).append(File.separator).toString();
        if (new File(uidDirPath).exists()) {
            mDir2IsExisted = true;
        }
        if (mDir1IsExisted) {
            if (!TextUtils.isEmpty(macAddr)) {
                return macDirPath;
            }
            if (!TextUtils.isEmpty(uid)) {
                return uidDirPath;
            }
        } else if (!TextUtils.isEmpty(uid) && mDir2IsExisted) {
            return uidDirPath;
        } else if (!TextUtils.isEmpty(macAddr)) {
            return macDirPath;
        }
        return new StringBuilder(String.valueOf(AppState.pendingUid)).append("Video").append(File.separator).append(".default").append(File.separator).toString();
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
        // released here.
        if (isComZone()) {
            logoutFcmAndStopPush(semaphore);
        } else {
            semaphore.release();
        }
    }

    public static boolean areNotificationsEnabled2() {
        return NotificationManagerCompat.from(ZendevoApplication.getInstance()).areNotificationsEnabled();
    }

    public static String getNvrMacOrUid(NVR mNvr) {
        if (mNvr == null) {
            return "";
        }
        String macAddr = mNvr.getMacAddr();
        String uid = mNvr.getUid();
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

    public static boolean isSpecialSensorModel2(Camera camera) {
        boolean z = false;
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        // True when sensorType is 33 and the model is either strictly between 11000 and 11500 or
        // exactly 10005.
        if ((productAllInfo.model > 11000 && productAllInfo.model < 11500 && 33 == productAllInfo.sensorType) || (productAllInfo.model == 10005 && 33 == productAllInfo.sensorType)) {
            z = true;
        }
        return z;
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
        String cachePath = new StringBuilder(String.valueOf(AppState.pendingUid)).append(".FrameCache").append(File.separator).toString();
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
        boolean z = false;
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        ProductAllInfo productAllInfo = camera.getProductAllInfo();
        // Model bounds are exclusive: 12801 through 12899 with sensorType 34.
        if (productAllInfo.sensorType == 34 && productAllInfo.model > 12800 && productAllInfo.model < 12900) {
            z = true;
        }
        return z;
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
                ApiUrlBuilder.fallbackUrl = "CHS";
                return;
            }
            ApiUrlBuilder.baseUrl = ApiUrlBuilder.apiHost;
            ApiUrlBuilder.fallbackUrl = "ENU";
        }
    }

    public static void createDoorbellChannels() {
        // These three arrays are parallel: index i pairs a channel id, a raw sound and a display
        // name. They must keep the same order and length, because the loop below runs over exactly
        // five entries.
        String[] dingdongIds = new String[]{"ding_dong", "bell_ring", "barking", "telephone_ringtone", "piano"};
        int[] dingdongResIds = new int[]{R.raw.ding_dong, R.raw.bell_ring, R.raw.barking, R.raw.telephone_ringtone, R.raw.piano};
        int[] dingdongNames = new int[]{R.string.ringtone1, R.string.ringtone2, R.string.ringtone3, R.string.ringtone4, R.string.ringtone5};
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) ZendevoApplication.getInstance().getSystemService("notification");
            // On API 28 and above the group and its channels are built only when the group does
            // not exist yet; below 28 the group lookup is unavailable, so everything is recreated
            // on each call. Recreating an existing channel does not change its sound, which stays
            // as first set.
            if (Build.VERSION.SDK_INT < 28 || notificationManager.getNotificationChannelGroup("DOORBELLALARMMESSAGENOTIFICATION") == null) {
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

    public static boolean isNetworkConnected(Context mContext) {
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService("connectivity");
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
}
