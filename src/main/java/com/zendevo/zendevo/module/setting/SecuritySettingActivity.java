/*
 * Changes a camera's login name and password. The user types the current credentials, a new
 * username and the new password twice; validateInputs checks them in a fixed order, and submit
 * sends the new pair through EllaRaMethodImpl.uploadFile. On success, a non-hotspot camera gets an
 * UpdateCameraRequest queued with RequestManager, while a hotspot device has the new credentials
 * saved in AppPrefs as JSON; in both cases the screen closes. isResumed, set in onResume and
 * cleared in onStop, keeps late callbacks from acting on the screen, and the five field texts are
 * saved and restored when the activity is recreated.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.HotSpotDevice;
import com.zendevo.zendevo.request.UpdateCameraRequest;
import com.zendevo.zendevo.util.EventTracker;
import com.google.gson.Gson;

public class SecuritySettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the application's global attribute store in initTitleAndCamera; validateInputs
     * compares the entered current credentials against its stored username and password.
     */
    private Camera currentCamera;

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
    /**
     * Checked by every callback branch, so results that arrive after onStop neither finish the
     * activity nor show toasts.
     */
    private boolean isResumed = false;

    private void initTitleAndCamera() {
        TextView navigate_title = (TextView) findViewById(R.id.navigate_title);
        navigate_title.setText(getResources().getString(R.string.setting_security_settings));
        currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_security_setting);
        ButterKnife.bind(this);
        initTitleAndCamera();
    }

    @Override
    @OnClick({ R.id.btn_navigate_left, R.id.btn_submit })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.btn_submit:
               EventTracker.getInstance().logEvent("Securi_con", null,currentCamera);
                // Nothing is sent unless every rule passes; validateInputs marks the field that
                // failed or shows a toast itself.
                if (validateInputs()) {
                    showLoadingDialog();
                    new EllaRaMethodImpl().uploadFile(currentCamera,et_camera_username_new.getText(), et_camera_password_new1.getText(), new CommandCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            if (isResumed) {

                                if (!currentCamera.isHotSpotDevice()) {
                                    UpdateCameraRequest updateCameraRequest = new UpdateCameraRequest(currentCamera);
                                    // The request is built from currentCamera and queued without a
                                    // callback, and the screen closes right away without waiting
                                    // for it.
                                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, updateCameraRequest).build());
                                    updateLoadingProgress(0);
                                   finish();
                                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                                } else {
                                    updateLoadingProgress(0);
                                    finish();
                                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                                    // Hotspot devices keep their credentials locally
                                    AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
                                    Gson gson = new Gson();
                                    // Saved under the camera's MAC address as a Gson-serialized
                                    // HotSpotDevice with the new username, new password, UID and
                                    // MAC; the fields are still readable here after finish,
                                    // because finish only schedules the activity's end.
                                    appPrefs.setHotSpotDevice(currentCamera.getMacAddr(), gson.toJson(new HotSpotDevice(et_camera_username_new.getText(),
                                            et_camera_password_new1.getText(), currentCamera.getIpcUid(), currentCamera.getMacAddr())));
                                }
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (isResumed) {
                                updateLoadingProgress(0);
                                ToastUtil.show(SecuritySettingActivity.this, getResources().getString(R.string.set_fail));
                            }
                        }

                        @Override
                        public void onProgress(Object data,int progress) {
                            // Progress is treated as a failure here: loading ends and set_fail is
                            // shown.
                            if (isResumed) {
                                updateLoadingProgress(0);
                                ToastUtil.show(SecuritySettingActivity.this, getResources().getString(R.string.set_fail));
                            }
                        }
                    });
                }
                break;

        }
    }

    /**
     * Returns at the first rule that fails, in this order: current credentials match the camera,
     * new username present, username format, password present, password format, password strength,
     * confirmation match.
     */
    private boolean validateInputs() {

        // Both comparisons use equals, so they are case-sensitive; a stored username "a" does not
        // match an entered "A".
        if (!currentCamera.getUsername().equals(et_camera_username.getText()) || !currentCamera.getPassword().equals(et_camera_password.getText())) {
            et_camera_username.setInputErrorEditStyle(0);
            et_camera_password.setInputErrorEditStyle(0);
            if (menuPopup != null) {
                ToastUtil.show(this, getResources().getString(R.string.security_username_password_not_match));
            }
            return false;
        } else {
            if (et_camera_username_new.getText().equals("")) {
                et_camera_username_new.requestFocus();
                et_camera_username_new.setInputErrorEditStyle(R.string.live_video_input_camera_username);
                return false;
            } else if (!et_camera_username_new.getText().matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")) {
                et_camera_username_new.requestFocus();
                et_camera_username_new.setInputErrorEditStyle(R.string.security_username_tip);
                return false;
            } else if (et_camera_password_new1.getText().equals("")) {
                et_camera_password_new1.requestFocus();
                et_camera_password_new1.setInputErrorEditStyle(R.string.live_video_input_camera_password);
                return false;
            } else if (!et_camera_password_new1.getText().matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
                et_camera_password_new1.requestFocus();
                et_camera_password_new1.setInputErrorEditStyle(R.string.live_video_pwd_format_err);
                return false;
            } else if (et_camera_password_new1.getText().matches("^[0-9]{1,}$") || et_camera_password_new1.getText().matches("^[a-zA-Z]{1,}$") || et_camera_password_new1.getText().matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
                // A password made of only one character class is too weak
                et_camera_password_new1.requestFocus();
                // Example: "123456" passes the format rule but fails here because it is all
                // digits, while "abc123" mixes two classes and is accepted.
                et_camera_password_new1.setInputErrorEditStyle(R.string.s_cloud_pw_strength_weak);
                return false;
            } else if (!et_camera_password_new1.getText().equals(et_camera_password_new2.getText())) {
                // Only this last rule shows a toast without marking a field.
                ToastUtil.show(this, getResources().getString(R.string.security_password_not_match));
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keys must match those written in onSaveInstanceState; the text goes into each
        // CommonEditText's inner editText, which the field's getText later reads.
        this.et_camera_username.editText.setText(savedInstanceState.getString("et_camera_username_text"));
        this.et_camera_password.editText.setText(savedInstanceState.getString("et_camera_password_text"));
        this.et_camera_username_new.editText.setText(savedInstanceState.getString("et_camera_username_new_text"));
        this.et_camera_password_new1.editText.setText(savedInstanceState.getString("et_camera_password_new1_text"));
        this.et_camera_password_new2.editText.setText(savedInstanceState.getString("et_camera_password_new2_text"));
    }

    @Override
    protected void onResume() {
        super.onResume();
       // Set only here and cleared in onStop, so callbacks still act between onPause and onStop.
       this.isResumed = true;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // All five texts, including the current and new passwords, are written to the saved-state
        // Bundle for onRestoreInstanceState.
        outState.putString("et_camera_username_text", this.et_camera_username.editText.getText().toString());
        outState.putString("et_camera_password_text", this.et_camera_password.editText.getText().toString());
        outState.putString("et_camera_username_new_text", this.et_camera_username_new.editText.getText().toString());
        outState.putString("et_camera_password_new1_text", this.et_camera_password_new1.editText.getText().toString());
        outState.putString("et_camera_password_new2_text", this.et_camera_password_new2.editText.getText().toString());
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isResumed = false;
    }

    @Override
    protected void releaseResources() {

    }

}
