/*
 * Holds one camera's connection details (UID, IP, DDNS, ports, credentials) and cached device
 * metadata, and drives the native SDK handle through its lifecycle. create() picks P2P or IP/DDNS
 * from connectType and the available addresses, resolves DDNS, and stores the resulting handle in
 * handlerNO; release() frees it and resets handlerNO to 0 so the next create() builds a new one.
 * login() creates or reuses the handle, checks its state, fires an asynchronous wake-up request
 * for low-power devices, and runs the native login, while overlapping callers wait on the
 * isLogin/isBreak flags and then return the shared mLoginReturn. After a successful check or
 * login, an EventMessageRunnable listens for low-power events and reports back through handleMsg
 * on the main looper, which can log out and stop the listener.
 */
package com.zendevo.zendevo.entity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivityListener;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;
import com.zendevo.zendevo.request.UpdateLowPowerDeviceRequest;
import com.zendevo.zendevo.service.EventMessageRunnable;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.EncryptionPolicy;
import com.ellara.sdk.ipc.BatteryInfo;
import com.ellara.sdk.ipc.CameraDetectConfig;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.DevState;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.ScheduleRecordConfig;
import com.ellara.sdk.ipc.ScheduleSleepConfig;
import com.ivyio.sdk.ConnectionInfo;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 设备对象实体类
 */
public class Camera extends BaseDevice implements Serializable, BaseActivityListener.MessageListener {

	private static final String TAG = "Camera";

	private int IOTDEVICERebootState;
	private String Id = "";

	/**
	 * Set by create(): 0 when the P2P path is chosen, 1 for IP/DDNS. connectDevice() compares it
	 * with connectType and writes it to CameraStore when they differ, so the path that worked
	 * becomes the stored preference.
	 */
	private int conn_connType;// 连接方式
	private int interval;

	private CameraDetectConfig detectConfig = new CameraDetectConfig();

	private BatteryInfo batteryInfo;
	/**
	 * Native handle; a value of 0 or less means no handle exists. It is volatile because create()
	 * reads it outside the lock for its fast path, while the write happens inside synchronized
	 * (this).
	 */
	private volatile int handlerNO = 0;
	/**
	 * 权限
	 */
	private ECameraPermission permission = ECameraPermission.UNKNOW;

	/** 是否是网关子设备 */
	private boolean isGatewayGamera;
	private String macId;
	private boolean isSettingCompensation = false;

	private boolean isConnected = false;

	private boolean isOnline = false;

	private String productName;
	private int deviceType;
	private int isSupportHdr = -1;
	private int isSupportEpt = -1;
	private int supportStore;

	private int streamType = 0;
	/** The channel of its device the camera's video is on: a base station's channel, else 0. */
	private int channel;

	private EWifiTestState wifiTestState = EWifiTestState.UNSOPPORT;

	private ESharedType shareType = ESharedType.NOT_SHARE;

	private ScheduleRecordConfig scheduleRecordConfig;

	private ScheduleSleepConfig scheduleSleepConfig;

	private ActiveGrant activeGrant;

	private int alexaSupport;

	private String appVersion;

	private String sysVersion;

	private String additionInfo;

	private String aliasName;

	List<CurrentCloudServcer> currentCloudServcerList;

	private CurrentCloudServcer mCurrentCloudService;

	private PushConfigInfo pushConfigInfo;

	private int productType;

	public boolean isDetectConfigUpdated = false;
	public boolean isDDNSPortUpdated = false;
	public boolean isPushMinorLanguageUpdated = false;
	public boolean isSetAlexaUpdated = false;
	private boolean storageOpened;

	private int supportRichMedia;

	/**
	 * Set to true by connectDevice() when a UID matching the create() pattern logs in with the
	 * stored alternate password and the result is 0 or 15; cleared only through
	 * setUpdateCloudPassword().
	 */
	private boolean isNeedUpdateCloudPassword = false;

	public Camera() {
		// type is inherited from BaseDevice and marks this device as a camera.
		type = EDeviceType.CAMERA;
	}

	public boolean isNeedUpdateCloudPassword() {
		return isNeedUpdateCloudPassword;
	}

	public void setUpdateCloudPassword(boolean isNeedUpdateCloudPassword) {
		this.isNeedUpdateCloudPassword = isNeedUpdateCloudPassword;
	}

	private ZendevoRtmpInfo zendevoRtmpInfo;

	private int googleSupport;
	private ProductAllInfo productAllInfo;

	private IvyTSLMode ivyTSLMode;

	private EAlexaState alexaState = null;
	/**
	 * Stored preference read by both create() methods: 0 prefers P2P whenever a UID is present,
	 * and any other value prefers IP/DDNS unless both the IP and DDNS are empty.
	 */
	private int connectType = 0;
	private String password;

	public int audioState;

	private UsingCloudService mUsingCloudService;
	private int firstcCick;
	// 支持p2p
	private int supportP2p;
	private String username, ip, ddns;
	private String ipcUid;
	private int ipMediaPort, ipPort, ddnsPort;
	/**
	 * Filled on the thread pool by setLoginBehavior() after a login, so it can still be null or
	 * hold the previous login's info when login() returns.
	 */
	private ConnectionInfo info4APP;
	private DevState deviceState;
	private DevInfo deviceInfo;
	/**
	 * 是否存在未读消息
	 */

	private boolean isExistUnreadMsg;

	private int migratedStatus = -1;// 是否已经迁移该uid
	/**
	 * When non-empty, both create() methods pass it to the native SDK in place of the ipcUid.
	 */
	private String migratedUid;// 迁移后ipcuid

	private String mOemCode = "";

	private int googleoralexaenable;

	private int freeCloudSwitch;

	private String upgradeTime;

	private List<FosVideo> cloudVideoList = new ArrayList<FosVideo>();

	/**
	 * Starts true and is cleared after the first login attempt by loginInLan(), connectDevice()
	 * and login(boolean).
	 */
	private boolean isFirstConnect = true;

	private String mIvid = "";

	private boolean isFirstStartAPP = true;

	/**
	 * 是否低功耗待命中
	 */
	public boolean isLowPowerSleeping = true;

	/** 是否支持多人脸识别 **/
	private boolean isMultiFace;

	/**
	 * 是否新iot平台
	 */
	private boolean isNewIOTPlatform;
	/**
	 * 是否正在登录
	 */
	private volatile boolean isLogin = false;
	/**
	 * 登录结果
	 */
	private int mLoginReturn = -1;
	/**
	 * 设备触发唤醒低功耗静默期间置false
	 */
	private boolean enableWakeUpLowPower = true;

	private int hasusertag;

	/**
	 * Replaced or merged by setPresets(), depending on whether a list is already held.
	 */
	private ArrayList<PresetInfo> mlistpresets;

	public void setFreeCloudSwitch(int freeCloudSwitch) {
		this.freeCloudSwitch = freeCloudSwitch;
	}

	public void setGoogleoralexaenable(int googleoralexaenable) {
		this.googleoralexaenable = googleoralexaenable;
	}

