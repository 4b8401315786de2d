package com.zendevo.zendevo.module.live;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.PresetInfo;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.fragment.BinocularPtzFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.RandomUtils;
import com.ellara.sdk.ipc.BatteryInfo;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Live view for a binocular camera. Device events reach this screen through EventMessageHandler,
 * which updates the camera model and the flip, battery and night-vision widgets.
 */
public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback
        , CloudVideoView.CloudVideoListener
        , VideoSurfaceView.VideoSurfaceListener{


    private BinocularPtzFragment ptzFragment;
    private IVYPresetFragment presetFragment;
    private Fragment currentFragment;

    private LiveVideoPresenter livePresenter;

    private Camera camera;

    /**
     * This holds the id of the selected IR radio button, not a device mode number.
     */
    int irModeId;

    private boolean modeFlag;

    @BindView(R.id.ib_flip)
    ImageButton ib_flip;
    @BindView(R.id.ib_mirror)
    ImageButton ib_mirror;
    @BindView(R.id.ib_rotation)
    ImageButton ib_rotation;
    @BindView(R.id.iv_device_batterry_chargeType)
    ImageView iv_device_batterry_chargeType;
    @BindView(R.id.iv_device_batterry_status)
    ImageView iv_device_batterry_status;
    @BindView(R.id.nc_night_vision)
    NightVisionCollapsingView nc_night_vision;
    @BindView(R.id.tv_device_batterry_num)
    TextView tv_device_batterry_num;

    private String currentStreamType;

    private boolean statusFlag = false;
    private Handler taskHandler = new Handler();
    Runnable pendingTaskRunnable = new Runnable() {
        @Override
        public void run() {
            BinocularLiveVideoActivity.this.runPendingTask();
        }
    };
    int selectedIndex = -1;

    /**
     * The activity is held weakly so that queued device messages do not keep a finished activity
     * alive. msg.what selects the event, and cases that read msg.obj expect a String payload.
     */
    private static class EventMessageHandler extends Handler {
        WeakReference<BinocularLiveVideoActivity> activityRef;

        EventMessageHandler(BinocularLiveVideoActivity activity) {
            activityRef = new WeakReference<BinocularLiveVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log("LiveVideoActivity", "eventMsgHandler handleMessage msg.what="+msg.what);
            switch (msg.what) {
                // When SD space runs out, the user is told and recording only stops; it is not
                // restarted.
                case 90:
                    ToastUtil.show(R.string.live_video_not_enough_sdsize);
                    if(activityRef.get().camera!=null) {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                    }
                    break;

                // Recording restarts on the same camera. The stop by handle number must come
                // before the start; otherwise the old recording is still running when the new one
                // begins.
                case 91:
                    if(activityRef.get().camera!=null) {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                        activityRef.get().livePresenter.startRecording(activityRef.get().camera);
                    }
                    break;

                case 92:
                    if(activityRef.get().camera!=null) {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                    }
                    break;

                case 93:
                    if(activityRef.get().camera!=null) {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                    }

                    break;
                // Same stop-then-start order as case 91.
                case 95:
                    if(activityRef.get().camera!=null) {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                        activityRef.get().livePresenter.startRecording(activityRef.get().camera);
                    }
                    break;
                // Like 92 and 93, this event ends recording without restarting it.
                case 2056:
                    if(activityRef.get().camera!=null) {
                        activityRef.get().livePresenter.stopRecording(activityRef.get().camera.getHandlerNO());
                    }
                    break;
                // The disconnect is handed to the presenter with the current camera, which may be
                // null.
                case 88:
                    activityRef.get().livePresenter.onCameraDisconnected(activityRef.get().camera);
                    break;
                case 42021:// mirror / flip changed
                    updateMirrorFlip((String) msg.obj, activityRef.get());
                    break;
                case 42022:// ircut changed
                    updateIrCut((String) msg.obj, activityRef.get());
                    break;
                case 42029:// product info
                    updateHdrEpt((String) msg.obj, activityRef.get());
                    break;
                case 42060:// 设备的夜视模式改变
                    updateLightVision((String) msg.obj, activityRef.get());
                    break;
                case 42026:
                    updateCruiseMapState((String) msg.obj, activityRef.get());
                    break;
                case 42023:
                    updatePresets((String) msg.obj, activityRef.get());
                    break;
                case 42027:
                    ToastUtil.showLayout(R.layout.toast_ptz_to_edge);
                    break;
                case 42059:
                    Logger.log("LiveVideoActivity", "EventID.IVY_CTRL_MSG_BATTERY_QUANTITY_CHG="+(String) msg.obj);

                    updateBattery((String) msg.obj, activityRef.get());
                    break;

                // These three event ids share one parser for the stream-type payload.
                case 42035:
                case 42036:
                case 42046:
                    updateStreamType((String) msg.obj, activityRef.get());
                    break;
                // These events only remember the raw payload. It becomes the previous stream type
                // that updateStreamType passes on.
                case 42033:
                case 42034:
                    activityRef.get().currentStreamType = (String) msg.obj;
                    break;
                default:
                    break;
            }
        }

        /**
         * Nothing is drawn unless all three of quantity, ischarge and chargeType parse. A missing
         * key or a parse failure leaves -1, and the widgets keep their previous state.
         */
        private void updateBattery(String data, BinocularLiveVideoActivity activity){
            if(activity==null){
                return;
            }
            if(activity.camera==null){
                return;
            }
            if(activity.camera.getAlexaState()== EAlexaState.SLEEP){
                return;
            }
            int batteryNum=-1;
            int isCharge=-1;
            int chargeType=-1;
            if (!TextUtils.isEmpty(data)) {
                try {
                    // The raw payload is stored before parsing, so it is saved even when parsing
                    // later fails or a key is missing.
                    CameraStore.saveBatteryInfo(activity.camera, Account.getInstance().getUserName(), data);
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);

                    if (!jsonObject.isNull("quantity")) {
                        batteryNum = jsonObject.getInt("quantity");
                    }
                    if (!jsonObject.isNull("ischarge")) {
                        isCharge = jsonObject.getInt("ischarge");
                    }
                    if (!jsonObject.isNull("chargeType")) {
                        chargeType = jsonObject.getInt("chargeType");
                    }

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
            if(batteryNum!=-1&&isCharge!=-1&&chargeType!=-1) {
                // The level maps to an icon state as follows: 100 gives 6, 80–99 gives 4, 60–79
                // gives 3, 40–59 gives 2, 20–39 gives 1 and 0–19 gives 0. For example, 85 gives 4.
                // A value outside 0–100 keeps -1, so the switch below changes no icon, but the
                // percentage text is still set.
                int batteryState = -1;

                if (batteryNum == 100) {
                    batteryState = 6;
                }
                if (80 <= batteryNum && batteryNum <= 99) {
                    batteryState = 4;
                }
                if (60 <= batteryNum && batteryNum <= 79) {
                    batteryState = 3;
                }
                if (40 <= batteryNum && batteryNum <= 59) {
                    batteryState = 2;
                }
                if (20 <= batteryNum && batteryNum <= 39) {
                    batteryState = 1;
                }
                if (0 <= batteryNum && batteryNum <= 19) {
                    batteryState = 0;
                }
                // Charging replaces the level state with 5. A chargeType other than 0 or 1 also
                // gets state 5, and the plug icon's visibility is left as it was.
                if (isCharge == 1) {
                    batteryState = 5;
                    if (chargeType == 0) {
                        activity.iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                        // chargeType 0: powered by plug
                        activity.iv_device_batterry_chargeType.setBackgroundResource(R.drawable.home_plug);

                    } else
                    if (chargeType == 1) {
                        // chargeType 1 returns before any icon, BatteryInfo or text update. It
                        // either asks for the battery again after 1000 ms or shows the alarm, so
                        // this reading is never displayed.
                        if(CommonUtils.isIpcUidValid(activity.camera)){
                            // This runnable holds the activity itself, not the weak reference,
                            // until it runs.
                            AppState.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.livePresenter.fetchBattery(activity.camera);
                                }
                            }, 1000);

                        }else {
                            activity.onAlarmShow();
                        }
                        return;
                    }
                } else {
                    activity.iv_device_batterry_chargeType.setVisibility(View.GONE);
                }

                // Each themeStyle choice names the same drawable on both branches, so the theme
                // does not change the battery icon.
                switch (batteryState) {
                    case 0:
                        activity.iv_device_batterry_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.home_list_battery_0 : R.drawable.home_list_battery_0);
                        break;
                    case 1:
                        activity.iv_device_batterry_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.home_list_battery_1 : R.drawable.home_list_battery_1
                        );
                        break;
                    case 2:
                        activity.iv_device_batterry_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.home_list_battery_2 : R.drawable.home_list_battery_2
                        );
                        break;
                    case 3:
                        activity.iv_device_batterry_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.home_list_battery_3 : R.drawable.home_list_battery_3
                        );
                        break;
                    case 4:
                        activity.iv_device_batterry_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.home_list_battery_4 : R.drawable.home_list_battery_4
                        );
                        break;
                    case 5:
                        // charging
                        activity.iv_device_batterry_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.home_list_battery_charging : R.drawable.home_list_battery_charging
                        );
                        break;
                    case 6:
                        activity.iv_device_batterry_status.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.home_list_battery_5 : R.drawable.home_list_battery_5
                        );
                        break;
                    default:
                        break;
                }

                // The battery info is cached on the camera only for a complete reading that
                // reaches this point.
                BatteryInfo batteryInfo = new BatteryInfo();
                batteryInfo.quantity = batteryNum;
                batteryInfo.isCharge = isCharge;
                batteryInfo.chargeType = chargeType;
                if(activity.camera!=null) {
                    activity.camera.setBatteryInfo(batteryInfo);
                }

                activity.iv_device_batterry_status.setVisibility(View.VISIBLE);
                activity.tv_device_batterry_num.setVisibility(View.VISIBLE);
                activity.tv_device_batterry_num.setText(String.valueOf(batteryNum) + "%");
            }
        }

        /**
         * Bit 0 of ambarellaFlag sets HDR support to 0 or 1. Bit 2 can only clear EPT support;
         * when it is set, the earlier EPT value is kept. For example, 5 (binary 101) gives HDR 1
         * with EPT unchanged, and 1 gives HDR 1 with EPT 0.
         */
        private void updateHdrEpt(String data, BinocularLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(GET_ALL_PRODUCT_INFO):" + data);
            if(activity.camera==null){
                return;
            }

            if (!TextUtils.isEmpty(data)) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);

                    if(!jsonObject.isNull("ambarellaFlag")){
                        int ambarellaFlag = jsonObject.getInt("ambarellaFlag");
                        if(((ambarellaFlag>>0)&1)==0){
                            activity.camera.setIsSupportHdr(0);
                        }else {
                            activity.camera.setIsSupportHdr(1);
                        }

                        if(((ambarellaFlag>>2)&1)==0){
                            activity.camera.setIsSupportEpt(0);
                        }
                    }

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A lightVisionMode of 0 turns everything off. For any other value, bits 0, 1 and 2 are
         * tested in that order and a later bit overrides an earlier one. For example, 6 (binary
         * 110) ends on "open". If none of bits 0–2 is set (for example 8), the widget shows auto
         * and irModeId keeps its previous value.
         */
        private void updateLightVision(String data, BinocularLiveVideoActivity activity) {
            try {
                org.json.JSONObject jsonObject= new org.json.JSONObject(data);
                if(!jsonObject.isNull("lightVisionMode")) {

                    int lightVisionSelect;
                    if(jsonObject.getInt("lightVisionMode")==0){
                        lightVisionSelect = R.id.rb_nightvision_off_all;
                        activity.irModeId = R.id.rb_ir_off_all;
                    }else {
                        int bit0 = CommonUtils.getBit(jsonObject.getInt("lightVisionMode"), 0);
                        int bit1 = CommonUtils.getBit(jsonObject.getInt("lightVisionMode"), 1);
                        int bit2 = CommonUtils.getBit(jsonObject.getInt("lightVisionMode"), 2);

                        //auto
                        if (bit0 == 1) {
                            activity.irModeId = R.id.rb_ir_auto;
                        }
                        lightVisionSelect = R.id.rb_nightvision_auto;

                        if (bit1 == 1) {
                            activity.irModeId = R.id.rb_ir_off;
                            lightVisionSelect = R.id.rb_nightvision_off;
                        }
                        if (bit2 == 1) {
                            activity.irModeId = R.id.rb_ir_on;
                            lightVisionSelect = R.id.rb_nightvision_open;
                        }
                    }

                    if(activity.nc_night_vision!=null) {
                        activity.nc_night_vision.setNightVisionStatus(lightVisionSelect);
                    }
                }

            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Empty data leaves the buttons untouched. A missing key or a parse failure counts as 0,
         * which means not selected. Rotation is selected when either flip or mirror is on.
         */
        private void updateMirrorFlip(String data, BinocularLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(MIRRORFLIP_EVENT_CHG):" + data);
            if (!TextUtils.isEmpty(data)) {
                int isFlip = 0;
                int isMirror = 0;
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);

                    if (!jsonObject.isNull("flip")) {
                        isFlip = jsonObject.getInt("flip");
                    }

                    if (!jsonObject.isNull("mirror")) {
                        isMirror = jsonObject.getInt("mirror");
                    }

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }

                activity.ib_flip.setSelected(1 == isFlip);
                activity.ib_mirror.setSelected(1 == isMirror);
                activity.ib_rotation.setSelected(1 == isFlip || 1 == isMirror);

            }

        }

        /**
         * Empty or unparsable data falls through as mode 0, which is auto. In mode 1, an onoff
         * value other than 0 or 1 shows auto and leaves irModeId unchanged. An unknown mode does
         * the same.
         */
        private void updateIrCut(String data, BinocularLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(IRCUT_EVENT_CHG):" + data);
            int mode = 0;
            int onoff = 0;
            if (!TextUtils.isEmpty(data)) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);

                    if (!jsonObject.isNull("mode")) {
                        mode = jsonObject.getInt("mode");
                    }
                    if (!jsonObject.isNull("onoff")) {
                        onoff = jsonObject.getInt("onoff");
                    }

                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }

            }

            int nightVision = R.id.rb_nightvision_auto;

            switch (mode) {
                case 0:// auto
                    activity.irModeId = R.id.rb_ir_auto;
                    break;
                case 1: // manual on / off
                    if (onoff == 0) {
                        activity.irModeId = R.id.rb_ir_off;
                        nightVision = R.id.rb_nightvision_off;
                    } else if (onoff == 1) {
                        activity.irModeId = R.id.rb_ir_on;
                        nightVision = R.id.rb_nightvision_open;
                    }
                    break;
                case 2: //定时模式
                    activity.irModeId = R.id.rb_ir_schedule;
                    nightVision = R.id.rb_nightvision_scheduled;
                    break;
                default:
                    break;
            }
            if (activity.nc_night_vision != null) {
                activity.nc_night_vision.setNightVisionStatus(nightVision);
            }
        }

        /**
         * The edge-of-travel names TopMost, BottomMost, LeftMost and RightMost are left out of the
         * camera's presets. The fragments still receive the full list, including those names.
         */
        private void updatePresets(String data, BinocularLiveVideoActivity activity) {
            if(activity==null){
                return;
            }
            if(activity.camera == null){
                return;
            }
            Logger.log("LiveVideoActivity", "event message(PRESET_EVENT_CHG):" + data);
            ArrayList<String> pointList = parsePointList(data);
            ArrayList<PresetInfo> presetInfos = new ArrayList<>();
            for (String p:pointList) {
                boolean isFilterPoint = false;
                // This is an exact, case-sensitive match; any other spelling becomes a preset.
                if(p.equals("TopMost")||p.equals("BottomMost")||p.equals("LeftMost")||p.equals("RightMost")) {
                    isFilterPoint = true;
                }
                if(!isFilterPoint) {
                    PresetInfo presetInfo = new PresetInfo(p,activity.camera.getMacAddr());
                    presetInfos.add(presetInfo);
                }
            }
            activity.camera.setPresets(presetInfos);
            if (activity.ptzFragment != null) {
                activity.ptzFragment.setPresetPoints(pointList);
            }
            if(activity.presetFragment!=null){
                activity.presetFragment.setPointNames(pointList);
            }

        }

        /**
         * streamType and streamMode are handled independently, so one payload can trigger both
         * calls.
         */
        private void updateStreamType(String data, BinocularLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                    if (!jsonObject.isNull("streamType")) {
                        // The previous value passed here is whatever the last 42033/42034 event
                        // stored. It is null if neither event has arrived yet.
                        activity.handleStreamEvent(jsonObject.getInt("streamType"), activity.currentStreamType);
                    }
                    if (!jsonObject.isNull("streamMode")) {
                        activity.onQualityChanged(jsonObject.getInt("streamMode"));
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        private void updateCruiseMapState(String data, BinocularLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(PTZ_CURRENT_CRUISE_MAP_STATE):" + data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                    String name = "";
                    int state = 0;
                    if (!jsonObject.isNull("name")) {
                        name = jsonObject.getString("name");
                    }
                    if (!jsonObject.isNull("state")) {
                        state = jsonObject.getInt("state");
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Returns an empty list when the key is missing or parsing fails. Entries that
         * RandomUtils.isEmpty rejects are dropped. Order and duplicates are kept.
         */
        private ArrayList<String> parsePointList(String data) {
            org.json.JSONObject jsonObject;
            ArrayList<String> pointList = new ArrayList<>();

            try {
                jsonObject = new org.json.JSONObject(data);
                if (!jsonObject.isNull("pointList")) {
                    org.json.JSONArray pointNameArray = jsonObject.getJSONArray("pointList");
                    for (int i = 0; i < pointNameArray.length(); i++) {
                        if(!RandomUtils.isEmpty(pointNameArray.getString(i))) {
                            pointList.add(pointNameArray.getString(i));
                        }
                    }
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

            return pointList;
        }
    }

    /**
     * Switches audio output between speaker, wired headset and Bluetooth SCO as headsets come and
     * go.
     */
    public static class AudioStateReceiver extends BroadcastReceiver {
        /**
         * The AudioManager is taken from the application context once, when the receiver is
         * created.
         */
        private AudioManager mAudioManager = (AudioManager) ZendevoApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
                // SCO state changes are only logged; they do not change routing.
                int mSCOHeadsetAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                Logger.log("", " mSCOHeadsetAudioState--->onReceive:" + mSCOHeadsetAudioState);
                if (mSCOHeadsetAudioState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    Logger.log("", "SCO_AUDIO_STATE_CONNECTED--->>" + mAudioManager.isBluetoothScoOn());
                } else if (mSCOHeadsetAudioState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    Logger.log("  ", "SCO_AUDIO_STATE_DISCONNECTED--->>" + mAudioManager.isBluetoothScoOn());
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {

                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // Profile 1 is the headset profile, the same one queried below through
                // BluetoothHeadset.HEADSET. After a wired headset is unplugged, the speaker comes
                // back on only if no Bluetooth headset is connected; otherwise routing is left
                // alone.
                int state = intent.getIntExtra("state", 0);
                Logger.log("", "ACTION_HEADSET_PLUG------------>>>>>>>>>"+state);
                // 0代表拔出，1代表插入,说明连接上了有线耳机，音频从有线耳机出
                if (state == 0 && mBluetoothAdapter.getProfileConnectionState(1) == BluetoothAdapter.STATE_DISCONNECTED) {
                    mAudioManager.setSpeakerphoneOn(true);
                } else if (state == 1) {
                    mAudioManager.setSpeakerphoneOn(false);
                }
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // Only fully connected or fully disconnected headset states change routing.
                // Connecting and disconnecting states leave everything as it is.
                Logger.log("", "ACTION_CONNECTION_STATE_CHANGED------------>>>>>>>>>"+mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET));
                //1为通用的无线设备代理，可能是耳机
                if (mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothAdapter.STATE_DISCONNECTED) {
                    Logger.log("", "\u5173\u95ed\u84dd\u7259");
                    // 关闭与蓝牙耳机的连接
                    mAudioManager.stopBluetoothSco();
                    // SCO is stopped before the speaker is turned on, so audio leaves the headset
                    // link first.
                    mAudioManager.setBluetoothScoOn(false);
                    //使用扬声器
                    mAudioManager.setSpeakerphoneOn(true);
                } else if (BluetoothAdapter.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
                    Logger.log("", "\u8fde\u63a5\u84dd\u7259");
                    //开启蓝牙连接
                    mAudioManager.startBluetoothSco();
                    // SCO is started and marked on before the speaker is turned off, so audio
                    // moves to the headset.
                    mAudioManager.setBluetoothScoOn(true);
                    //不使用扬声器
                    mAudioManager.setSpeakerphoneOn(false);
                }
            }
        }
    }
}
