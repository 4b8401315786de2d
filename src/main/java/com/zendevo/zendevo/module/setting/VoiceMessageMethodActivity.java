/*
 * Lets the user choose one of two leave-message types, shown as two rows with check icons.
 * initData takes the current camera from the application attributes and the settings passed in the
 * "leaveMsgInfo" extra, then marks the row that matches LeaveMsgType. A tap moves the check at
 * once and calls setLeaveMsgType, which sends all three setting fields to the device. On success
 * the screen closes; on failure the old type and its check mark come back.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.LeaveMsgInfo;

public class VoiceMessageMethodActivity extends BaseActivity {

	@BindView(R.id.navigate_title)
	TextView navigate_title;

	@BindView(R.id.iv_message_missed_check)
	ImageView iv_message_missed_check;
	@BindView(R.id.iv_message_immediately_check)
	ImageView iv_message_immediately_check;

	/**
	 * Holds the settings received from the caller. It is null when the extra is missing, and then
	 * taps change neither the icons nor the device.
	 */
	private LeaveMsgInfo leaveMsg;

	private Camera currentCamera;
	private CameraCommands cameraCommand;

	private void initData() {
		cameraCommand = new EllaRaMethodImpl();
		currentCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
		navigate_title.setText(R.string.camera_setting_leave_message);

		leaveMsg = (LeaveMsgInfo) this.getIntent().getSerializableExtra("leaveMsgInfo");

		refreshCheckIcons();
	}

	private void refreshCheckIcons() {
		if (null != leaveMsg) {
			// Only a value of 1 selects the immediately row, and every other value shows the
			// missed row. INVISIBLE keeps the hidden icon's space, so the rows do not shift.
			if (leaveMsg.LeaveMsgType == 1) {
				iv_message_missed_check.setVisibility(View.INVISIBLE);
				iv_message_immediately_check.setVisibility(View.VISIBLE);
			} else {
				iv_message_missed_check.setVisibility(View.VISIBLE);
				iv_message_immediately_check.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * The command carries all three fields, so enable and ringtone are resent unchanged. On
	 * success the screen closes. On failure it stays open and the previous type is restored.
	 */
	private void setLeaveMsgType(int type) {
		if (null == currentCamera || null == leaveMsg) {
			// Redrawing from leaveMsg undoes the check that onClick moved ahead of the command.
			// For example, with LeaveMsgType 0 and no camera, a tap on the immediately row moves
			// the check there, and this call puts it back on the missed row.
			refreshCheckIcons();
			return;
		}

		showBlockingLoadingDialog();

		// The old type is kept so the timeout and failure callbacks can put it back.
		final int oldType = leaveMsg.LeaveMsgType;
		leaveMsg.LeaveMsgType = type;
		String strCmd = "cmd=setLeaveMsgInfo&isEnable=" + leaveMsg.isEnable +
				"&LeaveMsgType=" + leaveMsg.LeaveMsgType +
				"&LeaveMsgRingtone=" + leaveMsg.LeaveMsgRingtone;
		cameraCommand.setDeviceString(currentCamera, strCmd, new CommandCallback() {
			@Override
			public void onSuccess(Object param) {
				updateLoadingMessage("");
				Logger.log("", "setLeaveMsgInfo" + param.toString());

				// When this screen was opened from VoiceLeaveMessageActivity, closing returns
				// there, and that screen's onResume reads the new type from the device.
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}

			@Override
			public void onTimeout() {
				updateLoadingMessage("");
				leaveMsg.LeaveMsgType = oldType;
				refreshCheckIcons();
				if (menuPopup != null)
					menuPopup.showMessage(includeLayout, R.string.set_fail);
			}

			@Override
			public void onFailure(Object param, int errorCode) {
				updateLoadingMessage("");
				leaveMsg.LeaveMsgType = oldType;
				refreshCheckIcons();
				if (menuPopup != null)
					menuPopup.showMessage(includeLayout, R.string.set_fail);
			}
		});
	}

	@Override
	public void initLayout() {
		this.setContentView(R.layout.voice_message_method_view);
		ButterKnife.bind(this);

		this.initData();
	}

	@OnClick({R.id.btn_navigate_left, R.id.rl_message_missed, R.id.rl_message_immediately})
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.rl_message_immediately:
				// The icons switch before the device answers. They switch back if the command
				// fails or is never sent.
				if (null != leaveMsg) {
					iv_message_missed_check.setVisibility(View.INVISIBLE);
					iv_message_immediately_check.setVisibility(View.VISIBLE);
				}
				// A tap on the row that is already selected still sends the command and, on
				// success, closes the screen.
				setLeaveMsgType(1);
				// The event is recorded whether or not a command was sent or succeeded.
				EventTracker.getInstance().trackEvent("MessageMode_immediately",null,currentCamera);
				break;
			case R.id.rl_message_missed:
				if (null != leaveMsg) {
					iv_message_missed_check.setVisibility(View.VISIBLE);
					iv_message_immediately_check.setVisibility(View.INVISIBLE);
				}
				setLeaveMsgType(0);
				EventTracker.getInstance().trackEvent("MessageMode_unanswered",null,currentCamera);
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
		super.onResume();
	}

	/**
	 * Nothing needs releasing here, because unlike the voice message screen this one is never
	 * added to the activity stack.
	 */
	@Override
	protected void releaseResources() {

	}
}
