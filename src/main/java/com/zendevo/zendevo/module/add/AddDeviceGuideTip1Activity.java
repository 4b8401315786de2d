/*
 * Shows the first step of the add-device guide, where the device is powered on and the user
 * confirms hearing its voice prompt. The device kind arrives as an EAddCameraType ordinal in
 * "add_camera_type" (default doorbell), and the uid arrives in "add_device_uid". setupGuide uses
 * these to pick the picture, texts and starting button state, and starts the animation only for
 * doorbell, spotlight and floodlight, or when no branch matched. Next forwards the same intent,
 * extras included, to Wi-Fi setup for alarm hosts and four IPC kinds, and to the second guide step
 * otherwise. The activity sits in AppState.activityStack from creation until release.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AddDeviceGuideTip1Activity extends BaseAddActivity {
	@BindView(R.id.navigate_title)
	TextView navigate_title;
	@BindView(R.id.iv_add_guide_anim)
	ImageView iv_add_guide_anim;
	@BindView(R.id.btn_add_camera_guide_next)
	Button btnAddCameraGuideNext;
	@BindView(R.id.chk_scannext_agree)
	CheckedTextView chk_scannext_agree;
	@BindView(R.id.tv_how_add_doorbell)
	TextView tv_how_add_doorbell;
	@BindView(R.id.tv_add_device_guide_tip1)
	TextView tv_add_device_guide_tip1;
	@BindView(R.id.no_voice_prompt_was_heard)
	TextView no_voice_prompt_was_heard;
	private int addCameraType;
	private String deviceUid;
	/**
	 * Cleared by every branch that shows a still picture, so only animated drawables get started.
	 */
	private boolean animating = true;

	@Override
	public void initLayout() {
		Intent intent = getIntent();
		deviceUid = intent.getStringExtra("add_device_uid");
		// Extras are read before the layout is inflated, because setupGuide needs both.
		addCameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_DOORBELL.ordinal());
		setContentView(R.layout.add_device_guide_tip1);
		setupGuide();
		AppState.activityStack.add(this);
	}

	private void setupGuide() {
		// Views are bound here, so setupGuide must run after setContentView.
		ButterKnife.bind(this);
		navigate_title.setText(getString(R.string.add_device));
		// Order matters here. Doorbell, spotlight and floodlight are tested before the QR-id
		// check, so a QR-id uid with the floodlight type still gets the floodlight animation. With
		// an alarm host or IPC type, that same uid falls into the low-power branch instead.
		if (addCameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
			iv_add_guide_anim.setImageResource(R.drawable.add_doorbell_guide_tip1_anim);
		} else if (addCameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
			iv_add_guide_anim.setImageResource(R.drawable.add_spotcam_guide_tip1_anim);
		} else if (addCameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
			iv_add_guide_anim.setImageResource(R.drawable.add_floodlight_guide_tip1_anim);
		} else if (CommonUtils.isQrDeviceId(deviceUid) || addCameraType == EAddCameraType.TYPE_LOW_POWER.ordinal()) {
			animating = false;
			iv_add_guide_anim.setImageResource(R.drawable.low_power_on);
			tv_add_device_guide_tip1.setText(R.string.add_device_guide_tip_low_power);
			chk_scannext_agree.setText(R.string.have_heard_the_voice_prompt_low_power);
		} else if (addCameraType == EAddCameraType.TYPE_ALARM_HOST_1.ordinal()) {
			// For alarm hosts the voice-prompt confirmation is skipped: next is enabled at once,
			// and the box and the no-prompt link are hidden. The three alarm host kinds differ
			// only in the picture.
			animating = false;
			btnAddCameraGuideNext.setEnabled(true);
			chk_scannext_agree.setVisibility(View.GONE);
			no_voice_prompt_was_heard.setVisibility(View.GONE);
			tv_add_device_guide_tip1.setText(R.string.add_device_alarm_host_power_tip);
			iv_add_guide_anim.setImageResource(R.drawable.add_device_alarm_host_power3);
		} else if (addCameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal()) {
			animating = false;
			btnAddCameraGuideNext.setEnabled(true);
			chk_scannext_agree.setVisibility(View.GONE);
			no_voice_prompt_was_heard.setVisibility(View.GONE);
			tv_add_device_guide_tip1.setText(R.string.add_device_alarm_host_power_tip);
			iv_add_guide_anim.setImageResource(R.drawable.add_device_alarm_host_power2);
		} else if (addCameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()) {
			animating = false;
			btnAddCameraGuideNext.setEnabled(true);
			chk_scannext_agree.setVisibility(View.GONE);
			no_voice_prompt_was_heard.setVisibility(View.GONE);
			tv_add_device_guide_tip1.setText(R.string.add_device_alarm_host_power_tip);
			iv_add_guide_anim.setImageResource(R.drawable.add_device_alarm_host_power1);
		} else if (addCameraType == EAddCameraType.TYPE_IPC_V5P.ordinal()) {
			// These IPC kinds keep the confirmation box and start with next disabled until the box
			// is checked.
			animating = false;
			btnAddCameraGuideNext.setEnabled(false);
			iv_add_guide_anim.setImageResource(R.drawable.add_v5p_power_on);
		} else if (addCameraType == EAddCameraType.TYPE_IPC_SDH.ordinal()) {
			animating = false;
			btnAddCameraGuideNext.setEnabled(false);
			iv_add_guide_anim.setImageResource(R.drawable.add_sd2h_power_on);
		} else if (addCameraType == EAddCameraType.TYPE_C5M_IPC.ordinal()) {
			animating = false;
			btnAddCameraGuideNext.setEnabled(false);
			iv_add_guide_anim.setImageResource(R.drawable.add_c5m_power_on);
		} else if (addCameraType == EAddCameraType.TYPE_SD8P_IPC.ordinal()) {
			animating = false;
			btnAddCameraGuideNext.setEnabled(false);
			iv_add_guide_anim.setImageResource(R.drawable.add_sd8p_power_on);
		}
		// Hidden but still taking layout space, for every kind.
		tv_how_add_doorbell.setVisibility(View.INVISIBLE);
		// The cast needs the current image to be an AnimationDrawable whenever animating is still
		// true, including the layout's own image when no branch matched.
		if (animating) {
			((AnimationDrawable) iv_add_guide_anim.getDrawable()).start();
		}
	}

	@Override
	protected void releaseResources() {
		AppState.activityStack.remove(this);
	}

	@OnClick({R.id.btn_navigate_left, R.id.btn_add_camera_guide_next, R.id.chk_scannext_agree, R.id.tv_how_add_doorbell, R.id.no_voice_prompt_was_heard})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_navigate_left:
				finish();
				break;
			case R.id.btn_add_camera_guide_next:
				// The incoming intent is reused, so the uid, the type and any other extras reach
				// the next screen unchanged.
				Intent intent = getIntent();
				if (addCameraType == EAddCameraType.TYPE_ALARM_HOST_1.ordinal() ||
						addCameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal() ||
						addCameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal() ||
						addCameraType == EAddCameraType.TYPE_IPC_V5P.ordinal() ||
						addCameraType == EAddCameraType.TYPE_IPC_SDH.ordinal() ||
						addCameraType == EAddCameraType.TYPE_C5M_IPC.ordinal() ||
						addCameraType == EAddCameraType.TYPE_SD8P_IPC.ordinal()) {
					intent.setClass(this, AddCameraWifiConfig.class);
				} else {
					intent.setClass(this, AddDeviceGuideTip2Activity.class);
				}
				startActivity(intent);
				break;
			case R.id.chk_scannext_agree:
				// CheckedTextView does not flip its state on click by itself, so it is toggled
				// here, and next is enabled exactly while the box is checked.
				chk_scannext_agree.setChecked(!chk_scannext_agree.isChecked());
				if (chk_scannext_agree.isChecked()) {
					btnAddCameraGuideNext.setEnabled(true);
				} else {
					btnAddCameraGuideNext.setEnabled(false);
				}
				break;
			case R.id.tv_how_add_doorbell:
				// Only the type is passed to the video screen.
				Map<String, Serializable> map = new HashMap<>();
				map.put("add_camera_type", addCameraType);
				ActivityNavigator.startWithParams(this, AddDeviceVideoActivity.class, false, map);
				break;
			case R.id.no_voice_prompt_was_heard:
				// For a QR-id uid, the reset screen is told the device is low power whatever the
				// incoming type, and also gets the uid and a low-power guide value of 0. Otherwise
				// it receives only the incoming type.
				if (CommonUtils.isQrDeviceId(deviceUid)) {
					map = new HashMap<>();
					map.put("add_device_uid", deviceUid);
					map.put("add_camera_type", EAddCameraType.TYPE_LOW_POWER.ordinal());
					map.put("add_type_guide_low_power", 0);
					ActivityNavigator.startWithParams(this, AddDeviceReset.class, false, map);
				} else {
					map = new HashMap<>();
					map.put("add_camera_type", addCameraType);
					ActivityNavigator.startWithParams(this, AddDeviceReset.class, false, map);
				}
				break;
			default:
				break;
		}
	}
}
