/*
 * Builds the advanced-settings hub for the camera stored under the "global_current_camera"
 * application attribute. A SettingMenu collects label and screen-class pairs in order: eleven
 * fixed rows, then up to four rows chosen from the camera's abilities. It shows them in the list,
 * and a tap starts the row's screen with an empty intent, so each target reads the camera from the
 * attribute itself.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * Advanced settings of the current camera ("global_current_camera"): the rows open the camera's
 * security, storage, reboot / reset, NVR association, power, screen, focus, voice assistant,
 * Dropbox, time and night vision screens, which read the camera from the same attribute; smart
 * update is listed for cameras of the new IoT platform, the light screens where the camera's
 * abilities allow them.
 */
public class CameraAdvancedSettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting_menu);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.camera_advanced_setting_title);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        // May be null here; only the smart update check guards against that itself, while the
        // CommonUtils checks receive it as is.
        Camera camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // Row order is list order: a tap at position n opens the n-th class added, so conditional
        // rows land after these eleven, in the order of the checks below.
        SettingMenu menu = new SettingMenu()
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
                .add(this, R.string.setting_sync_time, SyncTimeActivity.class);
        if (CommonUtils.isNightVisionScheduleSupported(camera)) {
            menu.add(this, R.string.night_vision_schedule_title, LightSettingsActivity.class);
        }
        if (CommonUtils.isAutoFullColorNightMode(camera)) {
            menu.add(this, R.string.s_night_vision_mode, LightModeSwitchSettingsActivity.class);
        }
        if (CommonUtils.hasWhiteLight(camera)) {
            menu.add(this, R.string.setting_light_vision, LightVisionSettingActivity.class);
        }
        // The null check comes first so isNewIOTPlatform is never called on a missing camera;
        // without it a null attribute would throw here.
        if (camera != null && camera.isNewIOTPlatform()) {
            menu.add(this, R.string.setting_smart_update, IOTSilentUpgradeInfoActivity.class);
        }
        // The blank Intent is the template whose extras every row copies; it carries none, as the
        // target screens take the camera from the application attribute.
        menu.show(this, (ListView) findViewById(R.id.lv_setting_menu), new Intent());
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            finish();
            // Set right after finish so the leaving screen slides out to the right, the reverse of
            // how setting screens are opened.
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
}
