/*
 * Lets the user bind an email address or a phone number to the account. initLayout inflates the
 * layout, adds the activity to AppState.activityStack, binds the views and sets email or phone
 * texts according to an application attribute. Pressing the bind button validates the input, shows
 * a blocking loading dialog and asks LoginHelper whether the account already exists. The
 * not-exists result sends the SetBindRelation request, and a successful reply opens
 * AccountValidCodeActivity. Errors appear in a single tip view that is hidden again on each click
 * and on any focus change of the input.
 */
package com.zendevo.zendevo.module.main;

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
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.module.login.LoginHelper;
import com.zendevo.zendevo.request.SetBindRelation;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

import java.util.regex.Pattern;

public class BindingAccountActivity extends BaseActivity {
    @BindView(R.id.btn_binding_account)
    Button btnBindingAccount;
    @BindView(R.id.et_email_phone)
    CommonEditText etEmailPhone;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.tv_binding_error_tip)
    TextView tvBindingErrorTip;
    @BindView(R.id.tv_email_phone)
    TextView tvEmailPhone;

    // true when an email is bound, false when a phone number is bound
    private boolean isBindEmail = true;

    /**
     * Handles the reply to the SetBindRelation request; both paths first pass an empty message to
     * updateLoadingMessage.
     */
    public class BindRequestCallback implements RequestCallback {
        BindRequestCallback() {
        }

        @Override // com.zendevo.zendevo.api.url.RequestCallback
        public void onSuccess(Request request, Object result) {
            BindingAccountActivity.this.updateLoadingMessage("");
            ActivityNavigator.startActivity(BindingAccountActivity.this, AccountValidCodeActivity.class, false);
            BindingAccountActivity.this.hideErrorTip();
        }

        @Override // com.zendevo.zendevo.api.url.RequestCallback
        public void onFailure(Request request, int errorCode, String errorMsg) {
            BindingAccountActivity.this.updateLoadingMessage("");
            // The server's message is shown as is, through showErrorText, whereas input errors use
            // string resources.
            BindingAccountActivity.this.showErrorText(errorMsg);
        }
    }

    private void initView() {
        // The key is used as spelled. A non-null value must be a Boolean, or the cast below throws
        // ClassCastException; a null result leaves the default, email mode.
        Object attribute = ZendevoApplication.getInstance().getAttribute("isbingemil", false);
        if (attribute != null) {
            this.isBindEmail = ((Boolean) attribute).booleanValue();
        }
        if (this.isBindEmail) {
            this.etEmailPhone.setHint(getString(R.string.email));
            this.navigateTitle.setText(R.string.email);
            this.tvEmailPhone.setText(R.string.please_enter_the_email_to_bind_your_account);
            this.btnBindingAccount.setText(R.string.bind_email);
        } else {
            this.etEmailPhone.setHint(getString(R.string.phone_number));
            this.navigateTitle.setText(R.string.phone_number);
            this.tvEmailPhone.setText(R.string.please_enter_the_phone_number_to_bind_your_account);
            this.btnBindingAccount.setText(R.string.bind_phone_number);
        }
        // Of the three listener hooks, only focus change acts: gaining or losing focus hides any
        // error tip.
        this.etEmailPhone.setEditExpandFuncListener(new CommonEditText.EditExpandFuncListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                BindingAccountActivity.this.hideErrorTip();
            }

            @Override
            public void onExpandClick() {
            }

            @Override
            public void onTextChanged(String text) {
            }
        });
    }

    /**
     * Returns false after showing the first failing rule in the tip, so the caller shows nothing
     * itself.
     */
    private boolean checkInput() {
        String text = this.etEmailPhone.getText();
        if (this.isBindEmail) {
            if (TextUtils.isEmpty(text)) {
                showErrorTip(R.string.register_email_is_null);
                return false;
            } else if (!Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(text).matches()) {
                showErrorTip(R.string.account_format_is_incorrect);
                return false;
            }
        } else if (TextUtils.isEmpty(text)) {
            showErrorTip(R.string.register_email_is_null);
            return false;
        } else if (!CommonUtils.isValidPhoneNumber(text)) {
            showErrorTip(R.string.account_format_is_incorrect);
            return false;
        } else {
            // The SMS send limit is checked only in phone mode: a stored count of 9 passes, while
            // 10 or more blocks the request.
            int smsCodeCount = new AppPrefs(this).getSmsCodeCount();
            if (smsCodeCount > 10 || smsCodeCount == 10) {
                showErrorTip(R.string.messages_number_upper_limit);
                return false;
            }
        }
        return true;
    }

    /**
     * The null check skips the update when the field is null, as it is after the binder's unbind;
     * this covers callbacks that arrive late.
     */
    private void showErrorText(String message) {
        TextView textView = this.tvBindingErrorTip;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            this.tvBindingErrorTip.setText(message);
        }
    }

    private void showErrorTip(int messageId) {
        TextView textView = this.tvBindingErrorTip;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            this.tvBindingErrorTip.setText(messageId);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the space the tip took up collapses.
     */
    private void hideErrorTip() {
        TextView textView = this.tvBindingErrorTip;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters here: the views exist only after setContentView, and ButterKnife.bind must
     * fill the fields before initView reads them.
     */
    @Override // com.zendevo.zendevo.base.BaseActivity
    public void initLayout() {
        setContentView(R.layout.activity_binding_account);
        AppState.activityStack.add(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override // com.zendevo.zendevo.base.BaseActivity
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    /**
     * Sends whatever the field holds now, not the value checked earlier. The text is also stored
     * as the register_email attribute right after queuing, before any reply arrives.
     */
    public void sendBindEmailRequest() {
        String text = this.etEmailPhone.getText();
        SetBindRelation bindRequest = new SetBindRelation(text);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new BindRequestCallback(), bindRequest).build());
        ZendevoApplication.getInstance().putAttribute("register_email", text);
    }

    @OnClick
    public void onViewClicked(View view) {
        hideErrorTip();
        CommonUtils.hideKeyboard(this);
        int id = view.getId();
        if (id != R.id.btn_binding_account) {
            if (id == R.id.btn_navigate_left) {
                finish();
            }
        } else if (checkInput()) {
            String text = this.etEmailPhone.getText();
            // The dialog is shown before the asynchronous check starts, so the callbacks below run
            // while it is up.
            showBlockingLoadingDialog();
            new LoginHelper(new BindEmailExistCallback()).checkAccount(text);
        }
    }

    // Binds the account only when it is not registered yet
    class BindEmailExistCallback implements LoginHelper.LoginCallback {

        @Override // com.zendevo.zendevo.module.login.LoginHelper.LoginCallback
        public void onFailure(int i) {
            BindingAccountActivity.this.updateLoadingMessage("");
            BindingAccountActivity bindingAccountActivity = BindingAccountActivity.this;
            bindingAccountActivity.showErrorText(bindingAccountActivity.getString(R.string.s_login_fail));
        }

        @Override // com.zendevo.zendevo.module.login.LoginHelper.LoginCallback
        public void onResult(EFosCloudZone eFosCloudZone, int i) {
            if (i == 0) {
                BindingAccountActivity.this.updateLoadingMessage("");
                if (BindingAccountActivity.this.isBindEmail) {
                    BindingAccountActivity.this.showErrorTip(R.string.failed_to_email_already_registered);
                } else {
                    BindingAccountActivity.this.showErrorTip(R.string.failed_to_bind_phone_number);
                }
            } else if (i == 2) {
                BindingAccountActivity.this.updateLoadingMessage("");
                if (BindingAccountActivity.this.isBindEmail) {
                    BindingAccountActivity.this.showErrorTip(R.string.failed_to_email_already_registered);
                } else {
                    BindingAccountActivity.this.showErrorTip(R.string.failed_to_bind_phone_number);
                }
            } else if (i == R.string.s_account_not_activation) {
                BindingAccountActivity.this.updateLoadingMessage("");
                if (BindingAccountActivity.this.isBindEmail) {
                    BindingAccountActivity.this.showErrorTip(R.string.failed_to_email_already_registered);
                } else {
                    BindingAccountActivity.this.showErrorTip(R.string.failed_to_bind_phone_number);
                }
            } else if (i == R.string.forgetpwd_account_not_exists) {
                // For example, if checkAccount reports forgetpwd_account_not_exists, the bind
                // request is sent and its reply goes to BindRequestCallback.
                BindingAccountActivity.this.sendBindEmailRequest();
            }
        }
    }
}
