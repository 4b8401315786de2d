/*
 * Changes the login of a ring bell device after the user enters the current one. initLayout
 * fetches the Ringbell entity from the application's attribute store, inflates and binds the five
 * input fields, and sets the title. On submit, validateInputs compares the current-credential
 * fields with the entity and checks the new ones. When all checks pass, the new user and password
 * go to the device in a SetRingBellPropertiesRequest, and on success they are written into the
 * entity before the screen closes. Field contents survive recreation through onSaveInstanceState
 * and onRestoreInstanceState.
 */
package com.zendevo.zendevo.module.ringbell;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.request.SetRingBellPropertiesRequest;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RingBellSecuritySettingActivity extends BaseActivity implements View.OnClickListener {


    Ringbell ringbell;
    @OnClick
    @Override
    public void onClick(View v) {
        // Back closes with the same slide animation used after a successful save.
        int resid = v.getId();
        if (resid == R.id.btn_navigate_left) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else if (resid == R.id.btn_submit) {
            // Without an entity there is no id to send and nothing to compare against, so submit
            // does nothing.
            if (ringbell == null) {
                return;
            }
            if (validateInputs()) {
                showBlockingLoadingDialog();
                JSONObject accountObj = new JSONObject();
                JSONObject rootObj = new JSONObject();
                try {
                    // Text is sent as getText returns it, without trimming.
                    accountObj.put("password",et_camera_password_new1.getText());
                    accountObj.put("user", et_camera_username_new.getText());
                    rootObj.put("account",accountObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    updateLoadingMessage("");

                    if (menuPopup != null) {
                        menuPopup.showMessage(includeLayout, R.string.set_fail);
                    }
                    return;
                }
                // The device is addressed by the entity's ivid; the body is
                // {"account":{"password":..,"user":..}}.
                SetRingBellPropertiesRequest request = new SetRingBellPropertiesRequest(ringbell.getIvid(),rootObj.toString());
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                    @Override
                    public void onSuccess(Request request, Object object) {
                        // The new values are read from the fields again when the response arrives,
                        // so the entity gets whatever the fields hold at that moment.
                        ringbell.setUserName(et_camera_username_new.getText());
                        ringbell.setPassword(et_camera_password_new1.getText());
                        updateLoadingMessage("");
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

                    }
                    @Override
                    public void onFailure(Request request, int errorCode, String errorMsg) {
                        // The entity keeps its old credentials, and the form stays open for
                        // another try.
                        updateLoadingMessage("");
                        if (menuPopup != null) {
                            menuPopup.showMessage(includeLayout, R.string.set_fail);
                        }
                    }
                }, request).build());
            }
        }
    }
    @Override
    protected void releaseResources() {

    }

    @Override
    public void initLayout() {
        ringbell = (Ringbell) ZendevoApplication.getInstance().getAttribute("extra_ringbell_entity", false);
        setContentView(R.layout.activity_ringbell_security_setting);
        ButterKnife.bind(this);
        initTitle();
    }

    @BindView(R.id.et_camera_username)
    CommonEditText et_camera_username;
    @BindView(R.id.et_camera_password)
    CommonEditText et_camera_password;
    @BindView(R.id.et_camera_username_new)
    CommonEditText et_camera_username_new;
    @BindView(R.id.et_camera_password_new1)
    CommonEditText et_camera_password_new1;
    @BindView(R.id.et_camera_password_new2)
    CommonEditText et_camera_password_new2;

    private void initTitle() {
        TextView navTitle = (TextView) findViewById(R.id.navigate_title);
        navTitle.setText(getResources().getString(R.string.setting_security_settings));
    }

    private boolean validateInputs() {
        // The current username and password must equal the entity's values exactly, with case and
        // spaces significant. A mismatch in either marks both fields and fails.
        if (!ringbell.getUserName().equals(et_camera_username.getText())||!ringbell.getPassword().equals(et_camera_password.getText())){
            et_camera_username.setInputErrorEditStyle(0);
            et_camera_password.setInputErrorEditStyle(0);
            // The toast is shown only when menuPopup exists, but the method returns false either
            // way.
            if(menuPopup!=null){
                ToastUtil.showToastWithContext(this,getResources().getString(R.string.security_username_password_not_match));
            }
            return false;
        }
        // The new-value checks run in order and stop at the first failure. Each one focuses its
        // field and marks it with a message resource.
        if (et_camera_username_new.getText().equals("")) {
            et_camera_username_new.requestFocus();
            et_camera_username_new.setInputErrorEditStyle(R.string.activity_ringbell_security_setting_security_input_username);
            return false;
        }
        // Same rule as the modify-account screen: 1 to 20 letters, digits, _ - @ $ or *,
        // case-insensitive, and not admin followed by a word boundary. So admin fails and admin1
        // passes.
        if (!et_camera_username_new.getText().matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
            et_camera_username_new.requestFocus();
            et_camera_username_new.setInputErrorEditStyle(R.string.security_username_tip);
            return false;
        }
        if (et_camera_password_new1.getText().equals("")) {
            et_camera_password_new1.requestFocus();
            et_camera_password_new1.setInputErrorEditStyle(R.string.activity_ringbell_security_setting_security_input_password);
            return false;
        }
        // Must be 6 to 12 characters, all from letters, digits and the listed symbols.
        if (!et_camera_password_new1.getText().matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            et_camera_password_new1.requestFocus();
            et_camera_password_new1.setInputErrorEditStyle(R.string.live_video_pwd_format_err);
            return false;
        }
        // A single character class is too weak: 12345678 fails, pass1234 passes.
        if (et_camera_password_new1.getText().matches("^[0-9]{1,}$") || et_camera_password_new1.getText().matches("^[a-zA-Z]{1,}$") || et_camera_password_new1.getText().matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            et_camera_password_new1.requestFocus();
            et_camera_password_new1.setInputErrorEditStyle(R.string.s_cloud_pw_strength_weak);
            return false;
        }
        // Confirmation is compared last, so a format or strength error is reported before a
        // mismatch.
        if(!et_camera_password_new1.getText().equals(et_camera_password_new2.getText())){
            ToastUtil.showToastWithContext(this,getResources().getString(R.string.security_password_not_match));
            return false;
        }

        return  true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves all five fields, the current-password field included, through each
        // CommonEditText's inner editText.
        outState.putString("et_camera_username_text",et_camera_username.editText.getText().toString());
        outState.putString("et_camera_password_text",et_camera_password.editText.getText().toString());
        outState.putString("et_camera_username_new_text",et_camera_username_new.editText.getText().toString());
        outState.putString("et_camera_password_new1_text",et_camera_password_new1.editText.getText().toString());
        outState.putString("et_camera_password_new2_text",et_camera_password_new2.editText.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // The fields must already be bound when this runs. The restored text replaces whatever the
        // layout started with.
        super.onRestoreInstanceState(savedInstanceState);
        et_camera_username.editText.setText(savedInstanceState.getString("et_camera_username_text"));
        et_camera_password.editText.setText(savedInstanceState.getString("et_camera_password_text"));
        et_camera_username_new.editText.setText(savedInstanceState.getString("et_camera_username_new_text"));
        et_camera_password_new1.editText.setText(savedInstanceState.getString("et_camera_password_new1_text"));
        et_camera_password_new2.editText.setText(savedInstanceState.getString("et_camera_password_new2_text"));
    }
}
