/*
 * Declares the commands callers send to a camera, from status queries and settings to streaming,
 * PTZ, Wi-Fi and account actions. Most commands name the device by an int sessionId or handle or
 * by a Camera object, and report through a CommandCallback instead of a return value. Only four
 * methods return anything: three return a DiscoveryNode and getPlaybackList returns a Future. With
 * the CommandCallback defaults, a callback that overrides only onSuccess(Object) and onFailure()
 * still hears of timeouts and non-success answers, because onTimeout, onProgress and both other
 * onFailure forms end in onFailure(), while onCancel does nothing unless overridden.
 */
package com.zendevo.zendevo.api;

import com.zendevo.zendevo.exception.NotInUiException;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.zendevo.zendevo.module.setting.model.DropboxInfo;
import com.ellara.sdk.ipc.HumanDetectConfig;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.PedestrianDetectConfig;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;
import com.ellara.sdk.ipc.ScheduleSleepConfig;
import com.ellara.sdk.ipc.WifiDetail;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.GetPlaybackListArgsType1;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.OpenPlaybackArgs;
import com.ivyio.sdk.OpenPlaybackArgsType0;

import java.util.concurrent.Future;

/**
 * Commands sent to a camera; results are delivered through a {@link CommandCallback}.
 */
public interface CameraCommands {

    /**
     * The cmdId goes in here. CommandCallback.onSuccess(result, cmdId) forwards to
     * onSuccess(result) by default, so a callback that needs an id reported back must override the
     * two-argument form.
     */
    void setFortifyState(int sessionId, int cmdId, CommandCallback commandCallback);

    /**
     * The callback sits before type, unlike most methods here where it comes last. Arguments in
     * the wrong order fail to compile, because int and CommandCallback do not convert into each
     * other.
     */
    void getFullStatus(int sessionId, CommandCallback commandCallback, int type);

    void getDeviceState(int sessionId, CommandCallback commandCallback);

    void getSystemInfo(int sessionId, CommandCallback commandCallback);

    void getDeviceInfo(int sessionId, CommandCallback commandCallback);

    /**
     * Human-detection settings are addressed by Camera, while the pedestrian variant below takes
     * an int sessionId, so callers need the matching identifier for each.
     */
    void setHumanDetectConfig(Camera camera, HumanDetectConfig humanDetectConfig, CommandCallback commandCallback);

    void setPedestrianDetectConfig(int sessionId, PedestrianDetectConfig pedestrianDetectConfig, CommandCallback commandCallback);

    /**
     * openFlag is an int, not a boolean, and the signature does not limit it to 0 or 1.
     */
    void setHumanAlarmEnable(Camera camera, int openFlag, CommandCallback commandCallback);

    void setUserLoginAuthority(int sessionId, CommandCallback commandCallback);

    void deleteUser(int sessionId, CommandCallback commandCallback);

    void getHumanDetectSupport(int sessionId, CommandCallback commandCallback);

    void getMotionDetectSupport(int sessionId, CommandCallback commandCallback);

    void getTempHumidityAlarmSupport(int sessionId, CommandCallback commandCallback);

    /**
     * Has the same parameter shape as switchServer near the end: Camera, a longitude String, an
     * EFosCloudZone and a callback.
     */
    void setCloudZone(Camera camera, String longitude, EFosCloudZone fosCloudZone, CommandCallback commandCallback);

    /**
     * Takes a bare int cmdId, so any command code compiles here. The caller must supply a code the
     * device understands.
     */
    void executeCommand(int sessionId, int cmdId, CommandCallback commandCallback);

    void setProtocol(int sessionId, int nProtocol, CommandCallback commandCallback);

    void setLanguage(int sessionId, int nLanguage, CommandCallback commandCallback);

    void restoreFactory(int sessionId, CommandCallback commandCallback);

    /**
     * Takes two ints and no callback, so the result of a reboot never reaches a CommandCallback
     * through this call.
     */
    void rebootDevice(int sessionId, int sessionId1);

