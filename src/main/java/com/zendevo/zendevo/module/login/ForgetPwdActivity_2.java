/*
 * Second step of password recovery: the user types the verification code sent to the account
 * chosen on the previous screen, and the screen checks it with the server or asks for a new one.
 * initLayout binds the views, and initViews reads the account extra, picks a phone or email hint
 * and a countdown length, and starts the resend countdown. The verify button and a completely
 * filled code input both lead to verifyActivateCode, which queues a check request. The shared
 * requestCallback then either opens ForgetPwdActivity_3 with the account and code or shows an
 * error. The resend button stays disabled until a countdown finishes, and it is disabled again
 * after each successful resend.
 */
package com.zendevo.zendevo.module.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VerificationCodeInput;
import com.zendevo.zendevo.request.CheckActivateCode;
import com.zendevo.zendevo.request.GetActivateCode;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 找回云账号密码第二步——输入手机/邮箱验证码
 */
public class ForgetPwdActivity_2 extends BaseActivity implements View.OnClickListener {

//    邮箱/手机
    @BindView(R.id.tv_email_phone)
    TextView tvEmailPhone;
    //    验证码输入框
    @BindView(R.id.et_validcode)
    VerificationCodeInput et_validcode;
    //    错误提示
    @BindView(R.id.tv_forgetpwd_error_tip)
    TextView tv_forgetpwd_error_tip;

    //    验证激活码按钮
    @BindView(R.id.btn_verify_auth_code)
    Button btn_verify_auth_code;
    //    重发激活邮件按钮
    @BindView(R.id.btn_resend_activate_email)
    Button btn_resend_activate_email;
    //    标题
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    //    返回按钮
    @BindView(R.id.btn_navigate_left)
    View navigate_left;

    /**
     * Holds the timer started most recently by startCountdown so that onDestroy can cancel it.
     */
    private CountDownTimer countdownTimer;
    /**
     * Set once in initViews, to 90000 ms for a phone account or 120000 ms otherwise, and reused
     * for every restart after a resend.
     */
    private long countdownMillis;

    /**
     * Queue tags passed to addToQueueWithTag; the callback does not branch on these but on
     * request.getTag() values such as "CheckActivateCode".
     */
    private String getCodeRequestTag = "ForgetPwdTwoGetActiveCode";
    private String checkCodeRequestTag = "ForgetPwdTwoCheckActiveCode";
    /**
     * Set only when a non-empty code is sent for checking, so the success branch forwards the code
     * from the latest check request.
     */
    private String activateCode = null;     // 用户输入的验证码
    /**
     * getStringExtra can yield null, so each test of this field uses TextUtils.isEmpty, which
     * treats null and empty alike.
     */
    private String email = "";              // 上一页传来的账号（邮箱或手机号）

