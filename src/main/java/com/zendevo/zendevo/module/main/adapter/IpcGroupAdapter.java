/*
 * Supplies the pages of a swipeable carousel from a flattened device list. parseDevices keeps
 * cameras, NVRs and channels, and expands each base station into its usable channels.
 * instantiateItem picks a page builder from getItemType, and each builder registers its preview
 * views with the shared DeviceClickListener, which also receives the selected device through
 * openItemSettings. Channel pages open live video, cloud playback or a settings dialog, passing
 * the parent station on through an application-wide attribute. updateDevices reparses the list
 * and, because getItemPosition returns POSITION_NONE, makes the pager rebuild every page.
 */
package com.zendevo.zendevo.module.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.BpiStatusView;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.cloudvideo.BSCloudVideoPlayActivity;
import com.zendevo.zendevo.module.live.BpiLiveVideoActivity;
import com.zendevo.zendevo.module.main.cameraitem.CameraItemHelper;
import com.zendevo.zendevo.module.main.cameraitem.DeviceClickListener;
import com.zendevo.zendevo.module.main.home.BaseStationViewHolder;
import com.zendevo.zendevo.module.main.home.CameraListItemHolder;
import com.zendevo.zendevo.module.main.home.NvrItemClickListener;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils2;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class IpcGroupAdapter extends PagerAdapter {
    private Context mContext;
    private String tag = "IpcGroupAdapter";
    private Handler handler;


    private DeviceClickListener deviceClickListener;
    /**
     * Flattened page list filled by parseDevices, with one entry per page in page order.
     */
    private ArrayList<BaseDevice> devices = new ArrayList<>();

    public IpcGroupAdapter(Context mContext, ArrayList<BaseDevice> mDevices, Handler handler, DeviceClickListener deviceClickListener) {
        this.mContext = mContext;
        this.handler = handler;
        this.deviceClickListener = deviceClickListener;
        parseDevices(mDevices);
    }

    private void showStationSetting(BaseStation baseStation) {
        deviceClickListener.onStationSelected(baseStation, null);
    }

    private void showCameraSetting(Camera camera) {
        deviceClickListener.onCameraSelected(camera, null);
    }

    private void showNvrSetting(NVR nvr) {
        deviceClickListener.onNvrSelected(nvr, null);

    }


    /**
     * A null input leaves the previous pages in place. Any other list, even an empty one, clears
     * and rebuilds them.
     */
    private void parseDevices(ArrayList<BaseDevice> mDevices) {
        if (mDevices != null) {
            devices.clear();
            for (int i = 0; i < mDevices.size(); i++) {
                BaseDevice device = mDevices.get(i);
                // Cameras, NVRs and standalone channels become one page each; any other kind of
                // device is dropped.
                if (device instanceof Camera || device instanceof NVR) {
                    devices.add(device);
                } else if (device instanceof BaseStation) {//获取通道

                    int channel = ((BaseStation) device).getMaxChannels();
                    Logger.debug(tag, "parseDevices  ((BaseStation) device).getDeviceCount()= " + ((BaseStation) device).getDeviceCount());
                    // Reads channel slots 0 to getMaxChannels() - 1 from getBpiInfos(), so that
                    // array must be at least this long. A slot is kept only when it is non-null,
                    // its isOnline() is not -1 and it has a MAC address. Each kept channel gets
                    // the station as its parent, which createBpiView and the open methods rely on.
                    for (int j = 0; j < channel; j++) {
                        BpiInfo bpiInfo = ((BaseStation) device).getBpiInfos()[j];
                        if (bpiInfo != null && bpiInfo.isOnline() != -1) {
                            if (TextUtils.isEmpty(bpiInfo.getMacAddr())) {
                            }
                        }
                        if (bpiInfo != null && bpiInfo.isOnline() != -1&&!TextUtils.isEmpty(bpiInfo.getMacAddr())) {
                            bpiInfo.setParent((BaseStation) device);
                            devices.add(bpiInfo);
                        }

                    }
                } else if (device instanceof BpiInfo) {
                    devices.add(device);
                }
            }
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page is the view itself, since instantiateItem returns the same view it adds to the
        // container.
        return view == o;
    }

    /**
     * POSITION_NONE tells ViewPager that no existing page keeps its place, so notifyDataSetChanged
     * destroys and recreates every page instead of reusing old views.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Logger.debug(tag, "instantiateItem--------->>>>" + position);
        View view = null;
        // getItemType returns only 0 to 3, so one of the cases always assigns view. Type 0 covers
        // every device that is neither a camera nor an NVR, and it is built as a channel page.
        int itemType = getItemType(position);
        switch (itemType) {
            case 0:
                view = createBpiView(position);
                break;
            case 1:
                view = createCameraView(position, true);
                break;
            case 2:
                view = createCameraView(position, false);
                break;
            case 3:
                view = createNvrView(position);
                break;
        }
        // Gives each page an id offset from its position; page 3, for example, gets id 10003.
        view.setId(position + 10000);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Logger.debug(tag, "destroyItem--------->>>>" + position);
        container.removeView((View) object);
    }


    private View createBpiView(int position) {
        final BpiInfo bpi = (BpiInfo) devices.get(position);
        final BaseDevice st = bpi.getParent();
        BpiStatusView bpiStatusView = new BpiStatusView(mContext);
        bpiStatusView.initView();
        bpiStatusView.setRadius(DensityUtils2.dpToPx(mContext, 10));
        bpiStatusView.setChannelCount(bpi.getChannel());
        bpiStatusView.setOnPlyClickListener(new BpiStatusView.OnPlyClickListener() {

            @Override
            public void playOnClick() {
                openBpiPlay(bpi);
            }
        });
        bpiStatusView.setOnPlaybackClickListener(new BpiStatusView.OnPlaybackClickListener() {

            @Override
            public void OnPlaybackClicked() {
                openPlayback(bpi);
            }
        });
        bpiStatusView.setOnMoreSettingClickListener(new BpiStatusView.OnMoreSettingClickListener() {
            @Override
            public void onMoreSettingClicked() {
                openSettings(bpi);

            }
        });
        // The frame and the play button stay clickable only while neither the parent station nor
        // the channel is upgrading firmware or restarting.
        boolean isClickable = (!st.getIsFirmwareUpgrading() &&
                !st.isReStarting() &&
                !bpi.getIsFirmwareUpgrading() && !bpi.isReStarting());
        bpiStatusView.setFrameClickable(isClickable);
        bpiStatusView.setPalyButtonClickable(isClickable);
        bpiStatusView.setTag(bpi.getMacAddr());
        // Any handle check result other than 2 sets the channel's online state to -2 and its
        // signal and battery to -1. With a result of 2, a channel whose isOnline() is 0 also has
        // its signal and battery set to -1. These values are written onto the channel object
        // before updateStatus and the setters below read it.
        int sdkHandle = EllaRaJNI.CheckHandle(st.getSDKHandler());
        if (sdkHandle != 2) {
            bpi.setOnline(-2);
            bpi.setWifi_level(-1);
            bpi.getBatteryInfo().setLevel(-1);
            bpi.getBatteryInfo().setStatus(-1);
        } else {//设备在线
            if (bpi.isOnline() == 0) {
                bpi.setWifi_level(-1);
                bpi.getBatteryInfo().setLevel(-1);
                bpi.getBatteryInfo().setStatus(-1);
            }
        }
        // Copies the station's upgrade flag onto the channel before updateStatus receives it.
        if (st.getIsFirmwareUpgrading()) {//用户设备是否正在固件升级
            bpi.setStationFirmwareUpgrading(true);
        } else {
            bpi.setStationFirmwareUpgrading(false);
        }

        bpiStatusView.updateStatus(bpi, mContext, sdkHandle);
        bpiStatusView.setBpiname(bpi.getDeviceName());
        bpiStatusView.setSignal(bpi.getWifi_level());
        bpiStatusView.setBattery(bpi.getBatteryInfo());
        bpiStatusView.setCloudBuySelected(true);
        // The frame is tagged with the channel's MAC-or-UID key and registered with the listener
        // under that same key.
        bpiStatusView.getFrame().setTag(CommonUtils.getBpiMacOrUid(bpi));
        deviceClickListener.registerPreviewView(CommonUtils.getBpiMacOrUid(bpi), bpiStatusView.getFrame());
        return bpiStatusView;
    }

    private View createCameraView(int position, boolean enabled) {
        View pairItemView = null;

        // bindView gets a null view, so each camera page is built from scratch. Its holder's cover
        // image is then registered as the preview view, and its status image and UID text as the
        // camera's status views.
        pairItemView = CameraItemHelper.bindView(position, pairItemView, enabled, devices, mContext, handler);
        deviceClickListener.registerPreviewView(CommonUtils.getCameraMacOrUid((Camera) devices.get(position)),
                ((CameraListItemHolder) pairItemView.getTag()).coverImage);

        deviceClickListener.registerCameraStatusViews((Camera) devices.get(position), ((CameraListItemHolder) pairItemView.getTag()).statusImage, ((CameraListItemHolder) pairItemView
                .getTag()).uidText);

        return pairItemView;
    }

    private View createNvrView(int position) {
        NVR nvr = (NVR) devices.get(position);
        // One NvrItemClickListener holds the page's views and also handles clicks on the storage
        // image, the online icon and the delete button. The NVR is attached to it later through
        // setNvr.
        NvrItemClickListener holder = new NvrItemClickListener(mContext, handler);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_pager_nvr, null);
        holder.uidText = (TextView) view.findViewById(R.id.tv_nvr_name);
        holder.deleteButton = (ImageButton) view.findViewById(R.id.imgbtn_pic);
        holder.onlineIcon = (ImageView) view.findViewById(R.id.imgbtn_cameraplay);
        holder.storageIcon = (ImageView) view.findViewById(R.id.iv_play_bg);
        holder.alexaIcon = (ImageView) view.findViewById(R.id.iv_share_icon);
        holder.statusText = (TextView) view.findViewById(R.id.tv_online);
        // The storage image uses the same screenWidth * 9 / 16 height as the carousel pager in
        // AllDeviceHorizenAdapter.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AppState.screenWidth * 9 / 16);
        holder.storageIcon.setLayoutParams(layoutParams);
        holder.storageIcon.setOnClickListener(holder);
        holder.onlineIcon.setOnClickListener(holder);
        holder.deleteButton.setOnClickListener(holder);
        view.setTag(holder);
        holder.setNvr(nvr);
        holder.uidText.setText(nvr.getDeviceName());
        if (nvr.checkHandle()) {
            holder.onlineIcon.setBackgroundResource(R.drawable.camera_online_play);
            holder.statusText.setSelected(true);
            holder.statusText.setText(R.string.s_on);
        } else {
            holder.onlineIcon.setBackgroundResource(R.drawable.camera_unline_play);
            holder.statusText.setSelected(false);
            holder.statusText.setText(R.string.s_off);
        }
        //-------------shared share------------
        if (ESharedType.SHARE == nvr.getShareType()) {//Shared by me
            holder.alexaIcon.setVisibility(View.VISIBLE);
        } else if (ESharedType.SHARED == nvr.getShareType()) {//Shared to me
            holder.alexaIcon.setVisibility(View.VISIBLE);
        } else {
            holder.alexaIcon.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Page kinds: 1 for a camera not shared to this user that has a MAC address and a
     * getHasusertag() of 2, 2 for every other camera, 3 for an NVR and 0 for anything else.
     * instantiateItem builds type 1 with enabled true and type 2 with enabled false.
     */
    public int getItemType(int position) {
        int shareType = 0;
        BaseDevice device = devices.get(position);
        if (device.getType() == EDeviceType.CAMERA) {
            Camera camera = (Camera) device;
            if (camera.getShareType() == ESharedType.SHARED) {
                shareType = 2;
            } else {
                if (!TextUtils.isEmpty(camera.getMacAddr()) && camera.getHasusertag() == 2) {
                    shareType = 1;
                } else {
                    shareType = 2;
                }
            }
        } else if (device.getType() == EDeviceType.NVR) {
            shareType = 3;
        } else {
            shareType = 0;
        }
        return shareType;
    }

    @Override
    public int getCount() {
        if (devices != null) {
            return devices.size();
        }
        return 0;
    }


    /**
     * Passes the parent station to the playback screen through the application attribute
     * "global_current_station", and passes the channel and a new CustomDateCalendar in the
     * parameter map. The cast requires mContext to be an Activity.
     */
    private void openCloudVideo(BpiInfo bpiInfo) {
        ZendevoApplication.getInstance().putAttribute("global_current_station", bpiInfo.getParent());
        HashMap<String, Serializable> paramsFormLastPage = new HashMap<>();
        paramsFormLastPage.put("curren_channel", bpiInfo.getChannel());
        paramsFormLastPage.put("current_custom_date",
                new CustomDateCalendar());
        ActivityNavigator.startActivity((Activity) mContext,
                BSCloudVideoPlayActivity.class, false, paramsFormLastPage);
    }

    /**
     * Live view gets the channel as an intent extra and the station through the same application
     * attribute. FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
     * Activity.
     */
    private void openLiveVideo(BpiInfo bpiInfo) {
        Intent intent = new Intent(mContext, BpiLiveVideoActivity.class);
        intent.putExtra("curren_channel", bpiInfo.getChannel());
        ZendevoApplication.getInstance().putAttribute
                ("global_current_station",
                        bpiInfo.getParent());

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    private void openBpiPlay(BpiInfo bpiInfo) {
        // Only an isOnline() value of -1 blocks live video; any other state, including the -2 that
        // createBpiView can set, still opens it.
        if (bpiInfo.isOnline() != -1) {
            openLiveVideo(bpiInfo);
        }

    }

    private void openPlayback(BpiInfo bpiInfo) {
        openCloudVideo(bpiInfo);
    }

    private void openSettings(BpiInfo bpiInfo) {
        showBpiSettingDialog(bpiInfo);
    }

    /**
     * 显示BPI设置对话框
     */
    private void showBpiSettingDialog(BpiInfo bpiInfo) {

        // Reuses the IPC settings dialog layout with the notification, sleep mode and cloud
        // service rows hidden. The album, alarm, playback and setting rows share one listener,
        // which also receives the dialog and the parent station.
        CustomDialog.CustomDialogBuilder builder = new CustomDialog
                .CustomDialogBuilder(mContext);
        builder.setLayout(R.layout.dialog_device_list_ipc_setting);
        builder.setSize(DensityUtils2.dpToPx(mContext, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置对话框控件内容
        builder.setText(R.id.tv_dialog_device_name, bpiInfo.getDeviceName());
        CustomDialog configDialog = builder.build();
        BaseStationViewHolder.BpiDialogClickListener mOnClickListener = new
                BaseStationViewHolder.BpiDialogClickListener(bpiInfo, mContext,
                bpiInfo.getParent(), configDialog);
        configDialog.findViewById(R.id.tv_dialog_notification).setVisibility(View.GONE);
        configDialog.findViewById(R.id.tv_dialog_sleep_mode).setVisibility(View.GONE);
        configDialog.findViewById(R.id.ll_cloud_service_detail).setVisibility(View
                .GONE);

        configDialog.setOnViewClickListener(R.id.tv_dialog_album, mOnClickListener);
        configDialog.setOnViewClickListener(R.id.tv_dialog_alarm, mOnClickListener);
        configDialog.setOnViewClickListener(R.id.tv_dialog_palyback, mOnClickListener);
        configDialog.setOnViewClickListener(R.id.tv_dialog_setting, mOnClickListener);
        configDialog.show();
    }

    /**
     * 切换到指定位置的设备后调用该方法
     */
    public void openItemSettings(int pos) {

        // An emptied list has no page to report. A channel reports its parent station rather than
        // itself.
        if (pos >= devices.size()) {
            return;
        }
        BaseDevice baseDevice = devices.get(pos);
        // The device type picks the listener callback, and each callback gets null as its second
        // argument. Device types other than camera, NVR and channel report nothing.
        if (baseDevice.getType() == EDeviceType.CAMERA) {
            showCameraSetting((Camera) baseDevice);
        } else if (baseDevice.getType() == EDeviceType.NVR) {
            showNvrSetting((NVR) baseDevice);

        } else if (baseDevice.getType() == EDeviceType.BPI) {
            showStationSetting(((BpiInfo) baseDevice).getParent());
        }

    }

    public static class ScaleTransformer implements ViewPager.PageTransformer {

        private final static float LEAST_SCALE_RATE = 0.9f;
        private final static float DEFAULT_VALUE = 1.0f;

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Pages more than one width away are shrunk to 0.9 in height. Within one width, height
            // falls linearly as 1 - 0.3 * |position|, so 0.5 gives 0.85 and exactly 1 gives 0.7.
            if (position < -1 || position > 1) {
                page.setScaleY(LEAST_SCALE_RATE);
            } else if (position <= DEFAULT_VALUE) {
                // 计算初始化比例
                float scaleFactor = Math.max(LEAST_SCALE_RATE, DEFAULT_VALUE - Math
                        .abs(position));
                if (position < 0) {//position的取值范围为 [-1 ~ 0)
                    float scaleY = position * 0.3f + DEFAULT_VALUE;
                    Logger.debug("google_sample_fb", "transformPage: scaleX:" +
                            scaleY);
                    page.setScaleY(scaleY);
                } else {
                    //position的取值范围为 [0 ~ 1]
                    float scaleY = (1 - position * 0.3f);
                    page.setScaleY(scaleY);
                }
            }
        }
    }

    public static class DepthPageTransformer implements ViewPager.PageTransformer {

        private final static float LEAST_SCALE_RATE = 0.92f;
        private final static float LEAST_ALPHA_RATE = 0.9f;
        private final static float DEFAULT_VALUE = 1.0f;

        @Override
        public void transformPage(@NonNull View page, float position) {

            // Scale and alpha fall linearly from 1 at the centre to 0.92 and 0.9 one page away,
            // and stay there beyond that. For example, position 0.5 gives scale 0.08 * 0.5 + 0.92
            // = 0.96 and alpha 0.1 * 0.5 + 0.9 = 0.95.
            if (position < -DEFAULT_VALUE) { //position取值范围(-∞ ~ -1.0)
                page.setScaleY(LEAST_SCALE_RATE);
                page.setAlpha(LEAST_ALPHA_RATE);
            } else if (position == 0) {
                page.setScaleY(DEFAULT_VALUE);
                page.setAlpha(1.0f);
            } else if (position <= DEFAULT_VALUE) {//position的取值范围为[-1.0 ~ 1.0]
                float scaleFactor = (DEFAULT_VALUE - LEAST_SCALE_RATE) * (1 - Math
                        .abs(position)) + LEAST_SCALE_RATE;
                float alphaFactor = (DEFAULT_VALUE - LEAST_ALPHA_RATE) * (1 -
                        Math.abs(position)) + LEAST_ALPHA_RATE;
                page.setScaleY(scaleFactor);
                page.setAlpha(alphaFactor);
            } else {
                page.setScaleY(LEAST_SCALE_RATE);
                page.setAlpha(LEAST_ALPHA_RATE);
            }
        }
    }

    /**
     * Reparses the list and then notifies the pager. With POSITION_NONE every page is recreated,
     * so the page builders register their previews and status views again.
     */
    public void updateDevices(ArrayList<BaseDevice> mDevices) {
        parseDevices(mDevices);
        notifyDataSetChanged();
    }
}
