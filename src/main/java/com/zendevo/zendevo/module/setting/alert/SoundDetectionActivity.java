/*
 * Shows and edits the sound-detection settings of the camera stored under "global_current_camera":
 * the master switch, the sensitivity and schedule texts, and the alarm and white-light linkage
 * switches. initLayout takes the camera, binds the views and draws from whatever config the camera
 * already holds. Each onResume then refetches the config and redraws. Each switch edits the
 * camera's AudioDetectConfig in place, sends it with setDetectConfig behind a blocking dialog, and
 * on failure puts back the value it changed and resyncs the switch. applyAudioConfig is the shared
 * path that turns a config into switch states and texts.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.AudioDetectConfig;

public class SoundDetectionActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Master switch; its checked state mirrors AudioDetectConfig.enable, where 1 means on.
     */
    @BindView(R.id.tb_detection)
    ToggleButton tb_detection;
    /**
     * Container for the sensitivity and schedule rows, shown only while enable is 1.
     */
    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting;
    @BindView(R.id.tv_sensitivity)
    TextView tv_sensitivity;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;
    /**
     * Shown only when the schedule text equals the schedule_close string.
     */
    @BindView(R.id.ly_motion_alarm_warning)
    View ly_motion_alarm_warning;
    @BindView(R.id.ly_alarm_linkage)
    View ly_alarm_linkage;
    @BindView(R.id.tb_alarm_linkage)
    ToggleButton tb_alarm_linkage;
    @BindView(R.id.ly_white_light_linkage)
    View ly_white_light_linkage;
    @BindView(R.id.tb_white_light_linkage)
    ToggleButton tb_white_light_linkage;
    @BindView(R.id.tv_white_light_linkage)
    TextView tv_white_light_linkage;
    /**
     * May be null, in which case the config-reading and sending paths return without doing
     * anything.
     */
    private Camera camera;


    @Override
    public void initLayout()
    {
        this.camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        setContentView(R.layout.activity_sound_detection);
        // bind must run before updateViews, which writes to the bound fields; the camera was read
        // above so updateViews can draw from its cached config.
        ButterKnife.bind(this);
        updateViews();
    }


    @Override
    protected void releaseResources()
    {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs after initLayout's first draw and again on each return from the schedule or
        // sensitivity screens, so changes made there are refetched through getDetectConfig.
        refreshDetectConfig();
    }


    private void refreshDetectConfig()
    {
        if (camera == null)
            return;

        showBlockingLoadingDialog();
        EllaRaMethodImpl mEllaRaMethod = new EllaRaMethodImpl();
        // onSuccess reads the config from camera and not from data, so the redraw shows whatever
        // getDetectConfig left on the camera object.
        mEllaRaMethod.getDetectConfig(camera, new CommandCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                applyAudioConfig(camera.getDetectConfig().getAudioDetectConfig());
                // Comparing the localized schedule text with schedule_close is how this class
                // decides the schedule is off; in that case it also sends a request that turns
                // detection off.
                String label = CommonUtils.getScheduleModeText(SoundDetectionActivity.this, camera.getDetectConfig().getAudioDetectConfig().schedule);
                updateAlertWarningVisibility(label);
                if (label.equals(getResources().getString(R.string.schedule_close)))
                {
                    setDetectionEnabled(false);
                }
                dismissProgress();
            }


            @Override
            public void onFailure()
            {
                dismissProgress();
                if (menuPopup != null) menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
            }


            // A progress callback is handled like a failure: the same error message is shown.
            @Override
            public void onProgress(Object data, int progress)
            {
                dismissProgress();
                if (menuPopup != null) menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
            }
        });
    }


    /**
     * Called at the end of each callback of each request in this class, pairing with the
     * showBlockingLoadingDialog call made before the request.
     */
    private void dismissProgress()
    {
        updateLoadingMessage("");
    }


    private void updateViews()
    {
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.enable_sound_detection));
        if (camera == null)
            return;


        // The white-light row needs white-light sound detection support, a model other than 10514
        // and no auto full-color night mode; the alarm row below needs siren support, a spotlight
        // uid or an NVR uid.
        boolean isShowLedLinkage = CommonUtils.isWhiteLightSoundDetectionEnabled(camera) && camera.getProductAllInfo().model != 10514 && !CommonUtils.isAutoFullColorNightModeZendevo(camera);
        ly_white_light_linkage.setVisibility(isShowLedLinkage ? View.VISIBLE : View.GONE);
        ly_alarm_linkage.setVisibility((CommonUtils.supportsSiren(this.camera) || CommonUtils.isSpotlightUid(camera.getIpcUid())  || CommonUtils.isNvrUid(camera.getIpcUid()))? View.VISIBLE : View.GONE);
        // Draws from the config already cached on the camera, if any, so the screen is filled
        // before the refresh started in onResume returns.
        if (null != camera.getDetectConfig() && null != camera.getDetectConfig().getAudioDetectConfig())
        {
            applyAudioConfig(camera.getDetectConfig().getAudioDetectConfig());
            String label = CommonUtils.getScheduleModeText(SoundDetectionActivity.this, camera.getDetectConfig().getAudioDetectConfig().schedule);
            updateAlertWarningVisibility(label);
            if (label.equals(getResources().getString(R.string.schedule_close)))
            {
                setDetectionEnabled(false);
            }
        }

        // NVR uids get the floodlight label and all other uids the spotlight label, on the same
        // white-light row.
        if (CommonUtils.isNvrUid(this.camera.getIpcUid())){
            tv_white_light_linkage.setText(getText(R.string.device_light_floodlight_linkage));
        } else {
            tv_white_light_linkage.setText(getText(R.string.device_light_spotlight_linkage));
        }

    }


    private void updateAlertWarningVisibility(String label)
    {
        if (label.equals(getResources().getString(R.string.schedule_close)))
        {
            ly_motion_alarm_warning.setVisibility(View.VISIBLE);
        }
        else
        {
            ly_motion_alarm_warning.setVisibility(View.GONE);
        }
    }


    /**
     * onClick has already flipped bit 0 of linkage before this runs; this method only sends the
     * config and rolls the bit back if the request fails.
     */
    private void toggleAlarmLinkage()
    {
        if (camera == null || camera.getProductAllInfo() == null)
            return;

        showBlockingLoadingDialog();

        if (camera.getDetectConfig() == null || camera.getDetectConfig().getAudioDetectConfig() == null)
            return;

        EllaRaMethodImpl mEllaRaMethod = new EllaRaMethodImpl();
        mEllaRaMethod.setDetectConfig(camera, new CommandCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                dismissProgress();
            }


            @Override
            public void onFailure()
            {
                // XOR with 1 flips bit 0 back. For example, a tap that turned 0x0101 into 0x0100
                // is undone to 0x0101, and the switch is reset from the restored bit.
                camera.getDetectConfig().getAudioDetectConfig().linkage ^= 1;
                tb_alarm_linkage.setChecked(CommonUtils.getBit(camera.getDetectConfig().getAudioDetectConfig().linkage, 0) == 1);
                dismissProgress();
            }


            @Override
            public void onProgress(Object data, int progress)
            {
                camera.getDetectConfig().getAudioDetectConfig().linkage ^= 1;
                tb_alarm_linkage.setChecked(CommonUtils.getBit(camera.getDetectConfig().getAudioDetectConfig().linkage, 0) == 1);
                dismissProgress();
            }
        });

    }


    private void setDetectionEnabled(boolean enabled)
    {
        if (camera == null || camera.getDetectConfig() == null || camera.getDetectConfig().getAudioDetectConfig() == null)
            return;

        showBlockingLoadingDialog();
        // The old enable is captured before it is overwritten so the failure paths can restore it;
        // the callbacks read it as a final local.
        final int previousEnable = camera.getDetectConfig().getAudioDetectConfig().enable;
        camera.getDetectConfig().getAudioDetectConfig().enable = enabled ? 1 : 0;
        camera.getDetectConfig().getAudioDetectConfig().linkage = CommonUtils.alignBitFields(camera.getDetectConfig().getAudioDetectConfig().linkage);

        EllaRaMethodImpl mEllaRaMethod = new EllaRaMethodImpl();
        mEllaRaMethod.setDetectConfig(camera, new CommandCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                // On success the screen is redrawn from the config just sent, which shows or hides
                // the settings block and the warning to match.
                applyAudioConfig(camera.getDetectConfig().getAudioDetectConfig());
                updateAlertWarningVisibility(CommonUtils.getScheduleModeText(SoundDetectionActivity.this, camera.getDetectConfig().getAudioDetectConfig().schedule));
                dismissProgress();
            }


            @Override
            public void onFailure()
            {
                //恢复状态
                camera.getDetectConfig().getAudioDetectConfig().enable = previousEnable;
                // The switch is reset explicitly because the user's tap had already flipped it
                // before the request.
                tb_detection.setChecked(previousEnable == 1);
                dismissProgress();
            }


            @Override
            public void onProgress(Object data, int progress)
            {
                //恢复状态
                camera.getDetectConfig().getAudioDetectConfig().enable = previousEnable;
                tb_detection.setChecked(previousEnable == 1);
                dismissProgress();
            }
        });
    }


    /**
     * Sets both linkage switches from bits 0 and 8 of linkage whatever enable is. The texts and
     * the settings block are filled only when enable is 1; any other value counts as off.
     */
    private void applyAudioConfig(AudioDetectConfig detectConfig)
    {
        if (null == detectConfig)
        {
            return;
        }
        // For example, linkage 0x0101 checks both switches, while 0x0100 checks only the
        // white-light one.
        tb_alarm_linkage.setChecked(CommonUtils.getBit(detectConfig.linkage, 0) == 1);
        tb_white_light_linkage.setChecked(CommonUtils.getBit(detectConfig.linkage, 8) == 1);
        if (detectConfig.enable == 1)
        {
            tb_detection.setChecked(true);
            ll_alert_setting.setVisibility(View.VISIBLE);
            updateSensitivityText(detectConfig);
            tv_schedule_time.setText(CommonUtils.getScheduleModeText(this, detectConfig.schedule));
        }
        else
        {
            tb_detection.setChecked(false);
            ll_alert_setting.setVisibility(View.GONE);
        }

    }


    /**
     * Same pattern as toggleAlarmLinkage, but for bit 8 (0x0100), which onClick flips before
     * calling this.
     */
    private void toggleWhiteLightLinkage()
    {
        if (camera == null || camera.getProductAllInfo() == null)
            return;

        showBlockingLoadingDialog();

        if (camera.getDetectConfig() == null || camera.getDetectConfig().getAudioDetectConfig() == null)
            return;

        EllaRaMethodImpl mEllaRaMethod = new EllaRaMethodImpl();
        mEllaRaMethod.setDetectConfig(camera, new CommandCallback()
        {
            @Override
            public void onSuccess(Object data)
            {
                dismissProgress();
            }


            @Override
            public void onFailure()
            {
                // XOR with 0x0100 flips bit 8 back without touching bit 0; for example, 0x0001
                // returns to 0x0101.
                camera.getDetectConfig().getAudioDetectConfig().linkage ^= 0x0100;
                tb_white_light_linkage.setChecked(CommonUtils.getBit(camera.getDetectConfig().getAudioDetectConfig().linkage, 8) == 1);
                dismissProgress();
            }


            @Override
            public void onProgress(Object data, int progress)
            {
                camera.getDetectConfig().getAudioDetectConfig().linkage ^= 0x0100;
                tb_white_light_linkage.setChecked(CommonUtils.getBit(camera.getDetectConfig().getAudioDetectConfig().linkage, 8) == 1);
                dismissProgress();
            }
        });

    }


    private void updateSensitivityText(AudioDetectConfig config)
    {
        if (tv_sensitivity != null)
        {
            // A value of -1 is rewritten to 0 in the config object itself, so it shows as low and
            // stays 0 in the camera's config. Any value outside 0 to 4 leaves the previous text in
            // place.
            if (config.sensitivity == -1)
                config.sensitivity = 0;

            switch (config.sensitivity)
            {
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
            }
        }
    }


    @Override
    @OnClick
    public void onClick(View v)
    {
        // Each clickable view bound by the ViewBinder arrives here and is told apart by id.
        switch (v.getId())
        {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.rl_schedule:
                EventTracker.getInstance().track("al_sou_plan", null, camera);
                // The camera is published again under the same key initLayout reads before the
                // next screen starts; AlertType.SOUND is passed so that screen knows which alert
                // kind it edits.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                Intent scheduleIntent = new Intent(this, AlertCycleActivity2.class);
                scheduleIntent.putExtra("alertType", AlertType.SOUND);
                startActivity(scheduleIntent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.item_sensitivity:
                EventTracker.getInstance().track("al_sou_sen", null, camera);
                ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
                Intent intent = new Intent(SoundDetectionActivity.this, AlertSensitivityActivity.class);
                intent.putExtra("alertType", AlertType.SOUND);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.tb_detection:
                // A ToggleButton flips its checked state before onClick runs, so isChecked here is
                // the state the user asked for.
                EventTracker.getInstance().track(!tb_detection.isChecked() ? "al_sou_off" : "al_sou_on", null, camera);
                setDetectionEnabled(tb_detection.isChecked());
                break;
            case R.id.tb_alarm_linkage:
                // These guards return rather than break, leaving the switch in its new state
                // without sending anything.
                if (camera == null || camera.getProductAllInfo() == null || camera.getDetectConfig() == null || camera.getDetectConfig().getAudioDetectConfig() == null)
                    return;

                // bit 0 of linkage is the alarm linkage flag
                if (CommonUtils.getBit(camera.getDetectConfig().getAudioDetectConfig().linkage, 0) == 1)
                    camera.getDetectConfig().getAudioDetectConfig().linkage -= 1;
                else
                    camera.getDetectConfig().getAudioDetectConfig().linkage += 1;

                // The flip happens here, before the request, and toggleAlarmLinkage undoes it with
                // XOR on failure; for example, 0x0100 becomes 0x0101.
                toggleAlarmLinkage();
                break;
            case R.id.tb_white_light_linkage:
                if (camera == null || camera.getProductAllInfo() == null || camera.getDetectConfig() == null || camera.getDetectConfig().getAudioDetectConfig() == null)
                    return;

                // bit 8 of linkage is the white light linkage flag
                if (CommonUtils.getBit(camera.getDetectConfig().getAudioDetectConfig().linkage, 8) == 1)
                    camera.getDetectConfig().getAudioDetectConfig().linkage -= 0x0100;
                else
                    camera.getDetectConfig().getAudioDetectConfig().linkage += 0x0100;

                // For example, 0x0001 becomes 0x0101 by adding 0x0100 (256), and
                // toggleWhiteLightLinkage flips it back on failure.
                toggleWhiteLightLinkage();
                break;
        }

    }

}
