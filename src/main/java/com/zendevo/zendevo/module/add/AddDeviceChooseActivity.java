/*
 * Entry screen for adding a device: it sets the title, hides the gateway and alarm host rows, and
 * opens the next screen for whichever row or button is tapped. The camera and NVR rows both lead
 * to NewAddDeviceChoiceActivity, and the NVR route also passes isSupportAddCameraVideo as false.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.util.ActivityNavigator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AddDeviceChooseActivity extends BaseActivity {
	@BindView(R.id.navigate_title)
	TextView navigateTitle;
	@BindView(R.id.rl_add_gatway)
	View rl_add_gatway;
	@BindView(R.id.rl_add_alarm_host)
	View rl_add_alarm_host;
	@BindView(R.id.rl_add_nvr)
	View rl_add_nvr;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_add_device_choose);
		ButterKnife.bind(this);
		initViews();
		// Registered after the views are set up, and removed again in releaseResources.
		AppState.activityStack.add(this);
	}

	private void initViews() {
		navigateTitle.setText(R.string.tittle_add_device);
		// Hidden rows keep their click handlers but cannot be tapped while gone, so only the
		// camera and NVR rows lead anywhere.
		rl_add_gatway.setVisibility(View.GONE);
		rl_add_alarm_host.setVisibility(View.GONE);
	}

	@Override
	protected void releaseResources() {
		AppState.activityStack.remove(this);
	}

	@OnClick({ R.id.btn_navigate_left, R.id.rl_add_camera, R.id.rl_add_gatway, R.id.rl_add_alarm_host, R.id.rl_add_nvr })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_navigate_left:
				finish();
				break;
			case R.id.rl_add_camera:
				ActivityNavigator.startActivity(AddDeviceChooseActivity.this, NewAddDeviceChoiceActivity.class, false);
				break;
			case R.id.rl_add_gatway:
				ActivityNavigator.startActivity(AddDeviceChooseActivity.this, AddGatwayConfigGuideFirActivity.class, false);
				break;
			case R.id.rl_add_alarm_host:
				ActivityNavigator.startActivity(AddDeviceChooseActivity.this, AddAlarmHostActivity.class, false);
				break;
			case R.id.rl_add_nvr:
				Map<String, Serializable> extras = new HashMap<>();
				// Sets this route apart from the camera row, which opens the same screen without
				// extras.
				extras.put("isSupportAddCameraVideo", false);
				ActivityNavigator.startActivityWithExtras(AddDeviceChooseActivity.this, NewAddDeviceChoiceActivity.class, false, extras);
				break;
		}
	}
}
