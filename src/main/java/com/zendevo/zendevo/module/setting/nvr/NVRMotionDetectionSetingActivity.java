/*
 * Shows and edits the motion-detection settings of one channel on the NVR stored in the
 * application attribute "global_current_nvr". Every onResume, reloadChannelState clears cached
 * state. For LT/HH NVRs whose channel device has devType 1, it first reads the NVR ability array
 * (loadAbilities) and then the channel ability array (queryAbility). After that, fetchMotionConfig
 * loads the MotionDetectConfig, optionally calls loadPedestrianConfig, and updateViews renders the
 * result. Taps and radio selections change the config object held on nvr in place and write it
 * back through saveMotionConfig or savePedestrianEnable; on failure these show set_fail and reload
 * from the device. Throughout, config.model > 0 selects model/JSON-command calls and any other
 * model selects the plain get/set calls. The channel is 1-based on screen and sent as channel - 1.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils2;
import com.ellara.sdk.nvr.MotionDetectConfig;
import com.ellara.sdk.nvr.NVRPedestrianDetectConfig;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NVRMotionDetectionSetingActivity extends BaseActivity {


    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_channel)
    TextView tv_channel;
    @BindView(R.id.tb_detection)
    ToggleButton tb_detection;
    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting;
    @BindView(R.id.tv_sensitivity)
    TextView tv_sensitivity;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;
    @BindView(R.id.tv_detect_area)
    TextView tv_detect_area;
    @BindView(R.id.ly_channel)
    View ly_channel;


    @BindView(R.id.ly_human_recognition)
    View ly_human_recognition;
    @BindView(R.id.tb_human_recognition)
    ToggleButton tb_human_recognition;
    @BindView(R.id.ly_vehicle_recognition)
    View ly_vehicle_recognition;
    @BindView(R.id.tb_vehicle_recognition)
    ToggleButton tb_vehicle_recognition;
    @BindView(R.id.ly_alarm_linkage)
    View ly_alarm_linkage;
    @BindView(R.id.tb_alarm_linkage)
    ToggleButton tb_alarm_linkage;
    @BindView(R.id.ly_white_light_linkage)
    View ly_white_light_linkage;
    @BindView(R.id.tv_white_light_linkage)
    TextView tv_white_light_linkage;
    @BindView(R.id.tb_white_light_linkage)
    ToggleButton tb_white_light_linkage;
    @BindView(R.id.ly_device_animal_recognition)
    View ly_device_animal_recognition;
    @BindView(R.id.tb_device_animal_recognition)
    ToggleButton tb_device_animal_recognition;
    @BindView(R.id.rg_motion_detection)
    RadioGroup rg_motion_detection;
    @BindView(R.id.rb_intelligent_human_detect)
    RadioButton rb_intelligent_human_detect;
    @BindView(R.id.rb_device_end_object_detection)
    RadioButton rb_device_end_object_detection;
    @BindView(R.id.rb_intelligent_motion_detect)
    RadioButton rb_intelligent_motion_detect;


    /**
     * Read from the application attribute in initLayout and written back to the same attribute
     * before opening any sub-settings screen. Those screens therefore see the same config object
     * this screen edits.
     */
    private NVR nvr;

    /**
     * 1-based channel shown to the user. Every device call and every comparison with
     * NVRIPCInfo.channel uses channel - 1, so channel 1 is device channel 0.
     */
    private int channel = 1;
    private NvrMethodImpl nvrService;
    /**
     * Used both as the request code for NVRChannelActivity and as the result code that
     * onActivityResult compares against.
     */
    public static int channelRequestCode = 1;
    /**
     * Null until loadPedestrianConfig succeeds, and reset on every reload. While it is null,
     * savePedestrianEnable reports set_fail and does nothing, and updateViews treats human
     * detection as off.
     */
    private NVRPedestrianDetectConfig pedestrianConfig;

    /**
     * These three flags are reset in reloadChannelState and set from channel ability bits in
     * queryAbility. humanDetectAvailable is also overwritten by NVR type in fetchMotionConfig's
     * non-model branch.
     */
    private boolean whiteLightAvailable = false; // 白光灯联动可用
    private boolean alarmLinkageAvailable = false; // 报警联动可用
    private boolean humanDetectAvailable = false; // 智能人形侦测可用

    /**
     * Id of the radio button updateViews checks, and the mode applyDetectionMode undoes before a
     * new one is applied. 0 means no mode has been chosen yet.
     */
    private int detectionModeId = 0;

    /**
     * Per-channel support for device-side human, vehicle and pet recognition, read in
     * queryAbility. Together they decide whether the device-end object-detection option and its
     * toggle rows appear.
     */
    private boolean supportsHumanDetect, supportsCarDetect, supportsPetDetect;

    /**
     * NVR-level ability values cached for the activity's lifetime. reloadChannelState does not
     * clear them, so after one successful getAbility later resumes reuse the stored array,
     * including a result that failed the index-4 check.
     */
    long[] abilities;




    /**
     * 重新加载频道状态
     */
    private void reloadChannelState() {
        // Later resumes may arrive with nvr null; they do nothing.
        if (nvr == null) {
            return;
        }
        // The load chain started here normally ends in updateViews or showLoadFailure, both of
        // which call updateLoadingMessage("").
        showBlockingLoadingDialog();
        // Clearing the cached config and every flag makes the new channel's data decide
        // everything. queryAbility installs a fresh config only when the channel reports a model,
        // and fetchMotionConfig picks its branch from that.
        nvr.setMotionDetectConfig(null);
        pedestrianConfig = null;
        supportsPetDetect = false;
        supportsHumanDetect = false;
        supportsCarDetect = false;
        whiteLightAvailable = false;
        alarmLinkageAvailable = false;
        humanDetectAvailable = false;
        // Only LT/HH NVRs look at the IPC attached to this channel. Other NVRs skip the ability
        // queries, so their support flags stay false.
        if (nvr.isLTNVR() || nvr.isHHNVR()) {
            NVRIPCInfo ipcInfo = null;
            // Linear search for the entry on the device channel. For example, on-screen channel 3
            // matches the NVRIPCInfo whose channel is 2.
            for (int i = 0; i < nvr.getNvripcInfos().size(); i++) {
                NVRIPCInfo nvripcInfo = nvr.getNvripcInfos().get(i);
                if (nvripcInfo.channel == (channel - 1)) {
                    ipcInfo = nvripcInfo;
                    break;
                }
            }

            // The ability path runs only for a found entry with devType 1. Any other entry, or
            // none, loads the plain config with all capability flags still false.
            if (ipcInfo != null && ipcInfo.devType == 1) {
                // The light-linkage label is picked from the IPC uid via
                // CommonUtils.isFloodlightDevice. An empty uid leaves the label as the layout set
                // it.
                if (!TextUtils.isEmpty(ipcInfo.uid)) {
                    if (CommonUtils.isFloodlightDevice(ipcInfo.uid)) {
                        tv_white_light_linkage.setText(getText(R.string.device_light_floodlight_linkage));
                    } else {
                        tv_white_light_linkage.setText(getText(R.string.device_light_spotlight_linkage));
                    }
                }
                loadAbilities();
            } else {
                fetchMotionConfig();
            }
        } else {
            fetchMotionConfig();
        }
    }

    @Override
    public void initLayout() {
        // 获取当前Nvr
        nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        setContentView(R.layout.activity_nvrmotion_detection_seting);
        // Binding must follow setContentView because the generated binder looks the views up in
        // the inflated layout.
        ButterKnife.bind(this);
        // Registered here and removed in releaseResources, so AppState.activityStack holds this
        // activity only while it is alive.
        AppState.activityStack.add(this);
        nvrService = new NvrMethodImpl();
        initViews();
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }


    private void loadAbilities() {
        if (nvr == null) {
            return;
        }
        // With a cached array the NVR query is skipped. The character at index 4 of
        // CommonUtils.toBinaryString(abilities[4]) decides whether the channel query may run; any
        // other value ends the load with showLoadFailure.
        if (abilities != null) {
            if (CommonUtils.toBinaryString(abilities[4]).charAt(4) == '1') {
                queryAbility(26187);
            } else {
                showLoadFailure();
            }
        } else {
            nvrService.getAbility(nvr.getSDKHandler(), new ResultCallback2() {
                @Override
                public void onSuccess(Object obj) {
                    try {
                        // Success requires JSON with "ret" equal to 0 and a non-null "ability"
                        // array. Anything else, including unparsable text, ends in
                        // showLoadFailure.
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        if (jsonObject.getInt("ret") == 0) {
                            if (!jsonObject.isNull("ability")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("ability");
                                // The array is cached before it is checked. It must hold at least
                                // five entries, because element 4 is read right after.
                                abilities = new long[jsonArray.length()];
                                for (int i = 0; i < abilities.length; i++) {
                                    abilities[i] = jsonArray.getLong(i);
                                }
                                if (CommonUtils.toBinaryString(abilities[4]).charAt(4) == '1') {
                                    queryAbility(26187);
                                } else {
                                    showLoadFailure();
                                }
                            } else {
                                showLoadFailure();
                            }
                        } else {
                            showLoadFailure();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showLoadFailure();
                    }
                }


                @Override
                public void onFailure(Object obj, int status) {
                    showLoadFailure();
                }

                @Override
                public void onError(Object obj, int status) {
                    showLoadFailure();
                }
            });
        }
    }


    private void queryAbility(final int command) {
        if (nvr == null) {
            return;
        }
        // Asks the device for the ability array of this channel (channel - 1). Every outcome ends
        // in fetchMotionConfig, so a failed or empty reply still loads the config, with all flags
        // left false.
        new NvrMethodImpl().sendIntCommand(nvr.getSDKHandler(), channel - 1, command, new ResultCallback2() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getInt("ret") == 0) {
                        if (jsonObject.isNull("ability") == false) {
                            JSONArray jsonArray = jsonObject.getJSONArray("ability");
                            // Element 4 is read for the first two flags and elements 1 to 3 below,
                            // so the reply must hold at least five entries.
                            long[] ability = new long[jsonArray.length()];
                            for (int i = 0; i < ability.length; i++) {
                                ability[i] = jsonArray.getLong(i);
                            }

                            // 按位解析通道的能力集
                            String abilityBits = CommonUtils.toBinaryString(ability[4]);
                            // Each flag is true when the character at a fixed index of
                            // CommonUtils.toBinaryString of one array element is '1': pet is index
                            // 13 of element 4, human is index 0 of element 4, and vehicle is index
                            // 23 of element 3.
                            supportsPetDetect = abilityBits.charAt(13) == '1';

                            supportsHumanDetect = abilityBits.charAt(0) == '1';

                            abilityBits = CommonUtils.toBinaryString(ability[3]);
                            supportsCarDetect = abilityBits.charAt(23) == '1';

                            // White-light linkage needs two characters to be '1': index 28 of
                            // element 1 and index 2 of element 4. Alarm linkage and human-detect
                            // availability each need one.
                            whiteLightAvailable = CommonUtils.toBinaryString(ability[1]).charAt(28) == '1'&&CommonUtils.toBinaryString(ability[4]).charAt(2)=='1';
                            alarmLinkageAvailable = CommonUtils.toBinaryString(ability[2]).charAt(27) == '1';
                            humanDetectAvailable = CommonUtils.toBinaryString(ability[1]).charAt(21) == '1';
                            // A reported model replaces the config cleared in reloadChannelState
                            // with one holding only that model. This steers fetchMotionConfig into
                            // its model branch; without "model" the config stays null and the
                            // plain branch runs.
                            if (!jsonObject.isNull("model")) {
                                int model = jsonObject.getInt("model");
                                MotionDetectConfig config = new MotionDetectConfig();
                                config.model = model;
                                nvr.setMotionDetectConfig(config);
                            }
                            fetchMotionConfig();
                        } else {
                            fetchMotionConfig();
                        }
                    } else {
                        fetchMotionConfig();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    fetchMotionConfig();
                }
            }

            @Override
            public void onFailure(Object obj, int status) {
                fetchMotionConfig();
            }

            @Override
            public void onError(Object obj, int status) {
                fetchMotionConfig();
            }
        });
    }

    /**
     * 获取动态侦测的数据
     */
    private void fetchMotionConfig() {
        if(nvr==null){
            return;
        }
        // The model branch relies on the placeholder config from queryAbility; every other case
        // uses getMotionDetectConfig.
        if (nvr.getMotionDetectConfig() != null && nvr.getMotionDetectConfig().model > 0) {
            nvrService.getMotionDetectConfigByModel(nvr, channel - 1, new ResultCallback2() {
                @Override
                public void onSuccess(Object obj) {
                    // The pedestrian config is loaded only when human detection is available and
                    // motion detection is enabled. updateViews runs now and again once that load
                    // completes.
                    if (humanDetectAvailable) {
                        if (nvr.getMotionDetectConfig().enable == 1) {
                            loadPedestrianConfig();
                        }
                    }
                    updateViews();
                }

                @Override
                public void onFailure(Object obj, int status) {
                    showLoadFailure();
                }

                @Override
                public void onError(Object obj, int status) {
                    showLoadFailure();
                }
            });
        } else {
            // In this branch, availability of the human-detect mode depends only on the NVR type,
            // overriding any ability bit read earlier.
            humanDetectAvailable = nvr.isHHNVR() || nvr.isLTNVR();
            nvrService.getMotionDetectConfig(nvr, channel - 1, new ResultCallback2() {
                @Override
                public void onSuccess(Object obj) {
                    // Returns without updateViews if the activity lost its NVR or the call
                    // produced no config.
                    if (nvr == null || nvr.getMotionDetectConfig() == null) {
                        return;
                    }

                    if (humanDetectAvailable) {
                        if (nvr.getMotionDetectConfig().enable == 1) {
                            loadPedestrianConfig();
                        }
                    }
                    updateViews();
                }

                @Override
                public void onFailure(Object obj, int status) {
                    showLoadFailure();
                }

                @Override
                public void onError(Object obj, int status) {
                    showLoadFailure();
                }
            });
        }

    }

    /**
     * 加载行人侦测配置数据
     */
    private void loadPedestrianConfig() {
        if (nvr == null) {
            return;
        }
        // Model devices are queried with JSON command 3 and an empty parameter map, and the reply
        // is parsed with Gson. Other devices return an NVRPedestrianDetectConfig object directly.
        if (nvr.getMotionDetectConfig().model > 0) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            nvrService.sendJsonCommand(nvr.getSDKHandler(), 3, channel - 1, map, new ResultCallback2() {
                @Override
                public void onSuccess(Object obj) {

                    try {
                        Gson gson = new Gson();
                        NVRPedestrianDetectConfig newConfig = gson.fromJson(obj.toString(), NVRPedestrianDetectConfig.class);
                        // A null parse or an exception leaves pedestrianConfig unchanged and does
                        // not re-render. The screen keeps what fetchMotionConfig already drew.
                        if (newConfig != null) {
                            pedestrianConfig = newConfig;
                            updateViews();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object obj, int status) {
                    // On failure the screen is still rendered. With pedestrianConfig null,
                    // updateViews selects plain motion detection.
                    updateViews();
                }

                @Override
                public void onError(Object obj, int status) {
                    updateViews();
                }
            });
        } else {
            nvrService.getPedestrianDetectConfig(nvr, channel - 1, new ResultCallback2() {
                @Override
                public void onSuccess(Object obj) {
                    // A null result keeps the previous value, which is null after every reload,
                    // and still triggers a render.
                    NVRPedestrianDetectConfig newConfig = (NVRPedestrianDetectConfig) obj;
                    if (newConfig != null) {
                        pedestrianConfig = newConfig;
                    }
                    updateViews();
                }

                @Override
                public void onFailure(Object obj, int status) {
                    updateViews();
                }

                @Override
                public void onError(Object obj, int status) {
                    updateViews();
                }
            });

        }


    }

    public void showLoadFailure() {
        // Ends the loading state, shows the error text, and drops the config. Every config-editing
        // tap then returns early until the next successful load.
        updateLoadingMessage("");
        if (menuPopup != null) {
            menuPopup.showMessage(includeLayout, R.string.s_dev_info_mac_is_null);
        }
        // Dereferences nvr without a null check. All current callers run only after nvr was found
        // non-null.
        nvr.setMotionDetectConfig(null);
        // The null check covers callbacks that arrive after the bound view fields were cleared.
        if (tb_detection != null) {
            tb_detection.setChecked(false);
            ll_alert_setting.setVisibility(View.GONE);
            rg_motion_detection.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch runs when the returned result code equals channelRequestCode, and data must
        // then be non-null. Only the title changes here; onResume, which follows, reloads the
        // chosen channel.
        if (resultCode == channelRequestCode) {
            channel = data.getIntExtra("channel", 1);
            updateChannelTitle();
        }
    }


    @OnClick({R.id.btn_navigate_left,
            R.id.ly_channel,
            R.id.tb_detection,
            R.id.item_sensitivity,
            R.id.rl_schedule,
            R.id.ly_specify_detect_area,
            R.id.tb_human_recognition,
            R.id.tb_vehicle_recognition,
            R.id.tb_alarm_linkage,
            R.id.tb_white_light_linkage,
            R.id.tb_device_animal_recognition
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // The back button finishes the screen with a left-to-right slide instead of the
            // default transition.
            case R.id.btn_navigate_left:
                finish();
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.item_sensitivity:
                // Sub-screens need a loaded config, so taps are ignored until a load succeeds. The
                // NVR is passed through the application attribute, not the intent.
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                ActivityNavigator.startActivity(this, NVRSesitivityActivity.class, false, true);

                break;
            case R.id.ly_channel:
                // The channel picker opens even without a loaded config and receives the current
                // channel so it can preselect it.
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                Intent intent = new Intent(this, NVRChannelActivity.class);
                intent.putExtra("channel", channel);
                startActivityForResult(intent, channelRequestCode);
                break;
            case R.id.rl_schedule:
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                ActivityNavigator.startActivity(this, NVRScheduleDetectionActivity.class, false, true);
                break;
            case R.id.ly_specify_detect_area:
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }
                ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
                Map<String, Serializable> map = new HashMap<>();
                // The detection-area screen receives the 1-based channel under "currChannel".
                map.put("currChannel", channel);
                ActivityNavigator.startActivityWithParams(this, NVRAlarmAreaSettingActivity.class, false, map, true);
                break;
            case R.id.tb_alarm_linkage:
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }
                // 第0位为报警联动
                if (CommonUtils.getBit(nvr.getMotionDetectConfig().linkage, 0) == 1) {
                    // The toggle reflects the stored bit, not the button state: linkage 257 with
                    // bit 0 set becomes 256, and 256 becomes 257.
                    nvr.getMotionDetectConfig().linkage -= 1;
                } else {
                    nvr.getMotionDetectConfig().linkage += 1;
                }
                saveMotionConfig();
                break;
            case R.id.tb_white_light_linkage:
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }
                // 第8位为白光灯联动
                if (CommonUtils.getBit(nvr.getMotionDetectConfig().linkage, 8) == 1) {
                    // Adding or removing 256 flips only bit 8: linkage 1 becomes 257, and 257
                    // becomes 1.
                    nvr.getMotionDetectConfig().linkage -= 256;
                } else {
                    nvr.getMotionDetectConfig().linkage += 256;
                }
                saveMotionConfig();

                break;
            case R.id.tb_human_recognition:
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }

                // A ToggleButton flips its checked state before the click listener runs, so
                // isChecked() here is the state the user just chose.
                nvr.getMotionDetectConfig().humanAlarmEnable = tb_human_recognition.isChecked() ? 1 : 0;
                saveMotionConfig();
                break;
            case R.id.tb_device_animal_recognition:
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }

                nvr.getMotionDetectConfig().petAlarmEnable = tb_device_animal_recognition.isChecked() ? 1 : 0;
                saveMotionConfig();
                break;
            case R.id.tb_vehicle_recognition:
                if (nvr == null || nvr.getMotionDetectConfig() == null) {
                    return;
                }

                nvr.getMotionDetectConfig().carAlarmEnable = tb_vehicle_recognition.isChecked() ? 1 : 0;
                saveMotionConfig();
                break;
            case R.id.tb_detection:// 修改动态侦测开关

                if (nvr == null) {
                    return;
                }
                if (nvr.getMotionDetectConfig() == null) {
                    return;
                }
                if (nvr != null) {
                    // The enable flag is written before the save. If the save fails,
                    // fetchMotionConfig restores both the flag and the toggle from the device.
                    nvr.getMotionDetectConfig().enable = tb_detection.isChecked() ? 1 : 0;
                }
                saveMotionConfig();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadChannelState();
    }

    /**
     * 刷新视图
     */
    private void updateViews() {
        // The loading state is cleared before the guards, so even an early return ends it. The
        // ly_channel check skips rendering once the views have been unbound.
        updateLoadingMessage("");
        if (nvr == null || nvr.getMotionDetectConfig() == null || ly_channel == null) {
            return;
        }
        updateChannelTitle();
        MotionDetectConfig config = nvr.getMotionDetectConfig();
        ly_alarm_linkage.setVisibility(alarmLinkageAvailable ? View.VISIBLE : View.GONE);
        ly_white_light_linkage.setVisibility(whiteLightAvailable ? View.VISIBLE : View.GONE);
        rb_intelligent_human_detect.setVisibility(humanDetectAvailable ? View.VISIBLE : View.GONE);

        // The device-end option and its rows appear only when the channel supports at least one
        // object type. Each row's toggle mirrors its alarm-enable field.
        if (supportsHumanDetect || supportsCarDetect || supportsPetDetect) {
            rb_device_end_object_detection.setVisibility(View.VISIBLE);
            ly_human_recognition.setVisibility(supportsHumanDetect ? View.VISIBLE : View.GONE);
            tb_human_recognition.setChecked(config.humanAlarmEnable == 1);
            ly_vehicle_recognition.setVisibility(supportsCarDetect ? View.VISIBLE : View.GONE);
            tb_vehicle_recognition.setChecked(config.carAlarmEnable == 1);
            ly_device_animal_recognition.setVisibility(supportsPetDetect ? View.VISIBLE : View.GONE);
            tb_device_animal_recognition.setChecked(config.petAlarmEnable == 1);

            // Device-end mode is selected when any supported object type has its alarm enabled.
            // Otherwise the human and vehicle rows are hidden and plain motion detection is
            // selected.
            if (((config.carAlarmEnable == 1) && supportsCarDetect) || ((supportsHumanDetect && config.humanAlarmEnable == 1) || (supportsPetDetect && config.petAlarmEnable == 1))) {
                detectionModeId = R.id.rb_device_end_object_detection;

            } else {
                ly_vehicle_recognition.setVisibility(View.GONE);
                ly_human_recognition.setVisibility(View.GONE);
                detectionModeId = R.id.rb_intelligent_motion_detect;
            }
        } else {
            ly_vehicle_recognition.setVisibility(View.GONE);
            ly_human_recognition.setVisibility(View.GONE);
            ly_device_animal_recognition.setVisibility(View.GONE);
            rb_device_end_object_detection.setVisibility(View.GONE);
            detectionModeId = R.id.rb_intelligent_motion_detect;
        }

        // 更新动态侦测报警时段
        tv_schedule_time.setText(CommonUtils.formatSchedule(this,
                config.schedule));
        // May rewrite a sensitivity of -1 to 0 inside the config, so a later save sends 0.
        updateSensitivity(config);

        // 更新动态侦测的开关状态
        tb_detection.setChecked(config.enable == 1);
        // 停留在当前页的时候，关闭侦测，应该立刻隐藏灵敏度，报警时间等选项
        ll_alert_setting.setVisibility(config.enable == 1 ? View.VISIBLE
                : View.GONE);


        // 根据配置来更新用户界面
        if (humanDetectAvailable) {
            if (pedestrianConfig != null && pedestrianConfig.isEnable == 1) {
                detectionModeId = R.id.rb_intelligent_human_detect;
            } else {
                detectionModeId = R.id.rb_intelligent_motion_detect;
            }
        }

        // check() fires the group's listener. onDetectionModeChanged ignores it because the button
        // is not pressed, so rendering does not trigger saves.
        rg_motion_detection.check(detectionModeId);


        // The mode group is hidden when detection is off, and also when none of the four
        // capability flags is set and there is no choice to make.
        if (config.enable == 0) {
            rg_motion_detection.setVisibility(View.GONE);
        } else {
            if (!humanDetectAvailable && !supportsHumanDetect && !supportsCarDetect && !supportsPetDetect) {
                rg_motion_detection.setVisibility(View.GONE);
            } else {
                rg_motion_detection.setVisibility(View.VISIBLE);
            }
        }


        // Toggle states come from bits 0 and 8 of linkage, the same bits the two click handlers
        // flip.
        tb_alarm_linkage.setChecked(CommonUtils.getBit(config.linkage, 0) == 1);
        tb_white_light_linkage.setChecked(CommonUtils.getBit(config.linkage, 8) == 1);
        if (nvr.isLTNVR() || nvr.isHHNVR()) {
            // LT/HH configs are judged by area_object first, then by area_array. area_array uses a
            // 10x10 grid unless both rowNumber and colNumber are non-zero. If both areas are null
            // the label is left as it was.
            if (config.area_object != null) {
                tv_detect_area.setText(CommonUtils.isFullScreenAreaObject(config) ? getResources().getString(R.string.detect_area_fullscreen) : getResources().getString(R.string.detect_area_somescreen));
            } else {

                if (config.area_array != null) {
                    int rowNumber = 10;
                    int colNumber = 10;
                    if (config.rowNumber != 0 && config.colNumber != 0) {
                        rowNumber = config.rowNumber;
                        colNumber = config.colNumber;
                    }
                    tv_detect_area.setText(CommonUtils.isFullScreenArea(config.area_array, rowNumber, colNumber) ? getResources().getString(R.string.detect_area_fullscreen) : getResources().getString(R.string.detect_area_somescreen));
                }
            }
        } else {
            // Other NVRs always use area_array with the config's own row and column counts.
            tv_detect_area.setText(CommonUtils.isFullScreenArea(config.area_array, config.rowNumber, config.colNumber) ? getResources().getString(R.string.detect_area_fullscreen) : getResources().getString(R.string.detect_area_somescreen));
        }
    }


    /**
     * 更新画面标题的通道名字
     */
    private void updateChannelTitle() {
        String dev_name = "";
        if (nvr != null) {
            // Finds the name of the device on channel - 1; an unmatched channel leaves the name
            // empty.
            for (int i = 0; i < nvr.getNvripcInfos().size(); i++) {
                NVRIPCInfo nvripcInfo = nvr.getNvripcInfos().get(i);
                if (nvripcInfo.channel + 1 == channel) {
                    dev_name = nvripcInfo.devName;
                    break;

                }
            }
        }
        if (TextUtils.isEmpty(dev_name)) {// 名字为空的情况不显示括号
            // %02d pads the number, so channel 3 shows as "03", and with a device name as
            // "03(name)" after the channel label.
            tv_channel.setText(getString(R.string.sd_playback_nvr_channel) + " " + String.format("%02d", channel));

        } else {
            tv_channel.setText(getString(R.string.sd_playback_nvr_channel) + " " + String.format("%02d", channel) + "(" + dev_name + ")");

        }
    }

    /**
     * 根据灵敏等缓存的值转化成文字显示
     */
    private void updateSensitivity(MotionDetectConfig config) {
        if (tv_sensitivity != null) {
            // Array-style configs keep one sensitivity for the whole channel. It is mapped 0 low,
            // 1 medium, 2 high, 3 lower, 4 lowest; any other value leaves the text unchanged.
            if (config.area_array != null) {
                if (config.sensitivity == -1) {
                    config.sensitivity = 0;
                }

                switch (config.sensitivity) {
                    case 0:
                        tv_sensitivity.setText(R.string.low);
                        break;
                    case 1:
                        tv_sensitivity.setText(R.string.medium);
                        break;
                    case 2:
                        tv_sensitivity.setText(R.string.high);
                        break;
                    case 3:
                        tv_sensitivity.setText(R.string.lower);
                        break;
                    case 4:
                        tv_sensitivity.setText(R.string.lowest);
                        break;
                    default:
                        break;
                }
                return;
            }
            if (config.area_object == null) {
                return;
            }

            MotionDetectConfig.AreaInfo[] areas = config.area_object;
            // Object-style configs show the sensitivity of the first area with enable 1, falling
            // back to area 0. The array must not be empty.
            int enableIndex = 0;
            if (areas != null) {
                for (int i = 0; i < areas.length; i++) {
                    if (areas[i].enable == 1) {
                        enableIndex = i;
                        break;
                    }
                }
                if (areas[enableIndex].sensitivity == -1) {
                    areas[enableIndex].sensitivity = 0;
                }
                switch (areas[enableIndex].sensitivity) {
                    case 0:
                        tv_sensitivity.setText(R.string.low);
                        break;
                    case 1:
                        tv_sensitivity.setText(R.string.medium);
                        break;
                    case 2:
                        tv_sensitivity.setText(R.string.high);
                        break;
                    case 3:
                        tv_sensitivity.setText(R.string.lower);
                        break;
                    case 4:
                        tv_sensitivity.setText(R.string.lowest);
                        break;
                    default:
                        break;
                }
            } else {
                tv_sensitivity.setText(R.string.low);
            }
        }
    }


    /**
     * 保存侦测配置到设备，配置可能是开，也可能是关，需要立刻反应到界面上去，如果失败的话则会还原回界面，并且提示保存失败
     */
    private void saveMotionConfig() {
        // Without a loaded config there is nothing to send, so set_fail is shown at once.
        if (nvr == null || nvr.getMotionDetectConfig() == null) {
            if (menuPopup != null) {
                menuPopup.showMessage(includeLayout, R.string.set_fail);
            }
            return;
        }
        showBlockingLoadingDialog();
        // The model path only re-renders on success. The plain path also re-reads the config from
        // the device afterwards.
        if (nvr.getMotionDetectConfig().model > 0) {
            nvrService.setMotionDetectConfigByModel(nvr, new ResultCallback2() {
                @Override
                public void onSuccess(Object obj) {
                    if (nvr == null || nvr.getMotionDetectConfig() == null) {
                        return;
                    }
                    MotionDetectConfig config = nvr.getMotionDetectConfig();
                    updateViews();

                }

                @Override
                public void onFailure(Object obj, int status) {
                    // On failure the edited in-memory config is discarded by reloading it, which
                    // returns the toggles to the device's stored state.
                    updateLoadingMessage("");
                    if (menuPopup != null) {
                        menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }
                    fetchMotionConfig();
                }

                @Override
                public void onError(Object obj, int status) {
                    updateLoadingMessage("");
                    if (menuPopup != null) {
                        menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }
                    fetchMotionConfig();
                }
            }

            );
        } else {
            nvrService.setMotionDetectConfig(nvr, new ResultCallback2() {

                @Override
                public void onSuccess(Object obj) {
                    if (nvr != null && nvr.getMotionDetectConfig() != null) {
                        MotionDetectConfig config = nvr.getMotionDetectConfig();
                        updateViews();
                    }
                    fetchMotionConfig();
                }

                @Override
                public void onFailure(Object obj, int status) {
                    updateLoadingMessage("");
                    if (menuPopup != null) {
                        menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }
                    fetchMotionConfig();
                }

                @Override
                public void onError(Object obj, int status) {
                    updateLoadingMessage("");
                    if (menuPopup != null) {
                        menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }
                    fetchMotionConfig();
                }
            });
        }


    }

    private void initViews() {
        navigateTitle.setText(R.string.enable_motion_detection);
        updateChannelTitle();
        // Descriptions are appended before the listener is attached, so setting this text cannot
        // trigger a mode change.
        appendModeDescription(rb_intelligent_human_detect, R.string.intelligent_human_detection_desc);
        appendModeDescription(rb_intelligent_motion_detect, R.string.setting_motion_detection_option_des);
        appendModeDescription(rb_device_end_object_detection, R.string.device_end_object_detection_desc);
        bindModeListener();
    }

    private void appendModeDescription(RadioButton radioButton, int stringResId) {
        // The description goes on its own line after the button's existing label.
        radioButton.append("\n");
        String description = getString(stringResId);
        SpannableString spannableString = new SpannableString(description);

        // Semi-transparent white by default, semi-transparent black when themeStyle is 0. The span
        // covers the whole description but not the label.
        int color = Color.parseColor("#66FFFFFF");
        if (AppState.appSetting.themeStyle == 0) {
            color = Color.parseColor("#66000000");
        }
        spannableString.setSpan(
                new ForegroundColorSpan(color)
                , 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 12 dp is converted to pixels for AbsoluteSizeSpan, which takes pixels unless told
        // otherwise.
        int textSize = DensityUtils2.dp2px(this, 12.0F);
        spannableString.setSpan(
                new AbsoluteSizeSpan(textSize),
                0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        radioButton.append(spannableString);
    }

    private void bindModeListener() {
        rg_motion_detection.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            onDetectionModeChanged(radioGroup, checkedId);
        });
    }

    private void onDetectionModeChanged(RadioGroup radioGroup, int checkedId) {
        // Id 0 is not a button and is ignored.
        if (checkedId == 0) {
            return;
        }
        RadioButton pressedRb = findViewById(checkedId);
        // Only user taps proceed. Programmatic check() calls from updateViews arrive with the
        // button not pressed.
        if (!pressedRb.isPressed()) {
            return;
        }
        switch (checkedId) {
            case R.id.rb_device_end_object_detection://设备端目标侦测
                // applyDetectionMode runs while detectionModeId still holds the previous mode, so
                // the old mode is undone first. Switching from human detection to device-end, for
                // example, disables the pedestrian config and then enables every supported alarm
                // type and saves.
                applyDetectionMode();
                detectionModeId = checkedId;
                if (supportsHumanDetect) {
                    nvr.getMotionDetectConfig().humanAlarmEnable = 1;
                }
                if (supportsCarDetect) {
                    nvr.getMotionDetectConfig().carAlarmEnable = 1;
                }

                if (supportsPetDetect) {
                    nvr.getMotionDetectConfig().petAlarmEnable = 1;
                }
                saveMotionConfig();
                break;
            case R.id.rb_intelligent_motion_detect://普通动态侦测
                // Choosing plain motion detection only undoes the previous mode; nothing new is
                // saved for it.
                applyDetectionMode();
                detectionModeId = checkedId;
                break;
            case R.id.rb_intelligent_human_detect://AI智能人形侦测
                // The pedestrian config is enabled before the old mode is undone. Coming from
                // device-end, this also clears the object alarm enables and saves them.
                savePedestrianEnable(true);
                applyDetectionMode();
                detectionModeId = checkedId;
                break;
            default:
                break;
        }
        // Repeated after the switch, so even an unmatched id becomes the current mode.
        detectionModeId = checkedId;
    }

    private void applyDetectionMode() {
        // Reads the mode being left. Plain motion detection needs no undo, so it falls to default.
        switch (detectionModeId) {
            case R.id.rb_device_end_object_detection:
                if (supportsHumanDetect) {
                    nvr.getMotionDetectConfig().humanAlarmEnable = 0;
                }
                if (supportsCarDetect) {
                    nvr.getMotionDetectConfig().carAlarmEnable = 0;
                }
                if (supportsPetDetect) {
                    nvr.getMotionDetectConfig().petAlarmEnable = 0;
                }
                saveMotionConfig();
                break;
            case R.id.rb_intelligent_human_detect:
                savePedestrianEnable(false);
                break;
            default:
                break;
        }
    }

    private void savePedestrianEnable(boolean enable) {
        // Fails when pedestrianConfig was never loaded, for example when detection was off during
        // the last load.
        if (nvr == null || pedestrianConfig == null) {
            if (menuPopup != null) {
                menuPopup.showMessage(includeLayout, R.string.set_fail);
            }
            return;
        }
        showBlockingLoadingDialog();
        // The cached config is changed before the request. A failure reloads through
        // fetchMotionConfig, and the next loadPedestrianConfig replaces the cached object.
        pedestrianConfig.isEnable = enable ? 1 : 0;

        if (nvr.getMotionDetectConfig().model > 0) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Model devices take the whole pedestrian config as eight JSON parameters with command
            // 4. Their success path only ends the loading state and does not reload.
            map.put("isEnable", pedestrianConfig.isEnable);
            map.put("schedule", pedestrianConfig.schedule);
            map.put("isTrackEnable", pedestrianConfig.isTrackEnable);
            map.put("sensitivity", pedestrianConfig.sensitivity);
            map.put("snapInterval", pedestrianConfig.snapInterval);
            map.put("triggerInterval", pedestrianConfig.triggerInterval);
            map.put("linkage", pedestrianConfig.linkage);
            map.put("isDrawBox", pedestrianConfig.isDrawBox);

            nvrService.sendJsonCommand(nvr.getSDKHandler(), 4, channel - 1, map, new ResultCallback2() {
                @Override
                public void onSuccess(Object obj) {
                    updateLoadingMessage("");
                }

                @Override
                public void onFailure(Object obj, int status) {
                    updateLoadingMessage("");
                    if (menuPopup != null) {
                        menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }
                    fetchMotionConfig();
                }

                @Override
                public void onError(Object obj, int status) {
                    updateLoadingMessage("");
                    if (menuPopup != null) {
                        menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }
                    fetchMotionConfig();
                }
            });
        } else {

            // Non-model devices receive the config object itself and reload the motion config
            // after success as well as after failure.
            nvrService.setPedestrianDetectConfig(nvr, pedestrianConfig, channel - 1, new ResultCallback2() {
                @Override
                public void onSuccess(Object obj) {
                    updateLoadingMessage("");
                    fetchMotionConfig();
                }

                @Override
                public void onFailure(Object obj, int status) {
                    updateLoadingMessage("");
                    if (menuPopup != null) {
                        menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }
                    fetchMotionConfig();
                }

                @Override
                public void onError(Object obj, int status) {
                    updateLoadingMessage("");
                    if (menuPopup != null) {
                        menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }
                    fetchMotionConfig();
                }
            });

        }


    }
}
