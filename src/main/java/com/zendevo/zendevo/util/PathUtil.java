/*
 * Static helpers for the app's device, capability and sharing logic. Device lookups scan the
 * shared AppState lists, and capability checks read flags from a camera's or NVR channel's
 * ProductAllInfo, returning false or 0 when that info is absent. openTimer and closeTimer work as
 * a pair around one static Timer that resets state after three minutes in the background.
 * sendPushMessage first loads the device list when none is loaded, then hands off to
 * CommonUtils.launchPushIntent. Other helpers build share intents and rewrite dates, URLs, uids
 * and byte buffers.
 */
package com.zendevo.zendevo.util;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import androidx.core.content.FileProvider;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.db.MessageDatabase;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.security.fingerprint.FingerprintCallbackHolder;
import com.zendevo.zendevo.module.security.fingerprint.FingerprintManager;
import com.zendevo.zendevo.request.DeviceListRequest;
import com.zendevo.zendevo.settings.AppPrefs;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.IvyIoSdkJni;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PathUtil {

    /**
     * The single pending background timer; non-null means a countdown exists, so openTimer will
     * not schedule another until closeTimer cancels it and sets this back to null.
     */
    private static Timer timer;
    /**
     * Fetched from the application context on the first sendPushMessage call and reused after
     * that.
     */
    public static NotificationManager notificationManager;
    private static MessageDatabase messageDatabase;
    public static String currentText = "";
    private static boolean stateFlag;
    private static boolean modeFlag;

    /** Clears the event state flags (after a long stay in the background). */
    static void clearEventFlag() {
        stateFlag = false;
        modeFlag = false;
    }

    /**
     * 通过uid找到烟感设备
     */
    public static SmokeSensor getSmokeSensorByUid(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            if (null != AppState.smokeSensors && AppState.smokeSensors.size() > 0) {
                for (SmokeSensor sensor : AppState.smokeSensors) {
                    // The argument is upper-cased but the sensor uid is compared case-sensitively,
                    // so "ab12" finds a sensor stored as "AB12" but not one stored as "ab12"; the
                    // first match in list order wins.
                    if (sensor.getUid().equals(uid.toUpperCase(Locale.US))) {
                        return sensor;
                    }
                }
            }
        }
        return null;
    }

    public static boolean isFullFrameArea(MotionDetectConfig mdc) {
        // Only the first active area, as chosen by CommonUtils, is examined; other areas never
        // affect the result.
        int start = CommonUtils.getFirstActiveAreaIndex(mdc);
        if (mdc.area_object == null) {
            return false;
        }
        int x = mdc.area_object[start].x;
        int y = mdc.area_object[start].y;
        int w = mdc.area_object[start].width;
        int h = mdc.area_object[start].height;
        // Requires exactly the origin and 10000 by 10000, so an area 9999 wide returns false here,
        // while coversWholeFrame would accept it.
        if (x == 0 && y == 0 && w == 10000 && h == 10000) {
            return true;
        }
        return false;
    }

    //是否支持OML
    public static boolean isSupportOML(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        // Capability flags here are ints where only 1 means enabled; 0 or any other value gives
        // false.
        if (camera.getProductAllInfo().isEnableOMLFaceAlgorithm == 1) {
            return true;
        }
        return false;
    }

    public static boolean isSupportSDFormat(ProductAllInfo productAllInfo) {
        if (productAllInfo == null) {
            return false;
        }
        // Unlike most checks in this class, this takes the ProductAllInfo directly, so the caller
        // resolves the device.
        return 1 == productAllInfo.isEnableSDCardFormat;
    }

    /**
     * @param context
     * @Description:开启后台计时器
     */
    public static void openTimer(Context context) {
        // Scheduling only when no timer exists keeps repeated calls from restarting the countdown.
        // A timer that has already fired is still non-null, so closeTimer must run before a new
        // countdown can start.
        if (timer == null) {
            Logger.debug("CommonUtils", "进入后台CommonUtils.isFrontground(this)-->" + !CommonUtils.isAppInForeground(context));
            timer = new Timer();

            // Runs once on the Timer's own thread after 3 * 60 * 1000 = 180000 ms, stopping
            // discovery and then resetting shared state.
            timer.schedule(new TimerTask() {

                @Override
                public void run() {

                    Logger.info("CommonUtils", "Background 3mins EllaRaJNI.StopDiscovery() = " + EllaRaJNI.StopDiscovery());
                    CommonUtils.resetState();
                }
            }, 3 * 60 * 1000);
        }
    }

    /**
     * 通过uid找到设备
     *
     * @param uid
     * @return
     */
    public static BaseDevice getDeviceByUid(String uid) {
        // Lists are searched in a fixed order: cameras, base stations, BPI entries, NVRs,
        // ringbells. The first case-insensitive match wins, so a uid present in two lists returns
        // the earlier type. An empty uid returns null.
        if (!TextUtils.isEmpty(uid)) {
            if (null != AppState.cameraList && AppState.cameraList.size() > 0) {
                for (Camera camera : AppState.cameraList) {
                    if (camera.getIpcUid().equalsIgnoreCase(uid)) {
                        return camera;
                    }
                }

            }
            if (null != AppState.baseStations && AppState.baseStations.size() > 0) {
                for (BaseStation mBaseStation : AppState.baseStations) {
                    if (mBaseStation.getUid().equalsIgnoreCase(uid)) {
                        return mBaseStation;
                    }
                }
            }
            if (null != AppState.bpiInfos && AppState.bpiInfos.size() > 0) {
                for (BpiInfo mBpiInfo : AppState.bpiInfos) {
                    if (mBpiInfo.getUid().equalsIgnoreCase(uid)) {
                        return mBpiInfo;
                    }
                }
            }
            if (null != AppState.nvrList && AppState.nvrList.size() > 0) {
                for (NVR nvr : AppState.nvrList) {
                    if (nvr.getUid().equalsIgnoreCase(uid)) {
                        return nvr;
                    }
                }
            }
            if (null != AppState.ringbells && AppState.ringbells.size() > 0) {
                for (Ringbell bell : AppState.ringbells) {
                    // Ringbells are matched on their MAC address rather than a uid.
                    if (bell.getMacAddr().equalsIgnoreCase(uid)) {
                        return bell;
                    }
                }
            }
        }

        return null;
    }

    public static BaseStation getBaseStationByMac(String deviceId) {
        if (null != AppState.baseStations && AppState.baseStations.size() > 0 && !TextUtils.isEmpty(deviceId)) {
            for (BaseStation station : AppState.baseStations) {
                // Case-sensitive match on MAC address, unlike the case-insensitive uid search in
                // getDeviceByUid.
                if (station.getMacAddr().equals(deviceId)) {
                    return station;
                }
            }
        }
        return null;
    }

    /**
     * 表示当前为全框
     *
     * @param mdc
     * @return
     */
    public static boolean isNvrFullFrameArea(com.ellara.sdk.nvr.MotionDetectConfig mdc) {
        // Same exact-origin, 10000 by 10000 test as isFullFrameArea, applied to the NVR config
        // type.
        int start = CommonUtils.getFirstActiveAreaIndexOfNvr(mdc);
        if (mdc.area_object == null) {
            return false;
        }
        int x = mdc.area_object[start].x;
        int y = mdc.area_object[start].y;
        int w = mdc.area_object[start].width;
        int h = mdc.area_object[start].height;
        if (x == 0 && y == 0 && w == 10000 && h == 10000) {
            return true;
        }
        return false;
    }

    public static boolean checkSecurityModule() {
        // A new FingerprintManager is built per call; errors reach only the log listener, and the
        // caller sees just the boolean from check().
        FingerprintManager fm = new FingerprintManager(ZendevoApplication.getInstance(), new FingerprintCallbackHolder.SecurityErrorListener() {
            @Override
            public void onError(Throwable t) {
                Logger.info("CommonUtils", "Exception：" + t.getLocalizedMessage());
            }
        });
        return fm.check();
    }

    public static boolean isSupportAreaShowTime(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        if (camera.getProductAllInfo().isEnableSHowDeviceName == 1) {
            return true;
        }
        return false;
    }

    @SuppressLint("InlinedApi")
    static void sendPushMessage(final boolean isSleep, final String title, final String body,
                                        final String from, final boolean isSystemTray, final boolean isVibrate, final long cmd, final String aps_alert) {
        // 通知栏
        if (notificationManager == null) {
            // Lazy lookup so the service is requested once and shared through the public field.
            notificationManager = (NotificationManager) ZendevoApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Logger.warn("CommonUtils", "push message!!!!!!!!!!");

        // 设备列表尚未加载时先请求设备列表
        if (null == AppState.cameraList && null == AppState.baseStations) {
            DeviceListRequest deviceListRequest = new DeviceListRequest();
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onFailure(Request request, int errno, String errmsg) {
                    // On failure, the first two flags are forced to false and the caller's isSleep
                    // is ignored.
                    CommonUtils.launchPushIntent(false, false, title, body, from, isSystemTray, isVibrate, cmd, aps_alert);
                }

                @Override
                public void onSuccess(Request request, Object response) {
                    // On success, both flags are true whatever isSleep was passed.
                    CommonUtils.launchPushIntent(true, true, title, body, from, isSystemTray, isVibrate, cmd, aps_alert);
                }
            }, deviceListRequest).build());
        } else {
            // Lists are already present, so launch at once, keeping the caller's isSleep.
            CommonUtils.launchPushIntent(true, isSleep, title, body, from, isSystemTray, isVibrate, cmd, aps_alert);
        }

    }

    /**
     * 0, 1 and 2 map to the three share states; any other value, such as 5 or -1, falls back to
     * NOT_SHARE.
     */
    public static ESharedType toSharedType(int typeInt) {
        switch (typeInt) {
            case 0:
                return ESharedType.NOT_SHARE;
            case 1:
                return ESharedType.SHARE;
            case 2:
                return ESharedType.SHARED;
            default:
                break;
        }

        return ESharedType.NOT_SHARE;
    }

    /**
     * 返回24小时录像能力<br>
     * 返回0的时候，表示设备或其能力信息为空<br>
     * 返回1的时候，表示支持24小时录像<br>
     * 返回2的时候，表示不支持24小时录像
     *
     * @param camera
     * @return
     */
    public static int get24HStorageMode(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return 0;
        }
        if (camera.getProductAllInfo().enable24HStorage) {
            return 1;
        } else {
            return 2;
        }
    }

    public static boolean coversWholeFrame(MotionDetectConfig mdc) {
        if (null == mdc.area_object) {
            return false;
        }

        // A single area starting at 0,0 whose width and height are both at least 9998 already
        // counts as the whole frame.
        for (int i = 0; i < mdc.area_object.length; i++) {
            int x = mdc.area_object[i].x;
            int y = mdc.area_object[i].y;
            int w = mdc.area_object[i].width;
            int h = mdc.area_object[i].height;

            if (x == 0 && y == 0 && w >= 9998 && h >= 9998) {
                return true;
            }
        }
        //报警框个数大于1个,且如果其坐标方为0,0的每个框水平或竖直长度之和>=9998,则为全匡
        if (mdc.area_object.length > 1) {
            // Only the first two areas are considered, and at least one of them must start at 0,0;
            // the position of the other is not checked.
            if (((mdc.area_object[0].x == 0) && (mdc.area_object[0].y == 0)) || ((mdc.area_object[1].x == 0) && (mdc.area_object[1].y == 0))) {
                // Either two full-width areas whose heights add up, or two full-height areas whose
                // widths add up. For example, (0,0,10000,5000) and (0,5000,10000,5000) give
                // heights 5000 + 5000 = 10000 ≥ 9998, so the result is true.
                if (((mdc.area_object[0].width >= 9998) && (mdc.area_object[1].width >= 9998) && ((mdc.area_object[0].height + mdc.area_object[1].height) >= 9998))
                    || ((mdc.area_object[0].height >= 9998) && (mdc.area_object[1].height >= 9998) && ((mdc.area_object[0].width + mdc.area_object[1].width) >= 9998))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSupportFlip(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        if (camera.getProductAllInfo().isEnableFlip == 1) {
            return true;
        }
        return false;
    }

    public static boolean supportsShowDeviceTime(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        return camera.getProductAllInfo().isEnableShowDeviceTime == 1;
    }

    // 将第3位和第7位置为1
    public static int alignBitFields(int input) {
        // Adding 8 and 128 only when the bit reads 0 sets each bit without a carry into higher
        // bits. For example, 0 becomes 8 and then 136, while 136 stays 136.
        if (CommonUtils.getBit(input, 3) == 0) {
            input += 8;
        }
        if (CommonUtils.getBit(input, 7) == 0) {
            input += 128;
        }
        return input;
    }

    //将字节数组转换成短整型数组
    public static short[] bytesToShortsLE(byte[] bytes) {
        if (bytes == null)
            return null;
        // The odd trailing byte of an odd-length array is dropped. Bytes pair low byte first, so
        // {0x01, 0x02} gives 0x0201 = 513.
        short[] shorts = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
        return shorts;
    }

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    public static boolean isSupportAutoFocus(ProductAllInfo productAllInfo) {
        if (productAllInfo == null) {
            return false;
        }
        return productAllInfo.isEnableAutoFocus;
    }

    public static int supportsAlexa(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return 0;
        }
        // Same three-value encoding as get24HStorageMode: 0 means no info, 1 means supported, 2
        // means not supported.
        return camera.getProductAllInfo().enableAlexa ? 1 : 2;
    }

    //是否包含表情符号
    public static boolean containsEmoji(String text) {
        // The pattern is compiled on every call, and find() returns true if any single character
        // or surrogate pair in the text falls in one of the three listed ranges.
        return Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]").matcher(text).find();
    }

    public static boolean isNVRChannelSupportAutoFocus(NVR nvr, int positon) {
        // Returns false if the NVR, the channel info at that position, or its product info is
        // null; getNVRIPCInfo is called again for each check.
        if (nvr == null || nvr.getNVRIPCInfo(positon) == null || nvr.getNVRIPCInfo(positon).mProductAllInfo == null) {
            return false;
        }
        return nvr.getNVRIPCInfo(positon).mProductAllInfo.isEnableAutoFocus;
    }

    public static boolean isSupportSiren(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        return camera.getProductAllInfo().isEnableSiren;
    }

    public static boolean supportsFullDuplex(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        return camera.getProductAllInfo().isEnableSMFullDuplex == 1;
    }

    //uid为24位，第21位为[Aa23]且第23位不为[468AaCcEeGgIi]
    public static boolean matchesUidTypePattern(String uid) {
        // Indexes are zero-based: the 21st character (index 20) must be A, a, 2 or 3, and the 23rd
        // (index 22) must not be in the excluded set. For example, twenty alphanumerics followed
        // by "A1" then "1Z" pass, but "A1" followed by "4Z" fails.
        return !TextUtils.isEmpty(uid) && uid.length() == 24 && uid.matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$")
                && !uid.matches("^[0-9A-Za-z]{22}[468AaCcEeGgIi][0-9A-Za-z]+$");
    }

    //判断uid第21位是否为Z且第24位是否为D
    public static boolean isValidSuffixUid(String uid) {
        // Checks only indexes 20 and 23, in either case. Strings longer than 24 are accepted as
        // long as those two positions match.
        if (!TextUtils.isEmpty(uid) && uid.length() >= 24 && ("Z".equals(uid.substring(20, 21)) || "z".equals(uid.substring(20, 21))) && (
            "D".equals(uid.substring(23, 24)) || "d".equals(uid.substring(23, 24)))) {
            return true;
        }
        return false;
    }

    //NVR通道是否支持警笛
    public static boolean isNVRChannelSupportSiren(NVR nvr, int position) {
        if (nvr == null || nvr.getNVRIPCInfo(position) == null || nvr.getNVRIPCInfo(position).mProductAllInfo == null) {
            return false;
        }
        return nvr.getNVRIPCInfo(position).mProductAllInfo.isEnableSiren;
    }

    public static void shareImages(Context context, ArrayList<Uri> uriList) {
        if (null == uriList) {
            return;
        }

        if (null == context) {
            return;
        }

        Intent shareIntent = new Intent();
        // One uri uses ACTION_SEND, and its type becomes video only when the path ends in
        // lower-case ".mp4". Several uris, or an empty list, go through ACTION_SEND_MULTIPLE typed
        // as images.
        if (uriList.size() == 1) {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriList.get(0));
            if (!TextUtils.isEmpty(uriList.get(0).getPath()) && uriList.get(0).getPath().endsWith(".mp4")) {
                shareIntent.setType("video/*");
            } else {
                shareIntent.setType("image/*");
            }
        } else {
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
            shareIntent.setType("image/*");
        }

        // From Android 7 (API 24) the receiving app needs the read grant to open content uris;
        // setFlags replaces any flags set earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_title)));
    }

    /**
     * @param context
     * @Description:关闭后台计时器
     */
    public static void closeTimer(Context context) {
        if (timer != null) {
            Logger.debug("CommonUtils", "----从后台唤醒----");
            // Cancelling discards the pending reset task; clearing the field lets the next
            // openTimer start a fresh 180000 ms countdown.
            timer.cancel();
            timer = null;
        }
    }

    //data=20150115
    //format：YYYY-MM-DD、MM-DD-YYYY
    public static String formatDate(String data, String format) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(format)) {
            return "";
        }
        data = data.trim();
        // Dashes are stripped first, so "2015-01-15" and "20150115" are handled the same. The code
        // then expects eight digits, and substring throws if fewer than six remain.
        data = data.replace("-", "");
        String result = "";
        // The display order comes from the logged-in user's saved preference. A stored -1 (unset)
        // is treated as 0, and any mode other than 1 or 2 uses the mode 0 branch.
        int dateFormatMode = new AppPrefs(ZendevoApplication.getInstance()).getDateFormatMode(Account.getInstance().getUserName());
        if (dateFormatMode == -1) {
            dateFormatMode = 0;
        }

        switch (dateFormatMode) {
            case 0:
            default:
                if ("YYYY-MM-DD".equals(format)) {
                    // Mode 0 output is year/month/day. For example, "20150115" gives "2015/01/15",
                    // and the MM-DD-YYYY input "01152015" also gives "2015/01/15". Any other
                    // format string leaves the result "".
                    result = data.substring(0, 4) + "/" + data.substring(4, 6) + "/" + data.substring(6);
                } else if ("MM-DD-YYYY".equals(format)) {
                    result = data.substring(4) + "/" + data.substring(0, 2) + "/" + data.substring(2, 4);
                }
                break;
            case 1:
                if ("YYYY-MM-DD".equals(format)) {
                    // Mode 1 output is day/month/year, so "20150115" gives "15/01/2015".
                    result = data.substring(6) + "/" + data.substring(4, 6) + "/" + data.substring(0, 4);
                } else if ("MM-DD-YYYY".equals(format)) {
                    result = data.substring(2, 4) + "/" + data.substring(0, 2) + "/" + data.substring(4);
                }
                break;
            case 2:
                if ("YYYY-MM-DD".equals(format)) {
                    // Mode 2 output is month/day/year, so "20150115" gives "01/15/2015".
                    result = data.substring(4, 6) + "/" + data.substring(6) + "/" + data.substring(0, 4);
                } else if ("MM-DD-YYYY".equals(format)) {
                    result = data.substring(0, 2) + "/" + data.substring(2, 4) + "/" + data.substring(4);
                }
                break;
        }
        return result;
    }

    /**
     * @return 得到时间差
     */
    public static String getTimeDifferenceText(String startTime, String endTime) {
        String timeText = null;
        // Both times must match this pattern with milliseconds. A parse failure prints the stack
        // trace and returns null.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            java.util.Date yesterday = sf.parse(startTime);
            calendar.setTime(yesterday);

            java.util.Date oneall = sf.parse(endTime);
            long start = yesterday.getTime();
            long end = oneall.getTime();
            long diff = end - start;

            long day = diff / (1000 * 60 * 60 * 24);
            long hour = diff / (1000 * 60 * 60);
            long min = diff / (1000 * 60);
            long s = diff / 1000 % 60;
            long ms = diff % 1000;
            // Only the seconds within the minute and the milliseconds are reported. For example, a
            // difference of 61500 ms gives s = 61 % 60 = 1 and ms = 500, so "1秒500毫秒", with the
            // whole minute dropped.
            timeText = s + "秒" + ms + "毫秒";

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeText;
    }

    public static void shareImageFile(Context context, String filePath) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // On API 24+ the file is exposed through FileProvider, whose authority string must
            // match the provider declared in the manifest; older versions pass a plain file uri.
            fileUri = FileProvider.getUriForFile(ZendevoApplication.getInstance(), "com.acculenz.acculenz.provider", new File(filePath));
        } else {
            fileUri = Uri.fromFile(new File(filePath));
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType("image/*");
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_title)));
    }

    public static String replaceQueryParam(String url, String paramName, String newValueString) {
        // An empty url or parameter name returns the url unchanged.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramName)) {
            return url;
        }
        // paramName becomes part of a regex, and newValueString is inserted literally. Every
        // match is replaced: "a?x=1&y=2" with x and 5 gives
        // "a?x=5&y=2".
        String regex = "(^|[?&])" + paramName + "=[^&]*";
        // "$1" puts back the captured start or separator, so "?x=1" keeps its "?" and "&x=1" keeps
        // its "&".
        String replacement = "$1" + Matcher.quoteReplacement(paramName + "=" + newValueString);
        return url.replaceAll(regex, replacement);
    }

    public static String getHelpUrl() {
        // The global host is used only when the zone is COM; a null zone or any other zone picks
        // the other host. The user's language code is appended last.
        String url = (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM
                ? "https://www.devicecloud.example/mobile" : "https://www.devicecloud-cn.example/mobile")
                + "/faq/faq_list?oemCode=6536&appName=acculenz&packageName=com.acculenz.acculenz&language=" + CommonUtils.getLanguageCode();
        Logger.info("", "getSupportHelpH5Address=" + url);
        return url;
    }

    public static String getGuidedVideoUrl() {
        // Host selection follows the same zone rule as getHelpUrl.
        String url = (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM
                ? "https://www.devicecloud.example/mobile" : "https://www.devicecloud-cn.example/mobile") + "/guided_video?6536";
        Logger.info("", "getSupportGuidedVideo=" + url);
        return url;
    }

    public static boolean isNativeUid(Camera camera) {
        if (null != camera && !TextUtils.isEmpty(camera.getIpcUid())) {
            // A camera counts as native only when the SDK reports uid type 0; a null camera or
            // empty uid gives false.
            return 0 == IvyIoSdkJni.getDeviceUidType(camera.getIpcUid());
        }
        return false;
    }

    public static boolean isSupportSleepMode(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        if (camera.getProductAllInfo().isEnableSleepMode) {
            return true;
        }
        return false;
    }

    public static void shareVideoFile(Context context, String filePath) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Same provider and version handling as shareImageFile; only the MIME type differs.
            fileUri = FileProvider.getUriForFile(ZendevoApplication.getInstance(), "com.acculenz.acculenz.provider", new File(filePath));
        } else {
            fileUri = Uri.fromFile(new File(filePath));
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType("video/*");
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_title)));
    }

    // 切换安全接口地址
    public static void switchApiHost(boolean useSecurityApi) {
        AppState.securityApiEnabled = useSecurityApi;
        // The check compares against globalApiUrl before it is reassigned below, so moving the
        // reassignment above this line would change which branch runs.
        boolean isGlobal = ApiUrlBuilder.currentApiUrl.equals(ApiUrlBuilder.globalApiUrl);
        String securityUrl = "https://security-api.devicecloud.example";
        if (isGlobal) {
            // Only a current global host follows the flag; otherwise the current host is set to
            // the cn host whatever the flag says.
            ApiUrlBuilder.currentApiUrl = useSecurityApi ? "https://security-api.devicecloud.example" : "https://api.devicecloud.example";
        } else {
            ApiUrlBuilder.currentApiUrl = "https://api.devicecloud-cn.example";
        }
        // The stored global URL is updated to match the flag, so the next call's isGlobal check
        // compares against the new value.
        ApiUrlBuilder.globalApiUrl = !useSecurityApi ? "https://api.devicecloud.example" : securityUrl;
        ApiUrlBuilder.cnApiUrl = "https://api.devicecloud-cn.example";
        // The account API host is refreshed from the logged-in account on every switch.
        ApiUrlBuilder.accountApiUrl = Account.getInstance().getUrl();
    }

    // 获取第一个设备的mac地址
    public static String getFirstDeviceMac() {
        // Device types are tried in a fixed priority order and the first non-empty list wins.
        // Photo doorbells give their device id instead of a MAC, and "" is returned when every
        // list is null or empty.
        if (null != AppState.cameraList && AppState.cameraList.size() > 0) {
            return AppState.cameraList.get(0).getMacAddr();
        }
        if (null != AppState.baseStations && AppState.baseStations.size() > 0) {
            return AppState.baseStations.get(0).getMacAddr();
        }
        if (null != AppState.nvrList && AppState.nvrList.size() > 0) {
            return AppState.nvrList.get(0).getMacAddr();
        }
        if (null != AppState.gateways && AppState.gateways.size() > 0) {
            return AppState.gateways.get(0).getMacAddr();
        }
        if (null != AppState.photoDoorbells && AppState.photoDoorbells.size() > 0) {
            return AppState.photoDoorbells.get(0).getDeviceId();
        }
        return "";
    }

    // 从url中取出参数值
    public static String getUrlParamValue(String key, String url) {
        // The value runs from the first "key=" that starts the string or follows '?' or '&', up to
        // the next '&' or the end of the string. With
        // key b, "x?a=1&b=2" gives "2". A missing key gives "".
        if (url != null && url != "" && key != null) {
            // Pattern.quote makes the key match literally, unlike replaceQueryParam, where the
            // name is read as regex.
            Matcher matcher = Pattern.compile("(?:^|[?&])" + Pattern.quote(key) + "=([^&]*)").matcher(url);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return "";
    }

    public static boolean isIntelligentSpeaker(Camera camera) {
        if (camera == null || camera.getProductAllInfo() == null) {
            return false;
        }
        // Returns the flag as a boolean directly; a null camera or product info gives false.
        return camera.getProductAllInfo().isIntelligentSpeaker;
    }
}
