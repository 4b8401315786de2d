package com.zendevo.zendevo.module.iot;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.tsl.PropertyValue;
import com.zendevo.zendevo.module.setting.SettingRows;
import com.zendevo.zendevo.request.SetIotDevicePropertyRequest;

/**
 * Edits one value of a device's model ("iot_tsl_data"). A member of an object
 * ("is_iot_object", IOTTslDisplayActivity) is handed back for its object's save; a property of its
 * own is first set on the device (SetIotDevicePropertyRequest). Either way the edited value goes
 * back with result code 2, as the callers' onActivityResult reads it.
 */
public class IOTTslBasicTypeActivity extends BaseActivity {
    private PropertyValue value;
    private EditText edit;

    @Override
    public void initLayout() {
        value = (PropertyValue) getIntent().getSerializableExtra("iot_tsl_data");
        SettingRows rows = new SettingRows(this, R.string.title_i_o_t_tsl_basic_type_activity);
        if (value == null) {
            return;
        }
        rows.label(value.getPropertyName());
        edit = rows.edit(R.string.title_i_o_t_tsl_basic_type_activity,
                value.getType() == com.zendevo.zendevo.entity.tsl.ETSLValueType.NUMBER);
        edit.setText(value.getValue());
        rows.button(R.string.s_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        value.setValue(edit.getText().toString());
        if (getIntent().getBooleanExtra("is_iot_object", false)) {
            done();
            return;
        }
        showBlockingLoadingDialog();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequestWithMethod(2, new SettingRows.Answer(this, menuPopup, R.string.set_fail) {
            @Override
            protected void done(Object result) {
                IOTTslBasicTypeActivity.this.done();
            }
        }, new SetIotDevicePropertyRequest(value.getDeviceId(), value.getProperty(), value.getValue())).build());
    }

    private void done() {
        setResult(2, new Intent().putExtra("iot_tsl_data", value));
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void releaseResources() {
    }
}