    /**
     * Addresses the target by IP address, port and a String, so the signature carries no session
     * or Camera.
     */
    void upgradeSystem(String ipAddr, int port, String device_ws, CommandCallback commandCallback);

    void checkUpgrade(int sessionId, CommandCallback commandCallback);

    void getVideoMode(int sessionId, CommandCallback commandCallback);

    void getDeviceLog(Camera camera, CommandCallback commandCallback);

    void getAuthorization(Camera camera, CommandCallback commandCallback);

    void setDeviceActivation(Camera camera, String authorizeNum, CommandCallback commandCallback);

    void getPowerSupplyInfo(Camera camera, CommandCallback commandCallback);

    void getSleepState(Camera camera, CommandCallback commandCallback);

    /**
     * Takes the same int pair as setLanguage above but has no callback, so its outcome is not
     * reported back.
     */
    void setSessionLanguage(int sessionId, int nLanguage);

    void logoutDevice(Camera camera, CommandCallback commandCallback);

    void getBitRate(int sessionId, CommandCallback commandCallback);

    void getLogList(int sessionId, CommandCallback commandCallback);

    void getCameraInfo(Camera camera, CommandCallback commandCallback);

    void getEventList(int sessionId, CommandCallback commandCallback);

    void getFileInfo(Camera camera, CommandCallback commandCallback);

    void getMotionDetectConfig(Camera camera, CommandCallback commandCallback);

    /**
     * Overloads the later setMotionDetectConfig(Camera, CommandCallback). Passing the boolean
     * selects this form, and leaving it out selects the other.
     */
    void setMotionDetectConfig(Camera camera, boolean isMotion, CommandCallback commandCallback);

    /**
     * The alarm file type, date-time and file type are all plain Strings and isFix is an int, so
     * nothing at compile time restricts their values or their order.
     */
    void getCloudEventList(int sessionId, String eAlarmFileType, String dateTime, String eFileType, int isFix, CommandCallback commandCallback);

    void getRecordList(Camera camera, CommandCallback commandCallback);

    void getAudioVolume(Camera camera, CommandCallback commandCallback);

    void getSpeakerVolume(Camera camera, CommandCallback commandCallback);

    void getMotionDetectState(Camera camera, CommandCallback commandCallback);

    /**
     * handle is an int, not a Camera object; the same holds for the other handle parameters
     * below.
     */
    void getProductAllInfo(int handle, CommandCallback commandCallback);

    void getSessionAbility(int handle, CommandCallback commandCallback);

    /**
     * quadtype and vIndex are both ints after the handle, so swapping them still compiles.
     */
    void setMultiViewType(int handle, int quadtype, int vIndex, CommandCallback commandCallback);

    void getPtzState(int sessionId, CommandCallback commandCallback);

    void getInfraLedConfig(Camera camera, CommandCallback commandCallback);

    void setIrLed(Camera camera, int irLed, CommandCallback commandCallback);

    void getOsdSetting(Camera camera, CommandCallback commandCallback);

    void getMirrorFlipSetting(Camera camera, CommandCallback commandCallback);

    void getMusicPlayState(Camera camera, CommandCallback commandCallback);

    void getMusicList(Camera camera, CommandCallback commandCallback);

    /**
     * playMusic and setMusicPlayMode both take a MusicPlayStateInfo, so the same object type
     * carries both the track to play and the play mode.
     */
    void playMusic(Camera camera, MusicPlayStateInfo musicDetail, CommandCallback commandCallback);

    void setMusicName(int handle, String musicName, CommandCallback commandCallback);

    void setArmingPassword(Camera camera, CommandCallback commandCallback);

    /**
     * Longitude comes before latitube and both are Strings, so passing them in the wrong order
     * compiles silently.
     */
    void setGpsInfo(Camera camera, String longitude, String latitube, CommandCallback commandCallback);

    void getDetectLedMode(int sessionId, IvyIoInteger ledmode, CommandCallback commandCallback);

    void addUser(int handle, String user, CommandCallback commandCallback);

    void setSystemDefault(int handle, CommandCallback commandCallback);

