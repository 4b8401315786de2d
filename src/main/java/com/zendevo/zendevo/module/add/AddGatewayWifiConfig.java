package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;

/**
 * Wi-Fi setting step of gateway setup.
 */
public class AddGatewayWifiConfig extends BaseActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.p7_plain_screen);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.p7_title_add_gateway_wifi_config);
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
