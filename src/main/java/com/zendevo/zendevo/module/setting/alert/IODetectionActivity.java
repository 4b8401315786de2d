/*
 * Sets up a two-row menu screen for the IO alarm, with a trigger interval row and a schedule row.
 * initLayout stores AlertType.IO_ALARM under "alertType" in one Intent and passes it to
 * SettingMenu.show with both rows and the list view. The back button closes the screen with a
 * slide to the right.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.module.setting.SettingMenu;

/**
 * IO alarm of the current camera. The rows open the alert screens of the current camera with "alertType" IO_ALARM.
 */
public class IODetectionActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting_menu);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.io_detection_title);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        Intent extras = new Intent();
        // The same Intent goes with both rows, so they share the key and value set here.
        extras.putExtra("alertType", AlertType.IO_ALARM);
        new SettingMenu()
                .add(this, R.string.s_triggered_interval, TriggerIntervalActivity.class)
                .add(this, R.string.schedule_detection, AlertCycleActivity2.class)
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
