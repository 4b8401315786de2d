package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.acculenz.acculenz.R;

/**
 * The camera being added (add_device_uid) refused its account: the user types the camera's user
 * name and password, and AddCameraControl connects again with them (add_device_new_usrpwd).
 */
public class AddCameraModifyAccount extends AddStepActivity {

    private EditText userField;
    private EditText passwordField;

    @Override
    public void initLayout() {
        showStep(R.string.title_add_camera_modify_account, R.string.add_w_account_tip);
        userField = field(R.id.et_add_w_first, R.string.add_w_user_hint);
        passwordField = field(R.id.et_add_w_second, R.string.add_w_password_hint);
        button(R.id.btn_add_w_first, R.string.add_w_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user = typedName(userField);
                if (user == null) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("add_device_new_usrpwd", new String[]{user, passwordField.getText().toString()});
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
