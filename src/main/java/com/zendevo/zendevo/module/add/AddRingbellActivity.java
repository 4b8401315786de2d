/*
 * Takes a name, turns the chime's ivid into an account device with one cloud request, and names
 * that device with a second request, which on success lands on the home list. The name is checked
 * before anything is sent. A missing ivid sends the user to the scan screen instead and leaves
 * this screen open.
 */
package com.zendevo.zendevo.module.add;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.acculenz.acculenz.R;
import com.lanrotro.DeviceCaptureActivity;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.request.IvidRequest;
import com.zendevo.zendevo.request.UpdateDeviceName;
import com.zendevo.zendevo.util.ActivityNavigator;

/**
 * Adds the chime of iot_device_ivid to the account (iot_app.add_device) and gives it the name
 * typed, as the IoT add screen names a device; then the home list shows. A chime whose ivid is
 * not known yet is scanned first.
 */
public class AddRingbellActivity extends AddStepActivity {

    private EditText nameField;

    @Override
    public void initLayout() {
        showStep(R.string.title_add_ringbell_activity, R.string.add_w_chime_name_tip);
        nameField = field(R.id.et_add_w_first, R.string.add_w_name_hint);
        button(R.id.btn_add_w_first, R.string.add_w_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addChime();
            }
        });
    }

    private void addChime() {
        final String name = typedName(nameField);
        if (name == null) {
            return;
        }
        String ivid = getIntent().getStringExtra("iot_device_ivid");
        // Missing and empty extras both count as unknown; the typed name is then dropped and
        // nothing is sent.
        if (TextUtils.isEmpty(ivid)) {
            showToast(R.string.add_w_chime_scan);
            ActivityNavigator.startActivity(this, DeviceCaptureActivity.class, false);
            return;
        }
        showLoadingDialog();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request r, Object id) {
                // Dismissed first because sendAdd shows its own loading dialog for the naming
                // request.
                dismissLoadingDialog();
                // The result is taken as the new device id; null or an empty string counts as a
                // failed add, and a failure callback shows the same message.
                if (TextUtils.isEmpty((String) id)) {
                    showToast(R.string.add_w_add_failed);
                } else {
                    sendAdd(new UpdateDeviceName((String) id, name, null));
                }
            }

            @Override
            public void onFailure(Request r, int errorCode, String errorMsg) {
                dismissLoadingDialog();
                showToast(R.string.add_w_add_failed);
            }
        }, new IvidRequest(ivid)).build());
    }
}
