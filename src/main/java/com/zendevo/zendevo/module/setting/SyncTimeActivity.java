/*
 * Screen that shows a camera's clock and lets the user change how the camera keeps and displays
 * time. initLayout binds the views and bindCameraState loads the current camera from the
 * application's attribute store, creates the command object and hides rows the camera does not
 * support. onResume and every successful change call back into refreshDeviceTime or
 * updateTimeViews, which format the DevSystemTime the device returns and fill the labels. Clicks
 * reach onClick, which either opens a sub-screen or shows a blocking loading dialog and sends a
 * command whose callbacks end with updateLoadingProgress(0). The camera and systemTimeManager
 * fields are shared by every command path, and the command paths need bindCameraState to have run
 * first.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.OptionPickerPopup;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.DevSystemTime;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * 同步时间
 */
public class SyncTimeActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.ly_ntp)
	View ly_ntp;

	@BindView(R.id.navigate_title)
	TextView navigate_title;

	@BindView(R.id.tv_mobile_time)
	TextView tv_mobile_time;
	@BindView(R.id.tv_time_zone)
	TextView tv_time_zone;

	@BindView(R.id.tb_auto_sync)
	ToggleButton mTbAutoSync;
	@BindView(R.id.tv_time_format)
	TextView tv_time_format;
	@BindView(R.id.tv_date_format)
	TextView tv_date_format;

	@BindView(R.id.ly_dst_time)
	View ly_dst_time;
	@BindView(R.id.ly_ntp_time)
	View ly_ntp_time;

	/**
	 * Runs the delayed refreshes after a DST change and after a successful sync.
	 */
	private Handler handler = new Handler();

	@BindView(R.id.ll_dst_time_format)
	View ll_dst_time_format;
	@BindView(R.id.ll_dst_date_format)
	View ll_dst_date_format;

	/**
	 * Read once in bindCameraState and may be null; every command method returns early when given
	 * a null camera.
	 */
	private Camera camera;
	private EllaRaMethodImpl systemTimeManager; // 时间管理

	/**
	 * Device time zone with its sign flipped by updateTimeViews; handed to NtpTimeActivity as the
	 * timeZoneOffset extra.
	 */
	private int timeZoneOffset;

	/**
	 * Passed as the request code when DSTTimeActivity is started; onActivityResult compares the
	 * result code, not the request code, against this value.
	 */
	public static int dstRequestCode  = 1;

	/**
	 * An index in these arrays is the format code exchanged with the device; formatDeviceTime uses
	 * the same codes, with 0 meaning 12H and year-month-day.
	 */
	String[] timeFormats = {"12H", "24H"};
	String[] dateFormats = {"YYYY-MM-DD", "DD/MM/YYYY","MM/DD/YYYY"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_sync_time);
		ButterKnife.bind(this);
		// Registered in the shared activity stack; releaseResources removes it again.
		AppState.activityStack.add(this);
		bindCameraState();
	}

	@Override
	protected void releaseResources() {
		AppState.activityStack.remove(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The device is read again after three seconds, and the camera field is checked when the
		// Runnable runs, not when the result arrives.
		if (resultCode == SyncTimeActivity.dstRequestCode) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(null != camera){
						refreshDeviceTime(camera);
					}
				}
			}, 3000);
		}
	}

	@Override
	@OnClick({R.id.tb_auto_sync, R.id.ly_dst_time, R.id.ly_ntp_time, R.id.ll_dst_time_format,
			R.id.ll_dst_date_format, R.id.bt_sync_time, R.id.btn_navigate_left})
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.btn_navigate_left:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;

			case R.id.ly_dst_time:
				EventTracker.getInstance().trackEvent("tim_syn_DST", null, camera);
				// The camera is handed over through the same attribute key that bindCameraState
				// reads, so the next screen works on the same device.
				ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
				intent = new Intent(SyncTimeActivity.this, DSTTimeActivity.class);
				startActivityForResult(intent, SyncTimeActivity.dstRequestCode);
				break;
			case R.id.ly_ntp_time:
				ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
				HashMap<String, Serializable> map_intent_data = new HashMap<String, Serializable>();
				map_intent_data.put("timeZoneOffset", timeZoneOffset);
				EventTracker.getInstance().trackEvent("tim_syn_zone", null, camera);
				ActivityNavigator.launch(SyncTimeActivity.this, NtpTimeActivity.class, false, map_intent_data, true);
				break;
			case R.id.bt_sync_time:
				if (null != camera) {
					// When the device is not ready, a message is shown and the method returns
					// before any loading dialog opens, so nothing is left to dismiss.
					if (warnIfDeviceNotReady())
						return;
					showBlockingLoadingDialog();
					EventTracker.getInstance().trackEvent("tim_Sync_but", null, camera);
					syncMobileTime(camera);
				}
				break;
			case R.id.tb_auto_sync:
				if (null != camera) {
					if (warnIfDeviceNotReady())
						return;
					EventTracker.getInstance().trackEvent("tim_syn_NTP", null, camera);
					showBlockingLoadingDialog();
					// ToggleButton flips its checked state before the click listener runs, so
					// isChecked already holds the new value the user asked for.
					setAutoSync(camera, mTbAutoSync.isChecked());
				}
				break;

			case R.id.ll_dst_time_format:
				String timeFormatTitle = getString(R.string.sync_time_time_format);
				showTimeFormatPicker(timeFormats, tv_time_format, timeFormatTitle);
				break;

			case R.id.ll_dst_date_format:
				String dateFormatTitle = getString(R.string.sync_time_date_format);
				// No break here; control falls into default, which only breaks.
				showDateFormatPicker(dateFormats, tv_date_format, dateFormatTitle);

			default:
				break;
		}
	}

	private boolean warnIfDeviceNotReady() {
		// Counts the device as not ready when either the handle check fails or no product info is
		// loaded, and shows a message in that case.
		if (!camera.checkHandle() || camera.getProductAllInfo() == null) {
			menuPopup.showMessage(includeLayout, R.string.setting_logining_device);
			return true;
		}
		return false;
	}

	private void showDateFormatPicker(String[] arr, final TextView tv, String title) {
		final OptionPickerPopup datePicker = new OptionPickerPopup(SyncTimeActivity.this, arr, title);
		View ly = findViewById(R.id.ly);
		datePicker.showAtLocation(ly, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		datePicker.setBackgroundAlpha(SyncTimeActivity.this, 0.5f);
		datePicker.setOnItemSelectedListener(index_in_list -> tv.setText(arr[index_in_list]));

		// Preselects the entry whose text matches the label; when the label is empty or matches no
		// entry, no position is set.
		String currentLabel = tv.getText().toString();
		if (!TextUtils.isEmpty((currentLabel))) {
			for (int i = 0; i < arr.length; i++) {
				if (currentLabel.equals(arr[i])) {
					datePicker.setSelectedPosition(i);
				}
			}
		}
		// Choosing an entry dismisses the popup and sends the new format to the device.
		datePicker.setOnItemSelectedListener(index_in_list -> {
			onDateFormatSelected(datePicker, index_in_list);
		});
	}

	private void showTimeFormatPicker(String[] arr, final TextView tv, String title) {
		final OptionPickerPopup timePicker = new OptionPickerPopup(SyncTimeActivity.this, arr, title);
		View ly = findViewById(R.id.ly);
		timePicker.showAtLocation(ly, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		timePicker.setBackgroundAlpha(SyncTimeActivity.this, 0.5f);
		timePicker.setOnItemSelectedListener(index_in_list -> tv.setText(arr[index_in_list]));

		String currentLabel = tv.getText().toString();
		if (!TextUtils.isEmpty((currentLabel))) {
			for (int i = 0; i < arr.length; i++) {
				if (currentLabel.equals(arr[i])) {
					timePicker.setSelectedPosition(i);
				}
			}
		}
		timePicker.setOnItemSelectedListener(index_in_list -> onTimeFormatSelected(timePicker, index_in_list));
	}

	private void onDateFormatSelected(OptionPickerPopup datePicker, int position) {
		datePicker.dismiss();
		showBlockingLoadingDialog();
		// Position 2 (MM/DD/YYYY) is still sent to the device but records no event.
		if (position == 0) {
			EventTracker.getInstance().trackEvent("da_format_YMD", null, camera);
		} else if (position == 1) {
			EventTracker.getInstance().trackEvent("da_format_DMY", null, camera);
		}
		setDateFormat(camera, position);
	}


	private void onTimeFormatSelected(OptionPickerPopup timePicker, int position) {
		timePicker.dismiss();
		showBlockingLoadingDialog();
		if (position == 0) {
			EventTracker.getInstance().trackEvent("Tim_format_12H", null, camera);
		} else {
			EventTracker.getInstance().trackEvent("Tim_format_24H", null, camera);
		}
		setTimeFormat(camera, position);
	}

	/**
	 * Formats a device time for display, following the device's own date and 12/24-hour codes.
	 * When isOffline is true, the hour is first shifted back by the whole hours in timeZone, which
	 * is in seconds: timeZone 19800 gives 19800 / 3600 = 5, so hour 14 becomes 9 and the remaining
	 * 30 minutes are dropped. The fields of the passed object are overwritten, and updateTimeViews
	 * later reads that same object.
	 */
	private String formatDeviceTime(DevSystemTime time, boolean isOffline) {
		if (isOffline) {
			int timeZoneHours = time.timeZone / 3600;
			time.hour -= timeZoneHours;
		}
		// An hour outside 0..23 moves the day by one: hour 26 becomes day+1 at hour 2, and hour -3
		// becomes day-1 at hour 21. Month and year roll over with the day.
		if (time.hour > 23 || time.hour < 0) {
			// UTC keeps the Calendar from applying a daylight-saving shift while it normalizes an
			// out-of-range hour.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			cal.clear();
			cal.set(time.year, time.mon - 1, time.day, time.hour, 0);
			time.year = cal.get(Calendar.YEAR);
			time.mon = cal.get(Calendar.MONTH) + 1;
			time.day = cal.get(Calendar.DAY_OF_MONTH);
			time.hour = cal.get(Calendar.HOUR_OF_DAY);
		}
		String strTime = "";
		// Code 0 gives year-month-day; with 12-hour format, hour 15 and minute 5 end in "03:05
		// PM".
		if (time.dateFormat == 0) {
			strTime = time.year + "-" + padTwoDigits(time.mon) + "-" + padTwoDigits(time.day)+" "
					+formatHour(time.hour,time.timeFormat)+":"+padTwoDigits(time.minute)+" "
					+ getAmPmMarker(time.hour,time.timeFormat);
		} else if (1 == time.dateFormat) {
			strTime = padTwoDigits(time.day) + "/" + padTwoDigits(time.mon) + "/" + time.year+" "
					+formatHour(time.hour,time.timeFormat)+":"+padTwoDigits(time.minute)+" "
					+ getAmPmMarker(time.hour,time.timeFormat);
		} else {
			strTime =padTwoDigits(time.mon) + "/" + padTwoDigits(time.day) + "/" + time.year+" "
					+formatHour(time.hour,time.timeFormat)+":"+padTwoDigits(time.minute)+" "
					+ getAmPmMarker(time.hour,time.timeFormat);
		}
		return strTime;
	}

	private String formatHour(int hour,int timeFormat){
		// on a 12-hour clock noon and midnight read 12, not 00
		int newHour = timeFormat == 0 ? (hour % 12 == 0 ? 12 : hour % 12) : hour;
		return padTwoDigits(newHour);
	}

	/**
	 * Returns a marker only for 12-hour format (0): hours 12 to 23 get the afternoon marker, hours
	 * 0 to 11 the morning one, in Chinese when the locale is Chinese. For 24-hour format it
	 * returns an empty string.
	 */
	private String getAmPmMarker(int hour,int format){
		String strAMPM = "";
		if (format == 0) {
			if (CommonUtils.isChineseLocale()) {
				strAMPM = hour > 11 ? "下午" : "上午";
			} else {
				strAMPM = hour > 11 ? "PM" : "AM";
			}
		}
		return strAMPM;
	}

	/**
	 * Pads 0 to 9 to two digits ("7" becomes "07"); values with two or more characters are
	 * returned as they are.
	 */
	private String padTwoDigits(int time_item) {
		String strFills;
		String str_item = Integer.toString(time_item);
		if (str_item.length() < 2) {
			strFills = "0"+time_item;
		} else {
			strFills = Integer.toString(time_item);
		}
		return strFills;
	}

	/**
	 * Shows the device time, time zone, sync mode and formats.
	 *
	 * @param format_time device time already formatted for display
	 * @param time        time settings read from the device
	 */
	public void updateTimeViews(String format_time, DevSystemTime time) {
		try {
			// An empty formatted time leaves the previous label in place.
			if (null != tv_mobile_time && !TextUtils.isEmpty(format_time)) {
				tv_mobile_time.setText(format_time);
			}
			if (null != tv_time_zone) {
				// The device's timeZone value is negated before it is stored and formatted, so a
				// device value of -3600 is shown and passed on as 3600.
				timeZoneOffset = -time.timeZone;
				tv_time_zone.setText(DateUtils.formatTimeZone(timeZoneOffset));
			}

			if (null != mTbAutoSync) {
				// Time source 0 shows the toggle as on; any other value shows it as off.
				mTbAutoSync.setChecked(time.timeSource == 0);
			}
			if (tv_date_format != null) {
			    // -1 means the device sent no format, so the label keeps its text; any other value
			    // is used directly as an index into dateFormats.
			    if (time.dateFormat != -1) {
                    tv_date_format.setText(dateFormats[time.dateFormat]);
                }
			}

			if (tv_time_format != null) {
				if (time.timeFormat != -1) {
                    tv_time_format.setText(timeFormats[time.timeFormat]);
                }
			}

			// Closes the loading dialog opened before the command; on this path it is reached only
			// when all the view updates above succeed.
			updateLoadingProgress(0);
		} catch (Exception e) {
			// An index outside the arrays throws here, which skips the remaining view updates and
			// the dialog reset.
			e.printStackTrace();
		}

	}

	private void bindCameraState() {
		systemTimeManager = new EllaRaMethodImpl();
		navigate_title.setText(R.string.setting_sync_time);
		// The camera that the previous screen stored under this key; it can be null, and every
		// later use checks for that.
		camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
		// Each row is shown only when the camera reports the matching feature.
		ly_ntp.setVisibility(CommonUtils.isNtpEnabled(camera) ? View.VISIBLE : View.GONE);
		ly_dst_time.setVisibility(CommonUtils.isDstEnabled(camera) ? View.VISIBLE : View.GONE);
		// For this model, all five optional rows are hidden whatever the capability checks above
		// decided.
		if (CommonUtils.isYlc02Model(camera)) {
			ly_ntp.setVisibility(View.GONE);
			ly_dst_time.setVisibility(View.GONE);
			ly_ntp_time.setVisibility(View.GONE);
			ll_dst_time_format.setVisibility(View.GONE);
			ll_dst_date_format.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The device is read on every resume, so changes made on the DST or NTP screens show up on
		// return.
		if (null != camera) {
			refreshDeviceTime(camera);
		}
	}

	public void refreshDeviceTime(final Camera camera) {
		if (null == camera) {
			return;
		}
		// Asynchronous read; every callback path ends by clearing the loading dialog, either
		// directly or through updateTimeViews.
		systemTimeManager.getSystemTime(camera, new CommandCallback() {
			@Override
			public void onSuccess(Object response) {
				DevSystemTime time = (DevSystemTime) response;
				if (time == null) {
					updateLoadingProgress(0);
					return;
				}
				// false: the device time is shown as read, without the time-zone shift.
				String format_time = formatDeviceTime(time, false);
				updateTimeViews(format_time, time);
			}

			@Override
			public void onFailure() {
				updateLoadingProgress(0);
			}

			@Override
			public void onProgress(Object response, int errorCode) {
				updateLoadingProgress(0);
			}
		});
	}

	/**
	 * 同步移动终端时间到设备
	 */
	public void syncMobileTime(final Camera camera) {
		if (null == camera) {
			return;
		}
		systemTimeManager.syncSystemTime(camera, new CommandCallback() {
			@Override
			public void onSuccess(Object response) {
				if (handler != null)
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (null != SyncTimeActivity.this.camera) {
								refreshDeviceTime(SyncTimeActivity.this.camera);
							}
						}
					}, 1000);
			}

			@Override
			public void onFailure() {
				showSyncFailure();
			}

			@Override
			public void onProgress(Object response, int errorCode) {
				// A progress callback is treated the same as a failure: the dialog closes and the
				// failure toast is shown.
				showSyncFailure();
			}
		});

	}

	public void showSyncFailure() {
		updateLoadingProgress(0);
		ToastUtil.show(this, getResources().getString(R.string.fs_sync_time_to_cam_fail));

	}

	public void setAutoSync(final Camera camera, final boolean isChecked) {
		if (null == camera) {
			return;
		}
		// The new auto-sync state is sent as chosen; on failure the toggle keeps the state the
		// user clicked.
		systemTimeManager.setTimeAutoSync(camera, isChecked, new CommandCallback() {
			@Override
			public void onSuccess(Object response) {
				updateLoadingProgress(0);
			}

			@Override
			public void onFailure() {
				updateLoadingProgress(0);
				ToastUtil.show(SyncTimeActivity.this, getResources().getString(R.string.set_fail));

			}

			@Override
			public void onProgress(Object response, int errorCode) {
				updateLoadingProgress(0);
				ToastUtil.show(SyncTimeActivity.this, getResources().getString(R.string.set_fail));
			}
		});
	}

	public void setDateFormat(Camera camera, final int position) {
		if (null == camera) {
			return;
		}
		systemTimeManager.setDateFormat(camera, position, new CommandCallback() {
			@Override
			public void onSuccess(Object response) {
				updateLoadingProgress(0);
				// The label shows the requested format as soon as the device accepts it, even when
				// the response carries no time to redisplay.
				if (tv_date_format != null) {
					tv_date_format.setText(dateFormats[position]);
				}

				DevSystemTime time = (DevSystemTime) response;
				if (time == null) {
					return;
				}
				// true: the hour in this response is shifted back by the device time zone before
				// display, unlike the plain read in refreshDeviceTime.
				String format_time = formatDeviceTime(time, true);
				updateTimeViews(format_time, time);
			}

			@Override
			public void onFailure() {
				updateLoadingProgress(0);
				ToastUtil.show(SyncTimeActivity.this, getResources().getString(R.string.set_fail));
			}

			@Override
			public void onProgress(Object response, int errorCode) {
				updateLoadingProgress(0);
				ToastUtil.show(SyncTimeActivity.this, getResources().getString(R.string.set_fail));
			}
		});
	}

	public void setTimeFormat(Camera camera, final int position) {
		if (null == camera) {
			return;
		}
		systemTimeManager.setTimeFormat(camera, position, new CommandCallback() {
			@Override
			public void onSuccess(Object response) {
				updateLoadingProgress(0);
				if (tv_time_format != null) {
					// Uses the same index as the request, so position 0 shows 12H and position 1
					// shows 24H.
					tv_time_format.setText(timeFormats[position]);
				}

				DevSystemTime time = (DevSystemTime) response;
				if (time == null) {
					return;
				}
				String format_time = formatDeviceTime(time, true);
				updateTimeViews(format_time, time);
			}

			@Override
			public void onFailure() {
				updateLoadingProgress(0);
				ToastUtil.show(SyncTimeActivity.this, getResources().getString(R.string.set_fail));
			}

			@Override
			public void onProgress(Object response, int errorCode) {
				updateLoadingProgress(0);
				ToastUtil.show(SyncTimeActivity.this, getResources().getString(R.string.set_fail));
			}
		});
	}
}
