package com.ellara.sdk.ipc;

import com.ivyio.sdk.ConnectionInfo;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.GetPlaybackListArgsType0;
import com.ivyio.sdk.GetPlaybackListArgsType3;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.PlaybackRecordListArgsArrayType0;
import com.ivyio.sdk.PlaybackRecordListArgsType0;
import com.ivyio.sdk.PlaybackRecordListArgsType3;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType3;
import com.ivyio.sdk.SimDevice;

/**
 * Stand-in for the native camera SDK entry points (JNI). The native methods are plain Java here
 * and talk to the simulated device in {@link SimDevice}: create opens a session, Login checks the
 * configured user name and password, gets answer with what the device keeps, and the stream calls
 * deliver plain frames. Results: 0 = success, non-zero = failure, as the native SDK.
 */
public class EllaRaJNI {

    public static int Init() {
        return 0;
    }

    public static String GetSdkVersion() {
        return "sim-1.0";
    }

    public static int create(String ip, String ddns, String uid, String user, String password, int webPort,
                             int mediaPort, String mac, int connType, int timeout, int connSelect) {
        return SimDevice.create(uid, user, password);
    }

    public static int create(String ip, String ddns, String uid, String user, String password, int webPort,
                             int mediaPort, String mac, int connType, int timeout, int connSelect, int retry,
                             int reserve) {
        return SimDevice.create(uid, user, password);
    }

    public static int Login(int handle, IvyIoInteger permission, int timeout) {
        int ret = SimDevice.login(handle);
        if (ret == 0 && permission != null) permission.value = 2;
        return ret;
    }

    public static int Logout(int handle) {
        SimDevice.Session s = SimDevice.session(handle);
        if (s == null) return 1;
        s.loggedIn = false;
        return 0;
    }

    public static int Release(int handle) {
        SimDevice.release(handle);
        return 0;
    }

    /** 2 = logged in (online), 0 = not logged in. */
    public static int CheckHandle(int handle) {
        return IvyIoSdkJni.checkHandle(handle);
    }

    public static int Discovery2(DiscoveryNode[] nodes, int max) {
        return IvyIoSdkJni.discovery(nodes, max);
    }

    public static int GetDiscoveryState() {
        return SimDevice.isDiscovering() ? 0 : 1;
    }

    public static int StopDiscovery() {
        SimDevice.setDiscovering(false);
        return 0;
    }

    public static int RestartDiscovery() {
        SimDevice.setDiscovering(true);
        return 0;
    }

    /** "cmd=name&key=value...": values are kept by the device; the reply is the CGI result XML. */
    public static String doCGI(int handle, String params) {
        if (!SimDevice.loggedIn(handle)) return "<CGI_Result>\n<result>-1</result>\n</CGI_Result>";
        return SimDevice.cgi(params);
    }

    public static int GetDevInfo(int handle, int timeout, DevInfo info) {
        if (!SimDevice.loggedIn(handle)) return 1;
        info.devName = SimDevice.getString("devName", SimDevice.NAME);
        info.devId = SimDevice.MAC;
        info.mac = SimDevice.MAC;
        info.productName = SimDevice.getString("productName", "SIM");
        info.firmwareVer = SimDevice.getString("firmwareVer", "1.0.0.1");
        info.hardwareVer = SimDevice.getString("hardwareVer", "1.0.0.1");
        info.oemCode = SimDevice.getString("oemCode", "");
        info.language = SimDevice.getString("language", "0");
        return 0;
    }

    public static int GetProductAllInfo(int handle, int timeout, ProductAllInfo info, boolean refresh, String devName) {
        if (!SimDevice.loggedIn(handle)) return 1;
        info.model = SimDevice.getInt("model", 0);
        info.modelName = SimDevice.getString("modelName", "SIM");
        info.sensorType = SimDevice.getInt("sensorType", 0);
        info.platType = SimDevice.getInt("platType", 0);
        info.wifiType = SimDevice.getInt("wifiType", 0);
        info.language = SimDevice.getInt("language", 0);
        info.appVer = SimDevice.getString("firmwareVer", "1.0.0.1");
        info.ability = new long[]{SimDevice.getInt("ability0", 0), SimDevice.getInt("ability1", 0),
                SimDevice.getInt("ability2", 0), SimDevice.getInt("ability3", 0)};
        info.reserve = new int[4];
        info.reserveFlag = new int[4];
        info.getAbilityProperty();
        return 0;
    }

    public static int GetSystemTime(int handle, int timeout, DevSystemTime time) {
        if (!SimDevice.loggedIn(handle)) return 1;
        java.util.Calendar c = java.util.Calendar.getInstance();
        time.year = c.get(java.util.Calendar.YEAR);
        time.mon = c.get(java.util.Calendar.MONTH) + 1;
        time.day = c.get(java.util.Calendar.DAY_OF_MONTH);
        time.hour = c.get(java.util.Calendar.HOUR_OF_DAY);
        time.minute = c.get(java.util.Calendar.MINUTE);
        time.sec = c.get(java.util.Calendar.SECOND);
        time.timeZone = SimDevice.getInt("timeZone", -(c.getTimeZone().getRawOffset() / 1000));
        time.timeSource = SimDevice.getInt("timeSource", 0);
        time.ntpServer = SimDevice.getString("ntpServer", "");
        time.dateFormat = SimDevice.getInt("dateFormat", 0);
        time.timeFormat = SimDevice.getInt("timeFormat", 1);
        time.isDst = SimDevice.getInt("isDst", 0);
        return 0;
    }

