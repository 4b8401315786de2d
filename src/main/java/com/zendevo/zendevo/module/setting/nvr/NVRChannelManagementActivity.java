/*
 * Shows the cameras on the channels of the NVR stored in the application under
 * "global_current_nvr" as a list built by NvrChannelAdapter, with a back button that closes the
 * screen.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.adapter.NvrChannelAdapter;

/**
 * The cameras on the channels of the current NVR ("global_current_nvr").
 */
public class NVRChannelManagementActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting_menu);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.nvr_channel_management_title);
        findViewById(R.id.btn_navigate_left).setOnClickListener(this);
        // When no NVR is stored or it has no camera list, no adapter is set and the screen shows
        // only its title bar.
        NVR nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        if (nvr != null && nvr.getNvripcInfos() != null) {
            ((ListView) findViewById(R.id.lv_setting_menu)).setAdapter(new NvrChannelAdapter(this, nvr.getNvripcInfos()));
        }
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            // Finishes first, then sets the slide transition so the screen leaves to the right.
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
}
