/*
 * Builds the two-column rows of an IoT device list and keeps the devices behind them current
 * through network requests. getDeviceView fills a reused row with up to two cards, gateway or
 * ringbell; gateway buttons send arming commands, and tapping a card opens a detail screen that
 * receives the entity through an application attribute. queryDefenseStates polls last-change times
 * for a device list and, for each gateway, ringbell or smoke sensor whose time differs from the
 * stored one, fires a type-specific query that ends in notifyDataSetChanged on the given adapter.
 * Photo doorbells are read from the local store instead, and an empty store result starts a paged
 * offline message sync that records the highest message ids in AppPrefs and sets
 * AppState.offlineSyncFinished when it ends.
 */
package com.zendevo.zendevo.module.main.cameraitem;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseDevice2;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.tsl.PropertyValue;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.common.view.ViewFinder;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.request.DeviceStatusLastTimeRequest;
import com.zendevo.zendevo.request.GatewayControlRequest;
import com.zendevo.zendevo.request.GetOfflineMessagesRequest;
import com.zendevo.zendevo.request.QueryDeviceInfo;
import com.zendevo.zendevo.request.QueryIpcSubdeviceRequest;
import com.zendevo.zendevo.request.RingBellProperties;
import com.zendevo.zendevo.module.iot.IOTRingBellActivity;
import com.zendevo.zendevo.module.ringbell.ZendevoRingBellActivity;
import com.zendevo.zendevo.module.ringbell.RingBellModifyAccountActivity;
import com.zendevo.zendevo.module.setting.GatewayDetailActivity2;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so state lives on the device objects, in AppState and in AppPrefs rather
 * than in instances.
 */
public class DeviceListUtils {

	private static Map<Context, List<MessageAlarm>> cacheMessageAlarms = new HashMap<>();

	/**
	 * Fills one list row with the cards for up to two devices; a null device leaves its slot
	 * empty, and devices of any type other than GATEWAY or RINGBELL add no card.
	 */
	public static View getDeviceView(View convertView, BaseDevice2 firstDevice, BaseDevice2 secondDevice, final Context context, final BaseAdapter listAdapter){
		if(convertView == null){
			// The row layout's root must be a LinearLayout, because the cast below depends on it.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_iot_device_item, null);
		}
		LinearLayout rowLayout = (LinearLayout) convertView;
		// A recycled row still holds the cards of the devices it showed before, so they are
		// removed and fresh cards are inflated on every call.
		rowLayout.removeAllViews();
		if(firstDevice != null){
			if(firstDevice.getType() == EDeviceType.GATEWAY) {
				addGatewayItem(rowLayout, context, firstDevice);
			}else if(firstDevice.getType() == EDeviceType.RINGBELL){
				addRingbellItem(rowLayout,context, firstDevice);
			}
		}
		if(secondDevice != null){
			if(secondDevice.getType() == EDeviceType.GATEWAY) {
				addGatewayItem(rowLayout, context, secondDevice);
			}else if(secondDevice.getType() == EDeviceType.RINGBELL){
				addRingbellItem(rowLayout,context, secondDevice);
			}
		}


		return convertView;
	}

