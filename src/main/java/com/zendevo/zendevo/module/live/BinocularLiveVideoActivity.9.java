package com.zendevo.zendevo.module.live;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseFragmentActivity;
import com.zendevo.zendevo.common.userwidget.dialog.H5Dialog;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.module.cloudvideo.view.CloudVideoView;
import com.zendevo.zendevo.module.live.fragment.BinocularPtzFragment;
import com.zendevo.zendevo.module.live.fragment.IVYPresetFragment;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.request.PopupSuccessRequest;
import com.zendevo.zendevo.util.CommonUtils;
import com.ellara.sdk.ipc.BatteryInfo;

/**
 * 双目播放页面
 */
public class BinocularLiveVideoActivity extends BaseFragmentActivity implements LiveControlCallback, CloudVideoView.CloudVideoListener, VideoSurfaceView.VideoSurfaceListener {

	@BindView(R.id.live_video_frame)
	BinocularLiveVideoFrame live_video_frame;
	@BindView(R.id.cb_menu_ptz)
	CheckBox cb_menu_ptz;
	@BindView(R.id.cb_menu_record)
	CheckBox cb_menu_record;
	@BindView(R.id.cb_full_screen_record)
	CheckBox cb_full_screen_record;
	@BindView(R.id.iv_device_batterry_status)
	ImageView iv_device_batterry_status;
	@BindView(R.id.tv_device_batterry_num)
	TextView tv_device_batterry_num;
	@BindView(R.id.iv_net_flow_speed)
	TextView iv_net_flow_speed;
	@BindView(R.id.iv_recording_status)
	ImageView iv_recording_status;
	@BindView(R.id.iv_recording_time)
	Chronometer iv_recording_time;
	@BindView(R.id.rl_recording_detail)
	RelativeLayout rl_recording_detail;
	@BindView(R.id.live_surface_view)
	VideoSurfaceView live_surface_view;
	@BindView(R.id.net_type)
	ImageButton net_type;
	@BindView(R.id.iv_device_batterry_chargeType)
	ImageView iv_device_batterry_chargeType;
	@BindView(R.id.tv_hdsd)
	TextView tv_hdsd;

	private Camera camera;// 设备对象

	private int connectRetryCount = 0;

	private String[] cameraNames2 = null;

	private BinocularPtzFragment ptzFragment;

	private Fragment currentFragment;

	private LiveVideoPresenter livePresenter;
	
	private H5Dialog loadingDialog;

	private boolean isActive = false;
	
	private IVYPresetFragment presetFragment;

	private Handler handler = new Handler();

	private String lastSnapshotPath = "";

	public void showPtzMenu() {
		// The PTZ menu opens only for cameras with zoom, autofocus, an Amba chipset or the PT
		// flag; otherwise the call does nothing.
		if (CommonUtils.hasZoom(camera.getProductAllInfo())
				|| CommonUtils.supportsAutoFocus(camera.getProductAllInfo())
				|| CommonUtils.isAmbaCamera(camera.getProductAllInfo())
				|| CommonUtils.hasPtFlag(camera.getProductAllInfo())) {
			uncheckMenuRadios();
			if (cb_menu_ptz != null) {
				cb_menu_ptz.setChecked(false);
			}
			if (ptzFragment == null) {
				// Reuse a fragment the manager already holds under this tag, so a restored
				// instance is not duplicated.
				ptzFragment = (BinocularPtzFragment) getSupportFragmentManager().findFragmentByTag(
						BinocularPtzFragment.class.getName());
				if (ptzFragment == null) {
					ptzFragment = new BinocularPtzFragment();
				}
			}
			// The camera is bound on every call, even when the fragment is already showing.
			ptzFragment.bindCamera(camera, this);
			if (currentFragment != ptzFragment) {
				showMenuFragment(ptzFragment);
			}
		}
	}
	
	/**
	 * 重置录像状态
	 */
	@Override
	public void resetRecordCheckBoxes() {
		if (cb_menu_record != null) {
			cb_menu_record.setChecked(false);
		}
		if (cb_full_screen_record != null) {
			cb_full_screen_record.setChecked(false);
		}
	}

	@Override
	public void onNetTypeChanged(int netType) {
		// 0 shows the LAN icon, 1 asks the presenter for the Wi-Fi signal, and any other value
		// changes nothing.
		if (netType == 0) {
			net_type.setVisibility(View.VISIBLE);
			net_type.setBackgroundResource(R.drawable.live_video_lan);
		}else if(netType == 1){
			livePresenter.fetchWifiSignal(camera);
		}
	}

	@Override
	public void onQualityChanged(int index) {
		cameraNames2 = getResolutionItems();
		connectRetryCount = index;
		// For 9000 series models the index is capped at 1, so an index of 2 shows cameraNames2[1].
		if (CommonUtils.isModel9000Series(camera) && connectRetryCount > 1) {
			connectRetryCount = 1;
		}
		// The label changes only if resolution items exist and the view is bound.
		if (cameraNames2 != null && tv_hdsd != null) {
			tv_hdsd.setText(cameraNames2[connectRetryCount]);
		}
	}

	@Override
	public void onVideoStopped() {
		if (iv_net_flow_speed != null) {
			iv_net_flow_speed.setVisibility(View.INVISIBLE);
		}
		if (live_video_frame != null) {
			live_video_frame.setAllowScaleOperate(false);
		}
		if (live_surface_view != null) {
			live_surface_view.clearBitmap();
		}
		// Runs after the scaling and bitmap changes so the controls reflect the stopped state.
		refreshControlsState();
	}

