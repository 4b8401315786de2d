/*
 * Shows and edits a camera's scheduled recording settings. initLayout takes the camera from the
 * application's global attribute store, and each onResume fetches the schedule config through
 * cameraSettingsGateway; applyScheduleConfig and updateAlarmWarningVisibility then render it.
 * Toggling recording or audio writes the new flag into the camera's config object in place and
 * sends it; on a failure callback the code restores the flag and flips the toggle back. Tapping
 * the schedule row puts the camera back in the store and opens AlertCycleActivity2.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.alert.AlertCycleActivity2;
import com.zendevo.zendevo.module.setting.alert.AlertType;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.ScheduleRecordConfig;

public class ScheduleRecordingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tb_schedule_record_enable)
    ToggleButton tb_schedule_record_enable;
    @BindView(R.id.ll_schedule_record_setting)
    View ll_schedule_record_setting;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;
    @BindView(R.id.ly_motion_alarm_warning)
    View ly_motion_alarm_warning;
    @BindView(R.id.tb_voice_recording_schedule)
    VariableToggleButton tb_voice_recording_schedule;


    /**
     * Assigned in initViews; every load and save on this screen goes through this one instance.
     */
    CameraCommands cameraSettingsGateway;
    /**
     * Shared with all callbacks, which ignore their result argument and read the config back from
     * this camera object, so it is the single copy the screen edits and renders.
     */
    private Camera currentCamera;

    @Override

    protected void releaseResources() {

    }

    /**
     * The flag is written into the camera's config before the request because
     * setScheduleRecordConfig takes the camera, not the flag; nothing happens when the camera or
     * its config is null.
     */
    private void setScheduleEnabled(final boolean isSwitchOpen) {
        if (currentCamera != null) {
            if (currentCamera.getScheduleRecordConfig() != null) {
                showLoadingDialog();
                currentCamera.getScheduleRecordConfig().isEnable = isSwitchOpen ? 1 : 0;
                cameraSettingsGateway.setScheduleRecordConfig(currentCamera, new CommandCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        // Re-rendering shows or hides the schedule setting row to match the saved
                        // flag and refreshes the schedule text and warning.
                        applyScheduleConfig(currentCamera.getScheduleRecordConfig());
                        updateAlarmWarningVisibility(currentCamera.getScheduleRecordConfig());
                        updateLoadingMessage("");
                    }

                    // Revert the switch when the camera rejects the change
                    @Override
                    public void onFailure() {
                        // Example: switching on sets isEnable to 1; a failure sets it back to 0
                        // and unchecks the toggle the user had just checked.
                        currentCamera.getScheduleRecordConfig().isEnable = isSwitchOpen ? 0 : 1;
                        tb_schedule_record_enable.setChecked(!tb_schedule_record_enable.isChecked());
                        updateLoadingMessage("");
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                        // onProgress undoes the change the same way as onFailure.
                        currentCamera.getScheduleRecordConfig().isEnable = isSwitchOpen ? 0 : 1;
                        tb_schedule_record_enable.setChecked(!tb_schedule_record_enable.isChecked());
                        updateLoadingMessage("");
                    }
                });
            }
        }
    }

    private void setVoiceRecordingEnabled(final boolean isSwitchOpen) {
        // Audio goes out in the same whole-config request as the enable flag; when the camera has
        // no config, the user sees set_fail and no request is sent.
        if (currentCamera.getScheduleRecordConfig() != null) {
            showLoadingDialog();
            currentCamera.getScheduleRecordConfig().isEnableAudio = isSwitchOpen ? 1 : 0;
            cameraSettingsGateway.setScheduleRecordConfig(currentCamera, new CommandCallback() {

                @Override
                public void onSuccess(Object data) {
                    // On success the loading state is only ended, because the audio toggle already
                    // shows the new state.
                    updateLoadingMessage("");
                }

                // Revert the switch when the camera rejects the change
                @Override
                public void onFailure() {
                    currentCamera.getScheduleRecordConfig().isEnableAudio = isSwitchOpen ? 0 : 1;
                    tb_voice_recording_schedule.setChecked(!tb_voice_recording_schedule.isChecked());
                    updateLoadingMessage("");
                }

                @Override
                public void onProgress(Object data, int progress) {
                    currentCamera.getScheduleRecordConfig().isEnableAudio = isSwitchOpen ? 0 : 1;
                    tb_voice_recording_schedule.setChecked(!tb_voice_recording_schedule.isChecked());
                    updateLoadingMessage("");
                }
            });
        } else {
            if (menuPopup != null) {
                menuPopup.showMessage(includeLayout, R.string.set_fail);
            }
        }
    }

    /**
     * Maps the integer flags to the UI: 1 means on and any other value means off, so isEnable 0 or
     * 2 both uncheck the toggle and hide the settings row.
     */
    private void applyScheduleConfig(ScheduleRecordConfig scheduleConfig) {
        if (scheduleConfig == null) {
            return;
        }

        if (scheduleConfig.isEnable == 1) {
            tb_schedule_record_enable.setChecked(true);
            ll_schedule_record_setting.setVisibility(View.VISIBLE);
            // The schedule text is filled in only when recording is enabled, because its row is
            // hidden otherwise.
            long[] week = scheduleConfig.schedule;
            tv_schedule_time.setText(CommonUtils.getScheduleModeText(ScheduleRecordingActivity.this, week));
        } else {
            tb_schedule_record_enable.setChecked(false);
            ll_schedule_record_setting.setVisibility(View.GONE);
        }

        if (1 == scheduleConfig.isEnableAudio) {
            tb_voice_recording_schedule.setChecked(true);
        } else {
            tb_voice_recording_schedule.setChecked(false);
        }
    }

    @Override
    public void initLayout() {
        // Read before initViews so the capability check there has the camera; it may be null,
        // which loadScheduleConfig and setScheduleEnabled both allow for.
        currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        setContentView(R.layout.schedule_recording_view);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        cameraSettingsGateway = new EllaRaMethodImpl();
        TextView navigate_title = (TextView) findViewById(R.id.navigate_title);
        navigate_title.setText(getResources().getString(R.string.recording_schedule));
        // Hiding this row leaves the audio toggle bound but unreachable, so
        // setVoiceRecordingEnabled runs only for cameras that pass this check.
        if (CommonUtils.supportsCloudPlanVideo(currentCamera)) {
            findViewById(R.id.rl_voice_recording_schedule).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_voice_recording_schedule).setVisibility(View.GONE);
        }
    }

    // Warn when recording is enabled but no schedule period is set
    private void updateAlarmWarningVisibility(ScheduleRecordConfig scheduleConfig) {
        // Compares the rendered text with the schedule_close string, so this depends on
        // getScheduleModeText returning exactly that string; the schedule comes from currentCamera
        // while the enable flag comes from the parameter.
        if (CommonUtils.getScheduleModeText(ScheduleRecordingActivity.this, currentCamera.getScheduleRecordConfig().schedule)
                .equals(getResources().getString(R.string.schedule_close))
                && scheduleConfig.isEnable == 1) {
            ly_motion_alarm_warning.setVisibility(View.VISIBLE);
        } else {
            ly_motion_alarm_warning.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every onResume, so coming back from AlertCycleActivity2 redraws the edited schedule;
     * with no camera it returns without a request.
     */
    private void loadScheduleConfig() {
        if (currentCamera == null) {
            return;
        }
        showLoadingDialog();
        cameraSettingsGateway.fetchScheduleRecordConfig(currentCamera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result argument is not used; the config is read from the camera object
                // instead.
                ScheduleRecordConfig scheduleConfig = currentCamera.getScheduleRecordConfig();
                applyScheduleConfig(scheduleConfig);
                updateAlarmWarningVisibility(scheduleConfig);
                updateLoadingMessage("");
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
                // A progress callback is reported to the user in the same way as a failure.
                updateLoadingMessage("");
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
                }
            }
        });
    }

    @Override
    @OnClick({ R.id.btn_navigate_left, R.id.tb_voice_recording_schedule, R.id.rl_schedule,R.id.tb_schedule_record_enable})
    public void onClick(View v) {

        // Toggle states are read after the click has been handled, so isChecked already holds the
        // value the user chose.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
                case R.id.tb_schedule_record_enable:
                    EventTracker.getInstance().logEvent(tb_schedule_record_enable.isChecked()?"SD_inf_pl_on":"SD_inf_pl_off", null,currentCamera);
                setScheduleEnabled(tb_schedule_record_enable.isChecked());
                break;
            case R.id.tb_voice_recording_schedule:
                setVoiceRecordingEnabled(tb_voice_recording_schedule.isChecked());
                break;

            case R.id.rl_schedule: {
                EventTracker.getInstance().logEvent("SD_inf_plan", null,currentCamera);
                // Stores the camera under the same key initLayout reads, so the opened activity
                // can find it.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", currentCamera);
                Intent intent = new Intent(this, AlertCycleActivity2.class);
                intent.putExtra("alertType", AlertType.SCHEDULE_RECORD);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadScheduleConfig();
    }

}
