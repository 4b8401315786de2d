/*
 * Runs the login screen. A manual login reads and validates the account and password, shows a
 * loading dialog, resolves the account's zone through a GestureHelper callback, and then queues a
 * LoginFosCloud request whose callback stores the user name, queues a cloud server info request
 * and either asks for account authentication or opens the main screen. Fingerprint, gesture and
 * verification-code screens are started for a result, and onActivityResult can rerun login with
 * the decoded stored credentials as an auto-login. The fields isAutoLogin, isUsernameFilled and
 * isPasswordFilled carry state between the click handler, the focus listeners and the callbacks,
 * and the login button's enabled state depends on them. The views must be bound in initLayout
 * before any listener or state method touches them.
 */
package com.zendevo.zendevo.module.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.ErrorMessages;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ConnectProgressDialog;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableButton01;
import com.zendevo.zendevo.common.userwidget.VariableButton02;
import com.zendevo.zendevo.common.userwidget.VariableTextView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.request.GetAuthenticationCodeSubdeviceRequest;
import com.zendevo.zendevo.request.GetCloudServerInfo;
import com.zendevo.zendevo.request.LoginFosCloud;
import com.zendevo.zendevo.module.main.LoginAuthenticationCodeActivity;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.module.security.FingerprintUnlockActivity;
import com.zendevo.zendevo.module.security.GestureUnlockActivity;
import com.zendevo.zendevo.util.AccountUtils;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.StatusBarUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener. Every widget registered in initListeners is routed to
 * onClick, which branches on the view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.ei_username)
	CommonEditText ei_username;
	@BindView(R.id.pi_pwd)
	CommonEditText pi_pwd;
	@BindView(R.id.btn_login)
	VariableButton01 btn_login;
	@BindView(R.id.btn_register)
	VariableButton02 btn_register;
	@BindView(R.id.btn_forget)
	VariableTextView btn_forget;
	@BindView(R.id.tv_login_error_tip)
	TextView tv_login_error_tip; // 用户名错误提示框
	@BindView(R.id.tv_login_with_other_way)
	VariableTextView tv_login_with_other_way;
	@BindView(R.id.ly_verification_code_login)
	LinearLayout ly_verification_code_login; // 验证码登录视图

	@BindView(R.id.iv_left_arrow)
	ImageView iv_left_arrow;

	@BindView(R.id.chk_agree)
	CheckedTextView chk_agree;

	@BindView(R.id.btn_privacy_notices)
	TextView btn_privacy_notices;
	@BindView(R.id.btn_protocol)
	TextView btn_protocol;
	@BindView(R.id.ly_protocol)
	View ly_protocol;

	/**
	 * This tag and zoneRequestTag are passed to cancelAll when the loading dialog is dismissed and
	 * when releaseResources runs.
	 */
	private String loginRequestTag = "loginTag";
	private String zoneRequestTag = "getZoneTag";

	/**
	 * Created on the first showLoading call and reused after that. Its dismiss listener cancels
	 * requests carrying either tag.
	 */
	private ConnectProgressDialog loginLoadingDialog = null;
	private String username ="";
	private String password ="";
	/**
	 * This flag and isPasswordFilled gate btn_login. The focus listeners set them from focus
	 * state, while restoreSavedLogin, refreshLoginState and the agree toggle set them from whether
	 * the text is empty.
	 */
	private boolean isUsernameFilled=false;
	private boolean isPasswordFilled = false;
	/**
	 * Holds the account for which unlock is enabled, read from AppPrefs in initListeners. The
	 * "other way" login is offered only when the username field exactly equals this value.
	 */
	private String savedUsername ="";
	/**
	 * Set to true only in onActivityResult before a stored-credential login and reset to false by
	 * the login button. When true, the success path skips the authentication dialog and persists
	 * the logged-in flag.
	 */
	private boolean isAutoLogin;
	/**
	 * Sent unchanged to VerificationCodeLoginActivity as the ISONKEYLOGIN extra.
	 */
	private boolean isOnKeyLogin;

	/**
	 * Accepts a non-empty account that is either email-shaped or accepted by
	 * CommonUtils.isPhoneNumber. Each failure shows its own tip and returns false. For example,
	 * "abc" is neither, so it gets account_format_is_incorrect.
	 */
	private boolean isValidAccount(String account) {
		if (TextUtils.isEmpty(account)) {
			showErrorTip(getString(R.string.register_email_is_null));
			return false;
		}
		if ( !account.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*") &&
				!  CommonUtils.isPhoneNumber(account)
		) {
			showErrorTipRes(R.string.account_format_is_incorrect);
			return false;
		}
		return true;
	}

	/**
	 * Only emptiness is checked here. Any non-empty password passes on to the zone check and the
	 * server.
	 */
	private boolean isPasswordValid(String pwdText) {
		if (TextUtils.isEmpty(pwdText)) {
			showErrorTip(getString(R.string.input_pwd));
			return false;
		}
		return true;
	}

	/**
	 * Shared by every LoginFosCloud request queued from login. onSuccess acts only on the tag
	 * "LoginFosCloud" and ignores any other tag.
	 */
	RequestCallback loginCallback = new RequestCallback() {

		@Override
		public void onSuccess(Request request, Object response) {
			switch (request.getTag()) {
				case "LoginFosCloud": {
					new AppPrefs(ZendevoApplication.getInstance()).setNewThirdPartyLogin(false);
                    // The trimmed username is saved to AppPrefs in encoded form and also set on
                    // the Account singleton. Both values are read from the field at callback time,
                    // not taken from the login arguments.
                    new AppPrefs(ZendevoApplication.getInstance()).setUserName(AccountUtils.encode(ei_username.editText.getText().toString().trim()));
					Account.getInstance().setUserName(ei_username.editText.getText().toString().trim());
					/* 登录成功后执行下面请求 */
					GetCloudServerInfo getCloudServerInfo = new GetCloudServerInfo();
					// Queued with a null callback, so this activity never sees the result of the
					// cloud server info request.
					RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, getCloudServerInfo).build());

					// 2: 账号需要验证
					if(Account.getInstance().getAuthentication() == 2 && !isAutoLogin) {
						// Reached only for manual logins whose account reports authentication 2.
						// Loading is dismissed before the dialog so the two do not overlap.
						// Auto-logins go to the main screen even in this case.
						dismissLoading();
						showAuthenticationDialog();
					}else {

						// An auto-login marks the shared Account as logged in and writes it to
						// shared preferences before leaving the screen. A manual login skips this
						// step.
						if (isAutoLogin) {
							Account account = Account.getInstance();
							account.setIsLogin(true);
							account.writeSharePreference(ZendevoApplication.getInstance());
						}
						// goToMain dismisses the loading dialog itself, so this branch needs no
						// separate dismissLoading call.
						goToMain();
					}
					break;
				}
			}
		}

		@Override
		public void onFailure(Request request, int ErrorCode, String errorMessage) {
			// Loading is closed first so the error tip from handleLoginError is visible.
			dismissLoading();
			handleLoginError(ErrorCode);
		}

	};

	/**
	 * Both checks run before showLoading. An invalid input therefore shows only a tip and starts
	 * no dialog and no request.
	 */
	private void login(String username, String pwd) {
		if (!isValidAccount(username)) {
			return;
		}

		if (!isPasswordValid(pwd)) {
			return;
		}
		showLoading("");
		// 获取数据中心
		GestureHelper.Callback callback = new GestureHelper.Callback() {

			// Receives the outcome of the zone check. Result 0 continues the login, result 2 opens
			// AccountsActivity, and any other value is shown as a string resource.
			@Override
			public void onZone(EFosCloudZone zone, int result) {
				switch (result) {
					case 0:
						// The request takes its zone from the Account singleton, not from the zone
						// argument passed to this callback.
						LoginFosCloud loginFosCloud = new LoginFosCloud(LoginActivity.this,username,pwd, Account.getInstance().getZone());
						RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(loginCallback, loginFosCloud).build());
						break;
					case 2:
						dismissLoading();
						ActivityNavigator.navigateTo(LoginActivity.this,AccountsActivity.class,false,true);
						break;
					default:
						// 其余结果是要显示的提示文字资源
						Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
						dismissLoading();
						showErrorTip(getString(result));

						// When a zone came back, the trimmed username and the zone's string form
						// are passed on to AccountResendActivity under register_email and
						// register_zone.
						if (zone != null) {
							Map<String, Serializable> bundle = new HashMap<>();
							bundle.put("register_email", ei_username.editText.getText().toString().trim());
							bundle.put("register_zone", zone.toString());
							ActivityNavigator.navigateWithExtras(LoginActivity.this, AccountResendActivity.class, false, bundle,true);
						}
						break;
				}
			}

			@Override
			public void onError(int errorCode) {
				dismissLoading();
				handleLoginError(errorCode);
			}
		};
		// The loading dialog stays open until one of the callback branches above dismisses it, or
		// until it reaches goToMain.
		GestureHelper gestureHelper = new GestureHelper(callback);
		gestureHelper.check(username);
	}

	/**
	 * Reuses the shared confirm layout and its delete_* ids. OK closes the dialog and finishes the
	 * activity; cancel only closes the dialog.
	 */
	private void showExitDialog() {
		final Dialog dialog = new Dialog(this,R.style.myDialog);
		dialog.setContentView(R.layout.common_confirm_dialog);
		dialog.show();

		TextView cancelTV = dialog.findViewById(R.id.delete_cancel);
		TextView okTV = dialog.findViewById(R.id.delete_ok);

		TextView tvDeleteTitle = dialog.findViewById(R.id.tv_delete_title);
        // The layout's buttons get new labels here, so the dialog text does not depend on the
        // layout's defaults.
        okTV.setText(R.string.s_ok );
        cancelTV.setText(R.string.s_cancel);

		tvDeleteTitle.setText(R.string.s_exit_message);

		okTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	dialog.dismiss();
            	finish();
            }
        });

		cancelTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Built the same way as the exit dialog. The title text depends on whether the Account user
	 * name is a phone number, and OK closes the dialog and calls requestAuthCode.
	 */
	private void showAuthenticationDialog() {
		final Dialog dialog = new Dialog(this,R.style.myDialog);
		dialog.setContentView(R.layout.common_confirm_dialog);
		dialog.show();

		TextView cancelTV = dialog.findViewById(R.id.delete_cancel);
		TextView okTV = dialog.findViewById(R.id.delete_ok);

		TextView tvDeleteTitle = dialog.findViewById(R.id.tv_delete_title);
		okTV.setText(R.string.forgetpwd_reset_password_send);
		cancelTV.setText(R.string.s_cancel);

		if(!CommonUtils.isPhoneNumber(Account.getInstance().getUserName())){
			tvDeleteTitle.setText(R.string.show_login_authentication_dialog_email);
		} else {
			tvDeleteTitle.setText(R.string.show_login_authentication_dialog_phone);
		}

		okTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				requestAuthCode();


			}
		});

		cancelTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * For a user name that is not a phone number, shows a blocking dialog and queues
	 * GetAuthenticationCodeSubdeviceRequest. On success it opens LoginAuthenticationCodeActivity;
	 * on failure it shows forgetpwd_request_valid_err.
	 */
	private void requestAuthCode() {

		if(!CommonUtils.isPhoneNumber(Account.getInstance().getUserName())){
			showBlockingLoadingDialog();

            GetAuthenticationCodeSubdeviceRequest request = new GetAuthenticationCodeSubdeviceRequest();

            RequestManager.getInstance().addToQueue(
                    RequestManager.createExtendedRequest(new RequestCallback() {
                        @Override
                        public void onSuccess(Request request, Object result) {
                            // Both outcomes reset the loading message to an empty string before
                            // they navigate or show the error tip.
                            updateLoadingMessage("");
                            ActivityNavigator.navigateTo(LoginActivity.this, LoginAuthenticationCodeActivity.class, false, true);
                        }

                        @Override
                        public void onFailure(Request request, int errorCode, String message) {
                            updateLoadingMessage("");
                            showErrorTipRes(R.string.forgetpwd_request_valid_err);
                        }
                    }, request).build()
            );

		}else{

			showBlockingLoadingDialog();

		}

	}




	/**
	 * The null guard lets this run before views are bound. When visibility is true, it shows the
	 * fingerprint label if CommonUtils.checkSecurityModule passes. Otherwise it shows the gesture
	 * label only if AppPrefs has a non-empty string under the key savedUsername, and hides the
	 * view when it does not.
	 */
	private void setOtherWayLoginVisible(boolean visibility){
		if(null==tv_login_with_other_way){
			return;
		}
		if(visibility){
			tv_login_with_other_way.setVisibility(View.VISIBLE);
			// 开启了硬件指纹功能
			if(CommonUtils.checkSecurityModule()){
				tv_login_with_other_way.setText(R.string.sign_in_with_fingerprint);
			}else {
				// 保存的登录账号为空或者切换了登录账号
				String tempUsername = new AppPrefs(ZendevoApplication.getInstance()).getStringOrEmpty(savedUsername);
				if(!TextUtils.isEmpty(tempUsername)){
					tv_login_with_other_way.setText(R.string.sign_in_with_gesture);
				}else{
					tv_login_with_other_way.setVisibility(View.GONE);
				}
			}
		}else{
			tv_login_with_other_way.setVisibility(View.GONE);
		}
	}

	private void handleLoginError(int errorCode) {
		//报错进行统计
		Bundle bundle = new Bundle();
		// Every failure is tracked as Login_EnterFail with the raw code under LoginFailResult,
		// before it is mapped to a message.
		bundle.putInt("LoginFailResult",errorCode);
		EventTracker.getInstance().trackEvent("Login_EnterFail", bundle, null);
		// ErrorMessages.USER_OR_PASSWORD_WRONG, 30060 and 30061 show the wrong-credentials text,
		// and 30080 shows the not-activated text. Every other code, listed or default, shows
		// s_login_fail.
		switch (errorCode){
			case ErrorMessages.USER_OR_PASSWORD_WRONG:
			case 30060:
			case 30061:
				showErrorTip(getString(R.string.foscloud_err_userorpwd));
				break;
			case 30080:
				showErrorTip(getString(R.string.s_account_not_activation));
				break;
			case 1244:
				showErrorTip(getString(R.string.s_login_fail));
				break;
			case 30010:
				showErrorTip(getString(R.string.s_login_fail));
				break;
			case 30020:
				showErrorTip(getString(R.string.s_login_fail));
				break;
			default:
				showErrorTip(getString(R.string.s_login_fail));
				break;
		}
	}



	/**
	 * Closes loading, opens MainActivity, and then asks CommonUtils.finishActivitiesO to finish
	 * activities.
	 */
	private void goToMain() {
		dismissLoading();
		ActivityNavigator.navigateTo(this, MainActivity.class, true, true);
		CommonUtils.finishActivitiesO();
	}

	/**
	 * Must run after ButterKnife.bind, because every field used here is a bound view. initLayout
	 * keeps that order.
	 */
	private void initListeners() {
		btn_login.setOnClickListener(this);
		btn_forget.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		iv_left_arrow.setOnClickListener(this);
		ly_verification_code_login.setOnClickListener(this);

		btn_protocol.setOnClickListener(this);
		btn_privacy_notices.setOnClickListener(this);
		chk_agree.setOnClickListener(this);
		// The protocol row starts hidden and nothing in this class shows it again.
		ly_protocol.setVisibility(View.GONE);
		// setFlags replaces the whole flag set. btn_protocol keeps anti-aliasing together with the
		// underline, while btn_privacy_notices ends up with the underline flag only.
		btn_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);

		btn_privacy_notices.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		tv_login_with_other_way.setOnClickListener(this);
		// Read before restoreSavedLogin because that method compares the restored username with
		// savedUsername.
		savedUsername = new AppPrefs(ZendevoApplication.getInstance()).getEnableUnlockUser();

		restoreSavedLogin();

		ei_username.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
			@Override
			public void onFocusChanged(boolean hasFocus) {
				// Each flag follows its field's focus, not its text. The button becomes enabled
				// when the username field gains focus while isPasswordFilled is true; losing focus
				// disables it and hides the other-way option.
				isUsernameFilled = hasFocus;
				if(hasFocus&&isPasswordFilled){
					btn_login.setEnabled(true);
				}else{
					btn_login.setEnabled(false);
					setOtherWayLoginVisible(false);
				}
				if(hasFocus){// 当获得焦点时显示 "使用其他方式登录按钮"
					if(!TextUtils.isEmpty(savedUsername)&&savedUsername.equals(ei_username.editText.getText().toString())) {
						setOtherWayLoginVisible(true);
					}else{
						setOtherWayLoginVisible(false);
					}
				}
				// Any focus change clears the error tip, so a stale message disappears once the
				// user edits again.
				hideErrorTip();
			}

			@Override
			public void onClearClick() {

			}

			@Override
			public void onTextChanged(String text) {

			}
		});

		pi_pwd.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
			@Override
			public void onFocusChanged(boolean hasFocus) {
				// Mirrors the username listener: the button is enabled only when this field gains
				// focus while isUsernameFilled is true.
				isPasswordFilled = hasFocus;
				if(hasFocus&&isUsernameFilled){
					btn_login.setEnabled(true);
				}else{
					btn_login.setEnabled(false);
				}

				hideErrorTip();
			}

			@Override
			public void onClearClick() {

			}

			@Override
			public void onTextChanged(String text) {

			}
		});
	}

	/**
	 * Fills the username with the decoded cloud username from AppPrefs and always empties the
	 * password field.
	 */
	private void restoreSavedLogin(){
		/** 恢复上一次保存的登录用户名 */
		String cloudUserName = AccountUtils.decode(new AppPrefs(ZendevoApplication
				.getInstance()).getCloudUsername());
		ei_username.editText.setText(cloudUserName);
		pi_pwd.editText.setText("");

		// The flags are recomputed from the real text, replacing whatever the focus listeners last
		// set.
		isUsernameFilled = !TextUtils.isEmpty(ei_username.editText.getText().toString());
		isPasswordFilled = !TextUtils.isEmpty(pi_pwd.editText.getText().toString());
		boolean isCheck = chk_agree.isChecked(); // 用户协议

		// The button is only ever enabled here, never disabled, so an earlier enabled state is
		// kept.
		if(isUsernameFilled && isPasswordFilled) {
			btn_login.setEnabled(true);
		}
		//刚加载某帐号，是否需要显示上次指纹解锁
		if(!TextUtils.isEmpty(savedUsername)&&savedUsername.equals(ei_username.editText.getText().toString())) {
			// Offers fingerprint or gesture login right away when the restored account is the one
			// with unlock enabled.
			this.setOtherWayLoginVisible(true);
		}
	}

	/**
	 * Called from every onResume. It sets the username hint from
	 * ActivityNavigator.isPhoneLoginEnabled, which also hides verification-code login. It then
	 * reloads the saved login if the register or forget-password flags are set, and recomputes the
	 * button state.
	 */
	public void refreshLoginState() {
		if (ActivityNavigator.isPhoneLoginEnabled()) {
			ei_username.editText.setHint(getString(R.string.phone_email));
			ei_username.editText.setHint(getString(R.string.email));
			ly_verification_code_login.setVisibility(View.GONE);
		} else {
			ei_username.editText.setHint(getString(R.string.email));
		}

		// Both attributes may be missing, which leaves the flags false. A present value is cast to
		// Boolean, and a value of another type would throw ClassCastException.
		Object is_from_register_to_login_object = ZendevoApplication
				.getInstance().getAttribute("is_from_register_to_login");
		Object is_from_forget_pwd_to_login_object = ZendevoApplication
				.getInstance().getAttribute("is_from_forget_pwd_to_login");

		boolean is_from_forget_pwd_to_login = false;
		boolean is_from_register_to_login = false;

		if(null != is_from_forget_pwd_to_login_object){
			is_from_forget_pwd_to_login = (Boolean) is_from_forget_pwd_to_login_object;
		}

		if(null != is_from_register_to_login_object){
			is_from_register_to_login = (Boolean) is_from_register_to_login_object;
		}

		// Either flag re-runs restoreSavedLogin, which replaces the username and clears the
		// password typed so far.
		if (is_from_forget_pwd_to_login||is_from_register_to_login) {
			restoreSavedLogin();
		}
		if(is_from_register_to_login){
			Object register_email_object = ZendevoApplication.getInstance()
					.fetchAttribute("register_email", false);
			Object register_password_object = ZendevoApplication.getInstance()
					.getAttribute("register_pwd");
			// The registered email goes into the field only when both register_email and
			// register_pwd are present; the password is never filled in.
			if (null != register_email_object
					&& null != register_password_object) {
				ei_username.editText.setText((String)register_email_object);
			}
		}

		// The flags are computed again after the field updates above, so the button reflects the
		// final text.
		isUsernameFilled = !TextUtils.isEmpty(ei_username.editText.getText().toString());
		isPasswordFilled = !TextUtils.isEmpty(pi_pwd.editText.getText().toString());
		chk_agree.isChecked(); // 用户协议
		if(isUsernameFilled && isPasswordFilled) {
			btn_login.setEnabled(true);
		}
	}

	/**
	 * Same as showErrorTip but takes a string resource id. It does nothing until the tip view is
	 * bound.
	 */
	public void showErrorTipRes(int errorTip) {
		if(null==tv_login_error_tip){
			return;
		}
		// isShown is false if the tip or any ancestor is hidden, and only then is visibility set
		// again before the text.
		if (!tv_login_error_tip.isShown()) {
			tv_login_error_tip.setVisibility(View.VISIBLE);
		}
		tv_login_error_tip.setText(errorTip);
	}

	public void showErrorTip(String errorTip) {
		if(null==tv_login_error_tip){
			return;
		}
		if (!tv_login_error_tip.isShown()) {
			tv_login_error_tip.setVisibility(View.VISIBLE);
		}
		tv_login_error_tip.setText(errorTip);
	}

	/**
	 * GONE lets the layout collapse the tip's space rather than keep an empty gap.
	 */
	public void hideErrorTip() {
		if (tv_login_error_tip != null) {
			tv_login_error_tip.setVisibility(View.GONE);
		}
	}

	public void showLoading(String pendingMessage) {
		// Only one dialog is created. Later calls change its message and show it again.
		if (loginLoadingDialog == null) {
			loginLoadingDialog = new ConnectProgressDialog(this, false);
			loginLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					// Any dismissal, including dismissLoading from onStop or a callback, cancels
					// requests tagged with either tag.
					RequestManager.getInstance().cancelAll(zoneRequestTag);
					RequestManager.getInstance().cancelAll(loginRequestTag);
				}
			});
		}
		loginLoadingDialog.setPendingMessage(pendingMessage);
		loginLoadingDialog.show();
	}


	/**
	 * Theme style 0 gets the light status bar and any other value the dark one. The order of the
	 * content view, then ButterKnife.bind, then initListeners is required, because binding looks
	 * views up in the content that was just set.
	 */
	@Override
	public void initLayout() {
		if (0 == AppState.appSetting.themeStyle) {// White theme
			StatusBarUtils.setStatusBar(this, true, R.color.light_main_bg);
		} else {// dark theme
			StatusBarUtils.setStatusBar(this, false, R.color.dark_main_bg);
		}
		// Added here and removed in releaseResources, so each pass through the activity adds one
		// entry.
		AppState.visibleActivities.add(this);

		setContentView(R.layout.loginactivity);
		ButterKnife.bind(this);
		initListeners();
	}

	@Override
	protected void releaseResources() {
		// Cleanup matching initLayout. Both request tags are cancelled even when no loading dialog
		// was ever created.
		AppState.visibleActivities.remove(this);
		RequestManager.getInstance().cancelAll(zoneRequestTag);
		RequestManager.getInstance().cancelAll(loginRequestTag);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request codes 1, 3 and 5. A result of 2 or 4 logs in with the stored
		// credentials, and 6 hides the back arrow.
		super.onActivityResult(requestCode, resultCode, data);
		// 1: 指纹解锁, 3: 手势解锁, 5: 验证码登录
		if (1 == requestCode||
				3==requestCode
				||
				5==requestCode
				) {
			if(2==resultCode
					||
					4==resultCode

					) {
				// 用于指纹解锁后的登录
				username = AccountUtils
						.decode(new AppPrefs(ZendevoApplication
								.getInstance())
								.getCloudUsername());
				// Username and password both come from AppPrefs and are decoded; the text fields
				// are not read.
				password = AccountUtils
						.decode(new AppPrefs(ZendevoApplication
								.getInstance())
								.getCloudPassword());
				// Must be set before login so that loginCallback skips the authentication dialog
				// and persists the logged-in account.
				isAutoLogin=true;
				login(username, password);
			}else if(6==resultCode) {
				iv_left_arrow.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every click first cancels any toast, hides the error tip and closes the keyboard,
		// whichever view was tapped.
		ToastUtil.cancel();
		hideErrorTip();
		CommonUtils.hideKeyboard(this);
		switch (v.getId()) {
			case R.id.btn_login:
				username = ei_username.editText.getText().toString().trim();
				password = pi_pwd.editText.getText().toString().trim();
				// A manual login clears any earlier auto-login flag, so the authentication dialog
				// can appear again.
				isAutoLogin = false;

				login(username,password);

				break;
			case R.id.btn_register:
				ActivityNavigator.navigateTo(this,
						LocationActivity.class, false,true);

				EventTracker.getInstance().trackEvent("Login_Registration",null,null);
				break;
			case R.id.btn_forget:
				Map<String, Serializable> bundle = new HashMap<>();
				// The trimmed username is passed to ForgetPwdActivity_1 under forget_pwd_username
				// to prefill that screen.
				bundle.put("forget_pwd_username", ei_username.editText.getText().toString().trim());
				ActivityNavigator.navigateWithExtras(this,
						ForgetPwdActivity_1.class, false, bundle,true);
				break;
			case R.id.ly_verification_code_login:
                Intent intent = new Intent(this, VerificationCodeLoginActivity.class);
				intent.putExtra("ISONKEYLOGIN", isOnKeyLogin);
                // Request code 5 matches the verification-code case checked in onActivityResult.
                startActivityForResult(intent, 5);
				break;
			case R.id.chk_agree:
				// The check state is flipped here by hand. Checking re-enables login when both
				// fields have text, while unchecking leaves the button as it was.
				chk_agree.setChecked(!chk_agree.isChecked());
				if(chk_agree.isChecked()){
					isUsernameFilled = !TextUtils.isEmpty(ei_username.editText.getText().toString());
					isPasswordFilled = !TextUtils.isEmpty(pi_pwd.editText.getText().toString());
					boolean isCheck = chk_agree.isChecked(); // 用户协议
					if (isUsernameFilled && isPasswordFilled) {
						btn_login.setEnabled(true);
					}
				}
				break;
			case R.id.btn_protocol:
				Map<String, Serializable> termsParams = new HashMap<>();

		 		// The terms URL depends on the negated phone-login flag, and the title is passed
		 		// under extar_third_web_tittle for ThirdWebActivity.
		 		termsParams.put("redirectUrl",
						ApiUrlBuilder.getRegisterAgreementUrl(!ActivityNavigator.isPhoneLoginEnabled()));
				termsParams.put("extar_third_web_tittle",getString(R.string.terms_of_service_tittle));
				ActivityNavigator.navigateWebWithExtras(this,
						 ThirdWebActivity.class, false, termsParams);
				break;
			case R.id.btn_privacy_notices:
				Map<String, Serializable> privacyParams = new HashMap<>();
				// Chosen the same way as the terms URL, with the privacy notice title in place of
				// the terms title.
				privacyParams.put("redirectUrl", ApiUrlBuilder.getPrivacyProtocolUrlByRegion(!ActivityNavigator.isPhoneLoginEnabled()));
				privacyParams.put("extar_third_web_tittle",getString(R.string.register_privacy_notices));
				ActivityNavigator.navigateWebWithExtras(this,
						 ThirdWebActivity.class, false, privacyParams);
				break;

			case R.id.tv_login_with_other_way :
				// 隐私声明未打开勾选框，不能自动登录
				if(!chk_agree.isChecked()){

					// Joins five strings into one toast: the lead text, then the quoted privacy
					// title, then the joining word, then the quoted protocol title, then the
					// closing text.
					String message = getString(R.string.app_login_notices_tip_pre)
							+ " \"" + getString(R.string.privacy_notices_tittle) + "\" "
							+ getString(R.string.register_protocol_and)
							+ " \"" + getString(R.string.register_read_procotol) + "\" "
							+ getString(R.string.app_login_notices_tip_after);
					ToastUtil.showToast(ZendevoApplication.getInstance(), message);
                    return;

				}
				// 硬件使用指纹
				if(CommonUtils.checkSecurityModule()){
					// Request codes 1 and 3 are the ones onActivityResult checks before it starts
					// an auto-login.
					Intent intentToFingerprintUnlock = new Intent(this,FingerprintUnlockActivity.class);
					startActivityForResult(intentToFingerprintUnlock, 1);
				}else {
					Intent intentToGestureUnlock = new Intent(this, GestureUnlockActivity.class);
					startActivityForResult(intentToGestureUnlock, 3);
				}

				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and shown as the exit dialog, so the activity closes only
		// through that dialog's OK button.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		// Reads the keys written in onSaveInstanceState. onResume runs later, so refreshLoginState
		// can still replace these values when a register or forget-password flag is set.
		super.onRestoreInstanceState(savedInstanceState);
		// 横竖屏切换，恢复之前填写的用户名在用户名输入框中
		ei_username.editText.setText(savedInstanceState.getString("saved_username"));
		// 横竖屏切换，恢复之前填写的密码在密码输入框中
		pi_pwd.editText.setText(savedInstanceState.getString("saved_password"));
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshLoginState();
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		// The key names must match the ones read in onRestoreInstanceState, or the fields come
		// back empty.
		super.onSaveInstanceState(outState);
		// 横竖屏切换保存已经填写的用户名
		outState.putString("saved_username", ei_username.editText.getText().toString());
		// 横竖屏切换保存已经填写的密码
		outState.putString("saved_password", pi_pwd.editText.getText().toString());
	}

	@Override
	public void onStop() {
		// Dismissing here also fires the dialog's listener, which cancels the tagged requests when
		// the activity stops.
		dismissLoading();
		super.onStop();
	}


	public void dismissLoading() {
		// Does nothing when showLoading was never called; otherwise it closes the reused dialog.
		if (loginLoadingDialog != null) {
			loginLoadingDialog.dismiss();
		}
	}}
