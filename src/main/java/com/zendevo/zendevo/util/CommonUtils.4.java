package com.zendevo.zendevo.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.acculenz.acculenz.R;
import com.zendevo.apppush.PushService;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.ConnectProgressDialog;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ECameraPlatform;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.request.PushServerLogoutRequest;
import com.zendevo.zendevo.device.station.BaseStationManager;
import com.ellara.sdk.ipc.ProductAllInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Semaphore;

import javax.net.ssl.HttpsURLConnection;

public class CommonUtils {
    private static boolean initialized;
    private static ConnectProgressDialog alertDialog;
    public static NotificationManager notificationManager;
    private static long lastClickTime;
    private static boolean isBusy;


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
        // With external storage mounted the path is built from AppState.pendingUid. Otherwise,
        // from API 30 on (greater than Q) it goes under the app's external files dir, and below
        // that under internal storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            base_path = AppState.pendingUid + "Video" + File.separator + camera_mac_addr +
                    File.separator;
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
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
            }catch (Exception e2) {
                e2.printStackTrace();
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
        intent.setPackage("com.exampleapp.exampleapp");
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
            bigPictureStyle.bigPicture(bitmap).bigLargeIcon(null);
            builder.setStyle(bigPictureStyle);
        }

        notification = builder.build();

        // 判断当前手机的模式
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Logger.debug("CommonUtils", "当前手机的模式是：" + audioManager.getRingerMode());
        // Vibrate mode clears the vibrate pattern, normal mode keeps only the default sound, and
        // any other mode sets defaults to -1, which equals Notification.DEFAULT_ALL.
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
                notification.defaults = -1;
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
}