    @Override
    public void onClick(View v) {
        // Dismissing the toast, hiding the error line and hiding the keyboard first means every
        // tap starts from a clean screen, whichever branch runs below.
        ToastUtil.dismiss();
        tv_forgetpwd_error_tip.setVisibility(View.INVISIBLE);
        CommonUtils.hideKeyboard(ForgetPwdActivity_2.this);
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.btn_verify_auth_code:
//                取得验证码输入值
                String codeFromEdt = et_validcode.getCurrentInputContent();
                // An empty input is caught inside verifyActivateCode, not here.
                verifyActivateCode(codeFromEdt);
                break;
//               重发验证码
            case R.id.btn_resend_activate_email:
                // With no account there is nowhere to send a code, so the tap is ignored before
                // any dialog appears.
                if (TextUtils.isEmpty(email)) {
                    return;
                }
                showBlockingLoadingDialog();
//               判断是否为电话号码，电话号码检查短信发送次数，再发送验证码
                if (CommonUtils.isPhoneNumber(email)) {
                    // Only phone numbers face this limit. A stored count of 11 or more blocks the
                    // send, while 10 still passes; the count is read here but not changed.
                    int count = new AppPrefs(this).getSmsCodeCount();
                    if (count > 10) {
                        updateLoadingMessage("");
//                       显示达到发送上限
                        tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                        tv_forgetpwd_error_tip.setText(R.string.messages_number_upper_limit);
                        return;
                    }
                }
//                发送验证码
                GetActivateCode getActivateCode = new GetActivateCode(email);
                // Built with the shared requestCallback, whose GetActivateCodeEntity branch
                // disables the button and restarts the countdown on success.
                RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(requestCallback, getActivateCode).build(), getCodeRequestTag);
                break;
        }

    }

    /**
     * Registers the activity in AppState.visibleActivities, and releaseResources removes it again.
     * The layout must be set before ButterKnife.bind, and binding must come before initViews,
     * which uses the bound fields.
     */
    @Override
    public void initLayout() {
//        存储活动的activity
        AppState.visibleActivities.add(this);
//        设置布局
        setContentView(R.layout.forgetpwd_2);
//        绑定视图
        ButterKnife.bind(this);
//        初始化布局
        initViews();
    }

    @Override
    protected void releaseResources() {
//        移除活动的activity
        AppState.visibleActivities.remove(this);
    }

    // 网络请求回调
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onSuccess(Request request, Object result) {
            // Branches on the request's own tag; a success with any other tag does nothing.
            switch (request.getTag()) {
                case "GetActivateCodeEntity":
//                    操作成功
                    updateLoadingMessage("");
                    ToastUtil.showToast(R.string.forget_psw_validcode_notice);
                    // Disabled right after a successful send; the new countdown's onFinish enables
                    // it again.
                    btn_resend_activate_email.setEnabled(false);
//                    开始倒计时
                    startCountdown(countdownMillis);
                    break;
                case "CheckActivateCode":
//                   验证邮件验证码
                    final int forgetPwdStep = (Integer) result;
                    // Step 0 takes the user on: the account and code go to ForgetPwdActivity_3
                    // under the keys its initLayout reads.
                    if (forgetPwdStep == 0) {
//                       操作成功
                        updateLoadingMessage("");
                        Map<String, Serializable> args = new HashMap<>();
//                       将账号转给下一页
                        args.put("forget_cloud_email", email);
//                        将验证码转给下一页
                        args.put("forget_cloud_validcode", activateCode);
                        ActivityNavigator.startActivityWithArgs(ForgetPwdActivity_2.this,
                                ForgetPwdActivity_3.class, true, args, true);
                    }
                    else if (forgetPwdStep == 1244) {
                        // Steps 1244 and 20060 each show their own message in the error line. Any
                        // other step value makes no call at all, not even updateLoadingMessage.
                        updateLoadingMessage("");
//                        显示错误提示
                        tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                        tv_forgetpwd_error_tip.setText(R.string.forgetpwd_err_chg_pwd_fail);
                        return;
                    } else if (forgetPwdStep == 20060) {
                        updateLoadingMessage("");
                        tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                        tv_forgetpwd_error_tip.setText(R.string.forgetpwd_valid_invalid);
                    }
                    break;
            }
        }

        @Override
        public void onFailure(Request request, int errCode, String msg) {
            // Every failure clears the loading message first, whichever request failed.
            updateLoadingMessage("");
            switch (errCode) {
                // Codes 66 and 20062 show the server message only when a code check fails. A
                // failed code request with these codes only clears the loading message.
                case 66:
                case 20062:
                    if (request.getTag().equals("CheckActivateCode")) {
//                       显示错误提示
                        tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                        tv_forgetpwd_error_tip.setText(msg);
                    }
                    break;
                // Code 1244 shows a fixed string for either request: a toast when requesting a
                // code, the error line when checking one.
                case 1244:
                    if (request.getTag().equals("GetActivateCodeEntity")) {
//                       显示提示
                        ToastUtil.showToast(R.string.forgetpwd_request_valid_err);
                    } else if (request.getTag().equals("CheckActivateCode")) {
//                         显示错误提示
                        tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                        tv_forgetpwd_error_tip.setText(R.string.forgetpwd_err_chg_pwd_fail);
                    }
                    break;
                // Other codes prefer the server message and fall back to a fixed string when msg
                // is null or empty.
                default:
                    if (request.getTag().equals("GetActivateCodeEntity")) {
                        if (TextUtils.isEmpty(msg)) {
//                            向用户显示，获取验证码失败
                            ToastUtil.showToast(R.string.forgetpwd_request_valid_err);
                        } else {
//                            显示错误信息
                            ToastUtil.showToast(msg);
                        }
                    } else if (request.getTag().equals("CheckActivateCode")) {
//                       显示错误提示
                        tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(msg)) {
                            tv_forgetpwd_error_tip.setText(R.string.forgetpwd_err_chg_pwd_fail);
                        } else {
                            tv_forgetpwd_error_tip.setText(msg);
                        }
                    }
                    break;

            }
        }
    };

    /**
     * 初始化布局
     */
    private void initViews() {
//        设置页面标题
        navigate_title.setText(R.string.forgetpwd_forgetpwd3_title);
//        显示返回按钮
        navigate_left.setVisibility(View.VISIBLE);
        // The back button shares this activity's onClick, which routes each tap by view id.
        navigate_left.setOnClickListener(this);
//        获取上一页传来的账号信息
        email = getIntent().getStringExtra("forget_cloud_email");
        // Filling every position of the code input starts the same check as the verify button,
        // without a tap.
        et_validcode.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onTextChanged() {
                //                隐藏错误提示
                tv_forgetpwd_error_tip.setVisibility(View.INVISIBLE);
//                判断输入框是否为空
                TextUtils.isEmpty(et_validcode.getCurrentInputContent());
            }

            //            验证码位输满
            @Override
            public void onComplete(String content) {
                Logger.debug("", "完成输入：" + content);
//                验证验证码
                verifyActivateCode(content);
            }
        });

        btn_verify_auth_code.setOnClickListener(this);

        btn_resend_activate_email.setOnClickListener(this);
