package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;

/**
 * Firmware upgrade of the current NVR. Plain screen: title and back.
 */
public class NVRFirmwareUpgradeActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting_plain);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.nvr_firmware_upgrade_title);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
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
