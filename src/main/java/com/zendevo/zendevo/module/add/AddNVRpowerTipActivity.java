package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;

/**
 * Guide screen telling to power the NVR on before adding it.
 */
public class AddNVRpowerTipActivity extends BaseActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.p7_plain_screen);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.p7_title_add_n_v_rpower_tip_activity);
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
