package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;

/**
 * Troubleshooting screen opened after repeated failed connects from the live screen (extra
 * "isLowPower" for battery cameras, which also sleep to save power).
 */
public class TroubleShootingActivity extends BaseActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.plain_screen);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.title_trouble_shooting_activity);
        boolean lowPower = getIntent().getBooleanExtra("isLowPower", false);
        ((TextView) findViewById(R.id.tv_plain_message)).setText(lowPower
                ? R.string.trouble_shooting_low_power : R.string.trouble_shooting);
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
