/*
 * Second step of a verification flow. The screen reads the mode flag and the address from
 * application attributes, shows the matching title and hint, and starts a resend countdown with
 * the resend button disabled. In email mode, resend queues SetBindRelation for the stored email,
 * and verify queues VerifyCodeRequest with that email and the typed code. A successful verify
 * clears both attributes, finishes activities through CommonUtils and closes this screen. Errors
 * show in one tip view, which any click or an onEditExpand from the code input hides again.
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
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.request.SetBindRelation;
import com.zendevo.zendevo.request.VerifyCodeRequest;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountValidCodeActivity extends BaseActivity {

    /*** 导航栏标题** */
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    /*** 验证码已发送到手机或者邮箱** */
    @BindView(R.id.tv_email_phone)
    TextView tvEmailPhone;
    /*** 验证码输入框** */
    @BindView(R.id.et_validcode)
    ShareDeviceCodeInput etValidcode;
    /*** 验证按钮** */
    @BindView(R.id.btn_verify_auth_code)
    Button btnVerifyAuthCode;
    /*** 验证码重新发送按钮** */
    @BindView(R.id.btn_resend_activate_email)
    Button btn_resend_activate_email;
    /*** 错误提示** */
    @BindView(R.id.tv_forgetpwd_error_tip)
    TextView tvErrorTip;
    /*** 是否邮箱模式** */
    private boolean isEmailMode = true;

    /**
     * Created once in initViews, started again by onResendClicked and cancelled in
     * releaseResources.
     */
    private CountDownTimer countDownTimer;
    /**
     * 120000 ms (120 s) in email mode and 90000 ms (90 s) in phone mode, set in initViews.
     */
    private long countDownMillis;
    /***
     * 注册的邮箱
     */
    private String registerEmail = "";

    private void initViews() {
        // A null return keeps the field's default, email mode; a stored value that is not a
        // Boolean makes the cast throw.
        Object bindStateObject = ZendevoApplication.getInstance().getAttribute("isbingemil", false);
        if (bindStateObject != null)
            isEmailMode = (Boolean) bindStateObject;

        // If the attribute is null, registerEmail stays empty and the email requests carry an
        // empty string.
        Object emailStateObject = ZendevoApplication.getInstance().getAttribute("register_email", false);
        if (emailStateObject != null)
            registerEmail = (String) emailStateObject;

        if (isEmailMode) {//邮箱模式
            navigateTitle.setText(R.string.email);
            tvEmailPhone.setText(R.string.verification_code_has_been_sent_to_your_email);
            countDownMillis = 120000;
        } else {//手机模式
            countDownMillis = 90000;
            navigateTitle.setText(R.string.phone_number);
            tvEmailPhone.setText(R.string.verification_code_has_been_sent_to_your_phone);
        }

        // Stays disabled until onFinish, so the user must wait out the countdown before asking for
        // another code.
        btn_resend_activate_email.setEnabled(false);

        countDownTimer = new CountDownTimer(countDownMillis, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (btn_resend_activate_email != null) {
                    // The division truncates, e.g. 119600 ms shows 119. The number is passed as
                    // text, so the format string needs a %s placeholder for it.
                    String countdownText = String.format(getResources().getString(
                            R.string.forgetpwd_resend_activate_email) + "", millisUntilFinished / 1000 + "");
                    btn_resend_activate_email.setText(countdownText);

                }
            }

            @Override
            public void onFinish() {
                if (btn_resend_activate_email != null) {
                    String resendText = getString(R.string.forgetpwd_resend_activate_email_resend);
                    btn_resend_activate_email.setText(resendText);
                    btn_resend_activate_email.setEnabled(true);
                }
            }
        };
        countDownTimer.start();

        etValidcode.setEditExpandFuncListener(new ShareDeviceCodeInput.EditExpandListener() {
            @Override
            public void onEditExpand() {
                hideErrorTip();
            }
        });
    }

    /**
     * Takes a string resource id; showErrorText below takes server text. Both skip the work when
     * tvErrorTip is null.
     */
    private void showErrorTip(int res) {
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(res);
        }
    }

    private void showErrorText(String text) {
        if (tvErrorTip != null) {
            tvErrorTip.setVisibility(View.VISIBLE);
            tvErrorTip.setText(text);
        }
    }

    private void hideErrorTip() {
        if (tvErrorTip != null) {
            // INVISIBLE rather than GONE keeps the tip's space in the layout, so showing and
            // hiding it does not shift the views around it.
            tvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_account_valid_code);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void releaseResources() {
        // Removes this screen from the shared activity stack and stops the countdown so its
        // callbacks stop updating the button.
        AppState.activityStack.remove(this);
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_verify_auth_code, R.id.btn_resend_activate_email})
    public void onViewClicked(View view) {
        // Each click clears the previous error first, so any tip shown afterwards comes from this
        // click.
        hideErrorTip();
        switch (view.getId()) {
            case R.id.btn_navigate_left: //退出界面
                finish();
                break;
            case R.id.btn_resend_activate_email: //重新发送验证码
                onResendClicked();
                break;
            case R.id.btn_verify_auth_code: //验证
                onVerifyClicked();
                break;
        }
    }

    /*** 点击重新发送验证码** */
    public void onResendClicked() {
        if (isEmailMode) {
            // 邮箱验证码
            btn_resend_activate_email.setEnabled(false);
            // Restarting the timer puts the button back into countdown text until onFinish enables
            // it again.
            if (countDownTimer != null) countDownTimer.start();
            showBlockingLoadingDialog();
            SetBindRelation request = new SetBindRelation(registerEmail);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request req, Object result) {
                    updateLoadingMessage("");
                    ToastUtil.showToast(R.string.forget_psw_validcode_notice);
                }

                @Override
                public void onFailure(Request req, int errorCode, String errorMsg) {
                    updateLoadingMessage("");
                    showErrorText(errorMsg);
                }
            }, request).build());
        } else {
            // 手机号码验证码
            AppPrefs appPrefs = new AppPrefs(this);
            int smsCount = appPrefs.getSmsCodeCount();
            // A recorded count of 10 or more blocks the resend: the limit message shows and the
            // button and timer are left as they are.
            if (smsCount > 10 || smsCount == 10) {
                showErrorTip(R.string.messages_number_upper_limit);
                return;
            }

            btn_resend_activate_email.setEnabled(false);
            if (countDownTimer != null) countDownTimer.start();
            showBlockingLoadingDialog();
        }
    }

    /*** 点击验证** */
    public void onVerifyClicked() {
        String validcode = etValidcode.getText();
        // TextUtils.isEmpty treats null and "" alike, so no request is sent until some code is
        // entered.
        if (TextUtils.isEmpty(validcode)) {
            showErrorTip(R.string.forgetpwd_err_activate_code_null);
            return;
        }

        if (isEmailMode) {
            showBlockingLoadingDialog();

            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("email", registerEmail);
            paramMap.put("passCode", validcode);
            VerifyCodeRequest request = new VerifyCodeRequest(paramMap);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request req, Object result) {
                    updateLoadingMessage("");
                    // Only success moves on; a failure keeps the user on this screen with the
                    // server message in the tip.
                    onVerifySuccess();
                }

                @Override
                public void onFailure(Request req, int errorCode, String errorMsg) {
                    updateLoadingMessage("");
                    showErrorText(errorMsg);
                }
            }, request).build());

        } else {
            showBlockingLoadingDialog();
        }
    }

    /**
     * @Description: 验证成功
     */
    public void onVerifySuccess() {
        // With both attributes removed, a later visit reads the defaults again instead of this
        // flow's values.
        ZendevoApplication.getInstance().removeAttribute("isbingemil");
        ZendevoApplication.getInstance().removeAttribute("register_email");
        // The other activities are closed first and then this one, so the user leaves the whole
        // flow.
        CommonUtils.finishActivitiesN();
        finish();
    }

}