	private static void addGatewayItem(final ViewGroup viewGroup, final  Context context, final BaseDevice2 device){
		final Gateway gateway = (Gateway) device;
		View childView = LayoutInflater.from(context).inflate(R.layout.adapter_iot_device_gw_item, null);
		// Each card is half of the screen width minus 45dp. With a 15dp left margin on both cards,
		// 15dp is left on the right, e.g. 1080px at density 3 gives (1080-135)/2 = 472px per card.
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams((AppState.screenWidth- DensityUtils2.dpToPx(45))/2, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = DensityUtils2.dpToPx(15);
		childView.setLayoutParams(layoutParams);
		((TextView)ViewFinder.findView(childView,R.id.tv_gateway_name)).setText(device.getDeviceName());
		// Status 1 selects the arming button, 0 the disarming button and 2 the home button,
		// matching the values setGatewayArming sends; all three are disabled while the gateway is
		// offline.
		ViewFinder.findView(childView,R.id.iv_gateway_control_arming).setSelected(gateway.getArmingStatus() == 1);
		ViewFinder.findView(childView,R.id.iv_gateway_control_arming).setEnabled(device.isIOTonline());
		ViewFinder.findView(childView,R.id.iv_gateway_control_disarming).setSelected(gateway.getArmingStatus() == 0);
		ViewFinder.findView(childView,R.id.iv_gateway_control_disarming).setEnabled(device.isIOTonline());
		ViewFinder.findView(childView,R.id.iv_gateway_control_home).setSelected(gateway.getArmingStatus() == 2);
		ViewFinder.findView(childView,R.id.iv_gateway_control_home).setEnabled(device.isIOTonline());
		ViewFinder.findView(childView,R.id.iv_gateway_status).setSelected(device.isIOTonline());
		ViewFinder.findView(childView,R.id.tv_gateway_name).setSelected(device.isIOTonline());
		ViewFinder.findView(childView,R.id.tv_gateway_status).setSelected(device.isIOTonline());
		((TextView)ViewFinder.findView(childView,R.id.tv_gateway_status)).setText(device.isIOTonline() ? R.string.s_online : R.string.s_offline);
		childView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(context,GatewayDetailActivity2.class);
				// The intent carries no extras; the detail screen gets the gateway from this
				// application attribute, which must be set before startActivity.
				ZendevoApplication.getInstance().putAttribute("extra_gateway_entity",device);
				context.startActivity(intent);

			}
		});

		// The three buttons are kept in one array so that the request callback can reselect all of
		// them once the server accepts the new status.
		final View[] armingViews = new View[3];
		armingViews[0] = ViewFinder.findView(childView,R.id.iv_gateway_control_arming);
		armingViews[1] = ViewFinder.findView(childView,R.id.iv_gateway_control_disarming);
		armingViews[2] = ViewFinder.findView(childView,R.id.iv_gateway_control_home);

		// A tap does not change the selection right away; setGatewayArming updates it only after
		// the request succeeds.
		ViewFinder.findView(childView,R.id.iv_gateway_control_arming).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setGatewayArming(gateway,1,armingViews);
			}
		});
		ViewFinder.findView(childView,R.id.iv_gateway_control_disarming).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setGatewayArming(gateway,0,armingViews);
			}
		});
		ViewFinder.findView(childView,R.id.iv_gateway_control_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setGatewayArming(gateway,2,armingViews);
			}
		});

		viewGroup.addView(childView);
	}


	/**
	 * Builds a ringbell card with the same width and margin as the gateway card. The click handler
	 * picks the target screen from the entity's state at tap time, not at bind time.
	 */
	private static void addRingbellItem(ViewGroup viewGroup,final  Context context, final BaseDevice2 device){
		final Ringbell ringbell = (Ringbell) device;
		View childView = LayoutInflater.from(context).inflate(R.layout.adapter_iot_device_ringbell_item, null);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams((AppState.screenWidth- DensityUtils2.dpToPx(45))/2, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = DensityUtils2.dpToPx(15);
		childView.setLayoutParams(layoutParams);
		childView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entity is set before any branch, so each of the three screens can read it
				// from the application attribute.
				ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity",ringbell);
				// A ringbell with property values opens the IOT screen. Without them, a ringbell
				// in reset status opens the account screen and any other opens the standard
				// ringbell screen.
				if(ringbell.getPropertyValues() != null) {
					final Intent intent = new Intent(context, IOTRingBellActivity.class);
					context.startActivity(intent);
				}else{
					if(ringbell.isResetStatus()){
						final Intent intent = new Intent(context, RingBellModifyAccountActivity.class);
						context.startActivity(intent);
					}else {
						final Intent intent = new Intent(context, ZendevoRingBellActivity.class);
						context.startActivity(intent);
					}

				}
			}
		});
		// A "deviceName" property overrides the stored name on the entity itself, so the new name
		// persists on the device object beyond this card.
		if(device.getPropertyValues() != null && device.getPropertyValues().get("deviceName") != null) {
			device.setDeviceName(((PropertyValue) device.getPropertyValues().get("deviceName")).getValue());
		}
		((TextView)ViewFinder.findView(childView,R.id.tv_ringbell_name)).setText(device.getDeviceName());
		ViewFinder.findView(childView,R.id.iv_ringbell_status).setSelected(device.isIOTonline());
		ViewFinder.findView(childView,R.id.tv_ringbell_name).setSelected(device.isIOTonline());
		ViewFinder.findView(childView,R.id.tv_ringbell_status).setSelected(device.isIOTonline());
		((TextView)ViewFinder.findView(childView,R.id.tv_ringbell_status)).setText(device.isIOTonline() ? R.string.s_online : R.string.s_offline);
		if(device.isIOTonline()){
			int wifiStatusGrade = device.getWifiStatus();
			// Grades 0 to 3 each pick a drawable, lm_ when themeStyle is 0 and dm_ otherwise. Any
			// other grade leaves the icon as inflated from the layout.
			switch (wifiStatusGrade) {
				case 0:
					ViewFinder.findView(childView, R.id.iv_ringbell_wifi_status).setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_devices_network_wifi0 : R.drawable.dm_devices_network_wifi0);
					break;
				case 1:
					ViewFinder.findView(childView, R.id.iv_ringbell_wifi_status).setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_devices_network_wifi1 : R.drawable.dm_devices_network_wifi1);
					break;
				case 2:
					ViewFinder.findView(childView, R.id.iv_ringbell_wifi_status).setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_devices_network_wifi2 : R.drawable.dm_devices_network_wifi2);
					break;
				case 3:
					ViewFinder.findView(childView, R.id.iv_ringbell_wifi_status).setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_devices_network_wifi3 : R.drawable.dm_devices_network_wifi3);
					break;
			}
		}else{
			ViewFinder.findView(childView, R.id.iv_ringbell_wifi_status).setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_devices_network_no_wifi : R.drawable.dm_devices_network_no_wifi);
		}
		viewGroup.addView(childView);
	}



	/**
	 * Linear search that returns the first device whose ivid equals the given one, or null when
	 * none matches.
	 */
	private static BaseDevice2 findDeviceByIvid(ArrayList<BaseDevice2> devicesList,String ivid){
		for(BaseDevice2 device : devicesList){
			if(device.getIvid().equals(ivid)){
				return device;
			}
		}
		return null;
	}

	/**
	 * Does nothing for a null or empty list. Photo doorbells are refreshed at once from local
	 * data; every other device waits for the server's last-change times.
	 */
	public static void queryDefenseStates(final ArrayList<BaseDevice2> devices,final BaseAdapter basicAdapter){
		if(devices != null && devices.size() > 0){
			// The ivids are joined with a trailing comma, e.g. ivids A and B give "A,B,".
			final StringBuffer ivids = new StringBuffer();
			for(BaseDevice2 device : devices) {
				ivids.append(device.getIvid());
				ivids.append(",");
			}
			for(int i = 0; i < devices.size(); i++){
				if(devices.get(i).getType() == EDeviceType.PHOTODOORBELL){
					updatePhotoDoorbellStatus((PhotoDoorbell) devices.get(i),basicAdapter);
				}
			}

			DeviceStatusLastTimeRequest deviceStatusLastTimeRequest = new DeviceStatusLastTimeRequest(ivids.toString());
			// One tagged request covers every device. The response is expected to be a JSONArray
			// of objects with "ivid" and "lastTime"; entries missing either field or naming an
			// unknown ivid are skipped.
			RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
				@Override
				public void onSuccess(Request request, Object result) {
					if(result == null){
						return;
					}
					try {
						JSONArray lastTimesObject = (JSONArray) result;
						for(int i = 0; i < lastTimesObject.length(); i++){
							JSONObject ividObject = lastTimesObject.getJSONObject(i);
							if(ividObject == null) {
								continue;
							}
							if(ividObject.isNull("ivid") || ividObject.isNull("lastTime")){
								continue;
							}
							String ivid = ividObject.getString("ivid");
							long lastTime = ividObject.getLong("lastTime");
							BaseDevice2 device = findDeviceByIvid(devices, ivid);
							if(device == null){
								continue;
							}
							// Only refresh devices whose state changed since the last query
							if(device.getType() == EDeviceType.GATEWAY && lastTime != device.getLastTime()){
                                queryGatewayStatus((Gateway)device,basicAdapter);
							}else if(device.getType() == EDeviceType.RINGBELL && lastTime != device.getLastTime()){
                                queryRingbellProperties((Ringbell) device,basicAdapter);
							}else if(device.getType() == EDeviceType.SMOKESENSOR && lastTime != device.getLastTime()){
                                refreshSmokeSensor((SmokeSensor) device,basicAdapter);
							}
							// The time is stored for every matched device, refreshed or not, so
							// the next poll compares against the newest value.
							device.setLastTime(lastTime);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Request request, int errorCode, String errorStr) {

				}
			},deviceStatusLastTimeRequest).build(),"device_defense_state_tag");
		}
	}
	/**
	 * Asks the local camera store for the latest alarm of this one doorbell. A null result does
	 * nothing.
	 */
	private static void updatePhotoDoorbellStatus(final PhotoDoorbell doorbell,final  BaseAdapter listAdapter){
		Logger.info("","updatePhotoDoorBellStatus");
		List<CommenEntry> baseDevices = new ArrayList<>();
		CommenEntry commenEntry = new CommenEntry();
		commenEntry.setData(doorbell);
		baseDevices.add(commenEntry);
		ArrayList<MessageAlarms> messageAlarmsList = CameraStore.queryMessageAlarms(baseDevices, null);
		if(messageAlarmsList != null){
			if(messageAlarmsList.size() > 0){
				// Only a first entry holding exactly one alarm fills in the doorbell's last-alarm
				// title and cloud date and redraws the list; zero or several alarms change
				// nothing.
				if(messageAlarmsList.get(0).getMessageAlarms().size() == 1){
					doorbell.setHasLastAlarmMsg(true);
					MessageAlarm lastAlarm = messageAlarmsList.get(0).getMessageAlarms().get(0);
					String cloudFileTime = lastAlarm.getCloudDate();
					doorbell.setAlarmTitle(lastAlarm.getTitle());
					doorbell.setAlarmCloudDate(cloudFileTime);

					listAdapter.notifyDataSetChanged();
				}
			}else{
				// An empty store result starts a server sync for offline messages.
				startOfflineMessageSync();
			}
		}
	}

	/**
	 * Clears the finished flag before paging starts. The page limit is the number of cameras,
	 * NVRs, bpiInfos and photo doorbells, so with none of them the sync ends at once.
	 */
	private static void startOfflineMessageSync() {
		AppState.offlineSyncFinished = false;
		int count = AppState.cameraList.size() + AppState.nvrList.size()
				+ AppState.bpiInfos.size() + AppState.photoDoorbells.size();
		// The stored maximum message id is read once here, and every page compares against this
		// value even after it is raised.
		long userMaxMsgId = new AppPrefs(ZendevoApplication.getInstance()).getUserMaxMsgId();
		fetchOfflineMessages(0, userMaxMsgId, count, new ArrayList<MessageAlarm>());
	}

	/**
	 * Fetches one page of offline messages starting from targetMsgId (0 for the first page), then
	 * either stops or recurses with one less loopCount. Messages parsed from all pages collect in
	 * the shared messageAlarmIds list.
	 */
	private static void fetchOfflineMessages(final long targetMsgId, final long userMaxMsgId,
											 final int loopCount, final List<MessageAlarm> messageAlarmIds) {
		//获取消息接口
		Logger.debug("", "user_max_msg_id: " + userMaxMsgId);
		if(loopCount <= 0){
			AppState.offlineSyncFinished = true;
			return;
		}
		GetOfflineMessagesRequest getOfflineMessagesRequest = new GetOfflineMessagesRequest(targetMsgId);
		RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
			@Override
			public void onSuccess(Request request, Object result) {
				JSONObject responseObject = (JSONObject) result;
				JSONArray msgArray = null;
				int minMsgNum = 0;
				try {
					msgArray = responseObject.getJSONArray("msgList");
					minMsgNum = responseObject.getInt("minMsgNum");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A response without "msgList", or with an empty one, ends the sync after saving
				// what earlier pages collected. If only "minMsgNum" is missing it stays 0, so just
				// the id test below can stop paging.
				if(msgArray == null || msgArray.length() <=  0){
					saveMessageAlarmIds(messageAlarmIds);
					AppState.offlineSyncFinished = true;
					return;
				}
				final JSONArray messages = msgArray;
				final int minCount = minMsgNum;
				// Parsing runs on the thread pool and the decision runs on the main handler. The
				// next page is requested only from that main-thread step, so pages never overlap.
				AppState.threadPool.submit(() -> {
					final List<MessageAlarm> list = new ArrayList<>();
					try {
						// The array is walked from its last element to its first. list[0]
						// therefore holds the last array entry and the final list element holds
						// the first array entry.
						for(int i = messages.length() - 1; i >= 0; i--) {
							MessageAlarm message = CommonUtils.parseOfflinePushMessage(messages.get(i).toString(), userMaxMsgId, loopCount);
							if(message != null){
								list.add(message);
								messageAlarmIds.add(message);
							}
						}
					}catch (JSONException e) {
					}
					// 主线程发送
					AppState.mainHandler.post(() -> {
						if (list.size() > 0) {
							long firstMsgId = Long.parseLong(list.get(0).getMsgId());
							long lastMsgId = Long.parseLong(list.get(list.size() - 1).getMsgId());
							// The global maximum in AppPrefs only ever rises; a page whose
							// lastMsgId is not above it leaves the value unchanged.
							if(new AppPrefs(ZendevoApplication.getInstance()).getUserMaxMsgId() < lastMsgId) {
								new AppPrefs(ZendevoApplication.getInstance()).setUserMaxMsgId(lastMsgId);
							}
							// Keep paging back while full pages arrive and older unseen messages remain
							if (messages.length() < minCount || userMaxMsgId >= firstMsgId) {
								saveMessageAlarmIds(messageAlarmIds);
								AppState.offlineSyncFinished = true;
								return;
							} else {
								fetchOfflineMessages(firstMsgId, userMaxMsgId, loopCount - 1, messageAlarmIds);
							}
						} else {
							saveMessageAlarmIds(messageAlarmIds);
							AppState.offlineSyncFinished = true;
						}
					});
				});
			}
			@Override
			public void onFailure(Request request, int errorCode, String errorStr) {
				// A failed page still saves the ids gathered so far and marks the sync finished,
				// so no page is retried.
				saveMessageAlarmIds(messageAlarmIds);
				AppState.offlineSyncFinished = true;
			}
		},getOfflineMessagesRequest).build(), "get_offline_message_all");
	}
	/**
	 * Sends the "defenseStatus" command for one gateway. Only on success are the entity and the
	 * three buttons updated; a failure keeps the previous selection. Null slots in the array are
	 * skipped.
	 */
	private static void setGatewayArming(final Gateway gateway,final int status,final View[] armingViews){
		GatewayControlRequest gatewayControlRequest = new GatewayControlRequest(gateway.getIvid(),"defenseStatus",status);
		RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
			@Override
			public void onSuccess(Request request, Object object) {
				gateway.setArmingStatus(status);
				if(armingViews[0] != null) {
					armingViews[0].setSelected(status == 1);
				}
				if(armingViews[1] != null) {
					armingViews[1].setSelected(status == 0);
				}
				if(armingViews[2] != null) {
					armingViews[2].setSelected(status == 2);
				}
			}

			@Override
			public void onFailure(Request request, int errorCode, String errorMsg) {

			}
		},gatewayControlRequest).build());

	}


	/**
	 * Keeps, per MAC, the highest message id seen, e.g. a stored 40 and messages 35 and 52 leave
	 * 52. Each message id must parse as a long.
	 */
	private static void saveMessageAlarmIds(List<MessageAlarm> messageAlarms) {
		if(messageAlarms == null){
			return;
		}
		for(MessageAlarm messageAlarm : messageAlarms){
			long preMaxMessageId = new AppPrefs(ZendevoApplication.getInstance()).getUserLong(messageAlarm.getMac());
			long newMsgId = Long.parseLong(messageAlarm.getMsgId());
			if(preMaxMessageId < newMsgId){
				new AppPrefs(ZendevoApplication.getInstance()).setUserLong(messageAlarm.getMac(), Long.parseLong(messageAlarm.getMsgId()));
			}
		}
	}


	/**
	 * Reads "hostStatus" from the device info response and copies it onto the gateway. When the
	 * adapter, the response or hostStatus is null, the gateway is left untouched.
	 */
	private static void queryGatewayStatus(final Gateway gateway,final BaseAdapter basicAdapter){
		QueryDeviceInfo queryDeviceInfo = new QueryDeviceInfo(gateway.getIvid());
		RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
			@Override
			public void onSuccess(Request request, Object object) throws JSONException {
				if(basicAdapter == null){
					return;
				}
				if(object == null){
					return;
				}
				JSONObject responseObject = (JSONObject) object;
				if(responseObject.isNull("hostStatus")){
					return;
				}
				JSONObject hostStatus = responseObject.getJSONObject("hostStatus");
				// Absent fields fall back to defaults: not charging, battery grade 0, offline, not
				// alarming, status 0, wifi grade 0 and null strings.
				boolean isCharging = (hostStatus.isNull("powerSupply")) ? false : (hostStatus.getInt("powerSupply")== 1);
				// The level maps to grades 0 to 4 by integer division, e.g. 1 to 20 give 0, 21
				// gives 1 and 100 gives 4; a level of 0 also gives 0.
				int batteryGrade = (hostStatus.isNull("batteryLevel")) ? 0 : (((hostStatus.getInt("batteryLevel") - 1) / 20));
				boolean isOnline = !hostStatus.isNull("online") && hostStatus.getInt("online") == 1;
				boolean isAlarming = !hostStatus.isNull("alarm") && hostStatus.getInt("alarm") == 1;
				int armingStatus = hostStatus.isNull("defenseStatus") ? 0 : hostStatus.getInt("defenseStatus");
				int wifiStatusGrade = hostStatus.isNull("wifiLevel") ? 0 : hostStatus.getInt("wifiLevel");
				// The temperature gets a Celsius sign and the humidity a percent sign appended, so
				// both are stored as display strings.
				String temperatureResultString = hostStatus.isNull("temperature") ? null : hostStatus.getString("temperature") + "\u2103";
				String humidityResultString = hostStatus.isNull("humidity") ? null : hostStatus.getString("humidity") + "%";
				String softVersion = hostStatus.isNull("softVersion") ? null : hostStatus.getString("softVersion");
				String hostLan = hostStatus.isNull("hostLan") ? null : hostStatus.getString("hostLan");
				// Charging overrides the computed grade with 5, one above the highest grade the
				// formula gives for levels up to 100.
				if (isCharging) {
					gateway.setBatteryStatus(5);
				} else {
					gateway.setBatteryStatus(batteryGrade);
				}
				gateway.setAlarming(isAlarming);
				gateway.setArmingStatus(armingStatus);
				gateway.setWifiStatus(wifiStatusGrade);
				gateway.setTempereture(temperatureResultString);
				gateway.setHumidity(humidityResultString);
				gateway.setSoftwareVersion(softVersion);
				gateway.setHostLan(hostLan);
				gateway.setIOTonline(isOnline);
				basicAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Request request, int errorCode, String errorMsg) {

			}
		},queryDeviceInfo).build(),"query_gw_device_status_tag");

	}

	/**
	 * The callback reads nothing from the response; it only redraws the list, and does nothing
	 * when the adapter is null.
	 */
	private static void queryRingbellProperties(final Ringbell ringbell, final BaseAdapter listAdapter){
		RingBellProperties queryIpcSubdeviceRequest = new RingBellProperties(ringbell);
		RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
			@Override
			public void onSuccess(Request request, Object object) {
				   if(listAdapter == null){
					   return;
				   }
				   listAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Request request, int errorCode, String errorMsg) {

			}
		},queryIpcSubdeviceRequest).build(),"get_ringbell_properties_tag");
	}

	/**
	 * Like the ringbell query, the callback only redraws the list. This request goes through
	 * addToQueue without a tag, unlike the gateway and ringbell queries.
	 */
	private static void refreshSmokeSensor(final SmokeSensor smokeSensor,final BaseAdapter listAdapter){
		QueryIpcSubdeviceRequest queryIpcSubdeviceRequest = new QueryIpcSubdeviceRequest(smokeSensor);
		RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
			@Override
			public void onSuccess(Request request, Object object) throws JSONException {
				   if(listAdapter == null){
					   return;
				   }
				   listAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Request request, int errorCode, String errorMsg) {

			}
		},queryIpcSubdeviceRequest).build());
	}

}
