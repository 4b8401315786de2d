/*
 * Shows alarm messages as an expandable list: each group is one day's MessageAlarms, and each
 * child is a single MessageAlarm row with its type icon, time, device name, read dot and an
 * optional picture thumbnail. Thumbnails are not loaded while a row is bound. Scroll callbacks
 * find the visible alarms and start one LoadPicTask per alarm on a five-thread pool. Each task
 * locates its row views through string tags of the form prefix + "_" + uniqueID. Before touching a
 * view, a task checks that the tag still names its alarm, so a recycled row is never painted with
 * another alarm's picture. A static edit-mode flag on the fragment switches rows between opening
 * the alarm and toggling a delete checkbox. The public methods delete or mark read the checked
 * alarms through SQL statements on the message database.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.dialog.AlarmMessagePICDetailDialog;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.api.db.AlarmDeleteEvent;
import com.zendevo.zendevo.api.db.DeviceDeleteEvent;
import com.zendevo.zendevo.api.db.MessageDatabase;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.request.GetCloudServerToken;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.FileUtil;
import com.zendevo.zendevo.module.main.AlarmMessageFragment;
import com.zendevo.zendevo.module.message.AlarmBitmapCache;
import com.zendevo.zendevo.module.pay.FreeCloudServiceIntroduceActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as both the data adapter and the scroll listener of the same ListView, so the scroll
 * state it receives always refers to the rows it produced.
 */
