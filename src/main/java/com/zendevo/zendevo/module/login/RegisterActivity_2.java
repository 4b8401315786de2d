/*
 * Runs the second registration step, where the user enters the code sent to the email or phone
 * number taken from the launching intent. initLayout inflates and binds the layout, then calls
 * initViews. initViews picks one of two layouts and starts a single countdown that keeps both
 * resend buttons disabled. It also sends the code as soon as the input reports it complete. Clicks
 * go through onViewClicked, and both the code check and the resend request report back through the
 * one requestCallback, which shows toasts or the error tip.
 */
package com.zendevo.zendevo.module.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VerificationCodeInput;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.request.UserResendEmail;
import com.zendevo.zendevo.request.VerifyCodeRequest;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.util.AccountUtils;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * 注册第二页  认证码输入页
 */
public class RegisterActivity_2 extends BaseActivity {

    @BindView(R.id.btn_register_return_login)
    TextView btn_register_return_login;
    @BindView(R.id.btn_resend_regitser_activate_email)
    Button btn_resend_regitser_activate_email;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_left)
    View navigate_left;
    @BindView(R.id.et_validcode)
    VerificationCodeInput et_validcode;
    @BindView(R.id.tv_forgetpwd_error_tip)
    TextView tv_register2_error_tip;
    @BindView(R.id.btn_verify_auth_code)
    Button btn_verify_auth_code;
    @BindView(R.id.btn_resend_activate_email)
    Button btn_resend_activate_email;
    @BindView(R.id.register2)
    LinearLayout register2;
    @BindView(R.id.register1)
    RelativeLayout register1;
    /**
     * Tag passed to addToQueueWithTag for resend requests; the code check is queued without a tag.
     */
    private String resendRequestTag = "resend_email_tag";
    private CountDownTimer countDownTimer;
    /**
     * Both are filled from the intent in initViews; email may hold a phone number, since the
     * layout branch tests it with CommonUtils.isPhoneNumber.
     */
    private String email = null, zone = null;
    /**
     * Countdown length for the resend buttons: 90000 ms for a phone number and 120000 ms
     * otherwise; it is set before the timer is built.
     */
    private long countDownMillis;

    /**
     * 初始化相关页面
     */
    private void initViews() {
        Intent intent = getIntent();
        RegisterCountry country = (RegisterCountry) intent.getSerializableExtra("RegisterCountry");
        zone = intent.getStringExtra("register_zone");
        email = intent.getStringExtra("register_email");
        String pwd = intent.getStringExtra("register_pwd");
        // A phone number shows register2, hides register1 and gets a 90 s countdown; any other
        // value shows register1 with a 120 s countdown.
        if (CommonUtils.isPhoneNumber(email)) {
            register2.setVisibility(View.VISIBLE);
            register1.setVisibility(View.GONE);
            countDownMillis = 90000;
        } else {
            countDownMillis = 120000;
            register2.setVisibility(View.GONE);
            register1.setVisibility(View.VISIBLE);
        }
        navigate_left.setVisibility(View.VISIBLE);
        navigate_title.setText(R.string.login_login);
        // Both resend buttons start disabled, and only the timer's onFinish enables them, so the
        // first resend waits for the full countdown.
        btn_resend_regitser_activate_email.setEnabled(false);
        btn_resend_activate_email.setEnabled(false);
        // One timer drives the text of both buttons and ticks every 1000 ms.
        // millisUntilFinished / 1000 truncates, so 89500 ms left is shown as 89.
        countDownTimer = new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null checks skip the update once a bound field has been cleared while the
                // timer still runs.
                if (btn_resend_regitser_activate_email != null) {
                    String text = String.format(getResources().getString(R.string.forgetpwd_resend_activate_email), "" + millisUntilFinished / 1000);
                    btn_resend_regitser_activate_email.setText(text);
                }
                if (btn_resend_activate_email != null) {
                    String text = String.format(getResources().getString(R.string.forgetpwd_resend_activate_email), "" + millisUntilFinished / 1000);
                    btn_resend_activate_email.setText(text);
                }
            }

            @Override
            public void onFinish() {
                // When the time is up, each button switches to the resend label and becomes
                // clickable again.
                if (btn_resend_regitser_activate_email != null) {
                    btn_resend_regitser_activate_email.setText(getString(R.string.forgetpwd_resend_activate_email_resend));
                    btn_resend_regitser_activate_email.setEnabled(true);
                }
                if (btn_resend_activate_email != null) {
                    btn_resend_activate_email.setText(getString(R.string.forgetpwd_resend_activate_email_resend));
                    btn_resend_activate_email.setEnabled(true);
                }

            }
        }.start();


        // Any edit hides the error tip, and a completed input is sent at once, so filling the
        // input and pressing btn_verify_auth_code both end in verifyCode.
        et_validcode.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onInputChanged() {
                hideErrorTip();
            }

            @Override
            public void onComplete(String content) {
                Logger.debug("Register_2", "完成输入：" + content);
                verifyCode(content);
            }
        });
    }

    /**
     * 重发激活码邮件
     */
    private void resendActivateEmail() {
        // Without an email nothing is sent, although a click handler that called this method has
        // already disabled its button and restarted the timer.
        if (TextUtils.isEmpty(email)) {
            return;
        }
        showBlockingLoadingDialog();
        // The resend carries both email and zone; its result arrives in requestCallback, like the
        // result of the code check.
        UserResendEmail accountResendEmail = new UserResendEmail(email, zone);
        RequestManager.ExtendedRequestBuilder request = RequestManager.createExtendedRequest(requestCallback, accountResendEmail);
        RequestManager.getInstance().addToQueueWithTag(request.build(), resendRequestTag);
    }

    @Override
    public void initLayout() {
        // Order matters: the layout must be inflated before ButterKnife.bind looks up views, and
        // initViews reads the bound fields.
        AppState.visibleActivities.add(this);
        setContentView(R.layout.register_2);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void releaseResources() {
        AppState.visibleActivities.remove(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from running after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // Passes an empty message to updateLoadingMessage on stop, the same call the request
        // callbacks make when a reply arrives.
        updateLoadingMessage("");
        super.onStop();
    }

    @OnClick({R.id.btn_register_return_login, R.id.btn_navigate_left, R.id.btn_verify_auth_code, R.id.btn_resend_activate_email, R.id.btn_resend_regitser_activate_email})
    public void onViewClicked(View view) {
        // Every click first cancels any toast and hides the error tip and the keyboard, then acts
        // by view id.
        ToastUtil.cancel();
        hideErrorTip();
        CommonUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.btn_register_return_login:
                // Going back to login saves the encoded email as the cloud username with an empty
                // password and the remember flag set. It then marks the account logged out and
                // sets an application attribute before LoginActivity starts.
                new AppPrefs(this).setCloudUsername(AccountUtils.encode(email));
                new AppPrefs(this).setCloudPassword("");
                new AppPrefs(this).setCloudRememberPwd(true);
                ZendevoApplication.getInstance().putAttribute("is_from_forget_pwd_to_login", true);

                Account account = Account.getInstance();
                account.setUserName(email);
                account.setIsLogin(false);
                account.writeSharePreference(this);
                ActivityNavigator.start(RegisterActivity_2.this, LoginActivity.class, true, true);
                break;
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            //重发验证码
            case R.id.btn_resend_activate_email:
                // The SMS send count kept in AppPrefs caps resends: a count of 9 passes, while 10
                // or more shows the limit tip and returns with nothing sent; this handler reads
                // the count but does not change it.
                int sendCount = new AppPrefs(this).getSmsCodeCount();
                if (sendCount > 10 || sendCount == 10) {
                    showErrorTip(R.string.messages_number_upper_limit);
                    return;
                }
                btn_resend_activate_email.setEnabled(false);
                // Only onFinish enables this button, so the timer has run out here and start()
                // counts down the full countDownMillis again.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                showBlockingLoadingDialog();
                resendActivateEmail();
                break;
            case R.id.btn_resend_regitser_activate_email:
                // The register-layout resend button follows the same steps but has no send-count
                // check.
                btn_resend_regitser_activate_email.setEnabled(false);
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                showBlockingLoadingDialog();
                resendActivateEmail();
                break;
            case R.id.btn_verify_auth_code:
                // Sends whatever the input currently holds; an empty value is caught in
                // verifyCode.
                verifyCode(et_validcode.getCurrentInputContent());
                break;
        }
    }

    /**
     * 显示错误提示
     *
     * @param strID
     */
    private void showErrorTip(int strID) {
        if (tv_register2_error_tip != null) {
            tv_register2_error_tip.setVisibility(View.VISIBLE);
            tv_register2_error_tip.setText(strID);
        }
    }

    /**
     * 隐藏错误提示
     */
    private void hideErrorTip() {
        if (tv_register2_error_tip != null) {
            // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift when
            // the tip toggles.
            tv_register2_error_tip.setVisibility(View.INVISIBLE);
        }
    }

    private void verifyCode(String code) {
        // An empty or null code shows the empty-code tip and sends no request.
        if (TextUtils.isEmpty(code)) {
            tv_register2_error_tip.setVisibility(View.VISIBLE);
            tv_register2_error_tip.setText(R.string.forgetpwd_err_activate_code_null);
            return;
        }
        showBlockingLoadingDialog();
        // The code goes to the cloud with the registered email; requestCallback takes the answer.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("email", email);
        paramMap.put("passCode", code);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(requestCallback, new VerifyCodeRequest(paramMap)).build());
    }

    /**
     * Shared by the code check and the resend; onSuccess does not tell them apart, so a successful
     * resend also shows the register-success toast.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onSuccess(Request request, Object basicResultEntity) {
            updateLoadingMessage("");
            ToastUtil.show(R.string.register_register_succ);
        }

        @Override
        public void onFailure(Request request, int error, String errorMsg) {
            updateLoadingMessage("");
            switch (error) {
                // Error 20012 is answered with the same success toast as onSuccess.
                case 20012:
                    ToastUtil.show(R.string.register_register_succ);
                    break;
                // For 1244 the toast depends on connectivity: a general failure while a network is
                // connected, a network message otherwise.
                case 1244:
                    if (CommonUtils.isNetworkConnected(RegisterActivity_2.this)) {
                        ToastUtil.show(R.string.register_register_fail);
                    } else {
                        ToastUtil.show(R.string.register_network_exception);
                    }
                    break;
                default:
                    // With no server message, the same connectivity choice as for 1244 is made.
                    if (TextUtils.isEmpty(errorMsg)) {
                        if (CommonUtils.isNetworkConnected(RegisterActivity_2.this)) {
                            ToastUtil.show(R.string.register_register_fail);
                        } else {
                            ToastUtil.show(R.string.register_network_exception);
                        }
                    } else if (request instanceof VerifyCodeRequest) {
                        // A failed code check shows the server's message in the error tip.
                        tv_register2_error_tip.setVisibility(View.VISIBLE);
                        tv_register2_error_tip.setText(errorMsg);
                    } else {
                        // A non-empty server message on a resend is not shown. The generic
                        // send-email failure is shown in its place.
                        ToastUtil.showError(R.string.s_send_email_fail);
                    }
                    break;
            }
        }
    };

}
