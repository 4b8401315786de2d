/*
 * Turns login authentication on or off for the current account. The toggle shows checked when
 * Account.getAuthentication() == 2. It is set in initViews and set again in onResume once
 * GetAuthenticationStateRequest succeeds. Tapping the toggle undoes its own change and shows a
 * confirm dialog. Confirming calls requestAuthCode, which for a non-phone user name sends
 * GetAuthenticationCodeSubdeviceRequest and, on success, opens LoginAuthenticationCodeActivity
 * with the wanted state in "updateAuthentication". Network callbacks test tb_login_authentication
 * for null to detect an activity that is already torn down.
 */
package com.zendevo.zendevo.module.main;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.request.GetAuthenticationCodeSubdeviceRequest;
import com.zendevo.zendevo.request.GetAuthenticationStateRequest;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LoginAuthenticationActivity extends BaseActivity {

    @BindView(R.id.tb_login_authentication)
    ToggleButton tb_login_authentication;
    @BindView(R.id.tv_tip1)
    TextView tv_tip1;
    @BindView(R.id.tv_tip2)
    TextView tv_tip2;

    /**
     * Called only from the confirm dialog, while the toggle still shows the current state; the
     * success callback derives the target state from it.
     */
    private void requestAuthCode() {
        if (!CommonUtils.isPhoneNumber(Account.getInstance().getUserName())) {
            // 邮箱账号的流程
            showBlockingLoadingDialog();
            GetAuthenticationCodeSubdeviceRequest authCodeRequest = new GetAuthenticationCodeSubdeviceRequest();
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object response) {
                    updateLoadingMessage("");
                    if (tb_login_authentication == null) { // Activity has been destroyed
                        return;
                    }
                    // The toggle shows the current state, so the target is its opposite. Checked
                    // (currently on, value 2) sends "1", and unchecked sends "2".
                    boolean isFalse = !tb_login_authentication.isChecked();
                    String authenticationState = isFalse ? "2" : "1";
                    Map<String, Serializable> map = new HashMap<>();
                    map.put("updateAuthentication", authenticationState);
                    // The target state reaches LoginAuthenticationCodeActivity as the
                    // "updateAuthentication" extra.
                    ActivityNavigator.startActivityWithExtras(LoginAuthenticationActivity.this, LoginAuthenticationCodeActivity.class, false, map,true);

                }

                @Override
                public void onFailure(Request request, int errorCode, String errorMsg) {
                    if (tb_login_authentication == null) { // Activity has been destroyed
                        return;
                    }
                    // Both outcomes call updateLoadingMessage with an empty string after
                    // showBlockingLoadingDialog ran before the request. Here it happens only when
                    // the activity still exists.
                    updateLoadingMessage("");
                    ToastUtil.show(R.string.forgetpwd_request_valid_err);
                }
            }, authCodeRequest).build());
        } else {
            // 手机号账号：短信次数达到上限时提示
            AppPrefs appPrefs = new AppPrefs(this);
            int i = appPrefs.getSmsCodeCount();
            // Same as i >= 10. A count of 10 shows the limit toast and returns before any dialog;
            // 9 goes on to showBlockingLoadingDialog.
            if (i > 10 || i == 10) {
                ToastUtil.show(R.string.messages_number_upper_limit);
                return;
            }
            showBlockingLoadingDialog();
        }
    }

    private void initViews() {
        tv_tip1.setText(CommonUtils.replaceAppName(getString(R.string.activity_login_authentication_tip1)));
        TextView tv_tittle = (TextView) findViewById(R.id.navigate_title);
        tv_tittle.setText(R.string.s_login_authentication);
        // Only the value 2 checks the toggle; every other value leaves it unchecked.
        tb_login_authentication.setChecked(Account.getInstance().getAuthentication() == 2);
    }

    private void showConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        // The title text is the only part of the shared confirm layout that changes with the
        // account type.
        TextView tv_delete_title = dialog.findViewById(R.id.tv_delete_title);
        delete_ok.setText(R.string.forgetpwd_reset_password_send);
        delete_cancel.setText(R.string.s_cancel);
        // false selects the email text, true the phone text.
        boolean isPhone = CommonUtils.isPhoneNumber(Account.getInstance().getUserName());
        if (!isPhone) {
            tv_delete_title.setText(R.string.show_login_authentication_dialog_email);
        } else {
            tv_delete_title.setText(R.string.show_login_authentication_dialog_phone);
        }

        // Both buttons dismiss the dialog first. Only the confirm button goes on to request a
        // code, so cancelling leaves the toggle and the account unchanged.
        delete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestAuthCode();
            }
        });
        delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_login_authentication);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick({R.id.btn_navigate_left, R.id.tb_login_authentication})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.tb_login_authentication:
                // CompoundButton has already flipped the checked state before this listener ran.
                // Flipping it back keeps the toggle showing the account's current state until
                // onResume reloads it.
                tb_login_authentication.setChecked(!tb_login_authentication.isChecked());
                showConfirmDialog();
                break;
        }
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the code screen, so the toggle is read
        // again from Account after the state request succeeds.
        GetAuthenticationStateRequest stateRequest = new GetAuthenticationStateRequest();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) {
                if (tb_login_authentication == null) { // Activity has been destroyed
                    return;
                }
                tb_login_authentication.setChecked(Account.getInstance().getAuthentication() == 2);
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {

            }
        }, stateRequest).build());
    }
}
