package com.zendevo.zendevo.api;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.sdk.EllaRaMethod;
import com.zendevo.zendevo.exception.NotInUiException;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.EInfraLedMode;
import com.zendevo.zendevo.entity.HotSpot;
import com.zendevo.zendevo.entity.basestation.RecordMode;
import com.zendevo.zendevo.module.setting.model.DropboxInfo;
import com.ellara.sdk.ipc.CameraDetectConfig;
import com.ellara.sdk.ipc.DDNSConfig;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.DevState;
import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.HumanDetectConfig;
import com.ellara.sdk.ipc.MusicPlayStateInfo;
import com.ellara.sdk.ipc.OSDSetting;
import com.ellara.sdk.ipc.P2PInfo;
import com.ellara.sdk.ipc.PedestrianDetectConfig;
import com.ellara.sdk.ipc.PortInfo;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.ResetPointList;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;
import com.ellara.sdk.ipc.ScheduleSleepConfig;
import com.ellara.sdk.ipc.WifiConfig;
import com.ellara.sdk.ipc.WifiDetail;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.GetPlaybackListArgsType1;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenPlaybackArgs;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.OpenVideoArgs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The camera commands over the camera SDK. Each command is sent as a CGI request
 * ("cmd=name&key=value...") on the camera's session, on a worker thread; the reply is the CGI
 * result XML. Results reach the callback on the main thread: onSuccess with the parsed result
 * when the device answers result 0, onProgress with the reply and the code when it answers
 * another code, onFailure when the request could not be made. Settings structures go out and
 * come back field by field under their field names.
 */
public class EllaRaMethodImpl implements CameraCommands, EllaRaMethod {
    private static final String TAG = "EllaRaMethodImpl";
    /** Key under which a parsed reply keeps its whole XML text. */
    private static final String XML = "\u0000xml";
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Pattern ELEMENT = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
    /** The nodes found by the latest LAN search, by MAC and by UID. */
    private static final List<DiscoveryNode> discovered = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Turns the parsed reply of a successful command into the callback's result. */
    interface Parser {
        Object parse(Map<String, String> values) throws Exception;
    }

    /** A blocking SDK call: the result for onSuccess, or a {@link SdkFailure} with the SDK code. */
    interface SdkCall {
        Object run() throws Exception;
    }

    static class SdkFailure extends Exception {
        final int code;
        final Object result;

        SdkFailure(int code, Object result) {
            super("sdk result " + code);
            this.code = code;
            this.result = result;
        }
    }

    // ---- CameraCommands and the further camera commands ----

