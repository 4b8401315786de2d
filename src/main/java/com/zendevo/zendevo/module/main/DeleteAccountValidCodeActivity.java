/*
 * Collects a verification code for deleting the account and limits code resends with a 90-second
 * countdown. initLayout registers the activity in AppState.activityStack, inflates and binds the
 * views, then calls setupCountdown. setupCountdown sets the texts, disables the resend button and
 * starts a timer that relabels the button each second and enables it when done. Clicks reach
 * onViewClicked, which clears the error tip before resending or checking the code.
 * releaseResources cancels the timer and leaves the stack.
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
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;

public class DeleteAccountValidCodeActivity extends BaseActivity {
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
     * Created once in setupCountdown and restarted by resendCode; canceled in releaseResources so
     * ticks stop with the activity.
     */
    private CountDownTimer resendTimer;
    private long countdownMillis;

    private void setupCountdown() {
        // 90 * 1000L is 90 000 ms; with the 1000 ms interval below, the label counts down in whole
        // seconds from about 90 before onFinish re-enables the button.
        countdownMillis = 90 * 1000L;
        navigateTitle.setText(R.string.phone_number);
        tvEmailPhone.setText(R.string.verification_code_has_been_sent_to_your_phone);
        btn_resend_activate_email.setEnabled(false);
        resendTimer = new CountDownTimer(countdownMillis, 1000L) {
            @Override
            public void onTick(long millisLeft) {
                // Guards against the field having been nulled by the binding's unbind while the
                // timer still runs.
                if (btn_resend_activate_email != null) {
                    // Seconds left come from integer division; for example, 45 300 ms left gives
                    // 45.
                    String title = String.format(getResources().getString(R.string.forgetpwd_resend_activate_email), "" + millisLeft / 1000L);
                    btn_resend_activate_email.setText(title);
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
        etValidcode.setEditExpandFuncListener(new ShareDeviceCodeInput.EditExpandListener() {
            @Override
            public void onExpand() {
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

    private void hideErrorTip() {
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initLayout() {
        AppState.activityStack.add(this);
        setContentView(R.layout.activity_login_authentication_code);
        ButterKnife.bind(this);
        setupCountdown();
    }

    @Override
    protected void releaseResources() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        AppState.activityStack.remove(this);
    }

    public void resendCode() {
        AppPrefs prefs = new AppPrefs(this);
        int smsCount = prefs.getSmsCodeCount();
        // The two tests together mean fewer than ten. A count of 9 restarts the countdown and
        // shows the loading dialog, while 10 or more shows the limit tip and returns.
        if (smsCount <= 10 && smsCount != 10) {
            btn_resend_activate_email.setEnabled(false);
            // Calling start() on the same timer runs it again for the full 90 seconds, and the
            // button stays disabled until onFinish.
            if (resendTimer != null) {
                resendTimer.start();
            }
        } else {
            showErrorTip(R.string.messages_number_upper_limit);
            return;
        }
        showBlockingLoadingDialog();
    }

    public void verifyCode() {
        // TextUtils.isEmpty treats both a null and a zero-length code as empty.
        if (TextUtils.isEmpty(etValidcode.getText())) {
            showErrorTip(R.string.forgetpwd_err_activate_code_null);
            return;
        }
        showBlockingLoadingDialog();
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_resend_activate_email, R.id.btn_verify_auth_code})
    public void onViewClicked(View view) {
        // Runs before the switch, so every click, including back, hides any earlier error.
        hideErrorTip();
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_resend_activate_email:
                resendCode();
                break;
            case R.id.btn_verify_auth_code:
                verifyCode();
                break;
        }
    }
}
