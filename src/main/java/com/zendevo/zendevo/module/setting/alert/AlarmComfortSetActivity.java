/*
 * Edits the comfortable range for either the temperature alarm or the humidity alarm of the camera
 * held by the application. The intent extra "alertType" picks which one. setupViews copies the
 * current limits into the form through showLimits and keeps them as the values to roll back to.
 * Save runs a validate method for the chosen mode, then saveConfig writes the limits, plus for
 * temperature the unit bit in linkage, into the camera's config object and sends it with
 * EllaRaMethodImpl. A success closes the screen. A failure or progress callback puts back the kept
 * values through restoreConfig.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.ellara.sdk.ipc.HumidityAlarmConfig;
import com.ellara.sdk.ipc.TempAlarmConfig;

public class AlarmComfortSetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rg_alarm_comfort_temp_unit)
    RadioGroup rg_alarm_comfort_temp_unit;
    @BindView(R.id.alarm_comfort_lower_limit)
    EditText alarm_comfort_lower_limit;
    @BindView(R.id.alarm_comfort_top_limit)
    EditText alarm_comfort_top_limit;
    /**
     * The unit shown by the radio group: 0 for centigrade, 1 for fahrenheit. Only the
     * checked-change listener in setupViews writes it.
     */
    private int tempUnit = 0;
    private int topLimit = 0;
    private int lowerLimit = 0;
    /**
     * The unit that linkage currently encodes. saveConfig changes bit 10 only when this differs
     * from tempUnit, so the bit is never added or removed twice.
     */
    private int savedTempUnit = 0;
    /**
     * A copy of the temperature config's linkage taken on load, so restoreConfig can undo the unit
     * bit change made by saveConfig.
     */
    private int linkage = 0;
    private Camera camera;

    private short alertType;

    @Override
    public void initLayout() {
        setContentView(R.layout.alarm_comfort_set);
        ButterKnife.bind(this);
        // If no extra was passed, the screen works as the temperature editor.
        alertType = getIntent().getShortExtra("alertType", AlertType.TEMPERATURE);
        setupViews();
    }

    private void setupViews() {
        // saveConfig and restoreConfig write straight into the config objects this camera returns.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        findViewById(R.id.ly_navigate_rightsave).setVisibility(View.VISIBLE);
        // The listener must be registered before showLimits runs, because its check() call fires
        // the listener and so sets tempUnit to the loaded unit.
        rg_alarm_comfort_temp_unit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.temp_unit_centigrade:
                        tempUnit = 0;
                        break;

                    case R.id.temp_unit_fahrenheit:
                        tempUnit = 1;
                        break;
                }
            }
        });
        if (alertType == AlertType.TEMPERATURE) {
            TextView navigate_title = (TextView) findViewById(R.id.navigate_title);
            navigate_title.setText(R.string.temperature_detection_comfortable);
            TempAlarmConfig alarmConfig = camera.getDetectConfig().getTempDetectConfig();
            if (alarmConfig != null) {
                // The unit sits at bit position 10 of linkage, and saveConfig flips it by adding
                // or subtracting 1024. This local variable shadows the tempUnit field.
                int tempUnit = CommonUtils.getBit(alarmConfig.linkage, 10);
                linkage=alarmConfig.linkage;
                showLimits(alarmConfig.lowerLimit, alarmConfig.topLimit, tempUnit);
            }
        } else if (alertType == AlertType.SIGNAL) {
            TextView navigate_title = (TextView) findViewById(R.id.navigate_title);
            navigate_title.setText(R.string.humidity_detection_comfortable);
            rg_alarm_comfort_temp_unit.setVisibility(View.GONE);
            findViewById(R.id.alarm_humidity_unit_from).setVisibility(View.VISIBLE);
            findViewById(R.id.alarm_humidity_unit_to).setVisibility(View.VISIBLE);
            TextView notice = (TextView) findViewById(R.id.alarm_comfort_set_notice);
            notice.setText(R.string.humidity_detection_comfortable_notice);
            HumidityAlarmConfig alarmConfig = camera.getDetectConfig().getHumidityDetectConfig();
            if (alarmConfig != null) {
                // The unit radio group is hidden in humidity mode, so the third argument only sets
                // the hidden selection and savedTempUnit.
                showLimits(alarmConfig.lowerLimit, alarmConfig.topLimit, alarmConfig.linkage);
            }
        }
    }

    /**
     * Fills both limit fields and selects the unit button: 0 checks centigrade and any other value
     * checks fahrenheit. It also stores the limits and unit as the baseline that saveConfig and
     * restoreConfig compare against or roll back to.
     */
    private void showLimits(int lowerLimit, int topLimit, int tempUnit) {
        alarm_comfort_lower_limit.setText(lowerLimit + "");
        alarm_comfort_top_limit.setText(topLimit + "");
        if (tempUnit == 0) {
            rg_alarm_comfort_temp_unit.check(R.id.temp_unit_centigrade);
        } else {
            rg_alarm_comfort_temp_unit.check(R.id.temp_unit_fahrenheit);
        }
        this.topLimit = topLimit;
        this.lowerLimit = lowerLimit;
        this.savedTempUnit = tempUnit;

    }

    /**
     * Puts the baseline limits, and for temperature the loaded linkage, back into the camera's
     * config after a send does not succeed. The radio selection and the text fields are left as
     * the user typed them.
     */
    private void restoreConfig() {
        if (alertType == AlertType.TEMPERATURE) {
            camera.getDetectConfig().getTempDetectConfig().topLimit = topLimit;
            camera.getDetectConfig().getTempDetectConfig().lowerLimit = lowerLimit;
            camera.getDetectConfig().getTempDetectConfig().linkage = linkage;
        } else if (alertType == AlertType.SIGNAL) {
            camera.getDetectConfig().getHumidityDetectConfig().topLimit = topLimit;
            camera.getDetectConfig().getHumidityDetectConfig().lowerLimit = lowerLimit;
        }
    }

    /**
     * The camera's config object is changed before the request is sent, because the send reads the
     * values from the camera. Each callback then either closes the screen or rolls the values
     * back. If the config object for the current mode is null, nothing is sent.
     */
    private void saveConfig(int lowerLimit, int topLimit, int tempUnit) {
        showBlockingLoadingDialog();
        if (alertType == AlertType.TEMPERATURE) {
            if (camera.getDetectConfig().getTempDetectConfig() != null) {
                // bit 10 of linkage holds the temperature unit
                if(savedTempUnit!=this.tempUnit){
                    if(this.tempUnit==0){
                        camera.getDetectConfig().getTempDetectConfig().linkage-=1024;
                    }else {
                        camera.getDetectConfig().getTempDetectConfig().linkage+=1024;
                    }
                }
                camera.getDetectConfig().getTempDetectConfig().lowerLimit = lowerLimit;
                camera.getDetectConfig().getTempDetectConfig().topLimit = topLimit;
                new EllaRaMethodImpl().setTempAlarmConfig(camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // This records that linkage now encodes the selected unit.
                        savedTempUnit=AlarmComfortSetActivity.this.tempUnit;
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }

                    @Override
                    public void onFailure() {
                        updateLoadingProgress(0);
                        restoreConfig();
                    }

                    @Override
                    public void onProgress(Object obj, int progress) {
                        updateLoadingProgress(0);
                        restoreConfig();
                    }
                });
            }
        } else if (alertType == AlertType.SIGNAL) {
            if (camera.getDetectConfig().getHumidityDetectConfig() != null) {
                camera.getDetectConfig().getHumidityDetectConfig().lowerLimit = lowerLimit;
                camera.getDetectConfig().getHumidityDetectConfig().topLimit = topLimit;
                new EllaRaMethodImpl().setHumidityAlarmConfig(camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        updateLoadingProgress(0);
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }

                    @Override
                    public void onFailure() {
                        updateLoadingProgress(0);
                        restoreConfig();
                    }

                    @Override
                    public void onProgress(Object obj, int progress) {
                        updateLoadingProgress(0);
                        restoreConfig();
                    }
                });
            }
        }
    }

    @OnClick({R.id.btn_navigate_left, R.id.ly_navigate_rightsave})
    @Override
    public void onClick(View v) {
        // The save click sends control to the validator for the current mode, and only a valid
        // form reaches saveConfig.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_navigate_rightsave:
                if (alertType == AlertType.TEMPERATURE) {
                    validateTempAndSave();
                } else if (alertType == AlertType.SIGNAL) {
                    validateHumidityAndSave();
                }
                break;
        }
    }

    /**
     * Non-numeric or empty input returns with no message. Otherwise the range needs lower ≥ 0, top
     * ≤ 100 and a gap of at least 5. For example, 40 to 44 is rejected because the gap is 4, while
     * 40 to 45 passes.
     */
    private void validateHumidityAndSave() {
        int topLimit = 0, lowerLimit = 0;
        String topStr = alarm_comfort_top_limit.getText().toString().trim();
        String lowerStr = alarm_comfort_lower_limit.getText().toString().trim();
        try {
            topLimit = Integer.parseInt(topStr);
            lowerLimit = Integer.parseInt(lowerStr);
        } catch (NumberFormatException e) {
            return;
        }
        if (topLimit - lowerLimit < 5) {
            if (menuPopup != null)
                menuPopup.showMessage(includeLayout,R.string.humidity_detection_comfortable_verify);
            return;
        }
        if (lowerLimit < 0) {
            if (menuPopup != null)
                menuPopup.showMessage(includeLayout,R.string.humidity_detection_comfortable_verify);
            return;
        }
        if (topLimit > 100) {
            if (menuPopup != null)
                menuPopup.showMessage(includeLayout,R.string.humidity_detection_comfortable_verify);
            return;
        }
        saveConfig(lowerLimit, topLimit, tempUnit);
    }

    /**
     * The same parse rule as for humidity applies. The bounds depend on the selected unit.
     */
    private void validateTempAndSave() {
        int topLimit = 0, lowerLimit = 0;
        String topStr = alarm_comfort_top_limit.getText().toString().trim();
        String lowerStr = alarm_comfort_lower_limit.getText().toString().trim();
        try {
            topLimit = Integer.parseInt(topStr);
            lowerLimit = Integer.parseInt(lowerStr);
        } catch (NumberFormatException e) {
            return;
        }
        // Centigrade needs lower ≥ 0, top ≤ 40 and a gap of at least 5. Fahrenheit needs lower ≥
        // 32, top ≤ 104 and a gap of at least 9, and 9°F equals 5°C. For example, 20 to 24 in
        // centigrade is rejected, while 68 to 77 in fahrenheit passes.
        if (tempUnit == 0) {
            if (topLimit - lowerLimit < 5) {
                if (menuPopup != null)
                    menuPopup.showMessage(includeLayout,R.string.temperature_detection_centigrade_verify);
                return;
            }
            if (lowerLimit < 0) {
                if (menuPopup != null)
                    menuPopup.showMessage(includeLayout,R.string.temperature_detection_centigrade_verify);
                return;
            }
            if (topLimit > 40) {
                if (menuPopup != null)
                    menuPopup.showMessage(includeLayout,R.string.temperature_detection_centigrade_verify);
                return;
            }
        } else {
            if (topLimit - lowerLimit < 9) {
                if (menuPopup != null)
                    menuPopup.showMessage(includeLayout,R.string.temperature_detection_fahrenheit_verify);
                return;
            }
            if (lowerLimit < 32) {
                if (menuPopup != null)
                    menuPopup.showMessage(includeLayout,R.string.temperature_detection_fahrenheit_verify);
                return;
            }
            if (topLimit > 104) {
                if (menuPopup != null)
                    menuPopup.showMessage(includeLayout,R.string.temperature_detection_fahrenheit_verify);
                return;
            }
        }
        saveConfig(lowerLimit, topLimit, tempUnit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void releaseResources() {

    }
}