    /**
     * NotInUiException is checked. It appears on seven methods here (setSystemTime, setTimeZone,
     * setFlip, getDropboxConfig, setDropboxConfig, enableDetectAlarm and getSystemTime), and each
     * caller must catch or declare it.
     */
    void setSystemTime(Camera camera, CommandCallback commandCallback) throws NotInUiException;

    void setTimeZone(Camera camera, int timeZone, CommandCallback commandCallback) throws NotInUiException;

    void setUserEmail(Camera camera, String email, String password, CommandCallback commandCallback);

    void getUserEmail(Camera camera, CommandCallback commandCallback);

    void setDeviceName(int handle, String deviceName, CommandCallback commandCallback);

    void setFrameSize(int sessionId, int frameSize, CommandCallback commandCallback);

    /**
     * handle is an int, like sessionId elsewhere, not a Camera.
     */
    void setFrameRate(int handle, int frameRate, CommandCallback commandCallback);

    /**
     * The getter takes a Camera while setFrameRate above takes an int handle, so reading and
     * writing the frame rate need different identifiers.
     */
    void getFrameRate(Camera camera, CommandCallback commandCallback);

    void setBitRate(int sessionId, int bitRate, CommandCallback commandCallback);

    /**
     * openCloudStorage is an int flag, not a boolean.
     */
    void setCloudServiceEnable(Camera camera, int openCloudStorage, CommandCallback commandCallback);

    void getNetworkInfo(Camera camara, CommandCallback commandCallback);

    void getNetworkIp(Camera camera, CommandCallback commandCallback);

    void getNetworkConfig(Camera camera, CommandCallback commandCallback);

    void getRouterSignal(int sessionId, CommandCallback commandCallback);

    /**
     * The iv goes in as a String, like the iv of setNetworkIp and the ivJson of downloadRecord.
     * These signatures do not fix their encoding.
     */
    void setEncryptKey(int sessionId, String iv, CommandCallback commandCallback);

    void getRecordPath(Camera camera, CommandCallback commandCallback);

    void downloadRecord(Camera camera, DownloadRecord downloadRecord, String ivJson, CommandCallback commandCallback);

    void setNetworkIp(Camera camera, WifiDetail wifiDetail, String iv, CommandCallback commandCallback);

    void setChannel(Camera camera, int channel, CommandCallback commandCallback);

    /**
     * Setting the mode uses an int sessionId with an EInfraLedMode and an int threshold, while
     * getInfraLedMode below reads it by Camera.
     */
    void setInfraLedMode(int sessionId, EInfraLedMode infraLedMode, int threshold, CommandCallback commandCallback);

    void getInfraLedMode(Camera camera, CommandCallback commandCallback);

    /**
     * bitrate, resolution, datamode and timemode are four ints in a row, so an argument placed in
     * the wrong slot compiles without warning.
     */
    void setVideoStreamParams(Camera camera, int bitrate, int resolution, int datamode, int timemode, CommandCallback commandCallback);

    void setFlip(Camera camera, boolean isFlip, CommandCallback commandCallback) throws NotInUiException;

    void setUserKeepTime(Camera camera, int keepTime, CommandCallback commandCallback);

    /**
     * Takes only a callback. No camera or session is named, unlike most commands here.
     */
    void getTutkAddress(CommandCallback commandCallback);

    void getServerInfo(int sessionId, CommandCallback commandCallback);

    void deleteCloudRecordList(int sessionId, CommandCallback commandCallback);

    void getDropboxConfig(Camera camera, CommandCallback commandCallback) throws NotInUiException;

    void setDropboxConfig(Camera camera, CommandCallback commandCallback) throws NotInUiException;

    /**
     * The callback is third and hdStatus follows it, so positional calls must keep this order.
     */
    void setLightState(Camera camera, boolean linkEnable, CommandCallback commandCallback, boolean hdStatus);

    void setSleepEnable(int sessionId, boolean enable, CommandCallback commandCallback);

    void getAlarmServerConfig(Camera camera, CommandCallback commandCallback);

