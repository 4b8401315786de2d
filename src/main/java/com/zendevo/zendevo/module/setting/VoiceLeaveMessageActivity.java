/*
 * Shows and changes a camera's voice-message settings. initLayout binds the views and calls
 * initData, which takes the current camera from the application attributes and queues a request
 * for its cloud-service status. onResume then reads the leave-message settings from the device
 * with a getLeaveMsgInfo command, keeps them in leaveMsg, and refreshViews draws them. Toggling
 * the switch sends setLeaveMsgInfo with all three setting fields, and the local value is rolled
 * back if the device fails or times out. The setting and method rows open other screens and pass
 * leaveMsg under the "leaveMsgInfo" key.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.ECloudServiceStatus;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.request.GetCurrentCloudService;
import com.zendevo.zendevo.module.pay.CloudServiceProductH5Activity;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.LeaveMsgInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VoiceLeaveMessageActivity extends BaseActivity {

	@BindView(R.id.navigate_title)
	TextView navigate_title;

	@BindView(R.id.tb_voice_message)
	ToggleButton tb_voice_message;

	@BindView(R.id.tv_voice_setting)
	TextView tv_voice_setting;

	@BindView(R.id.tv_message_method)
	TextView tv_message_method;
	@BindView(R.id.tv_cloud_service_expired)
	TextView tv_cloud_service_expired;
	@BindView(R.id.tv_cloud_service_subscribe)
	TextView tv_cloud_service_subscribe;
	@BindView(R.id.ll_voice_message_set)
	View ll_voice_message_set;

	/**
	 * Holds the last settings read from the device. It stays null until the first getLeaveMsgInfo
	 * reply, and while it is null the toggle sends nothing and the child screens receive a null
	 * extra.
	 */
	private LeaveMsgInfo leaveMsg;

	private Camera currentCamera;
	/**
	 * Both camera fields are set in initData, and loadLeaveMsgInfo and setVoiceMessageEnabled
	 * depend on them.
	 */
	private CameraCommands cameraCommand;


	private void loadLeaveMsgInfo() {
		// With no camera, no command is sent and no loading dialog is shown, so the views keep
		// their layout defaults.
		if (null == currentCamera) {
			return;
		}

		showBlockingLoadingDialog();
		cameraCommand.setDeviceString(currentCamera, "cmd=getLeaveMsgInfo", new CommandCallback() {
			@Override
			public void onSuccess(Object param) {
				updateLoadingMessage("");

				String content = param.toString();
				// A new object replaces the old one on each reply, so a tag missing from the reply
				// leaves that field at LeaveMsgInfo's initial value rather than at the previous
				// reading.
				leaveMsg = new LeaveMsgInfo();
				Logger.log("", "getLeaveMsgInfo" + content);
				// the device answers with tagged values, read each one between its tags
				try {
					// Example: the reply "<isEnable>1</isEnable><LeaveMsgType>0</LeaveMsgType>"
					// gives isEnable 1 and LeaveMsgType 0, while the ringtone and audio-file
					// fields keep their initial values. A value that is not a number throws, and
					// the catch then skips the remaining tags but keeps the fields already parsed;
					// the views are still refreshed.
					if (content.contains("<isEnable>") && content.contains("</isEnable>")) {
						leaveMsg.isEnable = Integer.parseInt(content.substring(content.indexOf("<isEnable>") + "<isEnable>".length(),
								content.indexOf("</isEnable>")));
					}

					if (content.contains("<LeaveMsgType>") && content.contains("</LeaveMsgType>")) {
						leaveMsg.LeaveMsgType = Integer.parseInt(content.substring(content.indexOf("<LeaveMsgType>") + "<LeaveMsgType>".length(),
								content.indexOf("</LeaveMsgType>")));
					}

					if (content.contains("<LeaveMsgRingtone>") && content.contains("</LeaveMsgRingtone>")) {
						leaveMsg.LeaveMsgRingtone = Integer.parseInt(content.substring(content.indexOf("<LeaveMsgRingtone>") + "<LeaveMsgRingtone>".length(),
								content.indexOf("</LeaveMsgRingtone>")));
					}

					if (content.contains("<isExistAudiofile>") && content.contains("</isExistAudiofile>")) {
						leaveMsg.isExistAudiofile = Integer.parseInt(content.substring(content.indexOf("<isExistAudiofile>") + "<isExistAudiofile>".length(),
								content.indexOf("</isExistAudiofile>")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				refreshViews();
			}

			@Override
			public void onTimeout() {
				updateLoadingMessage("");
				// Only a message is shown here. leaveMsg keeps its previous value, so a failed
				// reload leaves the last good reading on screen.
				if (menuPopup != null)
					menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
			}

			@Override
			public void onFailure(Object param, int errorCode) {
				updateLoadingMessage("");
				if (menuPopup != null)
					menuPopup.showMessage(includeLayout, R.string.failed_get_device_info);
			}
		});
	}

	private void initData() {
		cameraCommand = new EllaRaMethodImpl();
		currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
		navigate_title.setText(R.string.voice_message_voice_setting);

		loadCloudServiceStatus(currentCamera);
	}

	private void refreshViews() {
		if (null != leaveMsg) {
			// Each field is compared with 1 only. A value of 1 selects the custom and immediately
			// labels, and any other value selects the default and missed labels.
			tb_voice_message.setChecked(1 == leaveMsg.isEnable);
			tv_voice_setting.setText(1 == leaveMsg.LeaveMsgRingtone ? R.string.voice_message_voice_setting_custom : R.string.voice_message_voice_setting_default);
			tv_message_method.setText(1 == leaveMsg.LeaveMsgType ? R.string.voice_message_message_method_immediately : R.string.voice_message_message_method_missed);
			// The detail rows are shown only while isEnable is 1.
			ll_voice_message_set.setVisibility(1 == leaveMsg.isEnable ? View.VISIBLE : View.GONE);
		}
	}

	private void setVoiceMessageEnabled(boolean isEnabled) {
		if (null == currentCamera || null == leaveMsg) {
			return;
		}
		// Only switching on is tracked.
		if (isEnabled){
			EventTracker.getInstance().trackEvent("VoiceMessage_ON",null,currentCamera);
		}
		showBlockingLoadingDialog();

		// The local copy changes before sending and is restored on failure or timeout, and the
		// views are then refreshed to match.
		final int previousEnable = leaveMsg.isEnable;
		leaveMsg.isEnable = isEnabled ? 1 : 0;
		// The type and ringtone are resent with their current values, so isEnable is the only
		// field that differs from the last reading.
		String strCmd = "cmd=setLeaveMsgInfo&isEnable=" + leaveMsg.isEnable +
				"&LeaveMsgType=" + leaveMsg.LeaveMsgType +
				"&LeaveMsgRingtone=" + leaveMsg.LeaveMsgRingtone;
		cameraCommand.setDeviceString(currentCamera, strCmd, new CommandCallback() {
			@Override
			public void onSuccess(Object param) {
				updateLoadingMessage("");
				Logger.log("", "setLeaveMsgInfo" + param.toString());
				// On success the views are redrawn from the value already written to leaveMsg, and
				// the reply is only logged.
				refreshViews();
			}

			@Override
			public void onTimeout() {
				updateLoadingMessage("");
				// Restoring the old value before refreshViews flips the toggle back and shows or
				// hides the detail rows to match it.
				leaveMsg.isEnable = previousEnable;
				refreshViews();
				if (menuPopup != null)
					menuPopup.showMessage(includeLayout, R.string.set_fail);
			}

			@Override
			public void onFailure(Object param, int errorCode) {
				updateLoadingMessage("");
				leaveMsg.isEnable = previousEnable;
				refreshViews();
				if (menuPopup != null)
					menuPopup.showMessage(includeLayout, R.string.set_fail);
			}
		});
	}

	private void loadCloudServiceStatus(Camera camera) {
		if (camera == null) {
			return;
		}
		// Without a MAC address no request is queued, so the expired text and the subscribe link
		// keep their layout visibility.
		if (TextUtils.isEmpty(camera.getMacAddr())) {
			return;
		}
		GetCurrentCloudService getCurrentCloudService = new GetCurrentCloudService(camera.getMacAddr());
		RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
			@Override
			public void onSuccess(Request request, Object response) {
				CurrentCloudServcer cloudServcer = (CurrentCloudServcer) response;
				if (null!=cloudServcer){
					ECloudServiceStatus cloudServiceStatus = cloudServcer.getStatus();
					// These four statuses offer a subscription, and ACTIVE_SUCCESS shows the end
					// date and hides the link. Any other status leaves both views as they are.
					switch (cloudServiceStatus) {
						case NO_SERVER:
						case GRANT_FAIL:
						case FREE_SERVICE:
						case NOT_ACTIVE: // cloud service not activated.
							tv_cloud_service_expired.setVisibility(View.VISIBLE);
							tv_cloud_service_expired.setText(R.string.voice_message_cloud_service_no_have);
							tv_cloud_service_subscribe.setVisibility(View.VISIBLE);
							break;
						case ACTIVE_SUCCESS:
							tv_cloud_service_expired.setVisibility(View.VISIBLE);
							tv_cloud_service_expired.setText(R.string.voice_message_cloud_service_expired);
							// The end time is formatted month-day-year with the pattern shown and
							// placed on its own line under the expired label.
							tv_cloud_service_expired.append("\n"+DateUtils.formatDate("MM-dd-yyyy",cloudServcer.getEndTime()));
							tv_cloud_service_subscribe.setVisibility(View.GONE);
							break;
						default:
							break;
					}
				}
			}

			// A failed status request is ignored, so the views keep whatever they already showed.
			@Override
			public void onFailure(Request request, int errorCode, String errorDescription) {

			}
		}, getCurrentCloudService).build());
	}

	@Override
	public void initLayout() {
		// The layout must be set and bound before initData runs, because initData writes to
		// navigate_title.
		this.setContentView(R.layout.voice_leave_message_view);
		ButterKnife.bind(this);
		// The activity stays on the app-wide activity stack until releaseResources removes it.
		AppState.activityStack.add(this);

		this.initData();
	}

	@Override
	protected void releaseResources() {
		AppState.activityStack.remove(this);
	}

	@OnClick({R.id.tb_voice_message, R.id.tv_cloud_service_subscribe, R.id.rl_voice_settings, R.id.rl_message_method, R.id.btn_navigate_left})
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
			case R.id.tv_cloud_service_subscribe:
				ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, currentCamera);
				ActivityNavigator.startActivity(this, CloudServiceProductH5Activity.class,false);
				EventTracker.getInstance().trackEvent("VoiceMessage_Purchase",null,currentCamera);
				break;
			case R.id.rl_voice_settings:
				Map<String,Serializable> settingExtras = new HashMap<>();
				// The settings go as a Serializable extra under "leaveMsgInfo", the key that
				// VoiceMessageMethodActivity reads in initData. The extra is null if the settings
				// have not loaded yet.
				settingExtras.put("leaveMsgInfo",leaveMsg);
				ActivityNavigator.startActivityWithExtras(this, VoiceMessageSettingActivity.class, false,settingExtras);
				EventTracker.getInstance().trackEvent("VoiceMessage_Setting",null,currentCamera);
				break;
			case R.id.rl_message_method:
				Map<String,Serializable> methodExtras = new HashMap<>();
				methodExtras.put("leaveMsgInfo",leaveMsg);
				ActivityNavigator.startActivityWithExtras(this, VoiceMessageMethodActivity.class, false,methodExtras);
				EventTracker.getInstance().trackEvent("VoiceMessage_Mode",null,currentCamera);
				break;
			case R.id.tb_voice_message:
				// The toggle has already flipped its state when the click arrives, so isChecked
				// gives the state the user asked for.
				setVoiceMessageEnabled(tb_voice_message.isChecked());
				break;
			case R.id.btn_navigate_left:
				this.finish();
				this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reloading on every resume is what shows the changes the setting and method screens sent
		// to the device once they close. It relies on initData having set the camera and the
		// command object.
		loadLeaveMsgInfo();
		super.onResume();
	}
}
