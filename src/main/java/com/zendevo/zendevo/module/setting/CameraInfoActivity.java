/*
 * Shows the details of the currently selected NVR or camera and can rename either one through a
 * server request, followed by a device-side name update. initLayout inflates and binds the layout,
 * then loadDeviceData picks the NVR or camera branch from the device_type extra and takes the
 * current device from application attributes. It fills the fixed fields and starts async lookups
 * (NVR login then device info; camera IP info and device info) whose callbacks fill the firmware,
 * IP and port rows. onClick routes back navigation, QR-code saving and the save control, and
 * originalName lets a save that changes nothing just close the screen.
 */
package com.zendevo.zendevo.module.setting;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.LiveVideoService;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.IPCInfoQRCodeView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.request.UpdateDeviceName;
import com.zendevo.zendevo.request.UpdateNvrNameRequest;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;

import java.util.List;

public class CameraInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set from the loaded device's name; the trimmed edit text is compared with it so an unchanged
	 * name finishes without a request.
	 */
	private String originalName = "";
	@BindView(R.id.et_camera_name)
	EditText et_camera_name;
	@BindView(R.id.tv_name)
	TextView tv_camera_name;
	@BindView(R.id.tv_model)
	TextView tv_model;
	@BindView(R.id.tv_model_title)
	TextView tv_model_title;
	@BindView(R.id.tv_uid)
	TextView tv_uid;
	@BindView(R.id.tv_macid)
	TextView tv_macid;
	@BindView(R.id.tv_firmware_version)
	TextView tv_firmware_version;
	@BindView(R.id.tv_firmware_version_title)
	TextView tv_firmware_version_title;
	@BindView(R.id.tv_ipc_firmware_version_title)
	TextView tv_ipc_firmware_version_title;
	@BindView(R.id.tv_ipc_firmware_version)
	TextView tv_ipc_firmware_version;
	@BindView(R.id.tv_ipc_setting_name_tip)
	TextView tv_ipc_setting_name_tip;
	@BindView(R.id.tv_ipc_ip_title)
	TextView tv_ipc_ip_title;
	@BindView(R.id.tv_ipc_ip)
	TextView tv_ipc_ip;
	@BindView(R.id.tv_ipc_Port_title)
	TextView tv_ipc_Port_title;
	@BindView(R.id.tv_ipc_Port)
	TextView tv_ipc_Port;
	private NVR nvr;
	/**
	 * Value of the device_type extra, -1 when absent; only equality with the NVR type value
	 * matters, and every other value takes the camera path.
	 */
	private int deviceType;
	private Camera camera;
	/**
	 * Created in loadDeviceData before any NVR call; loadNvrDeviceInfo depends on it being set.
	 */
	private LiveVideoService nvrService;
	@BindView(R.id.ipc_info_qr_code)
	IPCInfoQRCodeView ipc_info_qr_code;
	@BindView(R.id.ly_ipc_save_qrcode)
	View ly_ipc_save_qrcode;
	@BindView(R.id.tv_product_name)
	TextView tv_product_name;
	@BindView(R.id.tv_product_name_title)
	TextView tv_product_name_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void releaseResources() {

	}

	/**
	 * Binding must follow setContentView so the ids resolve, and loadDeviceData must follow
	 * binding because it writes to the bound fields.
	 */
	@Override
	public void initLayout() {
		setContentView(R.layout.camera_info);
		ButterKnife.bind(this);

		loadDeviceData();
	}

	/**
	 * Checks are done in order, and any that fails ends the save. A check handle other than 2
	 * shows the offline message and retries login (only when menuPopup exists), then stops. An
	 * empty trimmed name gives a toast. On a device without Unicode name support, "Front Door"
	 * passes the pattern but "Front.Door" fails because '.' is not allowed. A name equal to
	 * originalName simply finishes.
	 */
	private void saveCameraName() {
		if (camera == null) {
			return;
		}
		if (2 != camera.getcheckHandle()) {
			if (menuPopup != null) {
				menuPopup.showMessage(includeLayout, R.string.device_is_offline);
				camera.login();
			}
			return;
		}
		String cameraName = et_camera_name.getText().toString().trim();
		if (TextUtils.isEmpty(cameraName)) {
			ToastUtil.showToast(R.string.camera_list_new_device_name);
		} else {
			if (!CommonUtils.isSupportUnicodeName(camera)) {
				// Allows space, digits, ASCII letters, plus, underscore, hyphen, whitespace and
				// CJK ideographs U+4E00 to U+9FA5, 1 to 20 characters; matches requires the whole
				// string to fit.
				String regex = "[ 0-9a-zA-Z+_\\-\\s\u4E00-\u9FA5]{1,20}";
				if (!cameraName.matches(regex)) {
					ToastUtil.showToast(R.string.alexa_devicename);
					return;
				}
			}
			if (!originalName.equals(cameraName)) {
				sendCameraRename(CommonUtils.isSupportUnicodeName(camera), cameraName);
			} else {
				finish();
			}
		}
	}

	/**
	 * Blocks the UI with a loading dialog, queues a server rename by camera id and ivid, and only
	 * after server success pushes the name to the device; hasMinorLanguage is the
	 * isSupportUnicodeName result from the caller.
	 */
	private void sendCameraRename(final boolean hasMinorLanguage, final String newName) {
		showBlockingLoadingDialog();
		UpdateDeviceName updateRequest = new UpdateDeviceName(camera
				.getId(), newName, camera.getIvid());

		RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {

			@Override
			public void onResponseSucceed(Request request, Object responseObject) {

				// The device-side call depends on the narrower pattern without plus or CJK:
				// "Door_2" goes through sanitizeAndUpload, while "前门" fails it and goes through
				// setDevNameUnicode only on a Unicode-capable device.
				if (hasMinorLanguage) {
					String regex = "[ 0-9a-zA-Z_\\-\\s]{1,20}";
					if (newName.matches(regex)) {
						new EllaRaMethodImpl().sanitizeAndUpload(camera.getHandlerNO(), newName, null);
					} else {
						/**
						 * 设备支持UTF8
						 */
						new EllaRaMethodImpl().setDevNameUnicode(camera, newName, null);
					}
				} else {
					// On a device without Unicode support, a name that passed the wider check but
					// contains plus or CJK characters gets no device-side call at all.
					String regex = "[ 0-9a-zA-Z_\\-\\s]{1,20}";
					if (newName.matches(regex)) {
						new EllaRaMethodImpl().sanitizeAndUpload(camera.getHandlerNO(), newName, null);
					}
				}

				// The device-side calls are given no callback, so the screen closes without
				// waiting for their outcome.
				hideLoading();
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}

			@Override
			public void onResponseFailed(Request request, int errorNo, String errMsg) {
				hideLoading();
				// Error 20216 gets its own message; every other failure shows the generic
				// rename-failed message, and the screen stays open for another try.
				if (errorNo == 20216) {
					if (menuPopup != null) {
						menuPopup.showMessage(includeLayout, R.string.camera_alexa_modification_failed);
					}
				} else {
					if (menuPopup != null) {
						menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
					}


				}
			}
		}, updateRequest).build());
	}

	/**
	 * Same save flow for an NVR, but with no online check and always the wider pattern; a null nvr
	 * is reported with the same toast as an empty name.
	 */
	private void saveNvrName() {

		String nvrName = et_camera_name.getText().toString().trim();

		if (TextUtils.isEmpty(nvrName) || nvr == null) {
			ToastUtil.showToast(R.string.camera_list_new_device_name);
			return;
		}

		if (!nvrName.matches("[ 0-9a-zA-Z+_\\-\\s\u4E00-\u9FA5]{1,20}")) {
			ToastUtil.showToast(R.string.alexa_devicename);
			return;
		}
		if (!originalName.equals(nvrName)) {
			showBlockingLoadingDialog();
			final String newName = nvrName;
			UpdateNvrNameRequest updateRequest = new UpdateNvrNameRequest(nvr, newName, nvr.getDeviceUsage());

			RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {

				@Override
				public void onResponseSucceed(Request request, Object responseObject) {

					// Only names that also fit the ASCII-only pattern are pushed to the NVR
					// through its SDK handler; a name with plus or CJK characters changes on the
					// server only.
					if (newName.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
						new NvrMethodImpl().setDeviceName(nvr.getSDKHandler(), newName, null);
					}
					hideLoading();
					finish();
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				}

				@Override
				public void onResponseFailed(Request request, int errorNo, String errMsg) {
					hideLoading();
					if (errorNo == 20216) {
						if (menuPopup != null) {
							menuPopup.showMessage(includeLayout, R.string.camera_alexa_modification_failed);
						}
					} else {
						if (menuPopup != null) {
							menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
						}
					}
				}
			}, updateRequest).build());
		} else {

			finish();
		}

	}

	/**
	 * Asks the camera for its IP info and on success shows IP and port; failure and progress are
	 * ignored, leaving whatever loadDeviceData already showed.
	 */
	private void loadCameraAddress(Camera cam) {
		if (cam == null) {
			return;
		}

		new EllaRaMethodImpl().getIpInfo(cam, new CommandCallback() {

			@Override
			public void onSuccess(Object obj) {
				// Reads the camera field rather than cam, which loadDeviceData passes as the same
				// object; the check on the title view makes a callback arriving after the view
				// fields were nulled do nothing.
				if (!TextUtils.isEmpty(camera.getIp())) {
					if (tv_ipc_ip_title != null) {
						tv_ipc_ip_title.setVisibility(View.VISIBLE);
						tv_ipc_ip.setVisibility(View.VISIBLE);
						tv_ipc_ip.setText(camera.getIp());
					}
				}

				// Appending "" turns any port value into a non-empty string, so this row is shown
				// whenever the callback succeeds and its view is bound.
				if (!TextUtils.isEmpty(camera.getIpPort() + "")) {
					if (tv_ipc_Port_title != null) {
						tv_ipc_Port_title.setVisibility(View.VISIBLE);
						tv_ipc_Port.setVisibility(View.VISIBLE);
						tv_ipc_Port.setText(camera.getIpPort() + "");
					}

				}
			}

			@Override
			public void onFailure() {

			}

			@Override
			public void onProgress(Object arg0, int arg1) {

			}
		});
	}

	/**
	 * Used after each rename response to end the loading state begun by showBlockingLoadingDialog.
	 */
	private void hideLoading() {
		updateLoadingMessage("");
	}

	/**
	 * Both branches relabel the shared firmware titles, the screen title and the name label so one
	 * layout serves NVRs and cameras.
	 */
	private void loadDeviceData() {
		View rightSave = findViewById(R.id.ly_navigate_rightsave);
		rightSave.setVisibility(View.VISIBLE);
		deviceType = getIntent().getIntExtra("device_type", -1);
		nvrService = new NvrMethodImpl();
		if (deviceType == EDeviceType.NVR.getValue()) {
			tv_ipc_firmware_version_title.setText(getResources().getString(R.string.ipcinfo_firmware_version));
			tv_firmware_version_title.setText(getResources().getString(R.string.nvrinfo_firmware_version));
			((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.setting_nvrInfo));
			((TextView) findViewById(R.id.tv_name)).setText(getResources().getString(R.string.nvr_info_name));

			// If no NVR is stored, the NVR fields keep their layout defaults and no lookup starts.
			nvr = (NVR) ZendevoApplication.getInstance().getAttribute("global_current_nvr", false);

			if (nvr != null) {
				originalName = nvr.getDeviceName();
				et_camera_name.setText(nvr.getDeviceName());
				// When device info is already present this fills the firmware rows synchronously;
				// otherwise they are filled later from the login and info callbacks.
				loadNvrDeviceInfo(nvr);
				Logger.debug("CameraInfoActivity", "currNVR.productType---->" + nvr.productType);
				if (nvr.getDevInfo() != null) {
					tv_model_title.setVisibility(View.VISIBLE);
					tv_model.setVisibility(View.VISIBLE);
					tv_model.setText(nvr.getDevInfo().productName);
				}
				tv_uid.setText(nvr.getUid());
				tv_macid.setText(nvr.getMacAddr());
			}
		} else {
			tv_ipc_setting_name_tip.setVisibility(View.VISIBLE);
			tv_ipc_firmware_version_title.setText(getResources().getString(R.string.nvr_ipc_firmware_version));
			tv_firmware_version_title.setText(getResources().getString(R.string.camera_info_firmware_version));
			((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.setting_cameraInfo));
			((TextView) findViewById(R.id.tv_name)).setText(getResources().getString(R.string.camera_info_name));

			camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
			if (camera != null) {
				loadCameraAddress(camera);

				// Shows any IP and port already cached on the camera at once; the lookup started
				// above may rewrite them when it succeeds.
				if (!TextUtils.isEmpty(camera.getIp())) {
					tv_ipc_ip_title.setVisibility(View.VISIBLE);
					tv_ipc_ip.setVisibility(View.VISIBLE);
					tv_ipc_ip.setText(camera.getIp());
				}

				if (!TextUtils.isEmpty(camera.getIpPort() + "")) {
					tv_ipc_Port_title.setVisibility(View.VISIBLE);
					tv_ipc_Port.setVisibility(View.VISIBLE);
					tv_ipc_Port.setText(camera.getIpPort() + "");
				}

				originalName = camera.getDeviceName();
				et_camera_name.setText(camera.getDeviceName());

				loadCameraDeviceInfo(camera);
				if (camera.getDeviceInfo() != null) {
					tv_firmware_version_title.setVisibility(View.VISIBLE);
					tv_firmware_version.setVisibility(View.VISIBLE);
					String hardwareVer = camera.getDeviceInfo().hardwareVer;
					// Firmware text is written only for a real hardware version: hardwareVer "H2"
					// with firmwareVer "1.0.3" reads "H2 _ 1.0.3", while null, empty or "-1"
					// leaves the row visible with its existing text.
					if (hardwareVer != null && !TextUtils.isEmpty(hardwareVer) && !hardwareVer.equals("-1")) {
						tv_firmware_version.setText(camera.getDeviceInfo().hardwareVer
								+ " _ "
								+ camera.getDeviceInfo().firmwareVer);
					}
				} else {
					tv_firmware_version_title.setVisibility(View.GONE);
					tv_firmware_version.setVisibility(View.GONE);
				}
				tv_uid.setText(camera.getIpcUid());
				// Prefers the MAC id and falls back to the MAC address when it is empty.
				if (TextUtils.isEmpty(camera.getMacId())) {
					tv_macid.setText(camera.getMacAddr());
				} else {
					tv_macid.setText(camera.getMacId());
				}
				// The QR-code save control appears only when the camera has an IPC uid.
				ly_ipc_save_qrcode.setVisibility(TextUtils.isEmpty(camera.getIpcUid()) ? View.GONE : View.VISIBLE);
			}

		}
		// Whichever branch ran, the name editor, its label, the tip and the save control end
		// hidden, overriding the earlier VISIBLE calls on the tip and the save control.
		et_camera_name.setVisibility(View.GONE);
		tv_camera_name.setVisibility(View.GONE);
		tv_ipc_setting_name_tip.setVisibility(View.GONE);
		findViewById(R.id.ly_navigate_rightsave).setVisibility(View.GONE);

	}

	/**
	 * Called with true once NVR device info is available and with false on any login or info
	 * failure. Firmware uses the same hardware/firmware join as for cameras. The per-channel IPC
	 * rows are hidden for a Fos NVR and otherwise list one line per channel.
	 */
	private void showNvrFirmware(boolean isShow) {
		if (tv_firmware_version != null) {

			if (isShow) {
				tv_firmware_version_title.setVisibility(View.VISIBLE);
				tv_firmware_version.setVisibility(View.VISIBLE);
				// Relies on getDevInfo being non-null, which is the case on the paths that pass
				// true.
				String hardwareVer = nvr.getDevInfo().hardwareVersion;
				if (hardwareVer != null && !TextUtils.isEmpty(hardwareVer) && !hardwareVer.equals("-1")) {
					tv_firmware_version.setText(hardwareVer + " _ " + nvr.getDevInfo().firmwareVersion);
				}
				if (nvr.isFosNVR()) {
					tv_ipc_firmware_version_title.setVisibility(View.GONE);
					tv_ipc_firmware_version.setVisibility(View.GONE);
				} else {
					// With no channel infos, the IPC rows keep their previous visibility and text.
					if (nvr.getNvripcInfos().size() > 0) {
						tv_ipc_firmware_version_title.setVisibility(View.VISIBLE);
						tv_ipc_firmware_version.setVisibility(View.VISIBLE);
						StringBuffer ipcFirmwareVersion = new StringBuffer();
						for (NVRIPCInfo nvripcInfo : nvr.getNvripcInfos()) {
							String sysVer = nvripcInfo.sysVer;
							// Channels whose sysVer is null, empty, "-1" or "unknow" are skipped.
							// Channels are numbered from one: channel 0 with sysVer and appVer
							// both "V5" gives "channel1: V5", and with appVer "A2" gives
							// "channel1: V5 _ A2", each line ending in a newline.
							if (sysVer != null && (!TextUtils.isEmpty(sysVer)) && !sysVer.equals("-1") && !sysVer.equals("unknow")) {
								if (sysVer.equals(nvripcInfo.appVer)) {
									ipcFirmwareVersion.append("channel" + (nvripcInfo.channel + 1) + ": " + sysVer + "\n");
								} else {
									ipcFirmwareVersion.append("channel" + (nvripcInfo.channel + 1) + ": " + sysVer + " _ " + nvripcInfo.appVer + "\n");
								}
							}
						}
						tv_ipc_firmware_version.setText(ipcFirmwareVersion.toString());
					}
				}
			} else {
				tv_firmware_version_title.setVisibility(View.GONE);
				tv_firmware_version.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * When device info is missing, getDevInfo is issued only from the login success callback, so
	 * login always comes first. A failure at either step hides the firmware rows. With info
	 * already present, the firmware is shown at once.
	 */
	public void loadNvrDeviceInfo(final NVR nvr) {

		if (nvr.getDevInfo() == null) {
			Logger.debug("CameraInfoActivity", "loadDeviceInfo loginNVR 1:");
			nvrService.loginNVR(nvr, new ResultCallback2() {

				@Override
				public void onSuccess(Object object) {
					Logger.debug("CameraInfoActivity", "loadDeviceInfo loginNVR succ:");
					nvrService.getDevInfo(nvr, new ResultCallback2() {

						@Override
						public void onSuccess(Object object) {
							Logger.debug("CameraInfoActivity", "loadDeviceInfo getDevInfo succ:");
							showNvrFirmware(true);
						}

						@Override
						public void onFailure(Object o, int err) {
							Logger.debug("CameraInfoActivity", "loadDeviceInfo getDevInfo fail 2:");
							showNvrFirmware(false);
						}

						@Override
						public void onError(Object object, int err) {
							Logger.debug("CameraInfoActivity", "loadDeviceInfo getDevInfo fail 1:");
							showNvrFirmware(false);
						}
					});
				}

				@Override
				public void onFailure(Object o, int err) {
					Logger.debug("CameraInfoActivity", "loadDeviceInfo loginNVR fail 2:");
					showNvrFirmware(false);
				}

				@Override
				public void onError(Object object, int err) {
					Logger.debug("CameraInfoActivity", "loadDeviceInfo loginNVR fail 1:" + err);
					showNvrFirmware(false);
				}
			});

		} else {
			showNvrFirmware(true);
		}

	}

	@OnClick({R.id.btn_navigate_left, R.id.ly_navigate_rightsave, R.id.ly_ipc_save_qrcode})
	@Override
	public void onClick(View view) {
		// One handler serves all three clickable views, told apart by id.
		int id = view.getId();
		if (id == R.id.btn_navigate_left) {
			finish();
			overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
		} else if (id == R.id.ly_ipc_save_qrcode) {
			// Above API level 29 the QR data is set directly with no permission request; at 29 or
			// below WRITE_EXTERNAL_STORAGE is requested first.
			if (Build.VERSION.SDK_INT > 29) {
				if (camera != null) {
					ipc_info_qr_code.setIPCData(camera);
				}
				return;
			}
			// The request is configured on each click before start: request code 1, a rationale
			// shown before asking, and a denial dialog explaining that storage access is missing.
			final PermissionRequest request = PermissionRequest.getInstance();
			request.setRequestCode(1);
			request.setRationale(new PermissionRationale(getString(R.string.request_permission_title), "\u201c" + getString(R.string.app_name) + "\u201d" + getString(R.string.request_write_external_storage_permission_tip)));
			request.setShowRationale(true);
			request.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			request.setCallback(new PermissionCallback() {
				@Override
				public boolean onDenied(int requestCode, @NonNull List<String> permissions) {
					if (null != request) {
						request.showDeniedDialog(new PermissionRationale(getString(R.string.request_storage_no_permission_title), "\u201c" + getString(R.string.app_name) + "\u201d" + getString(R.string.request_storage_no_permission_des)));

					}
					return true;

				}

				@Override
				public void onPermissionGranted(int permissionStatus) {
					super.onPermissionGranted(permissionStatus);
					// Setting the IPC data on the QR view is the whole action; nothing happens
					// when no camera was loaded, as for an NVR.
					if (camera != null) {
						ipc_info_qr_code.setIPCData(camera);
					}
				}
			});
			request.start();
		} else if (id == R.id.ly_navigate_rightsave) {
			// NVR saves skip the logging-in check and event tracking that camera saves go through.
			if (deviceType == EDeviceType.NVR.getValue()) {
				saveNvrName();
			} else {
				// While the camera is still logging in, the save is refused with a message and
				// nothing is tracked.
				if (CommonUtils.isLoggingIn(camera)) {
					menuPopup.showMessage(includeLayout, R.string.setting_logining_device);
				} else {
					//保存IPC设备名称埋点
					EventTracker.getInstance().trackEvent("mo_cainfo", null, camera);
					saveCameraName();
				}

			}
		}
	}


	/**
	 * Requests device info from the camera and repeats the synchronous display from
	 * loadDeviceData: shows the rows and the joined version when info arrived, and hides them when
	 * it is missing or the request fails.
	 */
	public void loadCameraDeviceInfo(final Camera cam) {
		if (cam == null) {
			return;
		}
		new EllaRaMethodImpl().getDeviceInfo(cam, new CommandCallback() {

			@Override
			public void onSuccess(Object obj) {
				// Returns early if the title field has been nulled, so a reply after the views are
				// released changes nothing.
				if (tv_firmware_version_title == null) {
					return;
				}
				if (cam.getDeviceInfo() != null) {
					tv_firmware_version_title.setVisibility(View.VISIBLE);
					tv_firmware_version.setVisibility(View.VISIBLE);
					String hardwareVer = cam.getDeviceInfo().hardwareVer;
					if (hardwareVer != null && !TextUtils.isEmpty(hardwareVer) && !hardwareVer.equals("-1")) {
						tv_firmware_version.setText(cam.getDeviceInfo().hardwareVer
								+ " _ "
								+ cam.getDeviceInfo().firmwareVer);
					}
				} else {
					tv_firmware_version_title.setVisibility(View.GONE);
					tv_firmware_version.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure() {
				// Failure hides both firmware rows, even if loadDeviceData showed them from cached
				// info.
				if (tv_firmware_version_title == null) {
					return;
				}
				tv_firmware_version_title.setVisibility(View.GONE);
				tv_firmware_version.setVisibility(View.GONE);
			}

			@Override
			public void onProgress(Object arg0, int arg1) {

			}
		});
	}
}
