package com.zendevo.zendevo.util;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.entity.AppVersionInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ivyio.sdk.DiscoveryNode;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public class CommonUtils {
  public static NotificationManager notificationManager;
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
    } catch (Exception localException) {
      localException.printStackTrace();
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

  public static boolean isDigits(String str) {
    // An empty string also matches, because * allows zero digits. A null string throws.
    Pattern pattern = Pattern.compile("[0-9]*");
    return pattern.matcher(str).matches();
  }

  public static boolean isValidUidFormat(String uid) {
    // The length must be exactly 24. The first pattern therefore means 16 alphanumerics, then A,
    // a, Z or z, then 7 more. The second means 21 alphanumerics, then Z or z, then 2 more.
    return !TextUtils.isEmpty(uid) && uid.length() == 24
        && (uid.matches("^[0-9A-Za-z]{16}[AaZz][0-9A-Za-z]+$") || uid
            .matches("^[0-9A-Za-z]{21}[Zz][0-9A-Za-z]+$"));
  }

  public static boolean isValidCloudUid2(String uid) {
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
  public static boolean isIpcTipVoiceEnabled(Camera mCamera) {
    if (mCamera == null)
      return false;
    if (mCamera.getProductAllInfo() == null)
      return false;
    // Only the value 1 counts as enabled. Any other value, including other non-zero ones, gives
    // false.
    return 1 == mCamera.getProductAllInfo().isEnableIpcTipVoice
        ? true
        : false;
  }

  // 有音频播放设备，摄像机自带播放设备
  public static boolean hasAudio(Camera mCamera) {
    // 判断是否有音频 1-有音频
    if (mCamera == null)
      return false;
    if (mCamera.getProductAllInfo() == null)
      return false;
    return 1 == mCamera.getProductAllInfo().audioFlag ? true
        : false;
  }

  // 有无IO端口
  public static boolean hasIoAlarm(Camera mCamera) {
    if (mCamera == null)
      return false;
    if (mCamera.getProductAllInfo() == null)
      return false;
    return 1 == mCamera.getProductAllInfo().ioAlarmFlag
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
        if (!configureIntentForPage(content_link, aIntent))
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
          if (!configureIntentForPage(content_link, aIntent)) {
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
    String rootPath = AppState.rootPath;
    String separator = File.separator;
    String path = rootPath + "Image" + separator + "hotspot" + separator;
    if (TextUtils.isEmpty(path)) {
      return "";
    }
    // The directory is created before the file path inside it is returned.
    FileUtil.createDir(path);
    return path + getImageFileName();
  }

  public static String getHotspotVideoPath() {
    String rootPath = AppState.rootPath;
    String separator = File.separator;
    String path = rootPath + "Video" + separator + "hotspot" + separator;
    if (TextUtils.isEmpty(path)) {
      return "";
    }
    FileUtil.createDir(path);
    return path + getVideoFileName();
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

      for (String str : buildVerisonStr) {
        // Only all-digit entries are parsed, so " 48" with a space is skipped. For example,
        // "47,48" gives true.
        if (str.matches("[0-9]*")) {
          int z = Integer.parseInt(str);

          if (48 == z) {
            hasZeroBuildVerison = true;
            break;
          }
        }
      }
    }
    return hasZeroBuildVerison;
  }

}
