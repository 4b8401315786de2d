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
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.module.setting.AlarmAreaSettingActivity;
import com.zendevo.zendevo.module.setting.AlarmPushIntervalDurationActivity;
import com.zendevo.zendevo.util.ActivityNavigator;

/**
 * Intelligent detection of the current camera: the detection switch and the rows that open its
 * sensitivity, trigger interval, schedule, recording duration, push interval and area screens.
 * The detection switch shows or hides the rows that depend on it.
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

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_intelligent_detection);
        ButterKnife.bind(this);
        ll_alert_setting.setVisibility(tb_detection.isChecked() ? View.VISIBLE : View.GONE);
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
                ll_alert_setting.setVisibility(tb_detection.isChecked() ? View.VISIBLE : View.GONE);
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
                ActivityNavigator.navigate(this, AlarmRecordingDurationActivity.class, false, true);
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
