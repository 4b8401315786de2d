/*
 * Handles taps on one camera list row. onClick dispatches on the tapped view's id to live video,
 * the more-settings dialog, deletion through the supplied Handler, the cloud service or playback
 * pages, face management or the smart-service web page, or support chat. Every branch reads the
 * camera set through setCamera, so it must be set before any tap. Screens opened here get the
 * camera from application attributes rather than intent extras, except the web page, which gets
 * its URL and title as extras. The support-chat branch first builds a user-property map from the
 * camera and account and passes it to Freshchat.
 */
package com.zendevo.zendevo.module.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.FocusTextView;
import com.zendevo.zendevo.common.userwidget.MoreSettingDialog;
import com.zendevo.zendevo.common.userwidget.dialog.DeviceUpgradeTipDialog;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.face.FaceManageActivity;
import com.zendevo.zendevo.module.live.BinocularLiveVideoActivity;
import com.zendevo.zendevo.module.live.BinocularShareLiveVideoActivity;
import com.zendevo.zendevo.module.live.IVYLiveVideoActivity;
import com.zendevo.zendevo.module.live.IVYShareLiveVideoActivity;
import com.zendevo.zendevo.module.main.cache.BitmapCache;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CameraListItemHolder implements View.OnClickListener {

    public Camera camera;
    public ImageView coverImage;
    public CircleImageView avatarImage;
    public TextView nameText;
    public TextView uidText;
    public FocusTextView previewText;
    public TextView liveChatText;
    public ImageView lockImage;
    public ImageView alertImage;
    public ImageView liveChatImage;
    public ImageView recordImage;
    public ImageView deleteImage;
    public ImageView shareImage;
    public ImageView cloudImage;
    public ImageView statusImage;
    public ImageView moreImage;
    public ImageView faceImage;
    public View frameView;
    /**
     * Only passed to MoreSettingDialog when the more-settings icon is tapped.
     */
    public boolean sleeping;
    private Context context;
    /**
     * Receives the delete request as message 1007. When it is null, the delete tap does nothing.
     */
    private Handler handler;

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public CameraListItemHolder(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 打开云服务H5界面的方法
     */
    private void openCloudService() {
        Intent intent = new Intent(context, CloudServiceProductH5Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, camera);
        EventTracker.getInstance().trackEvent("Home_Device_Cloud", null, camera);
    }

    /**
     * 跳转到回放管理界面的方法
     */
    private void openPlaybackManage() {
        // The playback screen reads both the camera and a date from CalendarUtil from application
        // attributes. No intent extras are set.
        ZendevoApplication application = ZendevoApplication.getInstance();
        application.putAttribute("global_current_camera", camera);
        application.putAttribute("current_custom_date", CalendarUtil.createCustomDate());
        Intent intent = new Intent(context, PlaybackManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 更新LiveChat配置方法
     */
    private void updateChatProperties(Camera camera) {
        // A null camera sends nothing. country starts as the account's country code and is
        // replaced by the matching registered country's name. Example: a code found in the list
        // becomes that entry's name, and a code not in the list stays the code.
        if (camera == null) {
            return;
        }
        String country = Account.getInstance().getCountryCode();
        Map<String, String> userMeta = null;
        if (Account.getInstance() != null) {
            ArrayList<RegisterCountry> countries = CommonUtils.getRegisterCountries();
            RegisterCountry accountCountry = null;
            for (int i = 0; i < countries.size(); i++) {
                // 查找与账户国家代码相同的国家
                if (Account.getInstance().getCountryCode().equals(countries.get(i).getCode())) {
                    accountCountry = countries.get(i);
                    break;
                }
            }
            if (accountCountry != null) {
                country = accountCountry.getCountryName();
            } else {
                country = Account.getInstance().getCountryCode();
            }
        }
        // The map is created before any put, so if a getter throws partway, the entries written so
        // far are still sent below.
        try {
            userMeta = new HashMap<>();
            userMeta.put("cf_mac", camera.getMacAddr());
            userMeta.put("cf_uid", camera.getIpcUid());
            userMeta.put("cf_online", camera.isOnline() ? "YES" : "NO");
            userMeta.put("cf_storage", camera.getUsingCloudService() != null ? "YES" : "NO");
            userMeta.put("cf_alexa",camera.getAlexaSupport() == 1 ? "YES" : "NO");
            userMeta.put("cf_googlehome",camera.getGoogleSupport() == 1 ? "YES" : "NO");
            // Counts cameras and NVRs together. Example: 3 cameras and 1 NVR give "4".
            userMeta.put("cf_device_amount", String.valueOf(AppState.cameraList.size() + AppState.nvrList.size()));
            userMeta.put("cf_register_time", DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", Account.getInstance().getRegisterTime()));
            userMeta.put("cf_productname", camera.getProductName());
            // Joins system and app versions with an underscore, as "sys_app".
            userMeta.put("cf_device_version", camera.getSysVersion() + "_" + camera.getAppVersion());
            // Both country keys get the same resolved value.
            userMeta.put("country", country);
            userMeta.put("cf_registercountry", country);
            userMeta.put("emails",Account.getInstance().getUserName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The JSON is only for the debug log; the map itself is what gets sent.
            String userMetaJson = new Gson().toJson(userMeta);
            Logger.debug("", "updateLiveChatProperties userMeta:" + userMetaJson);
            Freshchat.getInstance(ZendevoApplication.getInstance()).setUserProperties(userMeta);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The play button and the frame lead to the same path. For an online camera, the bitmap
        // cached under its MAC-or-UID key is removed first.
        if (id == R.id.imgbtn_cameraplay || id == R.id.imgv_cameraframe) {
            if (camera.isOnline()) {
                BitmapCache.getInstance().getCache().remove(CommonUtils.getCameraMacOrUid(camera));
            }
            // A camera that is upgrading shows only the tip dialog and opens no live screen.
            if (camera.IsEquipmentUpgrade()) {
                DeviceUpgradeTipDialog deviceUpgradeTipDialog = new DeviceUpgradeTipDialog(context, R.style.wifi_dialog);
                deviceUpgradeTipDialog.show();
                return;
            }
            // Shared cameras open the share variants. In both cases, cameras that
            // isUnsupportedCamera flags use the binocular activities instead of the IVY ones.
            if (ESharedType.SHARED == camera.getShareType()) {
                Intent intent;
                if (CommonUtils.isUnsupportedCamera(camera)) {
                    intent = new Intent(context, BinocularShareLiveVideoActivity.class);
                } else {
                    intent = new Intent(context, IVYShareLiveVideoActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A camera with a valid UID has its low-power sleeping flag cleared before the
                // live screen starts.
                if (CommonUtils.isIpcUidValid(camera)) {
                    camera.setLowPowerSleeping(false);
                }
                context.startActivity(intent);
                // The camera is stored under both keys, so screens reading either one find it.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, camera);
            } else {
                Intent intent;
                if (CommonUtils.isUnsupportedCamera(camera)) {
                    intent = new Intent(context, BinocularLiveVideoActivity.class);
                } else {
                    intent = new Intent(context, IVYLiveVideoActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (CommonUtils.isIpcUidValid(camera)) {
                    camera.setLowPowerSleeping(false);
                }
                context.startActivity(intent);
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, camera);

                // Only the non-shared path removes the cached "_face" bitmap for this camera.
                BitmapCache.getInstance().getCache().remove(camera.getMacAddr() + "_face");
            }
            // 打点
            EventTracker.getInstance().trackEvent("Home_Live", null, camera);
        } else if (id == R.id.iv_camera_more_setting) {
            if (camera.IsEquipmentUpgrade()) {
                DeviceUpgradeTipDialog deviceUpgradeTipDialog = new DeviceUpgradeTipDialog(context, R.style.wifi_dialog);
                deviceUpgradeTipDialog.show();
                return;
            }
            MoreSettingDialog setDialog = new MoreSettingDialog(context, R.style.wifi_dialog, camera, sleeping);
            setDialog.show();
            // 打点
            EventTracker.getInstance().trackEvent("Home_DeviesPopup", null, camera);
        } else if (id == R.id.iv_camera_delete) {
            // The delete request and the first-add flag reset for this MAC both happen only when a
            // handler was given.
            if (handler != null) {
                Message msg = new Message();
                msg.obj = camera;
                msg.what = 1007;
                handler.sendMessage(msg);
                new AppPrefs(ZendevoApplication.getInstance()).setFirstAddDevice(camera.getMacAddr(), false);
            }
        } else if (id == R.id.iv_camera_list_cloud_icon) {
            // A camera with no active cloud service goes to the purchase page; otherwise it goes
            // to playback management.
            if (camera.getUsingCloudService() == null) {
                // 如果没有开通云服务
                openCloudService();
            } else {
                // 如果已经开通了云服务
                openPlaybackManage();
            }
        } else if (id == R.id.ci_list_face_preview) {
            boolean isIntelligent = false;
            // getActiveGrant must not be null here. The flag is stored on the camera whatever the
            // result. Example: an empty service list gives false and opens the smart-service web
            // page.
            for (CloudRecordService service : camera.getActiveGrant().getRichMediaServiceList()) {
                if (service.isIntelligentRecognition()) {
                    isIntelligent = true;
                    break;
                }
            }
            camera.setIntelligentCloudService(isIntelligent);
            if (isIntelligent) {
                Intent intent;
                intent = new Intent(context, FaceManageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                BitmapCache.getInstance().getCache().remove(camera.getMacAddr() + "_face");
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);

                // 打点
                EventTracker.getInstance().trackEvent("Home_Face", null, camera);
            } else {
                // 智能识别服务
                String url = CommonUtils.getSmartServiceUrlForCamera(camera);
                // The URL and title go as intent extras. Unlike the other launches, no
                // FLAG_ACTIVITY_NEW_TASK is set.
                Intent intent = new Intent();
                intent.setClass(context, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", url);
                intent.putExtra("extar_third_web_tittle", context.getString(R.string.s_smart_recognition_service));
                context.startActivity(intent);
            }
        } else if (id == R.id.iv_livechat) {
            // 更新FreshChat会话属性
            new AppPrefs(ZendevoApplication.getInstance()).setFirstAddDevice(camera.getMacAddr(), false);
            // Properties are pushed before the chat opens, so the session starts with this
            // camera's details.
            updateChatProperties(camera);
            CommonUtils.openSupportChat(context, camera.getOemCode());
        }
    }
}
