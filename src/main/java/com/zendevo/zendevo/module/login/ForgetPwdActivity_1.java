/*
 * First step of password recovery, where the user enters an account and asks for an activation
 * code. initLayout adds the screen to AppState.visibleActivities, and releaseResources removes it
 * again. The account field is prefilled from an intent extra or, failing that, from an application
 * attribute. Next trims the input, rejects it if empty, and queues a GetActivateCode request
 * behind a blocking loading dialog. On success the account is passed to ForgetPwdActivity_2 and
 * this screen finishes. On failure an error tip shows the server's message.
 */
package com.zendevo.zendevo.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.request.GetActivateCode;

/**
 * 找回云账号密码第一步——输入账号（邮箱/手机），请求验证码后进入第二步
 */
public class ForgetPwdActivity_1 extends BaseActivity implements View.OnClickListener {

    private EditText etAccount;
    private TextView tvErrorTip;
    /**
     * Holds the trimmed account as it was when the request was sent. The success callback reads it
     * for the next screen's extra.
     */
    private String account = "";

    @Override
    public void initLayout() {
        // Paired with the removal in releaseResources, so AppState.visibleActivities only lists
        // this screen while it exists.
        AppState.visibleActivities.add(this);
        setContentView(R.layout.forgetpwd_1);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.forgetpwd_forgetpwd3_title);
        View back = findViewById(R.id.btn_navigate_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        etAccount = (EditText) findViewById(R.id.et_forget_account);
        tvErrorTip = (TextView) findViewById(R.id.tv_forgetpwd_error_tip);
        ((Button) findViewById(R.id.btn_forget_next)).setOnClickListener(this);
        // The login screen passes the typed name as an extra; registration leaves it as an
        // application attribute.
        String username = getIntent().getStringExtra("forget_pwd_username");
        if (TextUtils.isEmpty(username)) {
            Object attr = ZendevoApplication.getInstance().getAttribute("forget_pwd_username");
            // An attribute that is missing or not a String leaves the field empty.
            username = attr instanceof String ? (String) attr : "";
        }
        etAccount.setText(username);
    }

    @Override
    protected void releaseResources() {
        AppState.visibleActivities.remove(this);
    }

    @Override
    public void onClick(View v) {
        // Any click hides the last error first, so a tip from an earlier attempt never stays on
        // screen.
        tvErrorTip.setVisibility(View.INVISIBLE);
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
                break;
            case R.id.btn_forget_next:
                // Trimming makes input of only spaces count as empty, and the trimmed value is
                // what gets sent.
                account = etAccount.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    showErrorTip(getString(R.string.forgetpwd_err_account_null));
                    return;
                }
                showBlockingLoadingDialog();
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(requestCallback, new GetActivateCode(account)).buildRequest());
                break;
        }
    }

    private void showErrorTip(String text) {
        tvErrorTip.setVisibility(View.VISIBLE);
        tvErrorTip.setText(text);
    }

    private final RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onSuccess(Request request, Object result) {
            updateLoadingMessage("");
            Intent intent = new Intent(ForgetPwdActivity_1.this, ForgetPwdActivity_2.class);
            // The account goes to step two under a different extra key than the one this screen
            // reads.
            intent.putExtra("forget_cloud_email", account);
            startActivity(intent);
            // Finishing takes this step off the back stack, so Back from step two does not return
            // here.
            finish();
        }

        @Override
        public void onFailure(Request request, int errCode, String msg) {
            updateLoadingMessage("");
            // Falls back to a generic error text when the server gives no message, whether it is
            // null or empty.
            showErrorTip(TextUtils.isEmpty(msg) ? getString(R.string.forgetpwd_request_valid_err) : msg);
        }
    };
}
