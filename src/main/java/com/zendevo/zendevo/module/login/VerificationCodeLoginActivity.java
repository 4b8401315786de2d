/*
 * Logs a user in with a phone number and an SMS code. requestVerificationCode checks the number,
 * disables the get-code view and sends the SMS request; on success, a 90 s countdown runs on that
 * view until it can be used again. login checks the number and the code and sends the authorize
 * request. On success it queues a cloud-server-info request, opens MainActivity and calls
 * CommonUtils.finishActivitiesO. initLayout sets the status bar, binds the views and then calls
 * initViews; releaseResources cancels the timer and removes the activity from visibleActivities.
 */
package com.zendevo.zendevo.module.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableButton01;
import com.zendevo.zendevo.common.userwidget.VariableTextView;
import com.zendevo.zendevo.request.AuthorizeOneClickCloudRequest;
import com.zendevo.zendevo.request.GetCloudServerInfo;
import com.zendevo.zendevo.request.SendVerificationCodeBySms;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.StatusBarUtils;
import org.json.JSONException;

/**
 * 验证码登录
 */
public class VerificationCodeLoginActivity extends BaseActivity {
    @BindView(R.id.btn_login)
    VariableButton01 btn_login;
    @BindView(R.id.ei_username)
    CommonEditText ei_username;
    @BindView(R.id.login_verification_code)
    EditText login_verification_code;
    @BindView(R.id.get_verification_code)
    VariableTextView get_verification_code;
    @BindView(R.id.tv_login_error_tip)
    TextView tv_login_error_tip;
    @BindView(R.id.ly_login_verification_code)
    LinearLayout ly_login_verification_code;
    @BindView(R.id.iv_left_arrow)
    ImageView iv_left_arrow;
    /**
     * Read from the ISONKEYLOGIN extra, false when the extra is absent; it only decides whether
     * the back arrow shows.
     */
    private boolean isOnKeyLogin;
    /**
     * Set by startCountDown after each successful SMS request, and cancelled and cleared in
     * releaseResources.
     */
    private CountDownTimer countDownTimer;

    @OnClick({R.id.get_verification_code, R.id.btn_login, R.id.ly_verification_account_login, R.id.iv_left_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_verification_code:
                requestVerificationCode();
                break;
            case R.id.btn_login:
                login();
                break;
            // The account-login row just finishes, with no result set.
            case R.id.ly_verification_account_login:
                finish();
                break;
            case R.id.iv_left_arrow:
                // The back arrow returns result code 6 with an empty Intent before finishing.
                Intent data = new Intent();
                setResult(6, data);
                finish();
                break;
        }
    }

    /*
     *  请求短信验证码
     * */
    private void requestVerificationCode() {
        // Empty and non-phone input get the same toast, and nothing is sent.
        String loginName = ei_username.getText().trim();
        if (TextUtils.isEmpty(loginName)) {
            ToastUtil.showError(R.string.s_please_enter_the_phone_number);
            return;
        }
        if (!CommonUtils.isPhoneNumber(loginName)) {
            ToastUtil.showError(R.string.s_please_enter_the_phone_number);
            return;
        }
        showBlockingLoadingDialog();
        // Disabling the view before the request blocks a second tap; a failure re-enables it, and
        // on success the countdown's onFinish does so.
        get_verification_code.setEnabled(false);
        SendVerificationCodeBySms sendVerificationCodeBySms = new SendVerificationCodeBySms(loginName);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object basicResultEntity) throws JSONException {
                updateLoadingMessage("");
                // 90000 ms gives a 90 s wait before a code can be requested again.
                startCountDown(90000);
            }

