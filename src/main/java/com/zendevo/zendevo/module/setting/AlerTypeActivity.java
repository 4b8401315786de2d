/*
 * Lets the user choose which motion alarm type a base-station channel reports, either activity or
 * human detection, and marks the current choice with a visible icon. initLayout binds the views
 * and calls loadBpiInfo. That finds the channel's BpiInfo on the current station and either reuses
 * its cached motion config or fetches one through the AlarmSettingModel. Tapping a row calls
 * updateAlarmType, which sends the current config with the new type and closes the screen once the
 * request succeeds. detectConfig is shared by the load, display and update paths.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.annotation.ApiMethod;
import com.zendevo.zendevo.api.AlarmSettingModel;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.event.bus.EventBusManager;
import com.zendevo.zendevo.util.parser.MotionConfigParser;
import com.ellara.sdk.nvr.MotionDetectConfig1;

public class AlerTypeActivity extends BaseActivity implements View.OnClickListener
{

	@BindView(R.id.btn_navigate_left)
	RelativeLayout mBtnNavigateLeft;

	@BindView(R.id.navigate_title)
	TextView mNavigateTitle;

	@BindView(R.id.iv_activity_detection)
	ImageView mIvActivityDetection;

	@BindView(R.id.iv_human_detection)
	ImageView mIvHumanDetection;

	/**
	 * Entry of the station's BpiInfo array at bpiChannel; it caches the fetched config, so a later
	 * visit skips the request.
	 */
	private BpiInfo bpiInfo;

	private MotionDetectConfig1 detectConfig;

	private BaseStation station;

	/**
	 * -1 when the intent carries no channel extra; both loading and updating stop on that value.
	 */
	private int bpiChannel;

	/**
	 * 报警设置相关的model
	 */
	private AlarmSettingModel motionManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Called only when the BpiInfo has no cached config. A null result leaves the icons as they
	 * are. A successful result is parsed from its string form and cached on the BpiInfo before the
	 * icons are redrawn.
	 */
	@ApiMethod("getAnbaMotion")
	private void loadMotionConfig(){
		motionManager.getMotionDetectConfig(station.getSDKHandler(), bpiChannel, new ResultCallback() {
			@Override
			public void onSuccess(Object object) {
				if (object == null || bpiInfo == null) {
					return;
				}
				detectConfig = MotionConfigParser.parse(object.toString());
				bpiInfo.setDetecConfig(detectConfig);
				updateIcons();
			}

			@Override
			public void onFailure(Object object, int errorId) {
				if (menuPopup != null) {
					menuPopup.showMessage(includeLayout, R.string.failed_to_obtain_info);
				}
			}

			@Override
			public void onProgress(Object object, int progress) {

			}
		});
	}

	private void setupView(){
		mNavigateTitle.setText(getResources().getString(R.string.alarm_setting_alert_type));
		updateIcons();
	}

	private void loadBpiInfo(){
		// The model is created before the guards run. updateAlarmType needs bpiInfo, which is set
		// only after this line, so it always has a model to call.
		motionManager = new AlarmSettingModelImpl();
		bpiChannel = getIntent().getIntExtra("setting_bpi_channel", -1);
		station =  (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station",false);
		if(station == null || -1 == bpiChannel){
			return;
		}

		bpiInfo = station.getBpiInfos()[bpiChannel];
		if (null == bpiInfo) {
			return;
		}

		detectConfig = bpiInfo.getDetecConfig();
		if (null == detectConfig)
		{
			loadMotionConfig();
		}
		else
		{
			updateIcons();
		}
	}

	// Alarm type 0 is activity detection, 5 is human detection
	private void updateIcons()
	{
		// Returns early until both the config and the bound image views exist, so loadBpiInfo and
		// the fetch callback can call it in either order. Example: with alarmType 5 the activity
		// icon is gone and the human icon shows; any value other than 0 or 5 hides both.
		if(null == detectConfig || null == mIvActivityDetection ||  null == mIvHumanDetection){
			return;
		}
		boolean on = detectConfig.alarmType == 0;
		mIvActivityDetection.setVisibility(on ? View.VISIBLE : View.GONE);
		on = detectConfig.alarmType == 5;
		mIvHumanDetection.setVisibility(on ? View.VISIBLE : View.GONE);
	}

	@Override
	public void initLayout()
	{
		setContentView(R.layout.activity_alert_type);

		// Views are bound before loadBpiInfo because a cached config redraws the icons at once;
		// setupView then sets the title and redraws again.
		ButterKnife.bind(this);
		EventBusManager.getInstance().register(this);

		loadBpiInfo();
		setupView();
	}

	@Override
	protected void releaseResources()
	{
		EventBusManager.getInstance().unregister(this);
	}

	@OnClick
	@Override
	public void onClick(View v)
	{
		// Human detection sends type 5 and activity detection sends type 0, the same values
		// updateIcons checks.
		int id = v.getId();
		if (id == R.id.btn_navigate_left)
		{
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		else if (id == R.id.rl_human_detect)
		{
			updateAlarmType(5);
		}
		else if (id == R.id.rl_activity_detect)
		{
			updateAlarmType(0);
		}
	}

	@ApiMethod("setAnbaMotion")
	public void updateAlarmType(int alarmType)
	{
		// Nothing is sent unless the station, the channel, its BpiInfo and a loaded config all
		// exist. When only the config is missing, the user gets a failure message instead.
		if (bpiInfo == null || station == null) {
			return;
		}

		if (-1 == bpiChannel) {
			return;
		}

		if (null == detectConfig) {
			if(null != menuPopup) {
				menuPopup.showMessage(includeLayout, R.string.set_fail);
			}
			return;
		}

		showBlockingLoadingDialog();
		// Sensitivity, the enable flag and the schedules are copied from the current config, so
		// only the type changes; only the first sensitivity entry is sent.
		motionManager.setMotionDetectConfig(station.getSDKHandler(), bpiChannel, detectConfig.sensitivity[0], detectConfig.isEnable,
				detectConfig.schedules, alarmType, detectConfig, new ResultCallback() {
					@Override
					public void onSuccess(Object object) {
						updateLoadingMessage("");
						// The local type changes only after success, so a failed request leaves
						// detectConfig and the icons as they were.
						detectConfig.alarmType = alarmType;
						finish();
						AlerTypeActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
					}

					@Override
					public void onFailure(Object object, int errorId) {
						updateLoadingMessage("");
						if (null != menuPopup) {
							menuPopup.showMessage(includeLayout, R.string.set_fail);
						}
					}

					@Override
					public void onProgress(Object object, int progress) {

					}
				});
	}
}