//       重发验证码按钮设置不可点击，倒计时后可点击
        btn_resend_activate_email.setEnabled(false);
        // With no account, the device locale decides: country "CN" gets the phone text and 90 s,
        // any other country the email text and 120 s. With an account, CommonUtils.isPhoneNumber
        // chooses between the same two pairs.
        if (TextUtils.isEmpty(email)) {
            String language = getResources().getConfiguration().locale.getCountry();
//            设置提示文本，判断是否为中国，中国设置验证码提示为发短信提示
            if (language.equals("CN")) {
                countdownMillis = 90000;
                tvEmailPhone.setText(R.string.verification_code_has_been_sent_to_your_phone);
            } else {
//            设置验证码提示文本
                countdownMillis = 120000;
                tvEmailPhone.setText(R.string.verification_code_has_been_sent_to_your_email);
            }
        } else {
//            判断是否为电话号码，如果是，则设置提示为短信提示
            if (CommonUtils.isPhoneNumber(email)) {
                countdownMillis = 90000;
                tvEmailPhone.setText(R.string.verification_code_has_been_sent_to_your_phone);
            } else {
                countdownMillis = 120000;
                tvEmailPhone.setText(R.string.verification_code_has_been_sent_to_your_email);
            }
        }
//        开始倒计时
        startCountdown(countdownMillis);
    }

    /**
     * 开始倒计时
     */
    private void startCountdown(long countDownTime) {
        // Ticks once a second, and each tick writes the whole seconds left into the resend button
        // text. For example, 89500 ms left gives 89500 / 1000 = 89 by long division.
        countdownTimer = new CountDownTimer(countDownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null checks skip UI updates when the button field has been cleared, since
                // the timer can run past the bound views.
                if (btn_resend_activate_email == null) {
                    return;
                }
                String forgetpwd_resend_activate_email_format = getResources()
                        .getString(R.string.forgetpwd_resend_activate_email);
                String forgetpwd_resend_activate_email_text =
                        String.format(forgetpwd_resend_activate_email_format, millisUntilFinished / 1000 + "");
                btn_resend_activate_email.setText(forgetpwd_resend_activate_email_text);
            }

            @Override
            public void onFinish() {
                if (btn_resend_activate_email != null) {
                    btn_resend_activate_email
                            .setText(getString(R.string.forgetpwd_resend_activate_email_resend));
                    // This is the only place that enables the resend button again.
                    btn_resend_activate_email.setEnabled(true);
                }
            }
        };
        countdownTimer.start();
    }

    /**
     * 验证验证码
     */
    private void verifyActivateCode(String code) {
//        判断验证码是否为空
        if (TextUtils.isEmpty(code)) {
//            显示验证码错误提示
            tv_forgetpwd_error_tip.setVisibility(View.VISIBLE);
            tv_forgetpwd_error_tip.setText(R.string.forgetpwd_err_activate_code_null);
        } else {
//            等待框
            showBlockingLoadingDialog();
            // Saved before sending so that the success branch can forward it to the next screen.
            activateCode = code;
            CheckActivateCode checkActivateCode = new CheckActivateCode(code, email);
            // Queued with the shared callback, whose CheckActivateCode branch handles the answer.
            RequestManager.getInstance().addToQueueWithTag(
                    RequestManager.createExtendedRequest(requestCallback, checkActivateCode).build(),
                    checkCodeRequestTag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls once the activity is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
