/*
 * Screen that shows the current base station's name, uid, MAC address, model and firmware, and
 * lets the user rename it. initLayout binds the views and fills them from the station stored in
 * the application attributes, remembering the name as loaded. Submit validates the edited name and
 * sends a ModifyDeviceNameRequest through RequestManager only when the name has changed. On
 * success the local station takes the new name and the screen closes; on error a message is shown,
 * and an unchanged name closes the screen without a request.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.request.ModifyDeviceNameRequest;

/**
 * 主机信息
 */
public class BaseStationInfoActivity extends BaseActivity implements View.OnClickListener {
	private BaseStation station;

	/**
	 * Starts empty so that saveDeviceName has a value to compare against even when no station was
	 * found.
	 */
	private String originalDeviceName = "";

	// 设备名称
	@BindView(R.id.et_station_name)
	EditText mEtStationName;

	// 设备uid
	@BindView(R.id.tv_station_uid)
	TextView mTvStationUid;

	// 设备macid
	@BindView(R.id.tv_station_macid)
	TextView mTvStationMacid;

	// 设备型号
	@BindView(R.id.tv_station_model_name)
	TextView mModelName;

	// 设备固件信息
	@BindView(R.id.tv_station_firmware)
	TextView mFirmware;

	// 导航栏
	@BindView(R.id.navigate_title)
	TextView mNavigateTitle;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_station_info);
		ButterKnife.bind(this);
		loadStationInfo();
	}

	private void loadStationInfo() {
		mNavigateTitle.setText(getResources().getString(R.string.setting_stationInfo));
		station = (BaseStation) ZendevoApplication.getInstance().readAttribute("global_current_station",
				false);
		if (station != null) {
			originalDeviceName = station.getDeviceName();
			mEtStationName.setText(station.getDeviceName());
			mTvStationUid.setText(station.getUid());
			mTvStationMacid.setText(station.getMacAddr());
			// Firmware is shown as the system version and the app version joined by an underscore.
			mFirmware.setText(station.getSysVersion() + "_" + station.getAppVersion());
			mModelName.setText(station.getProductName());
		}
	}

	@Override
	protected void releaseResources() {

	}

	@Override
	@OnClick
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.btn_navigate_left:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		// 修改后的主机name
		case R.id.btn_submit:
			// Without a station there is nothing to rename, so submit is ignored.
			if (station == null) {
				return;
			}
			String deviceName = mEtStationName.getText().toString();
			if (isValidName(deviceName)) {
				saveDeviceName(deviceName);
			} else {
				ToastUtil.show(R.string.alexa_devicename);
			}
			break;
		default:
			break;
		}
	}

	private void saveDeviceName(final String name) {
		// Comparing with the name as loaded avoids a request when the user did not change it.
		if (!originalDeviceName.equals(name)) {
			showBlockingLoadingDialog();
			ModifyDeviceNameRequest modifyDeviceNameRequest = new ModifyDeviceNameRequest(station, name);
			RequestManager.getInstance().addToQueue(RequestManager
					.createExtendedRequest(new RequestCallback() {

						@Override
						public void onSuccess(Request request, Object result) {
							if (station != null) {
								// The local station object is updated only after the request
								// succeeds, so a failed rename leaves the old name in place.
								station.setDeviceName(name);
							}
							dismissProgress();
							finish();
							overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
						}

						@Override
						public void onError(Request request, int errorCode, String errorMsg) {
							dismissProgress();
							// Error code 20216 gets its own message, and every other code uses the
							// generic rename-failure text.
							if (errorCode == 20216) {
								if (menuPopup != null) {
									menuPopup.showMessage(includeLayout, R.string.camera_alexa_modification_failed);
								}
							} else {
								if (menuPopup != null) {
									menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
								}
							}
						}
					}, modifyDeviceNameRequest).build());
		} else {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}

	private boolean isValidName(String name) {
		// Whitespace-only input is rejected here because the pattern alone would accept it; for
		// example, three spaces match the character class.
		if (name == null || TextUtils.isEmpty(name.trim())) {
			return false;
		}
		String regex = "[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}";
		return name.matches(regex);
	}

	private void dismissProgress() {
		// Called on both request outcomes to end the loading state shown before the request.
		updateLoadingMessage("");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
