/*
 * Runs a load, show and save cycle on the current camera's MotionDetectConfig. onResume calls
 * loadMotionConfig. On success it fills in missing schedule and area arrays, shows enable,
 * sensitivity, trigger interval and schedule, and only then starts the separate recording-duration
 * and push-interval reads. A tap on the detection switch goes through saveDetection, which writes
 * the enable value into that same config object before the save and reverts it on failure. Other
 * taps open child screens, and initLayout hides the rows the camera's product info does not offer.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.acculenz.acculenz.R;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.AlarmAreaSettingActivity;
import com.zendevo.zendevo.module.setting.AlarmPushIntervalDurationActivity;
import com.zendevo.zendevo.module.setting.AlarmTwoAreaSettingActivity;
import com.zendevo.zendevo.module.setting.CrossLineDetectionActivity;
import com.zendevo.zendevo.request.GetMessageFilter;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * Intelligent detection of the current camera: the detection switch and the rows that open its
 * sensitivity, trigger interval, schedule, recording duration, push interval and area screens.
 * The detection switch shows or hides the rows that depend on it. The camera's motion detection
 * config is read on each return, so the screens opened from here edit the loaded config.
 */
public class IntelligentDetectionActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_sensitivity;
    TextView tv_triggered_interval;
    TextView tv_schedule_time;
    TextView tv_detect_area;
    RadioGroup rg_motion_detection;
    RadioButton rb_intelligent_human_detect;
    RadioButton rb_intelligent_face_detect;
    RadioButton rb_intelligent_motion_detect;
    TextView tv_recording_duration;
    TextView tv_white_light_linkage;
    TextView tv_device_face_sensitivity;
    TextView tv_alarm_push_interval;
    TextView tv_face_sensitivity;
    TextView tv_sensitivity_desc;
    TextView alarm_off_warning_signal;
    RelativeLayout rl_alarm_settings_help_local;
    LinearLayout ll_device_side_ai_detection;
    ImageView iv_device_side_ai_detection_right_arrow;
    ToggleButton tb_detection;
    ToggleButton tb_detection_human;
    ToggleButton tb_human_recognition;
    ToggleButton tb_vehicle_recognition;
    ToggleButton tb_device_animal_recognition;
    ToggleButton tb_alarm_linkage;
    ToggleButton tb_white_light_linkage;
    ToggleButton tb_smarttrackingconfig;
    RelativeLayout rl_device_side_ai_detection;
    RelativeLayout rl_device_local_ai_crossBorderDetection;
    ToggleButton tb_device_local_ai_humanDetection;
    ToggleButton tb_device_local_ai_vehicleDetection;
    ToggleButton tb_device_local_ai_crossBorderDetection;
    ToggleButton tb_device_local_ai_areaDetection;
    ToggleButton tb_device_local_ai_illegalParkingDetection;
    ToggleButton tb_device_local_ai_videoOcclusionDetection;
    View ly_specify_detect_area;
    View item_triggered_interval;
    View rl_schedule;
    View item_alarm_recording_duration;
    View item_device_face_sensitivity;
    View ly_alarm_push_interval;
    View item_face_sensitivity;
    View item_cloud_intelligent_detection;
    View rl_intelligent_human_detect;
    View ll_alert_setting;
    View ly_motion_alarm_warning;
    View ly_human_recognition;
    View ly_vehicle_recognition;
    View ly_device_animal_recognition;
    View line;
    View ly_alarm_linkage;
    View ly_white_light_linkage;
    View rl_smarttrackingconfig;
    View rl_cloud_intelligent_detection;
    View ll_device_local_ai_humanDetection;
    /**
     * Taken once in initLayout. When it is null, the load and save methods return at once and the
     * product-dependent rows keep their layout visibility.
     */
    private Camera camera;
    /**
     * One command object serves every device read and write of this screen.
     */
    private final EllaRaMethodImpl commands = new EllaRaMethodImpl();

    @Override
    public void initLayout() {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        setContentView(R.layout.activity_intelligent_detection);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.alarm_setting_tittle);
        // Until the config loads, the alert rows follow the switch's layout default;
        // showMotionConfig later sets both from config.enable.
        ll_alert_setting.setVisibility(tb_detection.isChecked() ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_alarm_two_area).setOnClickListener(this);
        findViewById(R.id.item_sensitivity_two).setOnClickListener(this);
        rl_device_local_ai_crossBorderDetection.setOnClickListener(this);
        if (camera != null) {
            // Null product info hides the second-area row, the same as a false flag.
            findViewById(R.id.item_alarm_two_area).setVisibility(camera.getProductAllInfo() != null
                    && camera.getProductAllInfo().isEnableAlarmArea_2 ? View.VISIBLE : View.GONE);
            // Visibility of the area row comes from CommonUtils.isMotionAreaEnabled rather than
            // from a product flag.
            ly_specify_detect_area.setVisibility(CommonUtils.isMotionAreaEnabled(camera) ? View.VISIBLE : View.GONE);
            findViewById(R.id.item_sensitivity_two).setVisibility(camera.getProductAllInfo() != null
                    && camera.getProductAllInfo().isEnableAlertSensitivity_3 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume shows the blocking dialog and reloads all three values.
        loadMotionConfig();
    }

    /** Reads the camera's detection settings; a config the device keeps no areas or schedule for gets empty ones. */
    private void loadMotionConfig() {
        if (camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        commands.getDetectConfig(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                // The loading message is cleared first on every outcome, before any view is
                // touched.
                updateLoadingMessage("");
                MotionDetectConfig config = camera.getDetectConfig().getMotionDetectConfig();
                // A schedule with fewer than 7 entries is replaced by 7 zeros, one per day, so
                // later code that reads seven days finds them; the short input is discarded, not
                // padded.
                if (config.schedule == null || config.schedule.length < 7) {
                    config.schedule = new long[7];
                }
                // Only when both area forms are missing does it get 10 zeros; a config with only
                // area_object is left as it is.
                if (config.area_array == null && config.area_object == null) {
                    config.area_array = new int[10];
                }
                showMotionConfig(config);
                // These two reads start only after the config read succeeds. Each one updates its
                // own row whenever it answers, in either order.
                loadRecordingDuration();
                loadPushInterval();
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
                // menuPopup may be null, in which case the failure is silent.
                if (menuPopup != null) menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
            }

            @Override
            public void onProgress(Object result, int code) {
                // Any progress report is treated as a failure of the read.
                onFailure();
            }
        });
    }

    private void showMotionConfig(MotionDetectConfig config) {
        // enable is compared with 1, so any other value shows detection off and hides the alert
        // rows.
        tb_detection.setChecked(config.enable == 1);
        ll_alert_setting.setVisibility(config.enable == 1 ? View.VISIBLE : View.GONE);
        // The index follows the stored sensitivity value, so 0 shows low, 2 shows high and 4 shows
        // lowest; any other value leaves the old text.
        int[] levels = {R.string.low, R.string.medium, R.string.high, R.string.lower, R.string.lowest};
        if (config.sensitivity >= 0 && config.sensitivity < levels.length) {
            tv_sensitivity.setText(levels[config.sensitivity]);
        }
        // kept as seconds - 5, as TriggerIntervalActivity stores and reads it
        tv_triggered_interval.setText((config.triggerInterval + 5) + getString(R.string.secs_s));
        // The schedule text comes from the 7-entry array that loadMotionConfig made complete.
        tv_schedule_time.setText(CommonUtils.getScheduleModeText(this, config.schedule));
    }

    /** The recording length as the duration screens read it: 0 is "while motion lasts" where offered, else 10 s. */
    private void loadRecordingDuration() {
        commands.getAlarmRecordConfig(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                // A missing recordSecs is read as 0.
                int secs = ((org.json.JSONObject) result).optInt("recordSecs", 0);
                if (secs == 0 && CommonUtils.isDynamicRecordDurationEnabled(camera)) {
                    tv_recording_duration.setText(R.string.record_duration_mode_1);
                } else {
                    // Any non-zero value is shown as it is; for example, 30 gives "30" followed by
                    // the seconds label.
                    tv_recording_duration.setText((secs == 0 ? 10 : secs) + getString(R.string.secs_s));
                }
            }
        });
    }

    /** The push interval as AlarmPushIntervalDurationActivity reads it: minutes from the camera, or seconds from the cloud. */
    private void loadPushInterval() {
        // The branch picks the source: either the camera itself, queried by its handler number, or
        // a cloud request filtered by the camera's MAC address.
        if (CommonUtils.isAlarmPushIntervalOn(camera)) {
            commands.getAlarmPushInterval(camera.getHandlerNO(), new CommandCallback() {
                @Override
                public void onSuccess(Object result) {
                    // A null interval leaves the row's old text.
                    if (!((org.json.JSONObject) result).isNull("interval")) {
                        showPushInterval(((org.json.JSONObject) result).optInt("interval"));
                    }
                }
            });
        } else {
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object data) {
                    // 0 or null is skipped. Other values are seconds cut to whole minutes, so 300
                    // shows 5, and 90 shows 1 with the singular unit.
                    if (data != null && (Integer) data != 0) {
                        showPushInterval((Integer) data / 60);
                    }
                }

                // A failed cloud read leaves the row unchanged.
                @Override
                public void onFailure(Request request, int code, String message) {
                }
            }, new GetMessageFilter(camera.getMacAddr())).build());
        }
    }

    private void showPushInterval(int minutes) {
        // Exactly 1 takes the singular unit; 0 and every other count take the plural.
        tv_alarm_push_interval.setText(minutes + " " + getString(minutes == 1 ? R.string.activity_reboot_time_minute : R.string.s_minutes));
    }

    /** Switches motion detection; the switch goes back when the camera refuses. */
    private void saveDetection(final boolean enable) {
        if (camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        // The enable value goes into the camera's own config object before the save call, so that
        // object already holds the new value while the request runs.
        final MotionDetectConfig config = camera.getDetectConfig().getMotionDetectConfig();
        config.enable = enable ? 1 : 0;
        commands.saveMotionDetectConfig(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                updateLoadingMessage("");
                showMotionConfig(config);
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
                // Setting the opposite of the requested value restores the state from before the
                // tap, and showMotionConfig moves the switch and rows back.
                config.enable = enable ? 0 : 1;
                showMotionConfig(config);
                if (menuPopup != null) menuPopup.showMessage(includeLayout, R.string.set_fail);
            }

            @Override
            public void onProgress(Object result, int code) {
                // A progress report counts as a failure and undoes the change.
                onFailure();
            }
        });
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.tb_detection:
                // The switch has already flipped when the click arrives, so isChecked is the value
                // to save.
                saveDetection(tb_detection.isChecked());
                break;
            case R.id.item_sensitivity:
                ActivityNavigator.navigate(this, AlertSensitivityActivity.class, false, true);
                break;
            case R.id.item_triggered_interval:
                ActivityNavigator.navigate(this, TriggerIntervalActivity.class, false, true);
                break;
            case R.id.rl_schedule:
                ActivityNavigator.navigate(this, AlertCycleActivity2.class, false, true);
                break;
            case R.id.item_alarm_recording_duration:
                // Cameras with dynamic recording get the screen that offers the motion-length
                // option; all others get the fixed-length one.
                ActivityNavigator.navigate(this, CommonUtils.isDynamicRecordDurationEnabled(camera)
                        ? AlarmDynamicRecordDurationActivity.class : AlarmRecordingDurationActivity.class, false, true);
                break;
            case R.id.item_alarm_two_area:
                ActivityNavigator.navigate(this, AlarmTwoAreaSettingActivity.class, false, true);
                break;
            case R.id.item_sensitivity_two:
                ActivityNavigator.navigate(this, AlertSensitivityTwoActivity.class, false, true);
                break;
            case R.id.rl_device_local_ai_crossBorderDetection:
                ActivityNavigator.navigate(this, CrossLineDetectionActivity.class, false, true);
                break;
            case R.id.ly_alarm_push_interval:
                ActivityNavigator.navigate(this, AlarmPushIntervalDurationActivity.class, false, true);
                break;
            case R.id.ly_specify_detect_area:
                ActivityNavigator.navigate(this, AlarmAreaSettingActivity.class, false, true);
                break;
            default:
                break;
        }
    }
}
