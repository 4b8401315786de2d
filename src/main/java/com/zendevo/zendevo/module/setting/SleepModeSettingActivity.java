/*
 * Menu screen with a single row that opens AlertCycleActivity2 for the sleep schedule; back
 * finishes it with a slide-out.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.module.setting.alert.AlertCycleActivity2;
import com.zendevo.zendevo.module.setting.alert.AlertType;

/**
 * Sleep mode of the current camera ("global_current_camera"): the row opens the weekly sleep
 * schedule (the schedule screen with AlertType.SCHEDULE_SLEEP).
 */
public class SleepModeSettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting_menu);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.sleep_mode_setting_title);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        // Template intent: SettingMenu copies it for each tap, so the schedule screen always
        // receives alertType SCHEDULE_SLEEP.
        Intent extras = new Intent();
        extras.putExtra("alertType", AlertType.SCHEDULE_SLEEP);
        new SettingMenu()
                .add(this, R.string.sleep_scheduled, AlertCycleActivity2.class)
                .show(this, (ListView) findViewById(R.id.lv_setting_menu), extras);
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            // Finish first, then override the transition so the screen slides out to the right.
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
}