    public static int GetDDNSConfig(int handle, DDNSConfig config) {
        if (!SimDevice.loggedIn(handle)) return 1;
        config.ddnsServer = SimDevice.getInt("ddnsServer", 0);
        config.factoryDDNS = SimDevice.getString("factoryDDNS", "");
        config.hostName = SimDevice.getString("hostName", "");
        return 0;
    }

    public static int GetPortInfo(int handle, PortInfo info) {
        if (!SimDevice.loggedIn(handle)) return 1;
        info.webPort = SimDevice.getInt("webPort", SimDevice.PORT);
        info.mediaPort = SimDevice.getInt("mediaPort", SimDevice.PORT);
        return 0;
    }

    public static int GetMotionDetectConfig(int handle, MotionDetectConfig config) {
        if (!SimDevice.loggedIn(handle)) return 1;
        config.enable = SimDevice.getInt("isEnable", 0);
        config.moveAlarmEnable = SimDevice.getInt("moveAlarmEnable", config.enable);
        config.pirAlarmEnable = SimDevice.getInt("pirAlarmEnable", 0);
        config.linkage = SimDevice.getInt("linkage", 0);
        config.sensitivity = SimDevice.getInt("sensitivity", 1);
        return 0;
    }

    public static int GetDevState(int handle, DevState state) {
        if (!SimDevice.loggedIn(handle)) return 1;
        state.sdState = SimDevice.getInt("sdState", 0);
        state.sdFreeSpace = SimDevice.getString("sdFreeSpace", "0");
        state.sdTotalSpace = SimDevice.getString("sdTotalSpace", "0");
        state.isWiiConnected = 1;
        state.status = 0;
        return 0;
    }

    public static int GetInfo4APP(int handle, ConnectionInfo info) {
        return SimDevice.session(handle) == null ? 1 : 0;
    }

    /** The simulated device holds no recordings: one empty page. */
    public static int getPlaybakVideoList(int handle, GetPlaybackListArgsType0 args, PlaybackRecordListArgsArrayType0 out, int channel) {
        if (!SimDevice.loggedIn(handle)) return 1;
        PlaybackRecordListArgsType0 page = new PlaybackRecordListArgsType0();
        page.list = new PlaybackRecordListInfoArgsType0[0];
        out.list = new PlaybackRecordListArgsType0[]{page};
        return 0;
    }

    public static int getPlaybakVideoList(int handle, GetPlaybackListArgsType3 args, PlaybackRecordListArgsType3 out, int channel) {
        if (!SimDevice.loggedIn(handle)) return 1;
        out.recordInfo = new PlaybackRecordListInfoArgsType3[0];
        out.totalCnt = 0;
        out.curCnt = 0;
        return 0;
    }

    public static int GetVideoData2(int handle, FrameData fd, int stream, IvyIoInteger speed, int timeout) {
        return video(handle, fd, speed);
    }

    public static int GetVideoData2(int handle, int streamType, FrameData main, FrameData sub, int fmt, IvyIoInteger speed) {
        int ret = video(handle, main, speed);
        if (ret == 0 && sub != null) copy(main, sub);
        return ret;
    }

    public static int GetRawData3Ex(int handle, FrameData fd, IvyIoInteger speed) {
        return video(handle, fd, speed);
    }

    public static int GetRawPBData3(int handle, FrameData fd, IvyIoInteger speed) {
        return playback(handle, fd, speed);
    }

    public static int GetVideoPBData(int handle, FrameData fd, int fmt, IvyIoInteger speed) {
        return playback(handle, fd, speed);
    }

    public static int GetVideoPBData(int handle, int streamType, FrameData main, FrameData sub, int fmt, IvyIoInteger speed) {
        int ret = playback(handle, main, speed);
        if (ret == 0 && sub != null) copy(main, sub);
        return ret;
    }

    public static int GetAudioData(int handle, FrameData fd) {
        return SimDevice.fillAudio(handle, fd);
    }

    public static int SendTalkData(int handle, byte[] data, int len) {
        return SimDevice.loggedIn(handle) ? 0 : 1;
    }

    public static int PausePBVideo(int handle, boolean sync) {
        SimDevice.Session s = SimDevice.session(handle);
        if (s == null) return 1;
        s.paused = true;
        return 0;
    }

    public static int ResumePBVideo(int handle, boolean sync) {
        SimDevice.Session s = SimDevice.session(handle);
        if (s == null) return 1;
        s.paused = false;
        return 0;
    }

    /** The device has no recordings to send: 1 (nothing downloaded). */
    public static int startDownloadIPCRecordIvy(int handle, DownloadRecord record, String path, int timeout) {
        return 1;
    }

    public static int stopDownloadIPCRecordIvy(int handle) {
        return 0;
    }

    /** The simulated device answers a video call at once: state 1. */
    public static int videoCallQueryAnswerState(int handle, IvyIoInteger state) {
        if (!SimDevice.loggedIn(handle)) return 1;
        state.value = SimDevice.getInt("answerState", 1);
        return 0;
    }

    private static int video(int handle, FrameData fd, IvyIoInteger speed) {
        int ret = SimDevice.fillVideo(handle, fd);
        if (ret == 0 && speed != null) speed.value = fd.dataLen;
        return ret;
    }

    private static int playback(int handle, FrameData fd, IvyIoInteger speed) {
        SimDevice.Session s = SimDevice.session(handle);
        if (s == null || s.paused) return 1;
        return video(handle, fd, speed);
    }

    private static void copy(FrameData from, FrameData to) {
        to.data = from.data;
        to.dataLen = from.dataLen;
        to.video_w = from.video_w;
        to.video_h = from.video_h;
        to.fmt = from.fmt;
        to.key = from.key;
        to.pts = from.pts;
        to.index = from.index;
    }
}
