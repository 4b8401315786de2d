package com.zendevo.zendevo.util;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.ConnectProgressDialog;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.db.AlarmDeleteEvent;
import com.zendevo.zendevo.api.db.MessageDatabase;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.gson.Gson;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工具类
 */
public class CommonUtils {
    private static MessageDatabase database;
    public static String lastUid = "";
    private static ConnectProgressDialog alertDialog;
    public static NotificationManager notificationManager;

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

                // Type 100 defaults to PHOTODOORBELL. A modelId that maps to a non-zero detect
                // type replaces both the type and the device type, with CAMERA as the device type.
                // The locals are updated too, so the stored row uses the mapped values.
                if (msgAlarm.getType() == 100) {
                    //IOT报警
                    msgDeviceType = EDeviceType.PHOTODOORBELL.getValue();
                    if (!TextUtils.isEmpty(modelId)) {
                        int detectTypeId = CommonUtils.getDetectTypeId(modelId);
                        if (0 != detectTypeId) {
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
                        BaseDevice device = AppState.appListener;
                        // Marks the currently open BPI station as having unread messages.
                        if (device != null && device.getType() == EDeviceType.BPI) {
                            ((BpiInfo) AppState.appListener).setExistUnreadMsg(-1);
                        }
                        // Type 19 pictures are downloaded right away. No separator is added
                        // between pendingUid and "AlarmPic". For mac "A1", times "2" and pre "0",
                        // the path ends in AlarmPic/A1/20.jpg.
                        if (msgType == 19) {
                            String savePath = AppState.pendingUid + "AlarmPic" + File.separator + mac +File.separator+msgTimes+mediaPre+".jpg";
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
}
