/*
 * Shows a system message offering cloud recording for one device, reusing the
 * activity_cloud_service_info layout. The extras are read once in initLayout: the name is only
 * displayed, while the MAC, code and data parameter are kept for the click. The action button
 * looks up the camera by MAC at that moment and builds the purchase URL from it. It then opens
 * ThirdWebActivity with that URL as "redirectUrl".
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * A system message offering cloud recording for a device (extras system_devname, system_devmac,
 * system_originalMac, system_code, system_dataParam). The offer is taken on the cloud's purchase
 * page for that device.
 */
public class PurchaseCloudRecording extends BaseActivity implements View.OnClickListener {

    /**
     * Comes from system_devmac, or from system_originalMac when system_devmac is null or empty.
     */
    private String deviceMac;
    private String code;
    private String dataParam;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_cloud_service_info);
        String deviceName = getIntent().getStringExtra("system_devname");
        deviceMac = getIntent().getStringExtra("system_devmac");
        // Fallback example: system_devmac "" and system_originalMac "A1" leave deviceMac as "A1".
        if (TextUtils.isEmpty(deviceMac)) {
            deviceMac = getIntent().getStringExtra("system_originalMac");
        }
        // code and dataParam are not checked here. They go unchanged into whichever purchase URL
        // builder is chosen in onClick.
        code = getIntent().getStringExtra("system_code");
        dataParam = getIntent().getStringExtra("system_dataParam");
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.purchase_cloud_recording_title);
        ((TextView) findViewById(R.id.tv_service_title)).setText(deviceName == null ? "" : deviceName);
        ((TextView) findViewById(R.id.tv_service_desc)).setText(R.string.purchase_cloud_recording_desc);
        ((TextView) findViewById(R.id.btn_service_action)).setText(R.string.cloud_service_view_plans);
        // The back button must be made visible and wired to this listener. Its click finishes the
        // activity.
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
            case R.id.btn_service_action: {
                // The lookup runs on each tap, so a camera added after the screen opened is still
                // found.
                Camera camera = CommonUtils.findCameraByMac(deviceMac);
                // With a matching camera the full URL is built from it. Without one, the short
                // form is built from code and dataParam only.
                String url = camera != null ? CommonUtils.buildFreePurchaseUrl(camera, code, dataParam)
                        : CommonUtils.buildFreePurchaseUrlShort(code, dataParam);
                Intent intent = new Intent(this, ThirdWebActivity.class);
                intent.putExtra("redirectUrl", url);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void releaseResources() {
    }
}
