/*
 * Lets the user rename either an NVR or a camera, chosen by the device_type intent extra.
 * initLayout inflates and binds the views, then initData picks the device from the application's
 * global attributes and fills the name box. The save button routes to renameNvr or
 * submitCameraName; the camera path checks that the camera is online and validates the name before
 * renameCamera queues a server request. Both request callbacks clear the loading state, then
 * either close the screen with a slide animation or show a failure message in the popup.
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
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.request.UpdateDeviceName;
import com.zendevo.zendevo.request.UpdateNvrNameRequest;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;

public class DeviceUsageSettingActivity extends BaseActivity implements View.OnClickListener {
	private Camera camera;
	private NVR nvr;
	/**
	 * Holds the device_type extra, -1 when absent; any value other than the NVR type is handled as
	 * a camera.
	 */
	private int deviceType;
	@BindView(R.id.et_camera_name)
	EditText et_camera_name;
	@BindView(R.id.tv_name)
	TextView tv_camera_name;
	@BindView(R.id.tv_ipc_setting_name_tip)
	TextView tv_ipc_setting_name_tip;

	/**
	 * Ends the loading indication started by showBlockingLoadingDialog; each request callback
	 * calls it before closing or reporting an error.
	 */
	private void hideLoading() {
		updateLoadingMessage("");
	}

	private void initData(){
		findViewById(R.id.ly_navigate_rightsave).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.s_device_name));
		deviceType = getIntent().getIntExtra("device_type", -1);
		NvrMethodImpl nvrService = new NvrMethodImpl();
		if(deviceType == EDeviceType.NVR.getValue()){
			tv_ipc_setting_name_tip.setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_name)).setText(getResources().getString(R.string.nvr_info_name));
			// The NVR comes from an application-wide attribute rather than the intent; when it is
			// null the name box stays empty and renameNvr later refuses to save.
			nvr = (NVR)ZendevoApplication.getInstance().getAttribute("global_current_nvr",false);
			if(nvr != null){
				nvr.getDeviceName();
				et_camera_name.setText(nvr.getDeviceName());
			}
		} else{
			tv_ipc_setting_name_tip.setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tv_name)).setText(getResources().getString(R.string.camera_info_name));
			camera = (Camera)ZendevoApplication.getInstance().getAttribute("global_current_camera",false);
			if(camera != null){
				camera.getDeviceName();
				et_camera_name.setText(camera.getDeviceName());
			}
		}
	}

	private void submitCameraName() {
		if (camera == null) {
			return;
		}
		// any check-handle state other than 2 is treated as offline
		if (2 != camera.getcheckHandle()) {
			if (menuPopup != null) {
				menuPopup.showMessage(includeLayout, R.string.device_is_offline);
			}
			return;
		}
		final String newName = et_camera_name.getText().toString().trim();
		if (TextUtils.isEmpty(newName)) {
			ToastUtil.show(R.string.camera_list_new_device_name);
			return;
		} else if(!CommonUtils.hasMinorLanguage(camera) && !newName.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
			ToastUtil.show(R.string.alexa_devicename);
			return;
		}
		final boolean minorLanguage = CommonUtils.hasMinorLanguage(camera);
		renameCamera(minorLanguage,newName);
	}

	private void renameCamera(final boolean minorLanguage,final String newName){
		showBlockingLoadingDialog();
		final UpdateDeviceName request = new UpdateDeviceName(camera.getId(),newName,camera.getIvid());
		RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
			@Override
			public void onSuccess(Request request, Object ret) {
				// After the server accepts the name it is also pushed to the device. A name made
				// only of letters, digits, whitespace, underscore and hyphen, such as "Front
				// Door", goes through sanitizeAndUpload. Other names, such as one with a plus sign
				// or Chinese characters, go through setDevNameUnicode only for minor-language
				// cameras and are not pushed otherwise.
				if (minorLanguage) {
					if (newName.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
						EllaRaMethodImpl sdkService = new EllaRaMethodImpl();
						sdkService.sanitizeAndUpload(camera.getHandlerNO(), newName, null);
					} else {
						EllaRaMethodImpl sdkService = new EllaRaMethodImpl();
						sdkService.setDevNameUnicode(camera, newName, null);
					}
				}else {
					if (newName.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
						EllaRaMethodImpl sdkService = new EllaRaMethodImpl();
						sdkService.sanitizeAndUpload(camera.getHandlerNO(), newName, null);
					}
				}
				hideLoading();
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}

			@Override
			public void onFailure(Request request, int errorno, String entity) {
				hideLoading();
				// Error 20216 gets its own message; every other error code shows the generic
				// rename failure.
				if (errorno == 20216) {
					if (menuPopup != null) {
						menuPopup.showMessage(includeLayout, R.string.camera_alexa_modification_failed);
					}
				} else {
					if (menuPopup != null) {
						menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
					}
				}
			}
		}, request).build());
	}

	private void renameNvr() {
		final String name = et_camera_name.getText().toString().trim();
		// A missing NVR reports the same empty-name toast as a blank entry.
		if (TextUtils.isEmpty(name) || nvr == null) {
			ToastUtil.show(R.string.camera_list_new_device_name);
			return;
		}
		if (!name.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
			ToastUtil.show(R.string.alexa_devicename);
			return;
		}
		showBlockingLoadingDialog();
		// The NVR's current device usage is sent unchanged alongside the new name.
		UpdateNvrNameRequest request = new UpdateNvrNameRequest(nvr,name,nvr.getDeviceUsage());
		RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
			@Override
			public void onSuccess(Request request, Object ret) {
				hideLoading();
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}

			@Override
			public void onFailure(Request request, int errorno, String entity) {
				hideLoading();
				if (errorno == 20216) {
					if (menuPopup != null) {
						menuPopup.showMessage(includeLayout, R.string.camera_alexa_modification_failed);
					}
				} else {
					if (menuPopup != null) {
						menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
					}
				}
			}
		}, request).build());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.device_usage_setting_view);
		// Binding must happen before initData, which writes to the bound et_camera_name and
		// tv_ipc_setting_name_tip fields.
		ButterKnife.bind(this);
		initData();
	}

	@Override
	protected void releaseResources() {

	}

	@Override
	@OnClick
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_navigate_left) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		} else if (id == R.id.ly_navigate_rightsave) {
			if(deviceType == EDeviceType.NVR.getValue())
				renameNvr();
			else {
				// The event is tracked on every camera save tap, before validation, so rejected
				// and offline attempts are counted too.
				EventTracker.getInstance().trackEvent("mo_cainfo", null, camera);
				submitCameraName();
			}

		}
	}
}