    void getWifiList(Camera camera, CommandCallback commandCallback);;

    void connectWifi(Camera camera, String ssid, CommandCallback commandCallback);

    void disconnectWifi(Camera camera, CommandCallback commandCallback);

    /**
     * Has no callback, so the result of the factory test is not reported through CommandCallback.
     */
    void factoryTest(int sessionId, int fectoryType);

    void scanWifi(Camera camera, CommandCallback commandCallback);

    void getSupportedConfig(Camera camera, CommandCallback commandCallback);

    void setDisplayConfig(int sessionId, int minute, int latitube, CommandCallback commandCallback);

    void getDisplayConfig(Camera camera, CommandCallback commandCallback);

    void getDeviceAbility(Camera camera, CommandCallback commandCallback);

    void getHardwareInfo(Camera camera, CommandCallback commandCallback);

    void getDeviceHelp(Camera camera, CommandCallback commandCallback);

    void setMusicPlayMode(Camera camera, MusicPlayStateInfo musicPlayStateInfo, CommandCallback commandCallback);

    void getLoginLockState(Camera camera, CommandCallback commandCallback);

    void setLoginLockInterval(Camera camera, int interval, CommandCallback commandCallback);

    void getEventDelay(int sessionId, CommandCallback commandCallback);

    void setEventDelay(int sessionId, String ifsend, CommandCallback commandCallback);

    void getSunriseSunsetTime(Camera camera, CommandCallback commandCallback);

    void setAutoColorSwitch(Camera camera, boolean rountingOn, CommandCallback commandCallback);

    /**
     * startTime is a long, allDay an int and openSwitch a boolean, so each needs a value of its
     * own type.
     */
    void setColorSchedule(Camera camera, long startTime, int allDay, boolean openSwitch, CommandCallback commandCallback);

    void setOsdSetting(Camera camera, OSDSetting osdSetting, CommandCallback commandCallback);

    void getOsdMask(Camera camera, CommandCallback commandCallback);

    /**
     * zoneData and alarmParam are int arrays whose length the signature does not constrain.
     */
    void setColorSensorZone(Camera camera, int openCameraFlag, int colorType, int[] zoneData, int[] alarmParam, CommandCallback commandCallback);

    void getColorToBlackConfig(int sessionId, CommandCallback commandCallback);

    void setSliderEnable(int sessionId, int flipFlag, CommandCallback commandCallback);

    void setNavigationPointer(Camera camera, int openFlag, CommandCallback commandCallback);

    void enableDetectAlarm(Camera camera, CommandCallback commandCallback) throws NotInUiException;

    void getAlarmSwitch(int sessionId, CommandCallback commandCallback);


    void setNightColorEnable(int sessionId, int openFlag, CommandCallback commandCallback);

    void setPasswordRetryCount(Camera camera, int count, CommandCallback commandCallback);

    void getNtpSwitch(Camera camera, CommandCallback commandCallback);

    void setNtpServer(int sessionId, String ntp, CommandCallback commandCallback);

    void getWifiState(Camera camera, CommandCallback commandCallback);

    void getWifiSignal(Camera camera, String wifimac, CommandCallback commandCallback);

    void rootLoginAuthorize(Camera camera, CommandCallback commandCallback);

    void setScheduleRecordEnable(Camera camera, boolean openfalg, CommandCallback commandCallback);

    void setMjpegFlag(Camera camera, int mjpegFlag, CommandCallback commandCallback) ;

    /**
     * Returns its result at once instead of through a callback. findDiscoveredNode and
     * getDiscoveryNode have the same String-to-DiscoveryNode shape, and the signatures alone do
     * not tell the three apart.
     */
    DiscoveryNode findDiscoveryNode(String nodeId);

    void getTemperature(Camera camera, CommandCallback commandCallback);

    void getFirmwareVersion(int sessionId, CommandCallback commandCallback);

    void getHumidity(Camera camera, CommandCallback commandCallback);

    void setTemperatureThreshold(Camera camera, int threshold, CommandCallback commandCallback);