	@Override
	public void onBatteryChanged(final int batteryQuantity, final int isCharge, final int chargeType) {
		// A value of -1 in quantity or charge state means no reading, so the icon and text keep
		// their last values.
		if (batteryQuantity == -1 || isCharge == -1) {
			return;
		}
		// This may be called off the main thread, so all view changes are posted to the main
		// handler.
		AppState.mainHandler.post(new Runnable() {
			@Override
			public void run() {

				// Stays -1 for a level outside 0 to 100, which leaves the icon unchanged while the
				// percentage text is still updated.
				int bt_icon = -1;
				// Only exactly 100 maps to bucket 6, which uses the battery_5 drawable; for
				// example 85 maps to bucket 4 and 15 to bucket 0.
				if (batteryQuantity == 100) {
					bt_icon = 6;
				}
				if (80 <= batteryQuantity && batteryQuantity <= 99) {
					bt_icon = 4;
				}
				if (60 <= batteryQuantity && batteryQuantity <= 79) {
					bt_icon = 3;
				}
				if (40 <= batteryQuantity && batteryQuantity <= 59) {
					bt_icon = 2;
				}
				if (20 <= batteryQuantity && batteryQuantity <= 39) {
					bt_icon = 1;
				}
				if (0 <= batteryQuantity && batteryQuantity <= 19) {
					bt_icon = 0;
				}

				// Charging overrides the level bucket, so 40% while charging shows the charging
				// icon but still displays "40%".
				if (isCharge == 1) {
					bt_icon = 5;
					// 充电时显示充电方式：0 插电，1 太阳能
					if (chargeType == 0) {
						iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
						iv_device_batterry_chargeType.setBackgroundResource(R.drawable.home_plug);
					} else if (chargeType == 1) {
						iv_device_batterry_chargeType.setVisibility(View.VISIBLE);
						iv_device_batterry_chargeType.setBackgroundResource(R.drawable.home_solar_energy);
					}
				} else {
					iv_device_batterry_chargeType.setVisibility(View.GONE);
				}
				// Bucket numbers are not drawable suffixes: 5 is charging and 6 is the full icon.
				switch (bt_icon) {
				case 0:
					iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_0);
					break;
				case 1:
					iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_1);
					break;
				case 2:
					iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_2);
					break;
				case 3:
					iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_3);
					break;
				case 4:
					iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_4);
					break;
				case 5:
					iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_charging);
					break;
				case 6:
					iv_device_batterry_status.setBackgroundResource(R.drawable.home_list_battery_5);
					break;
				default:
					break;
				}

				BatteryInfo batteryInfo = new BatteryInfo();
				batteryInfo.quantity = batteryQuantity;
				batteryInfo.isCharge = isCharge;
				batteryInfo.chargeType = chargeType;
				if (camera != null) {
					camera.setBatteryInfo(batteryInfo);
				}
				// 更新界面
				iv_device_batterry_status.setVisibility(View.VISIBLE);
				tv_device_batterry_num.setVisibility(View.VISIBLE);
				tv_device_batterry_num.setText(String.valueOf(batteryQuantity) + "%");

			}
		});

	} 

	@Override
	public void showTipDialog(int errorCode,String mag, Camera camera) {
		if(!isActive){
			return;
		}
		// Only the first call while the page is active queues the popup request and shows the
		// dialog; later calls do nothing while loadingDialog is set.
		if(loadingDialog==null){
			PopupSuccessRequest popupRequest= new PopupSuccessRequest(errorCode,2,camera);
			RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null,popupRequest).build());
			loadingDialog = new H5Dialog(this,R.style.myDialog,mag);
			loadingDialog.show();
			
		}
	}

	@Override
	public void onRecordingStarted(final String arBytes) {
		lastSnapshotPath = arBytes;
		if (rl_recording_detail != null) {
			rl_recording_detail.setVisibility(View.VISIBLE);
		}
		if (iv_recording_status != null) {
			iv_recording_status.setVisibility(View.VISIBLE);
		}
		if (iv_recording_time != null) {
			// The base is reset so the timer counts from zero for each new recording.
			iv_recording_time.setBase(SystemClock.elapsedRealtime());
			iv_recording_time.start();
		}
		// Both the menu and full-screen record boxes are checked so the two views stay in step.
		if (cb_menu_record != null) {
			cb_menu_record.setChecked(true);
		}
		if (cb_full_screen_record != null) {
			cb_full_screen_record.setChecked(true);
		}
	}

	@Override
	public void onCloudStateA() {

	}

	@Override
	public void onCloudStateB() {

	}

	@Override
	public void onCloudProductChanged(CloudProductInfo cloudProductInfo, boolean isProduct) {

	}

	@Override
	public void onCloudInfoLoaded(CloudProductInfo rightProductInfo) {

	}

	@Override
	public void onCalendarChanged(CustomDateCalendar currentMonth) {

	}

	@Override
	public void onCalendarSelected(CustomDateCalendar virtualDate, int isPlayBack) {

	}

	@Override
	public void onCloudPlaybackStarted() {

	}

	@Override
	public void onCloudPlaybackStopped() {

	}
}
