/*
 * Runs the first registration step: it reads an email and a password, checks them locally, asks
 * EmailChecker whether the account is taken, then sends a RegisterRequest and on success opens
 * RegisterActivity_2 with the entered data. The validate click drives the chain. checkEmail and
 * checkPassword fill the email and password fields, emailListener reacts to the check by calling
 * sendRegisterRequest, and registerCallback ends either in goToNextStep or in an error tip, toast
 * or dialog. initLayout must bind the views before initViews, which also needs the RegisterCountry
 * intent extra. Requests are queued under requestTag so that releaseResources can cancel them.
 */
package com.zendevo.zendevo.module.login;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.ErrorMessages;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.request.RegisterRequest;
import com.zendevo.zendevo.util.AccountUtils;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity_1 extends BaseActivity implements View.OnClickListener {

    /**
     * sendRegisterRequest queues its request under this tag and releaseResources cancels by the
     * same string, so the two uses must match.
     */
    private String requestTag = "register_1_tag";

    @BindView(R.id.et_email)
    CommonEditText et_email;

    @BindView(R.id.et_pwd1)
    CommonEditText et_pwd1;

    @BindView(R.id.tv_register_error_tip)
    TextView tv_register_error_tip;

    @BindView(R.id.chk_agree)
    CheckedTextView chk_agree;

    @BindView(R.id.btn_protocol)
    TextView btn_protocol;

    @BindView(R.id.btn_protocol_new)
    TextView btn_protocol_new;

    @BindView(R.id.btn_validate)
    Button btn_validate;

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.btn_navigate_left)
    View navigate_left;

    @BindView(R.id.ll_subscribe_email)
    LinearLayout ll_subscribe_email;

    @BindView(R.id.chk_subscribe_email_agree)
    CheckedTextView chk_subscribe_email_agree;

    @BindView(R.id.btn_zendevo_email)
    TextView btn_zendevo_email;

    @BindView(R.id.btn_privacy_notices)
    TextView btn_privacy_notices;

    /**
     * checkEmail and checkPassword set these on each validate click, and the callbacks,
     * goToNextStep and the account-exists dialog read them later; they stay null until the first
     * check runs.
     */
    private String email = null;
    private String password = null;
    /**
     * Holds the activity only through a WeakReference, so a pending message does not keep a
     * destroyed activity alive. handleMessage returns early once the activity has been collected;
     * it handles no message codes of its own and passes each message to the base class.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<RegisterActivity_1> activityRef;

        ActivityHandler(RegisterActivity_1 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterActivity_1 activity = activityRef.get();
            if (activity == null)
                return;
            switch (msg.what) {

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public RegisterActivity_1() {
        new ActivityHandler(this);
    }

    /**
     * Both values come from the RegisterCountry intent extra in initViews. zone chooses the layout
     * variant and is passed on to RegisterActivity_2.
     */
    private String zone = null;

    private RegisterCountry registerCountry;

    private void initViews() {

        // The extra must be present: if RegisterCountry is missing, getZone throws here before any
        // view is set up.
        registerCountry = (RegisterCountry) getIntent().getSerializableExtra("RegisterCountry");
        zone = registerCountry.getZone();

        navigate_left.setVisibility(View.VISIBLE);
        navigate_left.setOnClickListener(this);
        navigate_title.setText(R.string.register_createAccount_title);

        // Any change of input state in either field hides the error tip and the error marks left
        // by the previous validation.
        et_email.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
            @Override
            public void onInputStateChanged(boolean input) {
                clearErrors();
            }

            @Override
            public void onTextChanged(String text) {
            }

            @Override
            public void onExpandClick() {
            }
        });
        et_pwd1.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
            @Override
            public void onInputStateChanged(boolean input) {
                clearErrors();
            }

            @Override
            public void onTextChanged(String text) {
            }

            @Override
            public void onExpandClick() {
            }
        });

        // Paint.setFlags replaces all of the paint's flags, so anti-aliasing is set here alongside
        // the underline; the two later setFlags calls set the underline alone.
        btn_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        btn_protocol_new.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The checkboxes and links all route through this activity's onClick, where chk_agree also
        // gates btn_validate.
        chk_agree.setOnClickListener(this);
        chk_subscribe_email_agree.setOnClickListener(this);
        btn_protocol.setOnClickListener(this);
        btn_protocol_new.setOnClickListener(this);
        btn_validate.setOnClickListener(this);

        btn_zendevo_email.setOnClickListener(this);
        btn_privacy_notices.setOnClickListener(this);

        btn_zendevo_email.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_privacy_notices.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Zone "cn" always shows btn_protocol. Other zones choose by the device language: "en" or
        // "zh" shows btn_protocol, and any other language, for example "de", shows
        // btn_protocol_new. The email-subscription row is hidden in both branches.
        if (zone.equals("cn")) {
            btn_protocol.setVisibility(View.VISIBLE);
            btn_protocol_new.setVisibility(View.GONE);
            et_email.setHint(getString(R.string.email));
            ll_subscribe_email.setVisibility(View.GONE);
            btn_protocol_new.setVisibility(View.GONE);
        } else {
            ll_subscribe_email.setVisibility(View.GONE);
            et_email.setHint(getString(R.string.email));
            String lang = getResources().getConfiguration().locale.getLanguage();
            if (lang.equals("en") || lang.equals("zh")) {
                btn_protocol.setVisibility(View.VISIBLE);
                btn_protocol_new.setVisibility(View.GONE);
            } else {
                btn_protocol.setVisibility(View.GONE);
                btn_protocol_new.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean checkEmail() {
        email = et_email.getText().trim();
        if (TextUtils.isEmpty(email)) {
            et_email.markError();
            showErrorTip(R.string.register_email_is_null);
            return false;
        } else if (email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
                || CommonUtils.isPhoneNumber(email)) {
            if(CommonUtils.isPhoneNumber(email)&&EFosCloudZone.COM.toString().equals(zone)){
                et_email.markError();
                showErrorTip(R.string.account_format_is_incorrect);
                return false;
            }

            if(CommonUtils.isPhoneNumber(email)){
                et_email.markError();
                showErrorTip(R.string.account_format_is_incorrect);
                return false;
            }

            return true;
        } else {
            et_email.markError();
            showErrorTip(R.string.account_format_is_incorrect);
            return false;
        }
    }

    /**
     * Trims the input into password and applies two rules: 6 to 50 characters from the allowed
     * set, then a strength rule that rejects input made of only digits, only letters or only
     * symbols. For example, "abc" fails the length rule, "abcdef" fails as weak, and "abc123"
     * passes. Only the empty and weak cases call markError; a length or character failure shows
     * the tip alone.
     */
    private boolean checkPassword() {
        password = et_pwd1.getText().trim();
        if (TextUtils.isEmpty(password)) {
            et_pwd1.markError();
            showErrorTip(R.string.input_pwd);
            return false;
        } else {
            if (!password.matches("[0-9a-zA-Z~!@$#%^*()_+={}:\"|<>?`\\-;'\\,./]{6,50}")) {
                showErrorTip(R.string.password_regex);
                return false;
            } else {
                //检测密码强度
                if (password.matches("^[0-9]{1,}$")
                        || password.matches("^[a-zA-Z]{1,}$")
                        || password.matches("^[~!@$#%^*()_+={}:\"|<>?`\\-;'\\\\,./]{1,}$")) {
                    et_pwd1.markError();
                    showErrorTip(R.string.s_cloud_pw_strength_weak);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sets the is_from_register_to_login attribute and increments the stored SMS-code count, which
     * sendRegisterRequest reads. It then opens RegisterActivity_2 with the email, zone, password
     * and RegisterCountry as extras.
     */
    private void goToNextStep() {
        ZendevoApplication.getInstance().putAttribute("is_from_register_to_login",true);
        AppPrefs appPrefs = new AppPrefs(this);
        appPrefs.incrementSmsCodeCount();

        Map<String, Serializable> params = new HashMap<>();
        params.put("register_email", email);
        params.put("register_zone", zone);
        params.put("register_pwd", password);
        params.put("RegisterCountry", registerCountry);
        ActivityNavigator.startActivityWithParams(this, RegisterActivity_2.class, false, params, true);
    }

    /**
     * For input that CommonUtils treats as a phone number, only the stored SMS-code limit is
     * checked: a count of 10 or more clears the loading message and shows the limit tip. Any other
     * input builds a RegisterRequest with the country code, the subscription choice and the zone.
     * It queues that request under requestTag, and registerCallback receives the result.
     */
    private void sendRegisterRequest() {
        if (CommonUtils.isPhoneNumber(email)) {
            int count = new AppPrefs(this).getSmsCodeCount();
            if (count > 10 || count == 10) {
                updateLoadingMessage("");
                showErrorTip(R.string.messages_number_upper_limit);
                return;
            }
        } else {
            RegisterRequest request = new RegisterRequest(email, password,
                    registerCountry.getCode(), "", "",
                    chk_subscribe_email_agree.isChecked(),
                    registerCountry.getZone(), false);
            RequestManager.getInstance().addToQueueWithTag(
                    RequestManager.createExtendedRequest(registerCallback, request).build(),
                    requestTag);
        }
    }

    /**
     * Each outcome first clears the loading message that the validate click started, before any
     * navigation, dialog or toast.
     */
    private RequestCallback registerCallback = new RequestCallback() {
        @Override
        public void onSuccess(Request request, Object response) {
            // register success
            updateLoadingMessage("");
            goToNextStep();
        }

        @Override
        public void onFailure(Request request, int cloudApiErrorCode,
                               String errorMessage) {
            updateLoadingMessage("");
            // Failure code 20012 continues to goToNextStep just like success.
            // ACCOUNT_ALREADY_EXISTS opens the account-exists dialog, and 1244 shows a fixed
            // failure toast. Any other code shows the server's message, or the same fixed text
            // when that message is empty.
            switch (cloudApiErrorCode) {
                case ErrorMessages.ACCOUNT_ALREADY_EXISTS:
                    // email/phone number has existed
                    showAccountExistsDialog();
                    break;
                case 1244:
                    ToastUtil.showErrorToast(R.string.register_register_fail);
                    break;
                case 20012:
                    goToNextStep();
                    break;
                default:
                    if (TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.showToast(R.string.register_register_fail);
                    } else {
                        ToastUtil.showTextToast(errorMessage);
                    }
                    break;
            }
        }

    };

    /**
     * Receives EmailChecker's answer for the address sent from onClick. Status 0, status 2 and a
     * status equal to the s_account_not_activation resource id all stop with the username_exist
     * tip. A status equal to forgetpwd_account_not_exists goes on to sendRegisterRequest, and no
     * other status is acted on here.
     */
    private EmailChecker.EmailCheckListener emailListener = new EmailChecker.EmailCheckListener() {
        @Override
        public void onError(int status) {
            updateLoadingMessage("");
            showErrorTip(R.string.register_register_fail);
        }

        @Override
        public void onResult(EFosCloudZone zone, int status) {
            if (status == 0) {
                updateLoadingMessage("");
                showErrorTip(R.string.username_exist);
            } else if (status == 2) {
                // 已经被注册
                updateLoadingMessage("");
                showErrorTip(R.string.username_exist);
            }
            else if (status == R.string.s_account_not_activation) {
                updateLoadingMessage("");
                showErrorTip(R.string.username_exist);
            } else if (status == R.string.forgetpwd_account_not_exists) {
                //表示该邮箱没有被注册,可以继续注册
                sendRegisterRequest();
            }

        }
    };

    /**
     * Both helpers test tv_register_error_tip for null because ButterKnife's unbind sets all bound
     * fields to null; calls made after unbinding then do nothing instead of throwing.
     */
    private void showErrorTip(int msgRes) {
        if (tv_register_error_tip != null) {
            tv_register_error_tip.setVisibility(View.VISIBLE);
            tv_register_error_tip.setText(msgRes);
        }
    }

    private void clearErrors() {
        if (tv_register_error_tip != null) {
            et_email.clearError();
            et_pwd1.clearError();
            tv_register_error_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Offers two ways forward when the account already exists, and both buttons save the formatted
     * email as the cloud username. The forgot-password button also stores the email under
     * forget_pwd_username and only dismisses the dialog. The login button clears the saved
     * password, sets remember-password and goes back.
     */
    private void showAccountExistsDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView message = (TextView) dialog.findViewById(R.id.tv_delete_title);
        ok.setText(R.string.login_title_forgot_password);
        cancel.setText(R.string.login_title_login);
        message.setText(R.string.username_exist);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ZendevoApplication.getInstance().putAttribute("forget_pwd_username", email);
                AppPrefs appPrefs = new AppPrefs(RegisterActivity_1.this);
                appPrefs.setCloudUsername(AccountUtils.formatUsername(email));
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppPrefs appPrefs = new AppPrefs(RegisterActivity_1.this);
                appPrefs.setCloudUsername(AccountUtils.formatUsername(email));
                AppPrefs appPrefs2 = new AppPrefs(RegisterActivity_1.this);
                appPrefs2.setCloudPassword("");
                appPrefs2.setCloudRememberPwd(true);
                onBackPressed();
            }
        });
    }

    /**
     * Adds the activity to the visible list, then inflates the layout and binds the views before
     * initViews, which uses the bound fields.
     */
    @Override
    public void initLayout() {
        AppState.visibleActivities.add(this);
        setContentView(R.layout.register_1);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Removes the activity from the visible list, and the cancel uses the same tag that
     * sendRegisterRequest queues under.
     */
    @Override
    protected void releaseResources() {
        AppState.visibleActivities.remove(this);
        // cancel all requests with the tag
        RequestManager.getInstance().cancelAll(requestTag);
    }

    /**
     * Every click first cancels any toast, clears the error marks and hides the keyboard, so each
     * action starts from a clean form.
     */
    @Override
    public void onClick(View view) {
        ToastUtil.cancelToast();
        clearErrors();
        CommonUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            // The three link buttons open ThirdWebActivity with a redirectUrl built from
            // registerCountry and a title string; they differ only in the URL builder and the
            // title.
            case R.id.btn_privacy_notices:
                Map<String, Serializable> privacyParams = new HashMap<>();
                privacyParams.put("redirectUrl",
                        ApiUrlBuilder
                                .getPrivacyProtocolUrlForCountry(registerCountry));
                privacyParams.put("extar_third_web_tittle",
                        getString(R.string.register_privacy_notices));
                ActivityNavigator.startActivityWithExtras(this, ThirdWebActivity.class, false, privacyParams);
                break;
            case R.id.btn_protocol:
            case R.id.btn_protocol_new: {
                Map<String, Serializable> params = new HashMap<>();
                params.put("redirectUrl",
                        ApiUrlBuilder.getRegisterCountryProtocolUrl(registerCountry));
                params.put("extar_third_web_tittle",
                        getString(R.string.terms_of_service_tittle));
                ActivityNavigator.startActivityWithExtras(this, ThirdWebActivity.class, false, params);
            }
            break;
            case R.id.btn_validate:
                // The && short-circuits, so the password is not read or checked when the email
                // fails. When both pass, a blocking loading dialog covers the EmailChecker call,
                // whose answer arrives in emailListener.
                if (checkEmail() && checkPassword()) {
                    EventTracker.getInstance().trackEvent("Login_CreateAccount", null, null);
                    showBlockingLoadingDialog();
                    new EmailChecker(emailListener).check(email);

                }
                break;
            // The click handler flips the checked state itself, and btn_validate is enabled
            // exactly when the box ends up checked.
            case R.id.chk_agree:
                chk_agree.setChecked(!chk_agree.isChecked());
                if (chk_agree.isChecked()) {
                    btn_validate.setEnabled(true);
                } else {
                    btn_validate.setEnabled(false);
                }
                break;
            case R.id.chk_subscribe_email_agree:
                chk_subscribe_email_agree.setChecked(!chk_subscribe_email_agree.isChecked());
                break;
            case R.id.btn_zendevo_email:
                Map<String, Serializable> map = new HashMap<>();
                map.put("redirectUrl",
                        ApiUrlBuilder.zoneMailSubscribeUrl(registerCountry));
                map.put("extar_third_web_tittle",
                        getString(R.string.register_subscribe_email));
                ActivityNavigator.startActivityWithExtras(this, ThirdWebActivity.class, false, map);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears the loading message before stopping, the same call that is made after each finished
     * check.
     */
    @Override
    public void onStop() {
        updateLoadingMessage("");
        super.onStop();
    }

}