@SuppressLint("NewApi")
public class AlarmMessageAdapter extends BaseExpandableListAdapter implements
		AbsListView.OnScrollListener {

	/**
	 * Supplies context, resources and strings, receives the selected/total counts, and is asked to
	 * refresh the displayed alarms when a row is clicked.
	 */
	private AlarmMessageFragment fragment;
	/**
	 * Outer list of day groups; the children are read through getMessageAlarms(). Only getGroup
	 * and getGroupCount test this reference for null.
	 */
	private ArrayList<MessageAlarms> alarmGroups;

	/**
	 * Created only when the fragment and its context exist at construction time; both getChildView
	 * and getGroupView inflate through it.
	 */
	private LayoutInflater inflater;
	/**
	 * Fixed pool of five threads, so at most five picture loads run at once and further tasks wait
	 * in the pool's queue.
	 */
	private ExecutorService executor;
	/**
	 * Maps an alarm's uniqueID to its pending or running LoadPicTask. An entry blocks a second
	 * load for the same alarm until onPostExecute or onCancelled removes it.
	 */
	private Map<String, LoadPicTask> loadTasks;
	private ListView listView;
	/**
	 * Latest values from onScroll, read later by posted runnables when loading the visible
	 * thumbnails.
	 */
	private int visibleItemCount;
	public int firstVisibleItem;
	/**
	 * Tag prefixes; getChildView appends "_" + uniqueID (for example "WarningPicTag_" + id),
	 * loadVisibleBitmaps finds views with them, and LoadPicTask compares them to detect rows
	 * rebound to another alarm.
	 */
	private String warningViewTag = "WarningViewTag";
	private String warningPicTag = "WarningPicTag";
	private String warningCardViewTag = "WarningCardViewTag";
	private String downloadFailTag = "DOWNLOADFAILTag";
	private String warningPicOutViewTag = "WarningPicOutViewTag";
	private String warningLoadingTag = "WarningLoadingTag";

	/**
	 * Request tag for token requests, so cancelAll can drop any earlier queued token request
	 * before a new one is added.
	 */
	private String cloudServerTokenTag = "getCloudServerTokenTag";

	public AlarmMessageAdapter(AlarmMessageFragment fragment,
                               ArrayList<MessageAlarms> alarmGroups, ListView listView) {

		this.fragment = fragment;
		this.listView = listView;
		this.alarmGroups = alarmGroups;
		// Registering here replaces any scroll listener the ListView already had.
		listView.setOnScrollListener(this);
		loadTasks = new HashMap<String, LoadPicTask>();
		executor = Executors.newFixedThreadPool(5);
		// Without a context there is no inflater, so the view methods can only be used when a
		// context was present here.
		if (this.fragment != null && this.fragment.getContext() != null) {
			inflater = LayoutInflater.from(this.fragment.getContext());
		}
	}

	/**
	 * Walks every alarm in every group, counting checked ones and all ones. For example, groups of
	 * 3 and 4 alarms with 2 checked report (2, 7) to the fragment.
	 */
	private void updateCheckedCount() {
		int selectedCount = 0;
		int totalCount = 0;
		for (MessageAlarms alarms : alarmGroups) {
			for (MessageAlarm alarm : alarms.getMessageAlarms()) {
				if (alarm.isChecked()) {
					selectedCount++;
				}
				totalCount++;
			}
		}

		fragment.updateSelectionTitle(selectedCount, totalCount);
	}

	/**
	 * In 12-hour mode, DateUtils formats the cloud date. Otherwise the string's last eight
	 * characters are kept, which for the yyyy-MM-dd HH:mm:ss pattern is the HH:mm:ss part, so
	 * "...14:05:09" gives "14:05:09". An empty or null time is returned unchanged.
	 */
	private String formatAlarmTime(MessageAlarm alarm) {
		String time = alarm.getCloudDate();
		if (CommonUtils.isUse12HourFormat()) {
			time = DateUtils.formatTimeOfDay(time);
		} else {
			if (!TextUtils.isEmpty(time)) {
				time = time.substring(time.length() - 8);
			}
		}
		return time;
	}

	/**
	 * Treats a picture as expired only when no bitmap is cached for the alarm and a cloud service
	 * exists. The age is server time minus the parsed alarm time, and it is compared directly with
	 * the service's expire time. With expire 1000 and age 1500 the result is true. An expire time
	 * of 0 or less never expires, and a null service always gives false.
	 */
	private boolean isRichMediaExpired(UsingCloudService usingCloudService,
			MessageAlarm alarm) {
		boolean isExpired = false;
		Bitmap cacheBitmap = AlarmBitmapCache.getInstance().get(alarm.getUniqueID());
		if (cacheBitmap == null && usingCloudService != null) {
			long delayTime = Account.getInstance().getServiceSystemTime()
					- DateUtils.parseToMillis(alarm.getCloudDate(),
							"yyyy-MM-dd HH:mm:ss");
			long expireTime = usingCloudService.getRichMediaExpireTime();
			if (expireTime > 0 && delayTime > expireTime) {
				isExpired = true;
			}
		}
		return isExpired;
	}

	/**
	 * Walks the flat list positions from firstVisibleItem up to firstVisibleItem +
	 * visibleItemCount. Group rows and other objects are skipped, as are alarms without pictures
	 * (isPic 0) and alarms that already have a task. For each remaining alarm, the row's five
	 * views are looked up by tag and a new task is registered and started.
	 */
	@SuppressLint("NewApi")
	private void loadVisibleBitmaps(int firstVisibleItem, int visibleItemCount) {

		try {
			Logger.debug("AlarmMessageAdapter2", " loadBitmaps firstVisibleItem="
							+ firstVisibleItem + " visibleItemCount="
							+ visibleItemCount
					);
			for (int i = firstVisibleItem; i < firstVisibleItem
					+ visibleItemCount; i++) {
				Object item = listView.getItemAtPosition(i);
				// The exact class comparison also skips subclasses of MessageAlarm.
				if (item != null
						&& item.getClass().equals(MessageAlarm.class)) {
					MessageAlarm alarm = (MessageAlarm) listView
							.getItemAtPosition(i);
					String id = alarm.getUniqueID();
					if (alarm.getIsPic() == 0) {
						continue;
					}
					// Uses the same lock as getChildView while it re-tags a row, so the tag
					// lookups below see one consistent binding.
					synchronized (alarm) {
						if (loadTasks.get(id) == null) {
							ImageView loadingView = (ImageView) listView
									.findViewWithTag(warningLoadingTag
											+ "_" + id);
							ImageView picView = (ImageView) listView
									.findViewWithTag(warningPicTag + "_" + id);
							ImageView downloadFailView = (ImageView) listView
									.findViewWithTag(downloadFailTag + "_" + id);
							// Any of these lookups returns null when the row is not currently laid
							// out; the task checks each view for null and for a matching tag
							// before using it.
							View picOutView = (View) listView
									.findViewWithTag(warningPicOutViewTag
											+ "_" + id);
							CardView cardView = (CardView) listView
									.findViewWithTag(warningCardViewTag + "_" + id);

							LoadPicTask newTask = new LoadPicTask(alarm,
									loadingView, picView, downloadFailView,
									picOutView, cardView);
							loadTasks.put(id, newTask);
							// AsyncTask runs onPreExecute synchronously on the calling thread
							// inside executeOnExecutor, before doInBackground is queued on the
							// pool.
							newTask.executeOnExecutor(executor);
						}
					}
				}
			}
		} catch (OutOfMemoryError e) {
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns a positive value when a picture is available locally. For isPic 1 this is the byte
	 * size of the loaded bitmap, and for isPic 2 it is the number of image files. Any other value
	 * gives 0. Before KitKat and Honeycomb MR1, the size falls back to rowBytes times height, so a
	 * 180x100 ARGB_8888 bitmap gives 720 * 100 = 72000.
	 */
	@SuppressLint("NewApi")
	private int getAlarmPicSize(MessageAlarm alarm) {
		Bitmap bitmap = null;
		if (alarm.getIsPic() == 1) {
			bitmap = FileUtil.loadAlarmPic(alarm);
		} else if (alarm.getIsPic() == 2) {
			return FileUtil.countImgFiles(alarm);
		}
		int size = 0;
		if (bitmap == null)
			return size;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			size = bitmap.getAllocationByteCount();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			size = bitmap.getByteCount();
		} else {
			size = bitmap.getRowBytes() * bitmap.getHeight();
		}
		return size;
	}

	/**
	 * Picks the icon for alarm.getType(): themeStyle 0 selects the lm_ drawable and any other
	 * theme the dm_ one. Several codes share an icon: 7/22, 19/21, 26/41, 27/30 and 8/25.
	 */
	private void setAlarmTypeBackground(MessageAlarm alarm, ImageView imgType) {
		switch (alarm.getType()) {
		case 1:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_motion_alarm
									: R.drawable.dm_motion_alarm));
			break;
		case 2:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_sound_alarm
									: R.drawable.dm_sound_alarm));
			break;
		case 3:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_temperature_alarm
									: R.drawable.dm_temperature_alarm));
			break;
		case 4:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_humidity_alarm
									: R.drawable.dm_humidity_alarm));
			break;
		case 5:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_io_alarm
									: R.drawable.dm_io_alarm));
			break;
		case 8:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_low_power_alarm
									: R.drawable.dm_low_power_alarm));
			break;
		case 7:
		case 22:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_human_alarm
									: R.drawable.dm_human_alarm));
			break;
		case 100:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_doorbell_call
									: R.drawable.dm_doorbell_call));
			break;
		// Call types 17 and 18 ignore the theme and show accepted or refused depending on
		// isAnswer().
		case 17:
		case 18:
			if (alarm.isAnswer()) {
				imgType.setBackground(fragment.getResources()
						.getDrawable(R.drawable.call_alarm_accepted));
			} else {
				imgType.setBackground(fragment.getResources()
						.getDrawable(R.drawable.call_alarm_refused));
			}
			break;
		case 20:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_doorbell_message
									: R.drawable.dm_doorbell_message));
			break;
		case 29:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_clear_the_alarm
									: R.drawable.dm_clear_the_alarm));
			break;
		case 25:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_low_power_alarm
									: R.drawable.dm_low_power_alarm));
			break;
		case 23:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_gas_alarm
									: R.drawable.dm_gas_alarm));
			break;
		case 24:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_interconnection_detection
									: R.drawable.dm_interconnection_detection));
			break;
		case 19:
		case 21:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_face_alarm
									: R.drawable.dm_face_alarm));
			break;
		case 27:
		case 30:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_car_alarm
									: R.drawable.dm_car_alarm));
			break;
		case 28:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_package_alarm
									: R.drawable.dm_package_alarm));
			break;
		case 26:
		case 41:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_animal_alarm
									: R.drawable.dm_animal_alarm));
			break;
		case 35:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_illegal_parking_alarm
									: R.drawable.dm_illegal_parking_alarm));
			break;
		case 36:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_entry_area_alarm
									: R.drawable.dm_entry_area_alarm));
			break;
		case 37:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_leave_area_alarm
									: R.drawable.dm_leave_area_alarm));
			break;
		case 38:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_stay_area_alarm
									: R.drawable.dm_stay_area_alarm));
			break;
		case 39:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_line_crossing_alarm
									: R.drawable.dm_line_crossing_alarm));
			break;
		case 40:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_video_occlusing_alarm
									: R.drawable.dm_video_occlusing_alarm));
			break;
		case 44:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_firearms_alarm
									: R.drawable.dm_firearms_alarm));
			break;
		case 46:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_flame_alarm
									: R.drawable.dm_flame_alarm));
			break;
		case 45:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_fight_alarm
									: R.drawable.dm_fight_alarm));
			break;
		case 50:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_multi_type_alarm
									: R.drawable.dm_multi_type_alarm));
			break;
		// Any type code not listed, including 0 and negative values, gets the generic other-alarm
		// icon.
		default:
			imgType.setBackground(fragment.getResources()
					.getDrawable(
							AppState.appSetting.themeStyle == 0 ? R.drawable.lm_other_alarm
									: R.drawable.dm_other_alarm));
			break;
		}
	}

	/**
	 * The read flag is written to the database first, and the in-memory alarm and any dialog
	 * follow only if that update succeeds. Then an expired picture shows the cloud-service dialog.
	 * Otherwise an alarm with media and a non-empty local picture opens the picture detail dialog.
	 */
	private void handleAlarmClick(MessageAlarm alarm, boolean refreshDB) {

		boolean isSucc = MessageDatabase.getInstance().executeUpdate(
				AlarmDeleteEvent.buildMarkReadSql(alarm));
		Logger.error("AlarmMessageAdapter2", "update setRead isSucc-->" + isSucc
				+ ",alarm.getDeviceType()=" + alarm.getDeviceType());
		if (isSucc) {
			alarm.setRead(true);
			UsingCloudService usingCloudService = AppState.cloudServices.get(alarm.getMac());
			// isRichMediaExpired returns false for a null service, so showExpiredDialog is only
			// reached with a non-null service.
			if (isRichMediaExpired(usingCloudService, alarm)) {
				showExpiredDialog(usingCloudService);
			} else if (!TextUtils.isEmpty(alarm.getMedia())) {

				Logger.debug("AlarmMessageAdapter2", "picFileExist(context, alarm)-------------->"+getAlarmPicSize(alarm));
				// A size of 0 means no local bitmap or image files, and then the click opens
				// nothing.
				if (getAlarmPicSize(alarm)>0) {

					AlarmMessagePICDetailDialog dialog = new AlarmMessagePICDetailDialog(
							fragment.getContext(),
							R.style.wifi_dialog,
							alarm,
							null
					);
					dialog.show();
				}
			}
		}
	}

	/**
	 * Reuses the confirm dialog layout: it hides the cancel button and delete title, shows the
	 * expiry title and text, and relabels confirm. Confirm dismisses the dialog and opens
	 * FreeCloudServiceIntroduceActivity with the service's MAC as an extra. The service must be
	 * non-null, because its product text and MAC are read.
	 */
	@SuppressLint("StringFormatInvalid")
	private void showExpiredDialog(UsingCloudService usingCloudService) {
		final Dialog dialog = new Dialog(fragment.getContext(),
				R.style.myDialog);
		dialog.setContentView(R.layout.common_confirm_dialog);
		dialog.show();
		TextView cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
		TextView confirm = (TextView) dialog.findViewById(R.id.delete_ok);
		TextView deleteTitle = (TextView) dialog
				.findViewById(R.id.tv_delete_title);
		TextView expiredTitle = (TextView) dialog
				.findViewById(R.id.tv_expired_title);
		TextView expiredContent = (TextView) dialog
				.findViewById(R.id.tv_expired_content);
		confirm.setText(R.string.cloud_product_group_more);
		cancel.setVisibility(View.GONE);
		deleteTitle.setVisibility(View.GONE);
		expiredTitle.setVisibility(View.VISIBLE);
		expiredContent.setVisibility(View.VISIBLE);
		expiredTitle
				.setText(R.string.rich_media_image_expired_title);
		// For locales whose language code ends in "zh", the tip is formatted with an empty
		// argument instead of the product description.
		if (ZendevoApplication
				.getInstance()
				.getResources()
				.getConfiguration().locale.getLanguage().endsWith("zh")) {
			expiredContent
					.setText(fragment.getString(
							R.string.rich_media_image_expired_tip,
							""));
		}else{
			expiredContent
					.setText(fragment.getString(
							R.string.rich_media_image_expired_tip,
							usingCloudService.getProductDesc()));
		}
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Map<String, Serializable> paramsMap = new HashMap<>();
				paramsMap.put(Constants.EXTRA_MAC,
						usingCloudService.getMacAddr());
				ActivityNavigator.startActivity(fragment.getActivity(),
						FreeCloudServiceIntroduceActivity.class, false, paramsMap);
			}
		});
	}

	/**
	 * Returns null when there are no groups or the requested group is empty; any other position is
	 * indexed directly, so an out-of-range index throws.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (alarmGroups.size() == 0
				|| alarmGroups.get(groupPosition).getMessageAlarms().size() == 0) {
			return null;
		}
		return alarmGroups.get(groupPosition).getMessageAlarms()
				.get(childPosition);
	}

	/**
	 * Ids are plain positions; hasStableIds returns false, so the list does not rely on them
	 * across data changes.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return alarmGroups.get(groupPosition).getMessageAlarms().size();
	}

	/**
	 * Uses the holder pattern: a new row is inflated once and its views are cached in a
	 * ChildHolder stored as the row's tag. Every bind then re-tags and refills all views, because
	 * a recycled row may show any alarm.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the layout's root layout parameters are not
			// applied from the list.
			convertView = inflater.inflate(R.layout.alarm_message_adapter2,
					null);
			holder = new ChildHolder();
			holder.ivDetectImage = (ImageView) convertView.findViewById(R.id.iv_detect_image);
			holder.cbDelete = (CheckBox) convertView.findViewById(R.id.cb_delete);
			holder.tvMessageTime = (TextView) convertView
					.findViewById(R.id.tv_message_time);
			holder.tvMessageType = (TextView) convertView
					.findViewById(R.id.tv_message_type);
			holder.tvDeviceName = (TextView) convertView
					.findViewById(R.id.tv_message_devicename);
			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.cdPic = (CardView) convertView.findViewById(R.id.cd_pic);
			holder.ivDownloadFail = (ImageView) convertView
					.findViewById(R.id.iv_pic_downloadfail);

			holder.ivLoading = (ImageView) convertView
					.findViewById(R.id.iv_loading);

			holder.childLayout = convertView.findViewById(R.id.child_layout);
			holder.lyMessage = convertView.findViewById(R.id.ly_message);
			holder.imgRedDot = (ImageView) convertView.findViewById(R.id.img_message_reddot);
			holder.lyBitmap = convertView.findViewById(R.id.ly_bitmap);
			convertView.setTag(holder);

		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// Indexes alarmGroups directly instead of going through getChild, so an empty group here
		// throws rather than returning null.
		final MessageAlarm alarm = alarmGroups.get(groupPosition)
				.getMessageAlarms().get(childPosition);
		final ChildHolder clickHolder = holder;
		synchronized (alarm) {
			final String uid = alarm.getUniqueID();
			// Re-tagging a recycled row makes the tag checks of a task started for its previous
			// alarm fail, so that task cannot paint this row.
			holder.ivPic.setTag(warningPicTag + "_" + uid);
			holder.cdPic.setTag(warningCardViewTag + "_" + uid);
			holder.ivDownloadFail.setTag(downloadFailTag + "_" + uid);
			holder.lyBitmap.setTag(warningPicOutViewTag + "_" + uid);
			holder.ivLoading.setTag(warningLoadingTag + "_" + uid);
			holder.childLayout.setTag(warningViewTag + "_" + uid);

			// INVISIBLE keeps the picture area's space for alarms without pictures, so text
			// columns line up with picture rows.
			if (alarm.getIsPic() == 0) {
				holder.lyBitmap.setVisibility(View.INVISIBLE);
			} else {
				holder.ivLoading.setVisibility(View.GONE);
				holder.lyBitmap.setVisibility(View.VISIBLE);
				holder.lyBitmap
						.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_alerts_pic_normal_bg
								: R.drawable.dm_alerts_pic_normal_bg);
				// Only an already cached bitmap is shown here; a missing one is fetched later by
				// loadVisibleBitmaps from the scroll callbacks.
				Bitmap cacheBitmap = AlarmBitmapCache.getInstance().get(uid);
				if (cacheBitmap != null) {
					holder.cdPic.setVisibility(View.VISIBLE);
					holder.ivPic.setBackground(new BitmapDrawable(ZendevoApplication
							.getInstance().getResources(), cacheBitmap));
				} else {
					holder.cdPic.setVisibility(View.GONE);
					holder.ivPic.setBackground(null);
				}

			}

			// In edit mode, the message area gets a negative 30dp right margin and the delete
			// checkbox appears with the model's checked state. Normal mode restores 15dp on both
			// sides.
			if (AlarmMessageFragment.editMode) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.lyMessage
						.getLayoutParams();
				lp.setMargins(
						0,
						0,
						-CommonUtils.dpToPx(ZendevoApplication.getInstance(), 30.0F),
						0);
				holder.lyMessage.setLayoutParams(lp);
				holder.cbDelete.setVisibility(View.VISIBLE);
				holder.cbDelete.setChecked(alarm.isChecked());
			} else {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.lyMessage
						.getLayoutParams();
				lp.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15.0F), 0, CommonUtils
						.dpToPx(ZendevoApplication.getInstance(), 15.0F), 0);
				holder.lyMessage.setLayoutParams(lp);
				holder.cbDelete.setVisibility(View.GONE);
			}

			if (alarm.getRead()) {
				holder.imgRedDot.setVisibility(View.GONE);
			} else {
				holder.imgRedDot.setVisibility(View.VISIBLE);
			}

			setAlarmTypeBackground(alarm, holder.ivDetectImage);

			holder.tvMessageTime.setText(formatAlarmTime(alarm));
			holder.tvMessageType.setText(alarm.getTitle());
			// Device type 2 appends the channel, for example channel 3 gives "<name>-CH3". Other
			// types prefer a sensor name found by subId and fall back to the name for the MAC.
			if (2 == alarm.getDeviceType()) {
				holder.tvDeviceName
						.setText(CommonUtils.getDeviceNameByMac(alarm.getMac(), alarm.getBaseMac())
								+ "-CH" + alarm.getChn());
			} else {
				if (!TextUtils.isEmpty(alarm.getSubId())) {
					BaseDevice baseDevice = CommonUtils
							.getSmokeSensorByUid(alarm.getSubId());
					if (baseDevice != null) {
						holder.tvDeviceName.setText(baseDevice.getDeviceName());
					} else {
						holder.tvDeviceName.setText(CommonUtils.getDeviceNameByMac(alarm.getMac(), alarm.getBaseMac()));
					}
				} else {
					holder.tvDeviceName.setText(CommonUtils.getDeviceNameByMac(alarm.getMac(), alarm.getBaseMac()));
				}
			}
			// The listener captures this alarm and holder at bind time; since it is replaced on
			// every bind, a recycled row always acts on its current alarm.
			holder.childLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Outside edit mode, the fragment is refreshed before and after marking the
					// alarm read, and the red dot is hidden straight away without waiting for a
					// rebind.
					if (!AlarmMessageFragment.editMode) {
						boolean refreshDB = fragment.refreshDisplayedAlarms();
						handleAlarmClick(alarm, refreshDB);
						clickHolder.imgRedDot.setVisibility(View.GONE);
						fragment.refreshDisplayedAlarms();
					} else {
						// The checkbox is set to the negated old state before the model flips, so
						// both end at the same new value, and the counts are then re-reported.
						clickHolder.cbDelete.setChecked(!alarm.isChecked());
						alarm.setChecked(!alarm.isChecked());
						updateCheckedCount();
					}

				}
			});
		}

		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (alarmGroups != null) {
			return alarmGroups.get(groupPosition);
		} else {
			return null;
		}

	}

	@Override
	public int getGroupCount() {
		if (alarmGroups != null) {
			return alarmGroups.size();
		} else {
			return 0;
		}

	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Builds the day header using the same holder pattern. The group title is parsed as a date and
	 * formatted, and the group's alarms are tallied into face, human, animal, car and package
	 * counts. A count of zero hides that badge, and all five zero hides the whole count row.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			final View convertView, ViewGroup parent) {

		View view = convertView;
		GroupHolder holder = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.alarm_message_adapter_head,
					null);
			holder = new GroupHolder();
			holder.tvAlarmDay = (TextView) view.findViewById(R.id.tv_alarm_day);
			holder.tvTotal = (TextView) view.findViewById(R.id.tv_total);
			holder.imgPackage = (ImageView) view.findViewById(R.id.img_package);
			holder.tvPackage = (TextView) view.findViewById(R.id.tv_package);
			holder.imgCar = (ImageView) view.findViewById(R.id.img_car);
			holder.tvCar = (TextView) view.findViewById(R.id.tv_car);
			holder.imgAnimation = (ImageView) view.findViewById(R.id.img_animation);
			holder.tvAnimation = (TextView) view.findViewById(R.id.tv_animation);
			holder.imgHuman = (ImageView) view.findViewById(R.id.img_human);
			holder.tvHuman = (TextView) view.findViewById(R.id.tv_human);
			holder.imgFace = (ImageView) view.findViewById(R.id.img_face);
			holder.tvFace = (TextView) view.findViewById(R.id.tv_face);
			holder.flLayout = (LinearLayout) view.findViewById(R.id.fl);
			TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
			holder.typeCountLayout = (LinearLayout) view.findViewById(R.id.l2);
			view.setTag(holder);
		} else {
			holder = (GroupHolder) view.getTag();
		}
		String date = DateUtils.formatDay(CalendarUtil
				.parseDate(alarmGroups.get(groupPosition).getTitle()));
		MessageAlarms alarms = alarmGroups.get(groupPosition);
		int carCountTotal = 0;
		int humanCountTotal = 0;
		int packageCountTotal = 0;
		int faceCountTotal = 0;
		int animationCountTotal = 0;
		// Each plain alarm adds to at most one tally: 19 to face, 7/22 to human, 26 to animal,
		// 27/30 to car and 28 to package. Other codes, such as 21 or 41, add to none.
		for (int i = 0; i < alarms.getMessageAlarms().size(); i++) {
			MessageAlarm alarm = alarms.getMessageAlarms().get(i);
			if (alarm.getType() == 19) {
				faceCountTotal++;
				continue;
			}
			if (alarm.getType() == 22
					|| alarm.getType() == 7) {
				humanCountTotal++;
				continue;
			}
			if (alarm.getType() == 26) {
				animationCountTotal++;
				continue;
			}
			if (alarm.getType() == 27
					|| alarm.getType() == 30) {
				carCountTotal++;
				continue;
			}
			if (alarm.getType() == 28) {
				packageCountTotal++;
				continue;
			}
			// Type 50 adds one per listed code, so "28,22,5" adds one package and one human and
			// ignores 5. Each entry must parse as a plain integer, because Integer.parseInt throws
			// on spaces or text.
			if (alarm.getType() == 50) {
				if (!TextUtils.isEmpty(alarm.getMulti_detect_type())) {
					// multi-type alarms list their detection types comma separated
					String[] multitype = alarm.getMulti_detect_type()
							.split(",");
					for (int j = 0; j < multitype.length; j++) {
						if (28 == Integer
								.parseInt(multitype[j])) {
							packageCountTotal += 1;
						} else if (27 == Integer
								.parseInt(multitype[j])) {
							carCountTotal += 1;
						} else if (26 == Integer
								.parseInt(multitype[j])) {
							animationCountTotal += 1;
						} else if (22 == Integer
								.parseInt(multitype[j])) {
							humanCountTotal += 1;
						}
					}
				}
				continue;
			}
		}
		// The total counts every alarm in the group, including those that fall into no badge.
		holder.tvTotal.setText(" " + alarms.getMessageAlarms().size() + " ");
		if (carCountTotal == 0) {
			holder.tvCar.setVisibility(View.GONE);
			holder.imgCar.setVisibility(View.GONE);
		} else {
			holder.tvCar.setVisibility(View.VISIBLE);
			holder.imgCar.setVisibility(View.VISIBLE);
			holder.tvCar.setText(" " + carCountTotal + " ");
		}
		if (packageCountTotal == 0) {
			holder.tvPackage.setVisibility(View.GONE);
			holder.imgPackage.setVisibility(View.GONE);
		} else {
			holder.tvPackage.setVisibility(View.VISIBLE);
			holder.imgPackage.setVisibility(View.VISIBLE);
			holder.tvPackage.setText(" " + packageCountTotal + " ");
		}

		if (animationCountTotal == 0) {
			holder.tvAnimation.setVisibility(View.GONE);
			holder.imgAnimation.setVisibility(View.GONE);
		} else {
			holder.tvAnimation.setVisibility(View.VISIBLE);
			holder.imgAnimation.setVisibility(View.VISIBLE);
			holder.tvAnimation.setText(" " + animationCountTotal + " ");
		}
		if (humanCountTotal == 0) {
			holder.tvHuman.setVisibility(View.GONE);
			holder.imgHuman.setVisibility(View.GONE);
		} else {
			holder.tvHuman.setVisibility(View.VISIBLE);
			holder.imgHuman.setVisibility(View.VISIBLE);
			holder.tvHuman.setText(" " + humanCountTotal + " ");
		}
		if (faceCountTotal == 0) {
			holder.imgFace.setVisibility(View.GONE);
			holder.tvFace.setVisibility(View.GONE);
		} else {
			holder.tvFace.setVisibility(View.VISIBLE);
			holder.imgFace.setVisibility(View.VISIBLE);
			holder.tvFace.setText(" " + faceCountTotal + " ");
		}
		if (carCountTotal == 0 && packageCountTotal == 0
				&& animationCountTotal == 0 && humanCountTotal == 0 && faceCountTotal == 0) {
			holder.typeCountLayout.setVisibility(View.GONE);
		} else {
			holder.typeCountLayout.setVisibility(View.VISIBLE);
		}

		// Edit mode indents the date and badge row by 50dp, leaving room beside them, instead of
		// the normal 15dp.
		if (AlarmMessageFragment.editMode) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.tvAlarmDay
					.getLayoutParams();
			lp.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 50.0F),
					CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15.0F), 0, 0);
			holder.tvAlarmDay.setLayoutParams(lp);
			LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) holder.flLayout
					.getLayoutParams();
			linearLayoutParams.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 50.0F), 0, 0,
					CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10.0F));
			holder.flLayout.setLayoutParams(linearLayoutParams);
		} else {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.tvAlarmDay
					.getLayoutParams();
			lp.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15.0F),
					CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15.0F), 0, 0);
			holder.tvAlarmDay.setLayoutParams(lp);
			LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) holder.flLayout
					.getLayoutParams();
			linearLayoutParams.setMargins(CommonUtils.dpToPx(ZendevoApplication.getInstance(), 15.0F), 0, 0,
					CommonUtils.dpToPx(ZendevoApplication.getInstance(), 10.0F));
			holder.flLayout.setLayoutParams(linearLayoutParams);
		}
		holder.tvAlarmDay.setText(date);
		return view;
	}

	/**
	 * False because ids are positions, which change when groups are replaced or alarms deleted.
	 */
	@Override
	public boolean hasStableIds() {

		return false;
	}

	/**
	 * Rows are not selectable through the list; clicks are handled by the listener on each row's
	 * child layout.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return false;
	}

	/**
	 * Loads one alarm's thumbnail. onPreExecute tries the cache and local files on the calling
	 * thread, doInBackground fetches remotely only if nothing was found, and onPostExecute paints
	 * the result. Every view access first checks that the view's tag still carries this alarm's
	 * uniqueID.
	 */
	@SuppressLint("NewApi")
	class LoadPicTask extends AsyncTask<String, Void, Bitmap> {

		private ImageView loadingView;
		private ImageView picView;
		private ImageView downloadFailView;
		private View picOutView;
		private CardView cardView;
		private MessageAlarm alarm;
		private String uniqueId;
		/**
		 * Compared with "040402" and "040403": a match marks the alarm expired in showLoadFailed
		 * and queues a cloud server token request in doInBackground.
		 */
		private String errorCode = "";
		/**
		 * Set in onPreExecute and read in doInBackground; AsyncTask makes fields written in
		 * onPreExecute visible to the background thread.
		 */
		private Bitmap bitmap = null;

		LoadPicTask(MessageAlarm alarm, ImageView loadingView,
				ImageView picView, ImageView downloadFailView,
				View picOutView, CardView cardView) {
			this.alarm = alarm;
			uniqueId = this.alarm.getUniqueID();
			this.loadingView = loadingView;
			this.picView = picView;
			this.downloadFailView = downloadFailView;
			this.picOutView = picOutView;
			this.cardView = cardView;
		}

		/**
		 * Runs only when picView exists. It shows the picture area and the failure icon and stops
		 * showing the spinner. picOutView, loadingView and downloadFailView are expected to be
		 * non-null whenever picView is. The two listed codes set the alarm's expired flag, and any
		 * other code sets its load-fail flag instead.
		 */
		private void showLoadFailed(String errorCode) {
			Logger.debug("AlarmMessageAdapter2", "loadFailUI  picView==null---> "
					+ (picView == null));
			if (picView != null) {
				picOutView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				downloadFailView.setVisibility(View.VISIBLE);
				if (errorCode.equals("040402") || errorCode.equals("040403")) {
					alarm.setIsExpired(true);
					alarm.setIsLoadFail(false);
				} else {
					alarm.setIsExpired(false);
					alarm.setIsLoadFail(true);
					Logger.debug("AlarmMessageAdapter2",
							"loadFailUI  alarmpic_download_fail--alarmpic_download_fail-> ");
				}
				
				downloadFailView
						.setBackgroundResource(R.drawable.alerts_pic_load_failed_logo);
			}
		}

		/**
		 * Starts a rotating spinner only if the loading view still belongs to this alarm; the
		 * linear interpolator keeps the rotation speed constant.
		 */
		void showLoading() {
			if (loadingView != null
					&& loadingView.getTag() != null
					&& loadingView.getTag().equals(
							warningLoadingTag + "_" + uniqueId)) {
				loadingView.setVisibility(View.VISIBLE);
				downloadFailView.setVisibility(View.GONE);
				Animation operatingAnim = AnimationUtils.loadAnimation(
						fragment.getContext(), R.anim.dialog_rotate);
				operatingAnim.setInterpolator(new LinearInterpolator());
				loadingView.startAnimation(operatingAnim);
			}
		}

		/**
		 * The same tag check keeps this task from stopping a spinner that a newer task started on
		 * a recycled row.
		 */
		void hideLoading() {
			if (loadingView != null
					&& loadingView.getTag() != null
					&& loadingView.getTag().equals(
							warningLoadingTag + "_" + uniqueId)) {
				loadingView.setVisibility(View.GONE);
				loadingView.clearAnimation();
			}
		}

		/**
		 * Runs on a pool thread. A bitmap already found in onPreExecute is cached and returned
		 * without a remote fetch. Otherwise alarms with pictures are loaded through
		 * CommonUtils.loadAlarmBitmap, and any non-null result is cached under the uniqueID.
		 */
		@Override
		protected Bitmap doInBackground(String... params) {
			// A task cancelled while it waited in the pool's queue returns at once; onPostExecute
			// is then skipped and onCancelled runs instead.
			if (isCancelled()) {
				Logger.info("AlarmMessageAdapter2","isCancelled---");
				return null;
			}
			if (bitmap != null) {
				Logger.info("AlarmMessageAdapter2","doInBackground  bitmap-->" + bitmap);
				AlarmBitmapCache.getInstance().put(uniqueId, bitmap);
				return bitmap;
			}
			Logger.info("AlarmMessageAdapter2","Account.getInstance().getSubsign() isEmpty-->"
							+ TextUtils.isEmpty(Account.getInstance().getSubsign()));

			Logger.info("AlarmMessageAdapter2","Account.getInstance().getRichMediaUrl()-->"
							+ Account.getInstance().getRichMediaUrl());

			if (alarm.getIsPic() == 0) {
				return bitmap;
			}
			Logger.error("AlarmMessageAdapter2","doInBackground  _alarm.getMac()-->"
							+ alarm.getMac());

			bitmap = CommonUtils.loadAlarmBitmap(alarm);

			if (bitmap != null) {
				AlarmBitmapCache.getInstance().put(alarm.getUniqueID(),
						bitmap);
			}
			Logger.error("AlarmMessageAdapter2","doInBackground  errorCode-->" + errorCode);
			if (errorCode.equals("040402") || errorCode.equals("040403")) {

				// Cancelling earlier requests with the same tag first keeps at most one token
				// request from this adapter in the queue.
				RequestManager.getInstance().cancelAll(cloudServerTokenTag);
				GetCloudServerToken request = new GetCloudServerToken();
				RequestManager.getInstance().addToQueueWithTag(
						RequestManager.createExtendedRequest(null, request)
								.build(), cloudServerTokenTag);

			}
			return bitmap;
		}

		/**
		 * Paints only when both the card and the picture view still carry this alarm's tags; a
		 * null result hides the card and shows the failure state. The map entry is always removed,
		 * so a later scroll can retry this alarm.
		 */
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			if (cardView != null && cardView.getTag() != null
					&& cardView.getTag().equals(
							warningCardViewTag + "_" + uniqueId)) {
				if (picView != null && picView.getTag() != null
						&& picView.getTag().equals(
								warningPicTag + "_" + uniqueId)) {
					if (bitmap != null) {
						cardView.setVisibility(View.VISIBLE);
						picView.setBackground(new BitmapDrawable(
								ZendevoApplication.getInstance().getResources(),
								bitmap));
					} else {
						cardView.setVisibility(View.GONE);
						picView.setBackground(null);
						showLoadFailed(errorCode);
					}
				}
			}
			hideLoading();
			loadTasks.remove(uniqueId);
		}

		/**
		 * AsyncTask calls this instead of onPostExecute after cancel, so the entry is still
		 * removed and a later scroll can start a new load.
		 */
		@Override
		protected void onCancelled() {
			hideLoading();
			loadTasks.remove(uniqueId);
			super.onCancelled();
		}

		/**
		 * Runs on the thread that called executeOnExecutor, which is the UI thread for the scroll
		 * runnables. It shows the picture area and hides a failure icon left from an earlier
		 * attempt. It then looks for a bitmap in the cache, then in a local file (isPic 1), then
		 * in the first valid image of the alarm's folder (isPic 2).
		 */
		@Override
		protected void onPreExecute() {

			if (picOutView != null && picOutView.getTag() != null
					&& picOutView.getTag().equals(
							warningPicOutViewTag + "_" + uniqueId)) {
				picOutView.setVisibility(View.VISIBLE);
			}
			if (downloadFailView != null
					&& downloadFailView.getTag() != null
					&& downloadFailView.getTag().equals(
							downloadFailTag + "_" + uniqueId)) {
				downloadFailView.setVisibility(View.GONE);
			}
			bitmap = AlarmBitmapCache.getInstance().get(uniqueId);

			if (bitmap == null) {
				if (alarm.getIsPic() == 1) {
					bitmap = FileUtil.loadAlarmPic(alarm);
				} else if (alarm.getIsPic() == 2) {
					Logger.info("AlarmMessageAdapter2","onPreExecute  bitmap-->" + bitmap);
					bitmap = FileUtil.getFirstValidImgBitmap(alarm);
					if (bitmap != null) {
						// Doorbell call pictures (type 100) are resized to 180x100 and then
						// adjusted before display and caching.
						if (alarm.getType() == 100) {
							bitmap = BitmapUtils.resize(bitmap, 180, 100);
							bitmap = BitmapUtils.adjust(bitmap);
						}

					}
				}
			}

			// The spinner appears only when a remote fetch is needed; local or cached pictures go
			// straight to doInBackground.
			if (bitmap == null) {
				showLoading();
			}
			super.onPreExecute();
		}
	}

	/**
	 * Views of one alarm row, cached as the row's tag so a recycled row skips findViewById.
	 */
	private class ChildHolder {
		ImageView ivDetectImage;
		TextView tvMessageTime;
		TextView tvMessageType;
		TextView tvDeviceName;
		ImageView ivPic;
		ImageView ivDownloadFail;
		ImageView ivLoading;
		View childLayout;
		CheckBox cbDelete;
		View lyBitmap;
		ImageView imgRedDot;
		View lyMessage;
		CardView cdPic;

	}

	/**
	 * Views of one day header: the date, the total, and an icon/count pair per badge category.
	 */
	private class GroupHolder {
		TextView tvAlarmDay;
		TextView tvTotal;
		ImageView imgPackage;
		TextView tvPackage;
		ImageView imgCar;
		TextView tvCar;
		ImageView imgAnimation;
		TextView tvAnimation;
		ImageView imgHuman;
		TextView tvHuman;
		ImageView imgFace;
		TextView tvFace;
		LinearLayout flLayout;
		LinearLayout typeCountLayout;
	}

	/**
	 * cancel(true) may interrupt running loads. The map entries are removed later in onCancelled
	 * on the UI thread, not during this loop.
	 */
	public void cancelLoadTasks() {
		if (loadTasks != null && loadTasks.size() > 0) {
			for (LoadPicTask task : loadTasks.values()) {
				task.cancel(true);
			}
		}
	}

	/**
	 * Builds one delete statement per checked alarm, plus a DeviceDeleteEvent delete by message id
	 * for face alarms (type 19), and removes the alarm's local picture files. One statement runs
	 * alone and several run as a batch, so three checked alarms including one face alarm give four
	 * statements in a batch. alarmGroups is left untouched, so the caller reloads the list.
	 */
	public void deleteCheckedAlarms() {
		ArrayList<String> deleteAlarmSqls = new ArrayList<>();
		for (MessageAlarms alarms : alarmGroups) {
			for (MessageAlarm alarm : alarms.getMessageAlarms()) {
				if (alarm.isChecked()) {
					String deleteAlarmSql = AlarmDeleteEvent.buildDeleteSql(
							alarm.getDBID());
					if (19 == alarm
							.getType()) {
						deleteAlarmSqls.add(DeviceDeleteEvent
								.buildDeleteSql(alarm.getMsgId()));
					}
					deleteAlarmSqls.add(deleteAlarmSql);
					if (alarm.getIsPic() == 1) {
						// The path is built from the storage root, the MAC and IPC time plus media
						// prefix; a MAC of "AA", time "123" and prefix "x" give root +
						// "AlarmPic/AA/123x.jpg".
						String path = AppState.storageRootPath + "AlarmPic"
								+ File.separator + alarm.getMac()
								+ File.separator + alarm.getIPCTimes()
								+ alarm.getMediaPre() + ".jpg";
						File file = new File(path);
						if (file.exists()) {
							FileUtil.deleteRecursively(file);
						}
					} else if (alarm.getIsPic() == 2) {
						// Multi-image alarms (isPic 2) keep a folder named like the single-picture
						// file without ".jpg", and the whole folder is removed.
						File folderFile = FileUtil.getAlarmPicFile(alarm.getMac()
								+ File.separator + alarm.getIPCTimes()
								+ alarm.getMediaPre());
						if (folderFile != null && folderFile.exists()) {
							FileUtil.deleteRecursively(folderFile);
						}
					}
				}
			}

		}
		// No checked alarms means an empty list and no database call.
		if (deleteAlarmSqls.size() == 1) {
			String deleteSql = deleteAlarmSqls.get(0);
			MessageDatabase.getInstance().executeSql(deleteSql);
		} else if (deleteAlarmSqls.size() > 1) {
			MessageDatabase.getInstance().executeBatch(deleteAlarmSqls, true);
		}
	}

	/**
	 * Stores the current window for the idle handler. The posted runnable loads thumbnails once
	 * after AppState.pendingBitmapLoad is set and then clears the flag, so the first layout fills
	 * pictures without waiting for the scroll to stop. Rows must be visible for it to run.
	 */
	@Override
	public void onScroll(AbsListView view, int mFirstVisibleItem,
			int mVisibleItemCount, int totalItemCount) {
		firstVisibleItem = mFirstVisibleItem;
		visibleItemCount = mVisibleItemCount;
		Logger.debug("AlarmMessageAdapter2", "onScroll---------------firstVisibleItem="
				+ firstVisibleItem);
		view.post(new Runnable() {
			
			@Override
			public void run() {
				if (AppState.pendingBitmapLoad && mVisibleItemCount > 0) {
					Logger.debug("AlarmMessageAdapter2", "loadBitmaps---------------loadBitmaps----->");
					// The fields are read when the runnable runs, so a later onScroll may already
					// have updated them.
					loadVisibleBitmaps(firstVisibleItem, visibleItemCount);
					AppState.pendingBitmapLoad = false;
				}
				
			}
		});
		
	}

	/**
	 * Scrolling to idle loads thumbnails for the final window on the next UI pass. A touch scroll
	 * or fling cancels every pending or running load, and the idle state restarts loads for the
	 * visible alarms.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			view.post(new Runnable() {
				
				@Override
				public void run() {
					Logger.debug("AlarmMessageAdapter2", "onScroll---------------firstVisibleItem="
							+ firstVisibleItem + "  mVisibleItemCount=" + visibleItemCount);
					loadVisibleBitmaps(firstVisibleItem, visibleItemCount);
				}
			});
			
		} else {
			cancelLoadTasks();
		}
	}

	/**
	 * Sets every alarm's checked flag, reports the new counts and rebinds the rows so the
	 * checkboxes match.
	 */
	public void setAllChecked(boolean checked) {
		for (MessageAlarms alarms : alarmGroups) {
			for (MessageAlarm alarm : alarms.getMessageAlarms()) {
				alarm.setChecked(checked);
			}
		}
		updateCheckedCount();
		notifyDataSetChanged();
	}

	/**
	 * Writes read flags only to the database; the alarms' in-memory read state and red dots stay
	 * as they are until the data is reloaded. One statement runs as a single update and several as
	 * a batch.
	 */
	public void markCheckedAsRead() {
		ArrayList<String> updateSqls = new ArrayList<>();
		for (MessageAlarms alarms : alarmGroups) {
			for (MessageAlarm alarm : alarms.getMessageAlarms()) {
				if (alarm.isChecked()) {
					String sql = AlarmDeleteEvent.buildMarkReadSql(alarm);
					updateSqls.add(sql);
				}
			}
		}
		if (updateSqls.size() == 1) {
			String sql = updateSqls.get(0);
			MessageDatabase.getInstance().executeUpdate(sql);
		} else if (updateSqls.size() > 1) {
			MessageDatabase.getInstance().executeBatch(updateSqls, true);
		}
	}

	/**
	 * Replaces the group list reference and rebinds; tasks already in loadTasks keep running, and
	 * their tag checks decide whether they still paint a row.
	 */
	public void setAlarmGroups(ArrayList<MessageAlarms> alarmGroups) {
		this.alarmGroups = alarmGroups;
		notifyDataSetChanged();
	}

}
