/*
 * Shows and changes the temperature alarm settings of the camera held in the application attribute
 * global_current_camera. Each onResume runs loadConfig, which refreshes the camera's detect config
 * and redraws the toggle, comfort range, schedule text and warning from that cached config. A
 * toggle tap runs setDetectionEnabled, which writes the new state into the cached config first,
 * sends it, and on a failed or progress callback puts the old enable and linkage values back. The
 * schedule and comfort rows hand the same camera object on through the attribute and open their
 * own screens.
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
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.CommonUtils;
import com.ellara.sdk.ipc.TempAlarmConfig;

public class TemperatueDetectionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The same Camera instance other screens get through the attribute; its cached detect config
     * is read and written here.
     */
    private Camera camera;
    @BindView(R.id.ll_alert_setting)
    View ll_alert_setting;
    @BindView(R.id.ly_motion_alarm_warning_temper)
    View ly_motion_alarm_warning_temper;
    @BindView(R.id.tb_detection)
    ToggleButton tb_detection;
    @BindView(R.id.tv_comfortable_temperatue)
    TextView tv_comfortable_temperatue;
    @BindView(R.id.tv_schedule_time)
    TextView tv_schedule_time;


    private void loadConfig() {

        // Each callback below clears this dialog through hideLoading before anything else.
        showBlockingLoadingDialog();

        final EllaRaMethodImpl api = new EllaRaMethodImpl();
        api.refreshDetectConfig(camera, new CommandCallback() {
            @Override
            public void onFailure() {
                hideLoading();
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onProgress(Object result, int errorCode) {
                hideLoading();
                if (menuPopup != null) {
                    menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
                }
            }

            @Override
            public void onSuccess(Object result) {
                hideLoading();

                // result is not read; the new values come back out of the camera's cached
                // temperature config.
                showTempConfig(camera.getDetectConfig().getTempDetectConfig());

                String stringScheduleText = CommonUtils.getScheduleModeText(TemperatueDetectionActivity.this, camera.getDetectConfig().getTempDetectConfig().schedule);
                updateScheduleState(stringScheduleText);

                // 更新开关状态
                if (stringScheduleText.equals(getResources().getString(R.string.schedule_close))) {
                    setDetectionEnabled(false);
                }
            }
        });
    }

    private void hideLoading() {
        updateLoadingMessage("");
    }

    private void initViews() {
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.live_video_detect_Temperature));
    }

    /**
     * The warning shows only when the schedule text equals the schedule_close string exactly, so
     * it depends on CommonUtils returning that same resource text.
     */
    private void updateScheduleState(String scheduleText) {
        if (scheduleText.equals(this.getResources().getString(R.string.schedule_close))) {
            this.ly_motion_alarm_warning_temper.setVisibility(View.VISIBLE);
        } else {
            this.ly_motion_alarm_warning_temper.setVisibility(View.GONE);
        }

    }

    private void showTempConfig(TempAlarmConfig config) {
        // Any enable value other than 1 counts as off and hides the settings block.
        if (config.enable == 1) {
            this.tb_detection.setChecked(true);
            this.ll_alert_setting.setVisibility(View.VISIBLE);

            if (config != null) {
                this.tv_schedule_time.setText(CommonUtils.getScheduleModeText(this, config.schedule));
                String degree;
                // Bit 10 of linkage picks the unit: clear gives Celsius, set gives Fahrenheit;
                // with lowerLimit 18, topLimit 26 and bit 10 clear the row reads 18~26 °C.
                if (CommonUtils.getBit(config.linkage, 10) == 0) {
                    degree = "\u00b0C";
                } else {
                    degree = "\u00b0F";
                }

                this.tv_comfortable_temperatue.setText(config.lowerLimit + "~" + config.topLimit + " " + degree);
            }
        } else {
            this.tb_detection.setChecked(false);
            this.ll_alert_setting.setVisibility(View.GONE);
        }

    }

    private void setDetectionEnabled(final boolean enable) {
        if (this.camera == null) {
            return;
        }

        this.showBlockingLoadingDialog();
        int linkage;
        // tempConfig is the cached config object itself, so the rollback in restoreDetection
        // writes straight back into the cache.
        final TempAlarmConfig tempConfig = this.camera.getDetectConfig().getTempDetectConfig();
        // With no cached config, the old state is taken as the opposite of the requested one, so a
        // rollback flips the toggle back.
        final int oldEnable = tempConfig != null ? tempConfig.enable : (enable ? 0 : 1);
        final int oldLinkage = tempConfig != null ? tempConfig.linkage : 0;
        if (this.camera.getDetectConfig().getTempDetectConfig() != null) {
            this.camera.getDetectConfig().getTempDetectConfig().enable = enable ? 1 : 0;
            linkage = this.camera.getDetectConfig().getTempDetectConfig().linkage;
            // Bit 7 of linkage is set when it is clear and the value is below 128, e.g. 5 becomes
            // 133; a value of 128 or more is left as it is, so 256 stays 256.
            if (linkage < 128 && CommonUtils.getBit(linkage, 7) == 0) {
                linkage += 128;
            }

            this.camera.getDetectConfig().getTempDetectConfig().linkage = linkage;
        }

        final EllaRaMethodImpl api = new EllaRaMethodImpl();
        api.setTempDetectConfig(this.camera, new CommandCallback() {
            @Override
            public void onFailure() {
                hideLoading();
                // The cached config and the toggle go back to the earlier state, and the
                // settings block follows it.
                restoreDetection(tempConfig, oldEnable, oldLinkage);
            }

            @Override
            public void onProgress(Object result, int errorCode) {
                hideLoading();
                restoreDetection(tempConfig, oldEnable, oldLinkage);
            }

            @Override
            public void onSuccess(Object result) {
                hideLoading();
                // The cache already holds the sent values, so redrawing from it shows the values
                // just sent.
                showTempConfig(camera.getDetectConfig().getTempDetectConfig());
                updateScheduleState(CommonUtils.getScheduleModeText(TemperatueDetectionActivity.this, camera.getDetectConfig().getTempDetectConfig().schedule));
            }
        });
    }

    /**
     * Puts the earlier enable and linkage back into the cache when there is one, and sets the
     * toggle and the settings block to match the old state.
     */
    private void restoreDetection(TempAlarmConfig config, int oldEnable, int oldLinkage) {
        if (config != null) {
            config.enable = oldEnable;
            config.linkage = oldLinkage;
        }
        tb_detection.setChecked(oldEnable == 1);
        ll_alert_setting.setVisibility(tb_detection.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initLayout() {
        this.setContentView(R.layout.temperature_detection);
        ButterKnife.bind(this);
        // Registered on the shared activity stack here and removed in releaseResources.
        AppState.activityStack.add(this);
        this.initViews();
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    @Override
    @OnClick
    public void onClick(android.view.View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                this.finish();
                TemperatueDetectionActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.item_sensitivity://舒适温度
                // The camera is stored again before the next screen starts so that screen works on
                // this same object.
                ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);
                intent = new Intent(this, AlarmComfortSetActivity.class);
                intent.putExtra("alertType", AlertType.TEMPERATURE);
                this.startActivity(intent);
                break;
            case R.id.rl_schedule://安防计划
                ZendevoApplication.getInstance().putAttribute("global_current_camera", this.camera);
                intent = new Intent(this, AlertCycleActivity2.class);
                intent.putExtra("alertType", AlertType.TEMPERATURE);
                this.startActivity(intent);
                this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.tb_detection:
                // A ToggleButton flips its checked state before the click reaches onClick, so
                // isChecked is the state the user just asked for.
                setDetectionEnabled(tb_detection.isChecked());
                break;
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets changes made on the schedule or comfort screens show when
        // the user comes back.
        this.loadConfig();
    }
}
