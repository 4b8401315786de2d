/*
 * Third step of password recovery: the user enters and confirms a new password, which is sent to
 * the server for the account passed from the previous screen. initLayout reads the account and
 * verification code extras before binding the views. onClick runs validateInputs, then picks the
 * SMS reset request for phone numbers, or otherwise the account reset request, which also carries
 * the code. On success the account is saved for login with an empty password and the login screen
 * opens. On failure a toast shows the reason.
 */
package com.zendevo.zendevo.module.login;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.zendevo.zendevo.request.ResetAccountPwd;
import com.zendevo.zendevo.request.ResetPasswordBySms;
import com.zendevo.zendevo.util.AccountUtils;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * 找回云账号密码第三步——重置云账号密码
 */
public class ForgetPwdActivity_3 extends BaseActivity implements View.OnClickListener {

    //    新设置密码的两个输入框
    @BindView(R.id.et_pwd1)
    CommonEditText et_pwd1;
    @BindView(R.id.et_pwd2)
    CommonEditText et_pwd2;
    //    错误提示
    @BindView(R.id.tv_forgetpwd_error_tip)
    TextView tv_forgetpwd_error_tip;
    //    标题
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    //    返回按钮
    @BindView(R.id.btn_navigate_left)
    View navigate_left;

    //    修改密码按钮
    @BindView(R.id.btn_chgpwd)
    Button btn_chgpwd;

    /**
     * Queue tag for both reset requests; the callback branches on request.getTag() instead.
     */
    private String resetRequestTag = "ForgetPwdThreeResetAccount";
    /**
     * Both values come from the intent in initLayout; validCode is sent only by the non-phone
     * reset request.
     */
    private String validCode = null;            // 这里使用的都是上一页传来的Email和验证码
    private String email = "";

