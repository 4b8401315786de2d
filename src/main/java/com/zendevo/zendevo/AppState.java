package com.zendevo.zendevo;

import android.app.Activity;
import android.os.Handler;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.ActivityContent;
import com.zendevo.zendevo.entity.AppSetting;
import com.zendevo.zendevo.entity.AppVersionInfo;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EClinetCertStatus;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.RepeatUidInfo;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.UsingCloudService;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.iot.AlarmHostDevice;
import com.zendevo.zendevo.entity.iot.AudibleAlarmDevice;
import com.zendevo.zendevo.entity.iot.DoorSensorDevice;
import com.zendevo.zendevo.entity.iot.HumanBodySensorDevice;
import com.zendevo.zendevo.entity.iot.RemoteControlDevice;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppState {
    public static ArrayList<Camera> cameraList = new ArrayList<>();
    public static ArrayList<Camera> sharedCameras = new ArrayList<>();
    public static BaseStation currentStation;
    public static ArrayList<BaseStation> baseStations = new ArrayList<>();
    public static ArrayList<NVR> nvrList = new ArrayList<>();
    public static ArrayList<BpiInfo> bpiInfos = new ArrayList<>();
    public static ArrayList<Gateway> gateways = new ArrayList<>();
    public static ArrayList<Ringbell> ringbells = new ArrayList<>();
    public static ArrayList<SmokeSensor> smokeSensors = new ArrayList<>();
    public static ArrayList<PhotoDoorbell> photoDoorbells = new ArrayList<>();
    public static ArrayList<Activity> activityStack = new ArrayList<>();
    public static ArrayList<Activity> visibleActivities = new ArrayList<>();
    public static ArrayList<Activity> finishedActivities = new ArrayList<>();
    public static BaseDevice appListener = null;
    public static String pendingUid = "";
    public static String pendingPassword = "";
    public static boolean loggedIn = false;
    public static boolean networkReady = false;
    public static boolean updateChecked = false;

    public static ExecutorService threadPool = Executors.newCachedThreadPool();
    public static boolean callPending;
    public static AppVersionInfo versionInfo = new AppVersionInfo();
    public static int deviceCount;
    public static List<MessageSystem> messageSystems = new ArrayList<>();
    public static List<ActivityContent> activityContents = new ArrayList<>();
    public static boolean refreshing = false;
    public static int onlineCount;
    public static long lastTime = 0L;
    public static Handler mainHandler = new Handler();
    public static HashMap<String, UsingCloudService> cloudServices = new HashMap<>();
    public static EClinetCertStatus certStatus = EClinetCertStatus.UNKNOW;
    public static int nvrCount;
    public static int retryCount;
    public static int loginCount;
    public static boolean syncing = false;
    public static boolean soundEnabled = true;
    public static boolean vibrateEnabled = true;
    public static boolean debugMode = false;
    public static boolean demoMode = false;
    public static boolean liveViewOpen;

    public static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    public static boolean pushInitialized;
    public static boolean pushRegistered;
    public static boolean jpushCall;
    public static int selectedIndex = -1;
    public static boolean recordingActive;
    public static boolean talkActive;
    public static AppSetting appSetting = new AppSetting();
    public static boolean inForeground = false;
    public static long startTime = 0;
    public static long endTime = 0;
    public static String pendingCallMac = "";
    public static boolean needRelogin = false;
    public static int stationCount;
    public static boolean cloudChecked;
    public static boolean lanMode;
    public static boolean privacyAccepted;
    public static int messageCount = 0;
    public static HashMap<String, String> settingsMap = new HashMap<>();
    public static boolean autoLogin = true;
    public static boolean guideShown;
    public static HashMap<String, RepeatUidInfo> repeatUidMap = new HashMap<>();

    /**
     * IOT
     **/
    public static ArrayList<AlarmHostDevice> alarmHostDevices = new ArrayList<>();
    public static ArrayList<HumanBodySensorDevice> humanSensorDevices = new ArrayList<>();
    public static ArrayList<DoorSensorDevice> doorSensorDevices = new ArrayList<>();
    public static ArrayList<AudibleAlarmDevice> audibleAlarmDevices = new ArrayList<>();
    public static ArrayList<RemoteControlDevice> remoteControlDevices = new ArrayList<>();

    public static boolean iotLoaded;
}
