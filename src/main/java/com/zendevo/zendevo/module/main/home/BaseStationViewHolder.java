/*
 * Renders one base station row and handles its taps. bind clears the channel container and adds a
 * status view for each channel that has info, is not at online state -1 and has a MAC address. It
 * reuses views kept weakly by channel index. Channel taps open live video, cloud playback or a
 * per-device menu whose items go to BpiDialogClickListener. The alarm button starts a two-dialog
 * buzzer flow: the switch dialog sends 1 through BuzzerSwitchListener, and on success
 * BuzzerSwitchCallback opens the buzzer-on dialog, which can send 0. Screens opened from here get
 * the station from the application attribute "global_current_station".
 */
package com.zendevo.zendevo.module.main.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.BpiStatusView;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.module.cloudvideo.BSCloudVideoPlayActivity;
import com.zendevo.zendevo.module.live.BpiLiveVideoActivity;
import com.zendevo.zendevo.module.live.clock.Clock;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.zendevo.zendevo.module.setting.BaseStationSettingActivity;
import com.zendevo.zendevo.module.setting.BpiAlarmSettingActivity;
import com.zendevo.zendevo.module.setting.BpiSettingActivity;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils2;
import com.ellara.sdk.ipc.EllaRaJNI;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Binds one base station's header buttons and one BpiStatusView per usable channel. It also
 * handles taps on the alarm and setting buttons. bind must run before any tap, because
 * it sets the station.
 */
public class BaseStationViewHolder implements View.OnClickListener {

    public Button alarmButton;
    public ImageButton settingButton;
    public LinearLayout bpiLayout;
    public EditText nameEdit;
    /**
     * Null until the first alarm-button tap, when onClick creates it. BuzzerSwitchListener and
     * showBuzzerOnDialog read it without a null check, so the buzzer dialogs must only be reached
     * through that tap.
     */
    AlarmSettingModelImpl buzzerPresenter;
    private Context context;
    private BaseStation station;
    /**
     * Keyed by channel index, not by position in bpiLayout. A weak reference lets a view that
     * nothing else holds be collected; bind then builds a new one for that index.
     */
    private SparseArray<WeakReference<BpiStatusView>> channelViews = new SparseArray<>();
    private String logTag = "BaseStationViewHolder";

    public BaseStationViewHolder(Context context) {
        this.context = context;
    }