            @Override
            public void onFailure(Request request, int error, String errorMsg) {
                // When the field has been cleared, the whole block is skipped, including clearing
                // the loading message.
                if (get_verification_code != null) {
                    updateLoadingMessage("");
                    get_verification_code.setEnabled(true);
                    ToastUtil.showError(R.string.forgetpwd_request_valid_err);
                }
            }
        }, sendVerificationCodeBySms).build());
    }

    private void initViews() {
        Intent intent = getIntent();
        isOnKeyLogin = intent.getBooleanExtra("ISONKEYLOGIN", false);
        // The arrow shows only when isOnKeyLogin is true, and is removed from the layout
        // otherwise.
        iv_left_arrow.setVisibility(isOnKeyLogin ? View.VISIBLE : View.GONE);
        ei_username.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {

            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public void onFocusChanged(boolean focusable) {
                // Login is enabled only while the username field holds a phone number, checked
                // whenever its focus changes, and onTextChanged does nothing.
                if (focusable) {
                    String username = ei_username.getText().trim();
                    if (CommonUtils.isPhoneNumber(username)) {
                        btn_login.setEnabled(true);
                    } else {
                        btn_login.setEnabled(false);
                    }
                } else {
                    btn_login.setEnabled(CommonUtils.isPhoneNumber(ei_username.getText().trim()));
                }
            }

            @Override
            public void onExpandClick() {

            }

        });

        login_verification_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The container's selected state follows the focus of the code field.
                ly_login_verification_code.setSelected(hasFocus);
            }
        });
    }

    private void login() {
        String loginName = ei_username.getText().trim();
        // The text of login_verification_code is sent as the password, so the SMS code serves as
        // the credential.
        String password = login_verification_code.getText().toString().trim();
        // Checks run in order: empty number, then a value that is not a phone number, then an
        // empty code; the first that fails shows its toast and stops. For example, a valid number
        // with no code gives the empty-code toast.
        if (TextUtils.isEmpty(loginName)) {
            ToastUtil.showError(R.string.s_please_enter_the_phone_number);
            return;
        }
        if (!CommonUtils.isPhoneNumber(loginName)) {
            ToastUtil.showError(R.string.s_please_enter_the_phone_number);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showError(R.string.forgetpwd_err_activate_code_null);
            return;
        }
        showBlockingLoadingDialog();
        AuthorizeOneClickCloudRequest authorizeOneClickCloudRequest = new AuthorizeOneClickCloudRequest(loginName, password);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object basicResultEntity) throws JSONException {
                updateLoadingMessage("");
                // After success the third-party login flag is cleared, and server info is fetched
                // with a null callback, so its reply is not handled here.
                new AppPrefs(ZendevoApplication.getInstance()).setNewThirdPartyLogin(false);
                GetCloudServerInfo cloudServerInfo = new GetCloudServerInfo();
                RequestManager.ExtendedRequestBuilder requestBuilder = RequestManager.createExtendedRequest(null, cloudServerInfo);
                RequestManager.getInstance().addToQueue(requestBuilder.build());
                ActivityNavigator.start(VerificationCodeLoginActivity.this, MainActivity.class, true, true);
                CommonUtils.finishActivitiesO();
            }

            @Override
            public void onFailure(Request request, int error, String errorMsg) {
                updateLoadingMessage("");
                // Every failure shows the same invalid-code toast, whatever the error code or
                // message.
                ToastUtil.showError(R.string.forgetpwd_valid_invalid);
            }
        }, authorizeOneClickCloudRequest).build());
    }

    /**
     * 开启倒计时
     *
     * @param millisInFuture 总时间
     */
    private void startCountDown(long millisInFuture) {
        // Each tick shows the whole seconds left followed by S, so 89999 ms shows 89S.
        // get_verification_code stays disabled until onFinish, so a new timer is only started
        // after the previous one has finished.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (get_verification_code != null) {
                    String text = millisUntilFinished / 1000 + "S";
                    get_verification_code.setText(text);
                }
            }

            @Override
            public void onFinish() {
                if (get_verification_code != null) {
                    get_verification_code.setText(getString(R.string.forgetpwd_resend_activate_email_resend));
                    get_verification_code.setEnabled(true);
                }
            }
        }.start();
    }

    @Override
    public void initLayout() {
        // A themeStyle of 0 selects the light status bar colour; any other value selects the dark
        // one.
        if (AppState.appSetting.themeStyle == 0) {
            StatusBarUtils.setStatusBar(this, true, R.color.light_main_bg);
        } else {
            StatusBarUtils.setStatusBar(this, false, R.color.dark_main_bg);

        }
        AppState.visibleActivities.add(this);
        // The layout is inflated before ButterKnife.bind, and initViews runs after it because it
        // uses the bound fields.
        setContentView(R.layout.activity_verification_code_login);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void releaseResources() {
        // Cancelling and nulling the timer stops its ticks from updating views after release.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        AppState.visibleActivities.remove(this);
    }

}
