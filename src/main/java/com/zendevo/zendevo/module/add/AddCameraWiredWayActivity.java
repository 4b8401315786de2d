/*
 * Step of the add-camera flow that asks the user to confirm the network cable is plugged in before
 * moving on. initLayout inflates, binds, registers in AppState.activityStack and reads the UID and
 * camera type from the Intent; releaseResources unregisters. The wired button opens a confirm
 * dialog. Its ready action logs an event, retargets this activity's Intent according to the UID
 * pattern, starts the next screen and finishes this one.
 */
package com.zendevo.zendevo.module.add;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.EventTracker;

public class AddCameraWiredWayActivity extends BaseAddActivity {

	/**
	 * Set in initViews and read later by the dialog's ready handler to choose the next screen.
	 */
	String deviceUid;
	@BindView(R.id.navigate_title)
	TextView navigateTitle;
	@BindView(R.id.img_device)
	ImageView img_device;

	@Override
	protected void releaseResources() {
		AppState.activityStack.remove(this);
	}

	@OnClick({ R.id.btn_add_wired, R.id.btn_navigate_left })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_add_wired:
				showConfirmDialog();
				break;
			case R.id.btn_navigate_left:
				finish();
				break;
		}
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_add_camera_wired_way);
		ButterKnife.bind(this);
		AppState.activityStack.add(this);
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		deviceUid = intent.getStringExtra("add_device_uid");
		int cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
		if (cameraType == EAddCameraType.TYPE_IPC_R5.ordinal()) {
			// Only the R5 type changes the art here, and it sets the background rather than the
			// image.
			img_device.setBackgroundResource(R.drawable.add_device_r5_process3);
		}
		navigateTitle.setText(getString(R.string.add_camera_connect_wired));
	}

	/**
	 * 显示确认连接网线弹框
	 */
	private void showConfirmDialog() {
		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.setContentView(R.layout.common_confirm_dialog);
		// The dialog is shown before its views are looked up; the ids come from the shared confirm
		// layout.
		dialog.show();
		// notReadyTv is the delete_cancel view and readyTv is delete_ok. readyTv shows the
		// "ready" text and continues the flow; notReadyTv only closes the dialog.
		TextView notReadyTv = (TextView) dialog.findViewById(R.id.delete_cancel);
		TextView readyTv = (TextView) dialog.findViewById(R.id.delete_ok);
		TextView titleTv = (TextView) dialog.findViewById(R.id.tv_delete_title);
		readyTv.setText(R.string.add_camera_wire_ready);
		notReadyTv.setText(R.string.add_camera_wire_noready);
		titleTv.setText(R.string.add_camera_confirm_wire);
		readyTv.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				EventTracker.getInstance().logEvent("ScanQRCode_wired", null, null);
				Intent intent = getIntent();
				// The pattern needs 21 letters or digits, then one of A to D in either case, then
				// at least one more character; e.g. 21 zeros plus "b7" matches, while 21 zeros
				// plus "b" does not. Empty or non-matching UIDs go to AddCameraControl.
				if(!TextUtils.isEmpty(deviceUid)&&deviceUid.matches("^[0-9A-Za-z]{21}[AaBbCcDd][0-9A-Za-z]+$")){
					if(TextUtils.isEmpty("6536")){
						intent.setClass(AddCameraWiredWayActivity.this, AddIotDeviceControlActivity.class);
					} else{
						intent.setClass(AddCameraWiredWayActivity.this, AddIvyDeviceControlActivity.class);
					}
				}else{
					intent.setClass(AddCameraWiredWayActivity.this, AddCameraControl.class);
				}
				startActivity(intent);
				dialog.dismiss();
				// Finishing after the start takes this step off the back stack, so going back from
				// the next screen skips it.
				finish();
			}
		});

		notReadyTv.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

}
