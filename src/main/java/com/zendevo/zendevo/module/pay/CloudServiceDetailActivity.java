/*
 * Describes the cloud service, with the remote-playback text when the SERVICE_DETAIL_TYPE extra is
 * 2 and the general text otherwise. The action button opens the plan page from
 * CommonUtils.getSmartRecognitionUrl in ThirdWebActivity, and the back button finishes the screen.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * What the cloud service gives (extra SERVICE_DETAIL_TYPE: 2 when opened from remote playback),
 * with the way to the cloud's plan page where it is bought.
 */
public class CloudServiceDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_cloud_service_info);
        // The extra defaults to 0 when it is absent, which selects the general description.
        int type = getIntent().getIntExtra(Constants.SERVICE_DETAIL_TYPE, 0);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.cloud_service_detail_title);
        ((TextView) findViewById(R.id.tv_service_title)).setText(R.string.cloud_service_detail_title);
        ((TextView) findViewById(R.id.tv_service_desc)).setText(type == 2
                ? R.string.cloud_service_detail_remote_playback : R.string.cloud_service_detail_desc);
        ((TextView) findViewById(R.id.btn_service_action)).setText(R.string.cloud_service_view_plans);
        // The back button is made visible and wired here.
        View back = findViewById(R.id.btn_navigate_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        findViewById(R.id.btn_service_action).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_service_action:
                Intent intent = new Intent(this, ThirdWebActivity.class);
                // The web screen takes the page from the "redirectUrl" extra, the same key
                // MessageJumpHelper uses for "h5" messages.
                intent.putExtra("redirectUrl", CommonUtils.getSmartRecognitionUrl());
                startActivity(intent);
                break;
        }
    }

    /**
     * Holds nothing that needs releasing.
     */
    @Override
    protected void releaseResources() {
    }
}