    void setHumidityThreshold(int sessionId, int threshold, CommandCallback commandCallback);

    /**
     * The schedule sleep and infrared configs are set by Camera with whole config objects, and
     * read back by the getters further down that also take a Camera.
     */
    void setScheduleSleepConfig(Camera camera, ScheduleSleepConfig scheduleSleepConfig, CommandCallback commandCallback);

    void setScheduleInfraledConfig(Camera camera, ScheduleInfraledConfig scheduleInfraledConfig, CommandCallback commandCallback);

    void setDropboxInfo(Camera camera, DropboxInfo dropboxInfo, CommandCallback commandCallback);

    /**
     * startPlayback and openLiveStream share OpenPlaybackArgs, while openRecordPlayback below
     * needs OpenPlaybackArgsType0.
     */
    void startPlayback(Camera camera, OpenPlaybackArgs args, CommandCallback commandCallback);

    void openLiveStream(Camera camera, OpenPlaybackArgs args, CommandCallback commandCallback);

    void openRecordPlayback(Camera camera, OpenPlaybackArgsType0 args, CommandCallback commandCallback);

     /**
      * This is the only command that returns a Future, and it also takes a callback. The Future is
      * a raw type, so get() yields Object and the caller must cast it.
      */
     Future getPlaybackList(int handle, GetPlaybackListArgsType1 args, CommandCallback commandCallback);

    /**
     * Takes a WifiDetail with a password, while setNetworkIp takes a WifiDetail with an iv string.
     */
    void setWifiDetail(Camera camera, WifiDetail wifiDetail, String password, CommandCallback commandCallback);

    void getSdCardInfo(Camera camera, CommandCallback commandCallback);

    void getRecordConfig(int sessionId, CommandCallback commandCallback);

    void getCameraStatus(Camera camera, CommandCallback commandCallback);

    void getPtzSpeed(Camera camera, CommandCallback commandCallback);

    void getPresetPoints(Camera camera, CommandCallback commandCallback);

    void getSnapConfig(int sessionId, CommandCallback commandCallback);

    void setMotionSensitivity(Camera camera, int sensitivity, CommandCallback commandCallback);

    void getCruiseMapList(Camera camera, CommandCallback commandCallback);

    void getAlarmRecordConfig(Camera camera, CommandCallback commandCallback);

    void getScheduleRecordConfig(Camera camera, CommandCallback commandCallback);

    void setVolume(Camera camera, int volume, CommandCallback commandCallback);

    void getSnapshotConfig(Camera camera, CommandCallback commandCallback);

    void setSpeakerVolume(Camera camera, int volume, CommandCallback commandCallback);

    void changePassword(int sessionId, String password, CommandCallback commandCallback);

    void getAudioAlarmConfig(Camera camera, CommandCallback commandCallback);

    void addPreset(int sessionId, String presetName, CommandCallback commandCallback);

    void setLedEnable(Camera camera, int enable, CommandCallback commandCallback);

    void deletePreset(int sessionId, String presetName, CommandCallback commandCallback);

    void getLocalAlarmRecordConfig(Camera camera, CommandCallback commandCallback);

    void getSystemTime(Camera camera, CommandCallback commandCallback) throws NotInUiException;

    void getCruiseList(int sessionId, CommandCallback commandCallback);

    void getPresetList(int sessionId, CommandCallback commandCallback);

    void getPirConfig(Camera camera, CommandCallback commandCallback);

    /**
     * x, y, width and height are plain ints, so the signature does not keep the area inside the
     * frame.
     */
    void setDetectArea(Camera camera, int x, int y, int width, int height, CommandCallback commandCallback);

    void getPushConfig(Camera camera, CommandCallback commandCallback);

    void getCloudConfig(Camera camera, CommandCallback commandCallback);

    void setRecordQuality(Camera camera, int quality, CommandCallback commandCallback);

    void getAudioConfig(int sessionId, CommandCallback commandCallback);

    void getLedState(Camera camera, CommandCallback commandCallback);

    void getWhiteLightConfig(Camera camera, CommandCallback commandCallback);

