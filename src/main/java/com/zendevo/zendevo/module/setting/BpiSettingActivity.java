package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;

/**
 * Settings of one base-station camera, opened from the home list with its channel
 * ("setting_bpi_channel"; the station is "global_current_station"). The rows open the camera's
 * info, video, alarm, sensitivity, record mode and firmware screens with the same channel.
 */
public class BpiSettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting_menu);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.bpi_setting_title);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        Intent extras = new Intent();
        extras.putExtra("setting_bpi_channel", getIntent().getIntExtra("setting_bpi_channel", -1));
        new SettingMenu()
                .add(this, R.string.setting_cameraInfo, BpiInfoActivity.class)
                .add(this, R.string.setting_video_settings, BpiVideoSettingActivity.class)
                .add(this, R.string.setting_alarm_settings, BpiAlarmSettingActivity.class)
                .add(this, R.string.detection_sensitivity, BpiSensitivityActivity.class)
                .add(this, R.string.manage_subscription_tittle, RecordModeSettingActivity.class)
                .add(this, R.string.setting_firmwareupgrade, BpiFirmwareUpgradeActivity.class)
                .show(this, (ListView) findViewById(R.id.lv_setting_menu), extras);
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
}
