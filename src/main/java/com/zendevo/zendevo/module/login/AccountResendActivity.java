/*
 * Screen that shows the email address passed in by intent and lets the user ask for the
 * verification email again. initLayout binds the views and reads the extras. A click on the resend
 * button queues a UserResendEmail request, and a success starts a 120-second countdown that
 * disables the button. countDownTimer and countdownEnd are shared by startResendCountdown and the
 * lifecycle methods: onPause and onStop cancel the timer but keep the reference, and onResume
 * takes that non-null reference as the sign to restart with the time left.
 */
package com.zendevo.zendevo.module.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.request.UserResendEmail;
import com.zendevo.zendevo.util.CommonUtils;

public class AccountResendActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_resend_verification)
    Button btn_resend_verification;
    @BindView(R.id.tv_verify_account)
    TextView tv_verify_account;
    @BindView(R.id.btn_navigate_left)
    View navigate_left;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    private CountDownTimer countDownTimer;
    /** SystemClock.elapsedRealtime() at which the running countdown ends. */
    private long countdownEnd;

    /**
     * Set from the "register_email" extra in initViews; getStringExtra can return null, which
     * resendVerificationEmail treats like an empty value.
     */
    private String registerEmail = "";
    /**
     * Tag under which the resend request is queued.
     */
    private String resendTag = "resend_email_tag";
    private String registerZone = "";
    @Override
    public void initLayout() {
        AppState.visibleActivities.add(this);
        setContentView(R.layout.verify_account_view);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and must come before initViews, which uses them.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void releaseResources() {
        AppState.visibleActivities.remove(this);
    }


    private void initViews() {
        navigateTitle.setText(R.string.login_login);
        navigate_left.setVisibility(View.VISIBLE);
        navigate_left.setOnClickListener(this);
        Intent intent = getIntent();
        registerEmail = intent.getStringExtra("register_email");
        registerZone = intent.getStringExtra("register_zone");
        btn_resend_verification.setOnClickListener(this);
        tv_verify_account.setText(registerEmail);

    }

    private void resendVerificationEmail() {
        // With no email there is no loading dialog and no request.
        if (TextUtils.isEmpty(registerEmail)) {
            return;
        }
        showBlockingLoadingDialog();
        UserResendEmail userResendEmail = new UserResendEmail(registerEmail, registerZone);
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object data) {
                updateLoadingMessage("");
                ToastUtil.show(R.string.register_register_succ);
                // Only this path starts the countdown: 120 * 1000 = 120,000 ms.
                startResendCountdown(120 * 1000);
            }

            @Override
            public void onFailure(Request request, int code, String message) {
                updateLoadingMessage("");
                switch (code) {
                    case 1244:
                        if (CommonUtils.isNetworkAvailable(AccountResendActivity.this)) {
                            ToastUtil.show(R.string.register_register_fail);
                        } else {
                            ToastUtil.show(R.string.register_network_exception);
                        }
                        break;
                    // Code 20012 shows the same success toast as onSuccess but starts no
                    // countdown, so the button stays enabled.
                    case 20012:
                        ToastUtil.show(R.string.register_register_succ);
                        break;
                    default:
                        // Connectivity only picks the toast when the server sent no message; a
                        // non-empty message is never shown itself, the fixed s_send_email_fail
                        // text is shown instead.
                        if (TextUtils.isEmpty(message)) {
                            if (CommonUtils.isNetworkAvailable(AccountResendActivity.this)) {
                                ToastUtil.show(R.string.register_register_fail);
                            } else {
                                ToastUtil.show(R.string.register_network_exception);
                            }
                        } else {
                            ToastUtil.showError(R.string.s_send_email_fail);
                        }
                        break;
                }
            }
        }, userResendEmail).build(), resendTag);
    }

    private void startResendCountdown(long millisInFuture) {
        // Cancel any running timer first so two timers never write to the same button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The field is null once the ViewBinder's unbind has run, hence the checks here and in the
        // timer callbacks.
        if (btn_resend_verification != null) {
            btn_resend_verification.setEnabled(false);
        }
        // millisInFuture in total (120 * 1000 ms after a send) with a tick every 1000 ms. The label
        // shows whole seconds left, truncated, e.g. 59,999 ms shows 59.
        countdownEnd = SystemClock.elapsedRealtime() + millisInFuture;
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_resend_verification != null) {
                    // The format argument is a string, so the whole seconds are concatenated with
                    // "" before formatting.
                    String timeStr = String.format(getResources().getString(R.string.forgetpwd_resend_activate_email), millisUntilFinished / 1000 + "");
                    btn_resend_verification.setText(timeStr);
                }
            }

            @Override
            public void onFinish() {
                // Clearing the reference tells onResume the countdown is over, so it is not
                // restarted.
                countDownTimer = null;
                if (btn_resend_verification != null) {
                    btn_resend_verification.setText(R.string.verify_account_resend_verification);
                    btn_resend_verification.setEnabled(true);
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Any toast on screen is cancelled before the click is handled.
        ToastUtil.cancel();
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.btn_resend_verification:
                resendVerificationEmail();
                break;
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        // cancel stops the ticks but leaves countDownTimer set, which onResume reads as a
        // countdown to continue.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // A countdown cancelled by onPause or onStop goes on with the time that is left (a new
        // timer, as start() would count the full 120 seconds again); a finished one is null.
        if (countDownTimer != null) {
            startResendCountdown(countdownEnd - SystemClock.elapsedRealtime());
        }
    }
    @Override
    public void onStop() {
        updateLoadingMessage("");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onStop();
    }
}
