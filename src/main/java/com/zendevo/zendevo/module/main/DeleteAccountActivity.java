/*
 * Shows the account-deletion instructions and, for accounts whose user name is not a phone number,
 * sends the deletion email. initLayout inflates the layout, binds views, registers the activity in
 * AppState.activityStack and fills the tips; releaseResources unregisters it. The
 * phone-versus-email choice comes from CommonUtils.isPhoneNumber on
 * Account.getInstance().getUserName(). It is made both in refreshTips and again on each confirm
 * click, so the texts and the request path follow the same test.
 */
package com.zendevo.zendevo.module.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.request.SendCodeEmail;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

/**
 * DeleteAccountActivity Contains the tips for deleting an account
 */
public class DeleteAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_delete_account_confirm1)
    TextView tv_delete_account_confirm1;

    @BindView(R.id.tv_delete_account_confirm2)
    TextView tv_delete_account_confirm2;

    @BindView(R.id.tv_delete_account_confirm3)
    TextView tv_delete_account_confirm3;

    @BindView(R.id.ly_support)
    TextView ly_support;

    @BindView(R.id.btn_delete_account_confirm)
    Button btn_delete_account_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requires the layout to be set and the views bound first, since it writes to the bound fields
     * and looks up the title view.
     */
    private void refreshTips() {
        TextView tvTitle = (TextView) findViewById(R.id.navigate_title);
        tvTitle.setText(R.string.delete_account);
        // Formatted with the user name before the branch, but only displayed in the non-phone
        // case.
        String tip1 = getString(R.string.delete_account_send_email_tip1, Account.getInstance().getUserName());
        ly_support.setVisibility(View.VISIBLE);
        // Phone user names get four fixed phone tips and a verification-code button label. Other
        // user names get the formatted email tip and a send-email label, and keep the layout's own
        // texts for the second tip, the third tip and support.
        if (CommonUtils.isPhoneNumber(Account.getInstance().getUserName())) {
            tv_delete_account_confirm1.setText(R.string.delete_account_send_phone_tip1);
            tv_delete_account_confirm2.setText(R.string.delete_account_send_phone_tip2);
            tv_delete_account_confirm3.setText(R.string.delete_account_send_phone_tip3);
            ly_support.setText(R.string.delete_account_send_phone_tip4);
            btn_delete_account_confirm.setText(R.string.s_send_the_verification_code);

        } else {
            tv_delete_account_confirm1.setText(tip1);
            btn_delete_account_confirm.setText(R.string.s_send_email);
        }
    }

    @Override
    public void initLayout() {
        // setContentView must run before ButterKnife.bind so the required views exist; the
        // required lookups fail otherwise.
        setContentView(R.layout.activity_delete_account);
        ButterKnife.bind(this);
        AppState.activityStack.add(this);
        refreshTips();
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    @Override
    @OnClick({
            R.id.btn_navigate_left, R.id.btn_delete_account_confirm
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_delete_account_confirm:
                // Shown before the request is queued; each callback calls updateLoadingProgress(0)
                // before doing anything else.
                showBlockingLoadingDialog();
                if (!CommonUtils.isPhoneNumber(Account.getInstance().getUserName())) {
                    // Records the analytics event, then builds a SendCodeEmail request addressed
                    // by the current user name.
                    EventTracker.getInstance().track("T_del_acc_Sd_email", null, null);
                    SendCodeEmail sendCodeEmail = new SendCodeEmail(Account.getInstance().getUserName());
                    RequestCallback requestCallback = new RequestCallback() {
                        @Override
                        public void onSuccess(Request request, Object result) {
                            // On success the session is logged out and reset through
                            // CommonUtils.logoutAndReset, with this activity as the context.
                            updateLoadingProgress(0);
                            // Logout account
                            CommonUtils.logoutAndReset(DeleteAccountActivity.this, false);

                        }

                        @Override
                        public void onError(Request request, int errorCode, String msg) {
                            updateLoadingProgress(0);
                            // menuPopup and includeLayout come from BaseActivity; when menuPopup
                            // is null the error produces no message.
                            if (menuPopup != null) {
                                menuPopup.showMessage(includeLayout, R.string.network_error);
                            }
                        }
                    };

                    // The request is only queued here; the callbacks run later, after this click
                    // handler has returned.
                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(requestCallback, sendCodeEmail).build());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
