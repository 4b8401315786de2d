/*
 * Shows the SD card recording settings for the camera stored under "global_current_camera" and
 * pushes toggle changes to that device through cameraService. initLayout reads the camera,
 * inflates and binds the layout, registers the activity in AppState.activityStack (removed again
 * in releaseResources), then setupViews shows or hides rows according to the camera's capabilities
 * and fetches the current values. The two toggles write their new state to the device and put the
 * toggle back when the call fails; other rows open further screens. settingsChanged becomes true
 * when request 1 returns result 2 and is passed on as result 2 when leaving.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.ScheduleRecordConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SDCardSettingsActivity extends BaseActivity {

    @BindView(R.id.tb_record_full_strategy)
    VariableToggleButton tb_record_full_strategy;
    @BindView(R.id.ly_sd_card_storage_stream_set)
    View ly_sd_card_storage_stream_set;
    @BindView(R.id.tb_voice_recording_alarm)
    VariableToggleButton tb_voice_recording_alarm;

    /**
     * Set only in onActivityResult; read when leaving, by onBackPressed and the back button case
     * of onViewClicked.
     */
    private boolean settingsChanged = false;
    /**
     * Null until setupViews runs; every load and update method below uses it.
     */
    CameraCommands cameraService;
    /**
     * May be null if no camera is stored; the load methods and updateVoiceRecordingAlarm then
     * return without contacting the device.
     */
    private Camera camera;

    @Override
    protected void releaseResources() {
        // Undoes the activityStack.add in initLayout.
        AppState.activityStack.remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 (SDCardInfoActivity, started in onViewClicked) coming back with result 2
        // marks a change; any other pair leaves the flag as it is.
        if (1 == requestCode && 2 == resultCode) {
            this.settingsChanged = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (this.settingsChanged) {
            // Hands the same result code 2 on to this screen's caller; without a change no result
            // is set.
            setResult(2, new Intent());
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        super.onBackPressed();
    }

    @Override
    public void initLayout() {
        // Read before setupViews, because every capability check and device call there uses this
        // camera.
        this.camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        setContentView(R.layout.activity_sdcard_settings);
        // Must follow setContentView, because the bound views are looked up in the layout it has
        // just inflated.
        ButterKnife.bind(this);
        AppState.activityStack.add(this);
        // Runs after bind, because it uses ly_sd_card_storage_stream_set, which bind sets.
        setupViews();
        EventTracker.getInstance().trackEvent("SD_pb_set", null, this.camera);
    }

    private void setupViews() {
        // Created before the load calls just below, which use it.
        cameraService = new EllaRaMethodImpl();
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.sdcard_record_setting_title));
        // With cloud plan video support, the schedule row is shown and the space-full mode is
        // fetched; without it, both the loop coverage row and the schedule row are hidden, so
        // tb_record_full_strategy is never loaded.
        if (CommonUtils.supportsCloudPlanVideo(camera)) {
            (findViewById(R.id.ly_recording_schedule)).setVisibility(View.VISIBLE);
            loadScheduleRecordConfig();
        } else {
            (findViewById(R.id.re_loop_coverage)).setVisibility(View.GONE);
            (findViewById(R.id.ly_recording_schedule)).setVisibility(View.GONE);
        }
        // Same pattern for the voice recording alarm row: shown and loaded only when the camera
        // supports it.
        if(CommonUtils.isAlarmRecordAudioSupported(camera)){
            (findViewById(R.id.rl_voice_recording_alarm)).setVisibility(View.VISIBLE);
            loadAlarmRecordAudio();
        }else{
            (findViewById(R.id.rl_voice_recording_alarm)).setVisibility(View.GONE);
        }

        ly_sd_card_storage_stream_set.setVisibility(CommonUtils.isSdCardStorageStreamEnabled(camera) ? View.VISIBLE : View.GONE);
    }

    /**
     * The callback ignores its result argument and reads the config back from camera after the
     * fetch; the toggle is checked exactly when spaceFullMode is 0, so mode 0 shows checked and
     * mode 1 unchecked.
     */
    private void loadScheduleRecordConfig() {
        if (this.camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        cameraService.fetchScheduleRecordConfig(this.camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                ScheduleRecordConfig recordConfig = camera.getScheduleRecordConfig();
                tb_record_full_strategy.setChecked(recordConfig.spaceFullMode == 0);
                // updateLoadingMessage("") is called on every outcome that follows
                // showBlockingLoadingDialog above.
                updateLoadingMessage("");
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
                if (SDCardSettingsActivity.this.menuPopup != null) {
                    SDCardSettingsActivity.this.menuPopup.showMessage(SDCardSettingsActivity.this.includeLayout, R.string.failed_get_device_info);
                }
            }

            // A progress report is treated like a failure, with the same error message.
            @Override
            public void onProgress(Object result, int progress) {
                updateLoadingMessage("");
                if (SDCardSettingsActivity.this.menuPopup != null) {
                    SDCardSettingsActivity.this.menuPopup.showMessage(SDCardSettingsActivity.this.includeLayout, R.string.failed_get_device_info);
                }
            }
        });
    }

    /**
     * Unlike the other calls, this one shows no loading dialog, and its failure and progress
     * callbacks do nothing, so the toggle simply keeps its layout state.
     */
    private void loadAlarmRecordAudio(){
        if (this.camera == null) {
            return;
        }
        cameraService.fetchAlarmRecordAudio(this.camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
               JSONObject info = (JSONObject)result;
                Logger.debug("SDCardSettingsActivity","getAlarmRecordAudio succ:"+info.toString());
                // A missing or null "enable" leaves the toggle unchanged.
                if(info.isNull("enable")){
                    return;
                }
                try {
                    int enable = info.getInt("enable");
                    // Only the value 1 checks the toggle; for example, 0 or 2 shows it unchecked.
                    // A non-integer value is caught and logged instead.
                    tb_voice_recording_alarm.setChecked(enable == 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(Object result, int progress) {

            }
        });
    }

    /**
     * Writes the new mode into the camera's shared config before saving, so the save sends it:
     * checked gives 0 and unchecked gives 1. Example: mode 1, the user checks the toggle, so the
     * mode becomes 0; if the save fails, the mode returns to 1 and the toggle goes back to
     * unchecked.
     */
    private void updateSpaceFullMode(boolean checked) {
        // With no config on the camera, nothing is sent and only an error is shown; the toggle
        // keeps the state the click gave it.
        if (camera.getScheduleRecordConfig() == null) {
            if (this.menuPopup != null) {
                this.menuPopup.showMessage(this.includeLayout, R.string.set_fail);
            }
        } else{
            showBlockingLoadingDialog();
            // Saved so that a failed save can restore the config to the value from before the
            // click.
            final int previousMode = camera.getScheduleRecordConfig().spaceFullMode;
            camera.getScheduleRecordConfig().spaceFullMode = (checked ? 0 : 1);
            cameraService.saveScheduleRecordConfig(camera, new CommandCallback() {
                @Override
                public void onSuccess(Object result) {
                    updateLoadingMessage("");
                }

                @Override
                public void onFailure() {
                    camera.getScheduleRecordConfig().spaceFullMode = previousMode;
                    // The toggle already shows the clicked state, so flipping it restores the
                    // state from before the click.
                    tb_record_full_strategy.setChecked(!tb_record_full_strategy.isChecked());
                    updateLoadingMessage("");
                }

                @Override
                public void onProgress(Object result, int progress) {
                    // A progress report is handled exactly like a failure: the mode is rolled back
                    // and the toggle flipped.
                    camera.getScheduleRecordConfig().spaceFullMode = previousMode;
                    tb_record_full_strategy.setChecked(!tb_record_full_strategy.isChecked());
                    updateLoadingMessage("");
                }
            });
        }
    }

    private void updateVoiceRecordingAlarm(final boolean enabled){
        if (this.camera == null) {
            return;
        }
        showBlockingLoadingDialog();
        // The device takes 1 for on and 0 for off.
        int enable = enabled? 1:0;
        cameraService.setAlarmRecordAudio(this.camera, enable, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                updateLoadingMessage("");
                // Re-applies the requested state once the device accepts it. On failure the toggle
                // is set back to its state before the click.
                tb_voice_recording_alarm.setChecked(enabled);
            }

            @Override
            public void onFailure() {
                updateLoadingMessage("");
                // enabled was read after the click flipped the toggle, so !enabled is the state
                // from before the click.
                tb_voice_recording_alarm.setChecked(!enabled);
                if (SDCardSettingsActivity.this.menuPopup != null) {
                    SDCardSettingsActivity.this.menuPopup.showMessage(SDCardSettingsActivity.this.includeLayout, R.string.set_fail);
                }
            }

            @Override
            public void onProgress(Object result, int progress) {
                // A progress report counts as a failure, so it rolls the toggle back as well.
                onFailure();
            }
        });
    }

    /**
     * One handler for all six bound views, dispatched by id; the ids in the annotation must match
     * those wired by the view binder.
     */
    @OnClick({R.id.btn_navigate_left, R.id.ly_sd_card_info, R.id.tb_record_full_strategy, R.id.ly_recording_schedule,R.id.ly_sd_card_storage_stream_set, R.id.tb_voice_recording_alarm})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                // Sets the same result as onBackPressed, which is then called and repeats it when
                // settingsChanged is true.
                if (this.settingsChanged) {
                    setResult(2, new Intent());
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
                onBackPressed();
                return;
            case R.id.ly_sd_card_info:
                EventTracker.getInstance().trackEvent("SD_inf", null, this.camera);
                intent = new Intent(this, SDCardInfoActivity.class);
                // Request code 1 is what onActivityResult checks for when deciding whether
                // settings changed.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                return;
            case R.id.tb_record_full_strategy:
                // By the time the click arrives, isChecked already holds the new state, so the
                // "on" event means the user has just turned the option on.
                EventTracker.getInstance().trackEvent(tb_record_full_strategy.isChecked() ? "SD_inf_pl_cy_on" : "SD_inf_pl_cy_off", null, this.camera);
                updateSpaceFullMode(tb_record_full_strategy.isChecked());
                return;
            case R.id.ly_recording_schedule:
                EventTracker.getInstance().trackEvent("SD_inf_pl", null, this.camera);
                // Started without a result, unlike the info screen, so changes made there never
                // set settingsChanged.
                ActivityNavigator.startActivity(this, ScheduleRecordingActivity.class, false);
                return;
            case R.id.ly_sd_card_storage_stream_set:
                ActivityNavigator.startActivity(this, SDCardStorageStreamSetActivity.class, false);
                return;
            case R.id.tb_voice_recording_alarm:
                // Passes the new state; updateVoiceRecordingAlarm rolls the toggle back if the
                // device rejects it.
                updateVoiceRecordingAlarm(tb_voice_recording_alarm.isChecked());
                return;
            default:
                return;
        }
    }
}
