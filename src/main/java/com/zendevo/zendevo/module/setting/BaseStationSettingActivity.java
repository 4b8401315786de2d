/*
 * Settings screen for one base station, taken from the "global_current_station" application
 * attribute in initData. Each tapped row is dispatched in onClick: most rows first go through
 * loginIfNeeded, then either open another screen after storing the station back into an attribute,
 * or ask the presenter to act. The presenter answers through the ConfigView callbacks below, most
 * of which drop results while resumed is false, a flag that onResume and onPause toggle.
 * initLayout registers the presenter on the event bus and adds the activity to
 * AppState.activityStack; releaseResources undoes both.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.dialog.CustomDialog;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.module.live.LiveAccountConfirmActivity;
import com.zendevo.zendevo.module.setting.firmware.StationSettingPresenter;
import com.zendevo.zendevo.module.setting.view.ConfigView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseStationSettingActivity extends BaseActivity implements View.OnClickListener, ConfigView {
	/**
	 * Created and registered on the event bus in initData; releaseResources unregisters this same
	 * instance, so it must not be replaced in between.
	 */
	private StationSettingPresenter presenter;

	@BindView(R.id.ly_myplan_station) View mLyMyplanStation;
	@BindView(R.id.ly_stationInfo) View mLyStationInfo;
	@BindView(R.id.ly_sync_time_station) View mLySyncTimeStation;
	@BindView(R.id.ly_power_frequency) View mLyPowerFrrequency;
	@BindView(R.id.ly_bpi_setting) View mLyBpiSetting;
	@BindView(R.id.ly_storage_station) View mLyStorageStation;
	@BindView(R.id.ly_storage_container) View mLyStorageContainer;
	@BindView(R.id.ly_maintain) View mLyMaintain;
	@BindView(R.id.imgv_firmware_new_station) ImageView mImgvFirmwareNewStation;
	@BindView(R.id.ly_firmwareUpgrade_station) View mLyFirmwareUpgradeStation;
	@BindView(R.id.ly_restart) View mLyRestart;
	@BindView(R.id.ly_delete_station) View mLyDeleteStation;
	@BindView(R.id.tv_sys_time) TextView mTvTime;

	/**
	 * Can be null when the attribute is missing, which each onClick branch checks before use.
	 */
	private BaseStation station;
	/**
	 * Gate for presenter callbacks: results arriving while paused are ignored instead of updating
	 * views or opening dialogs.
	 */
	private boolean resumed = false;
	/**
	 * Used to size dialogs as 320 times the density; for example, a density of 2.0 gives a width
	 * of 640 pixels.
	 */
	private float screenScale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initLayout(){
		setContentView(R.layout.activity_station_setting);
		// Must follow setContentView, because binding looks up ids in the layout just inflated.
		ButterKnife.bind(this);
		// Registering here lets hideWaiting finish this activity together with the others in the
		// stack.
		AppState.activityStack.add(this);
		initData();
	}
	
	@Override
	protected void releaseResources(){
		AppState.activityStack.remove(this);
		EventBusManager.getInstance().unregister(presenter);
	}

	private void initData() {
		presenter = new StationSettingPresenter(this);
		// 注册观察者
		EventBusManager.getInstance().register(presenter);

		// The cast assumes the attribute holds a BaseStation or nothing.
		station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
		((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.setting));

		screenScale = getScreenDensity(this);
	}

	/**
	 * Returns true when the station has no valid handle and a login has been started; callers then
	 * drop the tap, so the user repeats the action after login. Requires a non-null station.
	 */
	private boolean loginIfNeeded(){
		if (!station.checkHandle()) {
			menuPopup.showMessage(includeLayout, R.string.setting_logining_device);
			presenter.login(station);
			return true;
		}
		return false;
	}

	@Override
	@OnClick
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_navigate_left:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;

			// Station info and my-plan screens open without the handle check, unlike the
			// device-control rows below.
			case R.id.ly_stationInfo:
				if (station == null) {
					Logger.error("BaseStationSettingActivity"," station is null");
				}else {
					// The station is stored again before navigating so the next screen can read it
					// under the same key.
					ZendevoApplication.getInstance().putAttribute("global_current_station", station);
					ActivityNavigator.startActivity(this, BaseStationInfoActivity.class, false, true);
				}
				break;
			case R.id.ly_sync_time_station:
				if (station == null) {
					Logger.error("BaseStationSettingActivity"," station is null");
				}else {
					if(loginIfNeeded()){
						return;
					}

					// The blocking loader stays up until a callback such as showTimeZone or
					// onPause calls updateLoadingProgress(0).
					showBlockingLoadingDialog();
					presenter.syncTime(station);
				}

				break;
			case R.id.ly_myplan_station:
				if (station == null) {
					Logger.error("BaseStationSettingActivity"," station is null");
				}else {
					// The plan screen reads the station under a different key, "payment_station".
					ZendevoApplication.getInstance().putAttribute("payment_station", station);
					ActivityNavigator.startActivity(this, BaseStationMyPlanActivity.class, false, true);
				}
				
				break;
			case R.id.ly_power_frequency:
				if (station == null) {
					Logger.error("BaseStationSettingActivity"," station is null");
				}else {
					if(loginIfNeeded()){
						return;
					}

					ZendevoApplication.getInstance().putAttribute("global_current_station", station);
					ActivityNavigator.startActivity(this, BpiPowerFrequencyActivity.class, false, true);
				}
				break;
			case R.id.ly_secutity_setting:
				if (station == null) {
					Logger.error("BaseStationSettingActivity"," station is null");
				}else {
					if(loginIfNeeded()){
						return;
					}

					ZendevoApplication.getInstance().putAttribute("global_current_station", station);
					ActivityNavigator.startActivity(this, BaseStationSecurityActivity.class, false, true);
				}

				break;
			case R.id.ly_bpi_setting:
				if (station == null) {
					Logger.error("BaseStationSettingActivity"," station is null");
				}else {
					if(loginIfNeeded()){
						return;
					}

					ZendevoApplication.getInstance().putAttribute("global_current_station", station);
					ActivityNavigator.startActivity(this, StationBpiListActivity.class, false, true);
				}
				break;
			case R.id.rl_local_storage:
				if (station == null) {
					Logger.error("BaseStationSettingActivity","station is null");
				}
				break;
			case R.id.ly_maintain:
				if (station == null) {
					Logger.error("BaseStationSettingActivity"," station is null");
				}else {
					if(loginIfNeeded()){
						return;
					}

					ZendevoApplication.getInstance().putAttribute("global_current_station", station);
					ActivityNavigator.startActivity(this, MaintainActivity.class, false, true);
				}
				break;
			case R.id.ly_firmwareUpgrade_station:
				if (station == null) {
					Logger.error("BaseStationSettingActivity","station is null");
				}else {
					if(loginIfNeeded()){
						// break and return behave the same here, because nothing follows the
						// switch.
						break;
					}

					ZendevoApplication.getInstance().putAttribute("global_current_station", station);
					ActivityNavigator.startActivity(this, BSFirmwareUpgradeActivity.class, false, true);
				}
				break;
				
			case R.id.ly_restart:
				if (station == null) {
					Logger.error("BaseStationSettingActivity"," station is null");
				}else {
					if(loginIfNeeded()){
						return;
					}

					CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
					builder.setLayout(R.layout.dialog_setting_confirm).setSize((int)(320 * screenScale),ViewGroup.LayoutParams.WRAP_CONTENT);
					final CustomDialog dialog = builder.create();
					dialog.setViewClickListener(R.id.tv_ok, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The restart request is sent only from the OK button, after which the
							// dialog closes; cancel just dismisses.
							presenter.restart(station);
							dialog.dismiss();
						}
					});
					dialog.setViewClickListener(R.id.tv_cancel, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					dialog.show();
				}
				break;
				
			case R.id.ly_delete_station:
				if (station == null) {
					Logger.error("BaseStationSettingActivity","delete basestation is null");
				}else {
					// Deletion starts with a presenter check and skips loginIfNeeded.
					showBlockingLoadingDialog();
					presenter.checkDeleteStation(station);
				}
				break;
		}
	}

	


	@Override
	public void setVolumeLevel(int status) {
		// Progress is cleared even when no popup exists to show the error.
		updateLoadingProgress(0);
		// 1244 and the default case show the same message, so only 30041 produces a different one.
		switch (status) {
			case 1244:
				if(menuPopup != null) {
					menuPopup.showMessage(includeLayout, R.string.s_err_remove_device);
				}
				break;
			// the login session has expired
			case 30041:
				if(menuPopup != null) {
					menuPopup.showMessage(includeLayout, R.string.s_login_expired);
				}
				break;
			default:
				if(menuPopup != null) {
					menuPopup.showMessage(includeLayout, R.string.s_err_remove_device);
				}
		}
	}

	@Override
	public void showSaveSuccess() {
		// Despite the method name, this shows R.string.set_fail, and only while resumed.
		if (!resumed)
			return;
		updateLoadingProgress(0);
		menuPopup.showMessage(includeLayout, R.string.set_fail);
	}

	@Override
	public void showLoadFail() {
		menuPopup.showMessage(includeLayout, R.string.restart_fail);
	}

	@Override
	public void showWaiting() {
		if (!resumed)
			return;
		updateLoadingProgress(0);
		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.setContentView(R.layout.common_confirm_dialog);
		dialog.show();
		// The views are fetched from the dialog after setContentView, which is what makes these
		// lookups non-null.
		TextView cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
		TextView ok = (TextView) dialog.findViewById(R.id.delete_ok);
		TextView title = (TextView) dialog.findViewById(R.id.tv_delete_title);
		ok.setText(R.string.s_continue);
		cancel.setText(R.string.s_cancel);
		title.setText(R.string.delete_station_check_tip);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Continue chains into showSaveFail's dialog; if the activity paused meanwhile,
				// that method returns and nothing further appears.
				showSaveFail();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	@Override
	public void showSaveFail() {
		if (!resumed)
			return;
		updateLoadingProgress(0);
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
		builder.setLayout(R.layout.delete_camera).setSize((int)(320 * screenScale),ViewGroup.LayoutParams.WRAP_CONTENT);
		// The checkbox starts from the static AppState.networkReady, and the handler below writes
		// the same flag back, so the next dialog opens with the last choice.
		builder.setChecked(R.id.checkBox_delete_file, AppState.networkReady);
		final CustomDialog dialog = builder.create();
		dialog.setViewClickListener(R.id.checkBox_delete_file, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckedTextView textView = (CheckedTextView) v;
				// The click does not toggle the CheckedTextView by itself, so the state is flipped
				// here before it is saved to preferences and the static flag.
				textView.setChecked(!textView.isChecked());
				AppPrefs settingSP = new AppPrefs(BaseStationSettingActivity.this);
				settingSP.setDelHisFile(textView.isChecked());
				AppState.networkReady = textView.isChecked();
			}
		});

		dialog.setViewClickListener(R.id.delete_ok, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.cancel();
				dialog.dismiss();
				// The OK handler checks the station again before showing the blocking loader and
				// asking the presenter to delete.
				if (station != null) {
					showBlockingLoadingDialog();
					presenter.deleteStation(station);
				}
			}
		});
		dialog.setViewClickListener(R.id.delete_cancel, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtil.cancel();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void hideWaiting() {
		// Not gated by resumed: it finishes every activity in the stack, this one included, then
		// returns to MainActivity.
		for (Activity activity : AppState.activityStack) {
			activity.finish();
		}
		updateLoadingProgress(0);
		ActivityNavigator.backToActivity(this, MainActivity.class, true);
	}

	@Override
	public void refreshSettings() {
		if(!resumed){
			return;
		}

		// The new-firmware badge shows only for HASNEWVERSION; any other state or a null station
		// hides it.
		if (null != station && station.getFirmwareState() == EFirmwareVersion.HASNEWVERSION ) {
			mImgvFirmwareNewStation.setVisibility(View.VISIBLE);
		}else{
			mImgvFirmwareNewStation.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Setting resumed to false before clearing progress makes callbacks that arrive after this
		// point return early.
		resumed = false;
		updateLoadingProgress(0);
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
		super.onPointerCaptureChanged(hasCapture);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// Each resume asks the presenter for fresh station data, which comes back through
		// callbacks such as refreshSettings while resumed is true.
		if (station != null) {
			presenter.refreshStationInfo(station);
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConnected() {
		finish();
		// Uses the same exit animation as the back button.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public void showVersion(String data) {
		if (!resumed)
			return;
		if (station != null) {
			// The live-account screen opens only when the returned string equals this station's
			// MAC address, and it receives the base-station device type as a parameter.
			if (station.getMacAddr().equals(data)) {
				Map<String, Serializable> params = new HashMap<String, Serializable>();
				params.put("live_device_type", EDeviceType.BASE_STATION.getValue());
				ActivityNavigator.startActivityWithParams(this, LiveAccountConfirmActivity.class, false, params);
			}
		}
	}

	@Override
	public void showTimeZone(String data) {
		if (!resumed)
			return;
		updateLoadingProgress(0);
		// showDeviceName writes to this same TextView, so whichever callback runs last decides
		// what it shows.
		mTvTime.setText(data);
		ToastUtil.show(this, getResources().getString(R.string.setting_synctime_success));
	}

	@Override
	public void showDeviceName(String deviceName) {
		if (!resumed)
			return;
		mTvTime.setText(deviceName);

	}

	@Override
	public void onDisconnected() {
		if(!resumed){
			return;
		}
		// The old SDK handle is released before reconnecting, and only while the screen is
		// resumed.
		presenter.releaseHandle(station.getSDKHandler());
		presenter.reconnect(station);
	}
}