    /**
     * The cancel item only closes the dialog. The buzzer-on item goes to BuzzerSwitchListener,
     * which holds this dialog so the callback can dismiss it once the switch succeeds.
     */
    private void showBuzzerSwitchDialog(BaseStation station) {
        CustomDialog.CustomDialogBuilder customBuilder = new CustomDialog.CustomDialogBuilder(context);
        customBuilder.setLayout(R.layout.dialog_buzzer_switch);
        // The dialog is 320 dp wide, converted to pixels; a density of 2.0 gives 640 px.
        int width = (int) (320 * context.getResources().getDisplayMetrics().density);
        customBuilder.setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        final CustomDialog dialog = customBuilder.build();
        dialog.setClickListener(R.id.tv_switch_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setClickListener(R.id.tv_buzzer_on,  new BuzzerSwitchListener(this, station, dialog));
        dialog.show();
    }
    private void playLiveVideo(BpiInfo bpi, Context context) {
        // A channel whose online state is -1 ignores play taps. The -2 and 0 states that
        // bind writes still start live video.
        if (bpi.isOnline() != -1) {
            Clock.baseTime = System.currentTimeMillis();//记时
            Logger.debug(logTag,
                    "click play time------------------------->>>>>>" + Clock.baseTime + ",,bpi.mac=" + bpi.getMacAddr());
            // The channel number goes in the "curren_channel" extra, while the station is passed
            // through the application attribute set in startLiveActivity.
            startLiveActivity(context, bpi.getChannel());
        }
    }
    private void openCloudPlayback(BpiInfo bpi, Context context) {
        // The station is stored before navigation so the playback screen can read it; only the
        // channel and a new CustomDateCalendar go in the params map.
        ZendevoApplication.getInstance().putAttribute("global_current_station", station);
        HashMap<String, Serializable> params = new HashMap<>();
        params.put("curren_channel", bpi.getChannel());
        params.put("current_custom_date", new CustomDateCalendar());

        // The context given to bind is cast here, so it must be an Activity or the tap throws
        // ClassCastException.
        ActivityNavigator.startWithParams((Activity) context, BSCloudVideoPlayActivity.class, false, params);
    }
    private void showMoreSettings(BaseStation station, BpiInfo bpi, Context context) {
        showDeviceMenu(station, bpi, context);
    }

    /**
     * position is the channel number, not a list position. FLAG_ACTIVITY_NEW_TASK lets the start
     * work from a non-Activity context.
     */
    private void startLiveActivity(Context context, int position) {
        Intent intent = new Intent(context, BpiLiveVideoActivity.class);
        intent.putExtra("curren_channel", position);
        ZendevoApplication.getInstance().putAttribute("global_current_station", station);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * A null bpi leaves the view as it was. SdkState is the handle check that bind computed once
     * for the whole station.
     */
    private void bindChannelView(BpiStatusView cloneView, BpiInfo bpi, Context context, int SdkState) {
        if(bpi != null) {
            cloneView.setBpiInfo(bpi,context,SdkState);
            cloneView.setBpiname(bpi.getDeviceName());
            cloneView.setSignal(bpi.getWifi_level());
            cloneView.setBattery(bpi.getBatteryInfo());
            cloneView.setCloudBuySelected(true);
        }

    }
    /**
     * Package-private so BuzzerSwitchCallback can open it after the buzzer is switched on. The
     * dialog is not cancelable, so tv_buzzer_off is the only way shown here to close it.
     */
    final void showBuzzerOnDialog(BaseStation station) {
        CustomDialog.CustomDialogBuilder customBuilder = new CustomDialog.CustomDialogBuilder(context);
        customBuilder.setLayout(R.layout.dialog_buzzer_on);
        customBuilder.setCancelable(false);
        int width = (int) (320 * context.getResources().getDisplayMetrics().density);
        customBuilder.setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        final CustomDialog dialog = customBuilder.build();
        dialog.setClickListener(R.id.tv_buzzer_off, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends 0 for the station's SDK handle. On success the alarm button is deselected;
                // on failure the dialog just closes and the button keeps its state.
                buzzerPresenter.setBuzzerSwitch(station.getSDKHandler(), 0, new ResultCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        dialog.dismiss();
                        alarmButton.setSelected(false);
                    }

                    @Override
                    public void onFailure(Object result, int errCode) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Object result, int errCode) {
                    }
                });
            }
        });
        dialog.show();
    }
    /**
     * Builds the per-channel menu with the notification, sleep-mode and cloud-detail rows hidden.
     * Album, alarm, playback and setting rows all share one BpiDialogClickListener, which picks
     * the action by view id.
     */
    private void showDeviceMenu(BaseStation station, BpiInfo bpi, Context context) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
        builder.setLayout(R.layout.dialog_device_list_ipc_setting);
        int width = DensityUtils2.dpToPx(320.0F);
        builder.setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 准备数据
        builder.setText(R.id.tv_dialog_device_name, bpi.getDeviceName());
        CustomDialog dialog = builder.build();
        // The listener gets the holder's context field, not the parameter. Its alarm, playback and
        // setting actions cast it to Activity.
        BpiDialogClickListener clickListener = new BpiDialogClickListener(bpi, this.context, station, dialog);
        dialog.findViewById(R.id.tv_dialog_notification).setVisibility(View.GONE);
        dialog.findViewById(R.id.tv_dialog_sleep_mode).setVisibility(View.GONE);
        dialog.findViewById(R.id.ll_cloud_service_detail).setVisibility(View.GONE);
        dialog.setClickListener(R.id.tv_dialog_album, clickListener);
        dialog.setClickListener(R.id.tv_dialog_alarm, clickListener);
        dialog.setClickListener(R.id.tv_dialog_palyback, clickListener);
        dialog.setClickListener(R.id.tv_dialog_setting, clickListener);
        dialog.show();
    }

    /**
     * The station is stored first so taps made after this call act on it.
     */
    public void bind(BaseStation station, Context context) {
        this.station = station;
        int channelCount = station.getMaxChannels();
        // Clearing the container detaches any reused views. Without this, adding a cached view
        // that still has a parent would throw.
        bpiLayout.removeAllViews();
        //检查station是否有效，以备后续绑定数据
        int SdkState = EllaRaJNI.CheckHandle(station.getSDKHandler());

        for (int j = 0; j < channelCount; j++) {

            // The station's info array must hold at least getMaxChannels entries, or this throws
            // ArrayIndexOutOfBoundsException.
            BpiInfo bpi = this.station.getBpiInfos()[j];
            // Channels that are null, at online state -1 or without a MAC address get no view.
            // Their cached entry stays in channelViews for a later bind.
            if((bpi == null) || (bpi.isOnline() == -1) || TextUtils.isEmpty(bpi.getMacAddr())){
                continue;
            }
            bpi.setStation_mac(this.station.getMacAddr());
            // 复用channelViews中缓存的channel view，若已被回收则重新创建
            BpiStatusView cloneView = null;
            if (channelViews.get(j) != null) {
                cloneView = channelViews.get(j).get();
            }
            if (cloneView == null) {
                cloneView = new BpiStatusView(context);
            }
            cloneView.getFrame().setTag(CommonUtils.getStationBpiMacOrUid(station,j));
            cloneView.setChannelCount(j);
            // Each listener captures this iteration's bpi and the bind context, so a tap acts on
            // the channel the view was bound for.
            cloneView.setOnPlyClickListener(() -> playLiveVideo(bpi,context));
            cloneView.setOnPlaybackClickListener(() -> openCloudPlayback(bpi,context));
            cloneView.setOnMoreSettingClickListener(() -> showMoreSettings(station,bpi,context));
            // Example: if the station is upgrading firmware, or just this channel is restarting,
            // enabled is false and both the frame and the play button ignore taps.
            boolean enabled = !(station.getIsFirmwareUpgrading() || station.isReStarting() || bpi.getIsFirmwareUpgrading() || bpi.isReStarting());
            cloneView.setFrameClickable(enabled);
            cloneView.setPalyButtonClickable(enabled);

            cloneView.setTag(bpi.getMacAddr());
            // The weak reference is replaced on every bind, even when the same view was reused.
            channelViews.put(j, new WeakReference<>(cloneView));
            bpiLayout.addView(cloneView);
            // States are written after addView but before bindChannelView, so the view shows the
            // adjusted values. Example: SdkState 2 with online 0 keeps online at 0 and only sets
            // signal and battery to -1. Any other SdkState sets online to -2 as well.
            if(SdkState != 2) {
                bpi.setOnline(-2);
                bpi.setWifi_level(-1);
                bpi.getBatteryInfo().setLevel(-1);
                bpi.getBatteryInfo().setStatus(-1);
            }else if(bpi.isOnline() == 0){
                bpi.setWifi_level(-1);
                bpi.getBatteryInfo().setLevel(-1);
                bpi.getBatteryInfo().setStatus(-1);
            }
            // Both branches write the flag, so a channel marked during an earlier station upgrade
            // is cleared once the station stops upgrading.
            if(station.getIsFirmwareUpgrading()){
                bpi.setStationFirmwareUpgrading(true);
            }else {
                bpi.setStationFirmwareUpgrading(false);
            }
            bindChannelView(cloneView, bpi, context, SdkState);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if(viewId == R.id.bt_bpi_alarm){
            // Created lazily here because the buzzer dialogs opened from this tap depend on it.
            if (buzzerPresenter == null) {
                buzzerPresenter = new AlarmSettingModelImpl();
            }
            showBuzzerSwitchDialog(station);

        }else if(viewId == R.id.ib_bpi_setting){
            ZendevoApplication.getInstance().putAttribute("global_current_station", station);
            // The station goes through the application attribute; the context must be an Activity
            // for the cast.
            ActivityNavigator.startWithFlag((Activity) context, BaseStationSettingActivity.class, false, true);

        }
    }

    /**
     * Static so it holds only what it is given. It keeps the menu dialog so each action can
     * dismiss it before navigating.
     */
    public static class BpiDialogClickListener implements View.OnClickListener {
        BpiInfo bpi;
        Context context;
        BaseStation station;
        Dialog dialog;

        public BpiDialogClickListener(BpiInfo bpi, Context context, BaseStation station, Dialog dialog) {
            this.bpi = bpi;
            this.station = station;
            this.context = context;
            this.dialog = dialog;
        }

        /**
         * The channel goes in the params as "setting_bpi_channel" and the station through the
         * application attribute.
         */
        private void openAlarmSettings(int channel) {
            HashMap<String, Serializable> params = new HashMap<>();
            params.put("setting_bpi_channel", channel);
            ZendevoApplication.getInstance().putAttribute("global_current_station", station);
            ActivityNavigator.startWithParamsAndFlag((Activity)context, BpiAlarmSettingActivity.class, false, params, true);
        }
        private void openAlbum(Context context, BpiInfo bpi) {
            // The album screen gets the channel info through Constants.SELECTED_BPI, not through
            // the intent.
            ZendevoApplication.getInstance().putAttribute(Constants.SELECTED_BPI, bpi);
            Intent intent = new Intent(context, RollActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        private void openPlayback(Activity activity, int channel) {
            ZendevoApplication.getInstance().putAttribute("global_current_station", station);
            HashMap<String, Serializable> params = new HashMap<>();
            params.put("curren_channel", channel);
            params.put("current_custom_date", new CustomDateCalendar());

            ActivityNavigator.startWithParams(activity, BSCloudVideoPlayActivity.class, false, params);
        }
        /**
         * A null station returns without navigating. By then onClick has already dismissed the
         * dialog.
         */
        private void openDeviceSettings(int channel) {
            if(this.station == null){
                return;
            }
            HashMap<String, Serializable> params = new HashMap<>();
            params.put("setting_bpi_channel", channel);
            ZendevoApplication.getInstance().putAttribute("global_current_station", station);
            ActivityNavigator.startWithParamsAndFlag((Activity)context, BpiSettingActivity.class, false, params, true);
        }

        /**
         * Returns true when the tap must stop, meaning the station handle check failed. In that
         * case it shows the "logging in" toast.
         */
        private boolean checkLoginAndToast() {
            if (!station.checkHandle()) {
                Toast.makeText(context,
                        context.getString(R.string.setting_logining_device), Toast.LENGTH_SHORT)
                        .show();
                return true;
            }
            return false;
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the alarm row checks the station and its handle. It returns before
                // dismissing, so the menu stays open while the toast shows.
                case R.id.tv_dialog_alarm:
                    if(this.station == null){
                        return;
                    }
                    if (checkLoginAndToast()) {
                        return;
                    }
                    dialog.dismiss();
                    this.openAlarmSettings(this.bpi.getChannel());
                    break;
                case R.id.tv_dialog_album:
                    // Album, playback and setting dismiss first and skip the handle check.
                    dialog.dismiss();
                    this.openAlbum(context, bpi);
                    break;
                case R.id.tv_dialog_palyback:
                    dialog.dismiss();
                    this.openPlayback((Activity) context,bpi.getChannel());
                    break;
                case R.id.tv_dialog_setting:
                    dialog.dismiss();
                    this.openDeviceSettings(bpi.getChannel());
                    break;
                default:
                    break;
            }
        }
    }
}
