package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;

/**
 * Cloud video screen of a base station camera.
 */
public class BSCloudVideoPlayActivity extends BaseActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.p7_plain_screen);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.p7_title_b_s_cloud_video_play_activity);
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
