package com.zendevo.zendevo.module.doorbell;

import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;

/**
 * Firmware upgrade screen of a doorbell.
 */
public class DoorBellFirmwareUpgradeActivity extends BaseActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.p7_plain_screen);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.p7_title_door_bell_firmware_upgrade_activity);
        findViewById(R.id.btn_navigate_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void releaseResources() {
    }
}
