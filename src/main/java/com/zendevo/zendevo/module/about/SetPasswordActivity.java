/*
 * Lets the user set a new account password and then returns them to login. initLayout binds the
 * views and wires the two fields so that editing or focusing one clears error styling. The submit
 * click runs validatePasswords and sends a SetPasswordRequest only if it passes. On success, the
 * saved cloud password is blanked, remember-password is set, the activities listed in
 * AppState.finishedActivities are closed, LoginActivity is started and the account info is
 * cleaned.
 */
package com.zendevo.zendevo.module.about;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.request.SetPasswordRequest;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.util.AccountUtils;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.module.login.LoginActivity;

import org.json.JSONException;

/**
 * 设置密码
 */
public class SetPasswordActivity extends BaseActivity
{
	@BindView(R.id.navigate_title)
	TextView navigateTitle;

	@BindView(R.id.et_account_new_password)
	CommonEditText et_account_new_password;

	@BindView(R.id.et_account_reenter_new_password)
	CommonEditText et_account_reenter_new_password;

	/**
	 * Cancelling in either field clears the other field's error style, and any focus change clears
	 * both, so a mismatch error does not linger once the user starts correcting.
	 */
	private void initPasswordFields()
	{
		navigateTitle.setText(R.string.activity_set_password_seting_password);
		et_account_new_password.setEditExpandFuncListener(new CommonEditText.EditExpandListener()
		{
			@Override
			public void onEditCancel()
			{
				et_account_reenter_new_password.clearErrorStyle();
			}

			@Override
			public void onFocusChanged(boolean mFocus)
			{
				et_account_new_password.clearErrorStyle();
				et_account_reenter_new_password.clearErrorStyle();
			}

			@Override
			public void onEditComplete(String content)
			{

			}
		});
		et_account_reenter_new_password.setEditExpandFuncListener(new CommonEditText.EditExpandListener()
		{
			@Override
			public void onEditCancel()
			{
				et_account_new_password.clearErrorStyle();
			}

			@Override
			public void onFocusChanged(boolean mFocus)
			{
				et_account_new_password.clearErrorStyle();
				et_account_reenter_new_password.clearErrorStyle();
			}

			@Override
			public void onEditComplete(String content)
			{

			}

		});
	}

	/**
	 * 验证密码格式
	 */
	private boolean validatePasswords()
	{
		String password = et_account_new_password.getText();
		String cpassword = et_account_reenter_new_password.getText();
		// Accepts 6 to 50 characters drawn from letters, digits and the listed symbols, and
		// rejects any password made only of digits, only of letters or only of symbols. For
		// example, "abc123" passes while "123456", "abcdef" and "abc12" fail. Only after this
		// check are the two entries compared.
		if (!password.matches("[0-9a-zA-Z~!@$#%^*()_+={}:\"|<>?`\\-;'\\,./]{6,50}") || password.matches("^[0-9]{1,}$") || password.matches("^[a-zA-Z]{1,}$")
				 || password.matches("^[~!@$#%^*()_+={}:\"|<>?`\\-;\'\\\\,./]{1,}$"))
		{
			et_account_new_password.requestFocus();
			et_account_new_password.setInputErrorEditStyle(R.string.password_regex);
			return false;
		}
		else if (!password.equals(cpassword))
		{
			// On a mismatch both fields show an error, but focus and the message go to the
			// re-entry field.
			et_account_new_password.showErrorState();
			et_account_reenter_new_password.requestFocus();
			et_account_reenter_new_password.setInputErrorEditStyle(R.string.register_err_pwd_diffrent);
			return false;
		}
		else
		{
			et_account_new_password.clearErrorStyle();
			return true;
		}
	}

	/**
	 * setContentView must precede ButterKnife.bind, and bind must precede initPasswordFields,
	 * which uses the bound fields.
	 */
	@Override
	public void initLayout()
	{
		setContentView(R.layout.activity_set_password);
		// 绑定
		ButterKnife.bind(this);
		// 初始化控件
		initPasswordFields();
	}

	@OnClick
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.btn_navigate_left:
				finish();
				break;
			case R.id.btn_submit_account:
				if (validatePasswords())
				{
					showBlockingLoadingDialog();
					// The password is read again after validation, so the request carries the text
					// that was just checked.
					final String newPassword = et_account_new_password.getText();
					SetPasswordRequest mSetPasswordRequest = new SetPasswordRequest(newPassword);
					RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback()
					{
						@Override
						public void onSuccess(Request request, Object result) throws JSONException
						{
							// The username is read from Account before cleanAccountInfo runs at
							// the end. When present, it is stored encoded as the cloud username,
							// and the preference keyed by it is set to empty.
							if(!TextUtils.isEmpty(Account.getInstance()
									.getUserName())){
								new AppPrefs(SetPasswordActivity.this)
										.setCloudUsername(AccountUtils.encodeUsername(Account.getInstance()
												.getUserName()));
								new AppPrefs(SetPasswordActivity.this)
										.setStringValue(Account.getInstance()
												.getUserName(), "");
							}
							new AppPrefs(SetPasswordActivity.this)
									.setCloudPassword("");
							new AppPrefs(SetPasswordActivity.this)
									.setCloudRememberPwd(true);
							ZendevoApplication.getInstance().putAttribute("is_from_forget_pwd_to_login", Boolean.TRUE);
							CommonUtils.releaseSemaphore(null);
							ActivityNavigator.startActivity(SetPasswordActivity.this, LoginActivity.class, true);
							// Finishes every activity registered in AppState.finishedActivities
							// and then empties the list, so none of them is finished a second time
							// later.
							for (Activity activity : AppState.finishedActivities)
							{
								activity.finish();
							}
							AppState.finishedActivities.clear();
							Account.getInstance()
									.cleanAccountInfo(ZendevoApplication.getInstance());
						}

						@Override
						public void onFailure(Request request, int reason, String message)
						{
							// On failure the screen stays open, so the user can retry the submit.
							updateLoadingProgress(0);
							menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
						}

					}, mSetPasswordRequest).build());
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void releaseResources()
	{

	}
}
