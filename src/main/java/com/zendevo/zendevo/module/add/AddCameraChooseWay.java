package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;

/**
 * Screen to choose how a camera is added (Wi-Fi, cable or QR code).
 */
public class AddCameraChooseWay extends BaseActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.p7_plain_screen);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.p7_title_add_camera_choose_way);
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
