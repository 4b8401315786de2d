/*
 * Changes the account password. The user enters the old password and the new one twice,
 * validateNewPassword checks the new one, and a ChangePasswordRequest is queued. Listeners on the
 * two new-password inputs reset their error styles when focus moves or when one input is cleared.
 * Status 0 signs the user out: stored cloud credentials are reset in AppPrefs, LoginActivity
 * starts, the activities listed in AppState.finishedActivities are finished, and account data is
 * cleaned. Status 20030 marks the old-password field, and any other status shows a generic
 * message.
 */
package com.zendevo.zendevo.module.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.request.ChangePasswordRequest;
import com.zendevo.zendevo.util.AccountUtils;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

public class ModifyAccountPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_account_old_password)
    CommonEditText et_account_old_password;
    @BindView(R.id.et_account_new_password)
    CommonEditText et_account_new_password;
    @BindView(R.id.et_account_reenter_new_password)
    CommonEditText et_account_reenter_new_password;

    @Override
    public void initLayout() {
        setContentView(R.layout.modify_account_password);
        ButterKnife.bind(this);
        setupEditTexts();
    }

    private void setupEditTexts() {
        TextView title = (TextView) findViewById(R.id.navigate_title);
        title.setText(R.string.modify_account_change_password);
        // Focus moving into or out of either new-password field clears the error style on both, so
        // a mismatch mark disappears as soon as the user goes back to correct it.
        et_account_new_password.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                et_account_new_password.resetEditStyle();
                et_account_reenter_new_password.resetEditStyle();
            }

            @Override
            public void onInputCleared() {
                // Clearing one field resets the style of the other; here the confirm field loses
                // its mismatch mark when the new password is erased.
                et_account_reenter_new_password.resetEditStyle();
            }

            @Override
            public void onTextChanged(String text) {

            }
        });

        et_account_reenter_new_password.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                et_account_new_password.resetEditStyle();
                et_account_reenter_new_password.resetEditStyle();
            }

            @Override
            public void onInputCleared() {
                // Mirrors the listener above: clearing the confirm field resets the new-password
                // field.
                et_account_new_password.resetEditStyle();
            }

            @Override
            public void onTextChanged(String text) {

            }
        });
    }

    @Override
    protected void releaseResources() {

    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_submit_account})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_submit_account:
                // Tracked on every submit tap before validation, so rejected attempts are counted
                // too.
                EventTracker.getInstance().trackEvent("T_mo_chge_Pas_sum", null, null);
                if (validateNewPassword()) {
                    showBlockingLoadingDialog();
                    // Both values are read only after validation has passed. The confirm value is
                    // never sent.
                    final String oldPwd = et_account_old_password.getText();
                    final String pwd = et_account_new_password.getText();
                    ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(oldPwd, pwd);
                    RequestManager.getInstance()
                            .addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                                        @Override
                                        public void onSuccess(Request request, Object data) {
                                            updateLoadingProgress(0);
                                            // A non-Integer result does nothing beyond the loading
                                            // call above.
                                            if (data instanceof Integer) {
                                                int status = (int) data;
                                                if (status == 0) {
                                                    // This branch runs only when a username is stored.
                                                    // The cloud password and remember flag below are
                                                    // reset in every case.
                                                    if (!TextUtils.isEmpty(Account.getInstance()
                                                            .getUserName()))
                                                    {
                                                        // clear the saved login information of this account
                                                        new AppPrefs(ModifyAccountPasswordActivity.this)
                                                                .setCloudUsername(AccountUtils
                                                                        .encodeUserName(Account.getInstance()
                                                                                .getUserName()));
                                                        new AppPrefs(ModifyAccountPasswordActivity.this).
                                                                setStringValue(
                                                                        Account.getInstance()
                                                                                .getUserName(),
                                                                        "");
                                                    }
                                                    new AppPrefs(ModifyAccountPasswordActivity.this).setCloudPassword("");
                                                    new AppPrefs(ModifyAccountPasswordActivity.this).setCloudRememberPwd(true);

                                                    // This flag and the semaphore release both happen
                                                    // before LoginActivity is started.
                                                    ZendevoApplication.getInstance()
                                                            .putAttribute("is_from_forget_pwd_to_login",
                                                                    true);
                                                    CommonUtils.releaseSemaphore(null);
                                                    ActivityNavigator.startActivity(ModifyAccountPasswordActivity.this, LoginActivity.class, true);
                                                    // Every activity recorded in
                                                    // AppState.finishedActivities is finished and then
                                                    // the list is emptied, so it keeps no references to
                                                    // finished activities. Account data is wiped last,
                                                    // after navigation has already been requested.
                                                    for (Activity a : AppState.finishedActivities) {
                                                        a.finish();
                                                    }
                                                    AppState.finishedActivities.clear();
                                                    Account.getInstance()
                                                            .cleanAccountInfo(ZendevoApplication.getInstance());
                                                } else if (status == 20030) {
                                                    // Keeps the user on this screen and puts focus and
                                                    // the error style on the old-password input, plus a
                                                    // toast. The new-password fields keep their text.
                                                    et_account_old_password.requestFocus();
                                                    et_account_old_password.setErrorEditStyle();
                                                    ToastUtil.showToast(ModifyAccountPasswordActivity.this, getString(R.string.old_password_error));
                                                } else {
                                                    menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Request request, int error, String errorMsg) {
                                            updateLoadingProgress(0);
                                            menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
                                        }
                                    },
                                    changePasswordRequest)
                                    .buildRequest());
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private boolean validateNewPassword() {
        String pwd = et_account_new_password.getText();
        String cpwd = et_account_reenter_new_password.getText();

        // Validation has two stages. First, the new password must be 6 to 50 characters drawn from
        // digits, letters and the listed symbols. It also must not consist only of digits, only of
        // letters, or only of symbols. For example, "abc123" passes, "123456" fails as all digits,
        // "abcdef" fails as all letters, and "ab12" fails as too short. Only a password that
        // passes is then compared with the confirm field.
        if (pwd.matches("[0-9a-zA-Z~!@$#%^*()_+={}:\"|<>?`\\-;'\\,./]{6,50}") && !pwd.matches("^[0-9]{1,}$") &&
                !pwd.matches("^[a-zA-Z]{1,}$") && !pwd
                .matches("^[~!@$#%^*()_+={}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            // On a mismatch the new field gets the plain error style, while focus and the mismatch
            // message go to the confirm field.
            if (!pwd.equals(cpwd)) {
                et_account_new_password.setErrorEditStyle();
                et_account_reenter_new_password.requestFocus();
                et_account_reenter_new_password.setInputErrorEditStyle(R.string.register_err_pwd_diffrent);
                return false;
            } else {
                // A passing check also clears any leftover error style on the new field; the
                // confirm field's style is left as it is.
                et_account_new_password.resetEditStyle();
                return true;
            }
        } else {
            // A rule failure puts focus and the password-rule message on the new field, and the
            // confirm field is not compared at all in this case.
            et_account_new_password.requestFocus();
            et_account_new_password.setInputErrorEditStyle(R.string.password_regex);
            return false;
        }
    }
}
