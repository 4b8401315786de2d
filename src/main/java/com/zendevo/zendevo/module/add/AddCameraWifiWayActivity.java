/*
 * Step in the add-camera flow that shows device-specific setup art and tips, then hands the
 * incoming Intent, with all its extras, to the next step. initLayout inflates the layout, binds
 * the views, registers the activity in AppState.activityStack and then reads the camera type and
 * UID; releaseResources removes it again. The camera type is kept in a field so the click handler
 * can choose between the QR screen and the Wi-Fi configuration screen.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.EAddCameraType;

public class AddCameraWifiWayActivity extends BaseAddActivity {

	@BindView(R.id.navigate_title)
	TextView navigateTitle;
	@BindView(R.id.no_hear)
	TextView no_hear;
	@BindView(R.id.img_device)
	ImageView img_device;
	@BindView(R.id.tv_tip)
	TextView tv_tip;
	@BindView(R.id.btn_add_wired)
	Button btn_add_wired;
	private int cameraType;

	@Override
	protected void releaseResources() {
		AppState.activityStack.remove(this);
	}

	@OnClick({R.id.no_hear, R.id.btn_add_wired, R.id.btn_navigate_left})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_navigate_left:
				finish();
				break;
			case R.id.btn_add_wired:
				// The activity's own Intent is retargeted rather than rebuilt, so the next screen
				// gets the same extras; e.g. a 4G camera type goes to ScanGenerateQRActivity, and
				// every other type goes to AddCameraWifiConfig.
				Intent intent = getIntent();
				if(cameraType == EAddCameraType.TYPE_4G_IPC.ordinal()){
					intent.setClass(this,ScanGenerateQRActivity.class);

				}else{
					intent.setClass(this, AddCameraWifiConfig.class);
				}
				startActivity(intent);

				break;
			case R.id.no_hear:
				Intent intentReset = getIntent();
				intentReset.setClass(this, AddDeviceReset.class);
				startActivity(intentReset);
				break;
		}
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_add_camera_wifi_way);
		ButterKnife.bind(this);
		AppState.activityStack.add(this);
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		String uid = intent.getStringExtra("add_device_uid");
		// A missing extra falls back to the plain IPC type, which matches none of the type
		// branches below and leaves the layout's default art unless the UID test applies.
		cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
		if (cameraType == EAddCameraType.TYPE_IPC_R5.ordinal()) {
			img_device.setImageResource(R.drawable.scancode_wifi_connection_r5);
		} else if (cameraType == EAddCameraType.TYPE_IOT_IPC.ordinal()) {
			img_device.setImageResource(R.drawable.add_default_camera_light_anim);
			// The cast requires the drawable resource to inflate to an AnimationDrawable; start is
			// called right after the image is set so the frames run at once.
			AnimationDrawable animationDrawable = (AnimationDrawable) img_device.getDrawable();
			animationDrawable.start();
		} else if(cameraType == EAddCameraType.TYPE_4G_IPC.ordinal()) {//4G摄像机
			img_device.setImageResource(R.drawable.add_device_sim_card);
			no_hear.setVisibility(View.GONE);
			tv_tip.setText(R.string.add_device_4g_install_tip);
		} else if (!TextUtils.isEmpty(uid) && uid.length() == 24 && "UY8M".equals(uid.toUpperCase().substring(20, 24))) {
			//UY8M设备需要特殊处理
			no_hear.setVisibility(View.GONE);
			// Reached only when no camera-type branch matched and the UID is exactly 24
			// characters, so substring(20, 24) stays in range; the upper-casing lets a UID ending
			// in uy8m qualify too.
			btn_add_wired.setText(R.string.activity_add_outdoor_guide1_uy8m_tip1);
			tv_tip.setText(R.string.activity_add_outdoor_guide1_uy8m_tip);
			img_device.setImageResource(R.drawable.add_out_door_guide1_uym8_anim);
			AnimationDrawable animationDrawable = (AnimationDrawable) img_device.getDrawable();
			animationDrawable.start();
		}
		navigateTitle.setText(getString(R.string.tittle_add_device));


	}
}