    void setCameraName(Camera camera, String name, CommandCallback commandCallback);

    void getOsdMaskArea(int sessionId, CommandCallback commandCallback);

    void setAudioAlarmEnable(Camera camera, int enable, CommandCallback commandCallback);

    void getScheduleSleepConfig(Camera camera, CommandCallback commandCallback);

    void setMirrorFlag(int sessionId, int mirrorFlag, CommandCallback commandCallback);

    void getScheduleInfraledConfig(Camera camera, CommandCallback commandCallback);

    void setPirEnable(Camera camera, int enable, CommandCallback commandCallback);

    void setPushToken(Camera camera, String token, CommandCallback commandCallback);

    void getTimeConfig(Camera camera, CommandCallback commandCallback);

    void getNtpConfig(Camera camera, CommandCallback commandCallback);

    void setPtzSpeed(int sessionId, int speed, CommandCallback commandCallback);

    void getStorageInfo(Camera camera, CommandCallback commandCallback);

    void getVideoStreamParams(Camera camera, CommandCallback commandCallback);

    /**
     * This overload has no callback. disconnectCamera(Camera, CommandCallback) further down is the
     * form that reports an outcome.
     */
    void disconnectCamera(Camera camera);

    void getHumanDetectConfig(Camera camera, CommandCallback commandCallback);

    void closeAudio(Camera camera, CommandCallback cb);

    void closeLiveVideo(Camera camera, CommandCallback cb);

    void closeVideo(Camera camera, CommandCallback cb);

    void connectCamera(Camera camera, CommandCallback cb);

    /**
     * Preset points are named by String, as in addPreset and deletePreset, so the caller's name
     * must match the stored name exactly.
     */
    void delPtzPresetPoint(int handle, String pointName, CommandCallback cb);

    void executePtzPresetPoint(int handle, String pointName, CommandCallback cb);

    void fetchAlarmRecordAudio(Camera camera, CommandCallback cb);

    void fetchScheduleRecordConfig(Camera camera, CommandCallback cb);

    DiscoveryNode findDiscoveredNode(String id);

    void formatSdCard(int handle, CommandCallback cb);

    void getCruiseState(int handle, CommandCallback cb);

    void getDDNSConfig(Camera camera, CommandCallback cb);

    void getDevInfo(Camera camera, CommandCallback cb);

    void getDevState(Camera camera, CommandCallback cb);

    DiscoveryNode getDiscoveryNode(String id);

    void getHotSpotInfo(Camera camera, CommandCallback cb);

    void getLightVisionSwitchMode(Camera camera, CommandCallback cb);

    void getPortInfo(Camera camera, CommandCallback cb);

    void getPowerFrequency(Camera camera, CommandCallback cb);

    void getPresetPointList(int handle, CommandCallback cb);

    void getPrivacyMaskArea(Camera camera, CommandCallback cb);

    void getPrivacyMaskEnable(Camera camera, CommandCallback cb);

    void getPtzPointList(int handle, CommandCallback cb);

    void getRecordMode(int handle, CommandCallback cb);

    void getRecordStreamType(int handle, CommandCallback cb);

    void getScreenDisplayTime(int handle, CommandCallback cb);

    void getWifiConfig(Camera camera, CommandCallback cb);

    /**
     * login, loginCamera, logout, relogin and logoutDevice all take a Camera and a callback, so
     * their signatures alone do not tell them apart.
     */
    void login(Camera camera, CommandCallback cb);

    void loginCamera(Camera camera, CommandCallback cb);

    void logout(Camera camera, CommandCallback cb);

    void modifyAccount(Camera camera, String userName, String password, CommandCallback cb);

    void openAudio(Camera camera, int streamType, CommandCallback cb);

    void openCloudRecord(Camera camera, CommandCallback cb);

    void openKvs(Camera camera, CommandCallback cb);

    void openLiveVideo(Camera camera, CommandCallback cb);

    void openPush(Camera camera, CommandCallback cb);

    void openRichMediaPush(Camera camera, CommandCallback cb);

