/*
 * Shows the account-info screen: the login email or phone, and rows for renaming, changing the
 * password, binding an email or phone, legal terms, login authentication and account deletion.
 * initLayout binds the views and calls initViews. initViews sets fixed labels and queues a
 * GetBindRelationRequest whose success handler redraws the screen through refreshAccountInfo.
 * refreshAccountInfo also runs on every onResume and reads only the Account singleton. Whether the
 * user name is an email or a phone number decides which row is shown read-only. The email and
 * phone rows record their choice in the "isbingemil" application attribute for
 * BindingAccountActivity.
 */
package com.zendevo.zendevo.module.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.about.SetPasswordActivity;
import com.zendevo.zendevo.request.GetBindRelationRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

public class ModifyAccountInfoActivity extends BaseActivity {

    @BindView(R.id.tv_account_email)
    TextView tv_account_email;
    @BindView(R.id.tv_account_phone)
    TextView tv_account_phone;
    @BindView(R.id.tv_delete_account)
    TextView tv_delete_account;
    @BindView(R.id.ly_email)
    RelativeLayout lyEmail;
    @BindView(R.id.ly_phone)
    RelativeLayout lyPhone;
    @BindView(R.id.image_phone)
    ImageView imagePhone;
    @BindView(R.id.image_email)
    ImageView imageEmail;
    @BindView(R.id.ly_login_authentication)
    View ly_login_authentication;
    @BindView(R.id.tv_change_password)
    TextView tv_change_password;

    @Override
    public void initLayout() {
        // setContentView has to run before ButterKnife.bind, because binding looks up views in the
        // layout it installs.
        setContentView(R.layout.modify_account_info);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void initViews() {
        TextView tv_title = findViewById(R.id.navigate_title);
        tv_title.setText(R.string.modify_account_zendevo_account);
        GetBindRelationRequest request = new GetBindRelationRequest();
        // The reply object is not read; on success the screen is redrawn from
        // Account.getInstance(). On failure nothing changes and the screen keeps what onResume
        // drew.
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object object) {
                refreshAccountInfo();
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {

            }
        }, request).build());
        // The login-authentication row is visible only when CommonUtils.isComZone() is true.
        ly_login_authentication.setVisibility(CommonUtils.isComZone() ? View.VISIBLE : View.GONE);
        tv_delete_account.setVisibility(View.VISIBLE);
        // A passwordChanged value of 0 shows the modify-password label; any other value shows the
        // set-password label.
        if (0 == Account.getInstance().getPasswordChanged()) {
            tv_change_password.setText(R.string.modify_account_change_password);
        } else
            tv_change_password.setText(R.string.activity_set_password_seting_password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAccountInfo();
    }


    private void refreshAccountInfo() {
        Account account = Account.getInstance();

        // With an empty user name neither branch runs, so the email and phone rows keep their
        // earlier state.
        if (!TextUtils.isEmpty(account.getUserName())) {
            String userName = account.getUserName();
            String email = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            // String.matches needs the whole user name to fit the pattern, not just part of it.
            if (userName.matches(email)) {
                tv_account_email.setText(userName);
                // The login email is shown read-only: the row is disabled and its image is hidden.
                lyEmail.setEnabled(false);
                lyEmail.setVisibility(View.VISIBLE);
                imageEmail.setVisibility(View.GONE);
                // In the zone where CommonUtils.isComZone() is true, the phone row is hidden
                // instead of offering a phone binding.
                if (CommonUtils.isComZone()) {
                    lyPhone.setVisibility(View.GONE);
                } else {
                    lyPhone.setVisibility(View.VISIBLE);
                    String bindingphoneNo = account.getBindingphoneNo();
                    // When a phone is already bound it is shown read-only; otherwise the text is
                    // cleared and the image is shown while the row stays enabled for clicks.
                    if (!TextUtils.isEmpty(bindingphoneNo)) {
                        tv_account_phone.setText(bindingphoneNo);
                        lyPhone.setEnabled(false);
                        imagePhone.setVisibility(View.GONE);
                    } else {
                        tv_account_phone.setText("");
                        imagePhone.setVisibility(View.VISIBLE);
                    }
                }
            } else if (CommonUtils.isPhoneNumber(userName)) {
                lyPhone.setEnabled(false);
                lyPhone.setVisibility(View.VISIBLE);
                tv_account_phone.setText(userName);
                imagePhone.setVisibility(View.GONE);

                // Mirrors the email branch: a bound email is shown read-only, and an unbound one
                // leaves the email row clickable with its image visible.
                String bindemail = account.getEmail();
                if (!TextUtils.isEmpty(bindemail)) {
                    lyEmail.setVisibility(View.VISIBLE);
                    tv_account_email.setText(bindemail);

                    lyEmail.setEnabled(false);
                    imageEmail.setVisibility(View.GONE);
                } else {
                    tv_account_email.setText("");
                    imageEmail.setVisibility(View.VISIBLE);
                }
            }
        }
        lyPhone.setVisibility(View.GONE);
    }


    @OnClick({R.id.btn_navigate_left, R.id.ly_modify_account, R.id.ly_change_password, R.id.ly_email,
            R.id.ly_phone, R.id.tv_delete_account, R.id.ly_legal, R.id.ly_login_authentication})
    public void onViewClicked(View view) {
        // Each case id must also be listed in @OnClick and wired in the binder for its click to
        // reach this switch.
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.ly_modify_account:
                EventTracker.getInstance().trackEvent("T_mo_ac", null, null);
                ActivityNavigator.openActivity(this, ModifyAccountNameActivity.class, false);
                break;
            case R.id.ly_login_authentication:
                ActivityNavigator.openActivity(this, LoginAuthenticationActivity.class, false);
                break;
            case R.id.ly_change_password:
                EventTracker.getInstance().trackEvent("T_mo_chge_Pas", null, null);
                // A passwordChanged value of 1 opens SetPasswordActivity; every other value opens
                // ModifyAccountPasswordActivity.
                if (1 == Account.getInstance().getPasswordChanged()) {
                    ActivityNavigator.openActivity(this, SetPasswordActivity.class, false);
                } else
                    ActivityNavigator.openActivity(this, ModifyAccountPasswordActivity.class, false);
                break;
            case R.id.ly_phone:
                ActivityNavigator.openActivity(this, BindingAccountActivity.class, false);
                // false in "isbingemil" marks a phone binding; the email case below stores true
                // before opening the same BindingAccountActivity.
                ZendevoApplication.getInstance().putAttribute("isbingemil",false);
                break;
            case R.id.ly_email:
                ZendevoApplication.getInstance().putAttribute("isbingemil",true);
                ActivityNavigator.openActivity(this, BindingAccountActivity.class, false);
                break;
            case R.id.tv_delete_account:
                EventTracker.getInstance().trackEvent("T_del_acc", null, null);
                ActivityNavigator.openActivity(this, DeleteAccountConfirmActivity.class, false);
                break;
            case R.id.ly_legal:
                EventTracker.getInstance().trackEvent("T_Ter_Ser", null, null);
                ActivityNavigator.openActivity(this, LegalActivity.class, false);
                break;
        }
    }
}
