/*
 * Lets the user change a station's login name and password. It validates the three text fields,
 * then asks the account service to change the credentials on the station. On success it stores the
 * new values on the station, logs in with them and submits them in a follow-up request. The
 * station comes from AppState.currentStation in initViews. isResumed is set by onResume and
 * cleared by onStop, and it decides whether the follow-up result updates the loading dialog.
 */
package com.zendevo.zendevo.module.add;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.AlarmSettingModel;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.login.LoginActivity;
import com.zendevo.zendevo.request.UpdateStationUserPassword;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

public class ModifyStationAccountActivity extends BaseActivity implements View.OnClickListener {
	
	@BindView(R.id.et_username) CommonEditText et_username;
	@BindView(R.id.et_password1) CommonEditText et_password1;
	@BindView(R.id.et_password2) CommonEditText et_password2;
	@BindView(R.id.navigate_title) TextView navigate_title;
	@BindView(R.id.btn_navigate_right) View btn_navigate_right;
	
	private boolean isResumed = false;
	private BaseStation station;
	private AlarmSettingModel accountService;
	
	@Override
	public void initLayout() {
		setContentView(R.layout.live_video_modify_account);
		
		initViews();
	}
	
	@Override
	public void onBackPressed() {
		// Back and the left navigation button take the same path: cancel any toast, call
		// finishActivitiesN, then finish this activity.
		ToastUtil.cancel();
		CommonUtils.finishActivitiesN();
		finish();
	}

	private void initViews() {
		// Binding must come first, since every line below reads a bound field.
		ButterKnife.bind(this);
		
		accountService = new AlarmSettingModelImpl();
		
		navigate_title.setText(R.string.live_video_username_password_title);
		et_username.setHint(getString(R.string.new_basestation_username));
		btn_navigate_right.setVisibility(View.GONE);
		// Read once here; if it is null, the save button does nothing.
		station = AppState.currentStation;
	}

	@Override
	protected void releaseResources() {
	}
	
	@OnClick({R.id.btn_navigate_left, R.id.btn_modify_save})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_navigate_left:
			ToastUtil.cancel();
			CommonUtils.finishActivitiesN();
			finish();
			break;
		case R.id.btn_modify_save:
			if(station == null){
				return;
			}
			saveAccount();
			break;
		default:
			break;
		}
	}

	/**
	 * 修改基站用户名和密码
	 */
	private void saveAccount() {
		//先检查新用户名和密码的合法性
		if(!validateInput()){
			return;
		}

		// Marks the screen active for the callbacks below; onStop clears it again.
		isResumed = true;
		showBlockingLoadingDialog();
		// Trimmed the same way as in validateInput, so the values sent are exactly the ones that
		// were checked.
		final String userName = et_username.getText().trim();
		final String userPassword = et_password1.getText().trim();
		accountService.modifyStationAccount(station, userName, userPassword, new ResultCallback() {
			
			@Override
			public void onSuccess(Object result) {
				
				if (station == null) {
					return;
				}
				
				// The station's old session is released and its credentials are replaced before it
				// logs in again with the new pair, using a null callback.
				station.release();
				station.setUser(userName);
				station.setPwd(userPassword);
				accountService.loginStation(station, null);
				
				//将新的用户名密码同步提交
				UpdateStationUserPassword updateRequest = new UpdateStationUserPassword(station);
				// The follow-up request carries the updated station and is queued on the shared
				// RequestManager; its callback decides how the dialog ends.
				RequestManager.ExtendedRequestBuilder extendedRequest = RequestManager.createExtendedRequest(new RequestCallback() {
					
					@Override
					public void onSuccess(Request request, Object result) {
						// While the screen is active, the dialog gets a one-second pause and then
						// updateLoadingProgress(0) before finishing; otherwise only the message is
						// cleared before finishing.
						if(isResumed){
							SystemClock.sleep(1 * 1000);
							updateLoadingProgress(0);
							finish();
						}else{
							updateLoadingMessage("");
							finish();
						}
					}
					
					@Override
					public void onError(Request request, int code, String msg) {
						if(isResumed){
							// Each listed code picks its own message, and 30041 also clears the
							// stored account and opens LoginActivity; any other code shows the
							// generic failure text.
							switch (code) {
							case 30041:
								updateLoadingProgress(R.string.s_login_expired);
								Account.getInstance().cleanAccountInfo(ModifyStationAccountActivity.this);
								ActivityNavigator.startActivity(ModifyStationAccountActivity.this, LoginActivity.class, true);
								break;
							case 1244:
								updateLoadingProgress(R.string.camera_list_loadding_err);
								break;
							case 66:
								updateLoadingProgress(R.string.fs_system_upgrade);
								break;
							default:
								updateLoadingProgress(R.string.camera_list_update_dev_name_fail);
								break;
							}
						}else{
							// Off screen, a failure only clears the dialog message and the
							// activity stays open.
							updateLoadingMessage("");
						}
					}
				}, updateRequest);
				
				RequestManager.getInstance().addToQueue(extendedRequest.build());
			}
			
			@Override
			public void onProgress(Object result, int progress) {}
			
			@Override
			public void onError(Object result, int errorCode) {
				// A failure of the first call shows the generic message; the error code appears
				// only in the debug toast.
				updateLoadingProgress(R.string.camera_list_update_dev_name_fail);
				ToastUtil.showDebug("change fali errorCode=" + errorCode);
			}
		});
	}

	/**
	 * 检查用户名和密码是否都符合要求
	 * @return true表示符合要求
	 */
	private boolean validateInput() {
		String userName = et_username.getText().trim();
		String pwd1 = et_password1.getText().trim();
		String pwd2 = et_password2.getText().trim();
		// Checks run in order and stop at the first failure, which focuses or toasts once and
		// falls through to return false.
		if (userName.equals("")) {
			et_username.requestFocus();
			ToastUtil.show(R.string.live_video_input_camera_username);
		}else if(!userName.matches("^(?i)((?!admin\\b)[0-9a-zA-Z_\\-@$*]{1,20})$")){//校验用户格式
			et_username.requestFocus();
			ToastUtil.show(R.string.security_username_tip);
		}else if (pwd1.equals("")) {
			et_password1.requestFocus();
			ToastUtil.show(R.string.live_video_input_camera_password);
		} else if (!pwd1.equals(pwd2)) {
			et_password1.requestFocus();
			ToastUtil.show(R.string.register_err_pwd_diffrent);
		} else if (!pwd1.matches("[0-9a-zA-Z~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{6,12}")) {
			ToastUtil.show(getResources().getString(R.string.live_video_pwd_format_err) + "\"");
		} else if (pwd1.matches("^[0-9]{1,}$")
				|| pwd1.matches("^[a-zA-Z]{1,}$")
				|| pwd1.matches("^[~!@#%^*()_+{}:\"|<>?`\\-;'\\\\,./]{1,}$")) { 
			// A password made only of digits, only of letters or only of symbols is rejected, so
			// "12345678" fails here while "abcdef12" passes.
			ToastUtil.show(getResources().getString(R.string.s_cloud_pw_strength_weak));
		} else {//检验通过
			return true;
		}
		
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isResumed = false;
	}
}