	public int getGoogleoralexaenable() {
		return googleoralexaenable;
	}

	/**
	 * IsEquipmentUpgrade() parses this string as epoch milliseconds.
	 */
	public void setUpgradeTime(String upgradeTime) {
		Log.e("dsadasdasd", "upgradeTime=  " + upgradeTime);
		this.upgradeTime = upgradeTime;
	}

	public int getIOTDEVICERebootState() {
		return IOTDEVICERebootState;
	}

	/**
	 * Returns true when upgradeTime parses as a millisecond timestamp no more than 300,000 ms (5
	 * minutes) old. Example: a value of now minus 120000 gives elapsed 120000 ≤ 300000, so true;
	 * now minus 400000 gives false. A future timestamp gives a negative elapsed time and therefore
	 * also returns true. An empty or non-numeric value makes the parse throw; the exception is
	 * swallowed and false is returned.
	 */
	public boolean IsEquipmentUpgrade() {
		boolean inUpgrade = false;
		try {
			if (!TextUtils.isEmpty(upgradeTime)) {
				long upgradeTimes = Long.parseLong(upgradeTime);
				long nowTime = System.currentTimeMillis();
				long elapsedTime = nowTime - upgradeTimes;

				if (elapsedTime <= 300 * 1000) {// 5分钟以内
					inUpgrade = true;
				}
			}
		} catch (Exception e) {
		}
		return inUpgrade;
	}

	public void setIOTDEVICERebootState(int iOTDEVICERebootState) {
		IOTDEVICERebootState = iOTDEVICERebootState;
	}

	public String getUpgradeTime() {
		return upgradeTime;
	}

	/**
	 * Returns the held list itself, so changes made by the caller change this camera's list.
	 */
	public List<FosVideo> getCloudVideoList() {
		return cloudVideoList;
	}

	public void setCloudVideoList(List<FosVideo> cloudVideoList) {
		this.cloudVideoList = cloudVideoList;
	}

	public DevState getDeviceState() {
		return deviceState;
	}

	public void setDeviceState(DevState deviceState) {
		this.deviceState = deviceState;
	}