    @Override
    public void onClick(View v) {
        ToastUtil.dismiss();
        // Errors are cleared and the keyboard hidden on every tap, so an old error never sits
        // beside a new attempt.
        clearErrors();
        CommonUtils.hideKeyboard(ForgetPwdActivity_3.this);
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.btn_chgpwd:
                // Nothing is sent and no dialog is shown unless validation passes; validateInputs
                // shows its own message.
                if (validateInputs()) {
                    showBlockingLoadingDialog();
                    // The account decides the request: a phone number resets by SMS with just the
                    // account and password, while any other account also sends the code from the
                    // previous step.
                    if (CommonUtils.isPhoneNumber(email)) {
                        // Trimmed the same way as in validateInputs, so the value sent is exactly
                        // the one that was checked.
                        String password_1 = et_pwd1.getText().trim();
                        ResetPasswordBySms objResetPasswordBySms = new ResetPasswordBySms(email, password_1);
                        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(requestCallback, objResetPasswordBySms).build(), resetRequestTag);
                    } else {

                        String password = et_pwd1.getText().trim();
                        ResetAccountPwd reqResetAccountPwd = new ResetAccountPwd(email, password, validCode);
                        RequestManager.getInstance().addToQueueWithTag(
                                RequestManager.createExtendedRequest(requestCallback, reqResetAccountPwd)
                                        .build(), resetRequestTag);
                    }
                }
                break;
        }
    }

    @Override
    public void initLayout() {
        // Added here and removed in releaseResources, in the same way as the second step.
        AppState.visibleActivities.add(this);
        Intent intent = getIntent();
//        上一页传来的账号
        email = intent.getStringExtra("forget_cloud_email");
        validCode = intent.getStringExtra("forget_cloud_validcode");

        setContentView(R.layout.forgetpwd_3);
        // Binding must follow setContentView and come before initViews, which touches the bound
        // fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void releaseResources() {
        AppState.visibleActivities.remove(this);
    }

    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onSuccess(Request request, Object result) {
//            成功修改密码
            updateLoadingMessage("");
//            保存账号信息
            new AppPrefs(ForgetPwdActivity_3.this).setCloudUsername(AccountUtils.encodeAccount(email));
            // The saved password is blanked while the remember flag is set, so the login screen
            // gets the encoded account but not the old password.
            new AppPrefs(ForgetPwdActivity_3.this).setCloudPassword("");
            new AppPrefs(ForgetPwdActivity_3.this).setCloudRememberPwd(true);
//            这里保存的是重设密码页面携带到登录页的该参数
            ZendevoApplication.getInstance().putAttribute("is_from_forget_pwd_to_login", Boolean.TRUE);
            // The attribute is stored just before navigating, so it is already in place when
            // LoginActivity starts.
            ActivityNavigator.startActivity(
                    ForgetPwdActivity_3.this, LoginActivity.class, true, true);
        }

        @Override
        public void onFailure(Request request, int errCode, String msg) {
            // Every failure clears the loading message before a toast is chosen.
            updateLoadingMessage("");
            switch (errCode) {
                // Code 1244 shows a fixed string for each of the two listed tags; a request with
                // any other tag gets no toast.
                case 1244:
                    if (request.getTag().equals("GetActivateCodeEntity")) {
                        ToastUtil.showToast(R.string.forgetpwd_request_valid_err);
                    } else if (request.getTag().equals("ResetAccountPwdEntity")) {
                        ToastUtil.showToast(R.string.forgetpwd_err_chg_pwd_fail);
                    }
                    break;
//                默认错误信息
                default:
                    // Other codes prefer the server's msg and fall back to a fixed string when it
                    // is null or empty.
                    if (request.getTag().equals("GetActivateCodeEntity")) {
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(R.string.forgetpwd_request_valid_err);
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    } else if (request.getTag().equals("ResetAccountPwdEntity")) {
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(R.string.forgetpwd_err_chg_pwd_fail);
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 初始化view
     */
    private void initViews() {
//        设置标题
        navigate_title.setText(R.string.forgetpwd_forgetpwd3_title);
        navigate_left.setVisibility(View.VISIBLE);
//        设置引用监听
        navigate_left.setOnClickListener(this);

        // Caps typing at 50 characters, the same upper bound the password pattern in
        // validateInputs allows; only et_pwd1 gets this filter.
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        et_pwd1.editText.setFilters(filters);

        btn_chgpwd.setOnClickListener(this);

        // Both fields start empty each time the views are set up.
        et_pwd1.setText("");
        et_pwd1.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
            }

            @Override
            public void onTextChanged(String content) {
            }

            @Override
            public void onClear() {
            }
        });

        et_pwd2.setText("");
        et_pwd2.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
            }

            @Override
            public void onTextChanged(String content) {
            }

            @Override
            public void onClear() {
            }
        });
    }

    /**
     * 验证输入框
     */
    private boolean validateInputs() {
//        获取输入内容
        String password_1 = et_pwd1.getText().trim();
        // Both values are trimmed, so spaces at the ends neither count toward the length nor break
        // the match.
        String password_2 = et_pwd2.getText().trim();
        // The checks run in order and stop at the first failure, each marking et_pwd1 and showing
        // one message. An empty first field reports the pattern message, not a mismatch.
        if (TextUtils.isEmpty(password_1)) {
//            标记输入框错误
            et_pwd1.showError();
            showError(R.string.password_regex);
            return false;
        }

        // Compared after trimming, so "abc123 " and "abc123" count as equal.
        if (!password_1.equals(password_2)) {
            et_pwd1.showError();
            showError(R.string.register_err_pwd_diffrent);
            return false;
        }

        // Allows 6 to 50 characters drawn from digits, letters and the listed symbols; "abc12"
        // fails on length and "abc 123" fails on the space.
        if (!password_1.matches("[0-9a-zA-Z~!@$#%^*()_+={}:\"|<>?`\\-;'\\,./]{6,50}"))// 密码
        {
            et_pwd1.showError();
            showError(R.string.password_regex);
            return false;
        }
        // A password made only of digits, only of letters or only of symbols is rejected as weak.
        // For example, "123456" passes the pattern above but fails here, while "abc123" passes
        // both.
        if (password_1.matches("^[0-9]{1,}$") || password_1.matches("^[a-zA-Z]{1,}$") || password_1.matches("^[~!@$#%^*()_+={}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
            et_pwd1.showError();
            showError(R.string.s_cloud_pw_strength_weak);
            return false;
        }

        return true;
    }

    /**
     * 显示错误提示
     */
    private void showError(int strResId) {
        // Guarded against a null tip view, so calling it after the views are cleared does nothing.
        if (tv_forgetpwd_error_tip != null) {
            tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
            tv_forgetpwd_error_tip.setText(strResId);
        }
    }

    /**
     * 移除错误提示
     */
    private void clearErrors() {
        // The input errors are cleared only when the tip view exists; with a null tip nothing
        // changes.
        if (tv_forgetpwd_error_tip != null) {
            et_pwd1.clearError();
            et_pwd2.clearError();
            tv_forgetpwd_error_tip.setVisibility(View.INVISIBLE);
        }
    }

}
