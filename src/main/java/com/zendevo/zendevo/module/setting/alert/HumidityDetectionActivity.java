/*
 * Sets up a two-row menu screen for the humidity alarm: a comfort range row and a schedule row.
 * initLayout stores AlertType.SIGNAL under "alertType" in one Intent and gives it to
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
 * Humidity alarm of the current camera (AlertType.SIGNAL is the humidity range). The rows open the alert screens of the current camera with "alertType" SIGNAL.
 */
public class HumidityDetectionActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting_menu);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.humidity_detection_title);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        Intent extras = new Intent();
        extras.putExtra("alertType", AlertType.SIGNAL);
        new SettingMenu()
                .add(this, R.string.humidity_detection_comfortable, AlarmComfortSetActivity.class)
                .add(this, R.string.schedule_detection, AlertCycleActivity2.class)
                .show(this, (ListView) findViewById(R.id.lv_setting_menu), extras);
    }

    /**
     * No fields are kept, so nothing needs releasing.
     */
    @Override
    protected void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            // finish comes first, then the exit animation is set for that closing.
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
}
