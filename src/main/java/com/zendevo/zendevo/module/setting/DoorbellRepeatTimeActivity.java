/*
 * Lets the user choose a weekly or monthly interval for a camera's timed reboot. initLayout takes
 * the current camera from the application's global attributes, then initListView shows two options
 * and marks the one matching the intervalDay extra. Tapping an option sends that interval,
 * together with the unchanged isEnable value, to the camera through setTimingReboot. The screen
 * closes on success and shows a failure message otherwise.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.module.setting.adapter.DoorbellIntervalAdapter;

import java.util.ArrayList;

public class DoorbellRepeatTimeActivity extends BaseActivity {

	private Camera camera;
	private EllaRaMethodImpl settingService;

	DoorbellIntervalAdapter intervalAdapter;
	@BindView(R.id.navigate_title)
	TextView navigateTitle;
	@BindView(R.id.listview)
	ListView listview;

	private ArrayList<CommentInfo> intervalOptions = new ArrayList<>();
	int intervalDay = -1;
	int isEnable = -1;//摄像机是否开启定时重启功能

	@Override
	protected void releaseResources() {
	}

	@Override
	public void initLayout() {
		camera = (Camera) ZendevoApplication.getInstance().getAttribute(
				"global_current_camera", false);
		settingService = new EllaRaMethodImpl();
		setContentView(R.layout.activity_doorbell_repeat_time);
		ButterKnife.bind(this);
		initListView();
	}

	@OnClick
	public void onViewClicked() {
		finish();
	}


	private void initListView() {
		// Both extras default to 0 when absent; an interval of 0, or any value other than 7 and
		// 30, leaves neither option selected.
		intervalDay = getIntent().getIntExtra("intervalDay", 0);
		int intRebootTimingEnable = getIntent().getIntExtra("isEnable", 0);
		isEnable = intRebootTimingEnable;
		navigateTitle.setText(R.string.activity_reboot_device_reboot_time);
		CommentInfo rebootHour = new CommentInfo();
		rebootHour.setName(getString(R.string.activity_doorbell_repeat_time_every_week));
		intervalOptions.add(rebootHour);
		CommentInfo rebootMin = new CommentInfo();
		rebootMin.setName(getString(R.string.activity_doorbell_repeat_time_every_month));
		intervalOptions.add(rebootMin);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Position 0 is the weekly entry added first, so it maps to 7 days; any other
				// position, here only the monthly entry, maps to 30.
				if (position == 0) {
					setRepeatInterval(7);
				} else {
					setRepeatInterval(30);
				}
			}
		});
		intervalAdapter = new DoorbellIntervalAdapter(this, intervalOptions);
		listview.setAdapter(intervalAdapter);
		if (intervalDay == 7) {
			intervalAdapter.setSelectedPosition(0);
		} else if (intervalDay == 30) {
			intervalAdapter.setSelectedPosition(1);
		}
	}

	private void setRepeatInterval(int day) {
		showBlockingLoadingDialog();
		settingService.setTimingReboot(camera, day, isEnable,new CommandCallback() {
			@Override
			public void onSuccess(Object t) {
				updateLoadingMessage("");
				finish();
			}

			@Override
			public void onFailure() {
				onSetFailed();
			}

			// A progress callback is handled the same way as a failure: it clears loading and
			// shows set_fail.
			@Override
			public void onProgress(Object t, int position) {
				onSetFailed();
			}
		});
	}

	/**
	 * Clears the loading message and shows set_fail in the popup only when a popup exists.
	 */
	public void onSetFailed() {
		updateLoadingMessage("");
		if (menuPopup != null) {
			menuPopup.showMessage(includeLayout, R.string.set_fail);
		}
	}
}
