/*
 * Reads a device UID typed into a single field and, when next is tapped, hands the trimmed text to
 * navigateToAddDeviceWithCheck, which carries the add flow on.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * Adds a device by the UID typed from its label, as a scan of its QR code would.
 */
public class AddCameraManual extends AddStepActivity {

    private EditText uidField;

    @Override
    public void initLayout() {
        showStep(R.string.title_add_camera_manual, R.string.add_w_manual_tip);
        uidField = field(R.id.et_add_w_first, R.string.add_w_uid_hint);
        button(R.id.btn_add_w_first, R.string.add_w_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that leading or trailing spaces never reach the check below or the
                // add flow.
                String uid = uidField.getText().toString().trim();
                if (!CommonUtils.isBlank(uid)) {
                    showToast(R.string.s_err_uid_reg_err);
                    return;
                }
                navigateToAddDeviceWithCheck(uid, false);
            }
        });
    }
}
