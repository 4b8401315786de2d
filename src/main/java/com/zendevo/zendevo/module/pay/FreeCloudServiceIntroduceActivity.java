/*
 * Shows a fixed explanation of a device's free cloud service and, on the action button, opens
 * ThirdWebActivity with a "redirectUrl" extra. The device MAC is read from the intent in
 * initLayout and kept in a field. It is only turned into a camera at click time, so the URL
 * depends on the camera list as it is when the user taps.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * Why a device's cloud videos or pictures are not available (its free service is over or unused)
 * and the way to the device's plan page (extra EXTRA_MAC).
 */
public class FreeCloudServiceIntroduceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in initLayout from EXTRA_MAC and read only in onClick.
     */
    private String mac;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_cloud_service_info);
        mac = getIntent().getStringExtra(Constants.EXTRA_MAC);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.free_cloud_service_title);
        ((TextView) findViewById(R.id.tv_service_title)).setText(R.string.free_cloud_service_title);
        ((TextView) findViewById(R.id.tv_service_desc)).setText(R.string.free_cloud_service_introduce);
        ((TextView) findViewById(R.id.btn_service_action)).setText(R.string.cloud_service_view_plans);
        // The back button has to be made visible and given this listener, because onClick finishes
        // the screen for it.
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
                // The camera is looked up on every tap, not cached.
                Camera camera = CommonUtils.findCameraByMac(mac);
                Intent intent = new Intent(this, ThirdWebActivity.class);
                // A matching camera gets its own cloud-service URL. With no match, the page falls
                // back to the smart-recognition URL.
                intent.putExtra("redirectUrl", camera != null ? CommonUtils.getCloudServiceUrl(camera) : CommonUtils.getSmartRecognitionUrl());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void releaseResources() {
    }
}
