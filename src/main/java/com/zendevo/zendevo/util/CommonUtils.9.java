package com.zendevo.zendevo.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.LoadActivity;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.OneTouchCallActivity;
import com.zendevo.zendevo.common.userwidget.ConnectProgressDialog;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.api.db.AlarmDeleteEvent;
import com.zendevo.zendevo.api.db.MessageDatabase;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.doorbell.DoorbellCallActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import java.io.File;

/**
 * Static helpers. parsePushMessage turns a push payload into a saved alarm row, a broadcast, a
 * notification or a screen launch.
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";

    private static ConnectProgressDialog alertDialog = null;
    public static String lastUid = "";
    public static String lastMac = "";
    public static NotificationManager notificationManager = null;

    private static MessageDatabase messageDatabase;

    private static boolean isLoading;

    private static boolean isBusy;

    private static long lastTime;

    /**
     * 解析push消息，保存告警记录并打开对应的页面
     */
    public static boolean parsePushMessage(String pushMsg, boolean isBackground, boolean isNew, Context context) {
        // Read once; it only chooses the PendingIntent flags further down.
        int sdkVersion = Build.VERSION.SDK_INT;
        // The whole parse, duplicate check and save runs under the class lock. This keeps
        // concurrent pushes from racing on the shared AppState flags, on pushDevice and on the
        // static messageDatabase that the finally block closes.
        synchronized (CommonUtils.class) {
            // An empty payload returns false before any state is touched.
            if (TextUtils.isEmpty(pushMsg))
                return false;

            JSONObject json = null;
            boolean isInsertSucc = false;
            String mac = "", msgId = "", cloudPushDate = "", notificationTitle = "",
                    times = "", image = "", noDescription = "", media = "", modelId = "", mulitLangContents = "";
            long time2 = 0L;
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
                        time2 = json.getLong("msgTime") * 1000;
                        cloudPushDate = DateUtil.formatTime(
                                "yyyy-MM-dd HH:mm:ss", time2);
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
                            Object obj = mediaJson.get("res");
                            if (obj instanceof String) {
                                mediaRes = mediaJson.getString("res");
                            } else if (obj instanceof JSONArray) {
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
                // Type 100 defaults to a photo doorbell. If modelId maps to a nonzero type, the
                // message is treated as a camera message of that type instead.
                if (msgType == 100) {
                    devType = EDeviceType.PHOTODOORBELL.getValue();
                    if (!TextUtils.isEmpty(modelId)) {
                        int iotMsgType = getDetectTypeId(modelId);
                        if (iotMsgType != 0) {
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
                            + AppState.baseStationList.size());
                    // Cleared for every device message so a match left over from an earlier push
                    // is never reused.
                    AppState.pushDevice = null;

                    // With no devices at all, the message is only broadcast and possibly notified.
                    // pushDevice stays null, so the method then returns false without saving.
                    if (AppState.cameraList.size() == 0
                            && AppState.baseStationList.size() == 0
                            && AppState.nvrList.size() == 0
                            && AppState.gatewayList.size() == 0 && AppState.photoDoorbellList.size() == 0) {
                        if (102 != msgType || pushMsgType != 100) {
                            Intent intent = new Intent();
                            intent.setAction("com.example.app.action_warning_msg_received");
                            intent.putExtra(Constants.EXTRA_MAC, mac);
                            ZendevoApplication.getInstance().sendBroadcast(intent);
                            if (!isNew) {
                                sendPushMessage(isBackground, notificationTitle, noDescription, mac, false, false, 0, image);
                            }
                        }
                    } else {
                        boolean flag = false;
                        // Only a camera match sets flag. Matches in the later lists assign
                        // pushDevice without stopping the remaining searches, so the last list
                        // that matches decides pushDevice.
                        for (Camera camera : AppState.cameraList) {
                            //判断当前是哪个设备的消息推送
                            if (camera.getMacAddr().equals(mac)) {
                                AppState.pushDevice = camera;
                                Logger.debug(TAG, "查找到Global.pushCamera=" + AppState.pushDevice.getMacAddr());
                                flag = true;
                                break;
                            }
                        }
                        if (!flag && AppState.baseStationList.size() != 0) {
                            for (BaseStation station : AppState.baseStationList) {
                                // Only the first getChannelCount slots are read, and empty slots
                                // are skipped.
                                for (int i = 0; i < station.getChannelCount(); i++) {
                                    BpiInfo bpiInfo = station.getBpiInfos()[i];
                                    if (bpiInfo == null) {
                                        continue;
                                    }
                                    if (bpiInfo.getMacAddr() != null
                                            && bpiInfo.getMacAddr().equals(mac)) {
                                        AppState.pushDevice = bpiInfo;
                                        Logger.debug(TAG, "查找到Global.pushBpi=" + AppState.pushDevice.getMacAddr());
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
                                    AppState.pushDevice = nvr;
                                    Logger.debug(TAG, "查找到Global.pushNVR=" + AppState.pushDevice.getMacAddr());
                                    break;
                                }
                            }
                        }
                        if (!flag && AppState.gatewayList.size() != 0) {
                            for (Gateway gateway : AppState.gatewayList) {
                                //判断当前是哪个设备的消息推送
                                if (gateway.getMacAddr().equals(mac)) {
                                    AppState.pushDevice = gateway;
                                    Logger.debug(TAG, "查找到Global.pushIotDevice=" + AppState.pushDevice.getMacAddr());
                                    break;
                                }
                            }
                        }
                        if (!flag && AppState.photoDoorbellList.size() != 0) {
                            for (PhotoDoorbell p : AppState.photoDoorbellList) {
                                //判断当前是哪个设备的消息推送
                                if (p.getDeviceId().equals(mac) || p.getMacAddr().equals(mac)) {
                                    AppState.pushDevice = p;
                                    Logger.debug(TAG, "查找到Global.pushIotDevice=" + AppState.pushDevice.getMacAddr());
                                    break;
                                }
                            }
                        }
                    }

                    // A push for a device not in any list is never saved; it returns false.
                    if (AppState.pushDevice == null) {
                        Logger.debug(TAG, "Global.pushDevice == null&& Global.pushIotDevice == null");
                        if (102 == msgType) {
                            if (AppState.notificationClicked || isNew) {
                                AppState.notificationClicked = false;
                                Intent intent1 = new Intent();
                                intent1.setClass(context, MainActivity.class);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent1);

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
                                Intent intent1 = new Intent();
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (AppState.mainActivityAlive) {
                                    intent1.putExtra("toAlarm", true);
                                    intent1.setClass(context,
                                            MainActivity.class);
                                } else {
                                    intent1.putExtra("jpush", true);
                                    intent1.setClass(context,
                                            LoadActivity.class);
                                }
                                context.startActivity(intent1);
                            } else if (AppState.notificationClicked) {
                                AppState.notificationClicked = false;
                                Intent intent1 = new Intent();
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.putExtra("toAlarm", true);
                                intent1.setClass(context,
                                        MainActivity.class);
                                context.startActivity(intent1);
                            }
                            return isInsertSucc;
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("com.example.app.action_warning_msg_received");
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
                            if (AppState.pushDevice != null) {
                                // Marks the matched BPI as having unread messages.
                                if (AppState.pushDevice.getType() == EDeviceType.BPI) {
                                    ((BpiInfo) (AppState.pushDevice))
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
                                    AppState.storagePath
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
                                    Intent intent1 = new Intent();
                                    long curTime = System
                                            .currentTimeMillis();
                                    // time2 is the push time in ms and is set only from a
                                    // background msgTime. For example, msgTime 1000 gives time2
                                    // 1,000,000, and a current time of 1,025,000 is 25,000 ms
                                    // later, which is inside the 30 s window, so the call screen
                                    // opens. Without msgTime, time2 stays 0 and the window is
                                    // always missed.
                                    if (curTime - time2 < 30 * 1000) {
                                        intent1.putExtra(
                                                Constants.EXTRA_MAC,
                                                mac);
                                        intent1.putExtra(
                                                Constants.EXTRA_MESSAGE_ID,
                                                alarmId);

                                        // When the app was started from the push and MainActivity
                                        // is not alive, the flow goes through LoadActivity. The
                                        // jpush and msgType extras tell it to continue to the call
                                        // after start-up.
                                        if (AppState.openFromPush && !AppState.mainActivityAlive) {
                                            AppState.openFromPush = false;
                                            intent1.putExtra("jpush", true);
                                            intent1.putExtra("msgType", 17);
                                            intent1.setClass(
                                                    context,
                                                    LoadActivity.class);
                                        } else {
                                            intent1.setClass(context,
                                                    OneTouchCallActivity.class);
                                        }

                                    } else {
                                        if (AppState.openFromPush && !AppState.mainActivityAlive) {
                                            AppState.openFromPush = false;
                                            intent1.putExtra("jpush", true);
                                            intent1.setClass(context,
                                                    LoadActivity.class);
                                        } else {
                                            intent1.putExtra("toAlarm",
                                                    true);
                                            intent1.setClass(context,
                                                    MainActivity.class);
                                        }
                                    }
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);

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
                                    intentfilte.setPackage("com.example.app");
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
                            if (isBackground && TextUtils.isEmpty(AppState.callingDeviceMac)) {
                                String alarmId = "" + updateUid;


                                MessageAlarm alram = new MessageAlarm();
                                if (AppState.notificationClicked || isNew) {
                                    AppState.notificationClicked = false;
                                    Intent intent1 = new Intent();
                                    long curTime = System
                                            .currentTimeMillis();
                                    // 如果当前时间距离来电时间大于60s，仍然打开主页面
                                    if (curTime - time2 < 60 * 1000) {
                                        intent1.putExtra(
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
                                        intent1.putExtra(
                                                Constants.EXTRA_MESSAGE_ID,
                                                alarmId);

                                        if (AppState.openFromPush && !AppState.mainActivityAlive) {
                                            AppState.openFromPush = false;
                                            intent1.putExtra("jpush", true);
                                            intent1.putExtra("msgType", 18);
                                            intent1.setClass(
                                                    context,
                                                    LoadActivity.class);
                                        } else {
                                            intent1.setClass(context,
                                                    DoorbellCallActivity.class);
                                        }

                                    } else {
                                        if (AppState.openFromPush && !AppState.mainActivityAlive) {
                                            AppState.openFromPush = false;
                                            intent1.putExtra("jpush", true);
                                            intent1.setClass(context,
                                                    LoadActivity.class);
                                        } else {
                                            intent1.putExtra("toAlarm",
                                                    true);
                                            intent1.setClass(context,
                                                    MainActivity.class);
                                        }
                                    }
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);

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
                                    intentfilte.setPackage("com.example.app");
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
                                Intent intent1 = new Intent();
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.putExtra("toAlarm", true);
                                intent1.setClass(context,
                                        MainActivity.class);
                                context.startActivity(intent1);
                                return isInsertSucc;
                            } else if (AppState.openFromPush) {
                                AppState.openFromPush = false;
                                Intent intent1 = new Intent();
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (AppState.mainActivityAlive) {
                                    intent1.putExtra("toAlarm", true);
                                    intent1.setClass(context,
                                            MainActivity.class);
                                } else {
                                    intent1.putExtra("jpush", true);
                                    intent1.setClass(context,
                                            LoadActivity.class);
                                }
                                context.startActivity(intent1);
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
}
