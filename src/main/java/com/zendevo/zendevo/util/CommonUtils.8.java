package com.zendevo.zendevo.util;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.OneTouchCallActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.ConnectProgressDialog;
import com.zendevo.zendevo.api.db.MessageDatabase;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ECameraPlatform;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.module.doorbell.DoorbellCallActivity;
import com.ellara.sdk.ipc.ProductAllInfo;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommonUtils {
  private static MessageDatabase database;
  private static ConnectProgressDialog progressDialog;

  public static boolean parsePushMessage(String pushMessage, boolean isCSPush, Context context) {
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
        // non-zero id, the message is stored as a camera message with that id as its type.
        if (msgType == 100) {
          msgDeviceType = EDeviceType.PHOTODOORBELL.getValue();
          if (!TextUtils.isEmpty(modelId)) {
            int iotMsgType = getDetectTypeId(modelId);
            if (iotMsgType != 0) {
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
        AppState.appListener = null;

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
        Intent intent3 = new Intent();
        intent3.putExtra(Constants.EXTRA_MESSAGE_ID, rowId + "");
        intent3.putExtra(Constants.EXTRA_MSG_TIME, msgTime);
        if (msgType == 0) {
          intent3.putExtra("toAlarm", true);
          intent3.setClass(context, MainActivity.class);
        } else if (msgType == 17) {
          // only a call younger than 30 seconds opens the call screen
          if ((System.currentTimeMillis() - msgTime) < 30 * 1000) {
            intent3.putExtra(Constants.EXTRA_MAC, mac);
            intent3.setClass(context, OneTouchCallActivity.class);
          } else {
            intent3.putExtra("toAlarm", true);
            intent3.setClass(context, MainActivity.class);
          }
        } else if (msgType == 18) {
          if ((System.currentTimeMillis() - msgTime) < 30 * 1000) {
            intent3.putExtra(Constants.EXTRA_MAC, mac);
            intent3.setClass(context, DoorbellCallActivity.class);
          } else {
            intent3.putExtra("toAlarm", true);
            intent3.setClass(context, MainActivity.class);
          }
        } else {
          intent3.putExtra("toAlarm", true);
          intent3.setClass(context, MainActivity.class);
        }

        context.startActivity(intent3);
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
  private static void launchPushIntent(boolean isCSPush, boolean isNotifyMsg, String title, String body, String mac,
                                       boolean isAlarmMsg, boolean isCallMsg, long pushMsgId, String lk) {
    Intent intent = new Intent();
    BaseDevice operatorMessageListener = AppState.appListener;
    if (operatorMessageListener != null && (!isAlarmMsg) && (!isCallMsg)) {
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
    } else if (operatorMessageListener == null) {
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
  public static boolean hasSdCard(Camera ipcamClientActivity) {
    boolean myFlag = false;
    if (null != ipcamClientActivity) {
      if (ipcamClientActivity.getDeviceState() != null) {
        if (ipcamClientActivity.getDeviceState().sdState == 1) {
          myFlag = true;
        }
      }
    }
    return myFlag;
  }

  public static boolean isWdrEnabled(Camera ipcamClientActivity) {
    if (null == ipcamClientActivity || ipcamClientActivity.getProductAllInfo() == null) {
      return false;
    }
    return ipcamClientActivity.getProductAllInfo().isEnableWdr == 1;
  }

  public static boolean isAnimalDetectEnabled(Camera camera) {
    if (camera != null && camera.getProductAllInfo() != null) {
      return camera.getProductAllInfo().isEnableDeviceAnimal;
    } else {
      return false;
    }
  }

  public static boolean isZendevoPushEnabled(Camera ipcamClientActivity) {
    if (null == ipcamClientActivity || ipcamClientActivity.getProductAllInfo() == null) {
      return false;
    } else {
      ProductAllInfo productAllInfo = ipcamClientActivity.getProductAllInfo();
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

}
