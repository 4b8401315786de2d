/*
 * Shows one free cloud service passed as a serializable extra: its name in the title view, and its
 * validity and end date in the description. When the extra is missing, both views keep their
 * layout text. The action button then falls back to the general plan URL, because no camera can be
 * looked up. titleRes is protected and not final, so a subclass can supply another title.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.util.CommonUtils;

import java.text.DateFormat;
import java.util.Date;

/**
 * The free cloud service a device got (extra "current_free_cloud_service"): its name, validity and
 * end, and the way to the device's plan page.
 */
public class FreeCloudServiceDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initLayout and read by onClick; it is null when the extra is missing.
     */
    protected CurrentCloudServcer service;

    /** The screen title. */
    protected int titleRes() {
        // Subclasses override this to use the same screen with their own title.
        return R.string.free_cloud_service_title;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_cloud_service_info);
        service = (CurrentCloudServcer) getIntent().getSerializableExtra("current_free_cloud_service");
        ((TextView) findViewById(R.id.navigate_title)).setText(titleRes());
        TextView title = (TextView) findViewById(R.id.tv_service_title);
        TextView desc = (TextView) findViewById(R.id.tv_service_desc);
        if (service != null) {
            title.setText(service.getServiceName());
            // endTime is passed to new Date as epoch milliseconds and formatted in the device
            // locale's default style; a value of 0 or less leaves the end empty while the validity
            // still shows.
            String end = service.getEndTime() > 0
                    ? DateFormat.getDateInstance().format(new Date(service.getEndTime())) : "";
            desc.setText(getString(R.string.free_cloud_service_validity, service.getValidity(), end));
        }
        ((TextView) findViewById(R.id.btn_service_action)).setText(R.string.cloud_service_view_plans);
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
                // A null service, or a MAC that matches no camera, opens the general plan page
                // instead of the device's page.
                Camera camera = service == null ? null : CommonUtils.findCameraByMac(service.getMacAddr());
                Intent intent = new Intent(this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", camera != null ? CommonUtils.getCloudServiceUrl(camera) : CommonUtils.getSmartRecognitionUrl());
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
