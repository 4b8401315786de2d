package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;

/**
 * Advanced settings of the current camera ("global_current_camera"): the rows open the camera's
 * security, storage, reboot / reset, NVR association, power, screen, focus, voice assistant,
 * Dropbox and silent upgrade screens, which read the camera from the same attribute.
 */
public class CameraAdvancedSettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting_menu);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.camera_advanced_setting_title);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        new SettingMenu()
                .add(this, R.string.setting_security_settings, SecuritySettingActivity.class)
                .add(this, R.string.local_storage_tittle, LocalStorageActivity.class)
                .add(this, R.string.camera_advanced_setting_view_reboot_device, RebootDeviceActivity.class)
                .add(this, R.string.camera_advanced_setting_view_reset_device, ResetDeviceActivity.class)
                .add(this, R.string.camera_advanced_setting_view_nvr_association, NVRAssociationActivity.class)
                .add(this, R.string.power_status, PowerStatusActivity.class)
                .add(this, R.string.device_breath_screen_setting, DeviceBreathScreenSettingActivity.class)
                .add(this, R.string.setting_long_and_short_focus, CameraFocusSettingActivity.class)
                .add(this, R.string.alexa_title, AlexaControlActivity.class)
                .add(this, R.string.dropbox_setting, DropboxSetting.class)
                .add(this, R.string.setting_smart_update, IOTSilentUpgradeInfoActivity.class)
                .show(this, (ListView) findViewById(R.id.lv_setting_menu), new Intent());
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