    @Override
    public void setFortifyState(int sessionId, int cmdId, CommandCallback commandCallback) {
        send(sessionId, "cmd=setFortifyState" + "&cmdId=" + cmdId, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getFullStatus(int sessionId, CommandCallback commandCallback, int type) {
        send(sessionId, "cmd=getFullStatus" + "&type=" + type, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getDeviceState(int sessionId, CommandCallback commandCallback) {
        doDevstate(sessionId, commandCallback);
    }

    @Override
    public void getSystemInfo(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getSystemInfo", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getDeviceInfo(int sessionId, CommandCallback commandCallback) {
        doDevinfoh(sessionId, commandCallback);
    }

    @Override
    public void setHumanDetectConfig(Camera camera, HumanDetectConfig humanDetectConfig, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setHumanDetectConfig" + fields(humanDetectConfig), commandCallback, values -> values.get(XML));
    }

    @Override
    public void setPedestrianDetectConfig(int sessionId, PedestrianDetectConfig pedestrianDetectConfig, CommandCallback commandCallback) {
        send(sessionId, "cmd=setPedestrianDetectConfig" + fields(pedestrianDetectConfig), commandCallback, values -> values.get(XML));
    }

    @Override
    public void setHumanAlarmEnable(Camera camera, int openFlag, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setHumanAlarmEnable" + "&openFlag=" + openFlag, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setUserLoginAuthority(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=setUserLoginAuthority", commandCallback, values -> values.get(XML));
    }

    @Override
    public void deleteUser(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=deleteUser", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getHumanDetectSupport(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getHumanDetectSupport", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getMotionDetectSupport(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getMotionDetectSupport", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getTempHumidityAlarmSupport(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getTempHumidityAlarmSupport", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setCloudZone(Camera camera, String longitude, EFosCloudZone fosCloudZone, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setCloudZone" + "&longitude=" + longitude + "&fosCloudZone=" + (fosCloudZone == null ? -1 : fosCloudZone.ordinal()), commandCallback, values -> values.get(XML));
    }

    @Override
    public void executeCommand(int sessionId, int cmdId, CommandCallback commandCallback) {
        send(sessionId, "cmd=executeCommand" + "&cmdId=" + cmdId, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setProtocol(int sessionId, int nProtocol, CommandCallback commandCallback) {
        send(sessionId, "cmd=setProtocol" + "&nProtocol=" + nProtocol, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setLanguage(int sessionId, int nLanguage, CommandCallback commandCallback) {
        send(sessionId, "cmd=setLanguage" + "&nLanguage=" + nLanguage, commandCallback, values -> values.get(XML));
    }

    @Override
    public void restoreFactory(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=restoreFactory", commandCallback, values -> values.get(XML));
    }

    @Override
    public void rebootDevice(int sessionId, int sessionId1) {
        send(sessionId, "cmd=rebootDevice" + "&sessionId1=" + sessionId1, null, values -> null);
    }

    @Override
    public void upgradeSystem(String ipAddr, int port, String device_ws, CommandCallback commandCallback) {
        // The device is named by address: the command goes over a session of its own to ip:port.
        sdk(commandCallback, () -> {
            DiscoveryNode node = findDiscoveredNode(ipAddr);
            String uid = node == null ? "" : node.uid;
            int handle = EllaRaJNI.create(ipAddr, "", uid, "admin", "", port, port, "", 0, 1000, 1);
            try {
                int ret = EllaRaJNI.Login(handle, new IvyIoInteger(-1), 20000);
                if (ret != 0) throw new SdkFailure(ret, null);
                return parsed(handle, "cmd=upgradeSystem&device_ws=" + device_ws, values -> values.get(XML));
            } finally {
                EllaRaJNI.Release(handle);
            }
        });
    }

    @Override
    public void checkUpgrade(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=checkUpgrade", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getVideoMode(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getVideoMode", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getDeviceLog(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getDeviceLog", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getAuthorization(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getAuthorization", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setDeviceActivation(Camera camera, String authorizeNum, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setDeviceActivation" + "&authorizeNum=" + authorizeNum, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getPowerSupplyInfo(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getPowerSupplyInfo", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getSleepState(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getSleepState", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setSessionLanguage(int sessionId, int nLanguage) {
        send(sessionId, "cmd=setSessionLanguage" + "&nLanguage=" + nLanguage, null, values -> null);
    }

    @Override
    public void logoutDevice(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=logoutDevice", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getBitRate(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getBitRate", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getLogList(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getLogList", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getCameraInfo(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getCameraInfo", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getEventList(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getEventList", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getFileInfo(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getFileInfo", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getMotionDetectConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getMotionDetectConfig", commandCallback, values -> fill(camera.getDetectConfig().getMotionDetectConfig(), values));
    }

    @Override
    public void setMotionDetectConfig(Camera camera, boolean isMotion, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setMotionDetectConfig" + "&isMotion=" + (isMotion ? 1 : 0), commandCallback, values -> values.get(XML));
    }

    @Override
    public void getCloudEventList(int sessionId, String eAlarmFileType, String dateTime, String eFileType, int isFix, CommandCallback commandCallback) {
        send(sessionId, "cmd=getCloudEventList" + "&eAlarmFileType=" + eAlarmFileType + "&dateTime=" + dateTime + "&eFileType=" + eFileType + "&isFix=" + isFix, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getRecordList(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getRecordList", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getAudioVolume(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getAudioVolume", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getSpeakerVolume(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getSpeakerVolume", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getMotionDetectState(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getMotionDetectState", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getProductAllInfo(int handle, CommandCallback commandCallback) {
        doProduct(handle, commandCallback);
    }

    @Override
    public void getSessionAbility(int handle, CommandCallback commandCallback) {
        send(handle, "cmd=getSessionAbility", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setMultiViewType(int handle, int quadtype, int vIndex, CommandCallback commandCallback) {
        send(handle, "cmd=setMultiViewType" + "&quadtype=" + quadtype + "&vIndex=" + vIndex, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getPtzState(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getPtzState", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getInfraLedConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getInfraLedConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setIrLed(Camera camera, int irLed, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setIrLed" + "&irLed=" + irLed, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getOsdSetting(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getOsdSetting", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getMirrorFlipSetting(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getMirrorFlipSetting", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getMusicPlayState(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getMusicPlayState", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getMusicList(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getMusicList", commandCallback, values -> values.get(XML));
    }

    @Override
    public void playMusic(Camera camera, MusicPlayStateInfo musicDetail, CommandCallback commandCallback) {
        send(handle(camera), "cmd=playMusic" + fields(musicDetail), commandCallback, values -> values.get(XML));
    }

    @Override
    public void setMusicName(int handle, String musicName, CommandCallback commandCallback) {
        send(handle, "cmd=setMusicName" + "&musicName=" + musicName, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setArmingPassword(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setArmingPassword", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setGpsInfo(Camera camera, String longitude, String latitube, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setGpsInfo" + "&longitude=" + longitude + "&latitube=" + latitube, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getDetectLedMode(int sessionId, IvyIoInteger ledmode, CommandCallback commandCallback) {
        send(sessionId, "cmd=getDetectLedMode" + fields(ledmode), commandCallback, values -> values.get(XML));
    }

    @Override
    public void addUser(int handle, String user, CommandCallback commandCallback) {
        send(handle, "cmd=addUser" + "&user=" + user, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setSystemDefault(int handle, CommandCallback commandCallback) {
        send(handle, "cmd=setSystemDefault", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setSystemTime(Camera camera, CommandCallback commandCallback) throws NotInUiException {
        send(handle(camera), "cmd=setSystemTime", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setTimeZone(Camera camera, int timeZone, CommandCallback commandCallback) throws NotInUiException {
        send(handle(camera), "cmd=setTimeZone" + "&timeZone=" + timeZone, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setUserEmail(Camera camera, String email, String password, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setUserEmail" + "&email=" + email + "&password=" + password, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getUserEmail(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getUserEmail", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setDeviceName(int handle, String deviceName, CommandCallback commandCallback) {
        send(handle, "cmd=setDeviceName" + "&string=" + deviceName, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setFrameSize(int sessionId, int frameSize, CommandCallback commandCallback) {
        send(sessionId, "cmd=setFrameSize" + "&frameSize=" + frameSize, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setFrameRate(int handle, int frameRate, CommandCallback commandCallback) {
        send(handle, "cmd=setFrameRate" + "&frameRate=" + frameRate, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getFrameRate(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getFrameRate", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setBitRate(int sessionId, int bitRate, CommandCallback commandCallback) {
        send(sessionId, "cmd=setBitRate" + "&bitRate=" + bitRate, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setCloudServiceEnable(Camera camera, int openCloudStorage, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setCloudServiceEnable" + "&openCloudStorage=" + openCloudStorage, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getNetworkInfo(Camera camara, CommandCallback commandCallback) {
        send(handle(camara), "cmd=getNetworkInfo", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getNetworkIp(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getNetworkIp", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getNetworkConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getNetworkConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getRouterSignal(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getRouterSignal", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setEncryptKey(int sessionId, String iv, CommandCallback commandCallback) {
        send(sessionId, "cmd=setEncryptKey" + "&iv=" + iv, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getRecordPath(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getRecordPath", commandCallback, values -> values.get(XML));
    }

    @Override
    public void downloadRecord(Camera camera, DownloadRecord downloadRecord, String ivJson, CommandCallback commandCallback) {
        send(handle(camera), "cmd=downloadRecord" + fields(downloadRecord) + "&ivJson=" + ivJson, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setNetworkIp(Camera camera, WifiDetail wifiDetail, String iv, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setNetworkIp" + fields(wifiDetail) + "&iv=" + iv, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setChannel(Camera camera, int channel, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setChannel" + "&channel=" + channel, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setInfraLedMode(int sessionId, EInfraLedMode infraLedMode, int threshold, CommandCallback commandCallback) {
        send(sessionId, "cmd=setInfraLedMode" + "&infraLedMode=" + (infraLedMode == null ? -1 : infraLedMode.ordinal()) + "&threshold=" + threshold, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getInfraLedMode(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getInfraLedMode", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setVideoStreamParams(Camera camera, int bitrate, int resolution, int datamode, int timemode, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setVideoStreamParams" + "&bitrate=" + bitrate + "&resolution=" + resolution + "&datamode=" + datamode + "&timemode=" + timemode, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setFlip(Camera camera, boolean isFlip, CommandCallback commandCallback) throws NotInUiException {
        send(handle(camera), "cmd=setFlip" + "&isFlip=" + (isFlip ? 1 : 0), commandCallback, values -> values.get(XML));
    }

    @Override
    public void setUserKeepTime(Camera camera, int keepTime, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setUserKeepTime" + "&keepTime=" + keepTime, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getTutkAddress(CommandCallback commandCallback) {
        send(0, "cmd=getTutkAddress", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getServerInfo(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getServerInfo", commandCallback, values -> values.get(XML));
    }

    @Override
    public void deleteCloudRecordList(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=deleteCloudRecordList", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getDropboxConfig(Camera camera, CommandCallback commandCallback) throws NotInUiException {
        send(handle(camera), "cmd=getDropboxConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setDropboxConfig(Camera camera, CommandCallback commandCallback) throws NotInUiException {
        send(handle(camera), "cmd=setDropboxConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setLightState(Camera camera, boolean linkEnable, CommandCallback commandCallback, boolean hdStatus) {
        send(handle(camera), "cmd=setLightState" + "&linkEnable=" + (linkEnable ? 1 : 0) + "&hdStatus=" + (hdStatus ? 1 : 0), commandCallback, values -> values.get(XML));
    }

    @Override
    public void setSleepEnable(int sessionId, boolean enable, CommandCallback commandCallback) {
        send(sessionId, "cmd=setSleepState" + "&state=" + (enable ? 1 : 0), commandCallback, values -> values.get(XML));
    }

    @Override
    public void getAlarmServerConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getAlarmServerConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getWifiList(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getWifiList", commandCallback, values -> values.get(XML));
    }

    @Override
    public void connectWifi(Camera camera, String ssid, CommandCallback commandCallback) {
        send(handle(camera), "cmd=connectWifi" + "&ssid=" + ssid, commandCallback, values -> values.get(XML));
    }

    @Override
    public void disconnectWifi(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=disconnectWifi", commandCallback, values -> values.get(XML));
    }

    @Override
    public void factoryTest(int sessionId, int fectoryType) {
        send(sessionId, "cmd=factoryTest" + "&fectoryType=" + fectoryType, null, values -> null);
    }

    @Override
    public void scanWifi(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=scanWifi", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getSupportedConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getSupportedConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setDisplayConfig(int sessionId, int minute, int latitube, CommandCallback commandCallback) {
        send(sessionId, "cmd=setDisplayConfig" + "&minute=" + minute + "&latitube=" + latitube, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getDisplayConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getDisplayConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getDeviceAbility(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getDeviceAbility", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getHardwareInfo(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getHardwareInfo", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getDeviceHelp(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getDeviceHelp", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setMusicPlayMode(Camera camera, MusicPlayStateInfo musicPlayStateInfo, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setMusicPlayMode" + fields(musicPlayStateInfo), commandCallback, values -> values.get(XML));
    }

    @Override
    public void getLoginLockState(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getLoginLockState", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setLoginLockInterval(Camera camera, int interval, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setLoginLockInterval" + "&interval=" + interval, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getEventDelay(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getEventDelay", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setEventDelay(int sessionId, String ifsend, CommandCallback commandCallback) {
        send(sessionId, "cmd=setEventDelay" + "&ifsend=" + ifsend, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getSunriseSunsetTime(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getSunriseSunsetTime", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setAutoColorSwitch(Camera camera, boolean rountingOn, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setAutoColorSwitch" + "&rountingOn=" + (rountingOn ? 1 : 0), commandCallback, values -> values.get(XML));
    }

    @Override
    public void setColorSchedule(Camera camera, long startTime, int allDay, boolean openSwitch, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setColorSchedule" + "&startTime=" + startTime + "&allDay=" + allDay + "&openSwitch=" + (openSwitch ? 1 : 0), commandCallback, values -> values.get(XML));
    }

    @Override
    public void setOsdSetting(Camera camera, OSDSetting osdSetting, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setOsdSetting" + fields(osdSetting), commandCallback, values -> values.get(XML));
    }

    @Override
    public void getOsdMask(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getOsdMask", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setColorSensorZone(Camera camera, int openCameraFlag, int colorType, int[] zoneData, int[] alarmParam, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setColorSensorZone" + "&openCameraFlag=" + openCameraFlag + "&colorType=" + colorType + "&zoneData=" + join(zoneData) + "&alarmParam=" + join(alarmParam), commandCallback, values -> values.get(XML));
    }

    @Override
    public void getColorToBlackConfig(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getColorToBlackConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setSliderEnable(int sessionId, int flipFlag, CommandCallback commandCallback) {
        send(sessionId, "cmd=setSliderEnable" + "&flipFlag=" + flipFlag, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setNavigationPointer(Camera camera, int openFlag, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setNavigationPointer" + "&openFlag=" + openFlag, commandCallback, values -> values.get(XML));
    }

    @Override
    public void enableDetectAlarm(Camera camera, CommandCallback commandCallback) throws NotInUiException {
        send(handle(camera), "cmd=enableDetectAlarm", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getAlarmSwitch(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getAlarmSwitch", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setNightColorEnable(int sessionId, int openFlag, CommandCallback commandCallback) {
        send(sessionId, "cmd=setNightColorEnable" + "&openFlag=" + openFlag, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setPasswordRetryCount(Camera camera, int count, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setPasswordRetryCount" + "&count=" + count, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getNtpSwitch(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getNtpSwitch", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setNtpServer(int sessionId, String ntp, CommandCallback commandCallback) {
        send(sessionId, "cmd=setNtpServer" + "&ntp=" + ntp, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getWifiState(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getWifiState", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getWifiSignal(Camera camera, String wifimac, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getWifiSignal" + "&wifimac=" + wifimac, commandCallback, values -> values.get(XML));
    }

    @Override
    public void rootLoginAuthorize(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=rootLoginAuthorize", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setScheduleRecordEnable(Camera camera, boolean openfalg, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setScheduleRecordEnable" + "&openfalg=" + (openfalg ? 1 : 0), commandCallback, values -> values.get(XML));
    }

    @Override
    public void setMjpegFlag(Camera camera, int mjpegFlag, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setMjpegFlag" + "&mjpegFlag=" + mjpegFlag, commandCallback, values -> values.get(XML));
    }

    @Override
    public DiscoveryNode findDiscoveryNode(String nodeId) {
        return findDiscoveredNode(nodeId);
    }

    @Override
    public void getTemperature(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getTemperature", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getFirmwareVersion(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getFirmwareVersion", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getHumidity(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getHumidity", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setTemperatureThreshold(Camera camera, int threshold, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setTemperatureThreshold" + "&th=" + threshold, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setHumidityThreshold(int sessionId, int threshold, CommandCallback commandCallback) {
        send(sessionId, "cmd=setHumidityThreshold" + "&th=" + threshold, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setScheduleSleepConfig(Camera camera, ScheduleSleepConfig scheduleSleepConfig, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setScheduleSleepConfig" + fields(scheduleSleepConfig), commandCallback, values -> values.get(XML));
    }

    @Override
    public void setScheduleInfraledConfig(Camera camera, ScheduleInfraledConfig scheduleInfraledConfig, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setScheduleInfraledConfig" + fields(scheduleInfraledConfig), commandCallback, values -> values.get(XML));
    }

    @Override
    public void setDropboxInfo(Camera camera, DropboxInfo dropboxInfo, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setDropboxConfig" + fields(dropboxInfo), commandCallback, values -> values.get(XML));
    }

    @Override
    public void startPlayback(Camera camera, OpenPlaybackArgs args, CommandCallback commandCallback) {
        send(handle(camera), "cmd=startPlayback" + fields(args), commandCallback, values -> values.get(XML));
    }

    @Override
    public void openLiveStream(Camera camera, OpenPlaybackArgs args, CommandCallback commandCallback) {
        send(handle(camera), "cmd=openLiveStream" + fields(args), commandCallback, values -> values.get(XML));
    }

    @Override
    public void openRecordPlayback(Camera camera, OpenPlaybackArgsType0 args, CommandCallback commandCallback) {
        send(handle(camera), "cmd=openRecordPlayback" + fields(args), commandCallback, values -> values.get(XML));
    }

    @Override
    public Future getPlaybackList(int handle, GetPlaybackListArgsType1 args, CommandCallback commandCallback) {
        return doGetPlaybackList(handle, args, commandCallback);
    }

    @Override
    public void setWifiDetail(Camera camera, WifiDetail wifiDetail, String password, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setWifiDetail" + fields(wifiDetail) + "&ptr2=" + password, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getSdCardInfo(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getSdCardInfo", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getRecordConfig(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getAlarmRecordConfig", commandCallback, EllaRaMethodImpl::json);
    }

    @Override
    public void getCameraStatus(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getCameraStatus", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getPtzSpeed(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getPtzSpeed", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getPresetPoints(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getPresetPoints", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getSnapConfig(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getSnapConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setMotionSensitivity(Camera camera, int sensitivity, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setMotionSensitivity" + "&sensitivity=" + sensitivity, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getCruiseMapList(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getCruiseMapList", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getAlarmRecordConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getAlarmRecordConfig", commandCallback, EllaRaMethodImpl::json);
    }

    @Override
    public void getScheduleRecordConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getScheduleRecordConfig", commandCallback, values -> fill(scheduleRecordConfig(camera), values));
    }

    @Override
    public void setVolume(Camera camera, int volume, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setVolume" + "&volume=" + volume, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getSnapshotConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getSnapshotConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setSpeakerVolume(Camera camera, int volume, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setSpeakerVolume" + "&volume=" + volume, commandCallback, values -> values.get(XML));
    }

    @Override
    public void changePassword(int sessionId, String password, CommandCallback commandCallback) {
        send(sessionId, "cmd=changePassword" + "&password=" + password, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getAudioAlarmConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getAudioAlarmConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void addPreset(int sessionId, String presetName, CommandCallback commandCallback) {
        send(sessionId, "cmd=addPreset" + "&presetName=" + presetName, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setLedEnable(Camera camera, int enable, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setLedEnable" + "&enable=" + enable, commandCallback, values -> values.get(XML));
    }

    @Override
    public void deletePreset(int sessionId, String presetName, CommandCallback commandCallback) {
        send(sessionId, "cmd=deletePreset" + "&presetName=" + presetName, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getLocalAlarmRecordConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getLocalAlarmRecordConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getSystemTime(Camera camera, CommandCallback commandCallback) throws NotInUiException {
        doTime(camera, commandCallback);
    }

    @Override
    public void getCruiseList(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getCruiseList", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getPresetList(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getPresetList", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getPirConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getPirConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setDetectArea(Camera camera, int x, int y, int width, int height, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setDetectArea" + "&x=" + x + "&y=" + y + "&width=" + width + "&height=" + height, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getPushConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getPushConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getCloudConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getCloudConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setRecordQuality(Camera camera, int quality, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setRecordQuality" + "&quality=" + quality, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getAudioConfig(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getAudioConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getLedState(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getLedState", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getWhiteLightConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getWhiteLightConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setCameraName(Camera camera, String name, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setCameraName" + "&name=" + name, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getOsdMaskArea(int sessionId, CommandCallback commandCallback) {
        send(sessionId, "cmd=getOsdMaskArea", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setAudioAlarmEnable(Camera camera, int enable, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setAudioAlarmEnable" + "&enable=" + enable, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getScheduleSleepConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getScheduleSleepConfig", commandCallback, values -> {
            if (camera.getScheduleSleepConfig() == null) { // made (a week's schedule, nothing set) on the first fetch
                ScheduleSleepConfig config = new ScheduleSleepConfig();
                config.schedule = new long[7];
                camera.setScheduleSleepConfig(config);
            }
            return fill(camera.getScheduleSleepConfig(), values);
        });
    }

    @Override
    public void setMirrorFlag(int sessionId, int mirrorFlag, CommandCallback commandCallback) {
        send(sessionId, "cmd=setMirrorFlag" + "&mirrorFlag=" + mirrorFlag, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getScheduleInfraledConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getScheduleInfraledConfig", commandCallback, values -> fill(new ScheduleInfraledConfig(), values));
    }

    @Override
    public void setPirEnable(Camera camera, int enable, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setPirEnable" + "&enable=" + enable, commandCallback, values -> values.get(XML));
    }

    @Override
    public void setPushToken(Camera camera, String token, CommandCallback commandCallback) {
        send(handle(camera), "cmd=setPushToken" + "&token=" + token, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getTimeConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getTimeConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getNtpConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getNtpConfig", commandCallback, values -> values.get(XML));
    }

    @Override
    public void setPtzSpeed(int sessionId, int speed, CommandCallback commandCallback) {
        send(sessionId, "cmd=setPtzSpeed" + "&speed=" + speed, commandCallback, values -> values.get(XML));
    }

    @Override
    public void getStorageInfo(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getStorageInfo", commandCallback, values -> values.get(XML));
    }

    @Override
    public void getVideoStreamParams(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getVideoStreamParams", commandCallback, values -> values.get(XML));
    }

    @Override
    public void disconnectCamera(Camera camera) {
        logout(camera, null);
    }

    @Override
    public void getHumanDetectConfig(Camera camera, CommandCallback commandCallback) {
        send(handle(camera), "cmd=getHumanDetectConfig", commandCallback, values -> fill(camera.getDetectConfig().getHumanDetectConfig(), values));
    }

    public void addPtzPresetPoint(int handle, String pointName, CommandCallback cb) {
        doPointsAdd(handle, pointName, cb);
    }

    public void alexaSleep(int handle, CommandCallback cb) {
        send(handle, "cmd=alexaSleep", cb, values -> values.get(XML));
    }

    public void alexaWakeUp(int handle, CommandCallback cb) {
        send(handle, "cmd=alexaWakeUp", cb, values -> values.get(XML));
    }

    public void bindIvid(int handle, String openId, String ivid, String host, int port, CommandCallback cb) {
        send(handle, "cmd=bindIvid" + "&openId=" + openId + "&ivid=" + ivid + "&host=" + host + "&port=" + port, cb, values -> values.get(XML));
    }

    public void callMigrate(int handle, CommandCallback cb) {
        send(handle, "cmd=callMigrate", cb, values -> values.get(XML));
    }

    public void connectCamera(Camera camera, CommandCallback cb) {
        doLogin(camera, cb);
    }

    public void connect(Camera camera, CommandCallback cb) {
        doLogin(camera, cb);
    }

    public void delPtzPresetPoint(int handle, String pointName, CommandCallback cb) {
        doPointsDelete(handle, pointName, cb);
    }

    public void enableCloudRecord(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=enableCloudRecord", cb, values -> values.get(XML));
    }

    public void enableRichMedia(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=enableRichMedia", cb, values -> values.get(XML));
    }

    public void executePtzPresetPoint(int handle, String pointName, CommandCallback cb) {
        send(handle, "cmd=executePtzPresetPoint" + "&pointName=" + pointName, cb, values -> values.get(XML));
    }

    public void fetchAlarmRecordAudio(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getAlarmRecordAudio", cb, EllaRaMethodImpl::json);
    }

    public void fetchCameraVersion(Camera camera, CommandCallback cb) {
        doDevinfo(camera, cb);
    }

    public void fetchScheduleRecordConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getScheduleRecordConfig", cb, values -> fill(scheduleRecordConfig(camera), values));
    }

    public void firmwareUpgrade(Camera camera, String url, CommandCallback cb) {
        send(handle(camera), "cmd=firmwareUpgrade" + "&url=" + url, cb, EllaRaMethodImpl::json);
    }

    public void formatSdCard(int handle, CommandCallback cb) {
        send(handle, "cmd=formatSdCard", cb, values -> 0);
    }

    public void getAlarmPushInterval(int handle, CommandCallback cb) {
        send(handle, "cmd=getAlarmPushInterval", cb, EllaRaMethodImpl::json);
    }

    public void getAudioDetectConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getAudioDetectConfig", cb, values -> fill(camera.getDetectConfig().getAudioDetectConfig(), values));
    }

    public void getCrossLineDetectConfig(int handle, CommandCallback cb) {
        send(handle, "cmd=getCrossLineDetectConfig", cb, EllaRaMethodImpl::json);
    }

    public void getCruiseState(int handle, CommandCallback cb) {
        send(handle, "cmd=getCruiseState", cb, EllaRaMethodImpl::json);
    }

    public void getDDNSConfig(Camera camera, CommandCallback cb) {
        doDdns(camera, cb);
    }

    public void getDetectConfig(Camera camera, CommandCallback cb) {
        doDetect(camera, cb);
    }

    public void getDevInfo(Camera camera, CommandCallback cb) {
        doDevinfo(camera, cb);
    }

    public void getDevState(Camera camera, CommandCallback cb) {
        doDevstate(camera, cb);
    }

    public void getDevSystemTime(Camera camera, CommandCallback cb) {
        doTime(camera, cb);
    }

    /** Sets the device's time zone (seconds west of UTC) and NTP server; the result is its time. */
    public void setTimeZone(Camera camera, int timeZone, String ntpServer, CommandCallback cb) {
        doTimeset(camera, "&timeZone=" + timeZone + "&ntpServer=" + ntpServer, cb);
    }

    public void getDeviceBatteryStatus(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getDeviceBatteryStatus", cb, EllaRaMethodImpl::json);
    }

    public void getDeviceInfo(Camera camera, CommandCallback cb) {
        doDevinfo(camera, cb);
    }

    public void getFocusSource(int handle, CommandCallback cb) {
        send(handle, "cmd=getFocusSource", cb, EllaRaMethodImpl::json);
    }

    public void getHotSpotInfo(Camera camera, CommandCallback cb) {
        doHotspot(camera, cb);
    }

    public void getHumidityDetectConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getHumidityDetectConfig", cb, values -> fill(camera.getDetectConfig().getHumidityDetectConfig(), values));
    }

    public void getIoAlarmConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getIoAlarmConfig", cb, values -> fill(camera.getDetectConfig().getIoAlarmConfig(), values));
    }

    public void getIpInfo(Camera camera, CommandCallback cb) {
        doIpinfo(camera, cb);
    }

    public void getLightVisionMode(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getLightVisionMode", cb, EllaRaMethodImpl::json);
    }

    public void getLightVisionSwitchMode(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getLightVisionSwitchMode", cb, values -> toInt(values.get("lightVisionSwitchMode"), 0));
    }

    public void getMotionPirDetectConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getMotionPIRDetectConfig", cb, values -> fill(camera.getDetectConfig().getMotionPIRDetectConfig(), values));
    }

    public void getPortInfo(Camera camera, CommandCallback cb) {
        doPort(camera, cb);
    }

    public void getPowerFrequency(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getPowerFrequency", cb, values -> toInt(values.get("powerFrequency"), 0));
    }

    /** The power frequency of the device of a session (a base station's, for its cameras). */
    public void getPowerFrequency(int handle, CommandCallback cb) {
        send(handle, "cmd=getPowerFrequency", cb, values -> toInt(values.get("powerFrequency"), 0));
    }

    public void getPresetPointList(int handle, CommandCallback cb) {
        doPoints(handle, cb);
    }

    public void getPrivacyMaskArea(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getPrivacyMaskArea", cb, values -> {
            JSONObject json = (JSONObject) json(values);
            String area = json.optString("area", "").trim();
            // the area is kept as the JSON text it was set with: {"area":[...]} or [...]
            if (area.startsWith("{")) json.put("area", new JSONObject(area).optJSONArray("area"));
            else if (area.startsWith("[")) json.put("area", new org.json.JSONArray(area));
            return json;
        });
    }

    public void getPrivacyMaskEnable(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getPrivacyMaskEnable", cb, EllaRaMethodImpl::json);
    }

    public void getPtzPointList(int handle, CommandCallback cb) {
        doPoints(handle, cb);
    }

    public void getRecordMode(int handle, CommandCallback cb) {
        send(handle, "cmd=getRecordMode", cb, values -> new RecordMode(toInt(values.get("mode"), 0), toInt(values.get("duration"), 0)));
    }

    public void getRecordStreamType(int handle, CommandCallback cb) {
        send(handle, "cmd=getRecordStreamType", cb, values -> toInt(values.get("recordStreamType"), 0));
    }

    public void getScreenDisplayTime(int handle, CommandCallback cb) {
        send(handle, "cmd=getScreenDisplayTime", cb, values -> toInt(values.get("screenDisplayTime"), 0));
    }

    public void getTempDetectConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getTempDetectConfig", cb, values -> fill(camera.getDetectConfig().getTempDetectConfig(), values));
    }

    public void getTimingReboot(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getTimingReboot", cb, EllaRaMethodImpl::json);
    }

    public void getWifiConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getWifiConfig", cb, values -> fill(new WifiConfig(), values));
    }

    public void login(Camera camera, CommandCallback cb) {
        doLogin(camera, cb);
    }

    public void loginCamera(Camera camera, CommandCallback cb) {
        doLogin(camera, cb);
    }

    public void logout(Camera camera, CommandCallback cb) {
        doLogout(camera, cb);
    }

    public void relogin(Camera camera, CommandCallback cb) {
        doRelogin(camera, cb);
    }

    public void modifyAccount(Camera camera, String userName, String password, CommandCallback cb) {
        doAccount(camera, userName, password, cb);
    }

    public void netSnapPicture(int handle, String path, CommandCallback cb) {
        doSnap(handle, path, cb);
    }

    public void snapPicture(int handle, String path, CommandCallback cb) {
        doSnap(handle, path, cb);
    }

    public void openAudio(Camera camera, int streamType, CommandCallback cb) {
        doAudioOn(camera, streamType, cb);
    }

    public void closeAudio(Camera camera, CommandCallback cb) {
        doAudioOff(camera, cb);
    }

    public void openLiveVideo(Camera camera, CommandCallback cb) {
        doVideoOn(camera, cb);
    }

    public void openVideo(Camera camera, CommandCallback cb) {
        doVideoOn(camera, cb);
    }

    public void closeLiveVideo(Camera camera, CommandCallback cb) {
        doVideoOff(camera, cb);
    }

    public void closeVideo(Camera camera, CommandCallback cb) {
        doVideoOff(camera, cb);
    }

    public void openCloudRecord(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=openCloudRecord", cb, values -> values.get(XML));
    }

    public void openKvs(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=openKvs", cb, values -> values.get(XML));
    }

    public void openPush(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=openPush", cb, values -> values.get(XML));
    }

    public void openRichMediaPush(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=openRichMediaPush", cb, values -> values.get(XML));
    }

    public void queryCloudRecordGrant(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=queryCloudRecordGrant", cb, values -> values.get(XML));
    }

    public void queryRichMediaGrant(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=queryRichMediaGrant", cb, values -> values.get(XML));
    }

    public void rebootSystem(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=rebootSystem", cb, values -> values.get(XML));
    }

    public void refreshDetectConfig(Camera camera, CommandCallback cb) {
        doDetect(camera, cb);
    }

    public void refuseVideoCall(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=refuseVideoCall", cb, values -> values.get(XML));
    }

    public void resetDevice(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=resetDevice", cb, values -> values.get(XML));
    }

    public void sanitizeAndUpload(int handle, String devName, CommandCallback cb) {
        send(handle, "cmd=setDevName" + "&devName=" + devName, cb, values -> values.get(XML));
    }

    public void saveMotionDetectConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=setMotionDetectConfig" + fields(camera.getDetectConfig().getMotionDetectConfig()), cb, values -> camera.getDetectConfig().getMotionDetectConfig());
    }

    public void saveScheduleRecordConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=setScheduleRecordConfig" + fields(camera.getScheduleRecordConfig()), cb, values -> camera.getScheduleRecordConfig());
    }

    public void setScheduleRecordConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=setScheduleRecordConfig" + fields(camera.getScheduleRecordConfig()), cb, values -> camera.getScheduleRecordConfig());
    }

    public void searchWlanCameras(CommandCallback cb) {
        doSearch(cb);
    }

    public void sendCgiCommand(Camera camera, String command, CommandCallback cb) {
        send(handle(camera), command, cb, values -> values.get(XML));
    }

    public void setDeviceString(Camera camera, String command, CommandCallback cb) {
        send(handle(camera), command, cb, values -> values.get(XML));
    }

    public void setAlarmPushInterval(int handle, int interval, CommandCallback cb) {
        send(handle, "cmd=setAlarmPushInterval" + "&interval=" + interval, cb, values -> values.get(XML));
    }

    public void setAlarmRecordAudio(Camera camera, int enable, CommandCallback cb) {
        send(handle(camera), "cmd=setAlarmRecordAudio" + "&enable=" + enable, cb, values -> values.get(XML));
    }

    public void setAlarmRecordConfig(Camera camera, String params, CommandCallback cb) {
        send(handle(camera), "cmd=setAlarmRecordConfig" + pairs(params), cb, values -> values.get(XML));
    }

    public void setRecordConfig(Camera camera, String params, CommandCallback cb) {
        send(handle(camera), "cmd=setAlarmRecordConfig" + pairs(params), cb, values -> values.get(XML));
    }

    public void setAlexaEnable(int handle, boolean enable, CommandCallback cb) {
        send(handle, "cmd=setAlexaEnable" + "&enable=" + (enable ? 1 : 0), cb, values -> values.get(XML));
    }

    public void setAudioDetectConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=setAudioDetectConfig" + fields(camera.getDetectConfig().getAudioDetectConfig()), cb, values -> camera.getDetectConfig().getAudioDetectConfig());
    }

    public void setAudioSource(int handle, int source, CommandCallback cb) {
        send(handle, "cmd=setFocusSource" + "&src=" + source, cb, values -> values.get(XML));
    }

    public void setCameraState(Camera camera, int state, CommandCallback cb) {
        send(handle(camera), "cmd=setCameraState" + "&state=" + state, cb, values -> values.get(XML));
    }

    public void setCrossLineDetectConfig(int handle, Object config, CommandCallback cb) {
        // the rule's fields are private: its JSON gives them as key=value pairs
        send(handle, "cmd=setCrossLineDetectConfig" + pairs(new com.google.gson.Gson().toJson(config)), cb, values -> values.get(XML));
    }

    public void setDateFormat(Camera camera, int dateFormat, CommandCallback cb) {
        doTimeset(camera, "&dateFormat=" + dateFormat, cb);
    }

    public void setTimeFormat(Camera camera, int timeFormat, CommandCallback cb) {
        doTimeset(camera, "&timeFormat=" + timeFormat, cb);
    }

    public void setTimeAutoSync(Camera camera, boolean sync, CommandCallback cb) {
        doTimeset(camera, "&timeSource=" + (sync ? 0 : 1), cb);
    }

    public void syncSystemTime(Camera camera, CommandCallback cb) {
        doTimeset(camera, now(), cb);
    }

    public void setDeviceDst(Camera camera, DevSystemTime time, CommandCallback cb) {
        send(handle(camera), "cmd=setSystemTime" + fields(time), cb, values -> time);
    }

    public void setDetectConfig(Camera camera, CommandCallback cb) {
        doSetdetect(camera, cb);
    }

    public void setDevName(int handle, String devName, CommandCallback cb) {
        send(handle, "cmd=setDevName" + "&devName=" + devName, cb, values -> values.get(XML));
    }

    public void setDevNameUnicode(Camera camera, String devName, CommandCallback cb) {
        send(handle(camera), "cmd=setDevNameUnicode" + "&devName=" + devName, cb, values -> values.get(XML));
    }

    public void setFormatFlag(Camera camera, int formatFlag, CommandCallback cb) {
        send(handle(camera), "cmd=setFormatFlag" + "&formatFlag=" + formatFlag, cb, values -> values.get(XML));
    }

    public void setHumidityAlarmConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=setHumidityDetectConfig" + fields(camera.getDetectConfig().getHumidityDetectConfig()), cb, values -> camera.getDetectConfig().getHumidityDetectConfig());
    }

    public void setHumidityDetectConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=setHumidityDetectConfig" + fields(camera.getDetectConfig().getHumidityDetectConfig()), cb, values -> camera.getDetectConfig().getHumidityDetectConfig());
    }

    public void setIoAlarmConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=setIoAlarmConfig" + fields(camera.getDetectConfig().getIoAlarmConfig()), cb, values -> camera.getDetectConfig().getIoAlarmConfig());
    }

    public void setLightVisionMode(Camera camera, int lightVisionMode, CommandCallback cb) {
        send(handle(camera), "cmd=setLightVisionMode" + "&lightVisionMode=" + lightVisionMode, cb, EllaRaMethodImpl::json);
    }

    public void setLightVisionSwitchMode(Camera camera, int lightVisionSwitchMode, CommandCallback cb) {
        send(handle(camera), "cmd=setLightVisionSwitchMode" + "&lightVisionSwitchMode=" + lightVisionSwitchMode, cb, values -> values.get(XML));
    }

    public void setMotionDetectConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=setMotionDetectConfig" + fields(camera.getDetectConfig().getMotionDetectConfig()), cb, values -> camera.getDetectConfig().getMotionDetectConfig());
    }

    public void setMotionPIRDetectConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=setMotionPIRDetectConfig" + fields(camera.getDetectConfig().getMotionPIRDetectConfig()), cb, values -> camera.getDetectConfig().getMotionPIRDetectConfig());
    }

    public void setPirDetectConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=setMotionPIRDetectConfig" + fields(camera.getDetectConfig().getMotionPIRDetectConfig()), cb, values -> camera.getDetectConfig().getMotionPIRDetectConfig());
    }

    public void setTempAlarmConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=setTempDetectConfig" + fields(camera.getDetectConfig().getTempDetectConfig()), cb, values -> camera.getDetectConfig().getTempDetectConfig());
    }

    public void setTempDetectConfig(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=setTempDetectConfig" + fields(camera.getDetectConfig().getTempDetectConfig()), cb, values -> camera.getDetectConfig().getTempDetectConfig());
    }

    public void setPowerFrequency(int handle, CommandCallback cb, int powerFrequency) {
        send(handle, "cmd=setPowerFrequency" + "&powerFrequency=" + powerFrequency, cb, values -> values.get(XML));
    }

    public void setPrivacyMaskArea(Camera camera, String area, CommandCallback cb) {
        send(handle(camera), "cmd=setPrivacyMaskArea" + "&area=" + area, cb, values -> values.get(XML));
    }

    public void setPrivacyMaskEnable(Camera camera, int isEnable, CommandCallback cb) {
        send(handle(camera), "cmd=setPrivacyMaskEnable" + "&isEnable=" + isEnable, cb, values -> values.get(XML));
    }

    public void setPtzCmd(int handle, int ptzCmd) {
        send(handle, "cmd=setPtzCmd" + "&ptzCmd=" + ptzCmd, null, values -> values.get(XML));
    }

    public void setPtzFocus(int handle, int focus) {
        send(handle, "cmd=setPtzFocus" + "&focus=" + focus, null, values -> values.get(XML));
    }

    public void setPtzZoom(int handle, int zoom) {
        send(handle, "cmd=setPtzZoom" + "&zoom=" + zoom, null, values -> values.get(XML));
    }

    public void setRecordMode(int handle, int mode, int duration, CommandCallback cb) {
        send(handle, "cmd=setRecordMode" + "&mode=" + mode + "&duration=" + duration, cb, values -> values.get(XML));
    }

    public void setRecordStreamType(int handle, int recordStreamType, CommandCallback cb) {
        send(handle, "cmd=setRecordStreamType" + "&recordStreamType=" + recordStreamType, cb, values -> values.get(XML));
    }

    public void setRegionType(int handle, CommandCallback cb, int regionType) {
        send(handle, "cmd=setRegionType" + "&regionType=" + regionType, cb, values -> values.get(XML));
    }

    public void setScreenDisplayTime(int handle, int screenDisplayTime, CommandCallback cb) {
        send(handle, "cmd=setScreenDisplayTime" + "&screenDisplayTime=" + screenDisplayTime, cb, values -> values.get(XML));
    }

    public void setTimeout(Camera camera, int timeout, CommandCallback cb) {
        send(handle(camera), "cmd=setTimeout" + "&timeout=" + timeout, cb, values -> values.get(XML));
    }

    public void setTimingReboot(Camera camera, int intervalDay, int isEnable, CommandCallback cb) {
        send(handle(camera), "cmd=setTimingReboot" + "&isEnable=" + isEnable + "&intervalDay=" + intervalDay, cb, values -> values.get(XML));
    }

    public void startCruiseMode(int handle, String mapName, CommandCallback cb) {
        send(handle, "cmd=startCruiseMode" + "&mapName=" + mapName, cb, values -> 0);
    }

    public void stopCruise(int handle, CommandCallback cb) {
        send(handle, "cmd=stopCruise", cb, values -> values.get(XML));
    }

    public void switchServer(Camera camera, String longitude, EFosCloudZone zone, CommandCallback cb) {
        send(handle(camera), "cmd=setCloudZone" + "&longitude=" + longitude + "&zone=" + (zone == null ? -1 : zone.ordinal()), cb, values -> values.get(XML));
    }

    public void uploadFile(Camera camera, String path, CommandCallback cb) {
        doUpload(camera, path, cb);
    }

    public void uploadFile(Camera camera, CharSequence userName, CharSequence password, CommandCallback cb) {
        doAccount(camera, userName, password, cb);
    }

    /** Reads the camera's model and abilities; the camera keeps them. */
    public void getProductAllInfo(Camera camera, CommandCallback cb) {
        sdk(cb, () -> {
            ProductAllInfo info = new ProductAllInfo();
            int ret = EllaRaJNI.GetProductAllInfo(handle(camera), 30000, info, true, camera.getDeviceName());
            if (ret != 0) throw new SdkFailure(ret, null);
            camera.setProductAllInfo(info);
            return info;
        });
    }

    public void getP2PInfo(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getP2PInfo", cb, values -> fill(new P2PInfo(), values));
    }

    /** Keeps the camera in the app's device store. */
    public void saveCamera(Camera camera) {
        CameraStore.saveCamera(camera);
    }

    public void disconnectCamera(Camera camera, CommandCallback cb) {
        logout(camera, cb);
    }

    public void setSubToken(int handle, String subToken, CommandCallback cb) {
        send(handle, "cmd=setSubToken&subToken=" + subToken, cb, values -> values.get(XML));
    }

    /**
     * Gives the device at ip:port a new UID, over a session of its own that logs in with the
     * default account of that UID; the session is released afterwards.
     */
    public void setDeviceUid(String ip, int port, String uid, CommandCallback cb) {
        sdk(cb, () -> {
            int handle = EllaRaJNI.create(ip, "", uid, "admin", IvyCryptoJni.generatePassword(uid), port, port, "",
                    0, 1000, 1);
            try {
                int ret = EllaRaJNI.Login(handle, new IvyIoInteger(-1), 20000);
                if (ret != 0) throw new SdkFailure(ret, null);
                return parsed(handle, "cmd=setDeviceUid&uid=" + uid, values -> uid);
            } finally {
                EllaRaJNI.Release(handle);
            }
        });
    }

    // ---- the node search ----

    /**
     * The node of the device named by MAC, UID, device id or IP among those found on the LAN;
     * when the latest search did not find it, the SDK's discovery list is read again first.
     */
    public DiscoveryNode findDiscoveredNode(String id) {
        if (id == null) return null;
        DiscoveryNode node = cached(id);
        if (node == null) {
            discover();
            node = cached(id);
        }
        return node;
    }

    private static DiscoveryNode cached(String id) {
        synchronized (discovered) {
            for (DiscoveryNode node : discovered) {
                if (id.equalsIgnoreCase(node.mac) || id.equalsIgnoreCase(node.uid) || id.equalsIgnoreCase(node.devId)
                        || id.equals(node.ip)) {
                    return node;
                }
            }
        }
        return null;
    }

    /** Reads the SDK's list of the devices on the LAN into the cache. */
    private static DiscoveryNode[] discover() {
        DiscoveryNode[] nodes = new DiscoveryNode[64];
        int count = Math.max(0, Math.min(nodes.length, EllaRaJNI.Discovery2(nodes, nodes.length)));
        DiscoveryNode[] found = new DiscoveryNode[count];
        System.arraycopy(nodes, 0, found, 0, count);
        synchronized (discovered) {
            discovered.clear();
            for (DiscoveryNode node : found) if (node != null) discovered.add(node);
        }
        return found;
    }

    public DiscoveryNode getDiscoveryNode(String id) {
        return findDiscoveredNode(id);
    }

    private void doSearch(CommandCallback cb) {
        sdk(cb, () -> {
            DiscoveryNodeList list = new DiscoveryNodeList();
            list.nodeList = discover();
            list.nodeCount = list.nodeList.length;
            return list;
        });
    }

    private Future doGetPlaybackList(int handle, GetPlaybackListArgsType1 args, CommandCallback cb) {
        return POOL.submit(() -> run(cb, () -> parsed(handle, "cmd=getPlaybackList" + fields(args), values -> values.get(XML))));
    }

    // ---- session ----

    private void doLogin(Camera camera, CommandCallback cb) {
        sdk(cb, () -> {
            int ret = camera.login();
            if (ret != 0) throw new SdkFailure(ret, camera);
            return camera;
        });
    }

    private void doRelogin(Camera camera, CommandCallback cb) {
        sdk(cb, () -> {
            camera.logout();
            int ret = camera.login();
            if (ret != 0) throw new SdkFailure(ret, camera);
            return camera;
        });
    }

    private void doLogout(Camera camera, CommandCallback cb) {
        sdk(cb, () -> {
            camera.logout();
            return camera;
        });
    }

    /** Changes the device account; the camera keeps the new name and password on success, and a refusal carries it as a failed login does. */
    private void doAccount(Camera camera, CharSequence userName, CharSequence password, CommandCallback cb) {
        String user = String.valueOf(userName), pwd = String.valueOf(password);
        sdk(cb, () -> {
            try {
                return parsed(handle(camera), "cmd=changeUserNameAndPwdTogether&usrName=" + camera.getUsername() + "&newUsrName=" + user
                        + "&newPwd=" + pwd, values -> {
                    camera.setUsername(user);
                    camera.setPassword(pwd);
                    return camera;
                });
            } catch (SdkFailure e) {
                throw new SdkFailure(e.code, camera);
            }
        });
    }

    // ---- streams ----

    private void doVideoOn(Camera camera, CommandCallback cb) {
        sdk(cb, () -> code(IvyIoSdkJni.openVideo(handle(camera), new OpenVideoArgs(), camera.getChannel(), 10000)));
    }

    private void doVideoOff(Camera camera, CommandCallback cb) {
        sdk(cb, () -> code(IvyIoSdkJni.closeVideo(handle(camera), camera.getChannel(), 10000)));
    }

    private void doAudioOn(Camera camera, int streamType, CommandCallback cb) {
        sdk(cb, () -> code(IvyIoSdkJni.openAudio(handle(camera), streamType, 0, 10000)));
    }

    private void doAudioOff(Camera camera, CommandCallback cb) {
        sdk(cb, () -> code(IvyIoSdkJni.closeAudio(handle(camera), 0, 10000)));
    }

    /** Takes the next live frame and writes it as a JPEG picture at path; the result is the path. */
    private void doSnap(int handle, String path, CommandCallback cb) {
        sdk(cb, () -> {
            FrameData fd = new FrameData();
            int ret = EllaRaJNI.GetVideoData2(handle, fd, 0, new IvyIoInteger(0), 5000);
            if (ret != 0 || fd.dataLen <= 0) throw new SdkFailure(ret == 0 ? 1 : ret, null);
            Bitmap bitmap = Bitmap.createBitmap(fd.video_w, fd.video_h, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(fd.data, 0, fd.dataLen));
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return path;
        });
    }

    /**
     * Joins a downloaded .ts recording into the .mp4 file at target; the result is the source
     * path, which the caller removes.
     */
    public void connectWithLogin(String source, String target, int type, CommandCallback cb) {
        sdk(cb, () -> {
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            return source;
        });
    }

    private void doUpload(Camera camera, String path, CommandCallback cb) {
        sdk(cb, () -> {
            File file = new File(path);
            if (!file.isFile()) throw new SdkFailure(1, path);
            return parsed(handle(camera), "cmd=setLeaveMsgAudioFile&fileName=" + file.getName() + "&fileSize="
                    + file.length() + "&isExistAudiofile=1", values -> values.get(XML));
        });
    }

    // ---- device information ----

    private void doDevinfo(Camera camera, CommandCallback cb) {
        sdk(cb, () -> {
            DevInfo info = new DevInfo();
            int ret = EllaRaJNI.GetDevInfo(handle(camera), 10000, info);
            if (ret != 0) throw new SdkFailure(ret, null);
            camera.setDeviceInfo(info);
            return info;
        });
    }

    private void doDevinfoh(int handle, CommandCallback cb) {
        sdk(cb, () -> {
            DevInfo info = new DevInfo();
            int ret = EllaRaJNI.GetDevInfo(handle, 10000, info);
            if (ret != 0) throw new SdkFailure(ret, null);
            return info;
        });
    }

    private void doDevstate(Camera camera, CommandCallback cb) {
        sdk(cb, () -> {
            DevState state = new DevState();
            int ret = EllaRaJNI.GetDevState(handle(camera), state);
            if (ret != 0) throw new SdkFailure(ret, null);
            camera.setDeviceState(state);
            return state;
        });
    }

    private void doDevstate(int handle, CommandCallback cb) {
        sdk(cb, () -> {
            DevState state = new DevState();
            int ret = EllaRaJNI.GetDevState(handle, state);
            if (ret != 0) throw new SdkFailure(ret, null);
            return state;
        });
    }

    private void doProduct(int handle, CommandCallback cb) {
        sdk(cb, () -> {
            ProductAllInfo info = new ProductAllInfo();
            int ret = EllaRaJNI.GetProductAllInfo(handle, 30000, info, true, "");
            if (ret != 0) throw new SdkFailure(ret, null);
            return info;
        });
    }

    private void doDdns(Camera camera, CommandCallback cb) {
        sdk(cb, () -> {
            DDNSConfig config = new DDNSConfig();
            int ret = EllaRaJNI.GetDDNSConfig(handle(camera), config);
            if (ret != 0) throw new SdkFailure(ret, null);
            return config;
        });
    }

    private void doPort(Camera camera, CommandCallback cb) {
        sdk(cb, () -> {
            PortInfo info = new PortInfo();
            int ret = EllaRaJNI.GetPortInfo(handle(camera), info);
            if (ret != 0) throw new SdkFailure(ret, null);
            return info;
        });
    }

    /** Reads the device's IP address into the camera; the result is the reply. */
    private void doIpinfo(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getIPInfo", cb, values -> {
            String ip = values.get("ip");
            if (ip != null && !ip.isEmpty()) camera.setIp(ip);
            return values.get(XML);
        });
    }

    private void doHotspot(Camera camera, CommandCallback cb) {
        send(handle(camera), "cmd=getHotSpotInfo", cb, values -> values.get("ssid") == null ? null
                : new HotSpot(values.get("ssid"), values.get("password"), camera.getMacAddr()));
    }

    // ---- time ----

    private void doTime(Camera camera, CommandCallback cb) {
        sdk(cb, () -> time(handle(camera)));
    }

    /** Sets the given time fields, then answers the device's time as it now stands. */
    private void doTimeset(Camera camera, String params, CommandCallback cb) {
        sdk(cb, () -> {
            parsed(handle(camera), "cmd=setSystemTime" + params, values -> null);
            return time(handle(camera));
        });
    }

    private DevSystemTime time(int handle) throws SdkFailure {
        DevSystemTime time = new DevSystemTime();
        int ret = EllaRaJNI.GetSystemTime(handle, 10000, time);
        if (ret != 0) throw new SdkFailure(ret, null);
        return time;
    }

    /** The phone's clock as time fields; the time zone in seconds west of UTC. */
    private static String now() {
        Calendar c = Calendar.getInstance();
        return "&timeSource=1&year=" + c.get(Calendar.YEAR) + "&mon=" + (c.get(Calendar.MONTH) + 1)
                + "&day=" + c.get(Calendar.DAY_OF_MONTH) + "&hour=" + c.get(Calendar.HOUR_OF_DAY)
                + "&minute=" + c.get(Calendar.MINUTE) + "&sec=" + c.get(Calendar.SECOND)
                + "&timeZone=" + (-c.getTimeZone().getRawOffset() / 1000);
    }

    // ---- detection settings ----

    /** Reads every detection setting of the camera into its CameraDetectConfig. */
    private void doDetect(Camera camera, CommandCallback cb) {
        sdk(cb, () -> {
            CameraDetectConfig config = camera.getDetectConfig();
            int handle = handle(camera);
            for (Map.Entry<String, Object> e : detectParts(config).entrySet()) {
                Object part = e.getValue();
                parsed(handle, "cmd=get" + e.getKey(), values -> fill(part, values));
            }
            return config;
        });
    }

    private void doSetdetect(Camera camera, CommandCallback cb) {
        sdk(cb, () -> {
            CameraDetectConfig config = camera.getDetectConfig();
            int handle = handle(camera);
            for (Map.Entry<String, Object> e : detectParts(config).entrySet()) {
                parsed(handle, "cmd=set" + e.getKey() + fields(e.getValue()), values -> null);
            }
            return config;
        });
    }

    private static Map<String, Object> detectParts(CameraDetectConfig config) {
        Map<String, Object> parts = new LinkedHashMap<>();
        parts.put("MotionDetectConfig", config.getMotionDetectConfig());
        parts.put("AudioDetectConfig", config.getAudioDetectConfig());
        parts.put("TempDetectConfig", config.getTempDetectConfig());
        parts.put("HumidityDetectConfig", config.getHumidityDetectConfig());
        parts.put("HumanDetectConfig", config.getHumanDetectConfig());
        parts.put("IoAlarmConfig", config.getIoAlarmConfig());
        parts.put("MotionPIRDetectConfig", config.getMotionPIRDetectConfig());
        return parts;
    }

    // ---- PTZ preset points: the device keeps the list as cnt and point0..pointN ----

    private void doPoints(int handle, CommandCallback cb) {
        sdk(cb, () -> points(handle));
    }

    private void doPointsAdd(int handle, String name, CommandCallback cb) {
        sdk(cb, () -> {
            List<String> names = names(points(handle));
            if (!names.contains(name)) names.add(name);
            return savePoints(handle, names);
        });
    }

    private void doPointsDelete(int handle, String name, CommandCallback cb) {
        sdk(cb, () -> {
            List<String> names = names(points(handle));
            names.remove(name);
            return savePoints(handle, names);
        });
    }

    private ResetPointList points(int handle) throws Exception {
        return (ResetPointList) parsed(handle, "cmd=getPtzPresetPointList", values -> {
            ResetPointList list = new ResetPointList();
            list.pointCnt = toInt(values.get("cnt"), 0);
            list.pointName = new String[list.pointCnt];
            for (int i = 0; i < list.pointCnt; i++) list.pointName[i] = values.get("point" + i);
            list.result = 0;
            return list;
        });
    }

    private static List<String> names(ResetPointList list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.pointCnt; i++) names.add(list.pointName[i]);
        return names;
    }

    private ResetPointList savePoints(int handle, List<String> names) throws Exception {
        StringBuilder sb = new StringBuilder("cmd=setPtzPresetPointList&cnt=").append(names.size());
        for (int i = 0; i < names.size(); i++) sb.append("&point").append(i).append('=').append(names.get(i));
        parsed(handle, sb.toString(), values -> null);
        return points(handle);
    }

    /** The camera's ScheduleRecordConfig, made (a week's schedule, nothing set) on the first fetch. */
    private static com.ellara.sdk.ipc.ScheduleRecordConfig scheduleRecordConfig(Camera camera) {
        if (camera.getScheduleRecordConfig() == null) {
            com.ellara.sdk.ipc.ScheduleRecordConfig config = new com.ellara.sdk.ipc.ScheduleRecordConfig();
            config.schedule = new long[7];
            camera.setScheduleRecordConfig(config);
        }
        return camera.getScheduleRecordConfig();
    }

    // ---- plumbing ----

    private static int handle(Camera camera) {
        return camera == null ? 0 : camera.getHandlerNO();
    }

    /** Sends one CGI command on a worker thread and reports its parsed reply. */
    private void send(int handle, String command, CommandCallback cb, Parser parser) {
        sdk(cb, () -> parsed(handle, command, parser));
    }

    /** Sends one CGI command here and now; a reply with a result other than 0 is a SdkFailure. */
    private static Object parsed(int handle, String command, Parser parser) throws Exception {
        String xml = EllaRaJNI.doCGI(handle, command);
        if (xml == null) throw new SdkFailure(-1, null);
        Map<String, String> values = new LinkedHashMap<>();
        Matcher m = ELEMENT.matcher(xml);
        while (m.find()) values.put(m.group(1), m.group(2));
        values.put(XML, xml);
        int result = toInt(values.get("result"), -1);
        if (result != 0) throw new SdkFailure(result, xml);
        return parser.parse(values);
    }

    private void sdk(CommandCallback cb, SdkCall call) {
        POOL.execute(() -> run(cb, call));
    }

    private void run(CommandCallback cb, SdkCall call) {
        try {
            Object result = call.run();
            if (cb != null) mainHandler.post(() -> cb.onSuccess(result));
        } catch (SdkFailure e) {
            if (cb != null) mainHandler.post(() -> cb.onProgress(e.result, e.code));
        } catch (Exception e) {
            if (cb != null) mainHandler.post(cb::onFailure);
        }
    }

    /** An SDK result: 0 gives the Integer 0 for onSuccess, anything else a SdkFailure. */
    private static Integer code(int ret) throws SdkFailure {
        if (ret != 0) throw new SdkFailure(ret, ret);
        return ret;
    }

    private static int toInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The reply's values (without the XML text) as a JSON object; numbers stay numbers. */
    private static Object json(Map<String, String> values) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (XML.equals(e.getKey())) continue;
            String v = e.getValue();
            if (v.matches("-?\\d{1,9}")) json.put(e.getKey(), Integer.parseInt(v));
            else json.put(e.getKey(), v);
        }
        return json;
    }

    private static String join(Object array) {
        StringBuilder sb = new StringBuilder();
        int n = array == null ? 0 : java.lang.reflect.Array.getLength(array);
        for (int i = 0; i < n; i++) {
            if (i > 0) sb.append(',');
            sb.append(java.lang.reflect.Array.get(array, i));
        }
        return sb.toString();
    }

    /** A JSON object's members as the device's "&key=value" pairs; other text as given after "&". */
    private static String pairs(String params) {
        if (params == null || params.isEmpty()) return "";
        if (!params.trim().startsWith("{")) return params.startsWith("&") ? params : "&" + params;
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject json = new JSONObject(params);
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                sb.append('&').append(k).append('=').append(json.get(k));
            }
        } catch (JSONException e) {
            return "";
        }
        return sb.toString();
    }

    /**
     * The public fields of a settings structure as "&name=value" pairs; arrays joined by commas, a
     * structure inside it (such as DevSystemTime.dstTime) as its JSON.
     */
    private static String fields(Object o) {
        if (o == null) return "";
        StringBuilder sb = new StringBuilder();
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                Object v = f.get(o);
                if (v == null) continue;
                Class<?> t = f.getType();
                if (t.isArray() && !t.getComponentType().isPrimitive() && t.getComponentType() != String.class) continue;
                boolean plain = t.isPrimitive() || t.isArray() || v instanceof String || v instanceof Number || v instanceof Boolean;
                sb.append('&').append(f.getName()).append('=')
                        .append(t.isArray() ? join(v) : plain ? String.valueOf(v) : new com.google.gson.Gson().toJson(v));
            } catch (IllegalAccessException e) {
                // a public field is always readable
            }
        }
        return sb.toString();
    }

    /** Sets the public fields of a settings structure from the reply's values of the same name. */
    private static <T> T fill(T o, Map<String, String> values) {
        if (o == null) return null;
        for (Field f : o.getClass().getFields()) {
            String v = values.get(f.getName());
            if (v == null || Modifier.isStatic(f.getModifiers())) continue;
            try {
                Class<?> t = f.getType();
                if (t == int.class) f.setInt(o, toInt(v, f.getInt(o)));
                else if (t == long.class) f.setLong(o, Long.parseLong(v.trim()));
                else if (t == boolean.class) f.setBoolean(o, "1".equals(v) || "true".equalsIgnoreCase(v));
                else if (t == String.class) f.set(o, v);
                else if (t == int[].class || t == long[].class || t == String[].class) {
                    String[] parts = v.isEmpty() ? new String[0] : v.split(",");
                    Object array = java.lang.reflect.Array.newInstance(t.getComponentType(), parts.length);
                    for (int i = 0; i < parts.length; i++) {
                        if (t == int[].class) java.lang.reflect.Array.setInt(array, i, toInt(parts[i], 0));
                        else if (t == long[].class) java.lang.reflect.Array.setLong(array, i, Long.parseLong(parts[i].trim()));
                        else java.lang.reflect.Array.set(array, i, parts[i]);
                    }
                    f.set(o, array);
                }
            } catch (IllegalAccessException | NumberFormatException e) {
                // a value of the wrong form leaves the field as it was
            }
        }
        return o;
    }
}
