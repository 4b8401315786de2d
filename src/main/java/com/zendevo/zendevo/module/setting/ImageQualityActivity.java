/*
 * Shows and changes the main video stream type of one channel on the current base station.
 * initLayout reads the channel from the "setting_bpi_channel" extra and the station from an
 * application attribute. If the channel's BpiInfo already holds a stream type, that type is shown;
 * otherwise loadStreamType asks AlarmSettingModelImpl for it. Tapping one of the three rows calls
 * setStreamType, which on success records the new type on the BpiInfo and closes the screen.
 * updateQualityIcons leaves only the check icon of the current type visible.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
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
import com.zendevo.zendevo.api.AlarmSettingModel;
import com.zendevo.zendevo.api.AlarmSettingModelImpl;
import com.zendevo.zendevo.api.ResultCallback;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EStreamType;
import com.zendevo.zendevo.api.annotation.ApiMethod;
import com.zendevo.zendevo.event.bus.EventBusManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageQualityActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.btn_navigate_left)
	RelativeLayout mBtnNavigateLeft;
	@BindView(R.id.navigate_title)
	TextView mNavigateTitle;

	@BindView(R.id.iv_best_video)
	ImageView mIvBestVideo;

	@BindView(R.id.iv_optimized)
	ImageView mIvOptimized;

	@BindView(R.id.iv_best_battey_life)
	ImageView mIvBestBatteyLife;

	private AlarmSettingModel streamManager;
	private BaseStation station;
	private BpiInfo bpiInfo;
	/**
	 * Index into station.getBpiInfos(). -1 means the extra was absent, in which case nothing is
	 * loaded and setStreamType returns at once.
	 */
	private int bpiChannel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_image_quality);
		ButterKnife.bind(this);
		loadBpiInfo();
		// This registration is undone in releaseResources.
		EventBusManager.getInstance().register(this);

	}

	private void loadBpiInfo() {
		mNavigateTitle.setText(getResources().getString(R.string.image_quality));
		Intent intent = getIntent();
		bpiChannel = intent.getIntExtra("setting_bpi_channel", -1);

		station = (BaseStation) ZendevoApplication.getInstance().getAttribute("global_current_station", false);
		streamManager = new AlarmSettingModelImpl();
		if (station != null && bpiChannel != -1) {
			bpiInfo = station.getBpiInfos()[bpiChannel];

			if (bpiInfo == null) {
				return;
			}
			// A stream type already held on bpiInfo is shown without a request; only a missing
			// type is queried.
			if(bpiInfo.getStreamType() == null){
				loadStreamType();
			}else {
				updateQualityIcons(bpiInfo.getStreamType());
			}
		}
		
	}

	@Override
	protected void releaseResources() {
		EventBusManager.getInstance().unregister(this);
	}

	@OnClick
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_navigate_left:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.rl_best_video:
			setStreamType(EStreamType.VIDEO_PARAM_1080P);
			break;
		case R.id.rl_optimized:
			setStreamType(EStreamType.VIDEO_PARAM_720P);
			break;
		case R.id.rl_best_battery_life:
			setStreamType(EStreamType.VIDEO_PARAM_VGA);
			break;
		default:
			break;
		}
	}

	@ApiMethod("getMainVideoStreamType")
	private void loadStreamType() {
		streamManager.getMainVideoStreamType(station.getSDKHandler(), bpiChannel, new ResultCallback() {

			@Override
			public void onSuccess(Object entity) {
				// bpiInfo must be present because the result is written into it; a null response
				// leaves everything unchanged.
				if(bpiInfo == null || entity == null){
					return;
				}
				JSONObject jsonObj = (JSONObject) entity;
				try {
					// Maps streamMode 0, 1 and 2 to 1080P, 720P and VGA, and any other number
					// falls back to 720P. Example: a streamMode of 2 stores and shows VGA.
					EStreamType status = EStreamType.VIDEO_PARAM_720P;
					int streamMode = jsonObj.getInt("streamMode");
					switch (streamMode) {
					case 0:
						status = EStreamType.VIDEO_PARAM_1080P;
						break;
					case 1:
						status = EStreamType.VIDEO_PARAM_720P;
						break;
					case 2:
						status = EStreamType.VIDEO_PARAM_VGA;
						break;
					default:
						break;
					}
					bpiInfo.setStreamType(status);
					updateQualityIcons(status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onProgress(Object entity, int responseCode) {

			}

			@Override
			public void onFailure(Object entity, int err) {
				if (menuPopup != null) {
					menuPopup.showMessage(includeLayout, R.string.failed_to_obtain_info);
				}
			}
		});
	}
	
	@ApiMethod("setMainVideoStreamType")
	private void setStreamType(final EStreamType streamType) {
		// Without a channel, station or BpiInfo there is nothing to address, so no dialog is
		// shown.
		if(bpiInfo == null || station == null || bpiChannel == -1){
			return;
		}
		showBlockingLoadingDialog();
		streamManager.setMainVideoStreamType(station.getSDKHandler(), bpiChannel, streamType.getValue(),
				new ResultCallback() {

					@Override
					public void onSuccess(Object entity) {
						// The chosen type is stored on bpiInfo only after the station accepts it,
						// and then the screen closes with the same slide-out as the back button.
						if(bpiInfo != null){
							bpiInfo.setStreamType(streamType);
						}
						updateLoadingProgress(0);
						finish();
						overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
						
					}

					@Override
					public void onProgress(Object entity, int responseCode) {

					}

					@Override
					public void onFailure(Object entity, int err) {
						// On failure the screen stays open and the icons still mark the earlier
						// type, because bpiInfo is left unchanged and the icons are not updated on
						// tap.
						updateLoadingProgress(0);
						if (menuPopup != null) {
							menuPopup.showMessage(includeLayout, R.string.set_fail);
						}
					}
				});
		
	}
	
	private void updateQualityIcons(EStreamType streamType) {
		// Returns if any icon field is null, for example after the binder's unbind has cleared
		// them.
		if (mIvBestVideo == null || mIvOptimized == null || mIvBestBatteyLife == null) {
			return;
		}
		mIvBestVideo.setVisibility(streamType == EStreamType.VIDEO_PARAM_1080P ? View.VISIBLE : View.GONE);
		mIvOptimized.setVisibility(streamType == EStreamType.VIDEO_PARAM_720P ? View.VISIBLE : View.GONE);
		mIvBestBatteyLife.setVisibility(streamType == EStreamType.VIDEO_PARAM_VGA ? View.VISIBLE : View.GONE);
	}
}
