/*
 * Lets the user name a gateway sub-device after it has been added. initLayout binds the views and
 * reads the sensor from an application attribute, then shows a success line built from the
 * sensor's type name. The name comes either from typing or from a checkbox picked in the
 * FlowLayout. commitSubDeviceName checks it and queues a request to set the name. On success it
 * stores the name on the sensor and closes the screen; on failure it shows a popup message.
 */
package com.zendevo.zendevo.module.add;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.GatewaySensor;
import com.zendevo.zendevo.request.SetGwSubDeviceInfoRequest;

public class AddGwSubDeviceActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.tv_add_gw_sub_device_success)
    TextView tv_add_gw_sub_device_success;
    @BindView(R.id.et_gateway_sub_device_name)
    EditText et_gateway_sub_device_name;
    @BindView(R.id.fl_gateway_name)
    FlowLayout fl_gateway_name;
    private GatewaySensor gatewaySensor;

    /**
     * Copies the checked box's label into the name field, so the FlowLayout must report only
     * CheckBox views or this cast fails.
     */
    private void fillNameFromCheckBox(View view, int type) {
        et_gateway_sub_device_name.setText(((CheckBox) view).getText().toString());
    }

    private void commitSubDeviceName() {
        // Trimmed so that blank or space-only input falls back to the default sensor name below.
        String deviceName = et_gateway_sub_device_name.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)){
            deviceName = getString(R.string.s_my_sensor);
        }

        if (!deviceName.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            ToastUtil.show(R.string.alexa_devicename);
            return;
        }

        // Validation runs first, so without a sensor an invalid name still shows the toast, while
        // a valid name does nothing.
        if (gatewaySensor == null) {
            return;
        }
        showBlockingLoadingDialog();
        SetGwSubDeviceInfoRequest request = new SetGwSubDeviceInfoRequest(gatewaySensor.getIvid(), deviceName);
        // deviceName is reassigned above, so the callback needs this effectively final copy to
        // capture it.
        final String finalDeviceName = deviceName;
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object data) {
                // The sensor's name changes only after the request succeeds, so a failed request
                // leaves it as it was.
                gatewaySensor.setDeviceName(finalDeviceName);
                updateLoadingMessage("");
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

            @Override
            public void onFailure(Request request, int errorCode, String message) {
                updateLoadingMessage("");
                // menuPopup and includeLayout are inherited, not set here; if either is null, the
                // failure shows no message at all.
                if (menuPopup != null && includeLayout != null) {
                    includeLayout.setVisibility(View.VISIBLE);
                    menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
                }
            }
        }, request).build());
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_add_gw_sub_device);
        ButterKnife.bind(this);

        navigate_title.setText(R.string.gateway_add_sub_device);
        // The result may be null; then the success text stays as in the layout and commits stop
        // after validation.
        gatewaySensor = (GatewaySensor) ZendevoApplication.getInstance().getAttribute("extra_gateway_sensor", false);
        if (gatewaySensor != null) {
            // The type name and the tip string are joined by one space, for example "<type name>
            // <tip>".
            tv_add_gw_sub_device_success.setText(String.format("%s %s", gatewaySensor.getDeviceTypeName(this), getString(R.string.add_iot_device_success_tip)));
        }
        // Any checkbox the user checks overwrites whatever is currently typed in the name field.
        fl_gateway_name.setOnCheckChangeListener((FlowLayout.OnCheckChangeListener) (view, type) -> fillNameFromCheckBox(view, type));
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_gw_sub_device_name_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gw_sub_device_name_commit:
                commitSubDeviceName();
                break;
            // Back closes the screen without the slide animation that a successful commit uses.
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }
}
