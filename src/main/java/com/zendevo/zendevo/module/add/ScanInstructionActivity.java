/*
 * Shows animated scanning instructions during camera setup and passes the device UID and Wi-Fi
 * details it received on to ScanGenerateQRActivity unchanged. The activity adds itself to
 * AppState.activityStack in initLayout and removes itself in releaseResources.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseActivity;

public class ScanInstructionActivity extends BaseActivity implements
		View.OnClickListener {
	private String deviceUid;
	private String wifiSsid;
	private String wifiPassword;
	private byte encryptType = -1;

	@Override
	public void initLayout() {
		AppState.activityStack.add(this);

		setContentView(R.layout.scan_instruction_activity);
		initViews();
	}

	private void initViews() {
		deviceUid = getIntent().getStringExtra("add_device_uid");
		wifiSsid = getIntent().getStringExtra("add_wifi_ssid");
		wifiPassword = getIntent().getStringExtra("add_wifi_pwd");
		// The encryption type defaults to 0 when the extra is absent, replacing the field's
		// initial -1.
		encryptType = getIntent().getByteExtra("add_wifi_encrypt_type",
				(byte) 0);

		((TextView) findViewById(R.id.navigate_title))
				.setText(R.string.scan_instructions);
		findViewById(R.id.btn_navigate_right).setVisibility(View.GONE);

		ImageView scanImage = (ImageView) findViewById(R.id.iv_scan_demo_anime);
		// The layout's image must hold an AnimationDrawable, or this cast fails.
		AnimationDrawable animDrawable = (AnimationDrawable) scanImage
				.getDrawable();
		animDrawable.start();

		// Both buttons share onClick, which branches on the view id.
		findViewById(R.id.btn_navigate_left).setOnClickListener(this);
		findViewById(R.id.btn_scan_instruction_next).setOnClickListener(this);
	}

	@Override
	protected void releaseResources() {
		AppState.activityStack.remove(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_navigate_left:
				finish();
				break;
			case R.id.btn_scan_instruction_next:
				// The next screen gets the same four extras under the same keys, and this screen
				// stays behind it because it is not finished.
				Intent intent = new Intent(ScanInstructionActivity.this,
						ScanGenerateQRActivity.class);
				intent.putExtra("add_device_uid", deviceUid);
				intent.putExtra("add_wifi_ssid", wifiSsid);
				intent.putExtra("add_wifi_pwd", wifiPassword);
				intent.putExtra("add_wifi_encrypt_type", encryptType);
				startActivity(intent);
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

}
