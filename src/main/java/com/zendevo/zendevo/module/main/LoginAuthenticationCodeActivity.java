/*
 * Shows the screen where the user enters a login verification code and either confirms it or asks
 * for a new one. initLayout binds the views and calls initViews, which picks email or phone mode
 * from the stored user name. initViews also sets the matching texts and starts a resend countdown
 * that keeps the resend button disabled. Clicks reach onViewClicked, which hides any error and
 * dispatches to resendCode or verifyCode. In email mode these queue network requests whose
 * callbacks call updateLoadingMessage with an empty string and then show an error tip, show a
 * toast, log in or close. releaseResources cancels the countdown.
 */
package com.zendevo.zendevo.module.main;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.request.CheckAuthCodeSubdeviceRequest;
import com.zendevo.zendevo.request.GetAuthenticationCodeSubdeviceRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * 登录验证码校验页面
 */
public class LoginAuthenticationCodeActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_email_phone)
    TextView tvEmailPhone;
    @BindView(R.id.et_validcode)
    ShareDeviceCodeInput etValidcode;
    @BindView(R.id.btn_verify_auth_code)
    Button btnVerifyAuthCode;
    @BindView(R.id.btn_resend_activate_email)
    Button btn_resend_activate_email;
    @BindView(R.id.tv_forgetpwd_error_tip)
    TextView tvErrorTip;
    /**
     * 是否为邮箱模式
     */
    private boolean emailMode = true;
    private String userName = "";
    private CountDownTimer countDownTimer;
    /**
     * Full countdown length in ms: 120000 in email mode and 90000 in phone mode; restarting the
     * timer runs it again from this value.
     */
    private long countdownMillis;
    /**
     * Intent extra passed to the check request; when it is empty a successful check logs the user
     * in, otherwise the screen just finishes.
     */
    String updateAuthentication;

    /**
     * 登录并跳转到主页
     */
    private void loginAndNavigateToMain() {
        updateLoadingMessage("");
        Account account = Account.getInstance();
        // The account is marked logged in and written to shared preferences before MainActivity is
        // started, so the login flag is stored before navigation.
        account.setIsLogin(true);
        account.writeSharePreference(ZendevoApplication.getInstance());
        ActivityNavigator.startActivityWithFlags(this, MainActivity.class, true, true);
        CommonUtils.onUserLoggedIn();
    }

    private void initViews() {
        userName = Account.getInstance().getUserName();
        updateAuthentication = getIntent().getStringExtra("updateAuthentication");
        // Mode is decided only from the user name: a phone number switches to phone mode, and
        // anything else stays in the default email mode.
        if (CommonUtils.isPhoneNumber(userName)) {
            emailMode = false;
        }
        if (emailMode) {
            navigateTitle.setText(R.string.email);
            tvEmailPhone.setText(R.string.verification_code_has_been_sent_to_your_email);
            countdownMillis = 120 * 1000;
        } else {
            countdownMillis = 90 * 1000;
            navigateTitle.setText(R.string.phone_number);
            tvEmailPhone.setText(R.string.verification_code_has_been_sent_to_your_phone);
        }
        // The resend button stays disabled until the countdown's onFinish enables it.
        btn_resend_activate_email.setEnabled(false);
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The unbinder nulls this field, so a tick arriving after unbinding is ignored.
                if (btn_resend_activate_email != null) {
                    /*把毫秒转换成秒*/
                    String seconds = millisUntilFinished / 1000 + "";
                    String resendText = String.format(getResources().getString(R.string.forgetpwd_resend_activate_email), seconds);
                    btn_resend_activate_email.setText(resendText);
                }
            }

            @Override
            public void onFinish() {
                if (btn_resend_activate_email != null) {
                    btn_resend_activate_email.setText(getString(R.string.forgetpwd_resend_activate_email_resend));
                    btn_resend_activate_email.setEnabled(true);
                }
            }
        }.start();
        // Whenever the code input fires its expand callback, a previous error tip is hidden.
        etValidcode.setEditExpandFuncListener(new ShareDeviceCodeInput.EditExpandListener() {
            @Override
            public void onEditExpand() {
                hideErrorTip();
            }
        });
    }

    private void showErrorTip(int resId) {
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(resId);
        }
    }

    private void showErrorMessage(String msg) {
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(msg);
        }
    }

    private void hideErrorTip() {
        if (tvErrorTip != null) {
            // INVISIBLE rather than GONE keeps the tip's space in the layout, so showing it again
            // does not shift the other views.
            tvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_login_authentication_code);
        // Views must be bound before initViews, which writes to them immediately.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void releaseResources() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Besides stopping the timer, the activity removes itself from the shared activity stack
        // in AppState.
        AppState.activityStack.remove(this);
    }

    @OnClick({R.id.btn_verify_auth_code, R.id.btn_resend_activate_email, R.id.btn_navigate_left})
    public void onViewClicked(View view) {
        // Any previous error is hidden before every click is handled, including the back button.
        hideErrorTip();
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            //重新发送验证码
            case R.id.btn_resend_activate_email:
                resendCode();
                break;
            //验证验证码
            case R.id.btn_verify_auth_code:
                verifyCode();
                break;
        }
    }

    /**
     * 重新获取验证码
     */
    public void resendCode() {
        if (emailMode) {
            btn_resend_activate_email.setEnabled(false);
            if (countDownTimer != null) {
                // CountDownTimer.start restarts from the full countdownMillis, so the button stays
                // disabled for another 120 s in email mode.
                countDownTimer.start();
            }
            showBlockingLoadingDialog();
            GetAuthenticationCodeSubdeviceRequest request = new GetAuthenticationCodeSubdeviceRequest();
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    updateLoadingMessage("");
                    ToastUtil.show(R.string.forget_psw_validcode_notice);
                }

                @Override
                public void onError(Request request, int errno, String errMsg) {
                    updateLoadingMessage("");
                    // The server's error text is shown as is; a failed resend does not re-enable
                    // the button, which waits for the countdown.
                    showErrorMessage(errMsg);
                }
            }, request).build());
        } else {
            int simCodeCount = new AppPrefs(LoginAuthenticationCodeActivity.this).getSmsCodeCount();
            // Phone mode refuses to resend once the stored SMS count reaches 10. It returns before
            // disabling the button or restarting the timer, so the button stays enabled.
            if (simCodeCount >= 10) {
                showErrorTip(R.string.messages_number_upper_limit);
                return;
            }
            btn_resend_activate_email.setEnabled(false);
            if (countDownTimer != null) {
                countDownTimer.start();
            }
            showBlockingLoadingDialog();
        }

    }

    /**
     * 验证验证码
     */
    public void verifyCode() {
        String code = etValidcode.getText();
        // An empty code shows a tip and sends nothing.
        if (TextUtils.isEmpty(code)) {
            showErrorTip(R.string.forgetpwd_err_activate_code_null);
            return;
        }
        if (emailMode) {
            showBlockingLoadingDialog();
            CheckAuthCodeSubdeviceRequest request = new CheckAuthCodeSubdeviceRequest(updateAuthentication, code);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    updateLoadingMessage("");
                    // With no updateAuthentication extra, success completes the login; with one,
                    // the screen only finishes.
                    if (TextUtils.isEmpty(updateAuthentication)) {
                        loginAndNavigateToMain();
                    } else {
                        finish();
                    }
                }

                @Override
                public void onError(Request request, int errno, String errMsg) {
                    updateLoadingMessage("");
                    // Any failure, whatever errno or errMsg, shows the same invalid-code tip.
                    showErrorTip(R.string.forgetpwd_valid_invalid);
                }
            }, request).build());
        } else {
            showBlockingLoadingDialog();
        }
    }
}
