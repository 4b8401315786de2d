package com.zendevo.zendevo.module.live;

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
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.EExpiredRule;
import com.zendevo.zendevo.entity.PresetInfo;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.RandomUtils;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPtzOperFragment;
import com.zendevo.zendevo.module.live.fragment.LightningOperFragment;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.userwidget.FreeCloudServiceDialog;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.ellara.sdk.ipc.BatteryInfo;
import com.google.gson.Gson;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class IVYLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

    @BindView(R.id.ib_flip)
    ImageButton ib_flip;
    @BindView(R.id.ib_mirror)
    ImageButton ib_mirror;

    @BindView(R.id.ib_rotation)
    ImageButton ib_rotation;

    public LightningOperFragment lightningFragment;

    @BindView(R.id.iv_device_batterry_status)
    ImageView iv_device_batterry_status;

    @BindView(R.id.iv_device_batterry_chargeType)
    ImageView iv_device_batterry_chargeType;

    @BindView(R.id.nc_night_vision)
    NightVisionCollapsingView nc_night_vision;

    @BindView(R.id.tv_device_batterry_num)
    TextView tv_device_batterry_num;

    @BindView(R.id.video_double_speed)
    TextView video_double_speed;
    /**
     * Holds one of the rb_ir_* view ids, not the raw mode number from the device.
     */
    int currentMode;
    private IVYPtzOperFragment ptzOperFragment;
    private IVYPresetFragment presetFragment;
    private Fragment currentFragment;
    private String liveStatusText;
    private Camera camera;
    private LiveVideoPresenter liveController;
    private FreeCloudServiceDialog cloudServiceDialog;
    private boolean isConnecting = false;

    /**
     * Used to post the delayed finish after a video call event.
     */
    private Handler keepAliveHandler = new Handler();

    private int expiredRule = EExpiredRule.DEFAULT.value();


    /**
     * Holds the activity only through a weak reference, so the handler does not keep it alive.
     * Each event id is routed to a parser of its JSON payload in msg.obj.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<IVYLiveVideoActivity> activityRef;

        /**
         * Parses a battery payload with quantity, ischarge and chargeType and updates the battery
         * icon, percentage text and the camera's BatteryInfo.
         */
        private void updateBattery(String data, IVYLiveVideoActivity activity) {
            if (activity == null) {
                return;
            }
            if (activity.camera == null) {
                return;
            }
            // A sleeping camera is ignored before anything is stored or shown.
            if (activity.camera != null && activity.camera.getAlexaState() == EAlexaState.SLEEP) {
                return;
            }
            int quantity = -1;
            int isCharge = -1;
            int chargeType = -1;
            if (!TextUtils.isEmpty(data)) {
                try {
                    // The raw payload is stored before parsing, so it is saved even when it later
                    // fails to parse.
                    CameraStore.saveBatteryInfo(activity.camera, Account.getInstance().getUserName(), data);

                    JSONObject jsonObject = new JSONObject(data);
                    if (!jsonObject.isNull("quantity")) {
                        quantity = jsonObject.getInt("quantity");
                    }

                    if (!jsonObject.isNull("ischarge")) {
                        isCharge = jsonObject.getInt("ischarge");
                    }

                    if (!jsonObject.isNull("chargeType")) {
                        chargeType = jsonObject.getInt("chargeType");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The icon and text change only when all three fields arrived; a missing field or
            // malformed JSON leaves the previous display as it was.
            if (quantity != -1 && isCharge != -1 && chargeType != -1) {

                // Map the battery percentage to one of the battery icons
                int status = -1;
                // Status 6 maps to the home_list_battery_5 drawable because status 5 is taken by
                // the charging icon. For example, 100 gives status 6, 85 gives 4 and 15 gives 0.
                if (quantity == 100) status = 6;
                if (80 <= quantity && quantity <= 99) status = 4;
                if (60 <= quantity && quantity <= 79) status = 3;
                if (40 <= quantity && quantity <= 59) status = 2;
                if (20 <= quantity && quantity <= 39) status = 1;
                // A quantity outside 0..100 leaves status at -1, so the switch keeps the old icon
                // while the text still shows the value.
                if (quantity >= 0 && quantity <= 19) status = 0;
                // Charging overrides the percentage icon with the charging icon; the percentage
                // text below still shows the real value.
                if (isCharge == 1) {
                    status = 5;
                    if (chargeType == 0) {
                        activity.iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
                        activity.iv_device_batterry_chargeType.setBackgroundResource(R.drawable.home_plug);

                    } else if (chargeType == 1) {
                        if (CommonUtils.isIpcUidValid(activity.camera)) {
                            AppState.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.liveController.fetchBattery(activity.camera);
                                }
                            }, 1000L);
                        } else {
                            activity.onAlarmShow();
                        }
                        return;
                    }
                } else {
                    activity.iv_device_batterry_chargeType.setVisibility(View.GONE);
                }
                switch (status) {
                    case 0:
                        activity.iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_0);
                        break;
                    case 1:
                        activity.iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_1);
                        break;
                    case 2:
                        activity.iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_2);
                        break;
                    case 3:
                        activity.iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_3);
                        break;
                    case 4:
                        activity.iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_4);
                        break;
                    case 5:
                        activity.iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_charging);
                        break;
                    case 6:
                        activity.iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_5);
                        break;
                    default:
                        break;
                }
                BatteryInfo batteryInfo = new BatteryInfo();
                batteryInfo.quantity = quantity;
                batteryInfo.isCharge = isCharge;
                batteryInfo.chargeType = chargeType;
                if (activity.camera != null) {
                    activity.camera.setBatteryInfo(batteryInfo);
                }
                activity.iv_device_batterry_status.setVisibility(View.VISIBLE);
                activity.tv_device_batterry_num.setVisibility(View.VISIBLE);
                activity.tv_device_batterry_num.setText(quantity + "%");
            }
        }


        /**
         * Reads feature bits from ambarellaFlag and stores them on the camera.
         */
        private void handleProductInfo(String data, IVYLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(GET_ALL_PRODUCT_INFO):" + data);
            Camera curCamera = activity.camera;
            if (curCamera == null || TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(data);
                if (!json.isNull("ambarellaFlag")) {
                    Integer ambaFlag = json.getInt("ambarellaFlag");
                    // Bit 0 sets HDR support either way; bit 2 can only clear EPT support and
                    // never sets it. For example, flag 5 (binary 101) gives HDR 1 with EPT
                    // unchanged, and flag 2 gives HDR 0 and EPT 0.
                    if ((ambaFlag & 0x01) == 0)
                        curCamera.setIsSupportHdr(0);
                    else
                        curCamera.setIsSupportHdr(1);

                    if ((ambaFlag & 0x04) == 0)
                        curCamera.setIsSupportEpt(0);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Maps the IR-cut mode and on/off state to the IR radio id and the night vision panel
         * state.
         */
        private void handleIrcutChange(String data, IVYLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(IRCUT_EVENT_CHG):" + data);
            // A missing or empty payload leaves mode 0 and onoff 0, which shows auto.
            int mode = 0;
            int onoff = 0;
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (!json.isNull("mode")) {
                        mode = json.getInt("mode");
                    }

                    if (!json.isNull("onoff")) {
                        onoff = json.getInt("onoff");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            int nightVisionStatus = R.id.rb_nightvision_auto;
            // Mode 1 with an onoff other than 0 or 1, or an unknown mode, keeps currentMode and
            // shows auto on the panel.
            switch (mode) {
                case 0:
                    activity.currentMode = R.id.rb_ir_auto;
                    break;
                case 1:
                    if (0 == onoff) {
                        activity.currentMode = R.id.rb_ir_off;
                        nightVisionStatus = R.id.rb_nightvision_off;
                    } else if (1 == onoff) {
                        activity.currentMode = R.id.rb_ir_on;
                        nightVisionStatus = R.id.rb_nightvision_open;
                    }
                    break;
                case 2:
                    activity.currentMode = R.id.rb_ir_schedule;
                    nightVisionStatus = R.id.rb_nightvision_scheduled;
                    break;
            }

            if (null != activity.nc_night_vision) {
                activity.nc_night_vision.setNightVisionStatus(nightVisionStatus);
            }
        }

        /**
         * Handles white light brightness and the light vision mode bits.
         */
        private void handleLightVision(String data, IVYLiveVideoActivity activity) {
            try {
                JSONObject jobj = new JSONObject(data);
                Logger.log("", "doLightVisionEventChg==  " + data);
                if (!jobj.isNull("whiteLight")) {
                    int brightness = jobj.getInt("whiteLight");
                    // The fragment is created here when it doesn't exist yet, so the brightness is
                    // kept until it is shown.
                    if (activity.lightningFragment == null) {

                        Logger.log("", "doLightVisionEventChg==  " + data + "    ---------null");
                        activity.lightningFragment = new LightningOperFragment();
                    }
                    activity.lightningFragment.setWhiteLight(brightness);

                }
                if (!jobj.isNull("lightVisionMode")) {
                    int nightVisionStatus = R.id.rb_nightvision_auto;
                    if (jobj.getInt("lightVisionMode") == 0) {
                        nightVisionStatus = R.id.rb_nightvision_off_all;
                        activity.currentMode = R.id.rb_ir_off_all;
                    } else {
                        // Bits 0, 1 and 2 of the mode mark auto, off and on
                        int autoFlag = CommonUtils.getBit(jobj.getInt("lightVisionMode"), 0);
                        int offFlag = CommonUtils.getBit(jobj.getInt("lightVisionMode"), 1);
                        int onFlag = CommonUtils.getBit(jobj.getInt("lightVisionMode"), 2);


                        // The checks run auto, then off, then on, so when several bits are set the
                        // later one wins. For example, mode 6 (binary 110) ends as on. If none of
                        // bits 0 to 2 is set, currentMode is kept and the panel shows auto.
                        if (autoFlag == 1) {
                            activity.currentMode = R.id.rb_ir_auto;
                        }
                        if (offFlag == 1) {
                            activity.currentMode = R.id.rb_ir_off;
                            nightVisionStatus = R.id.rb_nightvision_off;
                        }
                        if (onFlag == 1) {
                            activity.currentMode = R.id.rb_ir_on;
                            nightVisionStatus = R.id.rb_nightvision_open;
                        }
                    }
                    if (null != activity.nc_night_vision) {
                        activity.nc_night_vision.setNightVisionStatus(nightVisionStatus);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void handleMirrorFlip(String data, IVYLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(MIRRORFLIP_EVENT_CHG):" + data);
            int onoffFlip = 0;
            int onoffMirror = 0;
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (!json.isNull("flip")) {
                        onoffFlip = json.getInt("flip");
                    }

                    if (!json.isNull("mirror")) {
                        onoffMirror = json.getInt("mirror");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Buttons change only when a payload arrived; a field that is missing or fails to
                // parse counts as off.
                activity.ib_flip.setSelected(1 == onoffFlip);
                activity.ib_mirror.setSelected(1 == onoffMirror);
                // Rotation is shown as active when either flip or mirror is on.
                activity.ib_rotation.setSelected((1 == onoffFlip || 1 == onoffMirror));
            }
        }

        private void handlePresetChange(String data, IVYLiveVideoActivity activity) {
            if (activity == null || activity.camera == null) {
                return;
            }
            Logger.log("LiveVideoActivity", "event message(PRESET_EVENT_CHG):" + data);
            // Malformed or empty data yields an empty list, which clears the camera's stored
            // presets.
            ArrayList<String> presetList = parsePointList(data);
            ArrayList<PresetInfo> presetInfos = new ArrayList<>();
            for (String presetName : presetList) {
                // The edge points are not stored as user presets
                boolean isSys = presetName.equals("TopMost") || presetName.equals("BottomMost") || presetName
                        .equals("LeftMost") || presetName.equals("RightMost");
                // The camera keeps only user presets, while both fragments below get the full list
                // including the four edge points.
                if (!isSys) {
                    // Each preset is tied to the current camera by its MAC address.
                    PresetInfo preset = new PresetInfo(presetName, activity.camera.getMacAddr());
                    presetInfos.add(preset);
                }
            }
            activity.camera.setPresets(presetInfos);
            if (null != activity.ptzOperFragment) {
                activity.ptzOperFragment.setPresetList(presetList);
            }
            if (null != activity.presetFragment) {
                activity.presetFragment.setPresetList(presetList);
            }
        }

        private void handleCruiseMapState(String data, IVYLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(PTZ_CURRENT_CRUISE_MAP_STATE):" + data);
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (!json.isNull("name")) {
                        json.getString("name");
                    }
                    if (!json.isNull("state")) {
                        json.getInt("state");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        private void handleStreamType(String data, IVYLiveVideoActivity activity) {
            Logger.log("LiveVideoActivity", "event message(STREAMTYPE_EVENT_CHG):" + data + " strStreamParam:" + new Gson().toJson(activity.liveStatusText));
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);

                    if (!json.isNull("streamType")) {
                        // Uses the stream text last stored by events 42033 or 42034, so it is only
                        // current if one of those arrived earlier.
                        activity.applyVideoStreamMode(json.getInt("streamType"), activity.liveStatusText);
                    }

                    if (!json.isNull("streamMode")) {
                        int index2 = -1;
                        index2 = json.getInt("streamMode");
                        Logger.log("", "fixbug721 changeDefinitionSucc index2:" + index2);
                        // streamMode is passed on as is; -1 is only the starting value before it
                        // is read.
                        activity.onCount(index2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns the names from pointList; any parse error gives the names read so far.
         */
        private ArrayList<String> parsePointList(String data) {
            ArrayList<String> presetList = new ArrayList<>();
            try {
                JSONObject json = new JSONObject(data);
                if (!json.isNull("pointList")) {
                    JSONArray pointList = json.getJSONArray("pointList");
                    for (int i = 0; i < pointList.length(); i++) {
                        // Entries rejected by RandomUtils.isInvalid are left out of the list.
                        if (!RandomUtils.isInvalid(pointList.getString(i))) {
                            presetList.add(pointList.getString(i));
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return presetList;
        }

        public void handleVideoCallStat(String data, IVYLiveVideoActivity activity) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (!json.isNull("stat")) {
                        int stat = json.getInt("stat");
                        // Stat 6 closes the live view after 1000 ms and then shows the
                        // on-a-video-call notice.
                        if (stat == 6) {
                            if (activity != null) {
                                // Posted on keepAliveHandler, so the delayed finish runs on that
                                // handler's looper.
                                activity.keepAliveHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity != null) {
                                            activity.finish();
                                            ToastUtil.showNotice(R.string.s_on_a_video_call);
                                        }
                                    }
                                }, 1000);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log("LiveVideoActivity", "eventMsgHandler handleMessage msg.what=" + msg.what);
            switch (msg.what) {
                case 42022: {
                    handleIrcutChange((String) msg.obj, activityRef.get());
                    break;

                }

                case 42023: {
                    handlePresetChange((String) msg.obj, activityRef.get());
                    break;

                }

                case 42021: {
                    handleMirrorFlip((String) msg.obj, activityRef.get());
                    break;
                }
                // These events restart recording: the current recording is stopped by its handler
                // number before a new one is started on the same camera.
                case 91:
                case 95:
                    if (activityRef.get().camera != null) {
                        activityRef.get().liveController.stopRecording(activityRef.get().camera.getHandlerNO());
                        activityRef.get().liveController.startRecording(activityRef.get().camera);
                    }
                    break;
                // These events only stop recording and start no new one.
                case 92:
                case 93:
                case 2056:
                    if (activityRef.get().camera != null) {
                        activityRef.get().liveController.stopRecording(activityRef.get().camera.getHandlerNO());
                    }
                    break;
                // Low SD card space is reported to the user before recording is stopped.
                case 90:
                    ToastUtil.show(R.string.live_video_not_enough_sdsize);
                    if (activityRef.get().camera != null) {
                        activityRef.get().liveController.stopRecording(activityRef.get().camera.getHandlerNO());
                    }
                    break;
                case 42027:
                    ToastUtil.showView(R.layout.toast_ptz_to_edge);
                    break;
                case 88:
                    activityRef.get().liveController.onCameraDisconnected(activityRef.get().camera);
                    break;
                case 42029:
                    handleProductInfo((String) msg.obj, activityRef.get());
                    break;

                case 42059:
                    Logger.log("LiveVideoActivity", "EventID.IVY_CTRL_MSG_BATTERY_QUANTITY_CHG=" + (String) msg.obj);
                    updateBattery((String) msg.obj, activityRef.get());
                    break;
                case 42060:
                    handleLightVision((String) msg.obj, activityRef.get());
                    break;
                case 42058: {
                    String data = (String) msg.obj;
                    Logger.log("LiveVideoActivity", "EventID.IVY_CTRL_MSG_SDCARD_STATE_CHG=" + (String) msg.obj);
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject json = new JSONObject(data);
                            if (!json.isNull("stat")) {
                                int stat = json.getInt("stat");
                                // Only stat 6 brings up the SD card dialog; other values are
                                // ignored.
                                if (stat == 6) {
                                    activityRef.get().showSdCardAbnormalDialog();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }

                case 42026:
                    handleCruiseMapState((String) msg.obj, activityRef.get());
                    break;
                case 42035:
                case 42036:
                case 42046: {
                    handleStreamType((String) msg.obj, activityRef.get());
                    break;
                }
                // Stored without checks; 42034 below stores the same field only for cameras whose
                // stream parameters are supported and not ignored.
                case 42033:
                    activityRef.get().liveStatusText = (String) msg.obj;
                    break;
                case 42034:
                    if (activityRef.get().camera != null
                            && CommonUtils.isStreamParamSupported(activityRef.get().camera)
                            && !CommonUtils.isStreamParamIgnored(activityRef.get().camera)) {
                        activityRef.get().liveStatusText = (String) msg.obj;
                    }
                    break;

                case 42061: {
                    String data1 = (String) msg.obj;
                    if (!TextUtils.isEmpty(data1)) {
                        try {
                            JSONObject json = new JSONObject(data1);
                            if (!json.isNull("src")) {
                                // src is zero based. For example, src 1 shows "2x" on both the
                                // normal and the full-screen label.
                                int index = json.getInt("src");
                                int speed = index + 1;
                                activityRef.get().video_double_speed.setText(speed + "x");
                                activityRef.get().full_video_double_speed.setText(speed + "x");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }

                case 42062: {
                    handleVideoCallStat((String) msg.obj, activityRef.get());
                    break;
                }
            }
        }
    }

}