    void openVideo(Camera camera, CommandCallback cb);

    void queryCloudRecordGrant(Camera camera, CommandCallback cb);

    void queryRichMediaGrant(Camera camera, CommandCallback cb);

    void relogin(Camera camera, CommandCallback cb);

    void saveMotionDetectConfig(Camera camera, CommandCallback cb);

    void saveScheduleRecordConfig(Camera camera, CommandCallback cb);

    /**
     * Takes only a callback, because no device is known before a search.
     */
    void searchWlanCameras(CommandCallback cb);

    /**
     * Sends the command string as given, and the caller is responsible for its syntax.
     */
    void sendCgiCommand(Camera camera, String command, CommandCallback cb);

    void setAlarmRecordAudio(Camera camera, int enable, CommandCallback cb);

    void setAlexaEnable(int handle, boolean enable, CommandCallback cb);

    void setAudioDetectConfig(Camera camera, CommandCallback cb);

    void setCameraState(Camera camera, int state, CommandCallback cb);

    void setDeviceString(Camera camera, String command, CommandCallback cb);

    void setFormatFlag(Camera camera, int formatFlag, CommandCallback cb);

    void setHumidityDetectConfig(Camera camera, CommandCallback cb);

    void setIoAlarmConfig(Camera camera, CommandCallback cb);

    void setLightVisionSwitchMode(Camera camera, int lightVisionSwitchMode, CommandCallback cb);

    /**
     * The callback comes before powerFrequency, as in setRegionType below, unlike most setters
     * where the value precedes the callback.
     */
    void setPowerFrequency(int handle, CommandCallback cb, int powerFrequency);

    void setPrivacyMaskArea(Camera camera, String area, CommandCallback cb);

    void setPrivacyMaskEnable(Camera camera, int isEnable, CommandCallback cb);

    /**
     * setPtzCmd, setPtzFocus and setPtzZoom take only ints and no callback, so none of them
     * reports whether the movement was accepted.
     */
    void setPtzCmd(int handle, int ptzCmd);

    void setPtzFocus(int handle, int focus);

    void setPtzZoom(int handle, int zoom);

    void setRecordMode(int handle, int mode, int duration, CommandCallback cb);

    void setRecordStreamType(int handle, int recordStreamType, CommandCallback cb);

    void setRegionType(int handle, CommandCallback cb, int regionType);

    void setScheduleRecordConfig(Camera camera, CommandCallback cb);

    void setScreenDisplayTime(int handle, int screenDisplayTime, CommandCallback cb);

    void setTempDetectConfig(Camera camera, CommandCallback cb);

    void setTimeout(Camera camera, int timeout, CommandCallback cb);

    void startCruiseMode(int handle, String mapName, CommandCallback cb);

    void stopCruise(int handle, CommandCallback cb);

    /**
     * uploadFile is overloaded by arity. Three arguments select the path form, and four select the
     * CharSequence form, which also accepts Strings.
     */
    void uploadFile(Camera camera, String path, CommandCallback cb);

    void uploadFile(Camera camera, CharSequence userName, CharSequence password, CommandCallback cb);

    /**
     * openId, ivid and host are three Strings in a row, so they compile in any order.
     */
    void bindIvid(int handle, String openId, String ivid, String host, int port, CommandCallback cb);

    void switchServer(Camera camera, String longitude, EFosCloudZone zone, CommandCallback cb);

    void getP2PInfo(Camera camera, CommandCallback cb);

    void saveCamera(Camera camera);

    void disconnectCamera(Camera camera, CommandCallback cb);

    void setMotionDetectConfig(Camera camera, CommandCallback cb);

    /**
     * Addresses the device by IP address and port, not by session or Camera.
     */
    void setDeviceUid(String ip, int port, String uid, CommandCallback cb);

    void setSubToken(int handle, String subToken, CommandCallback cb);

    /**
     * Overloads getProductAllInfo(int, CommandCallback). A null first argument resolves here,
     * because an int cannot be null.
     */
    void getProductAllInfo(Camera camera, CommandCallback cb);
}