	public DevInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(DevInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getId() {
		return Id;
	}

	public void setId(String ID) {
		this.Id = ID;
	}

	public UsingCloudService getUsingCloudService() {
		return mUsingCloudService;
	}

	public void setUsingCloudService(UsingCloudService mUsingCloudService) {
		this.mUsingCloudService = mUsingCloudService;
	}

	public int getFreeCloudSwitch() {
		return freeCloudSwitch;
	}

	public int getConnectType() {
		return connectType;
	}

	public void setConnectType(int connectType) {
		this.connectType = connectType;
	}

	public int getConn_connType() {
		return conn_connType;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * When no BatteryInfo is held, it rebuilds one from the JSON string stored for this camera
	 * under the current account's user name, reading the keys quantity, ischarge and chargeType
	 * when present. Example: {"quantity":80,"ischarge":1} yields quantity 80, isCharge 1, and
	 * chargeType left at its default. The parsed object is returned but not assigned to the field,
	 * so each call re-reads the store until setBatteryInfo() is called. Malformed JSON prints the
	 * stack trace and returns the null field.
	 */
	public BatteryInfo getBatteryInfo() {
		if (batteryInfo == null) {
			String storedBatteryInfo = CameraStore.getBatteryInfo(this, Account.getInstance().getUserName());
			Logger.debug(TAG, "getBatteryInfo batteryInfo=" + storedBatteryInfo);
			if (!TextUtils.isEmpty(storedBatteryInfo)) {
				try {
					BatteryInfo batteryInfo = new BatteryInfo();
					org.json.JSONObject json = new org.json.JSONObject(storedBatteryInfo);
					if (!json.isNull("quantity")) {
						batteryInfo.quantity = json.getInt("quantity");
					}
					if (!json.isNull("ischarge")) {
						batteryInfo.isCharge = json.getInt("ischarge");
					}
					if (!json.isNull("chargeType")) {
						batteryInfo.chargeType = json.getInt("chargeType");
					}
					return batteryInfo;
				} catch (org.json.JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return batteryInfo;
	}

	public void setBatteryInfo(BatteryInfo batteryInfo) {
		this.batteryInfo = batteryInfo;
	}

	public int getDdnsPort() {
		return ddnsPort;
	}

	public void setDdnsPort(int ddnsPort) {
		// Negative ports are clamped to 0; setIpMediaPort and setIpPort do the same.
		if (ddnsPort < 0) {
			ddnsPort = 0;
		}
		this.ddnsPort = ddnsPort;
	}

	public int getIpMediaPort() {
		return ipMediaPort;
	}

	public void setIpMediaPort(int ipMediaPort) {
		if (ipMediaPort < 0) {
			ipMediaPort = 0;
		}
		this.ipMediaPort = ipMediaPort;
	}

	/**
	 * 创建该设备句柄
	 * 
	 * @param isLocal
	 *            是否是局域网内
	 * @return 设备句柄
	 */
	public int create(boolean isLocal) {
		// Fast path without the lock. The same check is repeated inside synchronized (this), so
		// two threads racing here do not both call the native create.
		if (getHandlerNO() > 0) {
			return getHandlerNO();
		}
		int handler;
		synchronized (this) {
			if (getHandlerNO() > 0) {
				return getHandlerNO();
			}
			if (this.connectType == 0) {// 优先P2P
				if (!TextUtils.isEmpty(getIpcUid())) {
					conn_connType = 0;
				} else {
					conn_connType = 1; // IP, DDNS
				}
			} else {// ipddns优先
				if (TextUtils.isEmpty(getDdns()) && TextUtils.isEmpty(getIp())) {
					conn_connType = 0; // P2P认证
				} else {
					conn_connType = 1; // IP, DDNS
				}
			}
			// For native UIDs the DDNS name is cleared, so getDdns() returns "" and neither the
			// resolution nor any DDNS argument below uses it.
			if (CommonUtils.isNativeUid(this)) {
				this.setDdns(null);
			}
			String ddns = getDdns();
			// The name is resolved to a numeric host address only on the IP/DDNS path. If the
			// lookup fails, the local variable falls back to the unresolved name. The log below
			// shows both getDdns() (the name) and ddns (the address).
			if (!TextUtils.isEmpty(ddns) && conn_connType == 1) {
				Logger.debug(TAG, "DDNS解析 begin: " + getDeviceName() + ", ddns(解析前) = " + ddns);
				try {
					InetAddress address = InetAddress.getByName(ddns);
					ddns = address.getHostAddress();
				} catch (UnknownHostException e) {
					Logger.error(TAG, "DDNS解析异常: " + getDeviceName() + ", 异常信息 = " + e);
					ddns = getDdns();
				}
				Logger.debug(TAG, "DDNS解析 end  : " + getDeviceName() + ", ddns(解析后) = " + ddns);
			}

			// 句柄创建信息
			String createInfo = "\n=================== IPC create info ===================" + "\n===== name           = "
					+ getDeviceName() + "\n===== mac            = " + getMacAddr() + "\n===== usr            = "
					+ getUsername() + "\n===== uid            = " + getIpcUid() + "\n===== ddns           = " + getDdns()
					+ "\n===== ddns(host)     = " + ddns + "\n===== ddnsWebPort    = " + getDdnsPort()
					+ "\n===== ip             = " + getIp() + "\n===== webPort        = " + getIpPort()
					+ "\n===== getPassword        = ******" + "\n===== P2pConnType    = "
					+ getP2pConnType().ordinal() + "\n=======================================================\n";

			if (!TextUtils.isEmpty(getIpcUid()) && getIpcUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {// 兼容无感
				String unfeelingPws = new AppPrefs(ZendevoApplication.getInstance()).getUnfeelingPassword(getMacAddr());
				if (!TextUtils.isEmpty(unfeelingPws)) {
					Logger.error("", "unfeeling password 需要补偿设置无感密码去连接设备");
					setPassword(unfeelingPws);
				}
			}
			Log.d(TAG, createInfo);
			Logger.debug(TAG, "IPC Create handler begin: " + getDeviceName() + "  ===== getPassword : ******"
					+ " ===== usr : " + getUsername());
			String uid = getIpcUid();
			// Type-7 UIDs skip the path selection and call the extended create with 1004 and two
			// extra arguments. All other UIDs use 1000 and one of the three address layouts below.
			if (!CommonUtils.isUidType7(uid)) {
				if (this.conn_connType == 1) {
					// On the IP/DDNS path, a local call passes only the IP. A remote call passes
					// only the resolved DDNS address when a DDNS name exists, otherwise only the
					// IP. The P2P branch passes both the IP and ddns.
					if (isLocal) {
						Logger.debug(TAG, "-------------------------------ip连接-------------------------------");
						handler = EllaRaJNI.create(
								getIp(), 
								"", 
								TextUtils.isEmpty(getMigratedUid()) ? getIpcUid() : getMigratedUid(),
								getUsername(), 
								getPassword(), 
								getIpPort(), 
								getDdnsPort(),
								getMacAddr(), 
								getP2pConnType().ordinal(),
								1000, 
								conn_connType);
					} else {
						if (!TextUtils.isEmpty(getDdns())) {
							Logger.debug(TAG, "-------------------------------ddns连接-------------------------------");
							handler = EllaRaJNI.create(
									"",
									ddns,
									TextUtils.isEmpty(getMigratedUid()) ? getIpcUid() : getMigratedUid(), 
									getUsername(),
									getPassword(), 
									getIpPort(), 
									getDdnsPort(), 
									getMacAddr(), 
									getP2pConnType().ordinal(),
									1000,
									conn_connType);
						} else {
							Logger.debug(TAG, "-------------------------------ip连接-------------------------------");
							handler = EllaRaJNI.create(
									getIp(), 
									"",
									TextUtils.isEmpty(getMigratedUid()) ? getIpcUid() : getMigratedUid(), 
									getUsername(),
									getPassword(), 
									getIpPort(), 
									getDdnsPort(), 
									getMacAddr(), 
									getP2pConnType().ordinal(),
									1000,
									conn_connType);
						}
					}
				} else {
					Logger.debug(TAG, "-------------------------------p2p连接-------------------------------");
					handler = EllaRaJNI.create(
							getIp(), 
							ddns,
							TextUtils.isEmpty(getMigratedUid()) ? getIpcUid() : getMigratedUid(), 
							getUsername(), 
							getPassword(), 
							getIpPort(), 
							getDdnsPort(),
							getMacAddr(),
							getP2pConnType().ordinal(),
							1000, 
							conn_connType);
				}
			} else {
				handler = EllaRaJNI.create(
						getIp(), 
						ddns,
						TextUtils.isEmpty(getMigratedUid()) ? getIpcUid() : getMigratedUid(), 
						getUsername(), 
						getPassword(),
						getIpPort(), 
						getDdnsPort(), 
						getMacAddr(), 
						getP2pConnType().ordinal(),
						1004, 
						conn_connType, 
						3, 
						0);
			}
			// Stored before the lock is released, so other threads' fast path sees it. A
			// non-positive result from the native call leaves no usable handle, and the next
			// create() tries again.
			setHandlerNO(handler);
			Logger.debug(TAG, "IPC Create handler end  : " + getDeviceName() + ", handler = " + handler
					+ ", conn_connType = " + conn_connType);
			// Applied only when a new handle is created, never on the fast path.
			if (CommonUtils.hasFiveAtIndex20(getIpcUid())) {
				Logger.debug(TAG, "enableChannel4Playback  start=" + DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss") + " uid=" + getIpcUid()
						+ " deviceName=" + getDeviceName());
				IvyIoSdkJni.enableChannel4Playback(handler, 1);
				Logger.debug(TAG, "enableChannel4Playback  end=" + DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
			}
			// 仅对匹配该格式的uid设置调度区域
			if (!TextUtils.isEmpty(ipcUid) && ipcUid.matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$")) {
				IvyIoSdkJni.setDispatchLocationType(handler, Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM ? 1 : 0);
			}
		}
		return handler;
	}

	/**
	 * 设置设备登录句柄
	 * 
	 * @param handlerNO
	 *            设备句柄
	 */
	public void setHandlerNO(int handlerNO) {
		this.handlerNO = handlerNO;
	}

	/**
	 * 获取设备登录句柄
	 * 
	 * @return 设备句柄
	 */
	public int getHandlerNO() {
		return handlerNO;
	}

	/**
	 * 释放设备登录的句柄
	 */
	public void release() {
		// Shares the monitor with create(), so a release cannot interleave with handle creation.
		// Resetting handlerNO to 0 forces the next create() to build a fresh handle. Resetting
		// permission and stopping the low-power listener keeps either one from outliving the
		// handle.
		synchronized (this) {
			if (getHandlerNO() <= 0) {
				Logger.error(TAG, "release(exception): " + getDeviceName() + ",handlerNO = " + getHandlerNO());
				return;
			}
			long startTime = System.currentTimeMillis();
			Logger.error(TAG, "release start. deviceName=" + getDeviceName() + "handlerNO=" + getHandlerNO());
			EllaRaJNI.Release(getHandlerNO());
			setHandlerNO(0);
			setPermission(ECameraPermission.UNKNOW);
			endEventLowPower();
			long endTime = System.currentTimeMillis();
			Logger.error(TAG, "release end.耗时：" + (endTime - startTime));
		}

	}

	/**
	 * 获取设备登录权限
	 * 
	 * @return 返回权限枚举值
	 */
	public ECameraPermission getPermission() {
		return permission;
	}

	/**
	 * 设置设备登录权限
	 * 
	 * @param permission
	 *            权限枚举值
	 */
	public void setPermission(ECameraPermission permission) {
		this.permission = permission;
	}

	/**
	 * 设备登录
	 * 
	 * @return 登录结果
	 */
	public int login() {
		// Always takes the remote (isLocal false) path. For native UIDs, a positive check state
		// other than 1, 2 or 11 causes the handle to be released, recreated and checked again
		// before deciding.
		int check = EllaRaJNI.CheckHandle(this.create(false));
		if (CommonUtils.isNativeUid(this)) {
			if (check > 0 && check != 2 && check != 1 && check != 11) {
				this.release();
				int handler = this.create(false);
				check = EllaRaJNI.CheckHandle(handler);
				Log.e("login low start:", check + " handler:" + handler);
			}
		}

		Log.e("login start:", check + "");

		// States 2 and 11 return 0 without a new login, and also start the low-power listener for
		// valid UIDs. State 6 returns 3. Every other state goes on to the native login.
		switch (check) {
			case 2:
			case 11:
				if (CommonUtils.isIpcUidValid(this)) {
					startEventLowPower();
				}
				return 0;
			case 6:
				return 3;
			default:
				break;
		}
		// The wake-up HTTP request runs on the thread pool and is not awaited, so the native login
		// below starts while the device may still be waking.
		checkIsNeedWakeUpLowPower();
		// The first caller runs connectDevice() and then clears isBreak. Callers that arrive
		// meanwhile poll every 300 ms until isBreak is false, then return whatever mLoginReturn
		// the running login stored.
		if (tryStartLogin()) {
			connectDevice();
			isBreak = false;
		} else {
			while (isBreak) {
				SystemClock.sleep(300);
			}
		}
		// Reset by the running caller and by the waiters alike once they finish.
		isLogin = false;
		// Checks the raw isOnline field, not isOnline(), which also counts the IoT state.
		if (isOnline) {
			// 设备在线，启动低功耗事件监听
			startEventLowPower();
		}

		return mLoginReturn;
	}

	/**
	 * Logs in on the existing or newly created handle with a 20-second timeout, bypassing the
	 * isLogin/isBreak coordination and leaving mLoginReturn untouched. A result of 15 is reported
	 * as 0, and the permission out-value is stored either way.
	 */
	public int loginInLan() {
		create(false);
		IvyIoInteger permission = new IvyIoInteger(-1);
		Logger.debug(TAG, "login in lan start: " + getDeviceName() + ", handlerNO = " + getHandlerNO());
		int loginResult = EllaRaJNI.Login(getHandlerNO(), permission, 20000);
		Logger.debug(TAG, "login in lan end  : " + getDeviceName() + ", loginResult = " + loginResult + ", permission = "
				+ permission);
		if (loginResult == 15) {// -------》15这个值 先返回登录成功
			loginResult = 0;
		}
		setPermission(ECameraPermission.getTypeOf(permission.intValue()));
		if (isFirstConnect) {
			isFirstConnect = false;
		}
		return loginResult;
	}

	private volatile boolean isBreak = false;

	/**
	 * Synchronized on this, the same monitor as create(), release() and setPresets(). Setting
	 * isBreak here makes later callers wait until the login that won clears it.
	 */
	private synchronized boolean tryStartLogin() {
		if (isLogin) {
			return false;
		}
		isLogin = true;
		isBreak = true;
		return true;
	}

	/**
	 * Runs the native login with a 30-second timeout on the current handle and reads the
	 * permission from the out parameter. It then updates mLoginReturn, the alternate-password
	 * state and the stored connect type. Only callers that won tryStartLogin() reach it.
	 */
	private void connectDevice() {
		long startTime = new Date().getTime();
		IvyIoInteger permission = new IvyIoInteger(-1);
		Logger.debug(TAG, "login start: " + getDeviceName() + ", handlerNO = " + getHandlerNO());

		String start = DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss.SSS");
		Logger.debug("LowPowerTime", "LowPowerTime-------> login start:" + start + " deviceName:" + getDeviceName()
				+ " uid = " + getIpcUid() + " handlerNo = " + getHandlerNO());

		int loginResult = EllaRaJNI.Login(getHandlerNO(), permission, 30000);
		setPermission(ECameraPermission.getTypeOf(permission.intValue()));
		String end = DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss.SSS");
		Logger.debug(TAG,
				"login end  : " + getDeviceName() + ", loginResult = " + loginResult + ", permission = " + permission);
		Logger.debug("LowPowerTime",
				"LowPowerTime-------> login end:" + end + " deviceName:" + getDeviceName() + ", loginResult = "
						+ loginResult + ", permission = " + permission + " uid = " + getIpcUid() + " 登录耗时："
						+ CommonUtils.getTimeDifferenceText(start, end));

		Logger.debug("", "fxxxxxx connectDevice:" + getHandlerNO() + " result:" + loginResult);
		long endTime = new Date().getTime();// 密码错误也会记录
		// The codes in this set decide, below, whether the result is recorded and the connect type
		// stored.
		boolean isValidLogin = (loginResult == 0 || loginResult == 16 || loginResult == 3 || loginResult == 8  || loginResult == 15);// 有效的登录结果

		// With a stored alternate password for a matching UID, a result of 0 or 15 flags the cloud
		// password for update. A result of 3 clears the stored value for this MAC, so later
		// create() calls no longer substitute it.
		if (!TextUtils.isEmpty(getIpcUid()) && getIpcUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {// 兼容无感
			String unfeelingPws = new AppPrefs(ZendevoApplication.getInstance()).getUnfeelingPassword(getMacAddr());
			if (!TextUtils.isEmpty(unfeelingPws)) {
				if (loginResult == 0 || loginResult == 15) {
					// 兼容无感 设备登录成功--说明设备密码也跟着修改了 需要把云端密码更新为设备密码
					isNeedUpdateCloudPassword = true;
					Logger.error("", "unfeeling password 需要补偿设置无感密码去连接设备");
				} else if (loginResult == 3) {// 失败密码错误清除密码
					Logger.error("", "unfeeling password 直接清除密码");
					new AppPrefs(ZendevoApplication.getInstance()).setUnfeelingPassword(getMacAddr(), "");
				}
			}
		}

		// Both branches store the raw result. Only the else branch maps 15 to 0, stores the
		// connect type and records the login. Example: if a previous login left 0 and this one
		// returns a code outside the valid set, mLoginReturn takes that code and nothing is
		// recorded. The first call (mLoginReturn still -1) is always recorded, whatever the code.
		if (mLoginReturn != -1 && !isValidLogin) {// 之前返回登录的值不为-1且本次不是有效登录值时，只更新loginreturn
			mLoginReturn = loginResult;
		} else {
			mLoginReturn = loginResult;

			if (mLoginReturn == 15) {// -------》15这个值 先返回登录成功
				mLoginReturn = 0;
			}

			// When the type used for this login differs from the stored one, the used type is stored.
			if (getConnectType() != conn_connType) {
				CameraStore.updateConnectType(this, conn_connType);
			}

			// The duration covers the native Login call, including failed attempts such as a wrong
			// password.
			setLoginBehavior((endTime - startTime), mLoginReturn);

		}

		if (isFirstConnect) {
			isFirstConnect = false;
		}
	}

	/**
	 * enableWakeUpLowPower is cleared while a request is in flight, so logins starting meanwhile
	 * skip sending another request. The finally block restores it even when the request throws.
	 * The request is built from the UID and sent with an empty body, and its result is only
	 * logged.
	 */
	private void checkIsNeedWakeUpLowPower() {
		if (CommonUtils.isIpcUidValid(this) && enableWakeUpLowPower) {
			AppState.threadPool.execute(new Runnable() {
				@Override
				public void run() {
					enableWakeUpLowPower = false;// 唤醒锁
					try {
						String startDate = DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss.SSS");

						Logger.debug(TAG, "LowPowerTime------->  WakeUp start:" + startDate);
						UpdateLowPowerDeviceRequest updateLowPowerDevReq = new UpdateLowPowerDeviceRequest(getIpcUid());
						String startTime = DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss.SSS");

						String httpResult = EncryptionPolicy.request(updateLowPowerDevReq.getUrl(), "");

						String endTime = DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss.SSS");
						enableWakeUpLowPower = true;// 唤醒锁
						String result = "LowPowerTime------->  WakeUp end:" + endTime
								+ " success 唤醒耗时："
								+ CommonUtils.getTimeDifferenceText(startTime, endTime) + " httpResult=" + httpResult;
						Logger.debug(TAG, "checkIsNeedWakeUpLowPower result=" + result);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						enableWakeUpLowPower = true;// 唤醒锁
					}
				}
			});

		}
	}

	/**
	 * Runs on the thread pool. It reads the connection info from whatever handle is current when
	 * the task runs, stores it in info4APP and records the login result and duration.
	 */
	private void setLoginBehavior(final long time, final int ret) {
		AppState.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				ConnectionInfo info = new ConnectionInfo();
				EllaRaJNI.GetInfo4APP(getHandlerNO(), info);
				setInfo4APP(info);
				AddDeviceLogger.recordLogin(ret, time, Camera.this);
			}
		});
	}

	private void setInfo4APP(ConnectionInfo info) {
		this.info4APP = info;
	}

	public ConnectionInfo getInfo4APP() {
		return info4APP;
	}

	/**
	 * Being transient, it is left out of Java serialization, so a deserialized copy holds null
	 * here.
	 */
	private transient Handler mainThread = new Handler(Looper.getMainLooper());

	/**
	 * 注销
	 */
	public void logout() {

		// Unlike release(), this keeps the handle, so a later login() can reuse it without calling
		// create() again.
		if (getHandlerNO() <= 0) {
			Logger.error(TAG, "logout(exception): " + getDeviceName() + ",handlerNO = " + getHandlerNO());
			return;
		}
		Logger.debug(TAG, "logout start:" + getDeviceName() + "  ，handlerNO:" + handlerNO);
		EllaRaJNI.Logout(getHandlerNO());
		Logger.debug(TAG, "logout end.");
	}

	public void endEventLowPower() {
		Logger.debug(TAG, "endEventLowPower");

		// For valid UIDs with a running listener, it stops and drops the listener and marks the
		// camera as sleeping. Otherwise it does nothing beyond logging.
		if (CommonUtils.isIpcUidValid(this)) {
			if (eventMessageRunnable != null) {
				eventMessageRunnable.stop();
				eventMessageRunnable = null;
				setLowPowerSleeping(true);
			}
		}

	}

	/**
	 * Null when no low-power listener is running. handleMsg() uses that to ignore messages that
	 * arrive after the listener was stopped.
	 */
	private EventMessageRunnable eventMessageRunnable;

	/**
	 * 启动低功耗事件监听
	 */
	public void startEventLowPower() {
		Logger.debug(TAG, "startEventLowPower this=" + this);
		// Creates and submits the listener only once. Later calls rebind the existing one to the
		// current handle and UID, which matters after release() and create() produce a new handle.
		// Events reach handleMsg() through a BaseActivityListener on the main looper.
		if (CommonUtils.isIpcUidValid(this)) {
			if (eventMessageRunnable == null) {
				eventMessageRunnable = new EventMessageRunnable();
				eventMessageRunnable.bind(getHandlerNO(), getIpcUid(), Camera.this);
				BaseActivityListener activityListener = new BaseActivityListener(Looper.getMainLooper());
				activityListener.setListener(this);
				eventMessageRunnable.setHandler(activityListener);
				AppState.threadPool.execute(eventMessageRunnable);
			} else {
				eventMessageRunnable.bind(getHandlerNO(), getIpcUid(), Camera.this);
			}
		}
	}

	@SuppressLint("LongLogTag")
	@Override
	public void handleMsg(Message msg) {
		// Acts only on message 87349, and only while a listener is running. With msg.obj equal to
		// 1 (it must be an Integer) and sleep enabled, it logs out, stops the listener and marks
		// the camera sleeping. While lowPowerSleepEnable is false, the message is ignored.
		if (msg.what == 87349) {// 主动sleep
			Log.d("LowPowerEventMessageRunnable", getIpcUid() + " 准备休眠...   this=" + this + " eR="
					+ eventMessageRunnable);
			if (eventMessageRunnable == null) {
				Log.d(TAG, "lowPower 线程关闭，不接收新消息 避免覆盖字段LowPowerSleeping");
			} else {
				if (((Integer) msg.obj) == 1) {
					Logger.debug(TAG, "lowPower 主动发送命令让设备休眠");
					if (isLowPowerSleepEnable()) {
						Logger.debug(TAG, "lowPower 设备开始执行休眠操作");
						logout();// 主动休眠
						endEventLowPower();
						setLowPowerSleeping(true);
						Logger.debug("LowPowerTime",
								"LowPowerTime------->uid:" + getIpcUid() + " Start sleep... "
										+ DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss.SSS") + " isLowPowerSleepEnable:"
										+ isLowPowerSleepEnable());

					} else {
						Log.d(TAG, "lowPower 设备处于特殊页面当中,不进行休眠操作");
					}
				}
			}
		}
	}

	/**
	 * 检查句柄状态，已连接时返回true
	 */
	public boolean checkHandle() {
		Logger.debug(TAG, "CheckHandle begin: " + getDeviceName() + "  ，handlerNO:" + handlerNO);
		int nCheckState = EllaRaJNI.CheckHandle(handlerNO);
		Logger.debug(TAG, "CheckHandle end  :" + getDeviceName() + ", CheckState = " + nCheckState);
		// Counts states 2, 6 and 4 as connected. On a connected state, it records a login only
		// while the isOnline field is still false.
		if (!(nCheckState == 2 || nCheckState == 6 || nCheckState == 4)) {
			return false;
		} else {
			if (!isOnline) {// 非在线情况下 才记录在线
				AddDeviceLogger.recordLogin(0, 0, Camera.this);
			}
			return true;
		}
	}

	public boolean checkHandle(boolean onlyCheck) {
		Logger.debug(TAG, "CheckHandle begin: " + getDeviceName() + "  ，handlerNO:" + handlerNO);
		int nCheckState = EllaRaJNI.CheckHandle(handlerNO);
		Logger.debug(TAG, "CheckHandle end  :" + getDeviceName() + ", CheckState = " + nCheckState + "  ，handlerNO:"
				+ handlerNO);
		// Counts states 2, 6 and 11 as connected, unlike checkHandle(), and records nothing.
		return nCheckState == 2 || nCheckState == 6 || nCheckState == 11;
	}

	/**
	 * @Purpose 只获取句柄检查状态
	 * @return 句柄状态
	 */
	public int getcheckHandle() {
		Logger.debug(TAG, "CheckHandle begin: " + getDeviceName() + "  ，handlerNO:" + handlerNO);
		int nCheckState = EllaRaJNI.CheckHandle(handlerNO);
		Logger.debug(TAG, "CheckHandle end  :" + getDeviceName() + ", CheckState = " + nCheckState);
		return nCheckState;
	}

	public String getUsername() {
		if (TextUtils.isEmpty(username)) {
			return "";
		}
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIp() {
		if (TextUtils.isEmpty(ip) || ip.length() < 2) {
			return "";
		}
		return ip.replace("https://", "").replace("http://", "");
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDdns() {
		if (TextUtils.isEmpty(ddns) || ddns.length() < 2) {
			return "";
		}
		return ddns.replace("https://", "").replace("http://", "");
	}

	public void setDdns(String ddns) {
		this.ddns = ddns;
	}

	public int getIpPort() {
		return ipPort;
	}

	public void setIpPort(int ipPort) {
		if (ipPort < 0) {
			ipPort = 0;
		}
		this.ipPort = ipPort;
	}

	public String getIpcUid() {
		// Treats "-1" as no UID and upper-cases the value with Locale.US, so comparisons and the
		// regex checks in create() see one case. setIpcUid() needs a non-null argument, since it
		// calls toUpperCase on it.
		if (TextUtils.isEmpty(ipcUid) || ipcUid.equals("-1")) {
			return "";
		}
		// 统一UID全局都是大写
		return ipcUid.toUpperCase(Locale.US);
	}

	public void setIpcUid(String ipcUid) {
		this.ipcUid = ipcUid.toUpperCase(Locale.US);
	}

	/**
	 * 获取产品名称
	 */
	public String getProductName() {
		if (TextUtils.isEmpty(this.productName)) {
			return "";
		} else {
			return this.productName;
		}
	}

	/**
	 * 设置产品名称
	 */
	public void setProductName(String productName) {
		this.productName = productName;

	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;

	}

	public boolean isOnline() {
		// Counts as online when either the local flag or the IoT online state inherited from
		// BaseDevice is set.
		return (isOnline || isIOTonline());

	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public int getIsSupportHdr() {
		return isSupportHdr;
	}

	public void setIsSupportHdr(int isSupportHdr) {
		this.isSupportHdr = isSupportHdr;
	}

	public int getIsSupportEpt() {
		return isSupportEpt;
	}

	public void setIsSupportEpt(int isSupportEpt) {
		this.isSupportEpt = isSupportEpt;
	}

	public int getStreamType() {
		return streamType;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public EWifiTestState getWifiTestState() {
		return wifiTestState;
	}

	public void setWifiTestState(EWifiTestState wifiTestState) {
		this.wifiTestState = wifiTestState;
	}

	public int getSupportStore() {
		return supportStore;
	}

	public void setSupportStore(int supportStore) {
		this.supportStore = supportStore;
	}

	@Override
	public int getSupportFaceAi() {
		// Reports -1 unless supportStore is 1. Otherwise it defers to BaseDevice.
		if (supportStore != 1) {
			return -1;
		}
		return super.getSupportFaceAi();
	}

	public String getMacId() {
		return macId;
	}

	public void setMacId(String macId) {
		this.macId = macId;
	}

	public CameraDetectConfig getDetectConfig() {
		return detectConfig;
	}

	public void setDetectConfig(CameraDetectConfig detectConfig) {
		this.detectConfig = detectConfig;
	}

	public ArrayList<PresetInfo> getPresets() {
		return mlistpresets;
	}

	/**
	 * 按名称合并预置位：更新已有项，添加新项，移除新列表中没有的项
	 */
	public synchronized void setPresets(ArrayList<PresetInfo> mlistpresets) {
		// Merges by name. Example: with held [A, B] and new [B', C], B takes the non-empty cloud
		// name and URL of B', C is appended, and A, having no match, is removed, giving [B, C]. If
		// either list is null, the new reference simply replaces the field. With duplicate names
		// in the held list, the map keeps only the last one, so earlier duplicates are neither
		// updated nor removed.
		if (this.mlistpresets != null && mlistpresets != null) {
			HashMap<String, PresetInfo> presetMap = new HashMap<>();
			List<String> matchedNames = new ArrayList<>();
			for (PresetInfo info : this.mlistpresets) {
				presetMap.put(info.get_name(), info);
			}
			for (PresetInfo info : mlistpresets) {
				if (presetMap.containsKey(info.get_name())) {
					if (!TextUtils.isEmpty(info.getCloud_name())) {
						presetMap.get(info.get_name()).setCloud_name(info.getCloud_name());
					}
					if (!TextUtils.isEmpty(info.getDownloadUrl())) {
						presetMap.get(info.get_name()).setDownloadUrl(info.getDownloadUrl());
					}
					matchedNames.add(info.get_name());
					continue;
				}
				this.mlistpresets.add(info);
			}
			for (String name : matchedNames) {
				presetMap.remove(name);
			}
			for (PresetInfo info : presetMap.values()) {
				this.mlistpresets.remove(info);
			}
		} else {
			this.mlistpresets = mlistpresets;
		}
	}

	public int getSupportRichMedia() {
		return supportRichMedia;
	}

	public void setSupportRichMedia(int supportRichMedia) {
		this.supportRichMedia = supportRichMedia;
	}

	public ZendevoRtmpInfo getZendevoRtmpInfo() {
		return zendevoRtmpInfo;
	}

	public void setZendevoRtmpInfo(ZendevoRtmpInfo zendevoRtmpInfo) {
		this.zendevoRtmpInfo = zendevoRtmpInfo;
	}

	public ScheduleRecordConfig getScheduleRecordConfig() {
		return scheduleRecordConfig;
	}

	public void setScheduleRecordConfig(ScheduleRecordConfig scheduleRecordConfig) {
		this.scheduleRecordConfig = scheduleRecordConfig;
	}

	public ScheduleSleepConfig getScheduleSleepConfig() {
		return scheduleSleepConfig;
	}

	public void setScheduleSleepConfig(ScheduleSleepConfig scheduleSleepConfig) {
		this.scheduleSleepConfig = scheduleSleepConfig;
	}

	public ActiveGrant getActiveGrant() {
		// Returns a new empty ActiveGrant when none is held. It is not stored, so changes made to
		// it are not kept.
		if (activeGrant == null) {
			return new ActiveGrant();
		}
		return activeGrant;
	}

	public void setActiveGrant(ActiveGrant activeGrant) {
		this.activeGrant = activeGrant;
	}

	public int getAlexaSupport() {
		return alexaSupport;
	}

	public void setAlexaSupport(int alexaSupport) {
		this.alexaSupport = alexaSupport;
	}

	public String getAppVersion() {
		// "-1" is treated as absent here, as in getSysVersion() and getAdditionInfo().
		if (TextUtils.isEmpty(appVersion) || appVersion.equals("-1")) {
			return "";
		}
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getSysVersion() {
		if (TextUtils.isEmpty(sysVersion) || sysVersion.equals("-1")) {
			return "";
		}
		return sysVersion;
	}

	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	public String getAdditionInfo() {
		if (TextUtils.isEmpty(additionInfo) || additionInfo.equals("-1")) {
			return "";
		}
		return additionInfo;
	}

	public void setAdditionInfo(String additionInfo) {
		this.additionInfo = additionInfo;
	}

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	public List<CurrentCloudServcer> getCurrentCloudServcerList() {
		return currentCloudServcerList;
	}

	public void setCurrentCloudServcerList(List<CurrentCloudServcer> currentCloudServcerList) {
		this.currentCloudServcerList = currentCloudServcerList;
	}

	public CurrentCloudServcer getCurrentCloudService() {
		return mCurrentCloudService;
	}

	public void setCurrentCloudService(CurrentCloudServcer currentCloudServcer) {
		this.mCurrentCloudService = currentCloudServcer;
	}

	public int getAudioState() {
		return audioState;
	}

	public void setAudioState(int audioState) {
		this.audioState = audioState;
	}

	public boolean isAllowablePurchase() {
		// allowable is inherited from BaseDevice, and supportStore must be exactly 1.
		return allowable && supportStore == 1;
	}

	public PushConfigInfo getPushConfigInfo() {
		return pushConfigInfo;
	}

	public void setPushConfigInfo(PushConfigInfo pushConfigInfo) {
		this.pushConfigInfo = pushConfigInfo;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public boolean isStorageOpened() {
		return storageOpened;
	}

	public void setStorageOpened(boolean storageOpened) {
		this.storageOpened = storageOpened;
	}

	public int getGoogleSupport() {
		return googleSupport;
	}

	public void setGoogleSupport(int googleSupport) {
		this.googleSupport = googleSupport;
	}

	public ProductAllInfo getProductAllInfo() {
		return productAllInfo;
	}

	public void setProductAllInfo(ProductAllInfo productAllInfo) {
		this.productAllInfo = productAllInfo;
	}

	public IvyTSLMode getIvyTSLMode() {
		return ivyTSLMode;
	}

	public void setIvyTSLMode(IvyTSLMode iotInfo) {
		this.ivyTSLMode = iotInfo;
	}

	public EAlexaState getAlexaState() {
		return alexaState;
	}

	public void setAlexaState(EAlexaState alexaState) {
		this.alexaState = alexaState;
	}

	public boolean isSettingCompensation() {
		return isSettingCompensation;
	}

	public void setSettingCompensation(boolean isSettingCompensation) {
		this.isSettingCompensation = isSettingCompensation;
	}

	public int getFirstcCick() {
		return firstcCick;
	}

	public void setFirstcCick(int firstcCick) {
		this.firstcCick = firstcCick;
	}

	public int getSupportP2p() {
		return supportP2p;
	}

	public void setSupportP2p(int supportP2p) {
		this.supportP2p = supportP2p;
	}

	public String getMigratedUid() {
		if (TextUtils.isEmpty(migratedUid)) {
			return "";
		}
		return migratedUid;
	}

	public void setMigratedUid(String migratedUid) {
		this.migratedUid = migratedUid;
	}

	public int getMigratedStatus() {
		return migratedStatus;
	}

	public void setMigratedStatus(int migratedStatus) {
		this.migratedStatus = migratedStatus;
	}

	public boolean isExistUnreadMsg() {
		return isExistUnreadMsg;
	}

	public void setExistUnreadMsg(boolean isExistUnreadMsg) {
		this.isExistUnreadMsg = isExistUnreadMsg;
	}

	public boolean getIsConnected() {
		return isConnected;
	}

	public void setIsConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	public String getOemCode() {
		// The fixed default is returned unless mOemCode parses as a positive integer other than
		// "3000". Example: "1234" gives "1234". "3000", "0" and "abc" all give the default; for
		// "abc" the parse exception is swallowed.
		String code = "6536";
		try {
			if (TextUtils.isEmpty(code)) {
				return "";
			}
			if (!TextUtils.isEmpty(mOemCode) && !"3000".equals(mOemCode) && Integer.parseInt(mOemCode) > 0) {
				code = mOemCode;
			}
		} catch (Exception e) {

		}
		return code;
	}

	public void setOemCode(String mOemCode) {
		this.mOemCode = mOemCode;
	}

	public String getPassword() {
		if (TextUtils.isEmpty(password)) {
			return "";
		}
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isFirstConnect() {
		return isFirstConnect;
	}

	public void setFirstConnect(boolean isFirstConnect) {
		this.isFirstConnect = isFirstConnect;
	}

	public boolean isFirstStartAPP() {
		return isFirstStartAPP;
	}

	public void setFirstStartAPP(boolean isFirstStartAPP) {
		this.isFirstStartAPP = isFirstStartAPP;
	}

	public String getIvid() {
		return mIvid;
	}

	public void setIvid(String mIvid) {
		this.mIvid = mIvid;
	}

	public boolean isLowPowerSleeping() {
		return isLowPowerSleeping;
	}

	public void setLowPowerSleeping(boolean isLowPowerSleeping) {
		this.isLowPowerSleeping = isLowPowerSleeping;
	}

	public boolean isMultiFace() {
		return isMultiFace;
	}

	public void setMultiFace(boolean isMultiFace) {
		this.isMultiFace = isMultiFace;
	}

	public boolean isGatewayGamera() {
		return isGatewayGamera;
	}

	public void setGatewayGamera(boolean isGatewayGamera) {
		this.isGatewayGamera = isGatewayGamera;
	}

	/**
	 * Callers clear this to keep handleMsg() from putting the device to sleep.
	 */
	private boolean lowPowerSleepEnable = true;

	public boolean isLowPowerSleepEnable() {
		return lowPowerSleepEnable;
	}

	public void setLowPowerSleepEnable(boolean lowPowerSleepEnable) {
		this.lowPowerSleepEnable = lowPowerSleepEnable;
	}

	public boolean isNewIOTPlatform() {
		return isNewIOTPlatform;
	}

	public void setNewIOTPlatform(boolean isNewIOTPlatform) {
		this.isNewIOTPlatform = isNewIOTPlatform;
	}

	public int getHasusertag() {
		return hasusertag;
	}

	public void setHasusertag(int hasusertag) {
		this.hasusertag = hasusertag;
	}

	/**
	 * Builds the handle through the two-argument create(false, true), so isLocal does not affect
	 * the path. Compared with login(), it has no native-UID handle rebuild, no low-power listener
	 * start, no alternate-password handling and no connect-type storing. Check states 2/11 and 6
	 * still return 0 and 3 directly.
	 */
	public int login(boolean isLocal) {
		int check = EllaRaJNI.CheckHandle(this.create(false, true));
		switch (check) {
			case 2:
			case 11:
				return 0;
			case 6:
				return 3;
			default:
				break;
		}

		checkIsNeedWakeUpLowPower();

		IvyIoInteger permission = new IvyIoInteger(-1);

		if (tryStartLogin()) {

			long startTime = new Date().getTime();

			Logger.debug(TAG, "login start: " + getDeviceName() + ", handlerNO = " + getHandlerNO());
			int loginResult = EllaRaJNI.Login(getHandlerNO(), permission, 30000);

			long endTime = new Date().getTime();// 密码错误也会记录
			boolean isValidLogin = (loginResult == 0 || loginResult == 16 || loginResult == 3 || loginResult == 8 || loginResult == 15);// 有效的登录结果
			// The same rule as connectDevice(): an invalid code after a previous result is stored
			// raw and not recorded, and otherwise 15 is mapped to 0 and the login is recorded.
			if (mLoginReturn != -1 && !isValidLogin) {// 之前返回登录的值不为-1且本次不是有效登录值时，只更新loginreturn
				mLoginReturn = loginResult;
			} else {
				mLoginReturn = loginResult;

				if (mLoginReturn == 15) {// -------》15这个值 先返回登录成功
					mLoginReturn = 0;
				}
				setLoginBehavior((endTime - startTime), mLoginReturn);
			}

			Logger.debug(TAG,
					"login end  : " + getDeviceName() + ", loginResult = " + mLoginReturn + ", permission = " + permission);
			setPermission(ECameraPermission.getTypeOf(permission.intValue()));

			// Clearing isBreak lets the callers waiting in the else branch return the stored
			// result.
			isBreak = false;
		} else {
			while (isBreak) {
				SystemClock.sleep(300);
			}
		}
		isLogin = false;
		if (isFirstConnect) {
			isFirstConnect = false;
		}
		return mLoginReturn;
	}

	/**
	 * Same double-checked handle creation as create(boolean), but it keeps the DDNS name for
	 * native UIDs, uses one call for every path, and sets no dispatch location. Outside type-7
	 * UIDs, the connection-type argument comes from isTcpUid() rather than getP2pConnType().
	 */
	private int create(boolean isLocal, boolean isfromLogin) {
		int handler;
		if (getHandlerNO() > 0) {
			return getHandlerNO();
		}
		synchronized (this) {
			if (getHandlerNO() > 0) {
				return getHandlerNO();
			}
			if (this.connectType == 0) {// 优先P2P
				if (!TextUtils.isEmpty(getIpcUid())) {
					conn_connType = 0;
				} else {
					conn_connType = 1; // IP, DDNS
				}
			} else {// ipddns优先
				if (TextUtils.isEmpty(getDdns()) && TextUtils.isEmpty(getIp())) {
					conn_connType = 0; // P2P认证
				} else {
					conn_connType = 1; // IP, DDNS
				}
			}
			String ddns = getDdns();
			if (!TextUtils.isEmpty(ddns) && conn_connType == 1) {
				Logger.debug(TAG, "DDNS解析 begin: " + getDeviceName() + ", ddns(解析前) = " + ddns);
				try {
					InetAddress address = InetAddress.getByName(ddns);
					ddns = address.getHostAddress();
				} catch (UnknownHostException e) {
					Logger.error(TAG, "DDNS解析异常: " + getDeviceName() + ", 异常信息 = " + e);
					ddns = getDdns();
				}
				Logger.debug(TAG, "DDNS解析 end  : " + getDeviceName() + ", ddns(解析后) = " + ddns);
			}

			// 句柄创建信息
			String createInfo = "\n=================== IPC create info ===================" + "\n===== name           = "
					+ getDeviceName() + "\n===== mac            = " + getMacAddr() + "\n===== usr            = "
					+ getUsername() + "\n===== uid            = " + getIpcUid() + "\n===== ddns           = " + getDdns()
					+ "\n===== ddns(host)     = " + ddns + "\n===== ddnsWebPort    = " + getDdnsPort()
					+ "\n===== ip             = " + getIp() + "\n===== webPort        = " + getIpPort()
					+ "\n===== getPassword        = ******" + "\n===== P2pConnType    = "
					+ getP2pConnType().ordinal() + "\n=======================================================\n";

			if (!TextUtils.isEmpty(getIpcUid()) && getIpcUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {// 兼容无感
				String unfeelingPws = new AppPrefs(ZendevoApplication.getInstance()).getUnfeelingPassword(getMacAddr());
				if (!TextUtils.isEmpty(unfeelingPws)) {
					setPassword(unfeelingPws);
				}
			}
			Log.d(TAG, createInfo);
			Logger.debug(TAG, "IPC Create handler begin: " + getDeviceName());
			if (!CommonUtils.isUidType7(getIpcUid())) {
				// Passes the TCP ordinal for UIDs that isTcpUid() accepts, otherwise the P2P
				// ordinal.
				int type = CommonUtils.isTcpUid(getIpcUid()) ? EConnSelectType.TCP.ordinal() : EConnSelectType.P2P.ordinal();
				handler = EllaRaJNI.create(
						getIp(), 
						ddns, 
						TextUtils.isEmpty(getMigratedUid()) ? getIpcUid() : getMigratedUid(), 
						getUsername(), getPassword(), 
						getIpPort(), 
						getDdnsPort(), 
						getMacAddr(), 
						type, 
						1000, 
						conn_connType);
			} else {
				handler = EllaRaJNI.create(
						getIp(),
						ddns,
						TextUtils.isEmpty(getMigratedUid()) ? getIpcUid() : getMigratedUid(), 
						getUsername(),
						getPassword(), 
						getIpPort(), 
						getDdnsPort(), 
						getMacAddr(),
						getP2pConnType().ordinal(),
						1004, 
						conn_connType, 
						3, 
						0);
			}
			setHandlerNO(handler);
			Logger.debug(TAG, "IPC Create handler end  : " + getDeviceName() + ", handler = " + handler + ", conn_connType = "
					+ conn_connType);
			// As in create(boolean), playback channel 4 is enabled only on a freshly created
			// handle.
			if (CommonUtils.hasFiveAtIndex20(getIpcUid())) {
				Logger.debug(TAG, "enableChannel4Playback  start=" + DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss") + " uid=" + getIpcUid()
						+ " deviceName=" + getDeviceName());
				IvyIoSdkJni.enableChannel4Playback(handler, 1);
				Logger.debug(TAG, "enableChannel4Playback  end=" + DateUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
			}
		}
		return handler;
	}

}
