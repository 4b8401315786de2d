/*
 * Lets the user edit up to three alarm numbers for a gateway, each as an area code and number
 * pair, in either phone-call or SMS mode chosen by the alarmPhoneSetting intent extra. initViews
 * reads the gateway from the application attributes and reads the mode. onResume then loads the
 * stored list, and fillNumberFields splits each "area-number" entry back into the input rows.
 * Saving joins the filled rows into the same "area-number" form and rejects duplicates. It then
 * sends only the list for the current mode and closes the screen when the request succeeds.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.request.QueryGwCallListRequest;
import com.zendevo.zendevo.request.SetGatewayInfoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GatewayAlarmPhoneSettingActivity extends BaseActivity implements
		View.OnClickListener {

	@BindView(R.id.navigate_title)
	TextView mNavigateTitle;

	@BindView(R.id.ly_navigate_rightsave)
	RelativeLayout lyNavigateRightsave;

	@BindView(R.id.et_phone_number_1)
	EditText etPhoneNumber1;
	@BindView(R.id.et_phone_number_2)
	EditText etPhoneNumber2;
	@BindView(R.id.et_phone_number_3)
	EditText etPhoneNumber3;

	@BindView(R.id.et_area_code_1)
	EditText etAreaCode1;
	@BindView(R.id.et_area_code_2)
	EditText etAreaCode2;
	@BindView(R.id.et_area_code_3)
	EditText etAreaCode3;

	/**
	 * Row order matches the layout, so index i in both arrays addresses the same row.
	 */
	private EditText[] phoneNumberInputs;
	private EditText[] areaCodeInputs;

	/**
	 * true edits the call list and false the SMS list; it picks the title, the JSON key read and
	 * which argument of the save request is filled.
	 */
	private boolean alarmPhoneSetting;

	private Gateway gateway;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Uses gateway, which initViews sets, so it needs initViews to have run first.
	 */
	private void loadAlarmNumbers() {
		showBlockingLoadingDialog();
		QueryGwCallListRequest callListRequest = new QueryGwCallListRequest(
				gateway.getIvid());
		RequestManager.ExtendedRequestBuilder request = RequestManager.createExtendedRequest(
				new RequestCallback() {
					@Override
					public void onSuccess(Request request, Object result) {
						// Called on both success and failure so the loading state opened above is
						// updated whichever way the request ends.
						updateLoadingMessage("");
						if (result != null) {
							try {
								JSONObject getGwCallList = (JSONObject) result;
								int i;
								if (alarmPhoneSetting
										&& !getGwCallList.isNull("alarmCall")) {
									JSONArray alarmCallPhoneNumberArray = getGwCallList
											.getJSONArray("alarmCall");
									// Unfilled slots stay null and are skipped by
									// fillNumberFields.
									String[] alarmCallNumbers = new String[3];
									for (i = 0; i < alarmCallPhoneNumberArray
											.length(); i++) {
										alarmCallNumbers[i] = alarmCallPhoneNumberArray
												.getString(i);
									}

									fillNumberFields(alarmCallNumbers);
								} else if (!alarmPhoneSetting
										&& !getGwCallList.isNull("alarmSMS")) {
									JSONArray alarmSMSNumberArray = getGwCallList
											.getJSONArray("alarmSMS");
									String[] alarmSMSNumbers = new String[3];
									for (i = 0; i < alarmSMSNumberArray
											.length(); i++) {
										alarmSMSNumbers[i] = alarmSMSNumberArray
												.getString(i);
									}
									fillNumberFields(alarmSMSNumbers);

								}
							} catch (JSONException e) {
								// A malformed reply is only logged; the fields keep whatever they
								// already held.
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(Request request, int errCode,
							String errMessage) {
						updateLoadingMessage("");
					}
				}, callListRequest);
		RequestManager.getInstance().addToQueue(request.build());
	}

	@Override
	protected void releaseResources() {
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_gateway_alarm_phone_setting);
		initViews();
	}

	private void initViews() {
		ButterKnife.bind(this);
		// Read before any request is built, since both loadAlarmNumbers and saveAlarmNumbers call
		// gateway.getIvid().
		gateway = (Gateway) ZendevoApplication.getInstance().getAttribute(
				"extra_gateway_entity", false);
		alarmPhoneSetting = getIntent().getBooleanExtra("alarmPhoneSetting",
				false);
		int resId;
		if (alarmPhoneSetting) {
			resId = R.string.gateway_alarm_phone_number;
		} else {
			resId = R.string.s_alarm_sms_number;
		}
		mNavigateTitle.setText(getString(resId));
		lyNavigateRightsave.setVisibility(View.VISIBLE);

		phoneNumberInputs = new EditText[] { etPhoneNumber1, etPhoneNumber2,
				etPhoneNumber3 };
		areaCodeInputs = new EditText[] { etAreaCode1, etAreaCode2, etAreaCode3 };
	}

	private void saveAlarmNumbers(JSONArray alarmCall, JSONArray alarmSMS) {

		showBlockingLoadingDialog();
		// Exactly one of alarmCall and alarmSMS is non-null, depending on the mode chosen in
		// onClick.
		SetGatewayInfoRequest setGatewayInfoRequest = new SetGatewayInfoRequest(
				gateway.getIvid(), "", gateway.getDeviceName(), alarmCall,
				alarmSMS);
		RequestManager.ExtendedRequestBuilder request = RequestManager.createExtendedRequest(
				new RequestCallback() {
					@Override
					public void onSuccess(Request request, Object result) {
						updateLoadingMessage("");
						finish();
						overridePendingTransition(R.anim.in_from_left,
								R.anim.out_to_right);
					}

					@Override
					public void onFailure(Request request, int errCode,
							String errMessage) {
						updateLoadingMessage("");
						// The failure message is shown only when the popup and its anchor layout
						// exist; otherwise the failure is silent.
						if (menuPopup != null && includeLayout != null) {
							includeLayout.setVisibility(View.VISIBLE);
							menuPopup
									.showMessage(
											includeLayout,
											R.string.camera_list_update_dev_name_fail);
						}
					}
				}, setGatewayInfoRequest);
		RequestManager.getInstance().addToQueue(request.build());
	}

	private void fillNumberFields(String[] alarmPhoneNumberArray) {
		if (null == alarmPhoneNumberArray)
			return;
		int index = 0;
		// Non-empty entries fill rows from the top, e.g. {null, "010-555", null} puts "010" and
		// "555" in row 1. An entry without "-" still uses up a row but leaves it untouched.
		for (String phoneNumber : alarmPhoneNumberArray) {
			if (!TextUtils.isEmpty(phoneNumber)) {
				if (phoneNumber.contains("-")) {
					String[] phoneAreaCode = phoneNumber.split("-");
					areaCodeInputs[index].setText(phoneAreaCode[0]);
					phoneNumberInputs[index].setText(phoneAreaCode[1]);
				}
				index++;
			}
		}
	}

	@OnClick({ R.id.btn_navigate_left, R.id.ly_navigate_rightsave })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_navigate_left:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.ly_navigate_rightsave:
			// Rows with either field empty are left out, so the array is compacted: with rows 1
			// and 3 filled it has two elements, and reloading later shows them in rows 1 and 2.
			JSONArray phoneNumbersJsonArray = new JSONArray();
			String alarmNumber1 = "";
			String alarmNumber2 = "";
			String alarmNumber3 = "";
			if (!TextUtils.isEmpty(etPhoneNumber1.getText().toString())
					&& !TextUtils.isEmpty(etAreaCode1.getText().toString())) {
				alarmNumber1 = etAreaCode1.getText().toString() + "-"
						+ etPhoneNumber1.getText().toString();
				phoneNumbersJsonArray.put(alarmNumber1);
			}
			if (!TextUtils.isEmpty(etPhoneNumber2.getText().toString())
					&& !TextUtils.isEmpty(etAreaCode2.getText().toString())) {
				alarmNumber2 = etAreaCode2.getText().toString() + "-"
						+ etPhoneNumber2.getText().toString();
				phoneNumbersJsonArray.put(alarmNumber2);
			}
			if (!TextUtils.isEmpty(etPhoneNumber3.getText().toString())
					&& !TextUtils.isEmpty(etAreaCode3.getText().toString())) {
				alarmNumber3 = etAreaCode3.getText().toString() + "-"
						+ etPhoneNumber3.getText().toString();
				phoneNumbersJsonArray.put(alarmNumber3);
			}
			// Skipped rows keep their "" value, which validateNoDuplicates ignores.
			if (!validateNoDuplicates(alarmNumber1, alarmNumber2, alarmNumber3))
				return;
			if (alarmPhoneSetting) {
				saveAlarmNumbers(phoneNumbersJsonArray, null);
			} else {
				saveAlarmNumbers(null, phoneNumbersJsonArray);
			}
		default:
			break;
		}

	}

	private boolean validateNoDuplicates(String alarmNumber1,
			String alarmNumber2, String alarmNumber3) {
		// Each comparison is guarded by isEmpty so two empty rows don't count as a duplicate; e.g.
		// "010-555", "", "010-555" fails on the first-versus-third test.
		if ((!TextUtils.isEmpty(alarmNumber1) && alarmNumber1
				.equals(alarmNumber2))
				|| (!TextUtils.isEmpty(alarmNumber1) && alarmNumber1
						.equals(alarmNumber3))
				|| (!TextUtils.isEmpty(alarmNumber2) && alarmNumber2
						.equals(alarmNumber3))) {// 电话号码的输入不能相同
			if (menuPopup != null && includeLayout != null) {
				includeLayout.setVisibility(View.VISIBLE);
				menuPopup.showMessage(includeLayout,
						R.string.telephone_number_same_error);
			}
			return false;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refills rows from the server, replacing unsaved edits in the
		// rows it has entries for.
		loadAlarmNumbers();
	}
}
