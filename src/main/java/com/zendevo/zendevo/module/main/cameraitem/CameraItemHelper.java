/*
 * Fills and refreshes rows of the camera list. bindView inflates or reuses a camera_list_item row
 * and gives its clicks to a CameraListItemHolder. It then sets the name, icons that depend on
 * share type, battery, online, offline, sleep and upgrade status, the cover from BitmapCache and
 * the face avatar. refreshCameraItem later works only from the holder's stored camera. It
 * re-derives online state and reapplies the status views, and for online cameras can call
 * loadSnapshot. loadSnapshot asks the device for a picture written to the frame cache directory,
 * then hands it to the DeviceClickListener. updateBattery posts its view changes to
 * AppState.mainHandler rather than applying them at once.
 */
package com.zendevo.zendevo.module.main.cameraitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.module.main.cache.BitmapCache;
import com.zendevo.zendevo.module.main.home.CameraListItemHolder;
import com.zendevo.zendevo.util.BitmapUtil;
import com.zendevo.zendevo.util.CommonUtils;
import com.ellara.sdk.ipc.BatteryInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CameraItemHelper {

    /**
     * data must hold a Camera at position, because the cast below throws otherwise. firstInit is
     * copied into holder.sleeping and mHandler is passed to a newly made holder. Returns the row
     * view, new or reused.
     */
    public static View bindView(final int position, View convertView,final boolean firstInit, final ArrayList<BaseDevice> data, final Context context,final Handler mHandler) {
        CameraListItemHolder holder = null;
        View v;
        final Camera cam = (Camera) data.get(position);
        if (convertView == null) {
            // Holder and listeners are made only for a new row; a reused row gets its existing
            // holder back from the tag.
            holder = new CameraListItemHolder(context,mHandler);
            v = LayoutInflater.from(context).inflate(R.layout.camera_list_item, null);
            holder.nameText = (TextView) v.findViewById(R.id.camera_list_device_name);
            holder.recordImage = (ImageView) v.findViewById(R.id.iv_camera_list_cloud_icon);
            holder.previewText = v.findViewById(R.id.tv_active_tip_text);
            holder.coverImage = (ImageView) v.findViewById(R.id.imgv_cameraframe);
            holder.statusImage = (ImageView) v.findViewById(R.id.imgbtn_cameraplay);
            holder.uidText = (TextView) v.findViewById(R.id.tv_online);
            holder.frameView = v.findViewById(R.id.private_mode_bg);
            holder.avatarImage = (CircleImageView) v.findViewById(R.id.ci_list_face_preview);
            holder.shareImage = (ImageView) v.findViewById(R.id.iv_list_multi_face);
            holder.moreImage = (ImageView) v.findViewById(R.id.iv_camera_more_setting);
            holder.cloudImage = (ImageView) v.findViewById(R.id.iv_share_icon);
            holder.liveChatImage = (ImageView) v.findViewById(R.id.iv_camera_delete);

            // These three fields hold the battery-status icon, the charge-type icon and the
            // battery-number text, going by the view ids. updateBattery and the hiding branch
            // below write to them by these field names.
            holder.deleteImage = (ImageView) v.findViewById(R.id.iv_device_battery_status);
            holder.faceImage = (ImageView) v.findViewById(R.id.iv_device_battery_chargeType);
            holder.liveChatText = (TextView) v.findViewById(R.id.tv_device_battery_num);


            //livechat
            holder.lockImage = (ImageView) v.findViewById(R.id.iv_livechat);
            // Red dot drawn over the live-chat icon; its visibility is decided per bind in the
            // share-type check below.
            holder.alertImage = (ImageView) v.findViewById(R.id.img_livechat_reddot);

            // The cover height is a 16:9 share of the screen width. For example, with a width of
            // 1080 the height is 1080 * 9 / 16 = 607, since integer division drops the .5.
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppState.screenWidth * 9 / 16);// 创建布局管理


            holder.coverImage.setLayoutParams(layout);
            // The holder is the one listener for seven views. It is registered only when the row
            // is inflated, so reuse does not add listeners again.
            holder.statusImage.setOnClickListener(holder);
            holder.coverImage.setOnClickListener(holder);
            holder.moreImage.setOnClickListener(holder);
            holder.liveChatImage.setOnClickListener(holder);
            holder.recordImage.setOnClickListener(holder);
            holder.lockImage.setOnClickListener(holder);
            holder.avatarImage.setOnClickListener(holder);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (CameraListItemHolder) v.getTag();
            // A reused row may still show the previous camera's sleep overlay; it is hidden first
            // and shown again only by the sleep branch below.
            holder.frameView.setVisibility(View.GONE);
        }
        // The cover is tagged with the same mac-or-uid key that is used for BitmapCache.display
        // below and for updateSnapshot after a snapshot.
        holder.coverImage.setTag(CommonUtils.getCameraMacOrUid(cam));
        holder.sleeping = firstInit;
        // Storing the camera in the holder is what lets refreshCameraItem later find it from the
        // row's tag alone.
        holder.setCamera(cam);
        holder.nameText.setText(cam.getDeviceName());

        if (ESharedType.SHARED != cam.getShareType()) {
            AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
            String macAddr = appPrefs.getFirstAddDeviceMac(Account.getInstance().getUserName());
            // && binds tighter than ||, so the dot shows either for the account's first added
            // device while it is still flagged as first added, or whenever
            // AppState.showLiveChatRedDot is set. For SHARED cameras both the icon and the dot are
            // hidden.
            if (!TextUtils.isEmpty(macAddr) && cam.getMacAddr().equals(macAddr) && appPrefs.isFirstAddDevice(cam.getMacAddr())
                    || AppState.showLiveChatRedDot) {
                holder.alertImage.setVisibility(View.VISIBLE);
            } else {
                holder.alertImage.setVisibility(View.GONE);
            }
            holder.lockImage.setVisibility(View.VISIBLE);
        } else {
            holder.lockImage.setVisibility(View.GONE);
            holder.alertImage.setVisibility(View.GONE);
        }

        // Battery views apply only to cameras that pass isIpcUidValid; other cameras hide all
        // three. A null BatteryInfo also hides them, through updateBattery.
        if (CommonUtils.isIpcUidValid(cam)) {
            BatteryInfo batteryInfo = cam.getBatteryInfo();
            if (null != batteryInfo) {
                updateBattery(batteryInfo, holder);
            } else {
                updateBattery(null, holder);
            }
        } else {
            holder.deleteImage.setVisibility(View.GONE);
            holder.faceImage.setVisibility(View.GONE);
            holder.liveChatText.setVisibility(View.GONE);
        }

        // Share type picks which of the record, cloud, more and live-chat icons show. SHARE and
        // the default case differ only in the cloud icon.
        if (ESharedType.SHARE == cam.getShareType()) {
            // The record icon shows when storage is supported (1) or a cloud service is in use,
            // but is selected only when a service is in use. For example, supportStore 1 with no
            // service gives a visible, unselected icon.
            holder.recordImage.setVisibility((cam.getSupportStore() == 1 || cam.getUsingCloudService() != null) ? View.VISIBLE : View.GONE);
            holder.recordImage.setSelected(cam.getUsingCloudService() != null);
            holder.cloudImage.setVisibility(View.VISIBLE);
            holder.moreImage.setVisibility(View.VISIBLE);
            holder.liveChatImage.setVisibility(View.GONE);
        } else if (ESharedType.SHARED == cam.getShareType()) {
            holder.recordImage.setVisibility(View.GONE);
            holder.cloudImage.setVisibility(View.VISIBLE);
            holder.moreImage.setVisibility(View.GONE);
            holder.liveChatImage.setVisibility(View.VISIBLE);
        } else {
            holder.recordImage.setVisibility((cam.getSupportStore() == 1 || cam.getUsingCloudService() != null) ? View.VISIBLE : View.GONE);
            holder.recordImage.setSelected(cam.getUsingCloudService() != null);
            holder.cloudImage.setVisibility(View.GONE);
            holder.moreImage.setVisibility(View.VISIBLE);
            holder.liveChatImage.setVisibility(View.GONE);
        }
        // The cover image is looked up by the camera's mac-or-uid key.
        BitmapCache.getInstance().display(context, CommonUtils.getCameraMacOrUid(cam), holder.coverImage);


        Logger.info("CameraItemHelper", "fix801 cam.isOnline()=" + cam.isOnline() + " cam.isFirstConnect()=" + cam.isFirstConnect() + " dbOnlineStatus:" + CameraStore.isOnlineInDb(cam) + " name:" + cam.getDeviceName());

        // The stored online state is read once here and used by every offline and first-connect
        // branch below.
        boolean dbOnlineStatus = CameraStore.isOnlineInDb(cam);
        // Selected starts from the live flag; on a first connection the stored state replaces it,
        // and the branches below may set it again.
        holder.uidText.setSelected(cam.isOnline());
        if (cam.isFirstConnect()) {
            holder.uidText.setSelected(dbOnlineStatus);
        }
        if (!cam.isOnline()) {
            // Offline path: counts cloud services whose grant status is inactive and shows the tip
            // text if there is at least one. For example, two services with one inactive give a
            // count of 1, so the tip is shown. getActiveGrant() and its service list must not be
            // null here.
            List<CloudRecordService> serviceList = cam.getActiveGrant().getCloudRecordServiceList();
            int serviceCount = 0;
            for (CloudRecordService service : serviceList) {
                if (Constants.GRANT_STATUS_INACTIVE.equals(service.get_grantStatus())) {
                    serviceCount++;
                }
            }
            if (serviceCount == 0) {
                holder.previewText.setVisibility(View.GONE);
            } else {
                holder.previewText.setVisibility(View.VISIBLE);
            }

            holder.uidText.setVisibility(View.VISIBLE);
            // On a first connection, cameras that pass isIpcUidValid always show off. Other
            // cameras follow the stored state, on or off, with the matching play icon.
            if (cam.isFirstConnect()) {
                if (CommonUtils.isIpcUidValid(cam)) {
                    holder.uidText.setText(R.string.s_off);
                    holder.uidText.setSelected(false);
                    holder.statusImage.setBackgroundResource(R.drawable.camera_unline_play);
                } else {
                    if (dbOnlineStatus) {
                        holder.uidText.setText(R.string.s_on);
                        holder.statusImage.setBackgroundResource(R.drawable.camera_online_play);
                    } else {
                        holder.uidText.setText(R.string.s_off);
                        holder.statusImage.setBackgroundResource(R.drawable.camera_unline_play);
                    }
                }
            } else {
                // Not a first connection: the stored state alone drives the text, the selected
                // state and the play icon.
                holder.uidText.setSelected(dbOnlineStatus);
                holder.uidText.setText(dbOnlineStatus ? R.string.s_on : R.string.s_off);
                holder.statusImage.setBackgroundResource(dbOnlineStatus ? R.drawable.camera_online_play : R.drawable.camera_unline_play);
            }

        } else {
            holder.previewText.setVisibility(View.GONE);
            // Online and asleep: the status text is hidden, the sleep icon is used and the overlay
            // is shown. Otherwise the overlay is hidden and the row shows on.
            if (cam.getAlexaState() != null && cam.getAlexaState() == EAlexaState.SLEEP) {
                holder.uidText.setVisibility(View.GONE);
                holder.statusImage.setBackgroundResource(R.drawable.home_sleep_mode);
                holder.frameView.setVisibility(View.VISIBLE);
            } else {
                holder.frameView.setVisibility(View.GONE);
                holder.uidText.setText(R.string.s_on);
                holder.uidText.setVisibility(View.VISIBLE);
                holder.statusImage.setBackgroundResource(R.drawable.camera_online_play);
            }

        }

        // Checked last, so an upgrade in progress overrides whatever status was set above, and
        // also hides the overlay.
        if (cam.IsEquipmentUpgrade()) {
            holder.frameView.setVisibility(View.GONE);
            holder.uidText.setText(R.string.s_device_uprading_tip);
            holder.uidText.setVisibility(View.VISIBLE);
            holder.statusImage.setBackgroundResource(R.drawable.device_upgrade_icon);
            holder.uidText.setSelected(false);
        }

        // Both face views are tagged with the same mac + "_face" key that the cached face bitmap
        // is read under.
        holder.avatarImage.setTag(cam.getMacAddr() + "_face");
        holder.shareImage.setTag(cam.getMacAddr() + "_face");
        // The face views show only when getSupportFaceAi() is 1. A cached face is used if present;
        // if not, the placeholder is decoded from resources on each bind.
        if (1 == cam.getSupportFaceAi()) {

            Bitmap faceImageCache = BitmapCache.getInstance().getBitmap(cam.getMacAddr() + "_face");
            if (null != faceImageCache) {
                holder.avatarImage.setImageBitmap(faceImageCache);
            } else {
                Bitmap avatarPlaceHold = BitmapUtil.decodeResource(context, R.drawable.home_device_face_empty);
                holder.avatarImage.setImageBitmap(avatarPlaceHold);
            }

            holder.avatarImage.setVisibility(View.VISIBLE);
            // The second face view appears only for cameras reporting multiple faces.
            holder.shareImage.setVisibility(cam.isMultiFace() ? View.VISIBLE : View.GONE);
        } else {
            holder.avatarImage.setVisibility(View.GONE);
            holder.shareImage.setVisibility(View.GONE);
        }

        // Runs again after the face block, so for SHARED cameras the avatar and its companion view
        // end up hidden whatever the face support.
        if (ESharedType.SHARE == cam.getShareType()) {
            holder.recordImage.setVisibility((cam.getSupportStore() == 1 || cam.getUsingCloudService() != null) ? View.VISIBLE : View.GONE);
            holder.recordImage.setSelected(cam.getUsingCloudService() != null);
            holder.cloudImage.setVisibility(View.VISIBLE);
            holder.moreImage.setVisibility(View.VISIBLE);
            holder.liveChatImage.setVisibility(View.GONE);
        } else if (ESharedType.SHARED == cam.getShareType()) {
            holder.recordImage.setVisibility(View.GONE);
            holder.cloudImage.setVisibility(View.VISIBLE);
            holder.moreImage.setVisibility(View.GONE);
            holder.liveChatImage.setVisibility(View.VISIBLE);
            holder.avatarImage.setVisibility(View.GONE);
            holder.shareImage.setVisibility(View.GONE);
        } else {
            holder.recordImage.setVisibility((cam.getSupportStore() == 1 || cam.getUsingCloudService() != null) ? View.VISIBLE : View.GONE);
            holder.recordImage.setSelected(cam.getUsingCloudService() != null);
            holder.cloudImage.setVisibility(View.GONE);
            holder.moreImage.setVisibility(View.VISIBLE);
            holder.liveChatImage.setVisibility(View.GONE);
        }
        // Selected and focused on every bind; a TextView with marquee ellipsizing scrolls only
        // while it is selected or focused.
        holder.previewText.setSelected(true);
        holder.previewText.requestFocus();

        return v;
    }

    /**
     * A null batteryInfo hides the battery icon, the number and the charge icon right away, on the
     * calling thread. Any other case ends in a post to the main handler, so those changes land
     * later, on the main thread.
     */
    public static void updateBattery(final BatteryInfo batteryInfo, final CameraListItemHolder holder) {
        if (null == batteryInfo) {
            holder.deleteImage.setVisibility(View.GONE);
            holder.liveChatText.setVisibility(View.GONE);
            holder.faceImage.setVisibility(View.GONE);
            return;
        }
        // A quantity or charge flag of -1 returns without touching the views, so they keep
        // whatever they showed before.
        if (batteryInfo.quantity == -1) {
            return;
        }
        if (batteryInfo.isCharge == -1) {
            return;
        }
        // Posting moves the view updates onto the main thread even when this runs elsewhere, as it
        // can from refreshCameraItem.
        AppState.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                holder.deleteImage.setVisibility(View.VISIBLE);
                holder.liveChatText.setVisibility(View.VISIBLE);
                holder.liveChatText.setText(String.valueOf(batteryInfo.quantity) + "%");
                //isCharge 1：充电中
                //chargeType 1太阳能充电，0插电充电
                int batteryStatus = -1;
                // Quantity ranges map to levels: 1-19 is 0, 20-39 is 1, 40-59 is 2, 60-79 is 3,
                // 80-99 is 4 and 100 is 6. For example, 65 gives level 3 and home_list_battery_3.
                // A quantity of 0 or above 100 stays at -1, so the switch leaves the icon as it
                // was.
                if (batteryInfo.quantity == 100) {
                    batteryStatus = 6;
                }
                if ((80 <= batteryInfo.quantity) && (batteryInfo.quantity <= 99)) {
                    batteryStatus = 4;
                }
                if ((60 <= batteryInfo.quantity) && (batteryInfo.quantity <= 79)) {
                    batteryStatus = 3;
                }
                if ((40 <= batteryInfo.quantity) && (batteryInfo.quantity <= 59)) {
                    batteryStatus = 2;
                }
                if ((20 <= batteryInfo.quantity) && (batteryInfo.quantity <= 39)) {
                    batteryStatus = 1;
                }
                if ((1 <= batteryInfo.quantity) && (batteryInfo.quantity <= 19)) {
                    batteryStatus = 0;
                }

                // Charging overrides the level with 5, whatever the quantity. Charge type 0 shows
                // the plug icon and 1 the solar icon; any other type leaves the charge icon
                // untouched, and not charging hides it.
                if (batteryInfo.isCharge == 1) {
                    batteryStatus = 5;

                    //0插电 1太阳能
                    if (batteryInfo.chargeType == 0) {
                        holder.faceImage.setVisibility(View.VISIBLE);
                        holder.faceImage.setBackgroundResource(R.drawable.home_plug);
                    } else if (batteryInfo.chargeType == 1) {
                        holder.faceImage.setVisibility(View.VISIBLE);
                        holder.faceImage.setBackgroundResource(R.drawable.home_solar_energy);
                    }
                } else {
                    holder.faceImage.setVisibility(View.GONE);
                }
                // Level 6, a full battery, uses the home_list_battery_5 drawable, and level 5 uses
                // the charging drawable.
                switch (batteryStatus) {
                    case -1:
                        break;
                    case 0:
                        holder.deleteImage.setBackgroundResource(AppState.appSetting.themeStyle == 0x01 ? R.drawable.home_list_battery_0 : R.drawable.home_list_battery_0);
                        break;
                    case 1:
                        holder.deleteImage.setBackgroundResource(AppState.appSetting.themeStyle == 0x01 ? R.drawable.home_list_battery_1 : R.drawable.home_list_battery_1);
                        break;
                    case 2:
                        holder.deleteImage.setBackgroundResource(AppState.appSetting.themeStyle == 0x01 ? R.drawable.home_list_battery_2 : R.drawable.home_list_battery_2);
                        break;
                    case 3:
                        holder.deleteImage.setBackgroundResource(AppState.appSetting.themeStyle == 0x01 ? R.drawable.home_list_battery_3 : R.drawable.home_list_battery_3);
                        break;
                    case 4:
                        holder.deleteImage.setBackgroundResource(AppState.appSetting.themeStyle == 0x01 ? R.drawable.home_list_battery_4 : R.drawable.home_list_battery_4);
                        break;
                    case 5:
                        holder.deleteImage.setBackgroundResource(AppState.appSetting.themeStyle == 0x01 ? R.drawable.home_list_battery_charging : R.drawable.home_list_battery_charging);
                        break;
                    case 6:
                        holder.deleteImage.setBackgroundResource(AppState.appSetting.themeStyle == 0x01 ? R.drawable.home_list_battery_5 : R.drawable.home_list_battery_5);
                        break;
                }
            }
        });
    }

    /**
     * childView must be a row made by bindView, since its tag is cast to the holder; a row with no
     * camera is left alone. forceRefresh matters only for cameras that fail isIpcUidValid, and
     * haveP2P only gates the snapshot.
     */
    public static void refreshCameraItem(final View childView, boolean haveP2P, final boolean forceRefresh, DeviceClickListener itemOnClickListener) {
        CameraListItemHolder holder = (CameraListItemHolder) childView.getTag();
        final Camera cam = holder.camera;
        if (null == cam) {
            return;
        }
        Logger.info("CameraItemHelper", "refreshCameraItem isOnline=" + cam.isOnline());
        Logger.info("CameraItemHelper", "refreshCameraItem checkHandle isOnline=" + cam.isOnline());
        // Cameras that pass isIpcUidValid take their online flag from the store. Others are
        // re-checked through checkHandle(true) only when forced; otherwise their current flag
        // stands.
        if (CommonUtils.isIpcUidValid(cam)) {
            if (CameraStore.isOnlineInDb(cam)) {
                cam.setOnline(true);
            } else {
                cam.setOnline(false);
            }
        } else {
            Logger.info("CameraItemHelper", "refreshCameraItem isOnline=" + cam.isOnline());
            if (forceRefresh) {
                cam.setOnline(cam.checkHandle(true));
            }
            Logger.info("CameraItemHelper", "refreshCameraItem checkHandle isOnline=" + cam.isOnline());
        }
        // The same tag as above, so viewHolder and holder are one object.
        CameraListItemHolder viewHolder = (CameraListItemHolder) childView.getTag();
        if (cam.isOnline()) {

            // Snapshots are requested only for online cameras that fail isIpcUidValid, and only
            // when haveP2P is set.
            if (!CommonUtils.isIpcUidValid(cam) && haveP2P) {
                loadSnapshot(cam, viewHolder, itemOnClickListener);
            }

            // Battery is refreshed only for cameras that pass isIpcUidValid; a null BatteryInfo
            // hides the battery views.
            if (CommonUtils.isIpcUidValid(cam)) {
                BatteryInfo batteryInfo = cam.getBatteryInfo();
                Logger.info("", "refresh batteryInfo:" + new Gson().toJson(batteryInfo));
                updateBattery(batteryInfo, viewHolder);
            }
            holder.previewText.setVisibility(View.GONE);
            if (cam.getAlexaState() != null && cam.getAlexaState() == EAlexaState.SLEEP) {
                holder.uidText.setVisibility(View.GONE);
                holder.statusImage.setBackgroundResource(R.drawable.home_sleep_mode);
                holder.frameView.setVisibility(View.VISIBLE);
            } else {
                holder.frameView.setVisibility(View.GONE);
                holder.uidText.setText(R.string.s_on);
                holder.uidText.setVisibility(View.VISIBLE);
                holder.statusImage.setBackgroundResource(R.drawable.camera_online_play);
                holder.uidText.setSelected(true);
            }

        } else {
            // Unlike bindView, a first connection here does not read the stored state: cameras
            // that pass isIpcUidValid show off and others show on. Any later connection shows off.
            // The overlay is always hidden offline.
            holder.frameView.setVisibility(View.GONE);
            List<CloudRecordService> serviceList = cam.getActiveGrant().getCloudRecordServiceList();
            int serviceCount = 0;
            for (CloudRecordService service : serviceList) {
                if (Constants.GRANT_STATUS_INACTIVE.equals(service.get_grantStatus())) {
                    serviceCount++;
                }
            }
            if (serviceCount == 0) {
                holder.previewText.setVisibility(View.GONE);
            } else {
                holder.previewText.setVisibility(View.VISIBLE);
            }

            if (cam.isFirstConnect()) {
                if (CommonUtils.isIpcUidValid(cam)) {
                    holder.uidText.setText(R.string.s_off);
                    holder.uidText.setSelected(false);
                    holder.statusImage.setBackgroundResource(R.drawable.camera_unline_play);
                } else {
                    holder.uidText.setText(R.string.s_on);
                    holder.uidText.setSelected(true);
                    holder.statusImage.setBackgroundResource(R.drawable.camera_online_play);
                }
            } else {
                holder.uidText.setText(R.string.s_off);
                holder.uidText.setSelected(false);
                holder.statusImage.setBackgroundResource(R.drawable.camera_unline_play);
            }

            holder.uidText.setVisibility(View.VISIBLE);
        }

        // As in bindView, an upgrade in progress is applied last and overrides the status set
        // above.
        if (cam.IsEquipmentUpgrade()) {
            holder.frameView.setVisibility(View.GONE);
            holder.uidText.setText(R.string.s_device_uprading_tip);
            holder.uidText.setVisibility(View.VISIBLE);
            holder.statusImage.setBackgroundResource(R.drawable.device_upgrade_icon);
            holder.uidText.setSelected(false);
        }

    }


    /**
     * Returns without a request when the camera is null, offline, asleep, or external storage is
     * not mounted. itemOnClickListener must be non-null by the time a success arrives.
     */
    public static void loadSnapshot(final Camera cam, final CameraListItemHolder viewHolder, DeviceClickListener itemOnClickListener) {
        if (null == cam) {
            return;
        }
        if (cam.isOnline()) {
            if (cam.getAlexaState() == EAlexaState.SLEEP) {
                return;
            }
            // getExternalStorageState reports the storage state, not a path; only MEDIA_MOUNTED
            // lets the request go ahead.
            String sdPath = Environment.getExternalStorageState();
            if (!sdPath.equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            // The snapshot is written as the camera's MAC plus ".jpg" in the frame cache
            // directory. The bitmap cached under the MAC is then dropped, so the next display
            // reads the new file rather than the old bitmap.
            String imageName = CommonUtils.getFrameCacheDir() + cam.getMacAddr() + ".jpg";
            if (TextUtils.isEmpty(imageName)) {
                return;
            }
            // 获取Snapshot，顾获取新的图片先清除缓存
            BitmapCache.getInstance().getCache().remove(cam.getMacAddr());
            EllaRaMethodImpl iCamera = new EllaRaMethodImpl();
            // The request goes to the device through its handler number. On success the listener
            // gets the mac-or-uid key and the row's cover view; failure and progress are ignored,
            // so a failed request changes nothing on screen.
            iCamera.netSnapPicture(cam.getHandlerNO(), imageName, new CommandCallback() {
                @Override
                public void onSuccess(Object object) {
                    itemOnClickListener.updateSnapshot(CommonUtils.getCameraMacOrUid(cam), viewHolder.coverImage);
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onProgress(Object progressObject, int time) {

                }
            });
        }
    }
}
