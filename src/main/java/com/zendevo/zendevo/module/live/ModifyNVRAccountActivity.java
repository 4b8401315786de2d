/*
 * Lets the user change the username and password of the current NVR. After local validation, the
 * change goes to the device through NvrMethodImpl and the device connection is dropped. An
 * UpdateNvrUserPassword request is then queued to record the new credentials on the server.
 * initViews loads the NVR from the application attribute store and decides whether the username
 * may be edited. The isResumed flag, set on submit and onResume and cleared in onStop, decides
 * whether the server reply shows a result and closes the screen.
 */
package com.zendevo.zendevo.module.live;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.LiveVideoService;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.request.UpdateNvrUserPassword;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

public class ModifyNVRAccountActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_username)
    CommonEditText et_username;
    @BindView(R.id.et_password1)
    CommonEditText et_password1;
    @BindView(R.id.et_password2)
    CommonEditText et_password2;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;
    private LiveVideoService nvrAccountService;

    private boolean isResumed = false;
    /**
     * Read once in initViews, and a null value makes Save do nothing.
     */
    private NVR currentNvr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.live_video_modify_account);
        initViews();
    }

    @Override
    protected void releaseResources() {
    }

    private void initViews() {
        // The NVR is read before binding, but it is not used until the username field is
        // configured below.
        this.currentNvr = (NVR)ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);
        ButterKnife.bind(this);
        nvrAccountService = new NvrMethodImpl();

        // Only these NVR types allow choosing a username; others are fixed to "admin"
        if (currentNvr != null && (currentNvr.isLTNVR() || currentNvr.isHHNVR())) {
            et_username.setHint(getString(R.string.activity_ringbell_security_setting_new_username));
        } else {
            // For other types, or when no NVR was found, the field holds a fixed "admin" and is
            // disabled. This still passes checkInputs, because its username pattern has no admin
            // exclusion.
            et_username.setText("admin");
            et_username.setEnabled(false);
        }

        navigate_title.setText(R.string.nvr_setting_cameraInfo);
        btn_navigate_right.setVisibility(View.GONE);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                // Back leaves with finish after CommonUtils.finishActivitiesN and does not start
                // MainActivity.
                ToastUtil.cancelToast();
                CommonUtils.finishActivitiesN();
                finish();
                break;
            case R.id.btn_modify_save:
                // Without an NVR the click is ignored, with no validation and no message.
                if (currentNvr == null) {
                    return;
                }

                submitAccountChange();
                break;
            default:
                break;
        }

    }

    private void submitAccountChange() {
        if (checkInputs()) {
            // Reset here so a false left by an earlier onStop does not drop this request's result.
            isResumed = true;
            showLoadingDialog();

            final String username = et_username.getText().trim();
            final String password = et_password1.getText().trim();
            // username and password are final, so the callbacks send the exact trimmed values that
            // were validated.
            nvrAccountService.modifyNvrAccount(this.currentNvr, username, password, new ResultCallback2() {

                @Override
                public void onSuccess(Object object) {
                    if (currentNvr == null) {
                        updateLoadingMessage("");
                        return;
                    }

                    // The device connection is dropped before the server update is queued,
                    // whatever the server later replies.
                    nvrAccountService.disconnectNvr(currentNvr, null);
                    final UpdateNvrUserPassword request = new UpdateNvrUserPassword(currentNvr, username, password);
                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                        @Override
                        public void onSuccess(Request request, Object response) {
                            // When the screen has been stopped, neither success nor failure shows
                            // a result or finishes, even though the server update may still have
                            // happened.
                            if (isResumed) {
                                SystemClock.sleep(1000);
                                updateLoadingProgress(0);
                                finish();
                            } else {
                                updateLoadingMessage("");
                            }

                        }
                        @Override
                        public void onFailure(Request request, int responseCode, String message) {
                            if (isResumed){
                                // Same code table as the camera screen: 30041 also clears account
                                // data and opens LoginActivity, and any other code gets the
                                // generic update-failure message.
                                switch (responseCode) {
                                    case 1244:
                                        updateLoadingProgress(R.string.camera_list_loadding_err);
                                        break;
                                    case 66:
                                        updateLoadingProgress(R.string.fs_system_upgrade);
                                        break;
                                    case 30041:
                                        updateLoadingProgress(R.string.s_login_expired);
                                        Account.getInstance().cleanAccountInfo(ModifyNVRAccountActivity.this);
                                        ActivityNavigator.startActivity(ModifyNVRAccountActivity.this, LoginActivity.class, true);
                                        break;
                                    default:
                                        updateLoadingProgress(R.string.camera_list_update_dev_name_fail);
                                        break;
                                }
                            }else{
                                updateLoadingMessage("");
                            }

                        }
                    }, request).build());
                }

                @Override
                public void onFailure(Object object, int reason) {
                    // The device's reason code appears only in the debug toast, while the user
                    // sees the generic failure message.
                    updateLoadingProgress(R.string.camera_list_update_dev_name_fail);
                    ToastUtil.showDebug("change fali errorCode=" + reason);
                }

                @Override
                public void onCancel(Object object, int reason) {
                    // A cancel only updates the loading message and shows no failure text.
                    updateLoadingMessage("");
                }
            });
        }
    }

    // Password: 6-12 allowed characters, rejected as weak when it consists only of
    // digits, only letters or only symbols.
    private boolean checkInputs() {
        String user = et_username.getText().trim();
        String password = et_password1.getText().trim();
        String comfirm = et_password2.getText().trim();

        if (user.equals("")) {
            et_username.requestFocus();
            ToastUtil.showMessage(R.string.activity_ringbell_security_setting_security_input_username);
        }else if (!user.matches("^(?i)([0-9a-zA-Z_\\-@$*]{1,20})$")) {
            et_username.requestFocus();
            ToastUtil.showMessage(R.string.security_username_tip_1);
        }else if (password.equals("")) {
            et_password1.requestFocus();
            ToastUtil.showMessage(R.string.live_video_input_camera_password);
        }else if (!password.equals(comfirm)) {
            et_password1.requestFocus();
            ToastUtil.showMessage(R.string.register_err_pwd_diffrent);
        }else if (!password.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
            ToastUtil.showText(getResources().getString(R.string.live_video_pwd_format_err) + "\"");
        } else if (password.matches("^[0-9]{1,}$")||password.matches("^[a-zA-Z]{1,}$")||password.matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            ToastUtil.showText(getResources().getString(R.string.s_cloud_pw_strength_weak));
        } else {
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        ToastUtil.cancelToast();
        CommonUtils.finishActivitiesN();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onStop, so only a stop between submit and the server reply suppresses the
        // result.
        isResumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
    }

}
